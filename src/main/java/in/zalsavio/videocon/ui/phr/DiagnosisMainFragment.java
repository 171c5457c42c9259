/*
 * The starting menu of the diagnosis screens, with two choices. The practice button or its text
 * opens the practice list. Any other click opens patient search with mInvokeFrom set before the
 * fragment is shown. This screen never calls init, so it does not connect to the diagnosis view
 * model.
 */
package in.zalsavio.videocon.ui.phr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.DiagnosisMainFragmentBinding;
import in.zalsavio.videocon.uicommon.ProfessionPracticeListFragment;
import in.zalsavio.videocon.uicommon.PatientSearchFragment;
import in.zalsavio.videocon.uicommon.Util;

/**
 * A doctor's first screen of choice (landing page 3): the practices, and the patients, on whom a
 * screening is run from their row's menu.
 */
public class DiagnosisMainFragment extends DiagnosisBaseFragment {
    public final static String TAG_NAME = DiagnosisMainFragment.class.getSimpleName();

    public interface ClickListener {
        void onClick(View v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DiagnosisMainFragmentBinding binding = DiagnosisMainFragmentBinding.inflate(inflater, container, false);
        requireActivity().setTitle(R.string.menu);
        binding.setClickListener(v -> {
            try {
                // Only these two ids lead to practices; every other view that uses this listener
                // goes to patient search.
                if (v.getId() == R.id.practice_button || v.getId() == R.id.practice_text) {
                    Util.replaceFragment(getParentFragmentManager(), ProfessionPracticeListFragment.class, ProfessionPracticeListFragment.class.getSimpleName());
                } else {
                    PatientSearchFragment fragment = new PatientSearchFragment();
                    // Set on the new fragment before the transaction commits, so it is in place
                    // when the fragment starts.
                    fragment.mInvokeFrom = 1;
                    getParentFragmentManager().beginTransaction().replace(R.id.container, fragment, PatientSearchFragment.TAG_NAME)
                            .addToBackStack(PatientSearchFragment.TAG_NAME).commit();
                }
            } catch (IllegalAccessException | java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        });
        return binding.getRoot();
    }
}
