/*
 * Checks the camera barcode decoder by feeding it hand-built NV21 preview frames through
 * Robolectric's shadow camera. Each test opens the camera with two callbacks that push into one
 * queue: a decoded result adds its data and a timeout adds "timeout". Each test then reads what
 * comes out of the queue. openCamera sets the callbacks, timeout and resolution before
 * startCameraPreview, and startDecoding must run before a frame arrives. nextEvent waits on the
 * queue in real time and also moves the main looper's clock, because waiting alone would not
 * advance that clock.
 */
package camera.scan;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraDecoderTest {
    /**
     * Matches Resolution_640x480 set in openCamera, so the frames built here have the size the
     * decoder expects.
     */
    private static final int W = 640, H = 480;
    /**
     * Both callbacks write here from whichever thread the decoder calls them on, so a blocking
     * queue lets the test thread wait for them.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
    private CameraDecoder decoder;

    @Before
    public void openCamera() {
        // Gives the shadow a camera with id 0 to open; without it the preview cannot start.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        decoder = CameraDecoder.getinstance(RuntimeEnvironment.getApplication());
        decoder.setDecodeCallback(result -> events.add(result.getData()));
        decoder.setTimeoutCallback(() -> events.add("timeout"));
        // A 300 ms decode window, well inside nextEvent's wait of up to about 10 s.
        decoder.setDecodeTimeOutInterval(300);
        decoder.setKILL_TIME(10000);
        decoder.setResolution(CameraDecoder.Resolution.Resolution_640x480);
        decoder.startCameraPreview();
    }

    @After
    public void close() {
        decoder.closeSharedObject();
    }

    /** NV21 frame: luminance plane of the given grey with the QR code (if any) drawn in black, grey chroma. */
    private static byte[] frame(String text, int grey) throws Exception {
        // NV21 is a full Y plane of W*H bytes followed by interleaved chroma at a quarter of the
        // resolution, W*H/2 bytes: 640*480*3/2 = 460800.
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, 0, W * H, (byte) grey);
        // 128 is neutral chroma, so the image carries only the grey levels of the Y plane.
        Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        if (text != null) {
            // The 300x300 matrix includes the white quiet zone; only its dark modules are drawn
            // below.
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < m.getHeight(); y++) {
                for (int x = 0; x < m.getWidth(); x++) {
                    if (m.get(x, y)) {
                        // Centres the code: x runs from 170 to 469, since (640-300)/2 = 170, and y
                        // runs from 90 to 389, since (480-300)/2 = 90. All writes stay inside the
                        // Y plane.
                        nv21[(y + 90) * W + x + 170] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    private Camera camera() {
        // Reaches the decoder's private camera through two reflected fields, mDevice and then
        // mCamera; renaming either breaks every test.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(decoder, "mDevice"), "mCamera");
    }

    private void preview(byte[] frame) {
        // Runs the decoder's preview callback with these bytes as if the camera had captured them.
        shadowOf(camera()).invokePreviewCallback(frame);
    }

    /** Waits for a callback while moving Robolectric's clock on, so that the decode timeout can fall due. */
    private String nextEvent() throws InterruptedException {
        // Up to 100 rounds, each waiting up to 100 ms of real time and then idling 100 ms of
        // looper time; returns null if nothing arrives.
        for (int i = 0; i < 100; i++) {
            String event = events.poll(100, MILLISECONDS);
            if (event != null) {
                return event;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return null;
    }

    @Test
    public void decodesBarcodeInPreviewFrame() throws Exception {
        // the decode thread is held, so the frame waits there: the camera gets its buffer back only after the decode
        CountDownLatch held = new CountDownLatch(1);
        // Occupies the decode handler's thread until the latch opens, so the next frame queues
        // behind this task.
        decoder.mDecodeHandler.post(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
            }
        });
        decoder.startDecoding();
        byte[] f = frame("PART-0042", 255);
        preview(f);
        // The buffers the decoder has handed back with addCallbackBuffer; the frame is absent
        // while its decode is still pending.
        List<byte[]> buffers = shadowOf(camera()).getAddedCallbackBuffers();
        assertFalse(buffers.contains(f));
        held.countDown();
        // Opening the latch lets the queued frame decode; the result's data is the encoded text.
        assertEquals("PART-0042", nextEvent());
        // A single successful decode ends the decoding session.
        assertFalse(decoder.isDecoding());
        // The buffer can come back after the callback has fired, so this polls for up to 50 × 20
        // ms = 1 s.
        for (int i = 0; i < 50 && !buffers.contains(f); i++) {
            Thread.sleep(20);
        }
        assertTrue(buffers.contains(f));
    }

    @Test
    public void frameWithoutReadableBarcodeTimesOut() throws Exception {
        decoder.startDecoding();
        // An all-white frame with no code, so after 300 ms the timeout callback reports.
        preview(frame(null, 255));
        assertEquals("timeout", nextEvent());
        assertFalse(decoder.isDecoding());

        // with auto exposure on, a frame darker than the default illumination is not decoded
        decoder.setAutoExposureOn(true);
        // The receiver registered for this action starts decoding when the broadcast arrives.
        decoder.registerTriggers("scan.TRIGGER");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("scan.TRIGGER"));
        // Broadcasts are delivered on the main looper, so the receiver runs only when the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(decoder.isDecoding());
        // The same code drawn on a grey-40 background, darker than the frames that decode above.
        preview(frame("PART-0042", 40));
        assertEquals("timeout", nextEvent());
    }
}
