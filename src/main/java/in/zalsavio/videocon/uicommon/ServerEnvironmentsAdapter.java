/*
 * Shows server environments in a RecyclerView, one row per entry with its name and a mark on the
 * selected one. Row clicks and the choices in each row's popup menu report the adapter position to
 * an EnvironmentsAdapterListener. Nothing is reported while no listener is set. The list is held
 * by reference and is replaced as a whole through setResult, which redraws every row.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemServerEnvironmentBinding;
import in.zalsavio.videocon.restclient.model.ServerEnvironment;

import java.util.List;

public class ServerEnvironmentsAdapter extends RecyclerView.Adapter<ServerEnvironmentsAdapter.ServerEnvironmentViewHolder> {

    /**
     * All callbacks receive adapter positions, which the listener must map back to its own list.
     */
    public interface EnvironmentsAdapterListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
        void onSelected(int position);
    }

    EnvironmentsAdapterListener mListener;
    Context mContext;
    LayoutInflater mLayoutInflater;
    /**
     * May be null, which getItemCount treats as an empty list.
     */
    List<ServerEnvironment> mServerEnvironments;

    public ServerEnvironmentsAdapter(List<ServerEnvironment> items, Context context) {
        mServerEnvironments = items;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ServerEnvironmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item_server_environment, parent, false);
        ListItemServerEnvironmentBinding binding = DataBindingUtil.bind(view);
        return new ServerEnvironmentViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ServerEnvironmentViewHolder holder, int position) {
        ServerEnvironment environment = mServerEnvironments.get(position);
        if (environment == null) {
            return;
        }

        holder.mBinding.labelName.setText(environment.name);
        // GONE rather than INVISIBLE, so an unselected row reserves no space for the mark.
        holder.mBinding.imageSelected.setVisibility(environment.selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return mServerEnvironments != null ? mServerEnvironments.size() : 0;
    }

    public ServerEnvironment getItem(int position) {
        // Returns null when the list is null or the position is at or past its end.
        if (mServerEnvironments == null || mServerEnvironments.size() <= position) {
            return null;
        }

        return mServerEnvironments.get(position);
    }

    public void setResult(List<ServerEnvironment> result) {
        mServerEnvironments = result;
        // Redraws all rows without computing which ones changed.
        notifyDataSetChanged();
    }

    public class ServerEnvironmentViewHolder extends RecyclerView.ViewHolder {

        ListItemServerEnvironmentBinding mBinding;

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time, so recycled holders need no rebinding.
                // Clicks are dropped while the position is NO_POSITION, as during a pending layout
                // change.
                int position = getAdapterPosition();
                if (mListener == null || position == RecyclerView.NO_POSITION) return;

                mListener.onItemClick(position);
            }
        };


        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Read when the menu item is chosen, not when the popup opened, so it reflects any
                // moves made in between.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || mListener == null) {
                    return false;
                }

                int id = menuItem.getItemId();
                if (id == R.id.action_delete) {
                    mListener.onDeleteClick(position);
                } else if (id == R.id.action_select) {
                    mListener.onSelected(position);
                }

                // Returns true for any item once a listener is present, even an id that matches
                // neither action.
                return true;
            }
        };

        View.OnClickListener mOnMoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                if (mListener == null || position == RecyclerView.NO_POSITION) return;

                final View moreButton = view;
                // The popup is built and shown in a posted runnable, after the current click has
                // finished dispatching.
                view.post(() -> {
                    PopupMenu popupMenu = new PopupMenu(view.getContext(), moreButton);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_server_environments, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);

                    // The position was captured before the post, so the list size is checked again
                    // before reading.
                    if (mServerEnvironments != null && mServerEnvironments.size() > position) {
                        ServerEnvironment environment = mServerEnvironments.get(position);
                        if (environment != null && environment.selected) {
                            // The selected environment gets no delete option, so it cannot be
                            // deleted from this menu.
                            popupMenu.getMenu().removeItem(R.id.action_delete);
                        }
                    }

                    popupMenu.show();
                });
            }
        };

        public ServerEnvironmentViewHolder(ListItemServerEnvironmentBinding viewBinding) {
            super(viewBinding.getRoot());

            mBinding = viewBinding;

            // Listeners are set once per holder, and each one resolves its position when it fires.
            mBinding.getRoot().setOnClickListener(mOnClickListener);
            mBinding.buttonMore.setOnClickListener(mOnMoreClickListener);
        }
    }
}
