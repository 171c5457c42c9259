/*
 * Lists locations by name. Each row has a menu button that opens a popup with a delete action. Row
 * clicks and the popup's delete item report the adapter position to the registered
 * AdapterClickListener, and the caller maps that position back through getItem. mDeleteAllowed
 * decides whether the menu button shows and responds, and setResult replaces the list and this
 * flag together, then redraws every row.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Location;

import java.util.List;

public class ProfessionPracticeLocationListAdapter extends RecyclerView.Adapter<ProfessionPracticeLocationListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<Location> mLocationList;
    private AdapterClickListener mAdapterClickListener;
    /**
     * Read both when a holder is created and on every bind, so a change through setResult reaches
     * holders that already exist.
     */
    private boolean mDeleteAllowed;

    public ProfessionPracticeLocationListAdapter(Context context, List<Location> Locationlist, boolean deleteAllowed) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // The list reference is stored as given, so later changes to it appear only after a notify
        // call.
        mLocationList = Locationlist;
        mDeleteAllowed = deleteAllowed;
    }

    public void setAdapterClickListener(AdapterClickListener listener) {
        mAdapterClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_item_practice_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Location Location = mLocationList.get(position);
        // The button state is reset on every bind because holders are recycled and the flag may
        // have changed since this holder was created.
        holder.mMoreButton.setVisibility(mDeleteAllowed ? View.VISIBLE : View.GONE);
        holder.mMoreButton.setEnabled(mDeleteAllowed);
        holder.mMoreButton.setClickable(mDeleteAllowed);
        // A null entry leaves the label showing text from the holder's earlier binding.
        if (Location == null) return;
        holder.mLabelName.setText(Location.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows zero rows instead of failing.
        if (mLocationList != null) return mLocationList.size();
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mLabelName;
        private ImageButton mMoreButton;

        public ViewHolder(View view) {
            super(view);
            mLabelName = view.findViewById(R.id.label_name);
            mMoreButton = view.findViewById(R.id.button_menu);
            mMoreButton.setOnClickListener(onMoreClick);
            mMoreButton.setVisibility(mDeleteAllowed ? View.VISIBLE : View.GONE);
            mMoreButton.setEnabled(mDeleteAllowed);
            mMoreButton.setClickable(mDeleteAllowed);
            view.setOnClickListener(onItemClick);
        }

        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapterClickListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row was just
                    // removed, and that value is passed to the listener unchanged.
                    mAdapterClickListener.onItemClick(getAdapterPosition());
                }
            }
        };

        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.action_delete) {
                    if (mAdapterClickListener != null) mAdapterClickListener.onDeleteClick(getAdapterPosition());
                }
                // Returns true for every item, marking the click as handled even when it was not
                // delete.
                return true;
            }
        };

        View.OnClickListener onMoreClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new popup is built on each click and anchored to the pressed button.
                PopupMenu popup = new PopupMenu(mContext, view);
                popup.inflate(R.menu.menu_practice_popup);
                popup.setOnMenuItemClickListener(onPopupMenuClickListener);
                popup.show();
            }
        };
    }

    public interface AdapterClickListener {
        public void onItemClick(int position);
        public void onDeleteClick(int position);
    }

    public Location getItem(int position) {
        // Only a null list is guarded. An index outside the list, including -1, makes List.get
        // throw IndexOutOfBoundsException.
        return mLocationList != null ? mLocationList.get(position) : null;
    }

    public void setResult(List<Location> result, boolean deleteAllowed) {
        mLocationList = result;
        mDeleteAllowed = deleteAllowed;
        // notifyDataSetChanged rebinds every visible row, so the new delete flag also applies to
        // holders that are already on screen.
        notifyDataSetChanged();
    }

}
