/*
 * Lazily creates two preference stores on top of PrefsBase, each under a fixed file name. Each
 * getter builds its store on the first call and returns that same instance on every later call.
 */
package app.prefs;

public class AppPrefs extends PrefsBase {
    private AppPrefs(String name) {
        super(name);
    }

    private static AppPrefs sessionInstance;
    private static AppPrefs preferencesInstance;

    public static AppPrefs getSessionPrefs() {
        AppPrefs prefs = sessionInstance;
        if (prefs == null) {
            prefs = new AppPrefs("zssq_session");
            sessionInstance = prefs;
        }
        return prefs;
    }

    public static AppPrefs getLegacyPrefs() {
        AppPrefs prefs = preferencesInstance;
        if (prefs == null) {
            prefs = new AppPrefs("com.android.sys.ctscom.kyy.mlxx_preferences");
            preferencesInstance = prefs;
        }
        return prefs;
    }
}
