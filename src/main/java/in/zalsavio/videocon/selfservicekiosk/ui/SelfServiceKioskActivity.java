package in.zalsavio.videocon.selfservicekiosk.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.BaseActivity;

/**
 * Host of the self-service kiosk. Its home screen is the language choice; each step (action,
 * practice session, booking or check-in) is put on the back stack above it, and the kiosk goes
 * home again a while after a visitor is done.
 */
public class SelfServiceKioskActivity extends BaseActivity {

    public static final String TAG_NAME = SelfServiceKioskActivity.class.getSimpleName();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mNavigateHomeRunnable = new Runnable() {
        @Override
        public void run() {
            FragmentManager fm = getSupportFragmentManager();
            // A pending return after the activity stopped is dropped; the visitor's screen stays.
            if (isFinishing() || fm.isStateSaved()) {
                return;
            }
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.self_service_kiosk);
        setContentView(container);
        mRootLayout = container;

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.self_service_kiosk, new KioskLanguageFragment(), KioskLanguageFragment.TAG_NAME)
                    .commit();
        }
    }

    /**
     * Returns to the language screen after delayMillis, clearing every step on the way. A later
     * call starts the wait again.
     */
    public void navigateHome(long delayMillis) {
        mHandler.removeCallbacks(mNavigateHomeRunnable);
        mHandler.postDelayed(mNavigateHomeRunnable, delayMillis);
    }

    /**
     * Goes back one step.
     */
    public void popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (!fm.isStateSaved()) {
            fm.popBackStack();
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mNavigateHomeRunnable);
        super.onDestroy();
    }
}
