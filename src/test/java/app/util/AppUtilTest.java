/*
 * Robolectric tests for the app's utilities: the date picker dialog's path from text to picker and
 * back, LoadingDialog's owner after its screen is destroyed, SoundPlayer's two sounds, PrefsUtils'
 * typed values, and DateTimeInfo's parsing with its month and previous-date fields.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.SoundPool;
import android.widget.DatePicker;
import android.widget.TextView;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import com.velmetia.deivice.R;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppUtilTest {

    @Test
    public void pickedDateLandsInTextViewAndReopensOnSameMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView out = new TextView(activity);
        DateTimePickerDialog picker = new DateTimePickerDialog(activity, "2024年3月15日");
        AlertDialog dialog = picker.show(out);
        DatePicker dp = dialog.findViewById(R.id.datepicker);
        // DatePicker months count from 0, so 2 is the March of the initial text.
        assertEquals(2, dp.getMonth());
        // Month 4 is May; the text written back pads it to 05.
        dp.updateDate(2024, 4, 20);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work so anything posted by the click has finished before
        // the text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("2024年05月20日", out.getText().toString());

        // Without an initial date the dialog opens on today, and opens on today again.
        DateTimePickerDialog today = new DateTimePickerDialog(activity, null);
        today.show(out).dismiss();
        DatePicker second = today.show(out).findViewById(R.id.datepicker);
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), second.getMonth());
    }

    @Test
    public void loadingDialogOfADestroyedScreenIsNotReused() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        LoadingDialog.show(first.get(), "a");
        first.destroy();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog.show(second, "b");
        // The latest dialog must belong to second, not to the destroyed first screen.
        assertSame(second, ShadowDialog.getLatestDialog().getOwnerActivity());
        LoadingDialog.dismiss();
    }

    @Test
    public void soundPlayerLoadsAndPlaysBothSounds() {
        Context context = RuntimeEnvironment.getApplication();
        SoundPlayer player = SoundPlayer.getInstance(context);
        // The pool is fetched by field name, so renaming soundPool in SoundPlayer breaks this
        // test.
        SoundPool pool = ReflectionHelpers.getField(player, "soundPool");
        player.playLaser();
        player.playError();
        // wasResourcePlayed needs a sound loaded from that raw resource and then played, so the
        // two calls must have loaded and played both R.raw.scan and R.raw.error.
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.scan));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.error));
    }

    @Test
    public void prefsUtilsKeepWhatTheyAreGiven() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("none", PrefsUtils.getString(context, "k", "none"));
        PrefsUtils.putString(context, "k", "v");
        PrefsUtils.putInt(context, "n", 7);
        PrefsUtils.putBoolean(context, "b", true);
        assertEquals("v", PrefsUtils.getString(context, "k", "none"));
        assertEquals(7, PrefsUtils.getInt(context, "n", 0));
        assertTrue(PrefsUtils.getBoolean(context, "b", false));
    }

    @Test
    public void parseDateTimePadsMonthAndRejectsBadFields() {
        DateTimeInfo info = DateTimeInfo.parseDateTime("2024-03-15 10:20:30");
        assertEquals("2024-03", info.getYearMonth());
        // The previous date is the same day one month back: 2024-03-15 gives 2024-02-15.
        assertEquals("2024-02-15", info.getPreviousDate());
        assertEquals("2024-11", DateTimeInfo.parseDateTime("2024-11-02 01:02:03").getYearMonth());
        // From October the month steps back to 9 and is padded to 09.
        assertEquals("2024-09-15", DateTimeInfo.parseDateTime("2024-10-15 01:02:03").getPreviousDate());
        // Fractional seconds make the text unparseable, and parseDateTime returns null instead of
        // throwing.
        assertNull(DateTimeInfo.parseDateTime("2024-03-15 10:20:30.5"));
    }
}
