/*
 * Shows one admin list, specialities or associations as chosen by mField, in a RecyclerView with a
 * search box and an add button. onCreateView takes the lists from the injected profile view model
 * and keeps them in mSpecialityList or mAssociationList. Adds, edits and deletes change those
 * lists in place and then hand them back to AdminDetailAdapter. Typing filters a copy into
 * mShownList, and toListIndex maps a clicked row back to its full-list index, so every path that
 * shows the full list again resets mShownList to null. The view model listener is attached only
 * between onResume and onPause.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.Association;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Speciality;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel;
import in.zalsavio.videocon.uicommon.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AdminDetailFragment extends BaseFragment {

    /**
     * 0 selects specialities and 1 associations. The caller sets it before onCreateView; any other
     * value leaves mAdminDetailAdapter null, while the add button treats every non-zero value as
     * associations.
     */
    int mField;//To identify whether the selected option is Association or Speciality
    /**
     * Replaced in onCreateView by the view model's lists, so these empty lists only matter before
     * the view exists.
     */
    List<Speciality> mSpecialityList = new ArrayList<>();
    List<Association> mAssociationList = new ArrayList<>();
    AdminDetailAdapter mAdminDetailAdapter;
    // The filtered list the adapter shows while searching, or null when it shows the full list.
    List<?> mShownList;

    /**
     * Both stay null until the inject call in onCreateView.
     */
    @Inject ProfessionPersonalProfileViewModel mProfileViewModel;
    @Inject Settings mSettings;
    RecyclerView mRecyclerView;
    EditText mSearchTextField;

    /**
     * Detaches the listener so the view model does not call into a paused fragment; onResume
     * attaches it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        mProfileViewModel.setPersonalViewModelEventListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads settings so getValuesList gets the language as it is now stored.
        mSettings.load();
        // Fetches all value lists when any one of specialities, associations or languages is
        // empty, for example on first open before anything was fetched.
        if (mProfileViewModel.getSpecialities().size() == 0 ||
                mProfileViewModel.getAssociations().size() == 0 ||
                mProfileViewModel.getLanguages().size() == 0 )
            mProfileViewModel.getValuesList(mSettings.getLanguage());

        mProfileViewModel.setPersonalViewModelEventListener(viewModelEventListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the view model is read below, and onResume relies on the same fields.
        DaggerHelper.getAppProviderComponent().inject(this);
        View rootView = inflater.inflate(R.layout.fragment_admin_detail, container, false);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.admin_detail_recycler);
        mSearchTextField = (EditText) rootView.findViewById(R.id.text_search_field);
        mSearchTextField.addTextChangedListener(mTextWatcher);
        // The fragment keeps these references and mutates them directly on add, edit and delete.
        mSpecialityList = mProfileViewModel.getSpecialities();
        mAssociationList = mProfileViewModel.getAssociations();

        if (mField == 0) {
            getActivity().setTitle(getString(R.string.specialities_title));
            // The two AdminDetailAdapter constructors take the list and context in opposite order,
            // and the trailing int repeats mField.
            mAdminDetailAdapter = new AdminDetailAdapter(getActivity(), mSpecialityList, 0);
            mAdminDetailAdapter.setClickListener(mAdminAdapterListener);
            mSearchTextField.setHint(getString(R.string.search_specialities));

        } else if (mField == 1) {
            getActivity().setTitle(getString(R.string.actionbar_title_association));
            mAdminDetailAdapter = new AdminDetailAdapter(mAssociationList, getActivity(), 1);
            mAdminDetailAdapter.setClickListener(mAdminAdapterListener);
            mSearchTextField.setHint(getString(R.string.search_associations));

        }
        // If mField was neither 0 nor 1, the adapter is still null here.
        mRecyclerView.setAdapter(mAdminDetailAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        FloatingActionButton adminFab = (FloatingActionButton) rootView.findViewById(R.id.admin_fab);
        adminFab.setOnClickListener(onFabClick);

        // Lets onCreateOptionsMenu clear the menu and onOptionsItemSelected handle the home
        // button.
        this.setHasOptionsMenu(true);
        return rootView;
    }

    /**
     * Opens AdminAddDialog in insert mode for the current list, and its result comes back through
     * mAdminDialogListener. The two branches differ only in the field they pass.
     */
    View.OnClickListener onFabClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (mField == 0) {

                AdminAddDialog dialogFragment = new AdminAddDialog ();
                dialogFragment.mField = 0;
                dialogFragment.show(getFragmentManager(), " ");
                dialogFragment.setInsertMode(true);
                dialogFragment.setDialogListener(mAdminDialogListener);
            } else {
                AdminAddDialog dialogFragment = new AdminAddDialog ();
                dialogFragment.mField = 1;
                dialogFragment.show(getFragmentManager(), " ");
                dialogFragment.setInsertMode(true);
                dialogFragment.setDialogListener(mAdminDialogListener);
            }

        }
    };

    /**
     * Applies the dialog's result to the full list and shows the full list again. mShownList is
     * reset first so that toListIndex does not map later clicks through a stale filtered list.
     */
    AdminAddDialog.AdminDialogListener mAdminDialogListener = new AdminAddDialog.AdminDialogListener() {
        @Override
        public void onAddClick(int field, String name) {
            mShownList = null;
            if (field == 0) {
                // A new entry goes to the top, and the view scrolls to row 0 to show it.
                Speciality speciality = new Speciality(0, name);
                mSpecialityList.add(0, speciality);
                mAdminDetailAdapter.setSpecialityList(mSpecialityList);
                mRecyclerView.smoothScrollToPosition(0);
            } else if (field == 1) {
                Association association = new Association();
                association.setAssociationName(name);
                mAssociationList.add(0, association);
                mAdminDetailAdapter.setAssociationList(mAssociationList);
                mRecyclerView.smoothScrollToPosition(0);
            }
        }

        // The edited name replaces the entry at position. position must be between 0 and the list
        // size - 1, or set throws IndexOutOfBoundsException.
        @Override
        public void onUpdateClick(int field, String name, int position) {
            mShownList = null;
            if (field == 0) {
                Speciality speciality = mSpecialityList.get(position);
                speciality.setName(name);
                mSpecialityList.set(position , speciality);
                mAdminDetailAdapter.setSpecialityList(mSpecialityList);
                // position is already a full-list index here, because onItemClick mapped it before
                // opening the dialog.
                mRecyclerView.smoothScrollToPosition(position);
            } else if (field == 1) {
                Association association = mAssociationList.get(position);
                association.setAssociationName(name);
                mAssociationList.set(position, association);
                mAdminDetailAdapter.setAssociationList(mAssociationList);
                mRecyclerView.smoothScrollToPosition(position);
            }

        }
    };

    /**
     * position is an adapter row, mapped to the full list before onItemClick looks it up in the
     * view model's list and onDelete removes it from the fragment's list.
     */
    AdminDetailAdapter.ClickListener mAdminAdapterListener = new AdminDetailAdapter.ClickListener() {
        @Override
        public void onItemClick(int position) {
            // Example: with [Cardiology, Dermatology, Neurology] filtered by "neur", only
            // Neurology shows, at row 0. toListIndex turns 0 into 2, and that index is both what
            // the dialog edits and what onUpdateClick later replaces.
            position = toListIndex(position);
            if (mField == 0) {
                // The name is read from the view model's list rather than from mSpecialityList,
                // using the mapped full-list index.
                String specialityName = mProfileViewModel.getSpecialities().get(position).getName();
                AdminAddDialog dialogFragment = new AdminAddDialog ();
                dialogFragment.mField = 0;
                dialogFragment.mNameString = specialityName;
                // mPosition is handed back to onUpdateClick, which replaces the entry at that
                // index.
                dialogFragment.mPosition = position;
                dialogFragment.show(getFragmentManager(), " ");
                dialogFragment.setInsertMode(false);
                dialogFragment.setDialogListener(mAdminDialogListener);
            } else {
                String associationName = mProfileViewModel.getAssociations().get(position).getAssociationName();
                AdminAddDialog dialogFragment = new AdminAddDialog ();
                dialogFragment.mField = 1;
                dialogFragment.mNameString = associationName;
                dialogFragment.mPosition = position;
                dialogFragment.show(getFragmentManager(), " ");
                dialogFragment.setInsertMode(false);
                dialogFragment.setDialogListener(mAdminDialogListener);
            }
        }

        @Override
        public void onDelete(int position) {
            // Removal is by full-list index. The adapter then gets the whole list, so the filter
            // state is cleared as well.
            position = toListIndex(position);
            mShownList = null;
            if (mField == 0 ) {
                mSpecialityList.remove(position);
                mAdminDetailAdapter.setSpecialityList(mSpecialityList);
            } else if (mField == 1) {
                mAssociationList.remove(position);
                mAdminDetailAdapter.setAssociationList(mAssociationList);
            }
        }
    };

    /**
     * With no filter, the row already is the list index. With a filter, the row's element is
     * looked up in the full list. indexOf returns the first equal element, so duplicate entries
     * map to the first one, and an element absent from the full list gives -1.
     */
    private int toListIndex(int position) {
        List<?> fullList = mField == 0 ? mSpecialityList : mAssociationList;
        return mShownList == null ? position : fullList.indexOf(mShownList.get(position));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes all menu items, so this screen shows no action items of its own.
        menu.clear();
    }

    /**
     * All four callbacks do nothing, so busy state, errors and fetch results are not shown on this
     * screen.
     */
    ProfessionPersonalProfileViewModel.PersonalViewModelEventListener viewModelEventListener =
            new ProfessionPersonalProfileViewModel.PersonalViewModelEventListener() {


                @Override
                public void onBusyStateChange(boolean isBusy) {

                }

                @Override
                public void onError(RestClientException exception) {

                }

                @Override
                public void onComplete(ErrorInfo info) {

                }

                @Override
                public void onValuesListFetched(ErrorInfo errorInfo) {

                }

            };

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The action bar home button acts like Back.
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Runs on every keystroke. It does a case-insensitive substring match over the full list,
        // so "CAR" matches "Cardiology", and keeps the matches in mShownList for toListIndex. An
        // empty query matches every entry, so mShownList becomes a full copy rather than null,
        // which toListIndex still maps correctly.
        @Override
        public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
            if (mField == 0) {

                List<Speciality> specialityList = new ArrayList<>();
                for ( int list = 0; list < mSpecialityList.size(); list++ ) {
                    final String text = mSpecialityList.get(list ).getName().toLowerCase();
                    if ( text.contains(charSequence.toString().toLowerCase()) ) {
                        specialityList.add(mSpecialityList.get( list ));
                    }
                }
                mAdminDetailAdapter.setSpecialityList(specialityList);
                mShownList = specialityList;
            } else {
                List<Association> associationList = new ArrayList<>();
                for (int list = 0; list < mAssociationList.size(); list++) {
                    final String text = mAssociationList.get(list).getAssociationName().toLowerCase();
                    if (text.contains(charSequence.toString().toLowerCase())) {
                        associationList.add(mAssociationList.get(list));
                    }
                }
                mAdminDetailAdapter.setAssociationList(associationList);
                mShownList = associationList;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };


}
