/*
 * Dialog fragment that lists team members under each notification channel, so the user can choose
 * which members each channel notifies. The three list fields must be assigned before the view is
 * created, because the adapter is built from them and reads their sizes at once. Checkbox changes
 * are written straight into the recipient list, so Select only closes the dialog. Cancel asks the
 * view model to fetch the recipients again, which can replace the local edits.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationRecipient;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.List;

public class TeamMemberSelectionDialog extends DialogFragment {

    ExpandableListView mListTeamMembers;
    TeamMemberSelectionAdapter mTeamMemberSelectionAdapter;
    ProfessionPracticesMainViewModel mViewModel;
    Button mButtonSelect;
    Button mButtonCancel;

    List<User> mTeamMembers;
    List<NotificationChannel> mNotificationChannels;
    List<NotificationRecipient> mNotificationRecipients;

    final static String TAG_NAME = "TeamMemberSelectionDialog";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Uses the container without a root flag, so the inflated layout is attached to it.
        View view =  inflater.inflate(R.layout.dialog_team_member_selection, container);

        mListTeamMembers = view.findViewById(R.id.list_view_team_members);

        mButtonSelect = view.findViewById(R.id.select_button);
        mButtonCancel = view.findViewById(R.id.cancel_button);

        mTeamMemberSelectionAdapter = new TeamMemberSelectionAdapter(getActivity(), mNotificationChannels,
                mTeamMembers, mNotificationRecipients);

        mListTeamMembers.setAdapter(mTeamMemberSelectionAdapter);

        // Expands every channel group so all members are visible without tapping a header.
        int groupCount = mTeamMemberSelectionAdapter.getGroupCount();
        for(int i = 0; i < groupCount; ++i) {
            mListTeamMembers.expandGroup(i);
        }

        mButtonSelect.setOnClickListener(mOnButtonClickListener);
        mButtonCancel.setOnClickListener(mOnButtonClickListener);

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Must be requested before the dialog gets its content view, which happens after this
            // method returns.
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            // For a retained instance, the dialog's dismiss message is cleared before the view is
            // torn down. Any exception from teardown is logged at debug level and not thrown.
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroyView", e);
        }

    }

    @Override
    public void onStart() {
        try {
            // Exceptions from starting the dialog are logged and swallowed, so the fragment's own
            // state may be partly started.
            super.onStart();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onStart", e);
        }

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }

    }

    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel does nothing with the local edits. A null view model skips the refresh, and
            // the dialog still closes.
            if (v == mButtonCancel) {
                // On cancel, fetch the recipients again through the view model.
                if (mViewModel != null) {
                    mViewModel.getNotificationRecipients();
                }
            }
            dismiss();
        }
    };

}
