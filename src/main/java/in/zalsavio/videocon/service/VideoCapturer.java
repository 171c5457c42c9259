package in.zalsavio.videocon.service;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import com.opentok.android.BaseVideoCapturer;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Camera capturer of a video call. It publishes the preview frames of the chosen camera, turned
 * for the screen and mirrored for the front camera, optionally in gray scale. The frame rate and
 * size are the camera's defaults for a call unless a manual configuration is set, which is also
 * how the supported rates and sizes are read for the configuration picker.
 */
public class VideoCapturer extends BaseVideoCapturer implements BaseVideoCapturer.CaptureSwitch,
        Camera.PreviewCallback {

    private static final String TAG = "VideoCapturer";
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;
    private static final int DEFAULT_FPS = 30;
    private static final int BUFFER_COUNT = 3;
    /**
     * The texture only receives the preview, which is never shown; the id is arbitrary.
     */
    private static final int PREVIEW_TEXTURE_ID = 42;

    private final Context mContext;
    private Camera mCamera;
    private int mCameraIndex;
    private SurfaceTexture mSurfaceTexture;
    private boolean mCaptureStarted;
    private boolean mResumeCapture;
    private boolean mGrayScale;
    private boolean mManualCameraConfig;
    private int mConfigFrameRate;
    private int mConfigWidth;
    private int mConfigHeight;
    private int mWidth = DEFAULT_WIDTH;
    private int mHeight = DEFAULT_HEIGHT;
    private int mFps = DEFAULT_FPS;
    private VideoConferenceClient.EventListener mEventListener;

    public VideoCapturer(Context context) {
        mContext = context;
        mCameraIndex = getFrontCameraIndex();
    }

    public void setManualCameraConfig(boolean manualCameraConfig) {
        mManualCameraConfig = manualCameraConfig;
    }

    public void setCameraConfigParameters(int frameRate, int height, int width) {
        mConfigFrameRate = frameRate;
        mConfigHeight = height;
        mConfigWidth = width;
    }

    public void setEventListener(VideoConferenceClient.EventListener eventListener) {
        mEventListener = eventListener;
    }

    @Override
    public void init() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open(mCameraIndex);
        } catch (RuntimeException e) {
            Log.e(TAG, "Camera " + mCameraIndex + " could not be opened: " + e.getLocalizedMessage());
            mCamera = null;
        }
    }

    /**
     * Reports the frame rates and preview sizes the open camera supports to the event listener.
     */
    public void manualConfigureCameraParams() {
        if (mCamera == null || mEventListener == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        mEventListener.onConfigureCamera(parameters.getSupportedPreviewFrameRates(),
                parameters.getSupportedPreviewSizes());
    }

    @Override
    public synchronized int startCapture() {
        if (mCamera == null) {
            return -1;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            int wantedWidth = mManualCameraConfig ? mConfigWidth : DEFAULT_WIDTH;
            int wantedHeight = mManualCameraConfig ? mConfigHeight : DEFAULT_HEIGHT;
            Camera.Size size = getClosestSize(parameters.getSupportedPreviewSizes(), wantedWidth, wantedHeight);
            if (size != null) {
                mWidth = size.width;
                mHeight = size.height;
            }
            parameters.setPreviewSize(mWidth, mHeight);
            parameters.setPreviewFormat(ImageFormat.NV21);
            int[] fpsRange = getFpsRange(parameters.getSupportedPreviewFpsRange(),
                    mManualCameraConfig ? mConfigFrameRate : DEFAULT_FPS);
            if (fpsRange != null) {
                parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
                mFps = fpsRange[1] / 1000;
            }
            mCamera.setParameters(parameters);

            int bufferSize = mWidth * mHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            for (int i = 0; i < BUFFER_COUNT; i++) {
                mCamera.addCallbackBuffer(new byte[bufferSize]);
            }
            mCamera.setPreviewCallbackWithBuffer(this);
            mSurfaceTexture = new SurfaceTexture(PREVIEW_TEXTURE_ID);
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.startPreview();
            mCaptureStarted = true;
            return 0;
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startCapture : " + e.getLocalizedMessage());
            return -1;
        }
    }

    @Override
    public synchronized int stopCapture() {
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.stopPreview();
            } catch (RuntimeException e) {
                Log.e(TAG, "stopCapture : " + e.getLocalizedMessage());
            }
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mCaptureStarted = false;
        return 0;
    }

    @Override
    public void destroy() {
        stopCapture();
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public boolean isCaptureStarted() {
        return mCaptureStarted;
    }

    @Override
    public CaptureSettings getCaptureSettings() {
        CaptureSettings settings = new CaptureSettings();
        settings.fps = mFps;
        settings.width = mWidth;
        settings.height = mHeight;
        settings.format = NV21;
        settings.expectedDelay = 0;
        return settings;
    }

    /**
     * The camera is given up while the call screen is in the background.
     */
    @Override
    public void onPause() {
        mResumeCapture = mCaptureStarted;
        destroy();
    }

    @Override
    public void onResume() {
        if (mResumeCapture) {
            mResumeCapture = false;
            init();
            startCapture();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null) {
            return;
        }
        if (mCaptureStarted) {
            if (mGrayScale) {
                // NV21 holds the brightness of every pixel first; the colour samples after it are
                // set to neutral.
                int lumaSize = mWidth * mHeight;
                Arrays.fill(data, lumaSize, Math.min(data.length, lumaSize + lumaSize / 2), (byte) 128);
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraIndex, info);
            boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            provideByteArrayFrame(data, NV21, mWidth, mHeight, getFrameRotation(info), front);
        }
        camera.addCallbackBuffer(data);
    }

    /**
     * Turns to the next camera, which becomes the published one.
     */
    public void swapCamera() {
        cycleCamera();
    }

    @Override
    public void cycleCamera() {
        int count = Camera.getNumberOfCameras();
        if (count > 1) {
            swapCamera((mCameraIndex + 1) % count);
        }
    }

    @Override
    public int getCameraIndex() {
        return mCameraIndex;
    }

    @Override
    public synchronized void swapCamera(int index) {
        boolean wasStarted = mCaptureStarted;
        destroy();
        mCameraIndex = index;
        init();
        if (wasStarted) {
            startCapture();
        }
    }

    /**
     * Returns whether gray scale is on after the change.
     */
    public boolean toggleGrayScale() {
        mGrayScale = !mGrayScale;
        return mGrayScale;
    }

    public boolean isGrayScaleApplied() {
        return mGrayScale;
    }

    private int getFrameRotation(Camera.CameraInfo info) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager != null ? windowManager.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        int degrees;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private static int getFrontCameraIndex() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The supported size nearest in pixel count to the wanted one.
     */
    private static Camera.Size getClosestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = sizes.get(0);
        long wanted = (long) width * height;
        for (Camera.Size size : sizes) {
            if (size.width == width && size.height == height) {
                return size;
            }
            if (Math.abs((long) size.width * size.height - wanted) < Math.abs((long) best.width * best.height - wanted)) {
                best = size;
            }
        }
        return best;
    }

    /**
     * The supported range (in thousandths of a frame per second) with the highest top rate not
     * above fps, or the lowest range when all are above.
     */
    private static int[] getFpsRange(List<int[]> ranges, int fps) {
        if (ranges == null || ranges.isEmpty()) {
            return null;
        }
        int wanted = fps * 1000;
        int[] best = null;
        int[] lowest = ranges.get(0);
        for (int[] range : ranges) {
            int max = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX];
            if (max <= wanted && (best == null || max > best[Camera.Parameters.PREVIEW_FPS_MAX_INDEX])) {
                best = range;
            }
            if (max < lowest[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]) {
                lowest = range;
            }
        }
        return best != null ? best : lowest;
    }
}
