package weldetro.netpoint.weldetro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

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
    // Port 0 lets the system pick a free port, which is read back from the started server.
    server = "http://127.0.0.1:" + ApiServer.start(0, new File("stubs/data")).getAddress().getPort();
    System.setProperty("weldetro.api.endpoint", server);
    System.setProperty("weldetro.osm.tiles", server + "/tiles");
  }

  private View start(int menuItem, int view) {
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Item 0 keeps the general info screen that is shown at start.
    if (menuItem != 0) shadowOf(activity).clickMenuItem(menuItem);
    // Runs pending main-looper work, including the fragment transaction.
    shadowOf(Looper.getMainLooper()).idle();
    return activity.findViewById(view);
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Up to 99 rounds of 300 ms looper time plus a 50 ms real sleep, then fails.
    for (int i = 0; i < 99; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
      if (condition.getAsBoolean()) return;
      Thread.sleep(50);
    }
    fail();
  }

  private static boolean alertShows(String message) {
    // String.valueOf turns a missing message into "null", which never matches.
    return message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
  }

  private String click(View view) throws InterruptedException {
    view.performClick();
    waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    // Consumes the started intent, so the next click is checked afresh.
    return shadowOf(activity).getNextStartedActivity().toUri(0);
  }

  @Test
  public void startShowsPracticeAndMapAndStartsIntents() throws Exception {
    View map = start(0, R.id.img_map_loading_indicator);
    MiscSettingsHandlerImpl settings = new MiscSettingsHandlerImpl(activity, PreferenceManager.getDefaultSharedPreferences(activity));
    // MainActivity.onCreate has already updated the flags, so neither reports a first run.
    assertFalse(settings.isFirstRun() || settings.isFirstRunAfterUpgradeOrInstall());
    waitFor(() -> map.getVisibility() == View.GONE);
    assertEquals("Stationsplein 1, Rotterdam", ((TextView) activity.findViewById(R.id.txt_address)).getText().toString());
    assertEquals("0101234567", ((TextView) activity.findViewById(R.id.txt_phone)).getText().toString());
    assertEquals("geo:51.9244,4.4777?q=51.9244,4.4777", click(activity.findViewById(R.id.btn_gmaps)));
    assertEquals("tel:0101234567#Intent;action=android.intent.action.DIAL;end", click(activity.findViewById(R.id.btn_contact_call)));
  }

  @Test
  public void filesListDownloadWithoutTokenAndOpen() throws Exception {
    ViewGroup list = (ViewGroup) start(R.string.files_title, R.id.recyclerview);
    waitFor(() -> list.getChildCount() == 2);
    String[][] files = {{"instructions.html", "text/html"}, {"plan.txt", "text/plain"}};
    for (int i = 0; i < 2; i++) {
      assertEquals(files[i][0], ((TextView) list.getChildAt(i)).getText().toString());
      // launchFlags=0x1 is the read URI grant that createOpenIntent adds.
      assertEquals("content://weldetro.netpoint.weldetro.fileprovider/downloads/" + files[i][0] + "#Intent;type=" + files[i][1] + ";launchFlags=0x1;end", click(list.getChildAt(i)));
    }
    // With activity checking on, no app handles the file, so opening it leads to the alert awaited
    // below.
    shadowOf(activity.getApplication()).checkActivities(true);
    list.getChildAt(0).performClick();
    waitFor(() -> alertShows("File type cannot be opened"));
  }

  @Test
  public void tokenForNextCallLastsAsOftenAsSetAndEmptyTokenAsksForLogin() throws Exception {
    WeldeTroApplication application = WeldeTroApplication.get();
    application.bearerTokenRequestInterceptor().setBearerTokenForNextCall("");
    application.bearerTokenRequestInterceptor().setBearerTokenForNextCall("");
    for (int code : new int[] {200, 200, 400}) {
      assertEquals(code, application.weldetroApi().downloadFile(server + "/files/plan.txt").execute().code());
    }
    application.bearerTokenRequestInterceptor().setBearerToken("");
    start(R.string.files_title, R.id.recyclerview);
    // The login alert appears at once and must still be the latest after 300 ms, so no load
    // replaced it.
    assertTrue(alertShows("Log in first"));
    Thread.sleep(300);
    waitFor(() -> alertShows("Log in first"));
  }
}
