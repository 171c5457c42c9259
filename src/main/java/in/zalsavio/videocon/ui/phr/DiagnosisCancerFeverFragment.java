/*
 * Renders the fever page, whose answers are radio groups instead of check boxes. The binding
 * receives both the page's own view model and the shared diagnosis view model. A listener object
 * forwards clicks to onPageClick and choice changes to onAnswer. A two-button group stores yes or
 * no; a larger group stores the chosen button's place counted from 1.
 */
package in.zalsavio.videocon.ui.phr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.videocon.databinding.DiagnosisCancerFeverFragmentBinding;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerFeverViewModel;

/**
 * The screening's page on fever: each answer is kept in the page's form.
 */
public class DiagnosisCancerFeverFragment extends DiagnosisBaseFragment {
    public interface ClickListener {
        void onClick(View v);
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DiagnosisCancerFeverFragmentBinding binding = DiagnosisCancerFeverFragmentBinding.inflate(inflater, container, false);
        // init restores mForm from the arguments when needed, so it has to run before the form is
        // handed on.
        init();
        DiagnosisCancerFeverViewModel viewModel = new ViewModelProvider(this).get(DiagnosisCancerFeverViewModel.class);
        viewModel.setForm(mForm);
        viewModel.updateValues();
        binding.setFeverViewModel(viewModel);
        binding.setDiagnosisViewModel(mDiagnosisViewModel);
        // This is an anonymous listener rather than a method reference because the layout needs
        // two callbacks, one for clicks and one for radio choices.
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
        // These are radio groups, so ask writes each datagram's name onto the group's first
        // button. onAnswer later reads the tag that ask sets; for example, picking the second of
        // three buttons stores "2".
        ask(new View[]{binding.viralRadioGroup, binding.sourceRadioGroup, binding.sweatingRadioGroup},
                "/fever/viralCause",
                "/fever/source",
                "/fever/heavySweating");
        // The page is scrolled so every group can be reached.
        return scrolling(binding.getRoot());
    }
}
