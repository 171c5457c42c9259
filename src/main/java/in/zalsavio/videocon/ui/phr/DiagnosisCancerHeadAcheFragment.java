/*
 * Builds the headache page, which mixes radio groups and check boxes. init joins the shared
 * diagnosis view model before the page's own view model gets the form and loads its values. Clicks
 * go to onPageClick and radio choices to onAnswer; both store the answer in the form under the
 * view's tag.
 */
package in.zalsavio.videocon.ui.phr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.videocon.databinding.DiagnosisCancerHeadAcheFragmentBinding;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerHeadacheViewModel;

/**
 * The screening's page on headache: each answer is kept in the page's form.
 */
public class DiagnosisCancerHeadAcheFragment extends DiagnosisBaseFragment {
    public interface ClickListener {
        void onClick(View v);
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DiagnosisCancerHeadAcheFragmentBinding binding = DiagnosisCancerHeadAcheFragmentBinding.inflate(inflater, container, false);
        // Needs to run first so that mForm is set when the page comes back from the back stack.
        init();
        DiagnosisCancerHeadacheViewModel viewModel = new ViewModelProvider(this).get(DiagnosisCancerHeadacheViewModel.class);
        viewModel.setForm(mForm);
        viewModel.updateValues();
        binding.setDiagnosisHeadacheViewModel(viewModel);
        // This group gets its tag directly instead of through ask, so its buttons keep the
        // layout's text. The tag alone is enough for onAnswer to store its choice.
        binding.whenRadioGroup.setTag("/headache/when");
        // Two callbacks are needed, so a full listener object is used rather than a method
        // reference.
        binding.setClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                onPageClick(v);
            }

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onAnswer(group, checkedId);
            }
        });
        // The first two views are radio groups; ask labels each group's first button with its
        // datagram name. The other six are check boxes. Views and ids match by index, eight of
        // each.
        ask(new View[]{binding.awakesChildRadioGroup, binding.childVomitingRadioGroup, binding.continuousCheckbox, binding.persistentCheckbox, binding.progressiveCheckbox, binding.disablingCheckbox, binding.worsensCheckbox, binding.abdominalCheckbox},
                "/headache/awakes",
                "/headache/vomiting",
                "/headache/behaviour/continuous",
                "/headache/behaviour/persistent",
                "/headache/behaviour/progressive",
                "/headache/behaviour/disabling",
                "/headache/behaviour/worsensWithCough",
                "/headache/behaviour/causeAbdominalStrain");
        // Long enough that it must scroll.
        return scrolling(binding.getRoot());
    }
}
