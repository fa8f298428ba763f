/*
 * Keeps two values in the given SharedPreferences: whether the re-login message has been shown,
 * and the version code recorded at the last startup. The version checks compare the stored code
 * with BuildConfig.VERSION_CODE. A stored -1 (the default when the key is absent) marks a first
 * run. After updateFirstRunAfterUpgradeOrInstall records the current code, both checks return
 * false until a higher version code is installed.
 */
package weldetro.netpoint.weldetro.sessions;

import android.content.Context;
import android.content.SharedPreferences;

import weldetro.netpoint.weldetro.BuildConfig;

public class MiscSettingsHandlerImpl implements MiscSettingsHandler {
    private static final String HAS_SHOWN_RE_LOGIN_KEY = "relogin_shown";
    private static final String LAST_STARTUP_VERSION_KEY = "last_startup_version";

    private final SharedPreferences sharedPreferences;

    public MiscSettingsHandlerImpl(Context context, SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public boolean hasShownReLoginMessage() {
        return sharedPreferences.getBoolean(HAS_SHOWN_RE_LOGIN_KEY, false);
    }

    @Override
    public void setReLoginMessageShown(boolean shown) {
        // apply writes asynchronously, so the value is readable from this SharedPreferences at
        // once but may not yet be on disk.
        sharedPreferences.edit()
                .putBoolean(HAS_SHOWN_RE_LOGIN_KEY, shown)
                .apply();
    }

    @Override
    public boolean isFirstRunAfterUpgradeOrInstall() {
        // A stored 47 against VERSION_CODE 52 gives true, and so does a fresh install (-1 < 52).
        // Once 52 is stored, it gives false.
        return getPreviousStartupVersion() < BuildConfig.VERSION_CODE;
    }

    @Override
    public boolean isFirstRun() {
        return getPreviousStartupVersion() < 0;
    }

    @Override
    public int getPreviousStartupVersion() {
        return sharedPreferences.getInt(LAST_STARTUP_VERSION_KEY, -1);
    }

    @Override
    public void updateFirstRunAfterUpgradeOrInstall() {
        sharedPreferences
                .edit()
                .putInt(LAST_STARTUP_VERSION_KEY, BuildConfig.VERSION_CODE)
                .apply();
    }
}
