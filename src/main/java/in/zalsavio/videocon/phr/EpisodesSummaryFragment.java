/*
 * Shows a patient's encounter records for the chosen practice in a grid and lets the user open,
 * create and bulk-delete them. The practice spinner's selection stores the practice in
 * EpisodeSummaryViewModel and triggers a summary fetch. The ViewModel's LiveData then calls
 * updateAdapter, which shows either the list or an error or empty message. Long-press selection
 * drives a support ActionMode whose callback offers select all, deselect all and delete. Finishing
 * that mode always clears the adapter's selection. Tapping a record or the FAB replaces this
 * fragment with RecordEditorFragment on the back stack.
 */
package in.zalsavio.videocon.phr;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentEpisodesSummaryBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.dto.EpisodeSummaryResponse;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.phr.viewmodel.EpisodeSummaryViewModel;
import in.zalsavio.videocon.uicommon.EpisodesAndEncounterAdapter;
import in.zalsavio.videocon.uicommon.Util;

import java.util.List;

import javax.inject.Inject;

public class EpisodesSummaryFragment extends SmartPenBaseFragment
{
    public static final String TAG_NAME = "EpisodesSummaryFragment";

    /**
     * Set by the caller before the fragment is attached; copied into the ViewModel only on a fresh
     * start.
     */
    public int mSelectedPracticeId;
    public User mSelectedPatient;

    @Inject
    Settings mSettings;

    FragmentEpisodesSummaryBinding mBinding;
    EpisodesAndEncounterAdapter mEpisodesAndEncounterAdapter;
    EpisodeSummaryViewModel mViewModel;
    /**
     * Non-null only while the selection action mode is showing; cleared in onDestroyActionMode.
     */
    ActionMode mActionMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Injection must run before anything reads mSettings, including the spinner listener that
        // reads the language.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_episodes_summary, container, false);
        mViewModel = ViewModelProviders.of(this).get(EpisodeSummaryViewModel.class);
        mBinding = DataBindingUtil.bind(view);

        FragmentActivity activity = getActivity();

        setHasOptionsMenu(true);
        // Hands the ViewModel's busy, error and not-fetched signals to the base class for its
        // shared handling.
        setBaseObserver(mViewModel.getBusyIndicator(), mViewModel.getResponseException(), mViewModel.isResultNotFetched());

        if (activity == null) return view;

        // On recreation the retained ViewModel already holds the patient and practice, so they are
        // only seeded on a fresh start and a restored choice is not overwritten.
        if (savedInstanceState == null && mSelectedPatient != null)
        {
            mViewModel.setPatient(mSelectedPatient);
            mViewModel.setSelectedPracticeId(mSelectedPracticeId, 0);
        }

        int cols = getResources().getInteger(R.integer.form_grid_view_column_count);
        mBinding.episodesEncountersRecyclerView.setLayoutManager(new GridLayoutManager(activity, cols));
        mBinding.episodesEncountersRecyclerView.setHasFixedSize(true);

        // Drops any observers tied to the fragment's own lifecycle. The new observer is tied to
        // the view lifecycle, so it goes away with the view and is not duplicated on the next
        // onCreateView.
        mViewModel.getSummaryResponseLiveData().removeObservers(this);
        mViewModel.getSummaryResponseLiveData().observe(getViewLifecycleOwner(), new Observer<EpisodeSummaryResponse>()
        {
            @Override
            public void onChanged(EpisodeSummaryResponse episodeSummaryResponse)
            {
                if (mViewModel == null) return;

                // Only actions 3 and 4 refresh the list; each is reset to 0 so a later emission
                // without a new action leaves the grid alone. For action 3 a snackbar appears
                // first, then it falls into action 4's reset-and-refresh.
                switch (mViewModel.getAction())
                {
                    case 3:
                    {
                        Util.showSnackBar(getContext(), getView(), getString(R.string.delete_record_message));
                        // Fall through intended here
                    }
                    case 4:
                    {
                        mViewModel.setAction(0);
                        updateAdapter();
                        break;
                    }
                }
            }
        });

