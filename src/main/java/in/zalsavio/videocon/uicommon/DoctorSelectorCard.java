/*
 * Drives a doctor picker card made of a spinner of User entries, a profile picture, a title label
 * and a registration label. setDoctors stores the list, sets the initial mDoctor, rebuilds the
 * spinner adapter and then selects that position. Spinner selection events write the chosen item
 * into the shared mDoctor and call updateDoctorDetails, which refreshes the picture and labels and
 * then notifies the optional callback. The adapter's drop-down also reads mDoctor to highlight the
 * current row.
 */
package in.zalsavio.videocon.uicommon;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.util.ArrayList;
import java.util.List;

public class DoctorSelectorCard {

    private final TextView mDoctorTitle;
    private final TextView mDoctorInfo;
    public User mDoctor;
    public List<User> mDoctors;
    private final ImageView mImageView;
    private final Spinner mDoctorsSpinner;
    ArrayAdapter<User> mDoctorsSpinnerAdapter;
    Callback mCallback;

    AdapterView.OnItemSelectedListener mOnDoctorSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The item is read from the spinner, not from position, and stored before
            // updateDoctorDetails reads mDoctor.
            DoctorSelectorCard.this.mDoctor = (User)mDoctorsSpinner.getSelectedItem();
            updateDoctorDetails();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * The given view must contain all four ids.
     */
    public DoctorSelectorCard(View view) {
        mImageView = view.findViewById(R.id.view_doctor_profile_picture);
        mDoctorsSpinner = view.findViewById(R.id.spinner_doctors);
        mDoctorTitle = view.findViewById(R.id.label_doctor_title);
        mDoctorInfo = view.findViewById(R.id.label_doctor_info);
    }

    public void setDoctors(List<User> doctors, int doctorPosition) {
        mDoctors = doctors;
        // Cleared first so that a null list or an out-of-range position leaves no doctor; position
        // 3 in a list of 3 gives null.
        mDoctor = null;

        if(doctors != null && doctorPosition < doctors.size() && doctorPosition >= 0)
            mDoctor = doctors.get(doctorPosition);

        // The adapter is rebuilt before setSelection so that the index refers to the new list.
        updateAdapter();

        if(doctors != null && doctorPosition >= 0 && doctorPosition < doctors.size())
            mDoctorsSpinner.setSelection(doctorPosition);
    }

    void updateAdapter() {
        // A null list becomes an empty adapter instead of a null backing list.
        mDoctorsSpinnerAdapter = new ArrayAdapter<User>(mImageView.getContext(), R.layout.bill_dropdown_doctor_name, mDoctors != null ? mDoctors : new ArrayList<User>()) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v;
                // Rows are matched by user id, not by object identity.
                if(mDoctorsSpinnerAdapter.getItem(position) != null &&
                        mDoctor!= null &&
                        mDoctor.getUserId() == mDoctorsSpinnerAdapter.getItem(position).getUserId()) {
                    // Only the selected row reuses convertView and gets the colorTab background.
                    v = super.getDropDownView(position, convertView, parent);
                    v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorTab));
                }
                else
                    v = super.getDropDownView(position, null, parent);

                return v;
            }
        };
        // The listener is attached again on every rebuild because the adapter is replaced.
        mDoctorsSpinner.setOnItemSelectedListener(mOnDoctorSelectedListener);
        mDoctorsSpinnerAdapter.setDropDownViewResource(R.layout.user_type_spinner_item);
        mDoctorsSpinner.setAdapter(mDoctorsSpinnerAdapter);
    }

    void updateDoctorDetails() {
        // mDoctor must be non-null here, which the selection listener ensures by assigning it just
        // before.
        String profilePicture = mDoctor.profilePicture;
        if(TextUtils.isEmpty(profilePicture)) {
            // Clearing cancels any pending Glide load for this view, so an earlier picture cannot
            // replace the placeholder later.
            Glide.with(mImageView.getContext()).clear(mImageView);
            mImageView.setImageResource(R.drawable.ic_user_512_grey);
        } else {
            // With DiskCacheStrategy.NONE the picture is not cached on disk.
            Glide.with(mImageView.getContext()).load(profilePicture).apply(
                    new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
            ).into(mImageView);
        }
        String title = Util.getDoctorTitle(mDoctor);
        // An empty title hides the label rather than showing a blank line.
        if(TextUtils.isEmpty(title)) {
            mDoctorTitle.setVisibility(View.GONE);
        } else {
            mDoctorTitle.setVisibility(View.VISIBLE);
            mDoctorTitle.setText(title);
        }
        String registration = Util.getDoctorRegistration(mDoctor);
        if(TextUtils.isEmpty(registration)) {
            mDoctorInfo.setVisibility(View.GONE);
        } else {
            mDoctorInfo.setVisibility(View.VISIBLE);
            // The registration value fills the placeholder in the doctor_registration_info string
            // resource.
            mDoctorInfo.setText(String.format(mDoctorInfo.getContext().getString(R.string.doctor_registration_info), registration));
        }

        // The callback is optional and fires only after every view has been updated.
        if (mCallback != null) {
            mCallback.onDoctorSelected(mDoctor);
        }
    }

    void setEnabled(boolean enabled) {
        if(mDoctorsSpinner != null) {
            mDoctorsSpinner.setEnabled(enabled);
        }
    }

    interface Callback {
        void onDoctorSelected(User doctor);
    }
}
