/*
 * Presents a form field as a follow-up date picker dialog instead of drawing on the page, and
 * writes the booked date back into the field. init creates the dialog once, seeds its calendars
 * from the field's stored short value and shows it. The dialog's listener asks the host callback
 * for queues, for queue slots and for the booking dialog, passing this field's instance key each
 * time. Fetched queues, slots, booking results and errors come back through the on-methods and are
 * forwarded only while the dialog is visible. Dismissing without booking reports the field through
 * the callback's onDismiss.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.KeyValuePair;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.util.SafeSimpleDateFormat;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FollowUpWidget extends BaseWidget {

    /**
     * Widget property key read in drawWidget; the text "true", in any case, turns on appointment
     * booking in the dialog.
     */
    static final String PROP_BOOK_FOLLOW_UP_APPOINTMENT = "followupBooking";

    FollowUpDateSelectorDialog mDialog;

    /**
     * Set once a date is booked, so the dismiss that follows is not reported to the callback.
     */
    private boolean mDateSelected = false;

    FollowUpDateSelectorDialog.FollowUpDateSelectorDialogListener mOnFollowUpDateSelectorDialogListener
            = new FollowUpDateSelectorDialog.FollowUpDateSelectorDialogListener() {
        @Override
        public void onBookClick(Date date) {
            mDateSelected = true;

            // Two encodings of one date: the short form is the one loadDialogData later parses
            // back into the dialog, and the long form is for display.
            String shortValue = new SafeSimpleDateFormat().formatDate(date);

            // Localized date for display.
            String longValue = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date);
            RecognizedField textField = updateSelectedValue(1, shortValue, longValue, true);

            // updateSelectedValue may return null; only a returned field has its short value set
            // explicitly.
            if (textField != null) {

                // setting the shortvalue
                textField.setShortValue(shortValue);
            }
        }

        @Override
        public void getQueues(Date followUpDate) {
            if (mCallback != null) {
                // Each request is dropped when no callback is set.
                mCallback.getQueues(mPdfFieldHolder.fieldInstanceKey, followUpDate);
            }
        }

        @Override
        public void getQueueSlots(PracticeQueueSession practiceQueueSession, Date followUpDate) {
            if (mCallback != null) {
                mCallback.getQueueSlots(mPdfFieldHolder.fieldInstanceKey, practiceQueueSession, followUpDate);
            }
        }

        @Override
        public void showFollowupBookAppointmentDialog(PracticeQueueSession practiceQueueSession,
                                                      Date appointmentDate, QueueSlot queueSlot,
                                                      BaseUser user) {
            if (mCallback != null) {
                mCallback.showFollowupBookAppointmentDialog(mPdfFieldHolder.fieldInstanceKey,
                        practiceQueueSession, appointmentDate, queueSlot, user);
            }
        }
    };

    DialogInterface.OnDismissListener mOnDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Closing the dialog after a booking does not report a dismissal.
            if (mCallback != null && !mDateSelected) {
                mCallback.onDismiss(mPdfFieldHolder);
            }
        }
    };

    public FollowUpWidget(Context context) {
        super(context);
    }

    public FollowUpWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowUpWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getWidgetHeight() {
        // The widget takes no space on the page; its whole interface is the dialog.
        return 0;
    }

    @Override
    public int getWidgetWidth() {
        return 0;
    }

    @Override
    void initialiseDatagrams() {
        super.initialiseDatagrams();
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public void onFollowUpQueueFetched(List<PracticeQueueSession> queueSessionList, int selectedQueueId) {
        // A reply is dropped unless the dialog is showing and still waiting for queue sessions, so
        // a late reply is ignored.
        if (mDialog != null && mDialog.isVisible() && mDialog.isFetchingQueueSessions()) {
            mDialog.updateQueue(queueSessionList);
        }
    }

    @Override
    public void onFollowUpQueueSlotsFetched(List<QueueSlot> allQueueSlot, int timeZoneOffset, BaseUser user) {
        if (mDialog != null && mDialog.isVisible()) {

            // The user is stored on the dialog even when slot results are no longer awaited; only
            // the slot list is gated.
            mDialog.mUser = user;

            if (mDialog.isFetchingQueueSlots()) {
                mDialog.showQueueSlots(allQueueSlot, timeZoneOffset);
            }
        }
    }

    @Override
    public void onBookFollowUpAppointment() {
        if (mDialog != null && mDialog.isVisible()) {
            mDialog.onBookFollowUpAppointment();
        }
    }

    @Override
    public void onFollowUpWidgetError(RestClientException exception) {
        if (mDialog != null && mDialog.isVisible()) {
            mDialog.showError(exception);
        }
    }

    @Override
    public void init(FragmentActivity activity) {
        super.init(activity);

        // initialiseDatagrams runs before the validity check and before drawing.
        initialiseDatagrams();

        if (!isValid())
            return;

        drawWidget();
    }

    private void drawWidget() {

        // The dialog is created at most once per widget, and only when init supplied an activity;
        // later calls do nothing while mDialog is set.
        if (mDialog == null && mFragmentActivity != null) {

            mDialog = new FollowUpDateSelectorDialog();
            mDialog.mListener = mOnFollowUpDateSelectorDialogListener;
            mDialog.mOnDismissListener = mOnDismissListener;
            // Listeners and button text are assigned before show.
            mDialog.mOKButtonText = getContext().getString(R.string.ok);

            List<KeyValuePair> properties = mWidget.getProperties();
            // The booking flag is assigned only when the widget has properties; a missing key
            // falls back to "false".
            if (properties != null && properties.size() > 0) {
                String value = in.zalsavio.videocon.restclient.viewmodel.Util.getKeyValue(properties,
                        PROP_BOOK_FOLLOW_UP_APPOINTMENT, "false");
                mDialog.mEnableAppointmentBooking = value.equalsIgnoreCase("true");
            }

            // Runs before show, so the dialog opens on the stored date.
            loadDialogData();
            mDialog.show(mFragmentActivity.getSupportFragmentManager(), null);
        }
    }

    void loadDialogData() {

        Date followUpDate = null;

        if (mFormFieldInstance != null) {

            try {
                String followupDateStr = mFormFieldInstance.getShortValue();
                // A missing or unparsable stored value is swallowed and leaves the date null.
                followUpDate = new SafeSimpleDateFormat().parse(followupDateStr);

            } catch (Exception ignore) {
            }
        }

        // Two separate Calendar instances, so changing one does not move the other; when there is
        // no stored date, both hold the current time.
        mDialog.mAppointment = Calendar.getInstance();
        mDialog.mSelectedFollowUp = Calendar.getInstance();

        if (followUpDate != null) {
            mDialog.mAppointment.setTime(followUpDate);
            mDialog.mSelectedFollowUp.setTime(followUpDate);
        }
    }
}
