package in.zalsavio.videocon.uicommon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.PracticeCharge;

/** A practice's charges listed one a row: each row shows the charge's name, and its menu's Delete reports the row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfessionPracticeChargeAdapterTest {

    @Test
    public void aRowShowsTheChargeAndItsMenuDeletesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        PracticeCharge charge = new PracticeCharge();
        charge.setName("Dressing");
        ProfessionPracticeChargeAdapter adapter = new ProfessionPracticeChargeAdapter(Collections.singletonList(charge), activity);
        List<Integer> deleted = new ArrayList<>();
        adapter.setClickListener(new ProfessionPracticeChargeAdapter.ClickListener() {
            public void onItemClick(int position) {}
            public void onUpdateClick(PracticeCharge practiceCharge) {}
            public void onDeleteClick(int position) { deleted.add(position); }
            public void onPracticeSpinnerClick(View view, int position) {}
            public void onCopyPracticeSpinnerClick(View view, int position) {}
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(getMainLooper()).idle();

        View row = list.getChildAt(0);
        assertEquals("Dressing", ((TextView) row.findViewById(R.id.label_description)).getText().toString());
        row.findViewById(R.id.more_button).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete));
        assertEquals(Collections.singletonList(0), deleted);
    }
}
