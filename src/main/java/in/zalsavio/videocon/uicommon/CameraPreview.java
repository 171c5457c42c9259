package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import in.zalsavio.videocon.restclient.UrnBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Surface showing the preview of an open camera, turned to match the screen. It picks the preview
 * and video sizes closest to its parent's shape and saves pictures and recordings as attachment
 * files. The camera itself is opened and released by the caller.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraPreview";

    /**
     * Attachment media types, as passed to getAttachmentMediaFile.
     */
    static final int MEDIA_TYPE_IMAGE = 1;
    static final int MEDIA_TYPE_VIDEO = 2;
    static final int MEDIA_TYPE_AUDIO = 3;

    /**
     * Flash modes as CameraAttachmentFragment.resetFlashMode reads them.
     */
    static final int FLASH_MODE_ON = 1;
    static final int FLASH_MODE_OFF = 2;
    static final int FLASH_MODE_AUTO = 3;

    private final Camera mCamera;
    private final ViewGroup mParent;
    private int mCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean mSurfaceDestroyed;

    public CameraPreview(Context context, Camera camera, ViewGroup parent) {
        super(context);
        mCamera = camera;
        mParent = parent;
        getHolder().addCallback(this);
    }

    public void setCameraId(int cameraId) {
        mCameraId = cameraId;
    }

    /**
     * True once the preview surface is gone; the camera must not be driven through it then.
     */
    public boolean isCameraSurfaceDestroyed() {
        return mSurfaceDestroyed;
    }

    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceDestroyed = false;
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (holder.getSurface() == null) {
            return;
        }
        try {
            mCamera.stopPreview();
        } catch (Exception ignored) {
            // The preview was not running.
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size previewSize = getClosestSize(parameters.getSupportedPreviewSizes(), width, height);
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
                mCamera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "surfaceChanged : " + e.getLocalizedMessage());
        }
        startPreview(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceDestroyed = true;
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.setDisplayOrientation(getDisplayOrientation());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "startPreview : " + e.getLocalizedMessage());
        }
    }

    /**
     * The supported video size closest in shape and size to the parent view, used for recording.
     */
    public Camera.Size getVideoSize() {
        Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        if (sizes == null) {
            // The camera records at its preview sizes.
            sizes = parameters.getSupportedPreviewSizes();
        }
        Camera.Size size = getClosestSize(sizes, mParent.getWidth(), mParent.getHeight());
        return size != null ? size : parameters.getPreviewSize();
    }

    /**
     * Degrees a recording or picture has to be turned to show upright on this screen.
     */
    public int getVideoOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees = getScreenRotationDegrees();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Degrees the preview has to be turned on this screen; the front camera's preview is mirrored.
     */
    private int getDisplayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        int degrees = getScreenRotationDegrees();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            int result = (info.orientation + degrees) % 360;
            return (360 - result) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private int getScreenRotationDegrees() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager != null ? windowManager.getDefaultDisplay().getRotation() : Surface.ROTATION_0;
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Sizes are given by the camera in landscape; a portrait view is compared turned. The size
     * with the nearest aspect ratio wins, and of equal ratios the one nearest in height.
     */
    static Camera.Size getClosestSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        if (width <= 0 || height <= 0) {
            return sizes.get(0);
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        double targetRatio = (double) longSide / shortSide;
        Camera.Size best = null;
        double bestRatioDiff = Double.MAX_VALUE;
        int bestHeightDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratioDiff = Math.abs((double) Math.max(size.width, size.height) / Math.min(size.width, size.height) - targetRatio);
            int heightDiff = Math.abs(Math.min(size.width, size.height) - shortSide);
            if (ratioDiff < bestRatioDiff - 0.01 || (Math.abs(ratioDiff - bestRatioDiff) <= 0.01 && heightDiff < bestHeightDiff)) {
                best = size;
                bestRatioDiff = ratioDiff;
                bestHeightDiff = heightDiff;
            }
        }
        return best;
    }

    /**
     * Writes the JPEG data as a new image attachment, turned upright for this screen. Returns its
     * path, or null when it could not be written.
     */
    public String saveImage(byte[] data, Camera camera) {
        if (data == null) {
            return null;
        }
        File file = getAttachmentMediaFile(getContext(), MEDIA_TYPE_IMAGE);
        if (file == null) {
            return null;
        }

        byte[] jpeg = data;
        int orientation = getVideoOrientation();
        if (orientation != 0) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(orientation);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                rotated.compress(Bitmap.CompressFormat.JPEG, 90, out);
                jpeg = out.toByteArray();
            }
        }

        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            Log.e(TAG, "saveImage : " + e.getLocalizedMessage());
            return null;
        }
        return file.getPath();
    }

    /**
     * A finished recording is handed to the media scanner, so its size and duration are known to
     * the media store from then on.
     */
    public void saveVideo(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        MediaScannerConnection.scanFile(getContext().getApplicationContext(),
                new String[]{file.getPath()}, new String[]{"video/mp4"}, null);
    }

    /**
     * A new file in the attachment directory for an image (1, .jpg), a video (2, .mp4) or an audio
     * recording (3, .3gp), named by the time it is made. Null when the directory cannot be made
     * or the type is unknown.
     */
    public static File getAttachmentMediaFile(Context context, int type) {
        if (context == null) {
            return null;
        }
        String prefix;
        String extension;
        switch (type) {
            case MEDIA_TYPE_IMAGE:
                prefix = "IMG_";
                extension = ".jpg";
                break;
            case MEDIA_TYPE_VIDEO:
                prefix = "VID_";
                extension = ".mp4";
                break;
            case MEDIA_TYPE_AUDIO:
                prefix = "AUD_";
                extension = ".3gp";
                break;
            default:
                return null;
        }
        File directory = new File(UrnBuilder.getAttachmentDirectory(context));
        if (!directory.isDirectory() && !directory.mkdirs()) {
            Log.e(TAG, "Could not create " + directory);
            return null;
        }
        // Milliseconds keep the fragments of a paused recording apart.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return new File(directory, prefix + timeStamp + extension);
    }

    /**
     * The next flash mode of the button: automatic, then on, then off, then automatic again.
     */
    public static int toggleFlashMode(int flashMode) {
        switch (flashMode) {
            case FLASH_MODE_AUTO:
                return FLASH_MODE_ON;
            case FLASH_MODE_ON:
                return FLASH_MODE_OFF;
            default:
                return FLASH_MODE_AUTO;
        }
    }
}
