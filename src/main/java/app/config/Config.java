package app.config;

/**
 * The app configuration {@link ConfigImpl.ConfigBuilder} builds.
 */
public interface Config {
}
