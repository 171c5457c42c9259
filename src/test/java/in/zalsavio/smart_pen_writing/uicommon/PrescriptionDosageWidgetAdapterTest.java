package in.zalsavio.smart_pen_writing.uicommon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.videocon.restclient.model.Dosage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrescriptionDosageWidgetAdapterTest {

    @Test
    public void aNewListWithFewerOrMoreDosagesShowsExactlyItsRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        PrescriptionDosageWidgetAdapter adapter = new PrescriptionDosageWidgetAdapter(dosages("1 tablet", "2 tablets"), activity);
        list.setAdapter(adapter);
        shadowOf(getMainLooper()).idle();

        adapter.setResult(dosages("5 ml"));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list.getChildCount());

        adapter.setResult(dosages("1 tablet", "2 tablets", "3 tablets"));
        shadowOf(getMainLooper()).idle();
        assertEquals(3, list.getChildCount());
        assertEquals("3 tablets", ((TextView) list.getChildAt(2).findViewById(R.id.dosage_label)).getText().toString());
    }

    private static List<Dosage> dosages(String... texts) {
        List<Dosage> list = new ArrayList<>();
        for (String text : texts) {
            Dosage dosage = new Dosage();
            dosage.displayText = text;
            list.add(dosage);
        }
        return list;
    }
}
