/*
 * Lists practices on the dashboard in a RecyclerView, each row showing the practice name and two
 * counts, upcoming and waiting. The constructor reads the captions and colours once from the
 * context. Each bind builds a two-line styled string per count: the number is bold and coloured on
 * the first line, and a smaller caption sits below it. A row tap reads the item at the holder's
 * current position from the list and hands it to the listener.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemPracticeDashboardPracticeBinding;
import in.zalsavio.videocon.restclient.model.PracticeDashboardData;

import java.util.List;
import java.util.Locale;

public class PracticeDashboardAdapter extends RecyclerView.Adapter<PracticeDashboardAdapter.ViewHolder> {
    LayoutInflater mLayoutInflater;
    String mCaptionUpcoming;
    String mCaptionWaiting;
    /**
     * Kept as the same list object the caller passed, so changes made to it by its owner show once
     * the adapter is notified.
     */
    List<PracticeDashboardData> mStatisticsList;
    int mColorUpcoming;
    int mColorWaiting;
    Listener mListener;

    public PracticeDashboardAdapter(Context context, List<PracticeDashboardData> practiceStatisticsList, Listener listener) {
        mLayoutInflater = LayoutInflater.from(context);
        mStatisticsList = practiceStatisticsList;
        mListener = listener;
        mCaptionUpcoming = context.getString(R.string.upcoming);
        mCaptionWaiting = context.getString(R.string.waiting);
        mColorUpcoming = ContextCompat.getColor(context, R.color.upcoming);
        mColorWaiting = ContextCompat.getColor(context, R.color.waiting);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item_practice_dashboard_practice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mStatisticsList.get(position));
    }

    @Override
    public int getItemCount() {
        return (mStatisticsList == null) ? 0 : mStatisticsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ListItemPracticeDashboardPracticeBinding mBindingView;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds the generated binding class to the already inflated row, giving typed access
            // to its two count labels and name label.
            mBindingView = DataBindingUtil.bind(itemView);
            itemView.setOnClickListener(mItemClickListener);
        }

        /**
         * Example: value 12 with a caption such as "Upcoming" gives "12\nUpcoming" (length 11).
         * Indices 0 to 2 are coloured and bold, the newline at index 2 gets no span, and indices 3
         * to 11 are scaled to 0.8.
         */
        SpannableString buildStatString(int value, int color, String name) {
            String valueStr = String.valueOf(value);
            // Locale.US keeps the formatting independent of the device locale; the number is
            // already a plain string at this point.
            String str = String.format(Locale.US, "%1$s\n%2$s", valueStr, name);
            SpannableString spannableString = new SpannableString(str);
            spannableString.setSpan(new ForegroundColorSpan(color), 0, valueStr.length(), 0);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, valueStr.length(), 0);
            // Starts one past the value so the newline is skipped and only the caption is shrunk.
            spannableString.setSpan(new RelativeSizeSpan(0.8f), valueStr.length() + 1, str.length(), 0);
            return spannableString;
        }

        View.OnClickListener mItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener, taps on rows do nothing.
                if (mListener == null) {
                    return;
                }

                // NO_POSITION means the holder is detached from the list, so the tap is ignored
                // instead of indexing with -1.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                // Read at click time from the adapter's current list, so the item matches the row
                // after any notify.
                PracticeDashboardData dataItem = mStatisticsList.get(position);
                mListener.onPracticeSelected(dataItem);
            }
        };

        void bind(PracticeDashboardData data) {
            mBindingView.labelPracticeName.setText(data.practiceName);

            // Four parallel arrays read with the same index: index 0 is upcoming and index 1 is
            // waiting, so they must keep the same order and length.
            String[] captions = {mCaptionUpcoming, mCaptionWaiting};
            int[] values = {data.getNumberOfUpComing(), data.getNumberOfWaiting()};
            TextView[] views = {mBindingView.labelPracticeUpcoming, mBindingView.labelPracticeWaiting};
            int[] colors = {mColorUpcoming, mColorWaiting};

            for (int i = 0; i < views.length; ++i) {
                SpannableString str = buildStatString(values[i], colors[i], captions[i]);
                views[i].setText(str);
            }
        }
    }

    public interface Listener {
        void onPracticeSelected(PracticeDashboardData dataItem);
    }
}
