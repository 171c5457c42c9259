/*
 * Shows a dialog for picking a queue time slot so a booking can be made, rescheduled or
 * transferred, or for joining a wait list when there are no slots. The host fills the slots, mode,
 * status message and listener, usually before the dialog is shown. onCreateView then lays out the
 * views from that state: slots first, then mode overrides, then the status message. The book and
 * wait-list buttons report through the listener's onItemSelect and then dismiss. In transfer mode
 * a services spinner reports each choice through onServiceSelected, and every dismissal unlocks
 * orientation and calls the listener's onDismiss.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.QueueSlot;

import java.util.List;

public class BookAppointmentTimeSlotsDialog extends DialogFragment {

    RecyclerView mRecyclerVIewTimeSlots;
    TextView mLabelWaitList;
    Button mCancelButton, mBookButton, mWaitListButton;
    CheckBox mCheckInCheckBox;
    /**
     * Can be set before the view exists; onCreateView reads it to choose between the slot list and
     * the wait-list layout.
     */
    List<QueueSlot> mQueueSlots;
    List<PracticeCharge> mServices;
    /**
     * Compared only with MODE_USER_RESCHEDULE and MODE_TRANSFER; any other value keeps the plain
     * booking layout.
     */
    public int mMode;
    /**
     * Handed unchanged to the slot adapter each time the list is rebuilt.
     */
    int mTimeZoneOffset;
    /**
     * Kept so that a message set before onCreateView is applied once the views exist.
     */
    String mStatusMessage;
    PracticeCharge mService;
    /**
     * Null whenever there are no slots, which the book click reads as "no selection".
     */
    BookAppointmentTimeSlotsAdapter mRecyclerViewAdapter;
    private BookAppointmentTimeSlotsDialogListener mListener;
    Spinner mServicesSpinner;
    ArrayAdapter<PracticeCharge> mServicesSpinnerAdapter;
    TextView mServicesLabel;


    static final String TAG_NAME = BookAppointmentTimeSlotsDialog.class.getSimpleName();

    static final int MODE_USER_RESCHEDULE = 2;
    static final int MODE_TRANSFER = 3;

    /**
     * Ties the check-in box to the chosen row: position 0 checks it and any other position, such
     * as 2, clears it. The box state is copied onto the slot when Book is pressed.
     */
    BookAppointmentTimeSlotsAdapter.TimeSlotSelectionListener mOnTimeSlotSelectionListener = new BookAppointmentTimeSlotsAdapter.TimeSlotSelectionListener() {
        @Override
        public void onSlotSelected(int position) {

            // if user select first slot in list, automatically select check-in
            if (position == 0) {
                mCheckInCheckBox.setChecked(true);
            } else {
                mCheckInCheckBox.setChecked(false);
            }
        }
    };

    /**
     * The cancel button shares this listener and matches no case, so it only reaches dismiss().
     */
    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.book_button:
                    // -1 means no slot is selected, which is also the result when there is no
                    // adapter.
                    int position = -1;

                    // RecyclerViewAdapter is null when no time slots were set up. Hence, position stays -1
                    if (mRecyclerViewAdapter != null) {
                        position = mRecyclerViewAdapter.getSelectedPosition();
                    }

                    // Outside transfer mode a slot is required, so a snackbar is shown and the
                    // dialog stays open. In transfer mode a missing selection falls through to the
                    // final branch.
                    if (position == -1 && mMode != MODE_TRANSFER) {
                        Util.showSnackBar(getActivity(), getView(), getString(R.string.error_no_timeslot_selected));
                        return;

                    } else if (position != -1) {

                        if (mRecyclerViewAdapter.getItem(position) == null) {
                            return;
                        }

                        if (mListener != null) {
                            QueueSlot queueSlot = mRecyclerViewAdapter.getItem(position);

                            if (queueSlot != null) {
                                // Stamps the current check-in choice on the slot before it goes to
                                // the listener.
                                queueSlot.setCheckedIn(mCheckInCheckBox.isChecked());
                                mListener.onItemSelect(queueSlot, false);
                            }
                        }
                    } else {
                        if (mListener != null) {
                            // Transfer with no slot chosen: a null slot with waitList false.
                            // Transfer mode also shows the automatic slot selection label.
                            mListener.onItemSelect(null, false);
                        }
                    }

                    break;

                case R.id.wait_list_button:
                    if (mListener != null) {
                        // A wait-list request carries no slot.
                        mListener.onItemSelect(null, true);
                    }
                    break;
            }

            // Reached by every button except the early return above, so a successful choice always
            // closes the dialog.
            dismiss();

        }
    };

    AdapterView.OnItemSelectedListener mOnServiceSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Reads the spinner's own selection rather than the position argument, and keeps it in
            // mService.
            mService = (PracticeCharge) mServicesSpinner.getSelectedItem();
            if (mService != null) {
                if (mListener != null) {
                    mListener.onServiceSelected(mService);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_book_appointment_time_slot, container);

        mRecyclerVIewTimeSlots = view.findViewById(R.id.recycler_view_time_slots);
        mLabelWaitList = view.findViewById(R.id.label_wait_list_message);
        mCancelButton = view.findViewById(R.id.cancel_button);
        mBookButton = view.findViewById(R.id.book_button);
        mWaitListButton = view.findViewById(R.id.wait_list_button);
        mCheckInCheckBox = view.findViewById(R.id.checkbox_check_in);

        mServicesLabel = view.findViewById(R.id.title_label_services);
        mServicesSpinner = view.findViewById(R.id.spinner_services);

        TextView autoSlotSelectLabel = view.findViewById(R.id.title_auto_slot_select);
        mRecyclerVIewTimeSlots.setHasFixedSize(true);
        mRecyclerVIewTimeSlots.setLayoutManager(new LinearLayoutManager(getActivity()));

        // With no slots, the list gives way to the wait-list prompt and button, and check-in
        // starts checked.
        if (mQueueSlots != null && mQueueSlots.size() > 0) {
            setupQueueSlotsView();

        } else {
            mRecyclerVIewTimeSlots.setVisibility(View.GONE);
            mLabelWaitList.setVisibility(View.VISIBLE);
            mBookButton.setVisibility(View.GONE);
            mWaitListButton.setVisibility(View.VISIBLE);
            mCheckInCheckBox.setChecked(true);
            mLabelWaitList.setText(getString(R.string.waitlist_prompt));
        }

        // Runs after the slot branch, so it wins: the book button, relabelled, is shown even when
        // there are no slots, and the wait-list and check-in controls are hidden.
        if (mMode == MODE_USER_RESCHEDULE) {
            mWaitListButton.setVisibility(View.GONE);
            mCheckInCheckBox.setVisibility(View.GONE);
            mBookButton.setVisibility(View.VISIBLE);
            mBookButton.setText(getString(R.string.reschedule));
        }

        // Also overrides the slot branch. The wait-list text is blanked, the automatic slot
        // selection label is shown and the services spinner is filled.
        if (mMode == MODE_TRANSFER) {
            mWaitListButton.setVisibility(View.GONE);
            mLabelWaitList.setText("");
            mCheckInCheckBox.setVisibility(View.GONE);
            mBookButton.setVisibility(View.VISIBLE);
            mBookButton.setText(getString(R.string.button_transfer));
            autoSlotSelectLabel.setVisibility(View.VISIBLE);
            loadServices();
        }

        // Runs last, so a stored message replaces the wait-list prompt or the blank transfer
        // label.
        if (mStatusMessage != null && mStatusMessage.length() > 0) {
            setStatusMessage(mStatusMessage);
        }

        mBookButton.setOnClickListener(mOnButtonClickListener);
        mCancelButton.setOnClickListener(mOnButtonClickListener);
        mWaitListButton.setOnClickListener(mOnButtonClickListener);

        return view;

    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        if (window != null) {
            // A window feature must be requested before content is added, which is why this is
            // done here, before onCreateView's layout is set.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Keeps this instance, with its slots, mode and listener, across configuration changes.
        setRetainInstance(true);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        try {
            // Clears the dismiss message so that tearing down the view of a retained dialog does
            // not close it. Any exception is logged and swallowed.
            if (getDialog() != null && getRetainInstance()) {
                getDialog().setDismissMessage(null);
            }
            super.onDestroyView();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDestroyView" , e);
        }
    }

    @Override
    public void onStart() {
        try {
            super.onStart();
            Dialog dialog = getDialog();
            if (dialog == null) {
                return;
            }
            Window window = dialog.getWindow();
            if (window != null) {
                // The window exists by onStart, so the fade animation is attached here on every
                // start.
                window.setWindowAnimations(R.style.dialog_animation_fade);
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onStart", e);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            super.onDismiss(dialog);
            // Orientation is unlocked before the listener is told, and any failure is only logged.
            Util.unlockOrientation(getActivity());

            if (mListener != null) {
                mListener.onDismiss();
            }
        } catch (Exception e) {
            Log.d(TAG_NAME, "onDismiss", e);
        }
    }

    /**
     * Rebuilds the list at once only while the dialog is visible; otherwise onCreateView picks up
     * the new slots.
     */
    public void setQueueSlots(List<QueueSlot> slots) {
        mQueueSlots = slots;

        if (isVisible()) {
            setupQueueSlotsView();
        }
    }

    /**
     * Stores the message even when the views do not exist yet. Once they do, null or empty hides
     * the label and clears it.
     */
    public void setStatusMessage(final String message) {

        mStatusMessage = message;
        if (mLabelWaitList != null) {

            if (message != null && message.length() > 0) {
                mLabelWaitList.setVisibility(View.VISIBLE);
                mLabelWaitList.setText(message);
            } else {
                mLabelWaitList.setVisibility(View.GONE);
                mLabelWaitList.setText("");
            }
        }
    }

    /**
     * Needs the views from onCreateView. It resets to the booking layout, hides the wait-list
     * label and button, and builds a new adapter, so any earlier selection is lost. An empty list
     * leaves the adapter null, and a later Book press then reports no selection.
     */
    void setupQueueSlotsView() {
        mRecyclerVIewTimeSlots.setVisibility(View.VISIBLE);
        mLabelWaitList.setVisibility(View.GONE);
        mBookButton.setVisibility(View.VISIBLE);
        mWaitListButton.setVisibility(View.GONE);

        if (mQueueSlots == null || mQueueSlots.size() == 0) {
            mRecyclerVIewTimeSlots.setVisibility(View.GONE);
            mRecyclerViewAdapter = null;

        } else {
            mRecyclerViewAdapter = new BookAppointmentTimeSlotsAdapter(getActivity(), mQueueSlots, mTimeZoneOffset);
            mRecyclerViewAdapter.setTimeSlotSelectionListener(mOnTimeSlotSelectionListener);
            mRecyclerVIewTimeSlots.setAdapter(mRecyclerViewAdapter);
            mRecyclerVIewTimeSlots.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no services, the spinner and its label are hidden and no listener is attached.
     * Otherwise each PracticeCharge is shown through ArrayAdapter's default toString rendering.
     */
    void loadServices() {
        if (mServices == null || mServices.size() == 0) {
            mServicesSpinner.setVisibility(View.GONE);
            mServicesLabel.setVisibility(View.GONE);
            return;

        }

        mServicesSpinner.setVisibility(View.VISIBLE);
        mServicesLabel.setVisibility(View.VISIBLE);

        mServicesSpinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.book_appointment_spinner_item, mServices);
        mServicesSpinner.setAdapter(mServicesSpinnerAdapter);
        mServicesSpinner.setOnItemSelectedListener(mOnServiceSelected);
    }

    public void setBookAppointmentTimeSlotsDialogListener(BookAppointmentTimeSlotsDialogListener listener) {
        mListener = listener;
    }

    /**
     * onItemSelect arrives as (slot, false) for a chosen slot, (null, false) for a transfer
     * without a slot, or (null, true) for the wait list.
     */
    public interface BookAppointmentTimeSlotsDialogListener {
        void onItemSelect(QueueSlot slot, boolean waitList);

        void onDismiss();

        void onServiceSelected(PracticeCharge practiceCharge);
    }

}
