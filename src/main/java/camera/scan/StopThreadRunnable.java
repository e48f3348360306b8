package camera.scan;

import android.os.HandlerThread;

/** Ends the decoder's background thread once the work already queued on it is done. */
public class StopThreadRunnable implements Runnable {
    private final CameraDecoder decoder;
    private final HandlerThread thread;

    public StopThreadRunnable(CameraDecoder decoder, HandlerThread thread) {
        this.decoder = decoder;
        this.thread = thread;
    }

    @Override
    public void run() {
        Logger.debug("DL", "stopping " + thread.getName() + " of " + decoder);
        thread.quitSafely();
    }
}
