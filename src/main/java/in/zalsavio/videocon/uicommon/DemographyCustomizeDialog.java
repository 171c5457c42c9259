/*
 * Hosts a dialog where the user chooses which demography fields are visible. The list given to
 * setFieldList is passed by reference to a DemographyCustomizeAdapter in onCreateView. Checkbox
 * changes go to mAdapterListener, which sets visibility directly on those list items. OK passes
 * the same list to the DialogListener and dismisses; Cancel only dismisses, so items toggled
 * before it keep their new visibility.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.CustomizeDemography;

import java.util.ArrayList;
import java.util.List;

public class DemographyCustomizeDialog extends DialogFragment {
    private List<CustomizeDemography> mFieldList = new ArrayList<>();
    private DemographyCustomizeAdapter mDemographyCustomizeAdapter;
    private DialogListener mDialogListener;

    public void setDialogListener(DialogListener dialogListener) {
        this.mDialogListener = dialogListener;
    }

    /**
     * Must be called before the view is created, because onCreateView reads mFieldList once when
     * it builds the adapter.
     */
    public void setFieldList(List<CustomizeDemography> fieldList) {
        this.mFieldList = fieldList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.demography_custom_dialog, container, false);
        RecyclerView recyclerView = mainView.findViewById(R.id.configure_list_recycler);
        Button okButton = mainView.findViewById(R.id.ok_button);
        Button cancelButton = mainView.findViewById(R.id.cancel_button);

        mDemographyCustomizeAdapter = new DemographyCustomizeAdapter(getContext());
        mDemographyCustomizeAdapter.setFieldList(mFieldList);
        mDemographyCustomizeAdapter.setListener(mAdapterListener);
        recyclerView.setAdapter(mDemographyCustomizeAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        okButton.setOnClickListener(onOkClick);
        cancelButton.setOnClickListener(onCancelClick);

        return mainView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Removes the title bar; requestFeature has to run before the dialog's content is set,
            // which is why it is done here rather than in onCreateView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Keeps the soft keyboard hidden when the dialog opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, whether from OK, Cancel or any other way the dialog closes, so
        // the orientation is unlocked on each path.
        Util.unlockOrientation(getActivity());
    }

    //region action listener of buttons

    View.OnClickListener onOkClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mDialogListener!= null){
                // The listener receives the same list the checkboxes edited, not a copy.
                mDialogListener.onOKClick(mFieldList);
            }

            dismiss();
        }
    };

    View.OnClickListener onCancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    //endregion action listener of buttons

    DemographyCustomizeAdapter.DialogAdapterClickListener mAdapterListener = new DemographyCustomizeAdapter.DialogAdapterClickListener() {
        @Override
        public void onCheckBoxClick(boolean isSelected, int position) {
            // The position indexes mFieldList directly; this works because the adapter was given
            // this same list.
            if(isSelected){
                mFieldList.get(position).setVisible(true);
            } else {
                mFieldList.get(position).setVisible(false);
            }
        }
    };


    interface DialogListener{
        void onOKClick(List<CustomizeDemography> fieldList);
    }
}
