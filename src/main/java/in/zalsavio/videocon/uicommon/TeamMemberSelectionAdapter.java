/*
 * Backs an expandable list in which each notification channel is a group and every team member
 * appears as a child under every channel, with a checkbox per pair. The checkbox state is read
 * from, and written into, the NotificationRecipient list passed in, which is kept by reference, so
 * the caller's own list holds the user's choices. A pair with no recipient entry shows unchecked;
 * the first click on it adds one entry.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationRecipient;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.util.List;

public class TeamMemberSelectionAdapter extends BaseExpandableListAdapter {

    List<User> mTeamMembers;
    List<NotificationChannel> mNotificationChannels;
    List<NotificationRecipient> mNotificationRecipients;
    LayoutInflater mLayoutInflater;
    Context mContext;

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public TeamMemberSelectionAdapter(Context context, List<NotificationChannel> notificationChannels,
                                      List<User> teamMembers, List<NotificationRecipient> notificationRecipients) {
        mContext = context;
        mNotificationChannels = notificationChannels;
        mTeamMembers = teamMembers;
        mLayoutInflater = LayoutInflater.from(context);
        mNotificationRecipients = notificationRecipients;
    }

    @Override
    public int getGroupCount() {
        return mNotificationChannels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has the same children, the full team member list, whatever groupPosition is.
        return mTeamMembers.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mNotificationChannels.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mTeamMembers.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mNotificationChannels.get(groupPosition).notificationChannelId;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the user id alone, so the same user has the same id in every group.
        return mTeamMembers.get(childPosition).getUserId();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        NotificationChannel notificationChannel = mNotificationChannels.get(groupPosition);

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_team_member_selection_group_header, parent, false);
        }

        TextView headerTitle = convertView.findViewById(R.id.text_group_header);
        headerTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        headerTitle.setText(notificationChannel.notificationChannelName);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        User teamMember = mTeamMembers.get(childPosition);
        // A null member gets no row view.
        if (teamMember == null) {
            return null;
        }

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_team_member, parent, false);
        }

        ImageView profilePicture = convertView.findViewById(R.id.doc_profile_picture);
        TextView nameField = convertView.findViewById(R.id.text_view_name_field);
        TextView titleField = convertView.findViewById(R.id.text_view_title_field);
        TextView mobileNumberField = convertView.findViewById(R.id.text_view_mobile_number_field);
        ImageView requestStatusImageView = convertView.findViewById(R.id.image_view_request_status);
        ImageButton moreOptionButton = convertView.findViewById(R.id.button_more);
        final CheckBox checkBoxSelect = convertView.findViewById(R.id.checkbox_selected);

        profilePicture.setVisibility(View.GONE);
        requestStatusImageView.setVisibility(View.GONE);
        moreOptionButton.setVisibility(View.GONE);
        checkBoxSelect.setVisibility(View.VISIBLE);

        StringBuilder titleValue = new StringBuilder();
        // A user type id of 2 gets the doctor label and any other value the generic user label. A
        // trailing comma and space are always added.
        if (teamMember.getUserTypeId() == 2) {
            titleValue.append(mContext.getString(R.string.doctor_label)).append(", ");
        } else {
            titleValue.append(mContext.getString(R.string.user_label)).append(", ");
        }

        nameField.setText(Util.makeName(teamMember));

        titleField.setText(titleValue);
        // Shows the first value of the member's lookup field 1.
        mobileNumberField.setText(teamMember.lookupField(1).getFirst());
        // Checked state comes from the recipient list, not from the reused view, so a recycled row
        // shows the right state for this channel and member.
        checkBoxSelect.setChecked(isRecipientSelected(mTeamMembers.get(childPosition),
                mNotificationChannels.get(groupPosition)));

        // A new listener is set on each bind, capturing this row's positions, so a recycled view
        // never writes to the pair it showed before.
        checkBoxSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads isChecked after the click has toggled it, so the stored value matches what
                // the user now sees.
                updateRecipient(mTeamMembers.get(childPosition), mNotificationChannels.get(groupPosition),
                        checkBoxSelect.isChecked());
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the enabled flag of the first entry matching both the channel id and the user id;
     * with no match it returns false.
     */
    boolean isRecipientSelected(User recipient, NotificationChannel channel) {
        for (NotificationRecipient notificationRecipient: mNotificationRecipients) {
            if (notificationRecipient.notificationChannelId == channel.notificationChannelId &&
                notificationRecipient.recipientUserId == recipient.getUserId()) {
                return notificationRecipient.enabled;
            }
        }
        return false;
    }

    /**
     * Changes the first matching entry in place, or adds a new one, so repeated clicks on one pair
     * do not create duplicate entries.
     */
    void updateRecipient(User recipient, NotificationChannel channel, boolean enabled) {
        for (NotificationRecipient notificationRecipient: mNotificationRecipients) {
            if (notificationRecipient.notificationChannelId == channel.notificationChannelId &&
                    notificationRecipient.recipientUserId == recipient.getUserId()) {
                notificationRecipient.enabled = enabled;
                return;
            }
        }

        NotificationRecipient notificationRecipient = new NotificationRecipient();
        notificationRecipient.enabled = enabled;
        notificationRecipient.notificationChannelId = channel.notificationChannelId;
        notificationRecipient.recipientUserId = recipient.getUserId();
        // Adds to the caller's list, so the caller sees the new entry without any copy being
        // returned.
        mNotificationRecipients.add(notificationRecipient);
    }

}
