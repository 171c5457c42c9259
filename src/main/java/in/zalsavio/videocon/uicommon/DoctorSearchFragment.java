/*
 * Lets the user search for doctors by name and shows the results in a list. From a row the user
 * can open the doctor's queue session, open the doctor's profile, or toggle a bookmark. The view
 * model is scoped to the host activity and reports back through mViewModelEventListener, which is
 * attached only between onResume and onPause. Search results, local filtering and bookmark updates
 * all pass through updateAdapter. That method creates or refreshes the one adapter and chooses
 * between showing the list and the empty message. A query or my-doctors list takes effect only if
 * it is placed on the fragment before its view is created and resumed.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentDoctorSearchBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.DoctorSearchResultResponse;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddResponse;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.DoctorSearchViewModel;

import java.util.List;

import javax.inject.Inject;

public class DoctorSearchFragment extends BaseFragment {

    public static final String TAG_NAME = "DoctorSearchFragment";

    /**
     * Filled by the inject call at the start of onCreateView, so it is null before the view is
     * created; it decides bookmark state and the bookmark message wording.
     */
    @Inject
    SessionData mSessionData;
    /**
     * Supplies the language sent with every search; reloaded on each resume.
     */
    @Inject
    Settings mSettings;

    /**
     * Bound in onCreateView; the listeners and updateAdapter read it without checks, so they
     * assume the view was created with an activity present.
     */
    FragmentDoctorSearchBinding mBinding;
    /**
     * Obtained from the activity's ViewModelProviders, so results and the last query outlive this
     * fragment's view.
     */
    DoctorSearchViewModel mDoctorSearchViewModel;
    /**
     * Created on the first updateAdapter call and reused after that; null until then.
     */
    DoctorSearchRecyclerViewAdapter mAdapter;

    /**
     * Pending my-doctors list, handed to the view model once in onCreateView and then cleared so a
     * later view creation does not apply it again.
     */
    List<User> mMyDoctorList;
    /**
     * Kept after use, so every resume with a non-empty value fills the field and reruns the
     * search.
     */
    String mSearchQuery;

    /**
     * Row callbacks carry the adapter position at click time; each looks the doctor up through
     * getItem, which returns null past the end of the list, and ignores clicks once the fragment
     * is detached.
     */
    DoctorSearchRecyclerViewAdapter.DoctorSearchEventListener mAdapterEventListener =
            new DoctorSearchRecyclerViewAdapter.DoctorSearchEventListener() {

                @Override
                public void onProfilePictureClicked(int itemIndex) {
                    try {
                        if (!Util.isFragmentAttached(DoctorSearchFragment.this)) {
                            return;
                        }
                        User doctor = mAdapter.getItem(itemIndex);
                        if (doctor == null) {
                            return;
                        }
                        showDoctorProfile(doctor);
                    } catch (ArrayIndexOutOfBoundsException e) {

                    }
                }

                @Override
                public void onItemClicked(int itemIndex) {
                    try {
                        if (!Util.isFragmentAttached(DoctorSearchFragment.this)) {
                            return;
                        }
                        User doctor = mAdapter.getItem(itemIndex);
                        if (doctor == null) {
                            return;
                        }
                        try {
                            DaggerHelper.nextDisplayDepth();
                            FragmentManager fragmentManager = getFragmentManager();
                            if (fragmentManager == null) {
                                return;
                            }
                            // Pushes the queue session screen into R.id.container with user type 3
                            // and the chosen doctor, named on the back stack so Back returns to
                            // this search.
                            UserPracticeQueueSessionFragment userPracticeQueueSessionFragment = new UserPracticeQueueSessionFragment();
                            userPracticeQueueSessionFragment.setUserType(3);
                            userPracticeQueueSessionFragment.setSelectedDoctor(doctor);
                            fragmentManager
                                    .beginTransaction()
                                    .replace(
                                            R.id.container,
                                            userPracticeQueueSessionFragment,
                                            UserPracticeQueueSessionFragment.TAG_NAME)
                                    .addToBackStack(UserPracticeQueueSessionFragment.TAG_NAME)
                                    .commit();
                        } catch (IndexOutOfBoundsException e) {

                        } catch (NullPointerException e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                    catch (ArrayIndexOutOfBoundsException e){}
                }

                @Override
                public void onBookmarkClicked(int itemIndex) {
                    // The view model carries out the bookmark; its result comes back later through
                    // onBookmarkDoctor, which reads the index back with getBookmarkedItemIndex.
                    if (!Util.isFragmentAttached(DoctorSearchFragment.this) || mDoctorSearchViewModel == null) {
                        return;
                    }
                    mDoctorSearchViewModel.bookmarkDoctor(itemIndex);
                }
            };

    /**
     * A non-empty query that is not all digits starts a server search in the settings language and
     * hides the keyboard; an empty field reshows the view model's doctor list and warns instead.
     */
    View.OnClickListener onSearchClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Editable text = mBinding.editTextSearchField.getText();
            if ((text != null) && (text.length() != 0)) {
                // Input such as "12345" is refused with a request to search by name, and no search
                // is sent.
                if(TextUtils.isDigitsOnly(text)){
                    Util.showErrorSnackBar(
                            getContext(),
                            getView(),
                            getString(R.string.doctor_search_by_name_message));
                    return;
                }
                mDoctorSearchViewModel.executeDoctorSearch(text.toString().trim(), mSettings.getLanguage());
                Util.hideKeyboard(getActivity());
				return;
            }
            // isClick is true here, so a null or empty list shows the no-doctors message rather
            // than an empty list.
            updateAdapter(true, mDoctorSearchViewModel.getDoctorsList());
            Util.showErrorSnackBar(
                    getContext(),
                    getView(),
                    getString(R.string.empty_search_query_message));
        }
    };

    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, int start, int before, int count) {
            // A null sequence becomes "", so filter always receives a non-null string and each
            // keystroke refilters locally.
            String filterText = TextUtils.isEmpty(s) ? "" : s.toString();
            filter(filterText);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Attached in onResume and removed in onPause, so view model results reach the fragment only
     * while it is resumed.
     */
    DoctorSearchViewModel.DoctorSearchViewModelEventListener mViewModelEventListener =
            new DoctorSearchViewModel.DoctorSearchViewModelEventListener() {

                @Override
                public void onSearchCompleted(DoctorSearchResultResponse result) {
                    if (!Util.isFragmentAttached(DoctorSearchFragment.this)) {
                        return;
                    }
                    // Results are read back from the view model, not from the response argument.
                    List<User> searchResult = mDoctorSearchViewModel.getSearchResult();
                    updateAdapter(true, searchResult);
                }

                @Override
                public void onBookmarkDoctor(GroupMemberAddResponse result) {
                    if (!Util.isFragmentAttached(DoctorSearchFragment.this) || mDoctorSearchViewModel == null) {
                        return;
                    }
                    int index = mDoctorSearchViewModel.getBookmarkedItemIndex();
                    // A negative index means no bookmark is pending; the index is reset to -1
                    // after the snackbar, so a repeated callback does nothing.
                    if (index < 0 || mAdapter == null) {
                        return;
                    }
                    // The list is refreshed before the doctor is read, so getItem returns the
                    // entry from the refreshed list.
                    updateAdapter(true, mDoctorSearchViewModel.getDoctorsList());
                    String message;
                    User doctor = mAdapter.getItem(index);
                    // With a doctor and session present, isMyDoctor true picks the added message
                    // and false the removed one, each formatted with the doctor's full name;
                    // otherwise a generic update message is shown.
                    if (doctor == null || mSessionData == null) {
                        message = getString(R.string.update_my_doctors_list_message);
                    } else {
                        String doctorName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(
                                doctor.salutation,
                                doctor.firstName,
                                doctor.middleName,
                                doctor.lastName);
                        if (mSessionData.isMyDoctor(doctor.userId)) {
                            message = String.format(getString(R.string.my_doctors_added_message), doctorName);
                        } else {
                            message = String.format(getString(R.string.my_doctors_remove_message), doctorName);
                        }
                    }
                    Util.showSnackBar(getActivity(), getView(), message);
                    mDoctorSearchViewModel.setBookmarkedItemIndex(-1);
                }

                @Override
                public void onBusyStateChange(boolean flag) {
                    showBusyIndicator(flag);
                }

                @Override
                public void onError(RestClientException error) {
                    showError(error);
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs first so mSessionData and mSettings are set before anything reads them.
        DaggerHelper.getAppProviderComponent().inject(this);
        View mainView = inflater.inflate(R.layout.fragment_doctor_search, container, false);
        setHasOptionsMenu(true);
        Activity activity = getActivity();
        // Without an activity the view is returned unbound, leaving mBinding and the view model
        // null.
        if(activity == null){
            return mainView;
        }
        activity.setTitle(getString(R.string.search_fragment_title));

        mBinding = (FragmentDoctorSearchBinding) DataBindingUtil.bind(mainView);
        // Scoping to the activity keeps search state while this fragment is replaced and later
        // popped back from the back stack.
        mDoctorSearchViewModel = ViewModelProviders.of(getActivity()).get(DoctorSearchViewModel.class);

        if (mMyDoctorList != null && !mMyDoctorList.isEmpty()) {
            mDoctorSearchViewModel.setMyDoctorsList(mMyDoctorList);
            mMyDoctorList = null;
        }

        // The list and the error label start hidden; the updateAdapter call in onResume decides
        // which one to show.
        mBinding.buttonSearch.setOnClickListener(onSearchClick);
        mBinding.editTextSearchField.addTextChangedListener(mTextWatcher);
        mBinding.searchResultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.searchResultList.setHasFixedSize(true);
        mBinding.searchResultList.setVisibility(View.GONE);
        mBinding.labelErrorMessage.setVisibility(View.GONE);
        return mainView;
    }

    @Override
    public void onPause() {
        // Failures here, such as a null view model after an unbound view, are only logged.
        try {
            super.onPause();
            mDoctorSearchViewModel.setViewModelEventListener(null);
            // Clearing the stored query means a later updateAdapter(false) finds nothing to copy
            // back into the field.
            mDoctorSearchViewModel.setLastSearchQuery("");
            Util.hideKeyboard(getActivity());
        }catch (Exception e){
            Log.d("DoctorSearchFragment", "onPause", e);
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            mDoctorSearchViewModel.setViewModelEventListener(mViewModelEventListener);
            mSettings.load();
            // A preset query reruns the server search on every resume. Otherwise the current list
            // is shown with isClick false, which displays the list view even when the list is
            // empty.
            if (!TextUtils.isEmpty(mSearchQuery)) {
                mBinding.editTextSearchField.setText(mSearchQuery);
                mDoctorSearchViewModel.executeDoctorSearch(mSearchQuery, mSettings.getLanguage());
            } else {
                updateAdapter(false, mDoctorSearchViewModel.getDoctorsList());
            }
        }catch (Exception e){
            Log.d("DoctorSearchFragment", "onResume", e);
        }
    }

    void filter(String query) {
        // Matching is done by the view model on its own data; isClick true makes no match show the
        // empty message.
        final List<User> doctorList = mDoctorSearchViewModel.filterSearch(query);
        updateAdapter(true, doctorList);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops every item added before this point, so this screen has no option items.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar Up arrow acts like Back.
            case android.R.id.home: {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * isClick true marks a user action, so a null or empty list shows the empty message; false
     * always shows the list view, even when the list is empty.
     */
    void updateAdapter(boolean isClick, List<User> doctorList) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = new DoctorSearchRecyclerViewAdapter(activity, doctorList, mSessionData);
            mAdapter.mSearchEventListener = mAdapterEventListener;
        } else {
            mAdapter.setResult(doctorList, mSessionData);
        }
        // The adapter is attached only when it is not already attached, so a repeated refresh does
        // not attach the same adapter again.
        if (mBinding.searchResultList.getAdapter() != mAdapter) {
            mBinding.searchResultList.setAdapter(mAdapter);
        }

        if (isClick && (doctorList == null || doctorList.size() == 0)) {
            mBinding.searchResultList.setVisibility(View.GONE);
            mBinding.labelErrorMessage.setVisibility(View.VISIBLE);
            mBinding.labelErrorMessage.setText(R.string.empty_doctor_search_message);
        } else {
            mBinding.labelErrorMessage.setText("");
            mBinding.labelErrorMessage.setVisibility(View.GONE);
            mBinding.searchResultList.setVisibility(View.VISIBLE);

            // On a non-user refresh with an empty field, the view model's last query is copied in;
            // that setText fires mTextWatcher, which filters again through updateAdapter(true,
            // ...).
            if (!isClick && TextUtils.isEmpty(mBinding.editTextSearchField.getText().toString())) {
                String lastQuery = mDoctorSearchViewModel.getLastSearchQuery();
                if (!TextUtils.isEmpty(lastQuery)) {
                    mBinding.editTextSearchField.setText(lastQuery);
                }
            }
        }
    }

    /**
     * Unlike the queue screen, the profile goes into the container given by
     * Util.getFragmentContainerViewId, uses an open transition and gets an unnamed back stack
     * entry.
     */
    void showDoctorProfile(User result) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        DoctorProfileFragment fragment = new DoctorProfileFragment();
        fragment.setResult(result);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(Util.getFragmentContainerViewId(), fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Read only in onResume, so it must be set before the fragment resumes to take effect.
     */
    public void setSearchQuery(String query) {
        mSearchQuery = query;
    }
}
