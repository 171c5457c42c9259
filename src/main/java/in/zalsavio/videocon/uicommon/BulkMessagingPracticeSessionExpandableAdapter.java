/*
 * Backs an ExpandableListView in which each group is a date-labelled checkbox card for one
 * PracticeQueueSessionCollection and each child is a data-bound card for one PracticeQueueSession
 * in that collection. The adapter never changes selection itself: checkbox clicks on groups and
 * children are passed as positions to the registered event listener. That listener toggles the
 * model's selected flag and calls notifyDataSetChanged, so the rows are redrawn from the flags.
 * setResult swaps the whole list, resets the counters and refreshes. The count and lookup methods
 * treat a null list, a null collection or a null session list as empty.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemBulkMessagePracticeQueueSessionChildBinding;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.PracticeQueueSessionCollection;

import java.text.SimpleDateFormat;
import java.util.List;

public class BulkMessagingPracticeSessionExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Formats dates as the abbreviated weekday, then " - ", then a two-digit day, the abbreviated
     * month and a four-digit year, using the default locale.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("EEE - dd MMM yyyy");

    Context mContext;
    LayoutInflater mLayoutInflater;
    List<PracticeQueueSessionCollection> mPracticeQueueSessionList;
    /**
     * Goes up by one on every getGroupView call that draws a selected group and is zeroed only by
     * setResult, so it counts draws rather than distinct groups.
     */
    int mSelectedGroupCount;
    int mLastDisplayedPracticeQueue;

    /**
     * Assigned by the owning fragment after construction; while it is null, checkbox clicks are
     * ignored.
     */
    BulkMessagingPracticeSessionAdapterEventListener mAdapterEventListener;

    /**
     * The list is kept by reference, so selected flags toggled on its elements by the fragment
     * show up on the next redraw.
     */
    public BulkMessagingPracticeSessionExpandableAdapter(Context context,
                List<PracticeQueueSessionCollection> practiceQueueSessionList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mPracticeQueueSessionList = practiceQueueSessionList;
        mSelectedGroupCount = 0;
    }

    @Override
    public int getGroupCount() {
        return mPracticeQueueSessionList != null ? mPracticeQueueSessionList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null collection or a null session list gives zero children, so the group header still
        // shows with nothing under it.
        if(mPracticeQueueSessionList != null && mPracticeQueueSessionList.get(groupPosition) != null
                && mPracticeQueueSessionList.get(groupPosition).practiceQueueSessions != null) {
            return mPracticeQueueSessionList.get(groupPosition).practiceQueueSessions.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mPracticeQueueSessionList != null ? mPracticeQueueSessionList.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if(mPracticeQueueSessionList != null && mPracticeQueueSessionList.get(groupPosition) != null
                && mPracticeQueueSessionList.get(groupPosition).practiceQueueSessions != null) {
            return mPracticeQueueSessionList.get(groupPosition).practiceQueueSessions.get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, because setResult can replace
        // every row.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled, so every property below must be set on each call, or the row keeps
        // state from the group it showed before.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_bulk_message_practice_queue_session_group,
                    parent, false);
        }

        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.select_checkbox);
        View divider = convertView.findViewById(R.id.divider);
        CardView cardView = (CardView) convertView.findViewById(R.id.card_view_container);
        ImageView expandIndicator = (ImageView) convertView.findViewById(R.id.image_view_expand_indicator);
        PracticeQueueSessionCollection practicalQSessionCollection  = mPracticeQueueSessionList.get(groupPosition);
        // For a null collection the row is blanked and its click listener removed, so a recycled
        // row cannot report a click for the group it showed before.
        if (practicalQSessionCollection == null) {
            checkBox.setText("");
            checkBox.setChecked(false);
            checkBox.setOnClickListener(null);
            return convertView;
        }

        checkBox.setText(practicalQSessionCollection.date != null ? DATE_FORMAT.format(practicalQSessionCollection.date)
                : "");
        checkBox.setChecked(practicalQSessionCollection.selected);
        divider.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        expandIndicator.setImageResource(isExpanded ?
                R.drawable.ic_collapse_arrow_small : R.drawable.ic_expand_arrow_small);
        if(practicalQSessionCollection.selected) {
            mSelectedGroupCount++;
        }

        // An expanded group has no bottom margin, so its card joins the child cards below it, and
        // the last child adds the bottom margin of 4. A collapsed group gets 4 at top and bottom.
        // LayoutParams margins and setPadding take raw pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = isExpanded ? 0 : 4;
        layoutParams.topMargin = 4;
        layoutParams.leftMargin = 8;
        layoutParams.rightMargin = 8;
        cardView.setLayoutParams(layoutParams);
        cardView.setPadding(8, 0, 8, 0);

        // A new listener captures this draw's groupPosition. The CheckBox toggles its own visual
        // state, and the listener's model update plus notifyDataSetChanged then redraws the row
        // from the model.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAdapterEventListener != null) {
                    mAdapterEventListener.onGroupHeaderClick(groupPosition);
                }
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_bulk_message_practice_queue_session_child,
                    parent, false);
        }

        // A null child leaves the inflated or recycled view untouched.
        if(getChild(groupPosition, childPosition) == null) {
            return convertView;
        }

        // bind returns the binding for this view. executePendingBindings applies the session at
        // once rather than on the next frame, so the row shows the right data before it is
        // returned.
        ListItemBulkMessagePracticeQueueSessionChildBinding binding = DataBindingUtil.bind(convertView);

        PracticeQueueSession practicalQSession = (PracticeQueueSession) getChild(groupPosition, childPosition);
        binding.setPracticeQueueSession(practicalQSession);
        binding.executePendingBindings();

        binding.divider.setVisibility(View.GONE);
        binding.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAdapterEventListener != null) {
                    mAdapterEventListener.onChildClick(groupPosition, childPosition);
                }
            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the last child of a group gets a bottom margin, which closes off the group's card
        // stack.
        layoutParams.bottomMargin = isLastChild ? 4 : 0;
        layoutParams.leftMargin = 8;
        layoutParams.rightMargin = 8;
        binding.cardViewContainer.setLayoutParams(layoutParams);
        binding.cardViewContainer.setPadding(8, 0, 8, 0);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the fragment's OnChildClickListener receive whole-row clicks,
        // alongside the checkbox clicks routed through mAdapterEventListener.
        return true;
    }

    /**
     * The callbacks pass only positions; the receiver looks up the models through getGroup and
     * getChild.
     */
    interface BulkMessagingPracticeSessionAdapterEventListener {
        void onGroupHeaderClick(int position);
        void onChildClick(int groupPosition, int childPosition);
    }

    /**
     * Zeroing the counters before notifyDataSetChanged makes the redraw start counting from zero.
     */
    public void setResult(List<PracticeQueueSessionCollection> practicalQSessionCollectionList) {
        mPracticeQueueSessionList = practicalQSessionCollectionList;
        mLastDisplayedPracticeQueue = 0;
        mSelectedGroupCount = 0;
        notifyDataSetChanged();
    }
}
