/*
 * Lists the screenings available for a patient and opens the one chosen. The patient comes in the
 * fragment arguments and is stored in the shared diagnosis view model. The list is rebuilt each
 * time the view model's record group changes. Loading starts from the dictionary id held in the
 * app settings. Opening a record stores the record, its form and the current back-stack depth in
 * the view model, then shows the form's first screen.
 */
package in.zalsavio.videocon.ui.phr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.DiagnosisListAdapterItemBinding;
import in.zalsavio.videocon.restclient.model.DataDictionaryRecord;
import in.zalsavio.videocon.restclient.viewmodel.DiagnosisViewModel;

import java.util.ArrayList;

/**
 * The screenings of the practice's dictionary (its screening group) for the patient handed in
 * under DiagnosisViewModel.ARG_USER; a screening opens its form, the list of its pages.
 */
public class DiagnosisListFragment extends DiagnosisBaseFragment {
    public final static String TAG_NAME = DiagnosisListFragment.class.getSimpleName();

    public interface ClickListener {
        void onClick(View v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(requireContext());
        // Joins the shared view model, which every later step here uses.
        init();
        requireActivity().setTitle(R.string.menu_title_action_screening);
        // requireArguments throws when the fragment was created without arguments, so the caller
        // must always supply the patient.
        mDiagnosisViewModel.setUser(requireArguments().getParcelable(DiagnosisViewModel.ARG_USER));
        // A new adapter is set on every emission. A null group, or a group without records, shows
        // an empty list instead of failing.
        mDiagnosisViewModel.getDiagnosisRecordGroup().observe(getViewLifecycleOwner(), group ->
                listView.setAdapter(new ArrayAdapter<DataDictionaryRecord>(requireContext(), 0,
                        group == null || group.getRecords() == null ? new ArrayList<>() : group.getRecords()) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Each row is inflated fresh and convertView is ignored. The layout id 0
                        // given to the adapter is never used.
                        DiagnosisListAdapterItemBinding item = DiagnosisListAdapterItemBinding.inflate(inflater, parent, false);
                        item.setDictRec(getItem(position));
                        item.setClickListener(v -> open(getItem(position)));
                        item.executePendingBindings();
                        return item.getRoot();
                    }
                }));
        // Settings are loaded before the dictionary id is read from them.
        Settings settings = new Settings(requireContext());
        settings.load();
        // The observer above is attached before the load begins, so the loaded group reaches the
        // list.
        mDiagnosisViewModel.loadDictionary(settings.getPhrDictionaryId());
        return listView;
    }

    void open(DataDictionaryRecord record) {
        mDiagnosisViewModel.setDataDictionaryRecord(record);
        mDiagnosisViewModel.setForm(mDiagnosisViewModel.findForm(
                record.getUserInterface().replace("${", "").replace("}", "")));
        // This depth is recorded before the screening pushes any screen. The result screen pops
        // back to it after a save.
        mDiagnosisViewModel.setBackStack(getParentFragmentManager().getBackStackEntryCount());
        showForm(record.getUserInterface());
    }
}