        List<Practice> practices = mViewModel.getPractices();
        ArrayAdapter<Practice> adapter = new ArrayAdapter<>(activity, R.layout.user_type_spinner_item, practices);
        mBinding.practicesSpinner.setAdapter(adapter);
        mBinding.practicesSpinner.setOnItemSelectedListener(mOnPracticeSelectedListener);
        // Restores the ViewModel's practice in the spinner; a selection that reaches
        // mOnPracticeSelectedListener stores that practice and fetches its summary.
        int pos = mViewModel.getSelectedPracticePosition(practices);
        mBinding.practicesSpinner.setSelection(pos);

        mBinding.backButton.setOnClickListener(mOnBackButtonClickListener);
        mBinding.fabButton.setOnClickListener(mOnFABClickListener);

        return view;
    }

    @Override
    public void onResume()
    {
        try
        {
            super.onResume();
            // Reloaded on every resume so the language read when a practice is selected reflects
            // the current settings.
            mSettings.load();
        }
        catch (Exception ex)
        {
            Log.e(TAG_NAME, "onResume : " + ex.getLocalizedMessage());
        }
    }

    @Override
    public void onPause()
    {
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Removes items other parts of the screen inflated, so this fragment shows no options menu
        // items of its own.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Activity activity = getActivity();
        // With no live activity the item is reported as handled and nothing else runs.
        if (activity == null || activity.isFinishing()) return true;

        if (item.getItemId() == android.R.id.home) Util.navigateBack(getFragmentManager());
        return super.onOptionsItemSelected(item);
    }

    void initView()
    {
        mViewModel.getLandingPage();
    }

    View.OnClickListener mOnBackButtonClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Util.navigateBack(getFragmentManager());
        }
    };

    /**
     * A default form id of 0 means there is no form to create a record with, so the tap does
     * nothing; otherwise the editor opens with action 1, that form and no record.
     */
    View.OnClickListener mOnFABClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            int formId = mViewModel.getDefaultFormId();
            if (formId == 0) return;
            openRecordEditorFragment(1, formId, null);
        }
    };

    /**
     * The adapter returns the remaining selection count, normally 0, which makes enableActionMode
     * finish the mode.
     */
    void deselectAll()
    {
        if (mEpisodesAndEncounterAdapter == null) return;
        enableActionMode(mEpisodesAndEncounterAdapter.deselectAllRecords());
        if (mActionMode != null) mActionMode.invalidate();
    }

    /**
     * Starts the mode when the count turns positive with none showing, finishes it when the count
     * drops to 0, and otherwise refreshes the menu and title, e.g. 3 gives "3 selected". The host
     * activity must be an AppCompatActivity for the cast below.
     */
    void enableActionMode(int selCount)
    {
        FragmentActivity activity = getActivity();
        if (!Util.isFragmentAttached(this)) return;
        if (activity == null) return;

        boolean showActionMode = (selCount > 0);
        if (showActionMode && mActionMode == null)
            mActionMode = ((AppCompatActivity) activity).startSupportActionMode(monActionModeCallback);
        else if (!showActionMode && mActionMode != null)
        {
            mActionMode.finish();
            // Returns early because finishing triggers onDestroyActionMode, which nulls
            // mActionMode and resets the selection; retitling would be pointless.
            return;
        }

        if (mActionMode != null)
        {
            mActionMode.invalidate();
            mActionMode.setTitle(String.valueOf(selCount) + " selected");
        }
    }

    ActionMode.Callback monActionModeCallback = new ActionMode.Callback()
    {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu)
        {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_phr_record_action_mode, menu);
            return true;
        }

        // Shows whichever of select all or deselect all still applies; with no adapter it reports
        // no menu change.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu)
        {
            if (mEpisodesAndEncounterAdapter == null) return false;

            if (mEpisodesAndEncounterAdapter.hasSelectedAll())
            {
                menu.findItem(R.id.action_select_all).setVisible(false);
                menu.findItem(R.id.action_deselect_all).setVisible(true);
            }
            else
            {
                menu.findItem(R.id.action_deselect_all).setVisible(false);
                menu.findItem(R.id.action_select_all).setVisible(true);
            }
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item)
        {
            switch (item.getItemId())
            {
                case R.id.action_delete:
                {
                    showDeleteRecordConfirmationDialog();
                    return true;
                }
                case R.id.action_select_all:
                {
                    int selCount = mEpisodesAndEncounterAdapter.selectAllRecords();
                    enableActionMode(selCount);
                    if (mActionMode != null) mActionMode.invalidate();
                    return true;
                }
                case R.id.action_deselect_all:
                {
                    deselectAll();
                    return true;
                }
                default:
                    return false;
            }
        }

        // Reached both when the user dismisses the mode and when code calls finish, so the
        // selection is cleared on every exit path.
        @Override
        public void onDestroyActionMode(ActionMode mode)
        {
            mActionMode = null;
            if (mEpisodesAndEncounterAdapter != null)
                mEpisodesAndEncounterAdapter.resetSelectedRecords();
        }
    };

    /**
     * The wording depends on the count: 1 uses the singular string, more than 1 the count string,
     * and 0 a generic confirmation. Confirming deletes the selection; declining clears it.
     */
    void showDeleteRecordConfirmationDialog()
    {
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        if (!Util.isFragmentAttached(this)) return;

        int selCount = (mEpisodesAndEncounterAdapter != null) ? mEpisodesAndEncounterAdapter.getSelectedRecordsCount() : 0;
        String msg;
        if (selCount > 0)
            msg = (selCount == 1) ? String.format(getString(R.string.delete_one_record_confirmation_message), selCount) :
                String.format(getString(R.string.delete_records_count_confirmation_message), selCount);
        else
            msg = getString(R.string.delete_records_confirmation_message);

        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        deleteRecords();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                        deselectAll();
                    }
                }).show();
    }

    /**
     * Nothing is sent when no record UUIDs are selected. After the delete request goes out,
     * finishing the action mode clears the selection through onDestroyActionMode.
     */
    void deleteRecords()
    {
        if (mEpisodesAndEncounterAdapter == null) return;
        if (mViewModel == null) return;

        List<String> encounterRecordUuidList = mEpisodesAndEncounterAdapter.getSelectedEncounterRecordUuids();
        if (encounterRecordUuidList == null || encounterRecordUuidList.isEmpty()) return;

        mViewModel.executeDeleteEncounterRecords(encounterRecordUuidList);
        if (mActionMode != null) mActionMode.finish();
    }

    AdapterView.OnItemSelectedListener mOnPracticeSelectedListener = new AdapterView.OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
        {
            // Clears selections from the previous practice's list before its records are replaced.
            deselectAll();
            if (mBinding.practicesSpinner.getSelectedItem() == null) return;
            Practice p = (Practice)mBinding.practicesSpinner.getSelectedItem();
            if (p == null) return;

            // The practice's address id serves as the practice id; the current language goes both
            // into the stored selection and into the fetch.
            int practiceId = p.getAddressId();
            int languageId = mSettings.getLanguage();
            mViewModel.setSelectedPracticeId(practiceId, languageId);
            mViewModel.executeGetEpisodeSummary(languageId);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent)
        {

        }
    };

    EpisodesAndEncounterAdapter.EpisodesAndEncounterAdapterEventListener mAdapterEventListener = new EpisodesAndEncounterAdapter.EpisodesAndEncounterAdapterEventListener()
    {
        @Override
        public void onItemClicked(int position)
        {
            try
            {
                if (!Util.isFragmentAttached(EpisodesSummaryFragment.this)) return;
                EncounterRecordSummary activeRecordSummary = mEpisodesAndEncounterAdapter.getRecordSummary(position);
                if (activeRecordSummary == null) return;
                openRecordEditorFragment(2, 0, activeRecordSummary);
            }
            catch (ArrayIndexOutOfBoundsException aioe) { }
        }

        @Override
        public void onLongPressed(int position)
        {
            int selCount = mEpisodesAndEncounterAdapter.getSelectedRecordsCount();
            enableActionMode(selCount);
        }
    };

    /**
     * Runs after the ViewModel signals a finished load or delete. An empty or null list shows
     * either an error, with a refresh button, or a plain empty message. A non-empty list hides
     * that message area and shows the grid.
     */
    void updateAdapter()
    {
        FragmentActivity activity = getActivity();

        if (!Util.isFragmentAttached(this)) return;
        if (activity == null) return;
        if (mViewModel == null) return;

        List<EncounterRecordSummary> list = mViewModel.getEncounterRecordSummaryList();
        if (list == null || list.size() == 0)
        {
            RestClientException ex = mViewModel.getErrorInfo();
            if (ex != null)
            {
                // A non-zero result means the base class is handling an expired session, so no
                // message is shown here.
                if (checkSessionExpired(ex) != 0) return;
            }

            boolean isError = false;
            String errMsg;
            int errorColor;
            if (ex != null)
            {
                // Single-element array used as an out-parameter for Util.getErrorMessage; only the
                // returned text is used here.
                int[] msgId = new int[]{ 0 };
                String errorMessage = Util.getErrorMessage(ex, activity, msgId);
                errMsg = String.format("%s\n%s", getString(R.string.unable_to_fetch_history), errorMessage);
                errorColor = android.R.color.holo_red_dark;
                isError = true;
            }
            else
            {
                errorColor = android.R.color.black;
                errMsg = getString(R.string.empty_records_message);
            }

            mBinding.episodesEncountersRecyclerView.setVisibility(View.GONE);
            mBinding.errorMessageLabel.setText(errMsg);
            mBinding.errorMessageLabel.setTextColor(ContextCompat.getColor(activity, errorColor));
            mBinding.refreshButton.setEnabled(isError);

            mBinding.errorMessageContainer.setVisibility(View.VISIBLE);
            mBinding.errorMessageLabel.setVisibility(View.VISIBLE);
            mBinding.refreshButton.setVisibility(isError ? View.VISIBLE : View.GONE);
        }
        else
        {
            mBinding.errorMessageLabel.setText("");
            mBinding.refreshButton.setEnabled(false);

            mBinding.errorMessageLabel.setVisibility(View.GONE);
            mBinding.refreshButton.setVisibility(View.GONE);
            mBinding.errorMessageContainer.setVisibility(View.GONE);
            mBinding.episodesEncountersRecyclerView.setVisibility(View.VISIBLE);
        }

        // The adapter is built once with the event listener; later loads, including empty ones,
        // replace its data so stale rows never stay visible.
        if (mEpisodesAndEncounterAdapter == null)
        {
            mEpisodesAndEncounterAdapter = new EpisodesAndEncounterAdapter(list, activity);
            mEpisodesAndEncounterAdapter.mEventListener = mAdapterEventListener;
        }
        else
        {
            mEpisodesAndEncounterAdapter.setResult(list);
        }

        mEpisodesAndEncounterAdapter.mApiBaseUrl = mViewModel.getApiBaseUrl();
        // Avoids re-attaching when the same adapter is already set on the RecyclerView.
        if (mBinding.episodesEncountersRecyclerView.getAdapter() != mEpisodesAndEncounterAdapter)
            mBinding.episodesEncountersRecyclerView.setAdapter(mEpisodesAndEncounterAdapter);
    }

    /**
     * Patient and practice come from the ViewModel, so the editor gets the spinner's current
     * practice rather than the one first passed in. Replacing the container and adding to the back
     * stack lets Back return to this list.
     */
    void openRecordEditorFragment(int action, int formId, EncounterRecordSummary activeRecord)
    {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;
        if (!Util.isFragmentAttached(this)) return;

        Util.setFragmentContainerViewId(R.id.container);
        RecordEditorFragment fragment = new RecordEditorFragment();

        fragment.mSelectedPatient = mViewModel.getPatient();
        fragment.mSelectedPracticeId = mViewModel.getSelectedPracticeId();
        fragment.mAction = action;
        fragment.mPdfFormId = formId;
        fragment.mActiveRecordSummary = activeRecord;

        fragmentManager.beginTransaction().replace(R.id.container, fragment, RecordEditorFragment.TAG)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).addToBackStack(RecordEditorFragment.TAG).commit();
    }
}
