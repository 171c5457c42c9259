/*
 * Drives a collapsible vitals widget through its view binding. The constructor hooks the title
 * click to expandView and sets the start state: the message is shown and the graph is hidden. Each
 * tap on the title then shows or hides the vitals summary and the message together and swaps the
 * arrow icon. The view model is stored but not read in this code.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.LayoutConsolidatedVitalsWidgetBinding;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;

public class ConsolidatedSummaryVitalsSummaryView {
    public static final String TAG_NAME = "in.zalsavio.videocon.uicommon.ConsolidatedSummaryVitalsSummaryView";
    Context mContext;
    EpisodesAndEncounterViewModel mViewModel;
    LayoutConsolidatedVitalsWidgetBinding mBinding;

    public ConsolidatedSummaryVitalsSummaryView(Context context, EpisodesAndEncounterViewModel viewModel,
                                                LayoutConsolidatedVitalsWidgetBinding binding) {
        mContext = context;
        mViewModel = viewModel;
        mBinding = binding;
        binding.titleLayout.setOnClickListener(view -> expandView());

        showVitalsSummary();
    }

    void expandView() {
        int visible = View.VISIBLE;
        int drawableRes = R.drawable.ic_arrow_down;
        // The current visibility of the summary decides the direction. If it is visible, both
        // views are hidden and the up arrow is shown; otherwise both are shown with the down
        // arrow.
        if (mBinding.vitalsView.vitalsSummaryLayout.getVisibility() == View.VISIBLE) {
            visible = View.GONE;
            drawableRes = R.drawable.ic_arrow_up;
        }
        mBinding.titleLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        mBinding.vitalsView.vitalsSummaryLayout.setVisibility(visible);
        // The message label follows the summary, so collapsing hides it even though
        // showVitalsSummary made it visible.
        mBinding.messageLabel.setVisibility(visible);
    }

    void showVitalsSummary() {
        mBinding.messageLabel.setVisibility(View.VISIBLE);

        // expandView never touches the graph, so it stays hidden after any number of toggles.
        mBinding.graphView.setVisibility(View.GONE);
    }
}
