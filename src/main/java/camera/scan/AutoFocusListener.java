package camera.scan;

import android.hardware.Camera;

/** When a focus run ends, clears the focusing flag and schedules the next run while the preview is on. */
public class AutoFocusListener implements Camera.AutoFocusCallback {
    private final CameraDecoder decoder;
    private final CameraDecoder.Camera1Controller controller;

    public AutoFocusListener(CameraDecoder decoder, CameraDecoder.Camera1Controller controller) {
        this.decoder = decoder;
        this.controller = controller;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        Logger.debug("DL.Camera1", "onAutoFocus(" + success + ")");
        controller.clearFlag();
        if (controller.isCameraOpen()) {
            decoder.autoFocus();
        }
    }
}
