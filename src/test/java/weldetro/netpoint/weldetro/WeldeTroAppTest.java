package weldetro.netpoint.weldetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import weldetro.netpoint.weldetro.api.IBearerTokenRequestInterceptor;
import weldetro.netpoint.weldetro.sessions.MiscSettingsHandlerImpl;
import weldetro.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WeldeTroAppTest {
    private static String server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = "http://127.0.0.1:" + ApiServer.start(0, new File("stubs/data")).getAddress().getPort();
        System.setProperty("weldetro.api.endpoint", server);
        System.setProperty("weldetro.osm.tiles", server + "/tiles");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent click(MainActivity activity, View view) throws InterruptedException {
        view.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsPracticeAndMapAndStartsIntents() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MiscSettingsHandlerImpl settings = new MiscSettingsHandlerImpl(activity, PreferenceManager.getDefaultSharedPreferences(activity));
        assertEquals(BuildConfig.VERSION_CODE, settings.getPreviousStartupVersion());
        assertFalse(settings.isFirstRun() || settings.isFirstRunAfterUpgradeOrInstall());
        waitFor(() -> activity.findViewById(R.id.img_map_loading_indicator).getVisibility() == View.GONE);
        assertEquals("Stationsplein 1, Rotterdam", text(activity, R.id.txt_address));
        assertEquals("0101234567", text(activity, R.id.txt_phone));
        Intent map = click(activity, activity.findViewById(R.id.btn_gmaps));
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:51.9244,4.4777?q=51.9244,4.4777", map.getDataString());
        Intent call = click(activity, activity.findViewById(R.id.btn_contact_call));
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0101234567", call.getDataString());
    }

    @Test
    public void tokenForNextCallLastsAsOftenAsSet() throws Exception {
        IBearerTokenRequestInterceptor interceptor = WeldeTroApplication.get().bearerTokenRequestInterceptor();
        interceptor.setBearerTokenForNextCall("");
        interceptor.setBearerTokenForNextCall("");
        for (int code : new int[] {200, 200, 400}) {
            assertEquals(code, WeldeTroApplication.get().weldetroApi().downloadFile(server + "/files/plan.txt").execute().code());
        }
    }

    @Test
    public void filesListDownloadWithoutTokenAndOpen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.string.files_title);
        waitFor(() -> activity.findViewById(R.id.recyclerview) != null && ((ViewGroup) activity.findViewById(R.id.recyclerview)).getChildCount() == 2);
        ViewGroup list = activity.findViewById(R.id.recyclerview);
        String[][] files = {{"instructions.html", "text/html"}, {"plan.txt", "text/plain"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(files[i][0], ((TextView) list.getChildAt(i)).getText().toString());
            Intent open = click(activity, list.getChildAt(i));
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("content://weldetro.netpoint.weldetro.fileprovider/downloads/" + files[i][0], open.getDataString());
            assertEquals(files[i][1], open.getType());
        }
        shadowOf(activity.getApplication()).checkActivities(true);
        list.getChildAt(0).performClick();
        waitFor(() -> activity.getString(R.string.file_type_cannot_be_opened).equals(alert()));
    }

    @Test
    public void filesWithoutTokenAskForLoginAndLoadNothing() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WeldeTroApplication.get().bearerTokenRequestInterceptor().setBearerToken("");
        shadowOf(activity).clickMenuItem(R.string.files_title);
        waitFor(() -> activity.getString(R.string.login_required).equals(alert()));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(activity.getString(R.string.login_required), alert());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.recyclerview)).getChildCount());
    }
}
