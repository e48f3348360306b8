/*
 * Runs the UHF demo by hand and prints what it shows after connecting, after starting the
 * inventory and after stopping it. It reuses putInField, run and rows from UHFLongerActivityTest.
 * The tags come from the uhf.tags property. print() keeps a count of the toasts it has already
 * printed, so each call shows only the toasts that are new since the last one.
 */
package com.dallatix.UHFLongerDemo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.syririx.bb_uhf.R;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Start command of the UHF reader demo (not part of the test run):
 * mvn -q test -Dtest=UHFLongerStart -Duhf.tags=EPC[:TID[:RSSI]],... [-Duhf.tid=true] [-Duhf.ms=1000]
 * Puts the tags in the stand-in reader's field, opens UHFLongerActivity from the launcher, runs the
 * inventory (EPC, or TID with uhf.tid) for uhf.ms milliseconds and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UHFLongerStart {
    /**
     * Index into Robolectric's list of shown toasts. print starts from here, so a toast is printed
     * once.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        // An unset property splits to a single empty string, which is skipped, so the field stays
        // empty. "E2...01:E28...:-55" gives EPC, TID and RSSI -55; "E2...02" gives an empty TID
        // and RSSI -60.
        for (String tag : System.getProperty("uhf.tags", "").split(",")) {
            String[] p = tag.trim().split(":");
            if (p[0].isEmpty()) continue;
            UHFLongerActivityTest.putInField(p[0], p.length > 1 ? p[1] : "",
                    p.length > 2 ? Integer.parseInt(p[2]) : -60);
        }
        // A launcher intent with an explicit class, so the activity starts as it would from the
        // home screen.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), UHFLongerActivity.class);
        ActivityController<UHFLongerActivity> c = Robolectric.buildActivity(UHFLongerActivity.class, launch).setup();
        UHFLongerActivity a = c.get();
        UHFLongerActivityTest.run(1300);
        print(a);
        // Boolean.getBoolean is true only when the property is "true", ignoring case.
        if (Boolean.getBoolean("uhf.tid")) ((CheckBox) a.findViewById(R.id.mode_check)).setChecked(true);
        a.findViewById(R.id.play_button).performClick();
        print(a);
        UHFLongerActivityTest.run(Long.getLong("uhf.ms", 1000));
        a.findViewById(R.id.play_button).performClick();
        print(a);
        // Takes the activity through pause, stop and destroy, as a real exit would.
        c.pause().stop().destroy();
    }

    private void print(UHFLongerActivity a) {
        StringBuilder sb = new StringBuilder();
        // Robolectric keeps every toast shown in the application, so the sublist from toasts to
        // the current size holds the new ones.
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().subList(toasts,
                shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size())) {
            // The toast's text is read by reflection from its shadow's private text field.
            sb.append("toast: ").append((Object) ReflectionHelpers.getField(Shadow.extract(t), "text")).append('\n');
            toasts++;
        }
        sb.append(((CheckBox) a.findViewById(R.id.mode_check)).isChecked() ? "[x] " : "[ ] ")
                .append(((TextView) a.findViewById(R.id.mode_text)).getText());
        for (int id : new int[]{R.id.connect_button, R.id.play_button, R.id.clear_button, R.id.more_button}) {
            sb.append("  [").append(((Button) a.findViewById(id)).getText()).append(']');
        }
        // A tab-separated table, one line per row in adapter order.
        sb.append("\nID\tEPC\tCOUNT\tRSSI\n");
        for (Map<String, Object> row : UHFLongerActivityTest.rows(a)) {
            sb.append(row.get("ID")).append('\t').append(row.get("EPC")).append('\t')
                    .append(row.get("COUNT")).append('\t').append(row.get("RSSI")).append('\n');
        }
        System.out.println(sb);
    }
}
