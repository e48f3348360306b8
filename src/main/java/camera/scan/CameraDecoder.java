/*
 * Drives an Android Camera1 preview and feeds its NV21 frames to DecodeEngine, as one shared
 * instance that owns five HandlerThreads. Preview frames land in one preallocated callback buffer
 * in onPreviewFrame. While decoding is on, each frame is posted to the decode thread, where
 * decodeFrame optionally measures exposure, decodes, saves images by SaveMode and reports success
 * through DecodeCallback, then hands the buffer back to the camera. Two timers watch the work:
 * DecodeWaiter calls DecodeEngine.kill() when one frame takes KILL_TIME or longer, and
 * DecodeTimeOutRunnable ends or signals a session with no result after DECODE_TIMEOUT_INTERVAL.
 * Opening and releasing the camera run on the camera thread, coordinated by mCameraReleasedLocker
 * and a latch, while mDecodeDoneLocker records whether a session timeout is armed.
 */
package camera.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.imagealgorithmlab.barcode.AEMgr;
import com.imagealgorithmlab.barcode.AEResult;
import com.imagealgorithmlab.barcode.DecodeEngine;
import com.imagealgorithmlab.barcode.DecodeResult;
import com.imagealgorithmlab.barcode.ImageSaver;
import com.imagealgorithmlab.barcode.SaveMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The single instance holds all state; getinstance creates it and closeSharedObject tears it down,
 * after which every method that calls checkNotClosed throws IllegalStateException until
 * getinstance builds a new one.
 */
public class CameraDecoder {
    /**
     * Set by getinstance and cleared by closeSharedObject; checkNotClosed reads it, so
     * closeSharedObject clears it only after its own guarded calls have run.
     */
    private static CameraDecoder instance = null;
    /** how long the decode waiter waits before killing the decode engine */
    private long KILL_TIME = 300;
    /**
     * The default illumination average is 50
     */
    private int mDefaultIllumAvg = 50, mBaseIllumAvg = mDefaultIllumAvg;
    /**
     * The value of the currently calculated average.
     */
    private int mCurIllum = mDefaultIllumAvg;
    /** how long to wait for the camera to be released before opening it */
    private long mCameraOpenTimeout = 5000;

    /** how long to wait for the camera to open */
    private long mCameraOpeningTimeout = 1500;
    private long mCameraWaiterInterval = 100;
    private long mRetryOpenFailedPeriod = 50;
    /** how long to wait before auto focus */
    private long mAutoFocusThreadSleepMS = 500;

    /** delay after which a decode without result is treated as timed out */
    private long DECODE_TIMEOUT_INTERVAL = 2000;
    /** background thread used to initialize/release the camera */
    private HandlerThread mBackgroundThread;
    /**
     * Looper of the camera thread; openCamera and the async branches of stopPreview and
     * releaseCamera post their work here, and postToCameraThread drops a runnable with only a log
     * line when this is null.
     */
    private Handler mCameraBackgroundHandler;
    /** thread that runs the decode time out check */
    private HandlerThread mDecodeTimeOutThread;
    /**
     * Holds the pending DecodeTimeOutRunnable; decodeFrame clears its queue on a successful decode
     * so no timeout fires afterwards.
     */
    private Handler mDecodeTimeOutHandler;
    /** thread for saving images */
    private HandlerThread mImageHandlerThread;
    Handler mImageRunnableHandler;
    /** thread that decodes the frames */
    private HandlerThread mDecodeThread;
    /**
     * Queue of FrameDecodeTask on one thread, so frames are decoded one after another and never in
     * parallel; decodeFrame empties it after every frame.
     */
    Handler mDecodeHandler;
    /** thread that kills a decode taking too long */
    private HandlerThread mTimeOutThread;
    /**
     * Runs each DecodeWaiter on its own thread, apart from the decode thread, so it can time a
     * decode that is still blocked inside DecodeEngine.decode.
     */
    private Handler mTimeOutHandler;
    /** the decode callback */
    private DecodeCallback m_DecodeCallback;
    /** decode timeout callback */
    TimeoutCallback mDecodeTimeOutCallback;
    /**
     * Set by startDecoding; decodeFrame subtracts it to report allTime, the time from the start
     * request to a successful result across all frames tried.
     */
    private long mStartTime;
    /** lock for decoding */
    private ConditionVariable mDecodeDoneLocker;
    /**
     * Requested aimer, torch and auto exposure settings; they are only stored here, and
     * startDecoding, stopDecoding and the timeout path switch AEMgr on and off according to them.
     */
    private boolean isAimOn;
    private boolean isTorchOn;
    private boolean isAutoExposureOn;
    private Context mContext;
    private SaveMode mImgSaveMode;

    /** vibrator instance */
    private Vibrator vibrator;

    /**
     * Only Focus_Normal is applied by setFocusMode, which writes this field only when a focus mode
     * was actually set; startPreview reapplies it each time the preview starts.
     */
    private FocusMode mFocusMode;
    /** for resolution of the preview */
    private Resolution mResolution;
    /** as SurfaceTexture can't be null, use a dummy object */
    private SurfaceTexture previewTexture;

