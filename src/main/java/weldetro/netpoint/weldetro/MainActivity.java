/*
 * Hosts the app's two screens, practice info and the file list, as the single fragment in the
 * content area. Before that, onCreate updates the misc settings when the launch counts as the
 * first run after an install or upgrade.
 */
package weldetro.netpoint.weldetro;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import weldetro.netpoint.weldetro.sessions.MiscSettingsHandler;
import weldetro.netpoint.weldetro.sessions.MiscSettingsHandlerImpl;
import weldetro.netpoint.weldetro.ui.files.FilesFragment;
import weldetro.netpoint.weldetro.ui.generalinfo.GeneralInfoFragment;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MiscSettingsHandler miscSettingsHandler = new MiscSettingsHandlerImpl(this, PreferenceManager.getDefaultSharedPreferences(this));
        if (miscSettingsHandler.isFirstRunAfterUpgradeOrInstall()) {
            miscSettingsHandler.updateFirstRunAfterUpgradeOrInstall();
        }
        // Only on a fresh start, because after recreation the fragment manager restores the shown
        // fragment itself.
        if (savedInstanceState == null) {
            show(GeneralInfoFragment.newInstance());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // String resource ids double as menu item ids, and onOptionsItemSelected compares against
        // them.
        menu.add(0, R.string.general_title, 0, R.string.general_title);
        menu.add(0, R.string.files_title, 0, R.string.files_title);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any id other than the files title falls back to general info.
        show(item.getItemId() == R.string.files_title ? FilesFragment.newInstance() : GeneralInfoFragment.newInstance());
        return true;
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
