/*
 * Wraps the controller's synchronous release in a Runnable so it can be posted to the camera
 * thread's queue.
 */
package camera.scan;

/** Releases the camera on the camera thread. */
public class ReleaseCameraRunnable implements Runnable {
    private final CameraDecoder.Camera1Controller controller;

    public ReleaseCameraRunnable(CameraDecoder.Camera1Controller controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.releaseCameraSynchronous();
    }
}
