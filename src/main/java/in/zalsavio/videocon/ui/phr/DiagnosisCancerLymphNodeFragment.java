/*
 * Presents the lymph-node questions of the screening. init connects the page to the shared
 * diagnosis view model and settles mForm. A view model kept for this page then takes the form and
 * loads its values into the layout. Each check box carries its datagram id as a tag, and
 * onPageClick saves a tick into the form as yes or no along with the yes or no label text.
 */
package in.zalsavio.videocon.ui.phr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.videocon.databinding.DiagnosisCancerLymphNodeFragmentBinding;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerLymphNodeViewModel;

/**
 * The screening's page on lymph nodes: each answer is kept in the page's form.
 */
public class DiagnosisCancerLymphNodeFragment extends DiagnosisBaseFragment {
    public interface ClickListener {
        void onClick(View v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DiagnosisCancerLymphNodeFragmentBinding binding = DiagnosisCancerLymphNodeFragmentBinding.inflate(inflater, container, false);
        // Comes before setForm because it may load mForm from the arguments.
        init();
        DiagnosisCancerLymphNodeViewModel viewModel = new ViewModelProvider(this).get(DiagnosisCancerLymphNodeViewModel.class);
        viewModel.setForm(mForm);
        viewModel.updateValues();
        binding.setLymphNodeViewModel(viewModel);
        binding.setClickListener(this::onPageClick);
        // Nine boxes are matched by position with nine ids. The id strings are used as written,
        // including their capitalisation.
        ask(new View[]{binding.neckCheckbox, binding.axillaeCheckbox, binding.groinCheckbox, binding.unilateralCheckbox, binding.painlessChecckbox, binding.hardFirmCheckbox, binding.progressiveCheckbox, binding.regressionCheckbox, binding.adhesionCheckbox},
                "/lymphNodes/neck",
                "/lymphNodes/Axillae",
                "/lymphNodes/groin",
                "/lymphNodes/unilateral",
                "/lymphNodes/painless",
                "/lymphNodes/hardAndFirm",
                "/lymphNodes/progressive",
                "/lymphNodes/lackOfRegression",
                "/lymphNodes/adhesionInDeepLayers");
        // Scrolls so all nine questions can be reached.
        return scrolling(binding.getRoot());
    }
}
