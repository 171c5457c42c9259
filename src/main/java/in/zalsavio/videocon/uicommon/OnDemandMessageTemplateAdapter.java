/*
 * Shows on-demand message templates in a RecyclerView, one row per template with its name, message
 * text and an overflow menu. Two permission flags decide whether the overflow button appears and
 * which copy and delete entries its menu keeps. The constructor sets these flags, and setResult
 * replaces them together with the list. Row taps and menu choices are turned into the holder's
 * current adapter position and passed to mAdapterListener. That package-private field is assigned
 * from outside, and while it is null, taps and menu choices do nothing.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemOnDemandMessageTemplateBinding;
import in.zalsavio.videocon.restclient.model.OnDemandTemplate;

import java.util.List;

public class OnDemandMessageTemplateAdapter
        extends RecyclerView.Adapter<OnDemandMessageTemplateAdapter.OnDemandMessageTemplatesViewHolder> {

    /**
     * Backing list, held by reference. It may be null, which getItemCount and getItem treat as
     * empty, and outside changes show only after a notify call.
     */
    private List<OnDemandTemplate> mTemplates;
    LayoutInflater mLayoutInflater;
    Context mContext;
    BulkMessagingTemplatesAdapterListener mAdapterListener;
    /**
     * mCanModify controls the copy entry and mCanDelete the delete entry; either one being true
     * makes the overflow button visible.
     */
    private boolean mCanModify;
    private boolean mCanDelete;

    public OnDemandMessageTemplateAdapter(
            List<OnDemandTemplate> messagingTemplates,
            Context context,
            boolean canModify,
            boolean canDelete) {
        mTemplates = messagingTemplates;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mCanModify = canModify;
        mCanDelete = canDelete;
    }

    @Override
    public @NonNull
    OnDemandMessageTemplatesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching to parent, because RecyclerView attaches rows itself, then
        // binds the generated binding class to the inflated root.
        ListItemOnDemandMessageTemplateBinding binding = DataBindingUtil
                .bind(mLayoutInflater.inflate(
                        R.layout.list_item_on_demand_message_template,
                        parent,
                        false));
        return new OnDemandMessageTemplatesViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull OnDemandMessageTemplatesViewHolder holder, int position) {

        OnDemandTemplate template = mTemplates.get(position);
        // A null entry returns early and leaves the recycled row's previous text and menu state as
        // they were.
        if (template == null) {
            return;
        }

        holder.mBinding.nameLabel.setText(template.notificationTemplateName);
        holder.mBinding.messageLabel.setText(template.notificationTemplateText);
        // Example: canModify false and canDelete true gives a visible, clickable button whose menu
        // later keeps only the delete entry.
        boolean canShowMenu = mCanDelete || mCanModify;
        holder.mBinding.overFlowMenu
                .setVisibility(canShowMenu ? View.VISIBLE : View.GONE);
        holder.mBinding.overFlowMenu.setEnabled(canShowMenu);
        holder.mBinding.overFlowMenu.setClickable(canShowMenu);
    }

    @Override
    public int getItemCount() {
        return mTemplates != null ? mTemplates.size() : 0;
    }

    /**
     * Replaces the list and both flags in one step, then rebinds every row so text and button
     * visibility reflect the new values.
     */
    void setResult(
            List<OnDemandTemplate> templates,
            boolean canModify,
            boolean canDelete) {
        mTemplates = templates;
        mCanModify = canModify;
        mCanDelete = canDelete;
        notifyDataSetChanged();
    }

    public class OnDemandMessageTemplatesViewHolder extends RecyclerView.ViewHolder {
        ListItemOnDemandMessageTemplateBinding mBinding;

        /**
         * Listeners are attached once per holder and kept when the holder is rebound to another
         * row; each one reads the position at click time rather than capturing it here.
         */
        public OnDemandMessageTemplatesViewHolder(ListItemOnDemandMessageTemplateBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            binding.container.setOnClickListener(mOnItemClickListener);
            // Starts from mCanModify alone; onBindViewHolder sets enabled and clickable again from
            // both flags for each row it binds.
            mBinding.overFlowMenu.setEnabled(mCanModify);
            mBinding.overFlowMenu.setClickable(mCanModify);
            mBinding.overFlowMenu.setOnClickListener(mOnClickListener);
        }

        View.OnClickListener mOnItemClickListener =
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the row is being removed or the data is mid-update, so
                        // the tap is ignored.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        if (mAdapterListener != null) {
                            mAdapterListener.onItemSelect(position);
                            // Rebinds all rows after the listener has handled the selection, and
                            // only when a listener exists.
                            notifyDataSetChanged();
                        }
                    }
                };


        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener
                = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returns false, leaving the event unhandled, when the row is gone or no listener
                // is set; any other menu id is reported as handled even if no case matches.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return false;
                }
                if (mAdapterListener == null) {
                    return false;
                }
                switch (item.getItemId()) {
                    case R.id.action_copy: {
                        mAdapterListener.onCopy(position);
                        break;
                    }
                    case R.id.action_delete: {
                        mAdapterListener.onDelete(position);
                        break;
                    }
                }
                return true;
            }
        };

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The menu is built in a posted Runnable, which runs on a later turn of the UI
                // thread after this click returns and reads both flags as they stand at that
                // moment.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        PopupMenu popupMenu = new PopupMenu(
                                mContext, v);
                        popupMenu.getMenuInflater().inflate(R.menu.menu_bulk_message_template,
                                popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);
                        // Entries the flags forbid are removed from the inflated menu before it is
                        // shown.
                        if (!mCanDelete) {
                            popupMenu.getMenu().removeItem(R.id.action_delete);
                        }
                        if (!mCanModify) {
                            popupMenu.getMenu().removeItem(R.id.action_copy);
                        }
                        popupMenu.show();
                    }
                });
            }
        };
    }

    /**
     * Returns null when there is no list or the position is at or past the end; for example, size
     * 3 and position 3 gives null.
     */
    public OnDemandTemplate getItem(int position) {
        return mTemplates != null && position < mTemplates.size() ? mTemplates.get(position) : null;
    }


    /**
     * Each callback receives the adapter position of the row acted on, not the template itself.
     */
    public interface BulkMessagingTemplatesAdapterListener {
        void onItemSelect(int position);

        void onDelete(int position);

        void onCopy(int position);

    }
}
