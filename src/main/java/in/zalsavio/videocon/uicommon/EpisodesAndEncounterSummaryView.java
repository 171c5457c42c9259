/*
 * Fills a consolidated patient summary layout from a shared view model: showSummaryView first sets
 * up the practice spinner, then builds the vitals and allergies sub-views and refreshes the visits
 * list. The constructor supplies the context, settings, view model and binding, and every later
 * step reads from them. The sub-views and the visits adapter are created on the first call and
 * then kept, so a later showSummaryView reuses them instead of rebuilding. A null activity stops
 * the whole sequence before any view is touched.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.LayoutPatientSummaryConsolidatedViewBinding;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;

public class EpisodesAndEncounterSummaryView {

    public static final String TAG_NAME = EpisodesAndEncounterSummaryView.class.getName();

    Context mContext;
    Settings mSettings;
    EpisodesAndEncounterViewModel mViewModel;
    LayoutPatientSummaryConsolidatedViewBinding mBinding;

    ConsolidatedSummaryVitalsSummaryView mVitalsSummaryView;
    ConsolidatedSummaryAllergiesSummaryView mAllergiesSummaryView;
    ConsolidatedSummaryVisitsAdapter mVisitsAdapter;

    public EpisodesAndEncounterSummaryView(Context context, Settings settings, EpisodesAndEncounterViewModel viewModel,
                                  LayoutPatientSummaryConsolidatedViewBinding binding) {
        this.mContext = context;
        this.mSettings = settings;
        this.mViewModel = viewModel;
        this.mBinding = binding;
    }

    void showSummaryView(Activity context) {
        if (context == null)
            return;
        updatePracticeSpinner(context);
        showPatientSummary();

    }

    void updatePracticeSpinner(Activity context) {
        // Invoked type 2 hides both the spinner container and its divider. Any other value binds
        // the view model's practice list, restores the stored selection, attaches the listener and
        // shows both views.
        if (mViewModel.getInvokedType() == 2) {
            // hide practice selection spinner
            mBinding.practicesSpinnerContainer.setVisibility(View.GONE);
            mBinding.practiceDivider.setVisibility(View.GONE);
        } else {
            final ArrayAdapter<Practice> adapter =
                    new ArrayAdapter<>(context, R.layout.user_type_spinner_item,
                            mViewModel.getPractices());
            mBinding.practicesSpinner.setAdapter(adapter);
            // The position comes from the view model, so a summary shown again keeps the practice
            // chosen earlier.
            mBinding.practicesSpinner.setSelection(mViewModel.getSelectedPracticePosition());
            mBinding.practicesSpinner.setOnItemSelectedListener(mOnPracticeSelectedListener);
            mBinding.practicesSpinner.setVisibility(View.VISIBLE);
            mBinding.practiceDivider.setVisibility(View.VISIBLE);
        }
    }

    void showPatientSummary() {
        // Each sub-view is built only on the first call and is bound to its own section of the
        // binding; later calls keep the existing instance.
        if (mVitalsSummaryView == null) {
            mVitalsSummaryView = new ConsolidatedSummaryVitalsSummaryView(mContext, mViewModel,
                    mBinding.vitalsSummaryView);

        }
        if (mAllergiesSummaryView == null) {
            mAllergiesSummaryView = new ConsolidatedSummaryAllergiesSummaryView(mContext, mViewModel,
                    mBinding.allergiesSummaryView);
        }
        // Unlike the two sub-views, the visits list is refreshed on every call.
        updateVisitsRecyclerView();

    }

    void updateVisitsRecyclerView() {
        mBinding.visitSummaryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.visitSummaryRecyclerView.setHasFixedSize(true);
        mBinding.visitSummaryRecyclerView.setNestedScrollingEnabled(true);
        // The first call creates the adapter. Later calls ask the existing adapter to refresh
        // through setResult instead of replacing it.
        if (this.mVisitsAdapter == null) {
            mVisitsAdapter = new ConsolidatedSummaryVisitsAdapter(mContext);
        } else {
            mVisitsAdapter.setResult();
        }
        // The adapter is set only when a different one is attached, so repeat calls don't
        // re-attach the same instance.
        if (mBinding.visitSummaryRecyclerView.getAdapter() != mVisitsAdapter) {
            mBinding.visitSummaryRecyclerView.setAdapter(mVisitsAdapter);
        }
    }

    AdapterView.OnItemSelectedListener mOnPracticeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            // A pending fragment-switch flag swallows exactly one selection event and then clears
            // itself. The spinner callback that follows a switch therefore doesn't count as a user
            // choice.
            if (mViewModel.isFragmentSwitched()) {
                mViewModel.setFragmentSwitched(false);
                return;
            }
            // An empty spinner and a null cast result both end the handler early.
            if (mBinding.practicesSpinner.getSelectedItem() == null)
                return;
            Practice selectedPractice = (Practice) mBinding.practicesSpinner.getSelectedItem();
            if (selectedPractice == null)
                return;
            selectedPractice.getAddressId();
            if (mSettings != null) {
                mSettings.getLanguage();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };


}
