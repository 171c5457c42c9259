/*
 * Builds the bone-pain page of the screening from its data-bound layout and joins it to the
 * activity's shared diagnosis view model through init. A view model scoped to this page receives
 * the page's form and loads the stored answers into the bindings. Clicks go to the base page
 * handler, which saves a ticked box into the form under the datagram id that ask put on it.
 */
package in.zalsavio.videocon.ui.phr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.videocon.databinding.DiagnosisCancerBoneFragmentBinding;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerBonePainViewModel;

/**
 * The screening's page on bone pain: each answer is kept in the page's form.
 */
public class DiagnosisCancerBoneFragment extends DiagnosisBaseFragment {
    public interface ClickListener {
        void onClick(View v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DiagnosisCancerBoneFragmentBinding binding = DiagnosisCancerBoneFragmentBinding.inflate(inflater, container, false);
        // init must come first: when the page is shown again, init finds mForm from the arguments,
        // and the page's view model needs it on the next lines.
        init();
        DiagnosisCancerBonePainViewModel viewModel = new ViewModelProvider(this).get(DiagnosisCancerBonePainViewModel.class);
        viewModel.setForm(mForm);
        viewModel.updateValues();
        binding.setBonePainViewModel(viewModel);
        binding.setClickListener(this::onPageClick);
        // Views and ids pair up by position, so the arrays must line up one for one; ask reads an
        // id for every view.
        ask(new View[]{binding.intenseCheckbox, binding.awakesCheckbox, binding.singlePainCheckbox, binding.multiplePainCheckbox, binding.increasesCheckbox, binding.disruptiveCheckbox},
                "/bonePain/intense",
                "/bonePain/awakes",
                "/bonePain/singleBonePain",
                "/bonePain/multipleBonePain",
                "/bonePain/increasesProgressively",
                "/bonePain/disruptive");
        // The questions are wrapped in a ScrollView so they still fit on a short screen.
        return scrolling(binding.getRoot());
    }
}
