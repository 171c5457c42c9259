/*
 * Shows a list of dosage strings in a RecyclerView, each row with a remove button. The adapter
 * keeps its own list, filled from the constructor argument; addDosage appends to it and a row's
 * remove button deletes its entry, each with an item-level change notification.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.ListItemDosageBinding;

import java.util.ArrayList;
import java.util.List;

public class DosageAdapter extends RecyclerView.Adapter<DosageAdapter.ViewHolder> {

    final List<String> mDosages = new ArrayList<>();

    private final LayoutInflater mLayoutInflater;
    public DosageAdapter(Context context, List<String> dosages) {
        mLayoutInflater = LayoutInflater.from(context);
        // The entries are added to this adapter's own list, so later changes to the caller's list
        // are not shown.
        mDosages.addAll(dosages);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.list_item_dosage, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(mDosages.get(position));
    }

    @Override
    public int getItemCount() {
        return mDosages.size();
    }

    public void addDosage(String dosage) {
        int index = mDosages.size();
        mDosages.add(dosage);
        // The old size is the index of the newly appended row.
        notifyItemInserted(index);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ListItemDosageBinding mBinding;
        public ViewHolder(View itemView) {
            super(itemView);
            mBinding = DataBindingUtil.bind(itemView);
            // If binding fails, the row gets no remove handler and load leaves it blank.
            if (mBinding != null) {
                mBinding.removeButton.setOnClickListener(view -> {
                    onRemove();
                });
            }
        }

        void load(String dosage) {
            if (mBinding == null) {
                return;
            }
            mBinding.dosageText.setText(dosage);
        }

        void onRemove() {
            // NO_POSITION means the row no longer maps to an item, e.g. it was just removed, so
            // the click is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            mDosages.remove(position);
            notifyItemRemoved(position);
        }
    }
}
