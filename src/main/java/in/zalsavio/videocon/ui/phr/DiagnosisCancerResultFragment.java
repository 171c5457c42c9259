/*
 * Shows the screening's outcome for the patient, read from the shared view model's latest result.
 * Save calls executeSave. When the saved-result live data changes, a toast is shown and the back
 * stack is popped to the entry recorded when the screening was opened, which removes every screen
 * of the screening.
 */
package in.zalsavio.videocon.ui.phr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.DiagnosisCancerResultFragmentBinding;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.viewmodel.Util;

/**
 * The screening's result for the patient; Save keeps it in the patient's health record and goes
 * back to the list of screenings.
 */
public class DiagnosisCancerResultFragment extends DiagnosisBaseFragment {
    public final static String TAG_NAME = DiagnosisCancerResultFragment.class.getSimpleName();

    public interface ClickListener {
        void onClick(View v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DiagnosisCancerResultFragmentBinding binding = DiagnosisCancerResultFragmentBinding.inflate(inflater, container, false);
        init();
        // The title comes from the screening's own form, not from a page, because this fragment
        // has no page form.
        requireActivity().setTitle(mDiagnosisViewModel.getForm().formName);
        // The result can be null here, in which case the severity text is left empty.
        EncounterRecord result = mDiagnosisViewModel.getScreeningResultLiveData().getValue();
        binding.userNameAge.setText(Util.makeName(mDiagnosisViewModel.getUser()));
        binding.severity.setText(result == null ? "" : result.recordDescription);
        binding.setClickListener(v -> mDiagnosisViewModel.executeSave());
        // The observer is tied to the view lifecycle, so it stops once this view is destroyed.
        mDiagnosisViewModel.getScreeningResultSaveLiveData().observe(getViewLifecycleOwner(), encounter -> {
            Toast.makeText(requireContext(), R.string.message_screening_saved, Toast.LENGTH_SHORT).show();
            FragmentManager fm = getParentFragmentManager();
            // getBackStack holds the back-stack count saved in DiagnosisListFragment.open before
            // the screening's first screen was pushed. For example, if the count was 2, the entry
            // at index 2 is the screening's first screen. Popping it inclusively removes it and
            // everything above it, and the list of screenings shows again.
            fm.popBackStack(fm.getBackStackEntryAt(mDiagnosisViewModel.getBackStack()).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });
        return binding.getRoot();
    }
}
