/*
 * Runs the scanner app's screens end to end under Robolectric against a local HTTP server started
 * before every test and read from data.json. connect() points AppConfig.baseUrl at that server's
 * port and re-initialises the Retrofit service manager, and it must follow every Server.start.
 * Each test opens a screen, drives its views and waits with until(), which idles the main looper
 * in 25 ms steps while network threads run in real time. Server.requests holds one line per
 * request, and asked() counts the lines that contain some text; Server.positions holds the
 * positions posted. clock() swaps RxJava's computation scheduler for a TestScheduler, so retry
 * delays pass only when a test advances it. stopServer undoes that hook, stops the server and
 * empties both static tag fields.
 */
package com.syririx.bb_uhf;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.syririx.bb_uhf.activity.GuideActivity;
import com.syririx.bb_uhf.activity.NewScanActivity;
import com.syririx.bb_uhf.activity.RecordDetailActivity;
import com.syririx.bb_uhf.activity.RecordListActivity;
import com.syririx.bb_uhf.activity.ResultActivity;
import com.syririx.bb_uhf.activity.ScanActivity;
import com.syririx.bb_uhf.activity.SearchRecordActivity;
import com.syririx.bb_uhf.activity.UploadPicActivity;
import com.syririx.bb_uhf.base.AppConfig;
import com.syririx.bb_uhf.base.BaseApp;
import com.syririx.bb_uhf.bean.AddressBean;
import com.syririx.bb_uhf.fragment.RecordFragment;
import com.syririx.bb_uhf.net.RetrofitServiceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.Server;

