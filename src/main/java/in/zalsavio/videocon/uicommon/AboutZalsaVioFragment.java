package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import in.zalsavio.videocon.R;

import java.util.Calendar;

public class AboutZalsaVioFragment extends Fragment {
    public static final String TAG_NAME = AboutZalsaVioFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_zalsavio,
                container, false);
        // Without this call, onCreateOptionsMenu below would not run for this fragment.
        setHasOptionsMenu(true);
        getActivity().setTitle(getString(R.string.about_zalsavio_title));
        TextView versionText = (TextView) rootView.findViewById(R.id.version_text_view);
        TextView copyrightline = (TextView) rootView.findViewById(R.id.copyright_label);
        Button licencesButton = (Button) rootView.findViewById(R.id.licenses_button);
        licencesButton.setOnClickListener(onLicensesClick);
        Calendar c = Calendar.getInstance();
        Integer year = c.get(Calendar.YEAR);
        String copyRightLine = String.format(getString(R.string.about_zalsavio_copyright), year);
        String versionName = "";
        // The lookup uses this app's own package name, so not-found is not expected. If it does
        // happen, the catch below leaves versionName empty.
        try {
            final PackageInfo pinfo = getActivity()
                    .getPackageManager()
                    .getPackageInfo(
                            getActivity().getApplication().getPackageName(),
                            PackageManager.GET_META_DATA);
            // build date
            String date = "Jun 27 2023";
            // The version line is formatted only when package info came back; otherwise the
            // version text is blank.
            if (pinfo != null)
                versionName = String.format(getString(R.string.about_zalsavio_version), pinfo.versionName, date);
        } catch (PackageManager.NameNotFoundException e) {
        }
        versionText.setText(versionName);
        copyrightline.setText(copyRightLine);
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes items added by the activity or other fragments while this
        // screen is visible.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action-bar Home button goes back, the same as the system Back button.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    View.OnClickListener onLicensesClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Activity activity = getActivity();
            // Does nothing when the fragment is detached or the activity is finishing, so no
            // transaction starts on a dead activity.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            try {
                // Util.replaceFragment creates the fragment by reflection. Its two reflection
                // exceptions are each shown to the user as an error dialog.
                Util.replaceFragment(getFragmentManager(), LicenseFragment.class, LicenseFragment.TAG_NAME);
            } catch (IllegalAccessException e) {
                Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
            } catch (java.lang.InstantiationException e) {
                Util.showError(getActivity(), R.string.error_title, e.getLocalizedMessage());
            }
        }
    };
}
