/*
 * Presents the eye-observation questions of the screening, each as a check box tagged with its
 * datagram id. The shared diagnosis view model is joined in init, and a page-scoped view model is
 * given the form and refreshed so the boxes show saved answers. Toggling a box, or pressing Back,
 * Next or Diagnose, goes through the base class's onPageClick.
 */
package in.zalsavio.videocon.ui.phr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.videocon.databinding.DiagnosisCancerEyeFragmentBinding;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerEyeViewModel;

/**
 * The screening's page on eye observations: each answer is kept in the page's form.
 */
public class DiagnosisCancerEyeFragment extends DiagnosisBaseFragment {
    public interface ClickListener {
        void onClick(View v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DiagnosisCancerEyeFragmentBinding binding = DiagnosisCancerEyeFragmentBinding.inflate(inflater, container, false);
        // Must precede setForm, because init can restore mForm from the fragment arguments.
        init();
        DiagnosisCancerEyeViewModel viewModel = new ViewModelProvider(this).get(DiagnosisCancerEyeViewModel.class);
        viewModel.setForm(mForm);
        viewModel.updateValues();
        binding.setEyeViewModel(viewModel);
        binding.setClickListener(this::onPageClick);
        // Six boxes are paired by position with six datagram ids. A box keeps its layout text when
        // the form has no datagram for its id.
        ask(new View[]{binding.whiteEyeCheckbox, binding.crossEyeCheckbox, binding.lackOfIrisCheckbox, binding.differentColoredEyesCheckbox, binding.bloodInEyeCheckbox, binding.bulgingEyeCheckbox},
                "/eye/observation/leukokoria",
                "/eye/observation/strabismus",
                "/eye/observation/aniridia",
                "/eye/observation/heterochromia",
                "/eye/observation/hyphema",
                "/eye/observation/proptosis");
        // Scrolls so that the whole page stays reachable on small screens.
        return scrolling(binding.getRoot());
    }
}