/** The scanner app's jobs, each run from its screen against the server stand-in's data.json. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * Written as ANDROID_ID by device(). The tests expect data.json to give DEVICE the assessor
     * label, UNASSIGNED the unassigned label, and to know nothing of any other ID.
     */
    static final String DEVICE = "8f3c2a1b9d4e7f60", UNASSIGNED = "0a1b2c3d4e5f6071";
    /**
     * LIST is part of the request line for the delivery record list; asked(LIST) counts the list
     * pages fetched.
     */
    static final String UNKNOWN_TID = "E280110990001FFFFFFFFFFFF", LIST = "/device/deliveryRecord {";
    final Application app = RuntimeEnvironment.getApplication();
    int port;

    /** The tid of part j of record n in data.json. */
    static String tid(int n, int j) {
        // tid(1, 1) = "E280110" + "01" + "0001" + "A1B2C3D4E5F6" = "E280110010001A1B2C3D4E5F6", 25
        // characters; n must stay below 100 and j below 10000 for that shape.
        return String.format("E280110%02d%04dA1B2C3D4E5F6", n, j);
    }

    @Before
    public void startServer() throws Exception {
        // Set before any screen opens, since the screens read the ID when they start.
        device(DEVICE);
        // Starts on port 0 and hands the port returned to connect; errorsReach... later reuses
        // this.port to restart on the same port.
        connect(Server.start(0));
    }

    @After
    public void stopServer() {
        Server.stop();
        // Without the reset, a TestScheduler installed by clock() would stay in place for the
        // following tests.
        RxJavaHooks.reset();
        com.velmetia.libuhf.TagField.clear();
        com.rscja.deviceapi.TagField.clear();
    }

    void device(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    void connect(int port) {
        this.port = port;
        // Tests call this again after each Server.start, or whenever the device ID changes, before
        // opening the next screen.
        AppConfig.baseUrl = "http://127.0.0.1:" + port + "/mobile/";
        RetrofitServiceManager.getInstance().init();
    }

    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // Handles what is posted to the main looper, then sleeps so that HTTP calls on other
            // threads can finish.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    static void until(String what, BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of about 25 ms, roughly 10 s, then fails with the given description.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) idle(1);
        assertTrue(what, done.getAsBoolean());
    }

    /** Runs the main looper until the server has had no new request for 300 ms. */
    static void settle() throws InterruptedException {
        // n starts at -1, so the loop always idles at least once. Each round idles 12 × 25 = 300
        // ms, and the loop stops when a whole round added no request.
        for (int n = -1; n != Server.requests.size(); idle(12)) n = Server.requests.size();
    }

    static View find(Object root, int id) {
        // Accepts an activity or any view, such as a list row or a dialog's decor view.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    static ViewGroup rows(Object root, int id) {
        return (ViewGroup) find(root, id);
    }

    static void click(Object root, int id) {
        find(root, id).performClick();
    }

    static int count(View row, int id) {
        String t = text(row, id);
        // Non-numeric text gives -1, so conditions like count >= 2 stay false instead of throwing
        // while a row is still filling.
        return t.matches("\\d+") ? Integer.parseInt(t) : -1;
    }

    static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static View row(ListView list, int i) {
        // Asks the adapter for a fresh row view, so it works even before the ListView has laid out
        // its children.
        return list.getAdapter().getView(i, null, list);
    }

    /** Puts the tag with this tid in the quick inventory reader's field. */
    static void uhf(String tid) {
        // The EPC is "30" plus characters 7 to 12 of the TID: tid(1, 1) gives "30" + "010001" =
        // "30010001", with RSSI "-40".
        com.velmetia.libuhf.TagField.put("30" + tid.substring(7, 13), tid, "-40");
    }

    /** Retry delays then run on a clock the test moves. */
    static TestScheduler clock() {
        TestScheduler clock = new TestScheduler();
        // Every request for the computation scheduler returns this one clock until stopServer
        // resets the hooks.
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        return clock;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static long asked(String what) {
        // Streams under the list's own lock, so the count does not race with the server adding
        // requests.
        synchronized (Server.requests) { return Server.requests.stream().filter(r -> r.contains(what)).count(); }
    }

    /** The next screen the app started (permission requests left out). */
    static Intent next(Activity a) {
        Intent i;
        do {
            // Skips started intents with no component, such as permission requests, and stops at
            // the first screen or when the queue is empty.
            i = shadowOf(a).getNextStartedActivity();
        } while (i != null && i.getComponent() == null);
        return i;
    }

    /** A data dir with no guides and no delivery records (a record call then is a server fault). */
    static File bareData() throws Exception {
        return data("");
    }

    /** A data dir with no devices and no guides, and what more is given (such as ",\"records\":[...]"). */
    static File data(String more) throws Exception {
        File dir = Files.createTempDirectory("data").toFile();
        // data(",\"records\":[]") writes {"devices":[],"guides":[],"records":[]}.
        Files.write(new File(dir, "data.json").toPath(), ("{\"devices\":[],\"guides\":[]" + more + "}").getBytes("UTF-8"));
        return dir;
    }

    static Location fix() {
        // The latitude later comes back as the string "39.9" in the result intent.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(39.9);
        l.setLongitude(116.4);
        return l;
    }

    /** Location allowed and on; a fix is there unless fix is false; Geocoder answers the address lines given. */
    void locate(boolean gps, boolean fix, String... addressLines) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        LocationManager lm = app.getSystemService(LocationManager.class);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        // Network location is switched off, so only the GPS setting and its last known location
        // decide the outcome.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix ? fix() : null);
        List<Address> found = new ArrayList<>();
        for (String line : addressLines) {
            // One Address per line given; with no lines the Geocoder answers an empty list.
            found.add(new Address(java.util.Locale.CHINA));
            found.get(found.size() - 1).setAddressLine(0, line);
        }
        // The Geocoder is reached by reflection through the app location service's client field,
        // so renaming either field breaks locate().
        Object client = ReflectionHelpers.getField(BaseApp.getInstance().getLocationService(), "client");
        shadowOf((android.location.Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(found);
    }

    @Test
    public void startShowsTheDeviceAndItsLossAssessor() throws Exception {
        NewScanActivity a = open(NewScanActivity.class, null);
        until("device/info answered", () -> text(a, R.id.person).length() > 0);
        System.out.println(text(a, R.id.toolbarTitle) + " " + text(a, R.id.tv_deviceId) + " " + text(a, R.id.person));
        assertEquals("当前设备号：" + DEVICE, text(a, R.id.tv_deviceId));
        assertEquals("(张定损)", text(a, R.id.person));
        // A new ID followed by a reconnect and a fresh screen, which asks device/info again and
        // shows the unassigned label.
        device(UNASSIGNED);
        connect(port);
        NewScanActivity none = open(NewScanActivity.class, null);
        until("device/info answered", () -> text(none, R.id.person).length() > 0);
        assertEquals("(待分配)", text(none, R.id.person));
        // An ID the server does not know: the screen keeps the unassigned label and toasts the
        // message with the ID.
        device("ffff000011112222");
        connect(port);
        ScanActivity b = open(ScanActivity.class, null);
        until("device/info failed", () -> text(b, R.id.person).length() > 0);
        assertEquals("(待分配)", text(b, R.id.person));
        assertEquals("设备未登记：ffff000011112222", toast());
    }

    @Test
    public void quickInventoryLooksUpEachNewTidOnce() throws Exception {
        // Three tags: a part of record 1, an unknown 25-character TID and a 17-character TID,
        // which the test checks is never asked about.
        uhf(tid(1, 1));
        uhf(UNKNOWN_TID);
        uhf("E2003412012345678");
        NewScanActivity a = open(NewScanActivity.class, null);
        ListView tags = a.findViewById(R.id.LvTags);
        click(a, R.id.tv_scan);
        assertEquals("停止", text(a, R.id.tv_scan));
        // Row 0 is the tag's part, read at least twice; row 1 is the record's other part, not
        // scanned. The unknown TID ends up in getSetNoBarcode.
        until("the tag's part and its record's other part listed, read again, the unknown tid set aside",
                () -> tags.getCount() == 2 && count(row(tags, 0), R.id.valid) >= 2
                        && a.getSetNoBarcode().contains(UNKNOWN_TID));
        assertEquals("前保险杠", text(row(tags, 0), R.id.tv_rfid));
        assertEquals("未扫描到", text(row(tags, 1), R.id.valid));
        // Two parts listed, both from record 1.
        assertEquals("2", text(a, R.id.tv_count));
        assertEquals(0, asked("E2003412012345678"));
        click(a, R.id.tv_scan);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_reset).getVisibility());
        click(a, R.id.tv_goon_scan);
        // Continuing after a stop keeps the two rows.
        assertEquals(2, tags.getCount());
        // The stop and start broadcasts control the inventory the same way the scan button does.
        a.sendBroadcast(new Intent("com.spd.action.stop_uhf"));
        idle(1);
        assertEquals("扫描", text(a, R.id.tv_scan));
        a.sendBroadcast(new Intent("com.spd.action.start_uhf"));
        until("restarted by broadcast", () -> "停止".equals(text(a, R.id.tv_scan)) && tags.getCount() == 2);
        // Across the stop and the restart, the unknown TID was asked about only once.
        assertEquals(1, asked(UNKNOWN_TID));
    }

    @Test
    public void submitFromQuickInventoryGoesOnWithThePickedPlate() throws Exception {
        locate(true, false, "北京市朝阳区建国路1号");
        // A screen created and destroyed before any location comes; its latitude still being ""
        // below shows it stopped listening.
        NewScanActivity gone = Robolectric.buildActivity(NewScanActivity.class).setup().pause().stop().destroy().get();
        NewScanActivity a = open(NewScanActivity.class, null);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix());
        idle(1);
        assertEquals("a fix alone leads nowhere", null, next(a));
        assertEquals("a closed screen hears no fix", "", gone.getLatitude());
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        // With no active network, submit shows the connection alert instead of going on.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(a, R.id.tv_submit);
        assertEquals("联网不畅，请您检查设备是否联网", alert());
        shadowOf(cm).setActiveNetworkInfo(wifi);
        click(a, R.id.tv_submit);
        // With the network back but no tags read, submit only toasts.
        assertEquals("请识别标签", toast());

        uhf(tid(1, 1));
        click(a, R.id.tv_scan);
        until("the tag's record listed", () -> "2".equals(text(a, R.id.tv_count)));
        click(a, R.id.tv_scan);
        click(a, R.id.tv_submit);
        // With a single record, submit goes straight on with that tag's TID.
        assertEquals("one plate goes straight on", Collections.singletonList(tid(1, 1)), next(a).getSerializableExtra("tids"));
        uhf(tid(3, 2));
        click(a, R.id.tv_goon_scan);
        until("both tags' records listed", () -> "4".equals(text(a, R.id.tv_count)));
        click(a, R.id.tv_scan);
        click(a, R.id.tv_submit);
        // With tags from records 1 and 3, submit opens a dialog with one row per plate, and
        // picking a row goes on with that record's TID only.
        Dialog cases = ShadowDialog.getLatestDialog();
        ViewGroup plates = rows(cases.getWindow().getDecorView(), R.id.rv);
        assertEquals(2, plates.getChildCount());
        String plate = text(plates.getChildAt(0), R.id.tv_carNo);
        plates.getChildAt(0).findViewById(R.id.ll_view).performClick();
        Intent result = next(a);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Collections.singletonList(plate.equals("京A10001") ? tid(1, 1) : tid(3, 2)),
                result.getSerializableExtra("tids"));
        assertEquals("39.9", result.getStringExtra("latitude"));

        String noPlate = tid(20, 1);
        // A new server whose only record has an empty plate; connect switches the app to it.
        connect(Server.start(0, data(",\"records\":[{\"id\":\"20\",\"carNo\":\"\",\"reportNo\":\"\","
                + "\"parts\":[{\"tid\":\"" + noPlate + "\",\"name\":\"后视镜\"}]}]")));
        com.velmetia.libuhf.TagField.clear();
        uhf(noPlate);
        // Resetting empties the list before the next scan.
        click(a, R.id.tv_reset_scan);
        until("the tag without a plate listed", () -> "1".equals(text(a, R.id.tv_count)));
        click(a, R.id.tv_scan);
        click(a, R.id.tv_submit);
        result = next(a);
        assertEquals(Collections.singletonList(noPlate), result.getSerializableExtra("tids"));
        assertEquals("a record without a plate goes on with the position", "39.9", result.getStringExtra("latitude"));
    }

    @Test
    public void rfidScanListsExistingTagsAndSubmitsAfterLocating() throws Exception {
        // Tags for ScanActivity's reader, which reads this second tag field.
        com.rscja.deviceapi.TagField.put("3000C1", tid(2, 1), "-45");
        com.rscja.deviceapi.TagField.put("3000C2", UNKNOWN_TID, "-50");
        ActivityController<ScanActivity> screen = Robolectric.buildActivity(ScanActivity.class).setup();
        ScanActivity a = screen.get();
        // Reader set-up is done when no ProgressDialog is still showing.
        until("reader initialised", () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof android.app.ProgressDialog).noneMatch(Dialog::isShowing));
        ListView tags = a.findViewById(R.id.LvTags);
        click(a, R.id.tv_scan);
        until("the existing tag listed and counted, the unknown one asked", () -> tags.getCount() == 1
                && count(row(tags, 0), R.id.tv_count) >= 2 && asked(UNKNOWN_TID) > 0);
        // Extra idling gives the unknown tag time to be asked about again, before the check that
        // it was asked only once.
        idle(20);
        assertEquals(tid(2, 1), text(row(tags, 0), R.id.tv_rfid));
        assertEquals("an unknown tag is asked once and not listed", 1, asked(UNKNOWN_TID));
        click(a, R.id.tv_scan);
        assertEquals("扫描", text(a, R.id.tv_scan));
        com.rscja.deviceapi.TagField.clear();
        idle(4);
        // With the field emptied, continuing keeps the one row already listed.
        click(a, R.id.tv_goon_scan);
        idle(4);
        assertEquals("continuing keeps the list", 1, tags.getCount());
        click(a, R.id.tv_scan);

        // With GPS off, submit asks whether to open the location settings.
        locate(false, false);
        click(a, R.id.tv_submit);
        assertEquals("未开启GPS无法正常定位，是否立即设置?", alert());
        locate(true, false);
        click(a, R.id.tv_submit);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // GPS on but no location: 10 s of looper time end the wait and bring up the relocate
        // dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        AlertDialog relocate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("重新获取当前位置?", shadowOf(relocate).getMessage());
        // Now a location exists, but the Geocoder has no address lines.
        locate(true, true);
        relocate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        relocate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("a fix without an address offers to locate again", "重新获取当前位置?", shadowOf(relocate).getMessage());
        // Declining continues with what was found and leads to ResultActivity with the listed TID.
        relocate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent result = next(a);
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Collections.singletonList(tid(2, 1)), result.getSerializableExtra("tids"));

        uhf(tid(1, 1));
        screen.pause().stop().restart().start().resume().pause(); // back from the result, then away
        ListView quick = open(NewScanActivity.class, null).findViewById(R.id.LvTags);
        idle(8);
        settle();
        assertEquals("the paused screen left the reader idle, so nothing is listed unscanned", 0, quick.getCount());
    }

    @Test
    public void resultShowsTheCheckAndLeadsOn() throws Exception {
        AddressBean address = new AddressBean();
        address.address = "北京市朝阳区";
        Intent in = new Intent(app, ResultActivity.class)
                .putExtra("tids", new ArrayList<>(Arrays.asList(tid(3, 1), tid(3, 2), tid(4, 1), UNKNOWN_TID)))
                .putExtra("latitude", "39.9").putExtra("longtitude", "116.4").putExtra("addressBean", address);
        ResultActivity a = open(ResultActivity.class, in);
        ViewGroup cases = a.findViewById(R.id.rv_case), groups = a.findViewById(R.id.rv_group);
        // Four case rows and three groups for the TIDs of records 3 and 4 and the unknown TID.
        until("check answered", () -> cases.getChildCount() == 4 && groups.getChildCount() == 3);
        assertEquals("BA202400003", text(cases.getChildAt(0), R.id.tv_message));
        assertEquals("京A10003", text(cases.getChildAt(1), R.id.tv_message));
        assertEquals("验证通过", text(rows(groups.getChildAt(0), R.id.rv_group).getChildAt(0), R.id.tv_resultDesc));
        assertEquals("车辆不匹配", text(rows(groups.getChildAt(1), R.id.rv_group).getChildAt(0), R.id.tv_resultDesc));
        assertEquals("无发货记录", text(rows(groups.getChildAt(2), R.id.rv_group).getChildAt(0), R.id.tv_resultDesc));
        // Opening the result screen posts the position once.
        until("position kept", () -> Server.positions.size() == 1);
        assertEquals("39.9", Server.positions.get(0).get("latitude").getAsString());
        click(a, R.id.tv_upload_pic);
        Intent upload = next(a);
        assertEquals("BA202400003", upload.getStringExtra("reportNo"));
        // The upload screen receives the report number and the part codes of record 3.
        assertTrue(upload.getStringArrayListExtra("codeList").containsAll(Arrays.asList("PJ00301", "PJ00302")));
        click(a, R.id.tv_guide);
        assertEquals(GuideActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void recordListPagesByStatusAndType() throws Exception {
        RecordListActivity a = open(RecordListActivity.class, null);
        View mine = ((RecordFragment) a.getFragmentList().get(0)).getView();
        ViewGroup list = rows(mine, R.id.mRecyclerView);
        XRefreshView refresh = mine.findViewById(R.id.xrefreshview);
        // The first tab's first page shows 6 records, fewer than a full page.
        until("status 1 of type 1", () -> list.getChildCount() == 6);
        settle();
        // Count taken after settling. Load-more after a short page sends no request.
        long asked = asked(LIST);
        refresh.startLoadMore();
        assertEquals("a short page ended load-more", asked, asked(LIST));
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(2);
        until("all of type 1", () -> list.getChildCount() == 10);
        refresh.startLoadMore();
        // A full first page of 10 lets load-more ask for page 2, which is empty and toasts.
        until("empty page 2", () -> "没有更多数据了".equals(toast()));
        long pages = asked(LIST);
        refresh.startRefresh();
        // Refreshing sends exactly one list request, and the list still shows 10.
        until("pulled to refresh", () -> asked(LIST) == pages + 1);
        settle();
        assertEquals(10, list.getChildCount());
        ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.mainTl)).getTabAt(1).select();
        ViewGroup theirs = rows(((RecordFragment) a.getFragmentList().get(1)).getView(), R.id.mRecyclerView);
        until("all of type 2", () -> theirs.getChildCount() == 4);
        assertEquals("沪B20001", text(theirs.getChildAt(0), R.id.carNO));
        theirs.getChildAt(0).performClick();
        assertEquals("11", next(a).getStringExtra("id"));
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(1);
        until("checked of type 2", () -> theirs.getChildCount() == 2);
        ((com.google.android.material.tabs.TabLayout) a.findViewById(R.id.mainTl)).getTabAt(0).select();
        // Going back to the first tab reloads it with the status picked on the second tab, giving
        // 4 rows.
        until("the first tab follows the status chosen on the second", () -> list.getChildCount() == 4);
    }

    @Test
    public void searchByPlateOrSupplier() throws Exception {
        SearchRecordActivity a = open(SearchRecordActivity.class, null);
        SearchView search = a.findViewById(R.id.search_view);
        ViewGroup list = a.findViewById(R.id.mRecyclerView);
        search.setQuery("华通", true);
        // A supplier search returns a short page of 4.
        until("by supplier, a short page", () -> list.getChildCount() == 4);
        search.setQuery("京A", true);
        until("a full page", () -> list.getChildCount() == 10);
        ((XRefreshView) a.findViewById(R.id.xrefreshview)).startLoadMore();
        until("no page 2, asked after a short search", () -> "没有更多数据了".equals(toast()));
        search.setQuery("无此车", true);
        until("no result", () -> a.findViewById(R.id.tv_noData).getVisibility() == View.VISIBLE);
        // An empty search clears the list at once.
        a.search("");
        assertEquals(0, list.getChildCount());
        search.setQuery("沪B20002", true);
        until("one plate", () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertEquals("12", next(a).getStringExtra("id"));
    }

    @Test
    public void detailShowsFieldsPartsAndPhotos() throws Exception {
        // The record list is opened first so the test can check that submit on the detail also
        // finishes it.
        RecordListActivity records = open(RecordListActivity.class, null);
        RecordDetailActivity a = open(RecordDetailActivity.class, new Intent().putExtra("id", "7"));
        ViewGroup parts = a.findViewById(R.id.list);
        until("detail answered", () -> parts.getChildCount() == 2);
        assertEquals("京A10007", text(a, R.id.carno));
        assertEquals("BA202400007", text(a, R.id.registno));
        assertEquals(View.GONE, a.findViewById(R.id.ll_vin).getVisibility());
        assertEquals("PJ00701", text(parts.getChildAt(0), R.id.code));
        assertEquals("配件品质：原厂件", text(parts.getChildAt(0), R.id.pinzhi));
        parts.getChildAt(0).findViewById(R.id.tv_topic).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue("preview", preview.isShowing());
        android.widget.ImageView photo = (android.widget.ImageView) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        // The photo loads asynchronously, so the drawable appears only after some idling.
        until("the shipped photo shown", () -> photo.getDrawable() != null);
        click(a, R.id.submit);
        assertTrue(a.isFinishing());
        assertTrue(records.isFinishing());
    }

    @Test
    public void photosAreUploadedShownDeletedAndSubmitted() throws Exception {
        Intent in = new Intent(app, UploadPicActivity.class).putExtra("reportNo", "BA202400003")
                .putStringArrayListExtra("codeList", new ArrayList<>(Arrays.asList("PJ00301", "PJ00302")));
        UploadPicActivity a = open(UploadPicActivity.class, in);
        ViewGroup groups = a.findViewById(R.id.mRecyclerView);
        until("photo groups", () -> groups.getChildCount() == 3);
        assertEquals("车头/车尾照", text(groups.getChildAt(0), R.id.tv_pictureName));
        byte[] jpeg = Files.readAllBytes(new File("stubs/server/files/part.jpg").toPath());
        // Two passes of two photos each make four, one more than the row allows.
        for (int pass = 0; pass < 2; pass++) { // two picks of two, the second before the first upload is answered
            groups.getChildAt(0).findViewById(R.id.iv_take_photo).performClick();
            // Chooser item 1 opens the gallery picker, as the action check confirms.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(PictureSelector.ACTION_GALLERY, picker.getAction());
            List<LocalMedia> picked = new ArrayList<>();
            for (int i = 0; i < 2; i++) {
                File f = new File(a.getCacheDir(), "photo" + pass + i + ".jpg");
                Files.write(f.toPath(), jpeg);
                LocalMedia m = new LocalMedia();
                m.setPath(f.getPath());
                picked.add(m);
            }
            // Hands the picked files back as if the picker had returned them.
            shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        }
        java.util.function.Supplier<ViewGroup> photos = () -> rows(groups.getChildAt(0), R.id.car_photo_list);
        until("four uploaded", () -> a.getPicList().get(0).imgList.size() == 4 && photos.get().getChildCount() == 4);
        groups.getChildAt(0).findViewById(R.id.iv_take_photo).performClick();
        // With four photos the row is full, so the add button only toasts.
        assertEquals("a full row takes no more", "只能上传3张！", toast());
        click(a, R.id.tv_submit);
        // Submitting with four photos in a row limited to three is refused.
        until("refused", () -> "车头/车尾照最多3张照片".equals(toast()));
        photos.get().getChildAt(3).findViewById(R.id.delete).performClick();
        // Three photos are left, still the limit, so the add button stays hidden; after the next
        // delete leaves 2 it shows again.
        assertEquals(View.INVISIBLE, groups.getChildAt(0).findViewById(R.id.iv_take_photo).getVisibility());
        photos.get().getChildAt(2).findViewById(R.id.delete).performClick();
        assertEquals(2, photos.get().getChildCount());
        assertEquals(View.VISIBLE, groups.getChildAt(0).findViewById(R.id.iv_take_photo).getVisibility());
        photos.get().getChildAt(0).findViewById(R.id.pic).performClick();
        assertTrue("preview", ShadowDialog.getLatestDialog().isShowing());
        click(a, R.id.tv_submit);
        until("submitted", a::isFinishing);
        assertEquals("提交成功", toast());
        // A new screen for the same report shows the 2 photos that were kept after submit.
        UploadPicActivity again = open(UploadPicActivity.class, in);
        until("kept", () -> again.getPicList().size() == 3 && again.getPicList().get(0).imgList.size() == 2);
    }

    @Test
    public void guidesListedElseHintOrNone() throws Exception {
        GuideActivity a = open(GuideActivity.class, null);
        ViewGroup guides = a.findViewById(R.id.mRecyclerView);
        until("guides", () -> guides.getChildCount() == 2);
        assertEquals("第一步 扫描标签", text(guides.getChildAt(0), R.id.tv_title));
        // Against a server with no guides, the screen shows the empty hint.
        connect(Server.start(0, bareData()));
        GuideActivity none = open(GuideActivity.class, null);
        until("empty hint", () -> none.findViewById(R.id.tv_guide_tip).getVisibility() == View.VISIBLE);
        // The clock is installed before the server stops, so the retry delays wait on it. Each
        // round of until below advances it by 1 s.
        TestScheduler clock = clock();
        Server.stop();
        GuideActivity failed = open(GuideActivity.class, null);
        until("failure after the retries", () -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return "暂无".equals(text(failed, R.id.tv_guide_tip));
        });
        assertEquals("连接失败", toast());
    }

    @Test
    public void environmentButtonsSwitchServerAndReloadTheLossAssessor() throws Exception {
        NewScanActivity a = open(NewScanActivity.class, null);
        until("device/info answered", () -> text(a, R.id.person).length() > 0);
        device(UNASSIGNED);
        find(a, R.id.test).performClick();
        until("test environment answered", () -> text(a, R.id.person).equals("(待分配)"));
        assertEquals(1, asked("trace-test.service.example /device/info"));
        device(DEVICE);
        find(a, R.id.pruduct).performClick();
        until("product environment answered", () -> text(a, R.id.person).equals("(张定损)"));
        assertEquals(1, asked("s.service.example /device/info"));
    }

    @Test
    public void errorsReachTheScreenAndConnectionFailuresAreRetried() throws Exception {
        open(RecordDetailActivity.class, new Intent().putExtra("id", "99"));
        until("server msg", () -> "记录不存在".equals(toast()));
        // The first dialog shown is the loading dialog, which is hidden once the error arrives.
        assertFalse("loading dialog shown, then hidden", ShadowDialog.getShownDialogs().get(0).isShowing());
        connect(Server.start(0, bareData()));
        SearchRecordActivity s = open(SearchRecordActivity.class, null);
        ((SearchView) s.findViewById(R.id.search_view)).setQuery("京A", true);
        // The bare data has no records, so the server fails the search and the screen toasts the
        // error.
        until("no msg", () -> "系统异常".equals(toast()));

        TestScheduler clock = clock();
        // Kept so the server can come back on the same port that the app is still using.
        int port = this.port;
        Server.stop();
        GuideActivity retried = open(GuideActivity.class, null);
        ViewGroup guides = retried.findViewById(R.id.mRecyclerView);
        // Gives the first request time to fail while the server is down.
        Thread.sleep(500);
        connect(Server.start(port));
        shadowOf(getMainLooper()).idle();
        // The retry waits on the test clock, so nothing reaches the restarted server yet.
        assertEquals("no retry before its delay", 0, asked("/device/guide"));
        // 3 s of scheduler time is enough for the retry to fire and reach the server.
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        until("retry answered", () -> guides.getChildCount() == 2);

        // A socket that accepts connections but never answers; held collects every connection made
        // to it.
        java.net.ServerSocket stalled = new java.net.ServerSocket(0);
        List<java.net.Socket> held = Collections.synchronizedList(new ArrayList<>());
        new Thread(() -> {
            try { while (true) held.add(stalled.accept()); } catch (Exception closed) { }
        }).start();
        connect(stalled.getLocalPort());
        open(GuideActivity.class, null);
        // Up to 600 rounds, each 1 s of scheduler time plus one idle. The loop ends once a second
        // connection shows that the first request timed out and was retried.
        for (int i = 0; i < 600 && held.size() < 2; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle(1);
        }
        // Closing the socket makes accept throw, which ends the accepting thread.
        stalled.close();
        assertEquals("a server that never answers times out within seconds and is asked again", 2, held.size());
    }
}
