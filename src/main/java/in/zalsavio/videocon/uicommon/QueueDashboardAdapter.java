/*
 * Binds a list of AppointmentSummary objects to rows that each show a name and a value. The list
 * reference is held as given, and setResult swaps it and rebinds every row; a null list shows no
 * rows.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.AppointmentSummary;

import java.util.List;

public class QueueDashboardAdapter extends RecyclerView.Adapter<QueueDashboardAdapter.DashboardViewHolder> {
    private Context mContext;
    private List<AppointmentSummary> mItems;

    public QueueDashboardAdapter(Context context, List<AppointmentSummary> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_queue_dashboard, parent, false);
        return new DashboardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DashboardViewHolder holder, int position) {
        AppointmentSummary item = this.mItems.get(position);
        // A null entry is skipped, leaving the row's views as they were.
        if (item == null) {
            return;
        }
        holder.mLabelName.setText(item.getName());
        // String.valueOf turns the value into text, so setText never takes it as a string resource
        // id.
        holder.mLabelValue.setText(String.valueOf(item.getValue()));
    }

    void setResult(List<AppointmentSummary> result) {
        // The list is not copied, so later changes to it reach the screen only on the next notify.
        mItems = result;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    class DashboardViewHolder extends RecyclerView.ViewHolder {
        private TextView mLabelName;
        private TextView mLabelValue;

        public DashboardViewHolder(View itemView) {
            super(itemView);
            mLabelName = itemView.findViewById(R.id.label_name);
            mLabelValue = itemView.findViewById(R.id.label_value);
        }
    }
}
