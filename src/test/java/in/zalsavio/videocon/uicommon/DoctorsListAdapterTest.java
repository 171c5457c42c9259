package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The queue's doctors, a row each with the doctor's name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DoctorsListAdapterTest {

    @Test
    public void aDoctorsRowShowsTheName() {
        Context context = RuntimeEnvironment.getApplication();
        User doctor = new User();
        doctor.setFirstName("Ravi");
        doctor.setLastName("Kumar");
        DoctorsListAdapter adapter = new DoctorsListAdapter(context, Collections.singletonList(doctor));

        DoctorsListAdapter.DoctorsViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Ravi Kumar", ((TextView) row.itemView.findViewById(R.id.label_name)).getText().toString());
    }
}
