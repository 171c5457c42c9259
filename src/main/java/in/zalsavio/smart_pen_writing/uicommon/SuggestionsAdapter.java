/*
 * Lists Suggestion objects for the user to pick from, coloring each by relevance and highlighting
 * the one whose text equals the selected string, ignoring case. A tap makes that suggestion the
 * selection, rebinds all rows so the highlight moves, then reports position, suggestion and the
 * mDefaultSuggestions flag to mAdapterCallback. setResult replaces the list and selection together
 * and skips rebinding when neither changed.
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
import in.zalsavio.smart_pen_writing.databinding.ListItemRecognizedSuggestionsBinding;
import in.zalsavio.videocon.restclient.model.Suggestion;

import java.util.List;

public class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.ViewHolder> {
    Context mContext;
    private final LayoutInflater    mLayoutInflater;
    private List<Suggestion>        mSuggestionList;
    /**
     * Kept trimmed, with null or empty stored as "", which never highlights because binding
     * requires a non-empty selection.
     */
    private String                  mSelectedSuggestion;
    SuggestionsAdapterCallback      mAdapterCallback;
    /**
     * Only passed through to the callback on a tap; setting it does not rebind rows.
     */
    private boolean                 mDefaultSuggestions;
    /**
     * Resolved once here and passed to getDisplayString for every row.
     */
    private final int               mVariableColor;

    SuggestionsAdapter(Context context, List<Suggestion> suggestionList, String selectedSuggestion) {
        this.mContext = context;
        mSuggestionList = suggestionList;
        mSelectedSuggestion = TextUtils.isEmpty(selectedSuggestion) ? "" :
                selectedSuggestion.trim();
        mLayoutInflater = LayoutInflater.from(context);
        mVariableColor = mContext.getResources().getColor(R.color.colorSuggestionVariable);
    }

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemRecognizedSuggestionsBinding binding =
                DataBindingUtil.bind(mLayoutInflater.inflate(R.layout.list_item_recognized_suggestions, parent, false));
        return new ViewHolder(binding);
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry clears the recycled row's previous text and background, then returns early.
        Suggestion suggestion = mSuggestionList.get(position);
        if (suggestion == null) {
            holder.mBinding.suggestionLabel.setText("");
            holder.mBinding.suggestionLabel.setBackgroundResource(R.drawable.background_suggestion);
            return;
        }

        // Example: selected "Hello" and suggestion text "hello" give the highlighted background.
        final boolean selected = !TextUtils.isEmpty(mSelectedSuggestion)
                && mSelectedSuggestion.equalsIgnoreCase(suggestion.suggestion);

        holder.mBinding.suggestionLabel.setTextColor(Util.getRelevanceColor(suggestion.relevanceValue,
                this.mContext));
        holder.mBinding.suggestionLabel.setText(suggestion.getDisplayString(mVariableColor, null));
        holder.mBinding.suggestionLabel.setBackgroundResource(selected ?
                R.drawable.background_selected_suggestion
                : R.drawable.background_suggestion);
    }

    @Override public int getItemCount() {
        return mSuggestionList != null ? mSuggestionList.size() : 0;
    }

    @SuppressWarnings("all")
    public void setResult(List<Suggestion> suggestionList, String selectedSuggestion) {
        // The list is compared by reference, so changing the same list in place and passing it
        // with the same selection shows nothing new. The raw argument is compared with the trimmed
        // stored value, so " yes" against a stored "yes" still rebinds.
        if (suggestionList == mSuggestionList
                && mSelectedSuggestion != null &&
                mSelectedSuggestion.equalsIgnoreCase(selectedSuggestion)) {
            //no change
            return;
        }
        mSuggestionList = suggestionList;
        mSelectedSuggestion = TextUtils.isEmpty(selectedSuggestion) ? "" : selectedSuggestion.trim();
        notifyDataSetChanged();
    }

    public void setDefaultSuggestions(boolean isDefault) {
        mDefaultSuggestions = isDefault;
    }

    class ViewHolder
            extends
            RecyclerView.ViewHolder {
        ListItemRecognizedSuggestionsBinding        mBinding;

        ViewHolder(ListItemRecognizedSuggestionsBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            binding.suggestionLabel.setOnClickListener(mOnClickListener);
        }

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                // With no callback the tap is ignored entirely, so the highlight does not move
                // either.
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION
                        || mAdapterCallback == null
                        || mSuggestionList == null
                        || mSuggestionList.size() <= position) {
                    return;
                }

                Suggestion suggestion =
                        mSuggestionList.get(position);
                if (suggestion == null) {
                    return;
                }
                // The untrimmed text becomes the selection, and rows are rebound before the
                // callback runs, so the new highlight is already requested when the owner reacts.
                mSelectedSuggestion = suggestion.suggestion;
                notifyDataSetChanged();
                mAdapterCallback.onItemSelected(position, suggestion, mDefaultSuggestions);
            }
        };

    }

    public interface SuggestionsAdapterCallback{
        void onItemSelected(int position, Suggestion suggestion, boolean defaultSuggestions);
    }
}
