/*
 * Shows a list of practice charges in a RecyclerView, one row per charge with its name and an
 * overflow button. Every row uses the same layout, and binding sets the name label and points the
 * row's holder at the charge for that position. Row taps and the Delete entry of the overflow menu
 * report the adapter position to a ClickListener, which the owner sets with setClickListener.
 * setPracticeCharges replaces the whole list and redraws it.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;

import java.util.List;

public class ProfessionPracticeChargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private List<PracticeCharge> mPracticeCharges;
    private List<Practice> mPracticeNames;
    private Context mContext;
    private ClickListener mClickListener;
    private boolean mUpdateAdapter = false;

    public ProfessionPracticeChargeAdapter(List<PracticeCharge> practiceCharges, Context context) {
        this.mPracticeCharges = practiceCharges;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is ignored, so every row is inflated from the same layout and bound as an item.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_practice_service, parent, false);

        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The adapter position maps straight onto the list index, with no offset for a header.
        PracticeCharge practiceCharge = mPracticeCharges.get(position);

        itemViewHolder.mChargeNameLabel.setText(practiceCharge.getName());
        itemViewHolder.setPracticeCharge(practiceCharge);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any charges arrive;
        // getItem has no such check and needs a non-null list.
        return mPracticeCharges == null ? 0 : mPracticeCharges.size();
    }

    public PracticeCharge getItem(int position) {
        return mPracticeCharges.get(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private PracticeCharge mPracticeCharge;

        private TextView mChargeNameLabel;
        private TextInputLayout mChargeNameTextView;
        private TextInputLayout mChargeCostTextView;

        private RadioButton mVisibilityAllRadioButton;
        private RadioButton mVisibilityNoneRadioButton;

        private RadioButton mCheckedDefaultRadioButton;
        private RadioButton mCheckedDefaultNoRadioButton;

        private ImageButton mPopUpMenuButton;
        private Button mUpdateButton;
        private Button mDeleteButton;


        /**
         * Listeners go on the row view itself and on the overflow button, so a tap anywhere else
         * on the row counts as an item click.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            mChargeNameLabel = itemView.findViewById(R.id.label_description);
            mPopUpMenuButton = itemView.findViewById(R.id.more_button);
            itemView.setOnClickListener(this);
            mPopUpMenuButton.setOnClickListener(onMoreButtonClick);
        }

        /**
         * getAdapterPosition is read at tap time rather than stored at bind time, so it stays
         * correct after insertions or removals shift the row. It is NO_POSITION (-1) while the row
         * is being removed, and that value is passed on unchanged.
         */
        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                mClickListener.onItemClick(getAdapterPosition());
            }
        }

        View.OnClickListener onMoreButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each press and anchored to the button, so no menu state
                // carries over from one press to the next.
                PopupMenu popup = new PopupMenu(view.getContext(), view);
                popup.inflate(R.menu.menu_practice_popup);
                popup.setOnMenuItemClickListener(onPopupMenuClickListener);
                popup.show();
            }
        };

        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Returning true marks every menu item as handled, including items other than
                // delete and presses made when no listener is set.
                if (menuItem.getItemId() == R.id.action_delete && mClickListener != null) {
                    mClickListener.onDeleteClick(getAdapterPosition());
                }
                return true;
            }
        };

        View.OnClickListener onDeleteButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null)
                    mClickListener.onDeleteClick(getAdapterPosition());
            }
        };

        View.OnClickListener onUpdateButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!validate())
                    return;
                if (mClickListener != null) {
                    mPracticeCharge.setName(mChargeNameTextView.getEditText().getText().toString());
                    mPracticeCharge.setChargeAmount(Double.parseDouble(mChargeCostTextView.getEditText().getText().toString()));
                    mPracticeCharge.setVisible(mVisibilityAllRadioButton.isChecked());
                    mPracticeCharge.setCheckedByDefault(mCheckedDefaultRadioButton.isChecked());
                    mClickListener.onUpdateClick(mPracticeCharge);
                }
            }
        };


        public void setPracticeCharge(PracticeCharge practiceCharge) {
            this.mPracticeCharge = practiceCharge;
        }

        /**
         * Checks every field instead of stopping at the first empty one, so each empty field shows
         * its own error. Only a length of zero counts as empty, so a field holding only spaces
         * passes.
         */
        private boolean validate() {
            TextInputLayout[] textInputLayouts = new TextInputLayout[]{
                    mChargeNameTextView,
                    mChargeCostTextView
            };

            boolean result = true;

            for (TextInputLayout textInputLayout : textInputLayouts) {
                if (textInputLayout.getEditText().getText().length() == 0) {
                    textInputLayout.setError(mContext.getString(R.string.error_required_field));
                    result = false;
                }
            }
            return result;
        }
    }

    /**
     * Replaces the list reference and redraws every row. The adapter keeps the caller's list
     * itself, so later changes to that list appear on the next bind.
     */
    public void setPracticeCharges(List<PracticeCharge> practiceCharges) {
        mPracticeCharges = practiceCharges;
        notifyDataSetChanged();
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public void updatePracticeSpinner(List<Practice> practiceNames) {
        this.mPracticeNames = practiceNames;
        mUpdateAdapter = true;
        notifyDataSetChanged();
    }

    /**
     * Callbacks receive adapter positions, which the owner maps back to charges with getItem.
     */
    public interface ClickListener {
        void onItemClick(int position);

        void onUpdateClick(PracticeCharge practiceCharge);

        void onDeleteClick(int position);

        void onPracticeSpinnerClick(View view, int position);

        void onCopyPracticeSpinnerClick(View view, int position);
    }
}
