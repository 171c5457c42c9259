/*
 * Lists countries with a text field above the list. Tapping a country selects it and writes its
 * name into the field. OK reports either the selected country with empty text, or null with
 * whatever was typed, then dismisses. The list comes from newInstance, and mSelectedCountry or
 * mSelectedCountryName can be preset to prefill the field. The layout manager is reused if the
 * view is rebuilt, which is why onDestroyView detaches it.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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
import in.zalsavio.videocon.restclient.model.Country;
import in.zalsavio.videocon.uicommon.widget.EditText;

import java.util.List;

public class DemographyCountryDialog extends DialogFragment {

    RecyclerView mItemRecycler;
    Button mOkButton;
    Button mCancelButton;
    EditText mEditText;
    DemographyCountryItemAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    List<Country> mCountries;
    Country mSelectedCountry;
    String mSelectedCountryName;
    DialogListener mDialogListener;

    public static DemographyCountryDialog newInstance(List<Country> items) {
        DemographyCountryDialog dialog = new DemographyCountryDialog();
        dialog.mCountries = items;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Util.lockOrientation(getActivity());

        View view = inflater.inflate(R.layout.demography_language_dialog, container, false);
        mItemRecycler = view.findViewById(R.id.item_list);
        mOkButton = view.findViewById(R.id.ok_button);
        mCancelButton = view.findViewById(R.id.cancel_button);
        mEditText = view.findViewById(R.id.edit_text_filter);

        // With no selected country, 0 is passed to the adapter as the selected id.
        int selectedId = mSelectedCountry != null ? mSelectedCountry.getId() : 0;
        mAdapter = new DemographyCountryItemAdapter(mCountries, getContext(), selectedId);
        mAdapter.setAdapterClickListener(mCountryDialogListener);

        // Created only once per fragment. Auto-measure is off, and the recycler is declared
        // fixed-size.
        if (mLayoutManager == null) {
            mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setAutoMeasureEnabled(false);
        }
        mItemRecycler.setLayoutManager(mLayoutManager);
        mItemRecycler.setHasFixedSize(true);
        mItemRecycler.setAdapter(mAdapter);

        // A preset country wins over a preset name; with neither, the field starts empty.
        if (mSelectedCountry != null){
            mEditText.setText(mSelectedCountry.getName());
        } else if(!TextUtils.isEmpty(mSelectedCountryName)) {
            mEditText.setText(mSelectedCountryName);
        }

        mOkButton.setOnClickListener(onOkClick);
        mCancelButton.setOnClickListener(onCancelClick);

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // The keyboard stays hidden when the dialog opens, even though the field holds text.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // The reused layout manager leaves the old list, so the recreated view can take it.
        mItemRecycler.setLayoutManager(null);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Util.unlockOrientation(getActivity());
    }

    View.OnClickListener onOkClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Typed text is sent only when no country was picked. Once a country is picked, edits
            // to the field are ignored, since the selection is never cleared.
            String text = "";
            if (mSelectedCountry == null) {
                text = mEditText.getText().toString();
            }

            if (mDialogListener != null) {
                mDialogListener.onSelectClicked(mSelectedCountry, text);
            }

            dismiss();
        }
    };

    View.OnClickListener onCancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    interface DialogListener {
        void onSelectClicked(Country country, String text);
    }

    DemographyCountryItemAdapter.AdapterClickListener mCountryDialogListener = new DemographyCountryItemAdapter.AdapterClickListener() {
        @Override
        public void onItemClick(int position) {

            if (mAdapter == null) {
                return;
            }
            // When getItem returns null, the selection becomes null and the field text stays as it
            // was.
            mSelectedCountry = mAdapter.getItem(position);
            if (mSelectedCountry != null){
                mEditText.setText(mSelectedCountry.getName());
            }
        }
    };
}
