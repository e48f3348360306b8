/*
 * Robolectric test that makes four ScanBroadcaster calls and reads back, through the shadow
 * application, the broadcasts that were sent, in order.
 */
package scanner.broadcast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanBroadcasterTest {

    @Test
    public void callsSendTheirBroadcasts() {
        Application app = RuntimeEnvironment.getApplication();
        ScanBroadcaster scanner = ScanBroadcaster.getInstance();
        scanner.open(app);
        scanner.setSuccessSound(app, true);
        scanner.setScanKey(app, 1, new int[]{10, 20, 30});
        // With a null context this call sends nothing, which is why three broadcasts are expected
        // from four calls.
        scanner.open(null);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(3, sent.size());
        assertEquals("com.rscja.scanner.action.OPEN_BARCODE_RFID", sent.get(0).getAction());
        // Index 1 is the setSuccessSound broadcast; the default false makes a missing extra fail.
        assertTrue(sent.get(1).getBooleanExtra("successSound", false));
        assertEquals("com.rscja.scanner.action.SCAN_KEY_CONFIG_BARCODE_RFID", sent.get(2).getAction());
        assertArrayEquals(new int[]{10, 10, 20, 20}, sent.get(2).getIntArrayExtra("scanKey"));
    }
}
