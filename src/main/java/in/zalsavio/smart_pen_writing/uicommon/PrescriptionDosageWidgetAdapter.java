/*
 * Shows a list of Dosage items in a RecyclerView, one row per item with its display text. A tap on
 * a row's delete button is reported to the owner with that row's position. The owner holds the
 * list: setResult, addDosage and deleteDosage take the list it passes in and raise the matching
 * change notice. The owner therefore changes its list first and then calls the matching method,
 * and rows are redrawn through onBindViewHolder.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.databinding.ListItemPresDosageWidgetBinding;
import in.zalsavio.videocon.restclient.model.Dosage;

import java.util.List;

public class PrescriptionDosageWidgetAdapter extends RecyclerView.Adapter<PrescriptionDosageWidgetAdapter.ViewHolder> {
    // ************** Callback Interface for Item level actions *****************
    interface EventListener {
        /**
         * Receives the row's current adapter position; nothing is removed here, so removal must
         * come back through deleteDosage.
         */
        void onDelete(int position);
    }

    // ************** Widget Properties ***************************
    Context mContext;
    // Inflator for the view
    LayoutInflater mLayoutInflater;

    // *********************** Other Properties ********************
    // List of dosage items
    List<Dosage> mDosagesList;
    // Event listener
    EventListener mListener;


    public PrescriptionDosageWidgetAdapter(List<Dosage> dosageList, Context context) {
        mDosagesList = dosageList;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemPresDosageWidgetBinding binding =
                ListItemPresDosageWidgetBinding.inflate(mLayoutInflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Dosage dosage = mDosagesList.get(position);

        // A null entry skips binding, so a recycled row keeps the text of the item it showed
        // before.
        if (dosage == null) {
            return;
        }

        holder.bind(dosage);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be built before any data exists.
        return (mDosagesList != null) ? mDosagesList.size() : 0;
    }

    // ********************************* API's ****************************

    /**
     * Set the new data
     *
     * @param newDataset
     */
    public void setResult(List<Dosage> newDataset) {
        mDosagesList = newDataset;
        notifyDataSetChanged();
    }

    /**
     * Add a single dosage to the dataset
     *
     * @param updatedList
     */
    public void addDosage(List<Dosage> updatedList) {
        mDosagesList = updatedList;
        if (updatedList == null) {
            return;
        }

        // Only the last position is reported as inserted, so the new item must have been appended;
        // for example, a list growing from 3 to 4 items reports position 3.
        notifyItemInserted(updatedList.size() - 1);
    }

    /**
     * Notify the delete to the adapter
     *
     * @param updatedList
     * @param deleteIndex
     */
    public void deleteDosage(List<Dosage> updatedList, int deleteIndex) {
        mDosagesList = updatedList;
        // deleteIndex must be the position the item held before removal, such as the value passed
        // to onDelete.
        notifyItemRemoved(deleteIndex);
    }


    /**
     * Set the event listener
     *
     * @param listener
     */
    public void setListener(EventListener listener) {
        this.mListener = listener;
    }

    // ******************************* ViewHolder for the adapter *********************************

    class ViewHolder extends RecyclerView.ViewHolder {
        ListItemPresDosageWidgetBinding mBinding;

        public ViewHolder(ListItemPresDosageWidgetBinding binding) {
            super(binding.getRoot());
            this.mBinding = binding;

            binding.deleteButton.setOnClickListener(view -> delete());
        }

        /**
         * Bind the dosage object to the view
         *
         * @param dosage
         */
        void bind(Dosage dosage) {
            mBinding.dosageLabel.setText(dosage.getDisplayText());
        }

        /**
         * Delete this item
         */
        void delete() {
            // The position is read at tap time because notifyItem calls move rows without
            // rebinding them; NO_POSITION means the row is mid-removal or mid-layout, and the tap
            // is dropped.
            int currentPosition = getAbsoluteAdapterPosition();
            if (currentPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (mListener != null) mListener.onDelete(currentPosition);
        }

    }

}
