package in.zalsavio.videocon.uicommon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Country;

/**
 * The demography form's country chooser: cancelled, then the same dialog shown again lists the
 * countries.
 */
@RunWith(RobolectricTestRunner.class)
public class DemographyCountryDialogTest {

    @Test
    public void theSameDialogShownAgainListsTheCountries() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Country india = new Gson().fromJson("{\"id\":1,\"name\":\"India\",\"callingCode\":\"+91\"}", Country.class);
        DemographyCountryDialog dialog = DemographyCountryDialog.newInstance(Collections.singletonList(india));
        dialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(getMainLooper()).idle();
        dialog.getView().findViewById(R.id.cancel_button).performClick();
        shadowOf(getMainLooper()).idle();

        dialog.show(activity.getSupportFragmentManager(), "");
        shadowOf(getMainLooper()).idle();
        RecyclerView list = dialog.getView().findViewById(R.id.item_list);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
