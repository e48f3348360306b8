/*
 * Drives the UHF reader demo's screens under Robolectric against tags placed in the static
 * UhfReader.FIELD list. The tags are placed before each activity is built. The tests read the tag
 * list's adapter rows, the toasts and the button labels. The timing is real: run() idles the main
 * looper between short sleeps, so that reader work on other threads gets wall-clock time and the
 * UI updates it posts get handled. start() fills the field, builds the activity and waits 1300 ms
 * so the connection's toasts have appeared. tearDown destroys the activity and empties FIELD;
 * because the list is static, tags would otherwise carry over into the next test.
 */
package com.dallatix.UHFLongerDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import cn.pda.hhw.serialport.Tools;
import com.hhw.uhfr.UhfProtocol;
import com.syririx.bb_uhf.R;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import uhfapi.UhfReader;

@RunWith(RobolectricTestRunner.class)
public class UHFLongerActivityTest {
    /**
     * Two 24-hex-digit EPCs; only B is given a TID, so the TID-mode check expects just B.
     */
    static final String A = "E20000172211014418900001", B = "E20000172211014418900002";
    static final String TID_B = "E2801105200074A1";
    ActivityController<UHFLongerActivity> main;

    /** Puts a tag in the stand-in reader's field. */
    static void putInField(String epc, String tid, int rssi) {
        UhfProtocol.TagData t = new UhfProtocol.TagData();
        t.epcData = Tools.HexString2Bytes(epc);
        t.tidData = Tools.HexString2Bytes(tid);
        t.tidLength = t.tidData.length;
        t.rssi = rssi;
        // Adds under FIELD's own monitor, so the add does not interleave with code that reads the
        // list under the same lock.
        synchronized (UhfReader.FIELD) {
            UhfReader.FIELD.add(t);
        }
    }

    /** Idles the main looper for about ms milliseconds of real time. */
    static void run(long ms) throws InterruptedException {
        // The loop is bounded by wall-clock time, not the looper clock, so background threads
        // really run. Each idle, every 20 ms, handles what they posted. The last idle drains
        // anything posted during the final sleep.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> rows(UHFLongerActivity a) {
        ListView list = a.findViewById(R.id.tag_list);
        // The list has no adapter until the activity sets one, so this counts as no rows.
        if (list.getAdapter() == null) return java.util.Collections.emptyList();
        java.util.ArrayList<Map<String, Object>> r = new java.util.ArrayList<>();
        // Each item is a map keyed ID, EPC, COUNT and RSSI, as the assertions read it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) r.add((Map<String, Object>) list.getAdapter().getItem(i));
        return r;
    }

    UHFLongerActivity start() throws InterruptedException {
        // Filled before setup so the tags are in the field before the activity is built.
        putInField(A, "", -50);
        putInField(B, TID_B, -61);
        main = Robolectric.buildActivity(UHFLongerActivity.class).setup();
        // 1300 ms is enough for the power and band toasts that connectsAndInventoriesTheField
        // checks.
        run(1300);
        return main.get();
    }

    @After
    public void tearDown() {
        // main is still null if start() failed before building the activity.
        if (main != null) main.pause().stop().destroy();
        UhfReader.FIELD.clear();
    }

