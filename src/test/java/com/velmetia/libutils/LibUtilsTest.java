/*
 * Robolectric tests for several helpers, each independent: PrefsStore storing and removing values,
 * GpioPinReader on a temp file, VelmetiaLog error output read back through ShadowLog, ByteUtils
 * hex and int conversions, and DurationUnitKt short names for TimeUnit values.
 */
package com.velmetia.libutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import com.EvraRia.ByteUtils;
import durationunit.DurationUnitKt;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LibUtilsTest {

    @Test
    public void prefsStoreKeepsWhatItIsGiven() {
        PrefsStore store = PrefsStore.getInstance(RuntimeEnvironment.getApplication(), "test");
        store.putString("s", "v");
        store.putInt("i", 3);
        store.putLong("l", 4L);
        store.putBoolean("b", true);
        assertEquals("v", store.getString("s", null));
        assertEquals(3, store.getInt("i", 0));
        assertEquals(4L, store.getLong("l", 0L));
        assertTrue(store.getBoolean("b", false));
        store.remove("s");
        // Once the key is removed, the default passed in ("gone") comes back.
        assertEquals("gone", store.getString("s", "gone"));
    }

    @Test
    public void gpioPinFileIsReadAfterItsHeader() throws Exception {
        File pins = File.createTempFile("pins", ".txt");
        // The file holds one header line and two pin lines; a size of 2 shows the header is not
        // counted as a pin.
        Files.write(pins.toPath(), "PIN: MODE DIR\n12:0-1-0-0-1-1-0-0\n13:1-1-1-1-0-0-0-0\n".getBytes());
        assertEquals(2, GpioPinReader.readPinFile(pins.getPath()).size());
        // A path that does not exist gives an empty result rather than an exception.
        assertTrue(GpioPinReader.readPinFile(pins.getPath() + ".missing").isEmpty());
    }

    @Test
    public void logErrorCarriesThePrefixOnce() {
        VelmetiaLog log = VelmetiaLog.getSam();
        log.setEnabled(true);
        // Cleared after enabling, so entry 0 for the tag is the logError call made here.
        ShadowLog.clear();
        log.logError("boom", new RuntimeException());
        String msg = ShadowLog.getLogsForTag(VelmetiaLog.TAG).get(0).msg;
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag(VelmetiaLog.TAG).get(0).type);
        assertTrue(msg.contains("@SAM@"));
        // contains() proves at least one "@SAM@", and equal first and last indexes prove there is
        // no second one.
        assertEquals(msg.indexOf("@SAM@"), msg.lastIndexOf("@SAM@"));
    }

    @Test
    public void byteUtilsRoundTrip() {
        // "00FF7A10" is four bytes; converting back with the full length must give the same
        // upper-case text.
        byte[] bytes = ByteUtils.hexToBytes("00FF7A10");
        assertEquals("00FF7A10", ByteUtils.bytesToHex(bytes, bytes.length));
        // A negative value checks that the sign survives the round trip.
        assertEquals(-123456, ByteUtils.bytesToInt(ByteUtils.intToBytes(-123456)));
    }

    @Test
    public void durationUnitShortNames() {
        assertEquals("ms", DurationUnitKt.shortName(TimeUnit.MILLISECONDS));
        assertEquals("d", DurationUnitKt.shortName(TimeUnit.DAYS));
    }
}
