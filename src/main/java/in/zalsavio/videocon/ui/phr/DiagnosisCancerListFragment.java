/*
 * Shows the screening's pages as a grid of buttons, one for each subform of the screening's form.
 * Tapping a button opens that page through showForm. The fragment's own button runs the whole
 * screening through diagnose, which waits for a fresh result and then shows the result screen.
 */
package in.zalsavio.videocon.ui.phr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import in.zalsavio.videocon.databinding.DiagnosisCancerGridItemBinding;
import in.zalsavio.videocon.databinding.DiagnosisCancerListFragmentBinding;
import in.zalsavio.videocon.restclient.model.Form;

/**
 * The pages of a screening (its form's subforms), one button each; a page opens its questions.
 */
public class DiagnosisCancerListFragment extends DiagnosisBaseFragment {
    public interface ClickListener {
        void onClick(View v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DiagnosisCancerListFragmentBinding binding = DiagnosisCancerListFragmentBinding.inflate(inflater, container, false);
        // init sets mForm, which the adapter below needs.
        init();
        // This button diagnoses straight away, without walking through the pages one by one.
        binding.setClickListener(v -> diagnose());
        // The layout id 0 is never inflated, because getView builds each cell from its own
        // binding.
        binding.gridView.setAdapter(new ArrayAdapter<Form>(requireContext(), 0, mForm.subforms) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                DiagnosisCancerGridItemBinding item = DiagnosisCancerGridItemBinding.inflate(inflater, parent, false);
                // The cell binds the form that the view model holds for this id, rather than the
                // list entry itself.
                Form page = mDiagnosisViewModel.findForm(getItem(position).formId);
                item.setForm(page);
                item.iconButton.setText(page.formName);
                // A tap opens the page whose id was captured for this cell.
                item.setClickListener(v -> showForm(page.formId));
                item.executePendingBindings();
                return item.getRoot();
            }
        });
        return binding.getRoot();
    }
}
