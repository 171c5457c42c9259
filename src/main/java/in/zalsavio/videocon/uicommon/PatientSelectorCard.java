/*
 * Drives a patient picker card built from a given root view. It holds a Spinner of BaseUser
 * entries plus optional labels for the practice patient id and an info field, and an optional
 * profile picture. setPatients stores the list, practice id and preselected patient, rebuilds the
 * spinner adapter and selects the index. The selection listener then fills the labels and picture,
 * records mPatient and reports it through Callback. The dropdown highlights the entry whose user
 * id matches mPatient.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

public class PatientSelectorCard {

    interface Callback {
        void onPatientSelected(BaseUser patient);
    }

    Spinner mPatientSpinner;
    TextView mPatientId;
    TextView mPatientInfo;
    ImageView mPatientProfilePic;
    List<BaseUser> mPatients;
    BaseUser mPatient;
    UserDetailsCustomArrayAdapter mPatientsSpinnerAdapter;
    Callback mCallback;
    int mPracticeId;

    /**
     * The listener null-checks the labels and picture, so a layout may omit them, while the
     * spinner is used unchecked and must be present.
     */
    public PatientSelectorCard(View rootView) {
        mPatientProfilePic = rootView.findViewById(R.id.view_patient_profile_picture);
        mPatientSpinner = rootView.findViewById(R.id.spinner_patient_name);
        mPatientId = rootView.findViewById(R.id.label_patient_id);
        mPatientInfo = rootView.findViewById(R.id.label_patient_info);
    }

    AdapterView.OnItemSelectedListener mOnPatientSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Reads the spinner's selected item rather than the position argument; a null item
            // leaves the labels, picture and mPatient as they were.
            BaseUser user = (BaseUser) mPatientSpinner.getSelectedItem();
            if (user == null) {
                return;
            }

            Context context = mPatientSpinner.getContext();

            if (mPatientId != null) {
                String pid = Util.getPracticePatientId(user, mPracticeId);
                mPatientId.setText(pid != null ? pid : "");
            }

            if (mPatientInfo != null) {
                // Field 1 of the user supplies the info text; null shows as an empty label.
                String info = user.getFieldValue(1);
                mPatientInfo.setText(info != null ? info : "");
            }

            if (mPatientProfilePic != null) {
                if (TextUtils.isEmpty(user.profilePicture)) {
                    mPatientProfilePic.setImageResource(R.drawable.ic_user_512_grey);
                } else {
                    // Disk caching is turned off for this request, so the image is neither read
                    // from nor written to Glide's disk cache.
                    Glide.with(context)
                            .load(user.profilePicture)
                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(mPatientProfilePic);
                }
            }

            // Set only after the views are filled, and the callback receives this same object.
            mPatient = user;
            if (mCallback != null) {
                mCallback.onPatientSelected(mPatient);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    void setPatients(List<BaseUser> patients, int index, int practiceId) {
        mPatients = patients;
        // Reset first, so an out-of-range index leaves no patient chosen and no selection applied;
        // for example index 5 with three patients, or -1.
        mPatient = null;
        mPracticeId = practiceId;

        if (patients != null && index >= 0 && index < patients.size()) {
            mPatient = mPatients.get(index);
        }

        // Built after mPatient is set, so the dropdown highlight compares against the new patient;
        // the selection is applied afterwards because it targets the adapter just attached.
        updateAdapter();

        if (patients != null && index >= 0 && index < patients.size()) {
            mPatientSpinner.setSelection(index);
        }
    }

    void updateAdapter() {
        // Recreated on every call from the current list and practice id, with the isMobile
        // resource passed through to the adapter.
        mPatientsSpinnerAdapter = new UserDetailsCustomArrayAdapter(mPatientSpinner.getContext(),
                R.layout.bill_dropdown_patient_name, mPatients, mPracticeId,
                mPatientSpinner.getResources().getBoolean(R.bool.isMobile)) {
            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View view;
                // Highlight the entry of the currently chosen patient
                if (mPatientsSpinnerAdapter.getItem(position) != null && (mPatientsSpinnerAdapter.getItem(position) instanceof User)) {
                    // Only User items are compared by user id. The matching row reuses convertView
                    // and gets the colorTab background. Every other row passes a null convertView,
                    // so a fresh view is inflated and a recycled highlighted view never carries
                    // its background into another row.
                    if (mPatient != null && mPatient.getUserId() == ((User) mPatientsSpinnerAdapter.getItem(position)).getUserId()) {
                        view = super.getDropDownView(position, convertView, parent);
                        view.setBackgroundColor(ContextCompat.getColor(this.getContext(), R.color.colorTab));
                    } else {
                        view = super.getDropDownView(position, null, parent);
                    }
                } else {
                    view = super.getDropDownView(position, null, parent);
                }

                return view;
            }
        };

        mPatientsSpinnerAdapter.setDropDownViewResource(R.layout.user_type_spinner_item);
        mPatientSpinner.setOnItemSelectedListener(mOnPatientSelectedListener);
        mPatientSpinner.setAdapter(mPatientsSpinnerAdapter);
    }

    /**
     * Only the spinner is toggled; the labels and picture keep their state.
     */
    void setEnabled(boolean enable) {
        if (mPatientSpinner != null) {
            mPatientSpinner.setEnabled(enable);
        }
    }
}
