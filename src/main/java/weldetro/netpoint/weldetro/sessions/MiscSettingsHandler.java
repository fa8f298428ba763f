/*
 * Contract for miscellaneous app flags: re-login notice, first run, and the version at last
 * startup.
 */
package weldetro.netpoint.weldetro.sessions;

public interface MiscSettingsHandler {
    boolean hasShownReLoginMessage();

    void setReLoginMessageShown(boolean shown);

    boolean isFirstRunAfterUpgradeOrInstall();

    boolean isFirstRun();

    int getPreviousStartupVersion();

    void updateFirstRunAfterUpgradeOrInstall();
}
