package camera.scan;

/** Stops the camera preview on the camera thread. */
public class StopPreviewRunnable implements Runnable {
    private final CameraDecoder.Camera1Controller controller;

    public StopPreviewRunnable(CameraDecoder.Camera1Controller controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.stopCameraPreviewSynchronous();
    }
}
