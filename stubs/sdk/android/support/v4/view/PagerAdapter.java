/*
 * Stand-in for android.support.v4.view.PagerAdapter of the old Android support library
 * (com.android.support:support-v4, not served by any registry), which material-calendarview 1.4.3
 * is built against. It is androidx.viewpager.widget.PagerAdapter, the same adapter under its new
 * name, so that the support ViewPager stand-in can hand it on.
 */
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {
}
