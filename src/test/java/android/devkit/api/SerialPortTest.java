/*
 * Tests SerialPort on the host through DevKitRunner: two ports on one temporary file pass bytes
 * both ways, listed paths and names must pair up, and the inner RingBuffer must return frames
 * whole across the end of its LEN-byte array.
 */
package android.devkit.api;

import static org.junit.Assert.*;

import app.uhf.DevKitRunner;
import com.melvavik.gpio.Scan;
import java.io.File;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(DevKitRunner.class)
public class SerialPortTest {
    private static final int LEN = 200 * 1024;

    /**
     * Passes only if one read call fills all n bytes; a short read fails the test.
     */
    private static String read(SerialPort p, int n) throws IOException {
        byte[] b = new byte[n];
        assertEquals(n, p.getInputStream().read(b));
        return new String(b);
    }

    @Test
    public void bytesGoBothWays() throws Exception {
        File f = File.createTempFile("serial", "dev");
        SerialPort a = new SerialPort(f.getPath(), 115200, 0);
        SerialPort b = new SerialPort(f.getPath(), 9600, 0);
        a.getOutputStream().write("ping".getBytes());
        assertEquals("ping", read(b, 4));
        b.getOutputStream().write("pong".getBytes());
        assertEquals("pong", read(a, 4));
        a.close();
        b.close();
        f.delete();
        new SerialPort("/dev/ptmx", 9600, 0).close();
        SerialPort p = new SerialPort();
        String[] paths = p.listDevicePaths();
        String[] names = p.listDeviceNames();
        assertEquals(paths.length, names.length);
        for (int i = 0; i < paths.length; i++) {
            assertTrue(names[i].startsWith(new File(paths[i]).getName() + " ("));
        }
    }

    private static SerialPort.RingBuffer ring(int pos, String bytes) {
        SerialPort.RingBuffer r = new SerialPort().new RingBuffer();
        r.setReadPos(pos);
        // Equal read and write positions give an empty buffer whose data begins at pos.
        r.setWritePos(pos);
        r.write(bytes.getBytes());
        return r;
    }

    private static String s(byte[] b) {
        return b == null ? null : new String(b);
    }

    @Test
    public void framesReadWholeAcrossWrap() {
        SerialPort.RingBuffer r = ring(LEN - 3, "ZUabjiZUcdji");
        // ZUa fills LEN-3 to LEN-1 and the other nine bytes start at 0; readAll returns all 12
        // without consuming them, as readFrame then still gets the first frame.
        assertEquals("ZUabjiZUcdji", s(r.readAll()));
        assertEquals("ZUabji", s(r.readFrame()));
        assertEquals("ZUcdji", s(r.readAll()));
        assertEquals("ZUcdji", s(r.readFrame()));
        assertNull(r.readAll());
        r = ring(LEN - 3, "ZUabji");
        assertEquals("ZUabji", s(r.readFrame()));
        assertNull(r.readAll());
        // abci leaves stale bytes at 0 to 3; after ZUaxbj is written from LEN-3, positions 0 to 2
        // hold xbj, and the stale i at 3 must not complete a frame until a real i is written
        // there.
        r = ring(0, "abci");
        r.setReadPos(LEN - 3);
        r.setWritePos(LEN - 3);
        r.write("ZUaxbj".getBytes());
        assertNull(r.readFrame());
        r.write("i".getBytes());
        assertEquals("ZUaxbji", s(r.readFrame()));
    }

    @Test
    public void junkPastTheWrapIsDropped() {
        for (SerialPort.RingBuffer r : new SerialPort.RingBuffer[]{
                ring(LEN - 6, "ZUabjixy"), ring(LEN - 1, "xy")}) {
            r.readFrame();
            r.readFrame();
            r.readFrame();
            assertNull(r.readAll());
        }
    }

    @Test
    public void fullWrappedBufferGrows() {
        // xy fills LEN-2 and LEN-1, abcde fills 0 to 4 and 123 fills 5 to 7; with readPos moved to
        // 8 the write position meets it, and readAll gives all LEN bytes ending in abcde123.
        SerialPort.RingBuffer r = ring(LEN - 2, "xyabcde");
        r.setReadPos(8);
        r.write("123".getBytes());
        byte[] all = r.readAll();
        assertEquals(LEN, all.length);
        assertEquals("abcde123", new String(all, LEN - 8, 8));
    }

    @Test
    public void scanOpenControlRelease() throws Exception {
        Scan scan = new Scan();
        assertEquals(0, scan.control(1));
        scan.release();
        assertEquals(-1, scan.control(1));
    }
}
