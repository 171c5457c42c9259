/*
 * Shows an array of strings as a RecyclerView list of labels and reports a tapped string to
 * mItemActionListener. setResult swaps the whole array and rebinds every row. A null array shows
 * zero rows. ViewHolder is an inner class, so its click handler reads the adapter's current array
 * and listener at tap time.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.ListItemFreeFormTextSuggBinding;

class SuggestionArrayAdapter
        extends
        RecyclerView.Adapter<SuggestionArrayAdapter.ViewHolder>{

    private final LayoutInflater    mLayoutInflater;
    private String[] mSuggestions;
    /**
     * Package-private and assigned directly by the owner; while null, taps do nothing.
     */
    ItemActionListener mItemActionListener;

    public SuggestionArrayAdapter(String[] suggestions, Context context) {
        mSuggestions = suggestions;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false so its layout params apply while
        // RecyclerView attaches the row itself.
        ListItemFreeFormTextSuggBinding binding = DataBindingUtil.bind(mLayoutInflater.inflate(R.layout.list_item_free_form_text_sugg, parent, false));
        return new ViewHolder(binding);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        // A null or empty entry clears the label, so a recycled label does not keep the text it
        // showed before.
        String suggestion = mSuggestions[position];
        if (TextUtils.isEmpty(suggestion)) {
            holder.mViewBinding.textLabel.setText("");
            return;
        }
        holder.mViewBinding.textLabel.setText(suggestion);
    }

    @Override public int getItemCount() {
        return mSuggestions == null ? 0 : mSuggestions.length;
    }

    /**
     * Replaces the array reference, not its contents, and rebinds all rows; null empties the list.
     */
    void setResult(String[] suggestions) {
        this.mSuggestions = suggestions;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ListItemFreeFormTextSuggBinding mViewBinding;

        ViewHolder(ListItemFreeFormTextSuggBinding viewBinding) {
            super(viewBinding.getRoot());
            mViewBinding = viewBinding;
            // mOnLabelClickListener is a field initializer, which runs after super() and before
            // this line, so the listener is already set here.
            viewBinding.textLabel.setOnClickListener(mOnLabelClickListener);
        }

        View.OnClickListener
                mOnLabelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION occurs while a layout change is pending, and the length check covers
                // a tap that lands after setResult shortened the array.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || mSuggestions == null || position >= mSuggestions.length) {
                    return;
                }
                String suggestion = mSuggestions[position];
                if (mItemActionListener != null) {
                    mItemActionListener.onItemSelected(suggestion);
                }
            }
        };
    }

    interface ItemActionListener{
        void onItemSelected(String str);
    }
}
