package app.util;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {
    @Test
    public void smoke() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotNull(a.getLayoutInflater().inflate(com.velmetia.deivice.R.layout.common_datetime, null)
                .findViewById(com.velmetia.deivice.R.id.datepicker));
        assertNotNull(a.getResources().openRawResource(com.velmetia.deivice.R.raw.scan));
    }
}
