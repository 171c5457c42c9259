package in.zalsavio.videocon.uicommon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.zalsavio.videocon.R;

/**
 * The doctors list dialog of the enterprise queue, closed by its Cancel button.
 */
@RunWith(RobolectricTestRunner.class)
public class DoctorsListFragmentTest {

    @Test
    public void cancelClosesTheDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DoctorsListFragment doctors = new DoctorsListFragment();
        doctors.show(activity.getSupportFragmentManager(), DoctorsListFragment.TAG_NAME);
        shadowOf(getMainLooper()).idle();

        doctors.getView().findViewById(R.id.cancel_button).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DoctorsListFragment.TAG_NAME));
    }
}
