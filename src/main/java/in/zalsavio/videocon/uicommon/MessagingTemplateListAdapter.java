/*
 * Shows notification templates as a scrolling list of names and turns taps into callbacks on a
 * ViewActionListener. The owner sets mViewActionListener and supplies the list through setResult,
 * which stores the list reference and redraws every row. Each ViewHolder is an inner class, so its
 * click handlers read the adapter's current list and listener at the moment of the tap, not when
 * the row was bound. A tap on a name reports onClick; the optional more button opens a popup menu
 * whose delete entry reports onDelete.
 */
package in.zalsavio.videocon.uicommon;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.NotificationTemplate;

import java.util.List;

public class MessagingTemplateListAdapter extends RecyclerView.Adapter<MessagingTemplateListAdapter.ViewHolder> {
    /**
     * Null until setResult is called; getItemCount treats null as an empty list, so the adapter
     * can be attached before any data arrives.
     */
    List<NotificationTemplate> mNotificationTemplates;
    ViewActionListener mViewActionListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification_template, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NotificationTemplate notificationTemplate = mNotificationTemplates.get(position);

        holder.mTemplateName.setText(notificationTemplate.notificationTemplateName);
    }

    @Override
    public int getItemCount() {
        return mNotificationTemplates == null ? 0 : mNotificationTemplates.size();
    }

    /**
     * Keeps the passed list itself rather than a copy made here, and notifyDataSetChanged rebinds
     * every row because no per-item change is computed. Passing null empties the list.
     */
    void setResult(List<NotificationTemplate> notificationTemplates) {
        mNotificationTemplates = notificationTemplates;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTemplateName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTemplateName = itemView.findViewById(R.id.text_view_template_name);
            // The listener fields below are already set at this point, because Java runs field
            // initialisers right after super() and before the rest of the constructor body.
            mTemplateName.setOnClickListener(mOnClickListener);
            ImageButton moreButton = itemView.findViewById(R.id.more_button);
            // The inflated layout may lack more_button; without this check the null from
            // findViewById would throw here.
            if (moreButton != null) {
                moreButton.setOnClickListener(mOnMoreClickListener);
            }
        }

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewActionListener == null) {
                    return;
                }
                // NO_POSITION comes back when the row has been removed or the data changed before
                // layout caught up; using it as an index would throw.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mViewActionListener.onClick(mNotificationTemplates.get(position));
            }
        };

        PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_delete) {
                    if (mViewActionListener == null) {
                        return true;
                    }
                    // Checked again here because the list can change while the popup menu is open.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return true;
                    }
                    NotificationTemplate notificationTemplate = mNotificationTemplates.get(position);
                    mViewActionListener.onDelete(notificationTemplate);
                }
                // Returns true for every item, so any selection counts as handled, including ids
                // other than delete.
                return true;
            }
        };

        View.OnClickListener mOnMoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No menu is shown for a row that no longer has a valid adapter position.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                popupMenu.inflate(R.menu.menu_message_template);
                popupMenu.setOnMenuItemClickListener(mOnMenuItemClickListener);
                popupMenu.show();
            }
        };
    }

    /**
     * Implemented by the list's owner; both methods receive the template at the tapped row's
     * current position in mNotificationTemplates.
     */
    public interface ViewActionListener {
        void onClick(NotificationTemplate notificationTemplate);
        void onDelete(NotificationTemplate notificationTemplate);
    }
}
