package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;

/**
 * Lists the third-party libraries the app is built with and the licence of each, opened from the
 * About screen.
 */
public class LicenseFragment extends Fragment {
    public static final String TAG_NAME = LicenseFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(getString(R.string.ui_licenses_title));
        }

        int padding = getResources().getDimensionPixelSize(R.dimen.layout_margin);
        TextView licensesText = new TextView(inflater.getContext());
        licensesText.setPadding(padding, padding, padding, padding);
        licensesText.setText(Html.fromHtml(getString(R.string.ui_licenses_text)));

        ScrollView scrollView = new ScrollView(inflater.getContext());
        scrollView.addView(licensesText);
        return scrollView;
    }
}
