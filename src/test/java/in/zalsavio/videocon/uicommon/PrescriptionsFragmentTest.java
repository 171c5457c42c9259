package in.zalsavio.videocon.uicommon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import in.zalsavio.videocon.R;

/**
 * The doctor adds the prescription's writing pad as a snapshot; the screen's saved state, which
 * goes to the system when the app is put in the background, holds it within a binder transaction
 * (1 MB), and the screen made again from it shows the snapshot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PrescriptionsFragmentTest {

    @Test
    public void aSnapshotIsKeptInASavedStateThatFitsABinderTransaction() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentManager fragments = activity.getSupportFragmentManager();
        PrescriptionsFragment prescriptions = new PrescriptionsFragment();
        fragments.beginTransaction().add(android.R.id.content, prescriptions).commitNow();
        prescriptions.getView().findViewById(R.id.fab_button_add_prescription_panel).performClick();
        shadowOf(getMainLooper()).idle();
        prescriptions.getView().findViewById(R.id.writing_pad_add_button).performClick();
        int width = snapshot(prescriptions).getWidth();

        Parcel parcel = Parcel.obtain();
        fragments.saveFragmentInstanceState(prescriptions).writeToParcel(parcel, 0);
        assertTrue(parcel.dataSize() < 1024 * 1024);
        parcel.setDataPosition(0);
        PrescriptionsFragment restored = new PrescriptionsFragment();
        restored.setInitialSavedState(Fragment.SavedState.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        // made, not laid out
        activity.findViewById(android.R.id.content).setVisibility(View.GONE);
        fragments.beginTransaction().replace(android.R.id.content, restored).commitNow();
        assertEquals(width, snapshot(restored).getWidth());
    }

    private static Bitmap snapshot(PrescriptionsFragment prescriptions) {
        ViewGroup cards = prescriptions.getView().findViewById(R.id.prescription_card_container);
        return ((BitmapDrawable) ((ImageView) cards.getChildAt(0)).getDrawable()).getBitmap();
    }
}
