/*
 * A RecyclerView adapter that shows appointment time slots as rows, each with a local start time,
 * a duration and a consultation-type icon, and with at most one row selected. mSelectedPosition is
 * the only selection state. A row click stores its position, rebinds every row so the old
 * highlight is cleared, and reports the position to the TimeSlotSelectionListener.
 * onBindViewHolder compares each row with that position to pick the border drawable, text colour
 * and icon variant. setResult swaps in a new list and clears the selection.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.uicommon.widget.FlipAnimation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BookAppointmentTimeSlotsAdapter extends RecyclerView.Adapter<BookAppointmentTimeSlotsAdapter.SelfServiceTimeSlotViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0.
     */
    List<QueueSlot> mQueueSlots;
    Context mContext;
    /**
     * Passed to utcToLocalDate with each slot's stored time to produce the time shown on the row.
     */
    int mTimeZoneOffset;

    /**
     * -1 means nothing is selected. setResult resets this, since a new list may put a different
     * slot at that position.
     */
    int mSelectedPosition = -1;

    /**
     * The formatter and calendar are shared by every bind call, so binding has to stay on one
     * thread.
     */
    private DateFormat mTimeFormatter = SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT);
    private Calendar mCalendar = Calendar.getInstance();

    LayoutInflater mLayoutInflater;

    private TimeSlotSelectionListener mTimeSlotSelectionListener;

    public BookAppointmentTimeSlotsAdapter(Context context, List<QueueSlot> queueSlots, int timeZoneOffset) {
        this.mQueueSlots = queueSlots;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mTimeZoneOffset = timeZoneOffset;
    }

    @Override
    public SelfServiceTimeSlotViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item_book_appointment_time_slot, parent, false);
        return new SelfServiceTimeSlotViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelfServiceTimeSlotViewHolder holder, int position) {
        QueueSlot item = mQueueSlots.get(position);
        // A null slot returns before any view of the recycled holder is touched.
        if (item == null) {
            return;
        }

        Date datetime = item.getOriginalAppointmentTime();
        long duration = item.getOriginalAppointmentDuration();

        String durationText = Util.formatSlotDuration(duration, mContext.getResources());
        String dateText = mTimeFormatter.format(in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(mCalendar, datetime, mTimeZoneOffset));

        holder.mAppointmentDurationLabel.setText(durationText);
        holder.mAppointmentTimeLabel.setText(dateText);

        holder.mImageViewConsultationType.setImageResource(getConsultationTypeIcon(item.getConsultationType()));

        // The selected row gets button_border, white text and the white icon. Every other row gets
        // the plain border, black text and the normal icon.
        if(position == mSelectedPosition){
            holder.changeBackground(R.drawable.button_border, holder.mItemView);
            holder.changeBackgroundColor(true, item.getConsultationType(), holder.mImageViewConsultationType, holder.mAppointmentTimeLabel, holder.mAppointmentDurationLabel);
        }else {
            holder.changeBackground(R.drawable.border, holder.mItemView);
            holder.changeBackgroundColor(false, item.getConsultationType(), holder.mImageViewConsultationType, holder.mAppointmentTimeLabel, holder.mAppointmentDurationLabel);
        }
    }

    @Override
    public int getItemCount() {
        return mQueueSlots == null? 0 : mQueueSlots.size();
    }

    public QueueSlot getItem(int position) {
        // Only a null or empty list returns null. Any other position goes straight to List.get.
        return mQueueSlots == null || mQueueSlots.size() == 0? null : mQueueSlots.get(position);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Replaces the list and rebinds every row. The listener is not told that the selection was
     * cleared, and getSelectedPosition returns -1 afterwards.
     */
    public void setResult(List<QueueSlot> slots) {
        this.mQueueSlots = slots;
        mSelectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setTimeSlotSelectionListener(TimeSlotSelectionListener timeSlotSelectionListener) {
        this.mTimeSlotSelectionListener = timeSlotSelectionListener;
    }

    // consultation type 2 is a video consultation
    public static int getConsultationTypeIcon(int consultationType) {
        return consultationType == 2 ? R.drawable.ic_video_call_green : R.drawable.ic_walkin_patient;
    }

    /**
     * White versions of the same mapping, drawn on the selected row's background. Any type other
     * than 2 gets the walk-in icon.
     */
    public static int getSelectedConsultationTypeIcon(int consultationType) {
        return consultationType == 2 ? R.drawable.ic_video_call_white_1 : R.drawable.ic_walkin_patient_white;
    }

    public interface TimeSlotSelectionListener {
        void onSlotSelected(int position);
    }

    /**
     * An inner class, so its click handler reads and writes the adapter's mSelectedPosition and
     * uses its context and listener.
     */
    public class SelfServiceTimeSlotViewHolder extends RecyclerView.ViewHolder {

        TextView mAppointmentTimeLabel;
        TextView mAppointmentDurationLabel;
        ImageView mImageViewConsultationType;
        View mItemView;

        public SelfServiceTimeSlotViewHolder(View itemView) {
            super(itemView);
            mAppointmentDurationLabel = itemView.findViewById(R.id.appointment_duration_label);
            mAppointmentTimeLabel = itemView.findViewById(R.id.appointment_time_label);
            mImageViewConsultationType = itemView.findViewById(R.id.image_view_call_type);
            mItemView = itemView;
            // Each holder's listener looks up its row with getAdapterPosition at click time,
            // because a holder is recycled across positions.
            itemView.setOnClickListener(mOnItemClickListener);
        }

        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // NO_POSITION means the holder no longer maps to a row, for example while an
                // update is pending, so the click is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Clicking the row that is already selected changes nothing and does not notify
                // the listener.
                if (position == mSelectedPosition) {
                    return;
                }

                mSelectedPosition = position;
                // A full rebind is needed so that the previously selected row is redrawn without
                // its highlight.
                notifyDataSetChanged();

                if (mTimeSlotSelectionListener != null) {
                    mTimeSlotSelectionListener.onSlotSelected(position);
                }
            }
        };

        void changeBackground(int res, View view){
            // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices use the
            // deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                view.setBackgroundDrawable(ContextCompat.getDrawable(mContext, res));
            } else {
                view.setBackground(ContextCompat.getDrawable(mContext, res));
            }
        }

        void changeBackgroundColor(boolean isSelected, int consultationType, ImageView imageView, TextView time, TextView duration){
            if(isSelected) {
                time.setTextColor(ContextCompat.getColor(mContext,R.color.textColorWhite));
                duration.setTextColor(ContextCompat.getColor(mContext,R.color.textColorWhite));
                imageView.setImageResource(getSelectedConsultationTypeIcon(consultationType));
            }else{
                time.setTextColor(ContextCompat.getColor(mContext,R.color.textColorFullBlack));
                duration.setTextColor(ContextCompat.getColor(mContext,R.color.textColorFullBlack));
                imageView.setImageResource(getConsultationTypeIcon(consultationType));
            }
        }

        void animateClick(View view) {
            view.startAnimation(new FlipAnimation(view, view));
        }

    }
}
