/*
 * A RecyclerView adapter that shows each Option's title as a suggestion label. The row whose
 * uniqueId equals mSelectedOrderSetId gets the selected background. Taps are reported to
 * AdapterCallback with the position, the current order-set type and the option. setResult swaps in
 * a new list and redraws every row.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.ListItemRecognizedSuggestionsBinding;
import in.zalsavio.videocon.restclient.model.Option;

import java.util.List;

public class OrderSetsAdapter extends RecyclerView.Adapter<OrderSetsAdapter.ViewHolder> {
    Context mContext;
    private List<Option> mOrderSetsList;
    private int mOrderSetType;

    /**
     * Compared with each option's uniqueId in onBindViewHolder to choose the row background.
     */
    private int mSelectedOrderSetId;
    private LayoutInflater mLayoutInflater;

    AdapterCallback mAdapterCallback;

    public OrderSetsAdapter(Context context, List<Option> orderSetsList, int orderSetType) {
        mContext = context;
        mOrderSetsList = orderSetsList;
        mOrderSetType = orderSetType;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.list_item_recognized_suggestions, parent, false);
        ListItemRecognizedSuggestionsBinding binding = DataBindingUtil.bind(view);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Option orderSet = mOrderSetsList.get(position);
        if (orderSet == null)
            return;

        holder.mBinding.suggestionLabel.setText(orderSet.title);
        // The text colour is set on every bind, so recycled rows never keep a colour from another
        // row.
        holder.mBinding.suggestionLabel.setTextColor(mContext.getResources().getColor(android.R.color.black));
        holder.mBinding.suggestionLabel.setBackgroundResource(mSelectedOrderSetId == orderSet.uniqueId
                ? R.drawable.background_selected_suggestion : R.drawable.background_suggestion);
    }

    @Override
    public int getItemCount() {
        return mOrderSetsList != null ? mOrderSetsList.size() : 0;
    }

    public void setAdapterCallback(AdapterCallback adapterCallback) {
        mAdapterCallback = adapterCallback;
    }

    /**
     * Resets the selection to -1 so that no row is highlighted, and replaces the order-set type
     * reported on taps.
     */
    public void setResult(List<Option> list, int orderSetType) {
        mOrderSetsList = list;
        mSelectedOrderSetId = -1;
        mOrderSetType = orderSetType;
        notifyDataSetChanged();
    }

    /**
     * Keeps the current selection and order-set type, and only replaces the list.
     */
    public void setResult(List<Option> list) {
        mOrderSetsList = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ListItemRecognizedSuggestionsBinding mBinding;

        public ViewHolder(ListItemRecognizedSuggestionsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // The listener is set once for each holder and reads the position at click time, so it
            // follows rebinding. Taps are ignored while the position is NO_POSITION or there is no
            // list.
            mBinding.suggestionLabel.setOnClickListener(v -> {
                int position = this.getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION || mOrderSetsList == null)
                    return;
                Option orderSet = mOrderSetsList.get(position);
                if (orderSet == null)
                    return;

                if (mAdapterCallback != null) {
                    // Reports the adapter's current mOrderSetType, so a type set later by
                    // setResult is what listeners receive.
                    mAdapterCallback.onItemSelected(position, mOrderSetType, orderSet);
                }
            });
        }
    }

    public interface AdapterCallback {
        void onItemSelected(int position, int orderSetType, Option option);
    }
}
