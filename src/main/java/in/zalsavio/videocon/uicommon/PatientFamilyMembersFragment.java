/*
 * Lists a patient's family members and lets the user switch the active patient or open an add or
 * edit screen. The caller fills mBaseUser, the selected ids and the form listener before the view
 * exists, and onCreateView copies them into PatientFamilyMembersViewModel once. It then observes
 * the ViewModel's result LiveData, and each emission runs updateAdapter to refresh the
 * RecyclerView and the error message layout. onResume reloads Settings and requests the member
 * list in the current language. Tapping a row pops this screen and passes a copy of the member's
 * user to the ViewModel's form listener, while the add button and row edit open
 * PatientAddFamilyMemberFragment in the same container.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.os.Bundle;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentPatientFamilyMembersBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientFamilyMembersViewModel;

import java.util.List;

import javax.inject.Inject;

public class PatientFamilyMembersFragment extends BaseFragment
{
    public static final String TAG_NAME = "PatientFamilyMembersFragment";

    PatientFamilyMembersViewModel mViewModel;
    FragmentPatientFamilyMembersBinding mBinding;
    PatientFamilyMembersAdapter mAdapter;
    /**
     * Set by the caller before the view is created; while non-null, it and the fields below have
     * not yet been pushed into the ViewModel.
     */
    BaseUser mBaseUser;
    int mSelectedPatientId;
    int mSelectedPracticeId;
    int mSelectedQueueId;
    EpisodesAndEncounterViewModel.SelectFormEventListener mFormEventListener;

    PatientFamilyMembersAdapter.ClickListener mOnAdapterClickListener = new PatientFamilyMembersAdapter.ClickListener()
    {
        @Override
        public void onClicked(int position)
        {
            FamilyMember member = mAdapter.getItem(position);
            // Rows without a member user are ignored.
            if (member == null || member.memberUser == null)
                return;

            EpisodesAndEncounterViewModel.SelectFormEventListener l = mViewModel.getFormEventListener();
            // Without a listener nothing happens, not even the back-stack pop below.
            if (l == null)
                return;

            FragmentManager fm = getFragmentManager();
            if (fm != null)
            {
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry named TAG_NAME
                // is popped as well, and this happens immediately, before the listener hears of
                // the new patient.
                fm.popBackStackImmediate(TAG_NAME, 1);
            }

            // The listener receives a new User filled from the member's user rather than the
            // member's own object.
            User user = new User();
            user.copy(member.memberUser);
            l.onChangePatient(user);
        }

        @Override
        public void onEditClicked(int position)
        {
            FamilyMember member = mAdapter.getItem(position);
            if (member == null)
                return;

            // Edit passes mode 3 with the tapped member; the add button passes mode 1 with no
            // member.
            addFamilyMember(3, member);
        }
    };

    @Inject
    Settings mSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Fills mSettings, which onResume relies on; onCreateView runs before onResume.
        DaggerHelper.getAppProviderComponent().inject(this);

        View v = inflater.inflate(R.layout.fragment_patient_family_members, container, false);
        mBinding = DataBindingUtil.bind(v);
        mViewModel = ViewModelProviders.of(this).get(PatientFamilyMembersViewModel.class);

        setHasOptionsMenu(true);

        // Only a fresh start with caller-supplied values writes into the ViewModel; a restored
        // state keeps whatever the ViewModel already holds.
        if (savedInstanceState == null && mBaseUser != null)
        {
            mViewModel.setPrimaryUser(mBaseUser);
            mViewModel.setSelectedPatientId(mSelectedPatientId);
            mViewModel.setSelectedPracticeId(mSelectedPracticeId);
            mViewModel.setSelectedQueueId(mSelectedQueueId);
            mViewModel.setFormEventListener(mFormEventListener);

            // Cleared so that a later view recreation, such as returning from the back stack, does
            // not overwrite ViewModel state.
            mBaseUser = null;
        }

        Activity a = getActivity();
        if (a != null)
            a.setTitle(getString(R.string.family_members_title));

        // If binding fails, no observer is registered, so updateAdapter, which uses mBinding
        // directly, is only reached with a bound view.
        if (mBinding == null)
            return v;

        mBinding.patientsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.patientsRecyclerView.setHasFixedSize(true);
        mBinding.backButton.setOnClickListener(mOnBackClickListener);
        mBinding.addMemberButton.setOnClickListener(mOnClickListener);

        // Removes observers registered with the fragment itself as owner; the one added next uses
        // the view's lifecycle owner instead.
        mViewModel.getResultLiveData().removeObservers(this);
        // Tied to this view's lifecycle; the callback still checks attachment before touching
        // views.
        mViewModel.getResultLiveData().observe(getViewLifecycleOwner(), new Observer<List<FamilyMember>>()
        {
            @Override
            public void onChanged(List<FamilyMember> o)
            {
                if (!Util.isFragmentAttached(PatientFamilyMembersFragment.this))
                    return;

                updateAdapter();
            }
        });

        setBaseObserver(mViewModel.getBusyIndicator(), mViewModel.getResponseException(), false);
        return v;
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            addFamilyMember(1, null);
        }
    };

    View.OnClickListener mOnBackClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Util.navigateBack(getFragmentManager());
        }
    };

    @Override
    public void onPause()
    {
        // Any exception from super.onPause is logged and swallowed.
        try
        {
            super.onPause();
        }
        catch (Exception ex)
        {
            Log.e(TAG_NAME, "onPause : " + ex.getLocalizedMessage());
        }
    }

    @Override
    public void onResume()
    {
        try
        {
            super.onResume();

            // Settings are reloaded and the list is fetched again on every resume, including after
            // returning from the add or edit screen, so the language and the members stay current.
            mSettings.load();

            mViewModel.executeGetFamilyMembers(mSettings.getLanguage());
        }
        catch (Exception ex)
        {
            Log.e(TAG_NAME, "onResume : " + ex.getLocalizedMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            // Home navigates back but still falls through to the superclass result.
            Util.navigateBack(getFragmentManager());
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Drops every menu item already added, so this screen shows no options menu items.
        menu.clear();
    }

    void updateAdapter()
    {
        FragmentActivity a = getActivity();
        if (a == null || !Util.isFragmentAttached(this))
            return;

        List<FamilyMember> active = mViewModel.getFamilyMemberList();

        // The adapter is built once with the click listener; later results only replace its data
        // and selected patient id.
        if (mAdapter == null)
        {
            mAdapter = new PatientFamilyMembersAdapter(a, active, mViewModel.getSelectedPatientId());
            mAdapter.mClickListener = mOnAdapterClickListener;
        }
        else
        {
            mAdapter.setResult(active, mViewModel.getSelectedPatientId());
        }

        // Setting the adapter again only when it differs avoids rebinding the list on every
        // update.
        if (mBinding.patientsRecyclerView.getAdapter() != mAdapter)
            mBinding.patientsRecyclerView.setAdapter(mAdapter);

        // show the message layout when the request ended in an error
        int state = mViewModel.getState();
        RestClientException re = mViewModel.getError();
        // Only state 3 together with a non-null error shows the message; every other combination
        // hides it.
        if (state == 3 && re != null)
        {
            mBinding.messageLayout.setVisibility(View.VISIBLE);
        }
        else
            mBinding.messageLayout.setVisibility(View.GONE);
    }

    void addFamilyMember(int mode, FamilyMember member)
    {
        FragmentManager fm = getFragmentManager();
        if (fm == null)
            return;

        // The new fragment gets its input through fields set here, mostly copied from this
        // screen's ViewModel.
        PatientAddFamilyMemberFragment f = new PatientAddFamilyMemberFragment();
        f.mMode = mode;
        f.mPrimaryUser = mViewModel.getPrimaryUser();
        f.mPracticeId = mViewModel.getSelectedPracticeId();
        f.mQueueId = mViewModel.getSelectedQueueId();
        f.mFamilyMember = member;

        // The container id is handed to Util before the transaction that uses the same container.
        Util.setFragmentContainerViewId(R.id.container);

        FragmentTransaction ft = fm.beginTransaction();
        // Replacing this fragment and adding the transaction to the back stack under the add
        // screen's tag lets Back return here, where onResume fetches the list again.
        ft.replace(R.id.container, f);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(PatientAddFamilyMemberFragment.TAG_NAME);
        ft.commit();
    }
}
