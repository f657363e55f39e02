/*
 * ConfigImpl.isDebug returns a fresh ConfigBuilder, and build wraps that builder in a ConfigImpl
 * whose constructor keeps none of its state.
 */
package app.config;

public final class ConfigImpl implements Config {
    ConfigImpl(ConfigBuilder builder) {

    }

    public static ConfigBuilder isDebug() {
        return new ConfigBuilder();
    }

    public static final class ConfigBuilder {

        private ConfigBuilder() {
        }

        public Config build() {
            return new ConfigImpl(this);
        }
    }

}