    /** Used when camera is closed */
    ConditionVariable mCameraReleasedLocker;
    private Object mQueueLock = new Object();
    private Object mProcessLock = new Object();
    /**
     * Main-thread handler; stopBackgroundThread posts through it and then sets it to null, so
     * later postToUiThread calls only log.
     */
    private Handler mUiThreadHandler;
    private Handler mHandler;
    /**
     * The no-argument Handler binds to the looper of the thread running the constructor, so the
     * first getinstance call must come from a thread with a Looper; auto focus runnables then run
     * on that thread.
     */
    private Handler mAutoFocusHandler;
    /** the receiver to get the desired trigger */
    private BroadcastReceiver mTriggerReceiver = new BroadcastReceiver() {
        // Runs on the thread that delivers broadcasts for the registering context; a trigger that
        // arrives while the camera is closed is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mDevice.isCameraOpen() == false) {
                return;
            }
            // Single-shot mode only starts a session, which ends itself on a result or on timeout;
            // continuous mode toggles, so a second trigger stops a running session.
            if (isSingleShotMode()) {
                startDecoding();
            } else if (isContinuousMode()) {
                if (isDecoding()) {
                    stopDecoding();
                } else {
                    startDecoding();
                }
            }
        }
    };

    /** flag indicating the receiver has been registered */
    private boolean isRegisterReceiver = false;
    /** preview callback buffer, large enough for a 4160x3120 NV21 frame, the largest resolution */
    private final byte[] m_ByteBuffer = new byte[4160 * 3120 * 3 / 2];

    /** the camera controller use Camera API */
    private CameraController mDevice;
    /**
     * Passed as the sync flag to stopPreview and releaseCamera; false means closeCamera and
     * stopCameraPreview hand the stop and release work to the camera thread and return without
     * waiting.
     */
    private boolean keep;
    /** the camera type for now */
    private CameraType mCamType;
    /** used to determine if preview is on */
    private boolean mPreviewOn;
    /** check whether the camera is previewing */
    private boolean mPreviewStarted;
    /**
     * Exactly one of these is true: the constructor and both setters always write the pair
     * together, and single shot is the default.
     */
    private boolean singleShotMode;
    private boolean continuousMode;
    /** time it took to open the camera */
    private long mOpenCameraCostMs = 0;
    /**
     * Owns flash, aimer and auto exposure state; enableTorch, enableAimer and their opposites only
     * forward to it, and decodeFrame asks it for each frame's illumination.
     */
    private AEMgr mAeManager;

    /**
     * The threads are started before the controller is created because Camera1Controller posts to
     * their handlers; all brightness fields start at 50, so the decode gate in decodeFrame passes
     * until auto exposure changes mCurIllum.
     */
    private CameraDecoder(final Context context) {
        mContext = context;
        keep = false;
        mResolution = Resolution.Resolution_1280x800;
        mCameraReleasedLocker = new ConditionVariable(/* initiallyOpen= */true);
        mDecodeDoneLocker = new ConditionVariable(/* initiallyOpen= */true);
        mCamType = CameraType.Camera0;
        mPreviewOn = false;
        mPreviewStarted = false;
        isTorchOn = false;
        isAimOn = false;
        isAutoExposureOn = false;
        mFocusMode = FocusMode.Focus_Normal;
        mCurIllum = mDefaultIllumAvg = mBaseIllumAvg;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        previewTexture = new SurfaceTexture(0xA);
        mUiThreadHandler = new Handler(Looper.getMainLooper());
        mHandler = new Handler(Looper.getMainLooper());
        mAutoFocusHandler = new Handler();
        // Starts the camera and decode threads, then the DecodeWaiter thread, the image thread and
        // the decode-timeout thread; each start method returns early when its thread already
        // exists.
        startBackgroundThread();
        startRecOverTimeThread();
        startImageRunnableThread();
        startDecodeTimeOutThread();
        mDevice = new Camera1Controller();
        mAeManager = new AEMgr();
        mAeManager.initialize(0, mBaseIllumAvg, 0, 56, 90);
        mImgSaveMode = SaveMode.NOTSAVE;
        singleShotMode = true;
        continuousMode = false;
    }

    /**
     * Lazy and unsynchronized, so the first call must not race with another; the Context from the
     * first call is kept, and later arguments are ignored while the instance lives.
     */
    public static CameraDecoder getinstance(Context context) {
        if (instance == null) {
            instance = new CameraDecoder(context);
        }
        return instance;
    }

    /**
     * Registers a receiver that starts or stops decoding when one of the given actions is broadcast.
     *
     * @param triggers the broadcast actions
     */
    public void registerTriggers(String... triggers) {
        // All actions go into one filter for one receiver, so any of them runs the same start or
        // toggle logic.
        IntentFilter intentFilter = new IntentFilter();
        for (String trigger : triggers) {
            intentFilter.addAction(trigger);
        }
        mContext.registerReceiver(mTriggerReceiver, intentFilter);
        isRegisterReceiver = true;
    }

    /**
     * unregister receivers
     */
    public void unregisterTriggers() {
        // The flag keeps a second call, or a call without registerTriggers, from reaching
        // unregisterReceiver with an unregistered receiver, which throws IllegalArgumentException.
        if (isRegisterReceiver) {
            mContext.unregisterReceiver(mTriggerReceiver);
            isRegisterReceiver = false;
        }
    }

    /**
     * Set the default luminance value.
     *
     * @param illumAvg
     */
    public void setDefaultIllumAvg(int illumAvg) {
        // Base and current values are reset as well, so after this call the decode gate compares
        // equal values and passes until auto exposure measures a frame.
        mDefaultIllumAvg = illumAvg;
        mBaseIllumAvg = mCurIllum = mDefaultIllumAvg;
    }

    /**
     * For single-shot mode
     */
    public void setSingleShotMode() {
        singleShotMode = true;
        continuousMode = false;
    }

    /**
     * For continuous mode
     */
    public void setContinuousMode() {
        singleShotMode = false;
        continuousMode = true;
    }

    /**
     * get the value of camera
     *
     * @return Camera0/Camera1/Camera2
     */
    public int getCameraId() {
        return mCamType.getVal();
    }

    /**
     * whether decoding is in progress
     *
     * @return true while decoding
     */
    public boolean isDecoding() {
        // Reads the controller's mIsDecoding, which startDecoding sets and which stopDecoding, a
        // successful decode or a single-shot timeout clears.
        return mDevice.isDecoding();
    }

    /**
     * for single-shot mode
     *
     * @return true mean now is in single-shot mode
     */
    public boolean isSingleShotMode() {
        return singleShotMode;
    }

    /**
     * for continuous mode
     *
     * @return true mean now is in continuous mode
     */
    public boolean isContinuousMode() {
        return continuousMode;
    }

    /**
     * switch to the save mode
     *
     * @param mode the save mode
     */
    public void setSaveMode(SaveMode mode) {
        mImgSaveMode = mode;
    }

    /**
     * get the current save mode
     *
     * @return the save mode now
     */
    public SaveMode getSaveMode() {
        return mImgSaveMode;
    }

    /**
     * Set the condition that kill the decode thread
     *
     * @param KILL_TIME
     */
    public void setKILL_TIME(long KILL_TIME) {
        // Read by each DecodeWaiter when it runs, so a change applies from the next decoded frame.
        this.KILL_TIME = KILL_TIME;
    }

    /**
     * set the decode timeout interval
     *
     * @param timeoutInterval
     */
    public void setDecodeTimeOutInterval(long timeoutInterval) {
        // Read when decodeFrame arms a timeout, so a change applies to the next session and not to
        // one already armed.
        DECODE_TIMEOUT_INTERVAL = timeoutInterval;
    }

    public void enableTorch() {
        // Only the AEMgr flash state changes here; isTorchOn, set by setTorchOn, decides whether
        // startDecoding and the stop and timeout paths call this.
        mAeManager.setFlashOn(true);
    }

    public void disableTorch() {
        mAeManager.setFlashOn(false);
    }

    public void enableAimer() {
        mAeManager.setAimerOn(true);
    }

    public void disableAimer() {
        mAeManager.setAimerOn(false);
    }

    /**
     * get the main thread handler and post it
     */
    private void postToUiThread(Runnable runnable) {
        if (mUiThreadHandler != null) {
            Logger.debug("DL", "this.mBackgroundHandler.post(runnable):" + runnable);
            mUiThreadHandler.post(runnable);
        } else {
            Logger.debug("DL", "mBackgroundHandler is null!");
        }
    }

    /**
     * Get the camera thread handler and post it
     */
    private void postToCameraThread(Runnable runnable) {
        if (mCameraBackgroundHandler != null) {
            Logger.debug("DL", "this.mCameraBackgroundHandler.post(runnable):" + runnable);
            mCameraBackgroundHandler.post(runnable);
        } else {
            Logger.debug("DL", "mCameraBackgroundHandler is null!");
        }
    }

    /**
     * Get the camera open cost time
     */
    public long getOpenCameraCostMs() {
        return mOpenCameraCostMs;
    }

    public void autoFocus() {
        // The focus request runs after mAutoFocusThreadSleepMS on the auto focus handler's thread,
        // not on the caller's thread.
        checkNotClosed();
        mDevice.scheduleAutoFocus();
    }

    public void closeSharedObject() {
        // Order matters: the camera is closed and the receiver removed while instance is still
        // set, so the checkNotClosed calls inside closeCamera pass, and instance is cleared last.
        // quitSafely lets messages already due run and drops delayed ones.
        Logger.debug("DL", "closeSharedObject()");
        checkNotClosed();
        closeCamera();
        unregisterTriggers();
        stopBackgroundThread();
        mDecodeThread.quitSafely();
        mImageHandlerThread.quitSafely();
        mDecodeTimeOutThread.quitSafely();
        mTimeOutThread.quitSafely();
        instance = null;
    }

    public FocusMode getFocusMode() {
        return mFocusMode;
    }

    /**
     * Each constant maps to a width and height in resolutionToSize; every listed size fits the
     * preview buffer m_ByteBuffer.
     */
    public enum Resolution {
        Resolution_1920x1080, Resolution_1280x720, Resolution_640x480, Resolution_1208x800, Resolution_1280x800, Resolution_1280x960,Resolution_4160x3120, Resolution_352x288
    }

    /**
     * The value is the Camera1 camera index; hasCamera and openCameraSynchronous match these
     * constants to indexes 0, 1 and 2.
     */
    public enum CameraType {
        Camera0(0), Camera1(1), Camera2(2);
        private int mVal;

        private CameraType(int val) {
            mVal = val;
        }

        public int getVal() {
            return mVal;
        }
    }

    /**
     * setFocusMode applies only Focus_Normal; any other constant returns false and leaves
     * mFocusMode unchanged.
     */
    public enum FocusMode {
        Focus_Normal, Focus_Fix_Normal, Focus_Far, Focus_Fix_Far
    }

    /** preview size; the values are shared by all instances */
    public static class Size {
        /**
         * Written by every Size constructor, so after resolutionToSize these hold the last
         * requested resolution, which setResolution and submitFrame then read.
         */
        public static int width;
        public static int height;

        public Size(int width, int height) {
            Size.width = width;
            Size.height = height;
        }

        @Override
        public String toString() {
            return width + "x" + height;
        }

        @Override
        public boolean equals(Object o) {
            boolean equal = false;
            if (o != null && o instanceof Size) {
                Size other = (Size) o;
                if (width == other.width && height == other.height) {
                    equal = true;
                }
            }
            return equal;
        }
    }

    /**
     * When reached through FrameDecodeTask, onDecodeSuccess runs on the decode thread after
     * decoding has already been stopped; it must be set before the first success, since
     * decodeFrame calls it without a null check.
     */
    public interface DecodeCallback {
        void onDecodeSuccess(DecodeResult decodeSuccessMessage);
    }

    /**
     * onTimeout runs on the decode-timeout thread, once for each session that passes
     * DECODE_TIMEOUT_INTERVAL while still decoding.
     */
    public interface TimeoutCallback {
        void onTimeout();
    }

    /**
     * Device interface the outer class delegates to; Camera1Controller is the implementation the
     * constructor creates.
     */
    private interface CameraController {

        boolean openCamera();

        void startPreview();

        void stopPreview(boolean sync);

        void releaseCamera(boolean sync);

        void setResolution(Resolution resolution);

        boolean isCameraOpen();

        boolean setCameraType(CameraType camType);

        void setZoom(int zoom);

        void setExposureCompensation(int exposureCompensation);

        int getMaxZoom();

        void startDecoding();

        void stopDecoding();

        boolean isDecoding();

        void scheduleAutoFocus();
    }

    /**
     * Implements the device side with the Camera1 API and also receives preview frames; mCamera is
     * guarded by mCameraSync, while preview and decoding state is split between this class and the
     * outer fields.
     */
    public class Camera1Controller implements CameraController, Camera.PreviewCallback {
        Camera.AutoFocusCallback autoFocusCB = new AutoFocusListener(CameraDecoder.this, this);
        private android.hardware.Camera mCamera;
        /**
         * Cached from the parameters in openCameraSynchronous and cleared when the camera type
         * changes; setFocusMode reads it, so it needs an open camera.
         */
        private List mSupportedFocusModes;
        private int mNumberOfCameras = 0;
        private boolean mAutoFocus = true;
        /**
         * Guards mCamera across the caller's thread, the camera thread and the decode thread; the
         * decode thread takes it to return a buffer only while a camera exists.
         */
        private final Object mCameraSync = new Object();
        /**
         * Monitor shared by decodeFrame and its DecodeWaiter: decodeFrame sets done and notifies
         * under it, and the waiter checks done and waits under it.
         */
        private final Object mDecodeSync = new Object();
        private List mSupportedFlashModes = null;
        private boolean mIsFocusing = false;
        /**
         * Written by startDecoding and stopDecoding, which a successful decode and the timeout
         * path also call; onPreviewFrame and submitFrame read it before queuing a frame.
         */
        private boolean mIsDecoding = false;
        private volatile boolean isRunning = false;
        /**
         * Index passed to Camera.open; getDisplayOrientation uses it to read that camera's facing
         * and mounting angle.
         */
        private int mCameraId;

        private Camera1Controller() {
        }

        /**
         * Lets the auto focus path mark focusing as finished; stopCameraPreviewSynchronous clears
         * the same flag.
         */
        public void clearFlag() {
            mIsFocusing = false;
        }

        /**
         * Posts a fresh AutoFocusRunnable after mAutoFocusThreadSleepMS, 500 ms by default, on the
         * handler bound to the constructing thread's looper.
         */
        @Override
        public void scheduleAutoFocus() {
            mAutoFocusHandler.postDelayed(new AutoFocusRunnable(this), mAutoFocusThreadSleepMS);
        }

        @Override
        public void onPreviewFrame(byte[] data, android.hardware.Camera cam) {
            // Frames from another camera object, such as one just released, are not decoded, but
            // their buffer is still returned below.
            if (mCamera == cam) {
                Logger.info("DL.Camera1", "onPreviewFrame.onPreviewFrame: startDecoding-" + mIsDecoding);
                // Only one buffer is registered, so while a frame waits in the decode queue the
                // camera has no buffer to fill and delivers no further frames; at most one frame
                // is decoded at a time.
                if (mIsDecoding) {
                    try {
                        // a submitted frame's buffer goes back to the camera once it is decoded
                        if (submitFrame(data)) {
                            return;
                        }
                    } catch (Exception e1) {
                        Logger.info("DL.Camera1", "onPreviewFrame.startDecode():" + e1);
                    }
                }
            }
            // Reached when not decoding, when the post failed or threw, or for a foreign camera;
            // without returning the buffer the camera would stop delivering frames.
            cam.addCallbackBuffer(data);
        }

        /** do release camera */
        @Override
        public void releaseCamera(boolean sync) {
            // The locker is closed while a release is pending; block(1) tests it almost without
            // waiting, so a second request during an async release returns at once. With no camera
            // the locker is opened, so a waiting openCamera is not held until its 5000 ms timeout.
            Logger.debug("DL.Camera1", "releaseCamera(synchronous " + sync + ")");
            if (mCamera == null) {
                Logger.debug("DL.Camera1", "releaseCamera(): camera already closed");
                /**
                 * Prevent stuck in openCamera.
                 */
                mCameraReleasedLocker.open();
                return;
            }
            if (!mCameraReleasedLocker.block(1)) {
                Logger.debug("DL.Camera1", "releaseCamera(): releaseCamera() already pending");
                return;
            }
            // Closing before the release is handed off makes openCamera wait while that release is
            // pending.
            mCameraReleasedLocker.close();
            if (sync) {
                releaseCameraSynchronous();
            } else {
                postToCameraThread(new ReleaseCameraRunnable(this));
            }
        }

        /**
         * Does the whole release on the calling thread: stops the preview, detaches the callback,
         * releases the device and opens mCameraReleasedLocker so openCamera may proceed;
         * exceptions are logged, not thrown.
         */
        public void releaseCameraSynchronous() {
            Logger.debug("DL.Camera1", "releaseCameraSynchronous()");
            try {
                stopCameraPreviewSynchronous();
                synchronized (mCameraSync) {
                    if (mCamera == null) {
                        Logger.debug("DL.Camera1", "releaseCamera(): camera already closed");
                        /**
                         * Prevent stuck in openCamera.
                         */
                        mCameraReleasedLocker.open();
                        return;
                    }
                    mCameraReleasedLocker.close();
                    Logger.debug("DL.Camera1", "mCamera.setPreviewCallbackWithBuffer(null)");
                    // Detaching the callback first keeps frames from reaching onPreviewFrame for a
                    // camera that is being released.
                    mCamera.setPreviewCallbackWithBuffer(null);
                    Logger.debug("DL.Camera1", "mCamera.release()");
                    mCamera.release();
                    mCamera = null;
                    /**
                     * Allow the camera to be opened again
                     */
                    mCameraReleasedLocker.open();
                }
            } catch (Exception e) {
                Logger.debug("DL.Camera1", "Error in releaseCameraSynchronous(): " + e);
            }
        }

        @Override
        public boolean isDecoding() {
            return mIsDecoding;
        }

        /** check whether the camera exists */
        public boolean hasCamera(CameraType camType) {
            // A type counts as present when its index is below the number of cameras; with two
            // cameras Camera0 and Camera1 are found, and Camera2 is not because the loop stops
            // after i = 1.
            boolean isFound = false;
            int numberOfCameras = android.hardware.Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
                android.hardware.Camera.getCameraInfo(i, cameraInfo);
                if (i == 0 && CameraType.Camera0 == camType) {
                    isFound = true;
                    break;
                }
                if (i == 1 && CameraType.Camera1 == camType) {
                    isFound = true;
                    break;
                }
                if (CameraType.Camera2 == camType && i == 2) {
                    isFound = true;
                    break;
                }
            }
            return isFound;
        }

        /**
         * Switching reopens the device: the old camera is stopped and released synchronously, the
         * cached mode lists are cleared, and the new camera is opened, with its preview restarted,
         * only if the old one was open. An unknown type returns false without touching the open
         * camera; a failed reopen returns false with no camera open.
         */
        @Override
        public boolean setCameraType(CameraType camType) {
            if (hasCamera(camType) == false) {
                return false;
            }
            if (mCamType == camType) {
                mCamType = camType;
                return true;
            }

            // Captured before stopPreview clears mPreviewOn and mPreviewStarted.
            boolean wasPreviewing = mPreviewOn || mPreviewStarted;
            boolean wasCameraOpen = (mCamera != null);
            if (wasCameraOpen) {
                stopPreview(/* sync= */true);
                releaseCamera(/* sync= */true);
            }
            mCamType = camType;
            mSupportedFocusModes = null;
            mSupportedFlashModes = null;
            if (wasCameraOpen) {
                if (openCamera() == false) {
                    return false;
                }
                if (wasPreviewing) {
                    startPreview();
                }
            }
            return true;
        }

        /**
         * Besides stopping the preview this turns off flash and aimer, cancels auto focus and then
         * releases the camera, so a stopped preview means a closed camera; with no camera or no
         * started preview it only clears mPreviewOn and returns.
         */
        @Override
        public void stopPreview(boolean sync) {
            Logger.debug("DL.Camera1", "stopCameraPreview(synchronous " + sync + ")");
            // Cleared first so startPreviewIfRequested will not restart the preview, even when the
            // early return below is taken.
            mPreviewOn = false;
            if (mCamera == null || !mPreviewStarted) {
                Logger.debug("DL.Camera1", "stopCameraPreview(): Preview is already stopped");
                return;   // nothing to do here
            }

            /**
             * Stop flashlight
             */
            {
                mAeManager.setFlashOn(false);
            }

            mAeManager.setAimerOn(false);

            mPreviewStarted = false;
            /** stop auto focus */
            mCamera.cancelAutoFocus();
            Logger.debug("DL.Camera1", "cancelled auto focus");

            try {
                if (sync) {
                    stopCameraPreviewSynchronous();
                } else {
                    postToCameraThread(new StopPreviewRunnable(this));
                }
            } catch (Exception e1) {
                Logger.debug("DL.Camera1", "Error in stopCameraPreview(): " + e1);
            }
            // Uses the same sync flag as the stop; in the async case both runnables go to the
            // camera thread's queue in order, the stop first.
            releaseCamera(sync);
        }

        /**
         * Detaches the preview callback before stopping so no frame is delivered mid-stop; nothing
         * happens when the camera is already gone.
         */
        public void stopCameraPreviewSynchronous() {
            Logger.debug("DL.Camera1", "stopCameraPreviewSynchronous()");
            try {
                synchronized (mCameraSync) {
                    if (mCamera == null) {
                        Logger.debug("DL.Camera1", "stopCameraPreviewSynchronous(): mCamera is null!");
                        return;
                    }
                    Logger.debug("DL.Camera1", "mCamera.setPreviewCallbackWithBuffer(null)");
                    mCamera.setPreviewCallbackWithBuffer(null);
                    Logger.debug("DL.Camera1", "mCamera.stopPreview()");
                    mCamera.stopPreview();
                    mIsFocusing = false;
                    isRunning = false;
                }
            } catch (Exception e) {
                Logger.error("DL.Camera1", "Error in stopCameraPreviewSynchronous():", e);
            }
        }

        /**
         * Marks the preview as wanted even if opening fails, opens the camera if needed, then
         * under mCameraSync sets the orientation, starts the preview and reapplies the focus mode;
         * a second call while it runs does nothing.
         */
        @Override
        public void startPreview() {
            Logger.debug("DL.Camera1", "startCameraPreview()");
            mPreviewOn = true;
            isRunning = false;
            if (mPreviewStarted) {
                Logger.debug("DL.Camera1", "startCameraPreview() preview already started");
                return;
            }
            try {
                if (openCamera() == false) {
                    return;
                }
                synchronized (mCameraSync) {
                    int degrees = getDisplayOrientation();
                    Logger.debug("DL.Camera1", "mCamera.setDisplayOrientation(" + degrees + ")");
                    mCamera.setDisplayOrientation(degrees);
                    Logger.debug("DL.Camera1", "mCamera.startPreview()");
                    mCamera.startPreview();
                    mPreviewStarted = true;
                    // Focus is applied after startPreview because startAutoFocus only acts once
                    // mPreviewStarted is true.
                    setFocusMode(mFocusMode);
                }
            } catch (Exception e) {
                Logger.debug("DL.Camera1", "Exception: " + e);
            }
        }

        /**
         * Returns the camera's current focus mode, or null when there is no camera or reading
         * fails, which makes startAutoFocus skip.
         */
        private String getFocus() {
            try {
                return mCamera.getParameters().getFocusMode();
            } catch (Exception e) {
                return null;
            }
        }

        public void startAutoFocus() {
            Logger.debug("DL.Camera1",
                    "startAutoFocus() mCamera=" + mCamera + " mFocusMode=" + mFocusMode + " mPreviewStarted=" + mPreviewStarted);
            // Auto focus is only triggered in FOCUS_MODE_AUTO, since the continuous modes focus by
            // themselves, and it needs a running preview.
            if (mCamera == null || !Camera.Parameters.FOCUS_MODE_AUTO.equals(getFocus()) || mPreviewStarted == false) {
                Logger.debug("DL.Camera1", "Skipping mCamera.autoFocus(autoFocusCallback)");
                return;
            }
            try {
                Logger.debug("DL.Camera1", "mCamera.autoFocus(autoFocusCallBack)");
                mCamera.autoFocus(autoFocusCB);
                mIsFocusing = true;
            } catch (Exception e) {
                Logger.debug("DL.Camera1", "mCamera.autoFocus(autoFocusCallback): " + e);
            }
        }

        @Override
        public void setZoom(int value) {
            Logger.debug("DL.Camera1", "setZoomValue(" + value + ")");
            if (mCamera != null) {
                try {
                    android.hardware.Camera.Parameters param = mCamera.getParameters();
                    // setParameters still runs when zoom is unsupported, writing back unchanged
                    // parameters; a RuntimeException from it is logged and dropped.
                    if (param.isZoomSupported()) {
                        param.setZoom(value);
                    }
                    mCamera.setParameters(param);
                } catch (RuntimeException e) {
                    Logger.debug("DL.Camera1", "Could not set zoom value to " + value + ":" + e);
                }
            }
        }

        @Override
        public void setExposureCompensation(int value) {
            Logger.debug("DL.Camera1", "setZoomValue(" + value + ")");
            if (mCamera != null) {
                try {
                    android.hardware.Camera.Parameters param = mCamera.getParameters();
                    // The value is passed on as given; a RuntimeException from setParameters is
                    // logged and the setting dropped.
                    param.setExposureCompensation(value);
                    mCamera.setParameters(param);
                } catch (RuntimeException e) {
                    Logger.debug("DL.Camera1", "Could not set zoom value to " + value + ":" + e);
                }
            }
        }

        @Override
        public int getMaxZoom() {
            Logger.debug("DL.Camera1", "getMaxZoom()");
            // Stays 0 when no camera is open or the parameters can't be read.
            int value = 0;
            if (mCamera != null) {
                try {
                    android.hardware.Camera.Parameters param = mCamera.getParameters();
                    value = param.getMaxZoom();
                } catch (RuntimeException e) {
                    Logger.debug("DL.Camera1", "Could not get max zoom value to 0:" + e);
                }
            }
            return value;
        }

        @Override
        public void startDecoding() {
            // Only the flag is set; frames are picked up from the next onPreviewFrame.
            mIsDecoding = true;
        }

        @Override
        public void stopDecoding() {
            // Cleared first so onPreviewFrame stops submitting new frames; then aimer, torch and
            // auto exposure are turned off if they were requested.
            mIsDecoding = false;
            if (isAimOn) {
                disableAimer();
            }
            if (isTorchOn) {
                disableTorch();
            }
            if (isAutoExposureOn) {
                mAeManager.endAE();
            }
        }

        /**
         * Sets the focus mode and triggers auto focus where it applies; any failure, including a
         * mode the driver rejects, returns false so setFocusMode can fall back to the next mode.
         */
        private boolean setFocus(String FocusType) {
            try {
                synchronized (mCameraSync) {
                    Camera.Parameters param = mCamera.getParameters();
                    param.setFocusMode(FocusType);
                    mCamera.setParameters(param);
                    startAutoFocus();
                    return true;
                }
            } catch (Exception e) {

            }
            return false;
        }

        /**
         * For Focus_Normal the modes are tried in the order continuous picture, continuous video,
         * auto, and the first that is supported and accepted wins; a camera listing only auto and
         * fixed ends up in auto. If none works, false is returned.
         */
        public boolean setFocusMode(FocusMode focusMode) {
            Logger.debug("DL.Camera1", "setFocus(" + focusMode + ")");
            // Makes sure a camera is open, since mSupportedFocusModes is filled when it opens.
            if (mDevice.openCamera() == false) {
                return false;
            }
            try {
                switch (focusMode) {
                    case Focus_Normal: {
                        if (mSupportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                            Logger.debug("DL.Camera1", "setFocusMode(FOCUS_MODE_CONTINUOUS_PICTURE)");
                            if (setFocus(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                                mFocusMode = focusMode;
                                return true;
                            }
                        }
                        if (mSupportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            Logger.debug("DL.Camera1", "setFocusMode(FOCUS_MODE_CONTINUOUS_VIDEO)");
                            if (setFocus(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                                mFocusMode = focusMode;
                                return true;
                            }
                        }
                        Logger.debug("DL.Camera1", "setFocusMode(FOCUS_MODE_AUTO)");
                        if (mSupportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                            Logger.debug("DL.Camera1", "setFocusMode(FOCUS_MODE_AUTO)");
                            if (setFocus(Camera.Parameters.FOCUS_MODE_AUTO)) {
                                mFocusMode = focusMode;
                                return true;
                            }
                        }
                    }
                    break;

                    default:
                        break;
                }
            } catch (Exception e) {
                Logger.debug("DL.Camera1", "setFocus(" + e + ")");
            }
            return false;
        }

        /**
         * Combines the display rotation with the camera's mounting angle. For a back camera
         * mounted at 90 with the display turned 90: (90 - 90 + 360) % 360 = 0.
         */
        public int getDisplayOrientation() {
            Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int rotation = display.getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(mCameraId, info);
            int result;
            if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera mounted at 270 with rotation 0: (270 + 0) % 360 = 270, then (360 -
                // 270) % 360 = 90 compensates the mirror.
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360; // compensate the mirror
            } else { // back-facing
                result = (info.orientation - degrees + 360) % 360;
            }
            return result;
        }

        @Override
        public boolean isCameraOpen() {
            /** check camera whether null */
            return mCamera != null;
        }

        /**
         * Synchronized on the controller, so one caller opens at a time; when the wait for a
         * pending release times out after mCameraOpenTimeout, only a log line is written and the
         * open is attempted anyway.
         */
        @Override
        public synchronized boolean openCamera() {
            /** wait for a pending release of the camera */
            if (mCameraReleasedLocker.block(mCameraOpenTimeout) == false) {
                Logger.debug("DL.Camera1", "openCamera():Timeout waiting camera to close!");
            }
            /** If mCamera is not null, the camera is already open */
            if (mCamera != null) {
                return true;
            }
            /** On the camera thread itself open directly, otherwise the wait below would block it */
            if (Thread.currentThread() == mBackgroundThread) {
                // The camera thread can't post to itself and wait on the latch, since the task
                // would only run after the wait ends, so it opens directly.
                Logger.debug("DL.Camera1", "openCamera() called on background thread!");
                return openCameraSynchronous();
            }
            boolean opened = false;
            try {
                boolean[] b = new boolean[1];
                CountDownLatch latch = new CountDownLatch(1);
                // The task writes the result into b[0] and counts the latch down when done.
                postToCameraThread(new OpenCameraTask(this, b, latch));
                Logger.debug("DL.Camera1", "Waiting for camera to open...");
                // After mCameraOpeningTimeout, 1500 ms by default, the wait ends even if the task
                // has not run; b[0] is then still false and false is returned, while the task may
                // still open the camera, and a later call then finds mCamera set and returns true.
                latch.await(mCameraOpeningTimeout, TimeUnit.MILLISECONDS);
                Logger.debug("DL.Camera1", "b[0]: " + b[0] + " this.mCamera:" + mCamera);
                if (b[0] && mCamera != null) {
                    opened = true;
                }
                return opened;
            } catch (InterruptedException e) {
                Logger.debug("DL.Camera1", "Timeout waiting for camera to open");
                return false;
            }
        }

        /**
         * Opens the camera whose index matches mCamType and wires the single preview buffer, the
         * dummy texture and the stored resolution, returning whether a camera is now held; if the
         * index is not below the camera count, nothing is opened and false is returned.
         */
        private boolean openCameraSynchronous() {
            Logger.debug("DL.Camera1", "openCameraSynchronous()");
            /** Lock camera thread */
            synchronized (mCameraSync) {
                /**
                 * 获取摄像头个数
                 */
                int numberOfCameras = android.hardware.Camera.getNumberOfCameras();
                /** For the number of camera */
                for (int cameraId = 0; cameraId < numberOfCameras; cameraId++) {
                    android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
                    android.hardware.Camera.getCameraInfo(cameraId, cameraInfo);
                    Logger.debug("DL.Camera1", "cameraInfo.facing == " + cameraInfo.facing + "  this.mCameraType == " + mCamType);
                    /** If camera ID is equal to the camera ID, instantiated camera */
                    if ((cameraId == 0 && mCamType == CameraType.Camera0) || (cameraId == 1 && mCamType == CameraType.Camera1)
                            || (mCamType == CameraType.Camera2 && cameraId == 2)) {
                        Logger.debug("DL.Camera1", "mCamera = Camera.open(" + cameraId + ")");
                        try {
                            /** open camera */
                            mCamera = android.hardware.Camera.open(cameraId);
                            if (mCamera != null) {
                                mCameraId = cameraId;
                                Camera.Parameters param = mCamera.getParameters();
                                mSupportedFlashModes = param.getSupportedFlashModes();
                                mSupportedFocusModes = param.getSupportedFocusModes();
                                Logger.debug("DL.Camera1", "mCamera.setPreviewCallbackWithBuffer(this)");
                                // The buffered preview callback with one buffer means frames
                                // arrive only while that buffer is with the camera; onPreviewFrame
                                // and FrameDecodeTask hand it back.
                                mCamera.setPreviewCallbackWithBuffer(this);
                                mCamera.addCallbackBuffer(m_ByteBuffer);
                                // Camera1 needs a preview target for frames to flow; the texture
                                // serves in place of a visible surface.
                                mCamera.setPreviewTexture(previewTexture);
                                // Applies the resolution stored while the camera was closed, so
                                // earlier setResolution calls take effect here.
                                setResolution(mResolution);
                                break;
                            }
                            Logger.debug("DL.Camera1", "Could not open camera!");
                            return false;
                        } catch (Exception ex) {
                            Logger.debug("DL.Camera1", "Camera.open(): " + ex);
                            // An exception from Camera.open, for example when the camera is in use
                            // elsewhere, leaves mCamera null, so the method returns false.
                            break;
                        }
                    }
                }
                return mCamera != null;
            }
        }

        /**
         * @param resolution the resolution of the camera
         */
        @Override
        public void setResolution(Resolution resolution) {
            // The choice is always remembered in mResolution; it is applied now only when a camera
            // is open, otherwise on the next open.
            Logger.debug("DL.Camera1", "setDecoderResolution(" + resolution + ")");
            mResolution = resolution;
            if (mCamera != null) {
                try {
                    /** fills Size.width and Size.height */
                    resolutionToSize(resolution);
                    PreviewSizeHelper.prepare(mCamera, Size.width, Size.height);
                    Camera.Parameters param = mCamera.getParameters();
                    Logger.debug("DL.Camera1", "p.setPreviewSize(" + Size.width + ", " + Size.height + ")");
                    param.setPreviewSize(Size.width, Size.height);
                    mCamera.setParameters(param);
                    // The preview size is committed first in its own setParameters call, so a
                    // picture size the camera rejects does not undo it.
                    try {
                        param.setPictureSize(Size.width, Size.height);
                        mCamera.setParameters(param);
                    } catch (Exception e1) {
                        Logger.debug("DL.Camera1", "Could not set picture size to match preview size: " + e1);
                    }
                } catch (Exception e) {
                    Logger.debug("DL.Camera1", "setDecoderResolution(" + resolution + "):" + e);
                }
            }
        }

        /**
         * Runs on the camera thread for openCamera; it records the open time in mOpenCameraCostMs
         * and counts the latch down last, so a waiting caller reads b[0] after it was written.
         */
        public class OpenCameraTask implements Runnable {
            private CountDownLatch latch;
            private boolean[] opened;
            private Camera1Controller owner;

            OpenCameraTask(Camera1Controller owner, boolean[] opened, CountDownLatch latch) {
                this.owner = owner;
                this.opened = opened;
                this.latch = latch;
            }

            @Override
            public void run() {
                Logger.debug("DL.Camera1", "into run() method to open  Camera");
                long start = System.currentTimeMillis();
                this.opened[0] = Camera1Controller.this.openCameraSynchronous();
                Logger.debug("DL", "open camera cost " + (System.currentTimeMillis() - start) + " ms");
                Logger.debug("DL", "this.b[0]: " + this.opened[0] + " Camera1.this.mcamera:" + Camera1Controller.this.mCamera);
                mOpenCameraCostMs = System.currentTimeMillis() - start;
                this.latch.countDown();
            }
        }

        /**
         * Carries one preview frame and its size to the decode thread; the size comes from the
         * static Size fields at submit time.
         */
        public class FrameDecodeTask implements Runnable {
            private byte[] frame;
            private int height;
            private Camera1Controller owner;
            private int width;

            FrameDecodeTask(Camera1Controller owner, byte[] frame, int width, int height) {
                this.owner = owner;
                this.frame = frame;
                this.width = width;
                this.height = height;
            }

            @Override
            public void run() {
                try {
                    Camera1Controller.this.decodeFrame(this.frame, this.width, this.height);
                } finally {
                    // Runs even when decoding throws, so the buffer goes back to the camera
                    // whenever one is still open; after a release the next open registers
                    // m_ByteBuffer again.
                    synchronized (mCameraSync) {
                        if (mCamera != null) {
                            mCamera.addCallbackBuffer(this.frame);
                        }
                    }
                }
            }
        }

        /**
         * Returns true only when a task was queued; Handler.post returns false on a quitting
         * looper, in which case onPreviewFrame returns the buffer itself.
         */
        public boolean submitFrame(byte[] frame) {
            if (mIsDecoding) {
                return mDecodeHandler.post(new FrameDecodeTask(this, frame, Size.width, Size.height));
            }
            return false;
        }

        /** Waits for the decode to finish and kills the decode engine when it takes KILL_TIME or longer */
        public class DecodeWaiter implements Runnable {
            private Object lock;
            /** set under the lock when the decode is over, so a waiter that starts late does not wait */
            private boolean done;

            public DecodeWaiter(Object lock) {
                this.lock = lock;
            }

            @Override
            public void run() {
                long start = System.currentTimeMillis();
                try {
                    synchronized (lock) {
                        // If decodeFrame already set done, the waiter skips waiting; otherwise
                        // decodeFrame's notify or the KILL_TIME limit ends the wait.
                        if (!done) {
                            lock.wait(KILL_TIME);
                        }
                    }
                } catch (InterruptedException e) {
                }
                long end = System.currentTimeMillis() - start;
                Logger.debug("Timeout", "time:" + end);
                // With the default 300 ms, a decode that ends after 120 ms wakes the waiter at
                // about 120 ms and nothing happens; a decode still running wakes it at 300 ms and
                // DecodeEngine.kill() is called.
                if (end >= KILL_TIME) {
                    Logger.debug("kill", "DecodeEngine.kill() and It takes " + end);
                    /** kill the decode thread*/
                    DecodeEngine.kill();
                }
                // Clears any other waiters still queued on the timeout thread.
                if (mTimeOutHandler != null) {
                    mTimeOutHandler.removeCallbacksAndMessages(null);
                }
            }
        }

        /**
         * @param data the raw bytes array
         * @param width image width
         * @param height image height
         */
        public void decodeFrame(byte[] data, int width, int height) {
            // Arms the session timeout once: the first frame finds the locker open, closes it and
            // schedules DecodeTimeOutRunnable, and later frames find it closed and skip. A success
            // or the timeout opens it again, so the next frame arms a new timeout.
            if (mDecodeDoneLocker.block(1)) {
                mDecodeDoneLocker.close();
                mDecodeTimeOutHandler.postDelayed(new DecodeTimeOutRunnable(this), DECODE_TIMEOUT_INTERVAL);
            }
            // A fresh waiter per frame, posted before decoding starts so it can time the decode.
            DecodeWaiter waiter = new DecodeWaiter(mDecodeSync);
            if (mTimeOutHandler != null) {
                mTimeOutHandler.post(waiter);
            }
            // With auto exposure on, the illumination measured for this frame replaces mCurIllum
            // and drives the brightness check below.
            if (isAutoExposureOn) {
                long time = System.currentTimeMillis();
                AEResult autoExposureResult = mAeManager.caculateFrameAE(data, width, height);
                Logger.debug("DL.doDecode", "caculateFrameAE takes " + (System.currentTimeMillis() - time) + "ms");
                Logger.debug("DL.doDecode", "illumAvg:" + autoExposureResult.getIllumAvg());
                mCurIllum = autoExposureResult.getIllumAvg();
            }
            // Frames darker than mDefaultIllumAvg are not decoded and count as failures: with the
            // default 50, a frame measured at 42 is skipped and one at 50 is decoded. With auto
            // exposure off, mCurIllum equals mDefaultIllumAvg, so each frame is decoded.
            long startTime = System.currentTimeMillis();
            DecodeResult result = null;
            /**
             * Decode only when the current average is not below the default value.
             */
            if (mCurIllum >= mDefaultIllumAvg) {
                Logger.debug("DL.doDecode", "currentIllAvg >= defaultIllAvg:" + mCurIllum + ">=" + mDefaultIllumAvg);
                result = DecodeEngine.decode(data, width, height);
            }
            long decodeTime = System.currentTimeMillis() - startTime;
            Logger.info("DL.doDecode", "It takes " + decodeTime + " ms to decode!");
            // Sets done and wakes the waiter under the same lock it checks, so a waiter that has
            // not started yet will not wait.
            synchronized (mDecodeSync) {
                waiter.done = true;
                mDecodeSync.notify();
            }

            // The preview modes save every frame, decoded or not; the fall-through into default
            // only breaks.
            switch (mImgSaveMode) {
                case SAVEPREVIEWLASTBMP:
                case SAVEPREVIEWALLBMP:
                    ImageSaver.save(mContext, data, width, height, mImgSaveMode);
                default:
                    break;
            }
            // A null result or empty data is a failure; the session keeps decoding until the
            // timeout fires or decoding is stopped.
            if (result == null || TextUtils.isEmpty(result.getData())) {
                Logger.info("DL.doDecode", "Decoding is failure:" + result);
            } else {
                /** calculate the time */
                long allTime = System.currentTimeMillis() - mStartTime;
                // Cancels the pending session timeout, and opening the locker lets the next
                // session arm a fresh one.
                mDecodeTimeOutHandler.removeCallbacksAndMessages(null);

                mDecodeDoneLocker.open();

                if (isTorchOn) {
                    disableTorch();
                }
                if (isAimOn) {
                    disableAimer();
                }
                switch (mImgSaveMode) {
                    case SAVEDECODESUCCESSALLBMP:
                    case SAVEDECODESUCCESSLASTBMP:
                        ImageSaver.save(mContext, data, width, height, mImgSaveMode);
                    default:
                        break;
                }

                Logger.info("DL.doDecode", "Decoding is success:" + result.getData());

                result.setDecodeTime(decodeTime);
                result.setAllTime(allTime);
                // Decoding is stopped before the callback runs, so the callback sees isDecoding()
                // false and onPreviewFrame submits no further frame.
                CameraDecoder.this.stopDecoding();
                m_DecodeCallback.onDecodeSuccess(result);
                mDecodeHandler.removeCallbacksAndMessages(null);
            }
            // Runs after every frame, success or not, dropping queued decode tasks and waiters
            // that have not started.
            mDecodeHandler.removeCallbacksAndMessages(null);
            if (mTimeOutHandler != null) {
                mTimeOutHandler.removeCallbacksAndMessages(null);
            }
        }

    }

    /**
     * Fires DECODE_TIMEOUT_INTERVAL after a session's first frame unless a success cancelled it.
     * If still decoding it signals with a vibration and the callback; single-shot mode also ends
     * the session, while continuous mode keeps decoding and turns aimer and torch back on.
     */
    public class DecodeTimeOutRunnable implements Runnable {
        Camera1Controller mController;

        public DecodeTimeOutRunnable(Camera1Controller controller) {
            this.mController = controller;
        }

        @Override
        public void run() {
            Logger.debug("DL", "DecodeTimeOutRunnable.run()");
            if (mController.mIsDecoding) {
                // stopDecoding already turns off aimer, torch and auto exposure when they were
                // requested; the calls below still run in both modes.
                if (isSingleShotMode()) {
                    stopDecoding();
                    if (isAutoExposureOn) {
                        mAeManager.endAE();
                    }
                }
                if (isAimOn) {
                    Logger.debug("DL", "DecodeTimeOutRunnable.run().aimerOff");
                    disableAimer();
                }
                if (isTorchOn) {
                    Logger.debug("DL", "DecodeTimeOutRunnable.run().torchOff");
                    disableTorch();
                }
                // Vibrator pattern: wait 20 ms, vibrate 50 ms, and -1 plays it once without
                // repeating.
                vibrator.vibrate(new long[] { 20, 50 }, -1);
                // Continuous mode goes on decoding, so the aimer and torch switched off above are
                // restored.
                if (isAimOn && isContinuousMode()) {
                    enableAimer();
                }
                if (isTorchOn && isContinuousMode()) {
                    enableTorch();
                }
                if (mDecodeTimeOutCallback != null) {
                    mDecodeTimeOutCallback.onTimeout();
                }
            }
            // Opened even when decoding had already stopped, so the next frame arms a new timeout;
            // in continuous mode without a result this repeats every DECODE_TIMEOUT_INTERVAL, 2000
            // ms by default, while frames keep arriving.
            mDecodeDoneLocker.open();
        }
    }

    /**
     * Stops decoding and the preview, then releases the camera; the last call covers a preview
     * that never started, since stopPreview then returns without releasing. With keep false the
     * work runs on the camera thread and this returns without waiting.
     */
    public synchronized void closeCamera() {
        Logger.debug("DL", "closeCamera()");
        checkNotClosed();
        stopDecoding();
        stopCameraPreview();
        /** release the camera */
        mDevice.releaseCamera(keep);

    }

    /**
     * Tests the static instance, so after closeSharedObject every guarded call throws, even
     * through a reference kept from before.
     */
    private void checkNotClosed() {
        if (instance == null) {
            Logger.debug("DL", "Shared object has already been closed!");
            throw new IllegalStateException("Shared object has already been closed!");
        }
    }

    /**
     * Stop decoding
     */
    public synchronized void stopDecoding() {
        // Synchronized on the instance like closeCamera, so the two don't interleave.
        Logger.debug("DL", "stopDecoding()");
        checkNotClosed();
        mDevice.stopDecoding();
    }

    /**
     * Start to decode
     */
    public void startDecoding() {
        // Turns on the requested aimer, torch and auto exposure, stamps mStartTime and sets the
        // decoding flag; onPreviewFrame then submits frames, and the first decoded frame arms the
        // session timeout.
        if (isAimOn) {
            enableAimer();
        }
        if (isTorchOn) {
            enableTorch();
        }
        if (isAutoExposureOn) {
            mAeManager.beginAE();
        }
        mStartTime = System.currentTimeMillis();
        Logger.debug("DL", "startDecoding()");
        checkNotClosed();
        mDevice.startDecoding();
    }

    /**
     * @param callback
     */
    public void setDecodeCallback(DecodeCallback callback) {
        Logger.debug("DL", "setCallback(" + callback + ")");
        checkNotClosed();
        m_DecodeCallback = callback;
    }

    /**
     * @param resolution
     * @return the size of the resolution
     */
    private Size resolutionToSize(Resolution resolution) {
        // setResolution calls this for its effect on the static Size fields rather than for the
        // returned object; an unexpected constant sets them to 0 by 0.
        Size size;
        switch (resolution) {
            case Resolution_640x480:
                size = new Size(640, 480);
                break;
            case Resolution_1920x1080:
                size = new Size(1920, 1080);
                break;
            case Resolution_1280x720:

                size = new Size(1280, 720);

                break;
            case Resolution_1280x960:
                size = new Size(1280, 960);
                break;
            case Resolution_352x288:
                size = new Size(352, 288);
                break;
            case Resolution_1208x800:
                size = new Size(1208, 800);
                break;
            case Resolution_1280x800:
                size = new Size(1280, 800);
                break;
            case Resolution_4160x3120:
                size=new Size(4160,3120);
                break;
            default:
                Logger.debug("DL", "Unknown value for resolution:" + resolution);
                size = new Size(0, 0);
                break;
        }
        return size;
    }

    /**
     * get the back thread and stop
     */
    public synchronized void stopBackgroundThread() {
        // Only the camera thread is handed to a StopThreadRunnable on the main thread; the field
        // and the main handler are cleared at once, so a second call does nothing.
        Logger.debug("DL", "stopBackgroundThread()");
        if (mUiThreadHandler != null) {
            if (mBackgroundThread != null) {
                Runnable runnable = new StopThreadRunnable(this, mBackgroundThread);
                mUiThreadHandler.post(runnable);
            }
            mUiThreadHandler = null;
            mBackgroundThread = null;
        }
    }

    /**
     * start the camera thread and the decode thread
     */
    public synchronized void startBackgroundThread() {
        // Creates the camera thread, then the decode thread; an existing camera thread returns
        // before the decode thread is checked, and an existing decode thread is kept.
        Logger.debug("DL", "startBackgroundThread()");
        if (mBackgroundThread != null) {
            Logger.debug("DL", "Background thread already started!");
            return;
        }
        mBackgroundThread = new HandlerThread("CameraBackground", Process.THREAD_PRIORITY_BACKGROUND);
        mBackgroundThread.start();
        mCameraBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        Logger.debug("DL", "startDecodeBackgroundThread()");
        if (mDecodeThread != null) {
            Logger.debug("DL", "The Decode thread already started!");
            return;
        }
        mDecodeThread = new HandlerThread("DoDocodeBackground", Process.THREAD_PRIORITY_BACKGROUND);
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
    }

    /**
     * Returns early when the thread exists, so repeated calls keep a single image thread.
     */
    public synchronized void startImageRunnableThread() {
        Logger.debug("DL", "startImageThread()");
        if (mImageHandlerThread != null) {
            Logger.debug("DL", "save Image thread already started!");
            return;
        }
        mImageHandlerThread = new HandlerThread("ImageBackground", Process.THREAD_PRIORITY_BACKGROUND);
        mImageHandlerThread.start();
        mImageRunnableHandler = new Handler(mImageHandlerThread.getLooper());
    }

    /**
     * The callback may be null; DecodeTimeOutRunnable checks it before calling.
     */
    public void setTimeoutCallback(TimeoutCallback callback) {
        Logger.debug("DL", "setTimeoutCallback(" + callback + ")");
        checkNotClosed();
        mDecodeTimeOutCallback = callback;
    }

    /**
     * Thread for DecodeTimeOutRunnable, apart from the decode thread so a timeout can fire while a
     * decode is blocked.
     */
    public synchronized void startDecodeTimeOutThread() {
        Logger.debug("DL", "startDecodeTimeOutThread()");
        if (mDecodeTimeOutThread != null) {
            Logger.debug("DL", "decode time out thread already started!");
            return;
        }
        mDecodeTimeOutThread = new HandlerThread("DecodeTimeOutBackground", Process.THREAD_PRIORITY_BACKGROUND);
        mDecodeTimeOutThread.start();
        mDecodeTimeOutHandler = new Handler(mDecodeTimeOutThread.getLooper());
    }

    /**
     * Thread for DecodeWaiter; it must exist before decoding so each frame's waiter can be timed.
     */
    public synchronized void startRecOverTimeThread() {
        if (mTimeOutThread != null) {
            Logger.debug("DL", "time out thread already started!");
            return;
        }
        mTimeOutThread = new HandlerThread("timeOutThread", Process.THREAD_PRIORITY_BACKGROUND);
        mTimeOutThread.start();
        mTimeOutHandler = new Handler(mTimeOutThread.getLooper());
    }

    /**
     * set the resolution
     * @param resolution
     */
    public void setResolution(Resolution resolution) {
        // The resolution is stored even while the camera is closed and applied on the next open.
        checkNotClosed();
        mDevice.setResolution(resolution);
    }

    /** array list that store the information of camera */
    public List<Camera.CameraInfo> listCameras() {
        // One CameraInfo per index from 0 to getNumberOfCameras() - 1, so the list position equals
        // the camera index that CameraType uses.
        List<Camera.CameraInfo> ret = new ArrayList<Camera.CameraInfo>();
        int numberOfCameras = android.hardware.Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(i, cameraInfo);
            ret.add(cameraInfo);
        }
        return ret;
    }

    public void setZoom(int zoomVal) {
        checkNotClosed();
        mDevice.setZoom(zoomVal);
    }

    public void setExposureCompensation(int exporstureCompensation) {
        checkNotClosed();
        mDevice.setExposureCompensation(exporstureCompensation);
    }

    /**
     * Not guarded by checkNotClosed; returns 0 when no camera is open.
     */
    public int getMaxZoom() {
        return mDevice.getMaxZoom();
    }

    /**
     * Only stores the request; startDecoding and the stop and timeout paths switch the torch from
     * it.
     */
    public void setTorchOn(boolean flag) {
        isTorchOn = flag;
    }

    /**
     * Turning auto exposure off restores the base threshold and sets mCurIllum equal to it, so the
     * brightness check in decodeFrame passes for every frame; turning it on keeps the current
     * values until the first measured frame.
     */
    public void setAutoExposureOn(boolean flag) {
        isAutoExposureOn = flag;
        if (!flag) {
            mDefaultIllumAvg = mBaseIllumAvg;
            mCurIllum = mDefaultIllumAvg;
        }
    }

    public void setAimOn(boolean flag) {
        isAimOn = flag;
    }

    public void setVerbose(boolean enable) {
        if (enable) {
            Logger.setLevel(1);
        } else {
            Logger.setLevel(4);
        }
    }

    /**
     * Switching reopens the camera and restarts the preview if it was running; a missing camera
     * type returns false.
     */
    public boolean setCameraType(CameraType camType) {
        checkNotClosed();
        return mDevice.setCameraType(camType);
    }

    /**
     * Restarts the preview only when it is wanted, mPreviewOn, but not running.
     */
    private void startPreviewIfRequested() {
        Logger.debug("DL", "this.cameraPreviewOn:" + mPreviewOn + " this.mPreviewStarted:" + mPreviewStarted);
        if (mPreviewOn && !mPreviewStarted) {
            startCameraPreview();
        }
    }

    public void startCameraPreview() {
        Logger.debug("DL", "startCameraPreview()");
        checkNotClosed();
        mDevice.startPreview();
    }

    /**
     * With keep false the stop and the release that follows run on the camera thread.
     */
    public void stopCameraPreview() {
        checkNotClosed();
        mDevice.stopPreview(/* sync= */keep);
    }
}
