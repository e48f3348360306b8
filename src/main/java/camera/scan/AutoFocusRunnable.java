package camera.scan;

/** Starts one auto focus run of the camera. */
public class AutoFocusRunnable implements Runnable {
    private final CameraDecoder.Camera1Controller controller;

    public AutoFocusRunnable(CameraDecoder.Camera1Controller controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.startAutoFocus();
    }
}
