/*
 * Shows a list of Practice objects in a RecyclerView, one row per entry. Row taps and popup-menu
 * choices become calls on an AdapterClickListener, each carrying the row's adapter position. The
 * list is held by reference and swapped wholesale through setResult, which rebinds every row.
 * Binding reads the practice name, its owner flag and the view model's administrator check, and
 * each PracticeViewHolder wires its own listeners once, in its constructor.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.List;

public class ProfessionPracticeListAdapter extends RecyclerView.Adapter<ProfessionPracticeListAdapter.PracticeViewHolder> {
    private List<Practice> mPractices;
    private ProfessionPracticesMainViewModel mProfessionPracticesViewModel;
    private Context mContext;

    private AdapterClickListener mAdapterClickListener;

    public ProfessionPracticeListAdapter(Context context, List<Practice> practices, ProfessionPracticesMainViewModel professionPracticesViewModel) {
        mContext = context;
        this.mPractices = practices;
        mProfessionPracticesViewModel = professionPracticesViewModel;
    }

    @Override
    public ProfessionPracticeListAdapter.PracticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_profession_practice, parent, false);
        return new PracticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PracticeViewHolder holder, int position) {
        // A null list or a null entry returns early, leaving the row's labels as they were last
        // bound.
        if (mPractices == null)
            return;

        Practice practice = mPractices.get(position);
        if (practice == null)
            return;

        // A practice without a name falls back to the user address label string instead of an
        // empty header.
        if(practice.getName() == null) {
            holder.mHeaderNameLabel.setText(mContext.getString(R.string.user_address_label));
        } else {
            holder.mHeaderNameLabel.setText(practice.getName());
        }

        if(practice.isOwner()) {
            holder.mOwnerInfoLabel.setText(mContext.getString(R.string.owner_label));
        } else {
            // Rows are recycled, so the owner label must be cleared for non-owners or text from an
            // earlier owner row would remain.
            holder.mOwnerInfoLabel.setText("");
        }

        // The popup button is shown only when a view model is present and reports an
        // administrator. Both branches set the visibility, so a recycled row never keeps the other
        // state.
        if (mProfessionPracticesViewModel != null && mProfessionPracticesViewModel.isZalsaVioAdministrator()) {
            holder.mPopupMenuButton.setVisibility(View.VISIBLE);
        }
        else {
            holder.mPopupMenuButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn.
        return mPractices == null ? 0 : mPractices.size();
    }

    public Practice getItem(int position) {
        return mPractices.get(position);
    }

    public class PracticeViewHolder extends RecyclerView.ViewHolder {
        private TextView mHeaderNameLabel;
        private TextView mOwnerInfoLabel;
        private ImageButton mPopupMenuButton;

        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition gives NO_POSITION while the row is being removed or the data
                // awaits layout, so clicks in that window are dropped instead of being passed on
                // with a stale index.
                int position = getAdapterPosition();
                if(position == RecyclerView.NO_POSITION)
                    return;

                if (mAdapterClickListener != null)
                    mAdapterClickListener.onItemClick(view, position);
            }
        };

        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }

                // Only the delete item reaches the listener; any other item is still reported as
                // handled by the true below.
                if (item.getItemId() == R.id.action_delete) {
                    if (mAdapterClickListener != null) {
                        mAdapterClickListener.onDelete(position);
                    }
                }
                return true;
            }
        };

        View.OnClickListener onMoreButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The popup is built in a posted Runnable, so it is created on the view's message
                // queue after the current click dispatch finishes.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        PopupMenu popup = new PopupMenu(view.getContext(), view);
                        MenuInflater inflater = popup.getMenuInflater();
                        inflater.inflate(R.menu.menu_practice_popup, popup.getMenu());
                        popup.setOnMenuItemClickListener(onPopupMenuClickListener);
                        popup.show();
                    }
                });
            }
        };

        public PracticeViewHolder(View itemView) {
            super(itemView);

            mPopupMenuButton = itemView.findViewById(R.id.image_button_popup_menu);
            mHeaderNameLabel = itemView.findViewById(R.id.label_practice_short_name);
            mOwnerInfoLabel = itemView.findViewById(R.id.label_practice_owner_info);

            itemView.setOnClickListener(onItemClick);
            mPopupMenuButton.setOnClickListener(onMoreButtonClick);
        }
    }

    public interface AdapterClickListener {
        void onItemClick(View view, int position);
        void onDelete(int position);
    }

    /**
     * Holds a single listener. A later call replaces the earlier one, and null silences both
     * callbacks, since each checks for null.
     */
    public void setAdapterClickListener(AdapterClickListener callback) {
        mAdapterClickListener = callback;
    }

    /**
     * The passed list is kept as is, not copied, and notifyDataSetChanged rebinds every row
     * because no per-item diff is done.
     */
    public void setResult(List<Practice> result) {
        mPractices = result;
        notifyDataSetChanged();
    }
}
