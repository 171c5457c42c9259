package in.zalsavio.videocon.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.restclient.model.Encounter;
import in.zalsavio.videocon.restclient.model.Episode;
import in.zalsavio.videocon.restclient.viewmodel.VisitViewModel;

import java.util.Date;

import javax.inject.Inject;

/**
 * Asks for the description of a new visit (encounter), dated today, and adds it to the episode
 * the caller sets in mEpisode through VisitViewModel. The caller's screen hears of the addition
 * through the view model's listener.
 */
public class EncounterAddEntryDialogFragment extends DialogFragment {
    public static final String TAG_NAME = "EncounterAddEntryDialogFragment";

    public Episode mEpisode;

    @Inject
    VisitViewModel mVisitViewModel;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_encounter_add_entry, null);
        EditText descriptionEditText = view.findViewById(R.id.encounter_description_edit_text);

        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.title_add_encounter)
                .setView(view)
                .setPositiveButton(R.string.ok_button, (dialog, which) -> {
                    Encounter encounter = new Encounter();
                    encounter.setEncounterDescription(descriptionEditText.getText().toString().trim());
                    encounter.setEncounterDate(new Date());
                    mVisitViewModel.addEncounter(mEpisode, encounter);
                })
                .setNegativeButton(R.string.action_cancel, null)
                .create();
    }
}
