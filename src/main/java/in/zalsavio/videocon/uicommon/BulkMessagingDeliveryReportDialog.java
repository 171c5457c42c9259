/*
 * Shows the full details of one delivery report: number, name, message, status, reason and the
 * report time in local time. The creator assigns mNotificationDeliveryReport,
 * mNotificationChannelId and mSessionData before show. onCreateView binds the layout and fills it
 * through updateView, and the OK button dismisses the dialog. The title bar is removed and the
 * instance is retained, so these fields stay set across configuration changes.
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

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.DialogBulkMessagingDeliveryReportBinding;
import in.zalsavio.videocon.restclient.model.NotificationDeliveryReport;
import in.zalsavio.videocon.restclient.model.SessionData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BulkMessagingDeliveryReportDialog extends DialogFragment {
    /**
     * Shared by every instance; it formats with a 12-hour clock and an AM/PM marker in the default
     * locale.
     */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy hh:mm:ss a");
    public static final String TAG_NAME = "BulkMessagingDeliveryReportDialog";
    /**
     * Plain public fields instead of arguments, so they must be set before the dialog creates its
     * view.
     */
    public NotificationDeliveryReport mNotificationDeliveryReport;
    public int mNotificationChannelId;
    SessionData mSessionData;
    DialogBulkMessagingDeliveryReportBinding mBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bulk_messaging_delivery_report, container, false);
        Util.lockOrientation(getActivity());

        mBinding = DataBindingUtil.bind(view);
        // Must come after the bind above, because updateView returns early while mBinding is null.
        updateView();
        mBinding.okButton.setOnClickListener(mOnClickListener);
        return view;
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // Removing the title must happen before the dialog gets its content; retention is
            // requested only when a window exists.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            setRetainInstance(true);
        }
        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            // For a retained instance, the dismiss message is cleared before the base teardown so
            // that destroying the view does not dismiss this fragment.
            if (getDialog() != null && getRetainInstance())
                getDialog().setDismissMessage(null);
            super.onDestroyView();
        } catch (Exception e) {
            // Teardown exceptions are only logged at debug level and then swallowed.
            Log.d(TAG_NAME, "onDestroyView", e);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            super.onDismiss(dialogInterface);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }

    void updateView() {

        // With no report, no binding or a detached fragment, nothing is shown, and no later call
        // refills the fields.
        if (mNotificationDeliveryReport == null || mBinding == null || !Util.isFragmentAttached(this))
            return;

        String statusName = "";
        String timeInString = "";

        Calendar calendar = Calendar.getInstance();

        int timeOffset = 0;

        // Without session data an offset of 0 is passed to the UTC conversion.
        if (mSessionData != null)
            timeOffset = mSessionData.timeZoneOffset;

        Date date = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(calendar, mNotificationDeliveryReport.time, timeOffset);
        timeInString = SIMPLE_DATE_FORMAT.format(date);

        // Channel id 1 is push notification
        if (mNotificationDeliveryReport.statusCode == 1) {
            // Same mapping as the list row: code 1 gives viewed or delivered depending on the
            // channel, and any other code gives the negative text.
            statusName = (mNotificationChannelId == 1) ? getString(R.string.notificaiton_view) : getString(R.string.delivered);

        } else {
            statusName = (mNotificationChannelId == 1) ? getString(R.string.notification_not_viewed) : getString(R.string.not_delivered);
        }

        String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName("", mNotificationDeliveryReport.firstName, mNotificationDeliveryReport.middleName, mNotificationDeliveryReport.lastName);

        Util.textInputLayoutSetText(mBinding.mobileNumberField, mNotificationDeliveryReport.receiver);
        Util.textInputLayoutSetText(mBinding.nameField, name);
        Util.textInputLayoutSetText(mBinding.messageField, mNotificationDeliveryReport.message);
        Util.textInputLayoutSetText(mBinding.statusField, statusName);
        Util.textInputLayoutSetText(mBinding.reasonField, mNotificationDeliveryReport.reason);
        Util.textInputLayoutSetText(mBinding.timeField, timeInString);
    }
}
