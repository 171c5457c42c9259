package in.zalsavio.videocon.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.opentok.android.BaseVideoCapturer;

/**
 * Publishes what a view shows, for screen sharing: the view is drawn into a bitmap several times a
 * second and each drawing is handed to the publisher as an ARGB frame.
 */
public class ScreenCapturer extends BaseVideoCapturer {

    private static final int FPS = 15;

    private final View mContentView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mCapturing;
    private boolean mResumeCapture;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private int[] mFrame;

    private final Runnable mNewFrame = new Runnable() {
        @Override
        public void run() {
            if (!mCapturing) {
                return;
            }
            int width = mContentView.getWidth();
            int height = mContentView.getHeight();
            if (width > 0 && height > 0) {
                if (mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height) {
                    mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    mCanvas = new Canvas(mBitmap);
                    mFrame = new int[width * height];
                }
                mContentView.draw(mCanvas);
                mBitmap.getPixels(mFrame, 0, width, 0, 0, width, height);
                provideIntArrayFrame(mFrame, ARGB, width, height, 0, false);
            }
            mHandler.postDelayed(this, 1000 / FPS);
        }
    };

    public ScreenCapturer(View contentView) {
        mContentView = contentView;
    }

    @Override
    public void init() {
    }

    @Override
    public int startCapture() {
        mCapturing = true;
        mHandler.post(mNewFrame);
        return 0;
    }

    @Override
    public int stopCapture() {
        mCapturing = false;
        mHandler.removeCallbacks(mNewFrame);
        return 0;
    }

    @Override
    public void destroy() {
        stopCapture();
        mBitmap = null;
        mCanvas = null;
        mFrame = null;
    }

    @Override
    public boolean isCaptureStarted() {
        return mCapturing;
    }

    @Override
    public CaptureSettings getCaptureSettings() {
        CaptureSettings settings = new CaptureSettings();
        settings.fps = FPS;
        settings.width = mContentView.getWidth();
        settings.height = mContentView.getHeight();
        settings.format = ARGB;
        return settings;
    }

    @Override
    public void onPause() {
        mResumeCapture = mCapturing;
        stopCapture();
    }

    @Override
    public void onResume() {
        if (mResumeCapture) {
            mResumeCapture = false;
            startCapture();
        }
    }
}
