/*
 * Builds an expandable allergy section over a data-bound layout. The constructor wires a tap on
 * the title to toggle the list and fills the list at once. The list holds a fixed set of three
 * allergy labels, each a padded text view created in code.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.LayoutConsolidatedAllergyWidgetBinding;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesAndEncounterViewModel;

public class ConsolidatedSummaryAllergiesSummaryView {
    public static final String TAG_NAME = ConsolidatedSummaryAllergiesSummaryView.class.getName();

    Context mContext;
    EpisodesAndEncounterViewModel mViewModel;
    LayoutConsolidatedAllergyWidgetBinding mBinding;

    public ConsolidatedSummaryAllergiesSummaryView(Context context, EpisodesAndEncounterViewModel viewModel, LayoutConsolidatedAllergyWidgetBinding binding) {
        mContext = context;
        mViewModel = viewModel;
        mBinding = binding;

        // Tapping the title toggles the list through expandView.
        mBinding.titleLayout.setOnClickListener(view -> expandView());
        showAllergies();
    }

    /**
     * Hides a visible list and shows ic_arrow_up; otherwise it shows the list with ic_arrow_down.
     * The arrow goes in the title's right-hand drawable slot.
     */
    void expandView() {
        int visibility, imageId;
        if (mBinding.allergiesLayout.getVisibility() == View.VISIBLE) {
            visibility = View.GONE;
            imageId = R.drawable.ic_arrow_up;
        } else {
            visibility = View.VISIBLE;
            imageId = R.drawable.ic_arrow_down;
        }

        mBinding.titleLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageId, 0);
        mBinding.allergiesLayout.setVisibility(visibility);
    }

    void showAllergies() {
        // Old labels are removed first, so a repeat call replaces the labels rather than appending
        // to them.
        mBinding.allergiesLayout.removeAllViews();
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.divider_margin);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        );

        // One layout params instance, with the divider margin on all four sides, is shared by
        // every label.
        layoutParams.setMargins(margin, margin, margin, margin);

        String labels[] = {"Skin Allergy, Since 2 Years, Severe, Creates lot of rashes",
        "Dust Allergy, Since 10 Years, Mild, Creates Asthmatic attacks",
            "Paracetamol"
        };

        for (int i = 0; i < labels.length; i++) {
            // Each label is tagged with its index as a string, "0" to "2".
            TextView view = createAllergyLabel(labels[i], String.valueOf(i));
            view.setLayoutParams(layoutParams);
            mBinding.allergiesLayout.addView(view);
        }
    }

    TextView createAllergyLabel(String label, String id) {

        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.label_padding);
        TextView view = new TextView(mContext);
        view.setTag(id);

        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
        // second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.label_text_size));
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(mContext.getResources().getColor(android.R.color.black));
        view.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        view.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_consolidated_summary_view));
        view.setText(label);
        return view;
    }
}
