/*
 * Builds the neurological-signs page, the longest check-box page of the screening. As on the other
 * pages, init joins the shared diagnosis view model and a page-owned view model receives the form
 * to show stored answers. Each box is tagged with a datagram id, so onPageClick can save a tick
 * into the form. Back, Next and Diagnose are handled by the same method.
 */
package in.zalsavio.videocon.ui.phr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.videocon.databinding.DiagnosisCancerNeurologicalFragmentBinding;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerNeurologyViewModel;

/**
 * The screening's page on neurological signs: each answer is kept in the page's form.
 */
public class DiagnosisCancerNeurologicalFragment extends DiagnosisBaseFragment {
    public interface ClickListener {
        void onClick(View v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DiagnosisCancerNeurologicalFragmentBinding binding = DiagnosisCancerNeurologicalFragmentBinding.inflate(inflater, container, false);
        // Must run before the form reaches the page's view model, since init is where a page shown
        // again gets its form back.
        init();
        DiagnosisCancerNeurologyViewModel viewModel = new ViewModelProvider(this).get(DiagnosisCancerNeurologyViewModel.class);
        viewModel.setForm(mForm);
        viewModel.updateValues();
        binding.setNeurologyViewModel(viewModel);
        binding.setClickListener(this::onPageClick);
        // Eighteen views are paired by index with eighteen ids, and the two lists have to stay in
        // the same order. If a box is added or removed in one list without the other, answers end
        // up under the wrong datagram, or ask runs out of ids.
        ask(new View[]{binding.convulsionCheckbox, binding.convulsionWithFeverCheckbox, binding.convulsionDisease, binding.weaknessLimbsCheckbox, binding.assymetryCheckbox, binding.mentalStatusChangeCheckbox, binding.lossOfBalanceCheckbox, binding.limpingCheckbox, binding.difficultySpeechCheckbox, binding.progressiveBlindnessCheckbox, binding.blurredVisionCheckbox, binding.incompleteVisionCheckbox, binding.doubleVisionCheckbox, binding.enlargedLiverCheckbox, binding.enlargedSpleenCheckbox, binding.abdonimassCheckbox, binding.massCheckbox, binding.massInflammationCheckbox},
                "/neurologicalSigns/convulsion",
                "/neurologicalSigns/convulsion/fever",
                "/neurologicalSigns/convulsion/neurologicalDisease",
                "/neurologicalSigns/weakness/unilateral",
                "/neurologicalSigns/assymetry",
                "/neurologicalSigns/mentalStatusChange",
                "/neurologicalSigns/lossOfBalance",
                "/neurologicalSigns/limping",
                "/neurologicalSigns/difficultyInSpeech",
                "/neurologicalSigns/progressiveBlindness",
                "/neurologicalSigns/blurredVision",
                "/neurologicalSigns/incompleteVision",
                "/neurologicalSigns/doubleVision",
                "/neurologicalSigns/hepatomegaly",
                "/neurologicalSigns/splenomegaly",
                "/neurologicalSigns/abdonimalMass",
                "/neurologicalSigns/mass",
                "/neurologicalSigns/mass/inflammation");
        // The list is far taller than a screen, so it is wrapped in a ScrollView.
        return scrolling(binding.getRoot());
    }
}