    @Test
    public void connectsAndInventoriesTheField() throws Exception {
        UHFLongerActivity a = start();
        // showedToast searches every toast shown; the latest one is the band message.
        assertTrue(ShadowToast.showedToast("Power: 30"));
        assertEquals("Frequency band: China 920-925 MHz", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.more_button).performClick();
        // Before any inventory the more-operations button only toasts.
        assertEquals("Read some tags first", ShadowToast.getTextOfLatestToast());

        Button play = a.findViewById(R.id.play_button);
        play.performClick();
        assertEquals("Stop", play.getText().toString());
        run(600);
        List<Map<String, Object>> rows = rows(a);
        assertEquals(2, rows.size());
        // Rows are numbered from 1. A comes first with the RSSI that putInField gave it.
        assertEquals(1, rows.get(0).get("ID"));
        assertEquals(A, rows.get(0).get("EPC"));
        assertEquals(-50, rows.get(0).get("RSSI"));
        assertEquals(B, rows.get(1).get("EPC"));
        // 600 ms of inventory reads B more than once, so its count has gone above 1.
        assertTrue((Integer) rows.get(1).get("COUNT") > 1);

        // F1 key down stops the inventory; a key up does nothing.
        Intent key = new Intent("android.rfid.FUN_KEY").putExtra("keyCode", KeyEvent.KEYCODE_F1);
        // keydown false is a key release, which leaves the inventory running.
        a.sendBroadcast(new Intent(key).putExtra("keydown", false));
        run(50);
        assertEquals("Stop", play.getText().toString());
        a.sendBroadcast(new Intent(key).putExtra("keydown", true));
        run(50);
        assertEquals("Start", play.getText().toString());

        // TID mode lists only the tag that gave a TID.
        a.findViewById(R.id.clear_button).performClick();
        assertEquals(0, rows(a).size());
        ((CheckBox) a.findViewById(R.id.mode_check)).setChecked(true);
        assertEquals("TID", ((TextView) a.findViewById(R.id.mode_text)).getText().toString());
        play.performClick();
        run(300);
        // Stops after 300 ms of TID inventory; the rows are read once it has stopped.
        play.performClick();
        rows = rows(a);
        assertEquals(1, rows.size());
        // In TID mode the EPC column holds the TID.
        assertEquals(TID_B, rows.get(0).get("EPC"));

        // Back twice leaves.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns with a toast; the second finishes the activity.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsSetPowerAndBand() throws Exception {
        UHFLongerActivity a = start();
        // RoboMenu lets onCreateOptionsMenu fill a menu without any real menu UI.
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.getItem(0).getTitle().toString());
        a.onMenuItemSelected(0, menu.getItem(0));
        Intent next = shadowOf(a).getNextStartedActivity();
        // Paused as if the settings screen had come to the front.
        main.pause();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        ((SeekBar) s.findViewById(R.id.power_seek)).setProgress(20);
        ((Spinner) s.findViewById(R.id.band_spinner)).setSelection(2);
        s.findViewById(R.id.save_button).performClick();
        assertTrue(s.isFinishing());
        // After resume, 1300 ms of running brings toasts with the saved power 20 and the new band.
        main.resume();
        run(1300);
        assertTrue(ShadowToast.showedToast("Power: 20"));
        assertEquals("Frequency band: US 902-928 MHz", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOperationsOnTheReadTags() throws Exception {
        UHFLongerActivity a = start();
        a.findViewById(R.id.play_button).performClick();
        run(300);
        a.findViewById(R.id.play_button).performClick();
        a.findViewById(R.id.more_button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        main.pause();
        MoreOperationActivity m = Robolectric.buildActivity(MoreOperationActivity.class, next).setup().get();
        run(50);
        // A single shared settings object, read here after the operations screen has set it up.
        ReaderSettings settings = ReaderSettings.instance;
        // The first EPC is selected and filters the reader.
        assertEquals(A, settings.getSelectedEpc());
        // An inventory through the settings' reader returns only A, so the selected EPC filters
        // what the reader reports.
        List<UhfProtocol.TagData> seen = settings.openReader().inventory();
        assertEquals(1, seen.size());
        assertEquals(A, Tools.Bytes2HexString(seen.get(0).epcData, seen.get(0).epcData.length));
        ((Spinner) m.findViewById(R.id.epc_spinner)).setSelection(1);
        run(50);
        assertEquals(B, settings.getSelectedEpc());
        assertEquals(1, settings.openReader().inventory().size());

        ((Spinner) m.findViewById(R.id.operation_spinner)).setSelection(2);
        run(50);
        LinearLayout container = m.findViewById(R.id.operation_container);
        assertEquals("Capture: " + B, ((TextView) container.getChildAt(0)).getText().toString());

        m.findViewById(R.id.back_button).performClick();
        assertTrue(m.isFinishing());
    }
}
