/*
 * Shows a single visit-summary card in a RecyclerView, filled with fixed text for six sections
 * (chief complaints, history, examination, plan of care, orders, medications). The ViewHolder
 * wires the card's clicks: the title bar and the arrow both show or hide the bodies of all six
 * sections together, and the record and attachment controls show a short toast. setCallback stores
 * a listener and setResult asks for a rebind. Neither changes what the card shows, because binding
 * always writes the same text.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryBinding;

public class ConsolidatedSummaryVisitsAdapter extends RecyclerView.Adapter<ConsolidatedSummaryVisitsAdapter.ViewHolder> {
    Context mContext;
    Callback mCallback;
    LayoutInflater mLayoutInflater;

    public ConsolidatedSummaryVisitsAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view to the parent itself;
        // attaching here would make it throw.
        ListItemConsolidatedVisitSummaryBinding binding = ListItemConsolidatedVisitSummaryBinding.inflate(mLayoutInflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every bind writes the same text whatever the position, and only position 0 exists (see
        // getItemCount). Binding never touches section visibility, so an expanded or collapsed
        // state survives a rebind of the same holder.
        holder.mBinding.chiefComplaintsLayout.titleLabel.setText("Chief Complaints");
        holder.mBinding.chiefComplaintsLayout.infoLabel.setText("Cough, Cold, Fever, Viral, Fever, Covid-19");

        holder.mBinding.historyLayout.titleLabel.setText("History");
        holder.mBinding.historyLayout.infoLabel.setText("History of Dengue fever, 4 months ago");

        holder.mBinding.examinationLayout.titleLabel.setText("Examination");
        holder.mBinding.examinationLayout.infoLabel.setText("NA");

        holder.mBinding.planOfCareLayout.titleLabel.setText("Plan of Care");
        holder.mBinding.planOfCareLayout.infoLabel.setText("Take rest\nDrink hot water");


        holder.mBinding.ordersLayout.titleLabel.setText("Orders");
        holder.mBinding.ordersLayout.infoLabel.setText("CBC\nDengue Test\nRT-PCR\nLiver Function Test");

        holder.mBinding.medicationLayout.titleLabel.setText("Medications");
        holder.mBinding.medicationLayout.infoLabel.setText("Paracetamol - 650 MG - 3 times a day - 5 days\nPantop 40 - morning - 3 days - Before Breakfast");
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * notifyDataSetChanged rebinds the one row, which rewrites the same fixed text; the section
     * visibility set by expandView is left as it is.
     */
    public void setResult() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list always holds exactly one card.
        return 1;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ListItemConsolidatedVisitSummaryBinding mBinding;

        public ViewHolder(ListItemConsolidatedVisitSummaryBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // The title bar and the arrow share one toggle, so tapping either has the same effect.
            binding.titleLayout.setOnClickListener(view -> expandView());
            mBinding.expandArrowView.setOnClickListener(view -> expandView());
            mBinding.viewRecordButton.setOnClickListener(view -> onViewRecord());
            mBinding.attachmentsInfoLabel.setOnClickListener(view -> onViewAttachments());
        }

        void onViewRecord() {
            Toast.makeText(mContext, "View Record  - WIP", Toast.LENGTH_SHORT).show();
        }

        void onViewAttachments() {
            Toast.makeText(mContext, "View Attachment  - WIP", Toast.LENGTH_SHORT).show();
        }

        void expandView() {
            // The chief complaints body is the reference for the toggle, and the other five are
            // forced to match it. Example: if it is VISIBLE, all six become GONE. So if the
            // sections ever get out of step, one tap lines them all up again.
            int newVisibility = mBinding.chiefComplaintsLayout.visitSummaryLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            mBinding.chiefComplaintsLayout.visitSummaryLayout.setVisibility(newVisibility);
            mBinding.historyLayout.visitSummaryLayout.setVisibility(newVisibility);
            mBinding.examinationLayout.visitSummaryLayout.setVisibility(newVisibility);
            mBinding.planOfCareLayout.visitSummaryLayout.setVisibility(newVisibility);
            mBinding.ordersLayout.visitSummaryLayout.setVisibility(newVisibility);
            mBinding.medicationLayout.visitSummaryLayout.setVisibility(newVisibility);
        }
    }

    /**
     * Listener with a position argument for record and attachment clicks; it is only stored here
     * through setCallback.
     */
    interface Callback {
        void onViewRecord(int position);

        void onAttachmentsClicked(int position);
    }
}
