package weldetro.netpoint.weldetro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.TextView;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;
import weldetro.netpoint.weldetro.sessions.MiscSettingsHandlerImpl;
import weldetro.stub.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class WeldeTroAppTest {
    private static String server;
    private MainActivity activity;

    @BeforeClass
    public static void startStandIn() throws Exception {
        server = "http://127.0.0.1:" + ApiServer.start(0, new File("stubs/data")).getAddress().getPort();
        System.setProperty("weldetro.api.endpoint", server);
        System.setProperty("weldetro.osm.tiles", server + "/tiles");
    }

    private void start(boolean files) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (files) shadowOf(activity).clickMenuItem(R.string.files_title);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(condition.getAsBoolean());
    }

    private boolean alertShows(int message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && activity.getString(message).equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    private String click(View view) throws InterruptedException {
        view.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().toUri(0);
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void startShowsPracticeAndMapAndStartsIntents() throws Exception {
        start(false);
        MiscSettingsHandlerImpl settings = new MiscSettingsHandlerImpl(activity, PreferenceManager.getDefaultSharedPreferences(activity));
        assertEquals(BuildConfig.VERSION_CODE, settings.getPreviousStartupVersion());
        assertFalse(settings.isFirstRun() || settings.isFirstRunAfterUpgradeOrInstall());
        waitFor(() -> activity.findViewById(R.id.img_map_loading_indicator).getVisibility() == View.GONE);
        assertEquals("Stationsplein 1, Rotterdam 0101234567", text(activity.findViewById(R.id.txt_address)) + " " + text(activity.findViewById(R.id.txt_phone)));
        assertEquals("geo:51.9244,4.4777?q=51.9244,4.4777", click(activity.findViewById(R.id.btn_gmaps)));
        assertEquals("tel:0101234567#Intent;action=android.intent.action.DIAL;end", click(activity.findViewById(R.id.btn_contact_call)));
    }

    @Test
    public void tokenForNextCallLastsAsOftenAsSet() throws Exception {
        WeldeTroApplication application = WeldeTroApplication.get();
        application.bearerTokenRequestInterceptor().setBearerTokenForNextCall("");
        application.bearerTokenRequestInterceptor().setBearerTokenForNextCall("");
        for (int code : new int[] {200, 200, 400}) {
            assertEquals(code, application.weldetroApi().downloadFile(server + "/files/plan.txt").execute().code());
        }
    }

    @Test
    public void filesListDownloadWithoutTokenAndOpen() throws Exception {
        start(true);
        waitFor(() -> activity.findViewById(R.id.recyclerview) != null && ((ViewGroup) activity.findViewById(R.id.recyclerview)).getChildCount() == 2);
        ViewGroup list = activity.findViewById(R.id.recyclerview);
        String[][] files = {{"instructions.html", "text/html"}, {"plan.txt", "text/plain"}};
        for (int i = 0; i < 2; i++) {
            assertEquals(files[i][0], text(list.getChildAt(i)));
            assertEquals("content://weldetro.netpoint.weldetro.fileprovider/downloads/" + files[i][0] + "#Intent;type=" + files[i][1] + ";launchFlags=0x1;end", click(list.getChildAt(i)));
        }
        shadowOf(activity.getApplication()).checkActivities(true);
        list.getChildAt(0).performClick();
        waitFor(() -> alertShows(R.string.file_type_cannot_be_opened));
    }

    @Test
    public void filesWithoutTokenAskForLoginAndLoadNothing() throws Exception {
        WeldeTroApplication.get().bearerTokenRequestInterceptor().setBearerToken("");
        start(true);
        waitFor(() -> alertShows(R.string.login_required));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(alertShows(R.string.login_required));
    }
}
