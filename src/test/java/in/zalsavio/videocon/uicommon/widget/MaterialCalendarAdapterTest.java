package in.zalsavio.videocon.uicommon.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import in.zalsavio.videocon.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The date popup's calendar is inflated with the selection and both bounds, lays out its month
 * pages and reports a tapped day to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MaterialCalendarAdapterTest {

    @Test
    public void calendarShowsTheSelectionWithinTheBoundsAndReportsATappedDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout list = new FrameLayout(activity);
        activity.setContentView(list);
        Calendar today = Calendar.getInstance();
        Calendar minimum = (Calendar) today.clone();
        minimum.add(Calendar.DAY_OF_MONTH, -40);
        Calendar maximum = (Calendar) today.clone();
        maximum.add(Calendar.DAY_OF_MONTH, 40);
        List<CalendarDay> tapped = new ArrayList<>();

        MaterialCalendarAdapter adapter = new MaterialCalendarAdapter(activity, today, minimum, maximum,
                (widget, date, selected) -> tapped.add(date));
        View item = adapter.getView(0, null, list);
        list.addView(item);
        shadowOf(getMainLooper()).idle();

        MaterialCalendarView calendar = item.findViewById(R.id.calendar);
        assertEquals(CalendarDay.from(minimum), calendar.getMinimumDate());
        assertEquals(CalendarDay.from(maximum), calendar.getMaximumDate());
        assertEquals(CalendarDay.from(today), calendar.getSelectedDate());

        // Today is checked on its month page; tapping another day of that page reports that day.
        List<CheckedTextView> days = new ArrayList<>();
        collectShownDays(calendar, days);
        CheckedTextView checked = null;
        for (CheckedTextView day : days) {
            if (day.isChecked()) {
                checked = day;
            }
        }
        assertNotNull(checked);
        assertEquals(String.valueOf(today.get(Calendar.DAY_OF_MONTH)), checked.getText().toString());
        CheckedTextView other = null;
        for (CheckedTextView day : days) {
            if (day != checked && day.isEnabled() && day.getParent() == checked.getParent()) {
                other = day;
            }
        }
        other.performClick();
        assertEquals(1, tapped.size());
        assertEquals(other.getText().toString(), String.valueOf(tapped.get(0).getDay()));
    }

    private static void collectShownDays(View view, List<CheckedTextView> days) {
        if (view instanceof CheckedTextView && view.getVisibility() == View.VISIBLE) {
            days.add((CheckedTextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectShownDays(group.getChildAt(i), days);
            }
        }
    }
}
