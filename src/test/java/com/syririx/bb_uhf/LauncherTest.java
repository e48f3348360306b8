/*
 * Robolectric tests that build each scan screen, wait for the toolbar's person text to fill in,
 * and check the toolbar texts, the device number line and the launcher link to the record list.
 * Before each test the Android ID is fixed to DEVICE_ID, AppConfig.baseUrl is pointed at the local
 * port that Server.start returns, and RetrofitServiceManager is initialised again; after each test
 * the server is stopped. lossAssessor and assertLauncherLeadingToRecordList hold the waiting and
 * the checks that both tests share.
 */
package com.syririx.bb_uhf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.syririx.bb_uhf.activity.HanDeScanActivity;
import com.syririx.bb_uhf.activity.NewScanActivity;
import com.syririx.bb_uhf.activity.RecordListActivity;
import com.syririx.bb_uhf.activity.ScanActivity;
import com.syririx.bb_uhf.base.AppConfig;
import com.syririx.bb_uhf.net.RetrofitServiceManager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/** Opens each launcher screen against the server stand-in, as a user starts the app. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * Written as the Android ID before each test and expected back, after the "当前设备号：" prefix, in
     * the tv_deviceId text.
     */
    static final String DEVICE_ID = "8f3c2a1b9d4e7f60";

    @Before
    public void startServer() throws Exception {
        // This runs before any activity is built, so the screen reads this ID when it fills
        // tv_deviceId.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
        AppConfig.baseUrl = "http://127.0.0.1:" + Server.start(0) + "/mobile/";
        // Called after baseUrl is set in every test, so it runs again with the port returned for
        // that run.
        RetrofitServiceManager.getInstance().init();
    }

    @After
    public void stopServer() {
        Server.stop();
    }

    /** Runs the main looper until the toolbar shows the loss assessor (device/info answered). */
    static String lossAssessor(Activity activity) throws InterruptedException {
        TextView person = activity.findViewById(R.id.person);
        // The loop stops as soon as the text is non-empty or after 200 passes; at 25 ms a pass
        // that is about 5 seconds, after which the text is returned as it stands, possibly empty,
        // and the caller's assertion fails.
        for (int i = 0; i < 200 && person.getText().length() == 0; i++) {
            // idle() runs the tasks queued on the main looper, and the sleep gives other threads
            // time to post more before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return person.getText().toString();
    }

    static String text(Activity activity, int id) {
        // An id that is missing gives null and a NullPointerException, and a view that is not a
        // TextView gives a ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newScanScreenShowsDeviceAndLossAssessor() throws Exception {
        Activity a = Robolectric.buildActivity(NewScanActivity.class).setup().get();
        String person = lossAssessor(a);
        // Printed so the test output shows what the screen held even when an assertion below
        // fails.
        System.out.println("title: " + text(a, R.id.toolbarTitle) + "\nversion: " + text(a, R.id.version)
                + "\ndevice: " + text(a, R.id.tv_deviceId) + "\nloss assessor: " + person);
        assertEquals("认甄溯源平台", text(a, R.id.toolbarTitle));
        assertEquals("(V2.0)", text(a, R.id.version));
        assertEquals("当前设备号：" + DEVICE_ID, text(a, R.id.tv_deviceId));
        assertEquals("(张定损)", person);
        assertEquals("扫描", text(a, R.id.tv_scan));
        assertLauncherLeadingToRecordList(a);
    }

    @Test
    public void otherScanScreensOpenTheSameWay() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(ScanActivity.class, HanDeScanActivity.class)) {
            Activity a = Robolectric.buildActivity(screen).setup().get();
            // The screen's simple name is the assertion message, so a failure says which screen it
            // was.
            assertEquals(screen.getSimpleName(), "(张定损)", lossAssessor(a));
            assertEquals("当前设备号：" + DEVICE_ID, text(a, R.id.tv_deviceId));
            assertLauncherLeadingToRecordList(a);
        }
    }

    /** The screen is a launcher entry and its toolbar icon opens the record list. */
    static void assertLauncherLeadingToRecordList(Activity a) {
        // Asks the package manager for MAIN/LAUNCHER activities in this app's package and needs
        // one whose class name equals this screen's class, which proves the manifest declares it
        // as a launcher entry.
        assertTrue(a.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(a.getPackageName()), 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(a.getClass().getName())));
        View recordIcon = a.findViewById(R.id.righticon);
        assertEquals(View.VISIBLE, recordIcon.getVisibility());
        recordIcon.performClick();
        // Robolectric records the intents an activity starts; if the click started nothing, next
        // is null and the test fails at getComponent().
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordListActivity.class.getName(), next.getComponent().getClassName());
    }
}
