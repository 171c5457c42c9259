/*
 * Shows each string the listener supplies as a row, highlighting the row whose text equals the
 * current status. Row text and row count both come from the ListEditor.ListEditorListener given to
 * setClickListener, so the list stays empty until that listener is set. Tapping a row's text makes
 * it the current status, rebinds every row so the highlight moves, and then reports the choice to
 * the listener.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;

public class ListEditorAdapter extends RecyclerView.Adapter<ListEditorAdapter.ViewHolder> {

    /**
     * Text of the highlighted row; it is replaced from outside by setCurrentStatus and from inside
     * by a row tap.
     */
    private String mCurrentStatus;
    private Context mContext;
    private RecyclerView mRecyclerView;

    public ListEditorAdapter(String currentStatus, Context context, RecyclerView recyclerView) {
        mCurrentStatus = currentStatus;
        mContext = context;
        mRecyclerView = recyclerView;
    }

    private ListEditor.ListEditorListener mListEditorListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String status = mListEditorListener.getStatus(position);
        holder.mTextViewStatus.setText(status);

        // The match is exact and case-sensitive, so "busy" does not highlight a "Busy" row. The
        // matching row is scrolled into view each time it is bound.
        if (status.equals(mCurrentStatus)) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTab));
            mRecyclerView.getLayoutManager().scrollToPosition(position);
        } else {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBackground));
        }
    }

    @Override
    public int getItemCount() {
        // Returning zero while no listener is set means RecyclerView never calls onBindViewHolder,
        // which reads from the listener.
        return mListEditorListener == null ? 0 : mListEditorListener.getCount();
    }

    public void setClickListener(ListEditor.ListEditorListener listEditorListener) {
        mListEditorListener = listEditorListener;
    }

    public void setCurrentStatus(String currenntStatus) {
        mCurrentStatus = currenntStatus;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Order matters: the current status is stored first, so the notifyDataSetChanged rebind
         * moves the highlight to this row before the listener hears of the choice.
         */
        View.OnClickListener mOnStatusClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListEditorListener == null) {
                    return;
                }

                v.setSelected(true);
                mCurrentStatus = ((TextView)v).getText().toString();
                notifyDataSetChanged();
                mListEditorListener.onStatusClick(mCurrentStatus);
            }
        };
        TextView mTextViewStatus;
        View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);

            itemView.setClickable(true);
            mTextViewStatus = itemView.findViewById(R.id.Available_status);
            // The listener sits on the TextView rather than the whole row, so the view passed to
            // onClick is always that TextView and the cast in onClick holds.
            mTextViewStatus.setOnClickListener(mOnStatusClick);

            mItemView = itemView;
        }
    }
}
