/*
 * Displays a list of doctor users in a RecyclerView, each row showing the text built by the
 * viewmodel Util.makeNameAndTitle. A tap goes through the row's holder to an optional listener as
 * the adapter position, which callers can map back with getItem. setResult swaps the whole list
 * and redraws every row.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

public class DoctorsListAdapter extends RecyclerView.Adapter<DoctorsListAdapter.DoctorsViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<User> mDoctors;
    private DoctorsListAdapterEventListener mEventListener;

    public DoctorsListAdapter(Context context, List<User> doctors) {
        mContext = context;
        mDoctors = doctors;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public DoctorsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item_doctors_list, parent, false);
        return new DoctorsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DoctorsViewHolder holder, int position) {
        // A null entry in the list is not bound.
        final User user = mDoctors.get(position);
        if (user == null) {
            return;
        }

        holder.mLabelName.setText(in.zalsavio.videocon.restclient.viewmodel.Util.makeNameAndTitle(user));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDoctors == null ? 0 : mDoctors.size();
    }

    public void setEventListener(DoctorsListAdapterEventListener eventListener) {
        mEventListener = eventListener;
    }

    public void setResult(List<User> doctors) {
        mDoctors = doctors;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null or empty list; any other out-of-range position is passed straight to
     * List.get.
     */
    public User getItem(int position) {
        if (mDoctors == null || mDoctors.size() == 0) {
            return null;
        }
        return mDoctors.get(position);
    }

    public interface DoctorsListAdapterEventListener {
        void onItemClick(int position);
    }

    public class DoctorsViewHolder extends RecyclerView.ViewHolder {

        private TextView mLabelName;
        private TextView mLabelPractice;
        private TextView mLabelQueue;

        public DoctorsViewHolder(@NonNull View itemView) {
            super(itemView);
            mLabelName = itemView.findViewById(R.id.label_name);
            // Field initializers run before the constructor body, so mOnClickListener is already
            // set at this point.
            itemView.setOnClickListener(mOnClickListener);
        }

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = getAdapterPosition();
                // NO_POSITION comes back when the item was removed or the data changed before the
                // next layout pass; such clicks are dropped, as are clicks with no listener set.
                if (adapterPosition == RecyclerView.NO_POSITION) return;

                if (mEventListener != null) {
                    mEventListener.onItemClick(adapterPosition);
                }
            }
        };
    }
}
