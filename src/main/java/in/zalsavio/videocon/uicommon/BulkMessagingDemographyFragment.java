/*
 * Collects the demographic filters for a bulk message (gender, age and religion) and writes them
 * into a BulkMessagingViewModel shared at activity scope, so later steps read the same choices.
 * Radio buttons carry integer tags that a single change listener copies into the view model's
 * flags as the user taps. The Next button runs validate(), which copies the typed age limits and
 * the chosen religion into the view model, checks them, and shows a snackbar for each failing
 * check. Only when every check passes does it swap in BulkMessagingPracticeSessionFragment,
 * passing on the same navigation callback.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingDemographyBinding;
import in.zalsavio.videocon.restclient.model.ValueList;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel;

/**
 * Screen for choosing the age, gender and religion filters of a bulk message.
 */
public class BulkMessagingDemographyFragment extends CommunicationCentreBaseFragment {
    public static final String TAG_NAME = "BulkMessagingDemographyFragment";
    FragmentBulkMessagingDemographyBinding mBinding;
    BulkMessagingViewModel mBulkMessagingViewModel;
    /**
     * Kept as a field and built only once, so a recreated view reuses the adapter the fragment
     * already holds.
     */
    ArrayAdapter<ValueList> mReligionSpinnerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bulk_messaging_demography, container, false);
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(rootView);
        // Scoped to the activity rather than this fragment, so the flags set here stay available
        // to the next screen in the flow.
        mBulkMessagingViewModel = ViewModelProviders.of(getActivity()).get(BulkMessagingViewModel.class);
        setTitle();
        // Each tag is the flag value passed to the view model when that button is checked: for
        // age, 1 means above, 2 below and 3 between; for gender, 0 means all.
        mBinding.ageAllButton.setTag(0);
        mBinding.ageAboveButton.setTag(1);
        mBinding.ageBelowButton.setTag(2);
        mBinding.ageBetweenButton.setTag(3);
        mBinding.genderAllButton.setTag(0);
        mBinding.genderFemaleButton.setTag(1);
        mBinding.genderMaleButton.setTag(2);
        mBinding.genderOtherButton.setTag(3);
        mBinding.genderRadioGroup.setOnCheckedChangeListener(mOnRadioGroupChangeListener);
        mBinding.ageRadioGroup.setOnCheckedChangeListener(mOnRadioGroupChangeListener);
        mBinding.religionRadioGroup.setOnCheckedChangeListener(mOnRadioGroupChangeListener);
        mBinding.nextButton.setOnClickListener(mOnNextButtonClickListener);
        if (mReligionSpinnerAdapter == null) {
            mReligionSpinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.user_type_spinner_item, mBulkMessagingViewModel.getReligionList());
        }
        mBinding.religionSpinner.setAdapter(mReligionSpinnerAdapter);
        // The spinner can only be used while the select-religion option is checked; the radio
        // group listener keeps this in step afterwards.
        mBinding.religionSpinner.setEnabled(mBinding.religionSelectButton.isChecked());
        return rootView;
    }

    @Override
    public void onPause() {
        // Errors thrown by super.onPause or by hiding the keyboard are logged instead of being
        // passed on.
        try {
            super.onPause();
            Util.hideKeyboard(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears any items already in the menu, so this screen shows none of them.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The toolbar's home button acts the same as the system back button.
                getActivity().onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle() {
        super.setTitle();
        Activity activity = getActivity();
        // Setting the title needs an attached fragment, because getString fails once the fragment
        // is detached.
        if (activity != null && Util.isFragmentAttached(this)) {
            activity.setTitle(getString(R.string.select_demography_screen));
        }
    }

    /**
     * One listener serves all three radio groups and tells them apart by group id.
     */
    RadioGroup.OnCheckedChangeListener mOnRadioGroupChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            int radioGroupId = radioGroup.getId();
            // When a group is cleared the id is -1, so no child is found and the flag falls back
            // to 0.
            View child = radioGroup.findViewById(i);
            int selectedFlag = 0;
            if (child != null && child.getTag() != null) {
                selectedFlag = (int) child.getTag();
            }
            if (radioGroupId == R.id.age_radio_group) {
                mBulkMessagingViewModel.setDemographyAgeFlag(selectedFlag);
                // Shows only the limit fields for the chosen age option; INVISIBLE rather than
                // GONE keeps the layout from shifting.
                mBinding.ageAboveLimitField.setVisibility(mBinding.ageAboveButton.isChecked() ? View.VISIBLE : View.INVISIBLE);
                mBinding.ageBelowLimitField.setVisibility(mBinding.ageBelowButton.isChecked() ? View.VISIBLE : View.INVISIBLE);
                mBinding.ageBetweenFromLimitField.setVisibility(mBinding.ageBetweenButton.isChecked() ? View.VISIBLE : View.INVISIBLE);
                mBinding.ageBetweenToLimitField.setVisibility(mBinding.ageBetweenButton.isChecked() ? View.VISIBLE : View.INVISIBLE);
            } else if (radioGroupId == R.id.religion_radio_group) {
                // Only the all-religions case is stored here; a specific religion id is stored
                // later, in validate(), from the spinner's selection.
                if (mBinding.religionAllButton.isChecked()) {
                    mBulkMessagingViewModel.setDemographyReligionFlag(0);
                }
                mBinding.religionSpinner.setEnabled(mBinding.religionSelectButton.isChecked());
            } else if (radioGroupId == R.id.gender_radio_group) {
                mBulkMessagingViewModel.setDemographyGenderFlag(selectedFlag);
            }
        }
    };

    View.OnClickListener mOnNextButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!validate()) {
                return;
            }
            BulkMessagingPracticeSessionFragment fragment = new BulkMessagingPracticeSessionFragment();
            fragment.mNavCallback = BulkMessagingDemographyFragment.this.mNavCallback;
            // Uses the parent fragment's child manager when a parent exists, so R.id.container is
            // looked up in the parent's layout; otherwise it uses this fragment's own child
            // manager.
            FragmentManager fragmentManager = BulkMessagingDemographyFragment.this.getParentFragment() != null &&
                    BulkMessagingDemographyFragment.this.getParentFragment().getChildFragmentManager() != null ?
                    BulkMessagingDemographyFragment.this.getParentFragment().getChildFragmentManager() :
                    BulkMessagingDemographyFragment.this.getChildFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, BulkMessagingPracticeSessionFragment.TAG_NAME)
                    .addToBackStack(BulkMessagingPracticeSessionFragment.TAG_NAME)
                    .commit();
        }
    };

    /**
     * Each check runs even after an earlier one fails, so every typed limit reaches the view model
     * and every error gets its own snackbar. Returns true only if no check failed.
     */
    boolean validate() {
        boolean isValid = true;
        StringBuilder message;
        int demographyGender = mBulkMessagingViewModel.getDemographyGenderFlag();
        // A negative gender flag means no gender has been stored yet.
        if (demographyGender < 0) {
            isValid = false;
            Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.bulk_messege_demography_gender_message));
        }
        int demographyAge = mBulkMessagingViewModel.getDemographyAgeFlag();
        // Above uses only the minimum age, read from the text field at the time Next is tapped.
        if (demographyAge == 1) {
            String aboveLimit = mBinding.ageAboveLimitField.getText().toString();
            mBulkMessagingViewModel.setMinAgeLimit(aboveLimit);
            if (TextUtils.isEmpty(mBulkMessagingViewModel.getMinAgeLimit())) {
                isValid = false;
                Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.bulk_messege_demography_minimum_age_message));
            }
        }
        if (demographyAge == 2) {
            String belowMaxAgeLimit = mBinding.ageBelowLimitField.getText().toString();
            mBulkMessagingViewModel.setMaxAgeLimit(belowMaxAgeLimit);
            if (TextUtils.isEmpty(mBulkMessagingViewModel.getMaxAgeLimit())) {
                isValid = false;
                Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.bulk_messege_demography_max_age_message));
            }
        }
        if (demographyAge == 3) {
            String betweenToAgeLimit = mBinding.ageBetweenToLimitField.getText().toString();
            mBulkMessagingViewModel.setMaxAgeLimit(betweenToAgeLimit);
            String betweenFromAgeLimit = mBinding.ageBetweenFromLimitField.getText().toString();
            mBulkMessagingViewModel.setMinAgeLimit(betweenFromAgeLimit);
            // Both missing-limit messages go into one snackbar; the range check runs only when
            // both limits are present.
            message = new StringBuilder();
            if (TextUtils.isEmpty(mBulkMessagingViewModel.getMaxAgeLimit())) {
                message.append(getString(R.string.bulk_messege_demography_to_age_message));
            }
            if (TextUtils.isEmpty(mBulkMessagingViewModel.getMinAgeLimit())) {
                message.append(getString(R.string.bulk_messege_demography_from_age_message));
            }
            if (!TextUtils.isEmpty(message.toString())) {
                isValid = false;
                Util.showErrorSnackBar(getActivity(), getView(), message.toString());
            } else if (!mBulkMessagingViewModel.isValidAgeRange()) {
                isValid = false;
                Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.bulk_messaging_valid_age_range_message));
            }
        }
        if (mBinding.religionSelectButton.isChecked()) {
            ValueList valueList = (ValueList) mBinding.religionSpinner.getSelectedItem();
            // Items with an id of 0 or less count as no real religion chosen; a valid selection's
            // id becomes the religion flag.
            if (valueList != null && valueList.id <= 0) {
                isValid = false;
                Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.bulk_messaging_select_religion_message));
            } else if (valueList != null) {
                mBulkMessagingViewModel.setDemographyReligionFlag(valueList.id);
            }
        }
        return isValid;
    }

}
