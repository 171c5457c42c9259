/*
 * Shows the screening's page on changes the patient has noticed, as a set of check boxes. After
 * init joins the shared diagnosis view model, a view model owned by this page receives the form
 * and loads its current values for the layout. A click on a box reaches onPageClick, which stores
 * yes or no for the datagram id that ask tagged on the box.
 */
package in.zalsavio.videocon.ui.phr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import in.zalsavio.videocon.databinding.DiagnosisCancerChangesFragmentBinding;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisCancerChangesViewModel;

/**
 * The screening's page on changes noticed: each answer is kept in the page's form.
 */
public class DiagnosisCancerChangesFragment extends DiagnosisBaseFragment {
    public interface ClickListener {
        void onClick(View v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DiagnosisCancerChangesFragmentBinding binding = DiagnosisCancerChangesFragmentBinding.inflate(inflater, container, false);
        // Runs before setForm below, so a page rebuilt from its back-stack arguments still hands
        // its view model a form.
        init();
        DiagnosisCancerChangesViewModel viewModel = new ViewModelProvider(this).get(DiagnosisCancerChangesViewModel.class);
        viewModel.setForm(mForm);
        viewModel.updateValues();
        binding.setChangesViewModel(viewModel);
        binding.setClickListener(this::onPageClick);
        // There are eight boxes and eight ids, matched by index. Each box's label becomes its
        // datagram's name when the form holds that id.
        ask(new View[]{binding.appetiteCheckbox, binding.weightCheckBox, binding.fatigueCheckbox, binding.noticeBleedCheckbox, binding.noticeBruiseCheckbox, binding.palmPaleCheckbox, binding.anemiaCheckbox, binding.petechiaeCheckbox},
                "/changesNoticed/lostApetite",
                "/changesNoticed/lostWeight",
                "/changesNoticed/fatigue",
                "/changesNoticed/bleeding",
                "/changesNoticed/bruises",
                "/changesNoticed/palePalms",
                "/changesNoticed/anemia",
                "/changesNoticed/petechiae");
        // Wrapped to scroll because the page can be taller than the screen.
        return scrolling(binding.getRoot());
    }
}
