/*
 * Shows a list of queue slots as rows of local start time and duration, and reports a tap on a row
 * to a listener as a position only. The owner supplies the slot list and a time-zone offset at
 * construction or through setResult, which replaces both and redraws every row. At bind time the
 * offset and one shared Calendar turn each slot's appointment time into a local Date. Because a
 * tap gives back only a position, the owner maps it to a slot through getQueueSlot.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.ListItemFollowUpDateQueueSlotsBinding;
import in.zalsavio.videocon.restclient.model.QueueSlot;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FollowUpDateSelectorQueueSlotsAdapter extends RecyclerView.Adapter<FollowUpDateSelectorQueueSlotsAdapter.ViewHolder> {

    Context mContext;
    LayoutInflater mLayoutInflater;
    List<QueueSlot> mQueueSlotList;
    EventListener mEventListener;

    /**
     * One Calendar is reused for every bound row and handed to the time conversion, rather than a
     * new one being allocated for each bind.
     */
    private final Calendar mCalendar = Calendar.getInstance();
    int mTimeZoneOffset;

    /**
     * Static, so every adapter shares one short time style, taken in the default locale when the
     * class loads.
     */
    final static DateFormat TIME_FORMATTER = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);

    public FollowUpDateSelectorQueueSlotsAdapter(Context context, List<QueueSlot> slotList, int timeZoneOffset) {
        mContext = context;
        mQueueSlotList = slotList;
        mTimeZoneOffset = timeZoneOffset;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public FollowUpDateSelectorQueueSlotsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemFollowUpDateQueueSlotsBinding binding = ListItemFollowUpDateQueueSlotsBinding.inflate(mLayoutInflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowUpDateSelectorQueueSlotsAdapter.ViewHolder holder, int position) {
        // A null entry shows an empty row.
        QueueSlot queueSlot = mQueueSlotList.get(position);
        if (queueSlot == null) {
            holder.mBinding.slotTimeLabel.setText(null);
            holder.mBinding.slotDurationLabel.setText(null);
            return;
        }

        // appointment Time
        Date appointmentTime = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar,
                queueSlot.getModifiedAppointmentTime(), mTimeZoneOffset);
        // Uses the modified appointment time and the offset last given by the constructor or by
        // setResult.
        holder.mBinding.slotTimeLabel.setText(TIME_FORMATTER.format(appointmentTime));

        // slot Duration
        holder.mBinding.slotDurationLabel.setText(Util.formatSlotDuration(queueSlot.getModifiedAppointmentDuration(), mContext.getResources()));
    }

    /**
     * Picks one of four icons: the selected flag chooses the white or the coloured set, and the
     * type id chooses video or walk-in; e.g. id 2 unselected gives the green video icon, and any
     * other id when selected gives the white walk-in icon.
     */
    public static int getConsultationTypeIcon(int consultationTypeId, boolean isSelected) {
        // Consultation type 2 is shown with the video call icon
        if (isSelected) {
            return (consultationTypeId == 2) ?
                    R.drawable.ic_video_call_white_1 : R.drawable.ic_walkin_patient_white;
        } else {
            return (consultationTypeId == 2) ?
                    R.drawable.ic_video_call_green : R.drawable.ic_walkin_patient;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return (mQueueSlotList != null) ? mQueueSlotList.size() : 0;
    }

    /**
     * Replaces the list and the offset together, then redraws all rows, because displayed times
     * depend on the offset even for slots that did not change.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setResult(List<QueueSlot> slotList, int timeZoneOffset) {
        mQueueSlotList = slotList;
        mTimeZoneOffset = timeZoneOffset;
        notifyDataSetChanged();
    }

    public void setEventListener(EventListener eventListener) {
        this.mEventListener = eventListener;
    }

    public QueueSlot getQueueSlot(int position) {
        // A null list or a position at or past the end gives null instead of throwing.
        if (mQueueSlotList != null && mQueueSlotList.size() > position)
            return mQueueSlotList.get(position);

        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ListItemFollowUpDateQueueSlotsBinding mBinding;

        public ViewHolder(ListItemFollowUpDateQueueSlotsBinding binding) {
            super(binding.getRoot());

            mBinding = binding;
            // The click target is the slot layout inside the row, not the row root.
            mBinding.queueSlotsLayout.setOnClickListener(v -> onSlotSelected());
        }

        void onSlotSelected() {
            // The position is read at click time because the row may have been rebound or moved
            // since it was created; NO_POSITION ends the tap.
            final int position = getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;

            if (mEventListener == null)
                return;

            mEventListener.onSlotSelected(position);
        }
    }

    public interface EventListener {
        void onSlotSelected(int position);
    }
}
