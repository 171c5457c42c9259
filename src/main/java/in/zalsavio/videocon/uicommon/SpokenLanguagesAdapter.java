/*
 * RecyclerView adapter for the spoken-language dialog, with two modes. Multiple selection shows a
 * checkbox per row and stores each choice in the item's selected flag. Single selection hides the
 * checkbox, keeps one chosen language id in mSelectedId, and highlights that row with swapped
 * colours. Row clicks and checkbox changes in each view holder write back to the adapter's state
 * and to the list objects. Each row shows the native name if the system supports it, otherwise the
 * English name.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemLanguageDialogBinding;
import in.zalsavio.videocon.restclient.model.SpokenLanguage;

import java.util.List;

public class SpokenLanguagesAdapter extends RecyclerView.Adapter<SpokenLanguagesAdapter.LanguageViewHolder>{

    /**
     * Compared with SpokenLanguageDialog.SELECTION_MODE_SINGLE and SELECTION_MODE_MULTIPLE. Any
     * other value leaves rows with only their label set.
     */
    int mSelectionMode;
    Context mContext;
    LayoutInflater mLayoutInflater;

    List<SpokenLanguage> mLanguages;
    /**
     * Holds a language id, not a list position, so in single mode the selection follows the item
     * if mLanguages is reordered.
     */
    int mSelectedId;

    public SpokenLanguagesAdapter(Context context, List<SpokenLanguage> languages,
                                  int selectionMode, int selectedId) {
        mLanguages = languages;
        mContext = context;
        mSelectionMode = selectionMode;
        mSelectedId = selectedId;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemLanguageDialogBinding binding = DataBindingUtil.bind(
                mLayoutInflater.inflate(R.layout.list_item_language_dialog, parent, false));
        return new LanguageViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        SpokenLanguage language = mLanguages.get(position);
        boolean isNativeSupported;
        String name;

        if (language == null) {
            return;
        }

        // The support check is cached on the item, so the lookup runs at most once per language
        // object.
        if (!language.isSystemSupportChecked()) {
            language.setSystemSupported(Util.isLanguageSupported(language.getName()));
            language.setSystemSupportChecked(true);
        }

        isNativeSupported = language.isSystemSupported();
        name = isNativeSupported ? language.getName() : language.getEnglishName();
        holder.mBinding.languageLabel.setText(name);

        if (mSelectionMode == SpokenLanguageDialog.SELECTION_MODE_MULTIPLE) {
            holder.mBinding.selectedCheckbox.setVisibility(View.VISIBLE);
            // setChecked here can fire the holder's checkbox listener, which writes the same value
            // back to the item.
            holder.mBinding.selectedCheckbox.setChecked(language.isSelected());
        } else if (mSelectionMode == SpokenLanguageDialog.SELECTION_MODE_SINGLE) {
            boolean selected;
            @ColorRes int textColor;
            @ColorRes int backgroundColor;

            holder.mBinding.selectedCheckbox.setVisibility(View.GONE);
            // For example, with mSelectedId 7, only the language whose id is 7 gets
            // colorBackground text on colorPrimary. Every other row gets textColorFullBlack on
            // colorBackground.
            selected = (language.getId() == mSelectedId);
            textColor = R.color.colorBackground;
            backgroundColor = R.color.colorPrimary;
            if (!selected) {
                textColor = R.color.textColorFullBlack;
                backgroundColor = R.color.colorBackground;
            }
            holder.mBinding.languageLabel.setTextColor(ContextCompat.getColor(mContext, textColor));
            holder.mBinding.languageLabel.setBackgroundColor(ContextCompat.getColor(mContext, backgroundColor));
        }
    }

    @Override
    public int getItemCount() {
        return (mLanguages != null) ? mLanguages.size() : 0;
    }

    public int getSelectedId() {
        return mSelectedId;
    }

    /**
     * Replaces all three values and rebinds every row.
     */
    public void setResult(List<SpokenLanguage> languages, int selectionMode, int selectedId) {
        mLanguages = languages;
        mSelectionMode = selectionMode;
        mSelectedId = selectedId;
        this.notifyDataSetChanged();
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        ListItemLanguageDialogBinding mBinding;

        public LanguageViewHolder(ListItemLanguageDialogBinding binding) {
            super(binding.getRoot());
            mBinding = binding;

            // Listeners are created per holder and look up their item through getAdapterPosition
            // when the event fires, so they stay correct as the holder is recycled.
            binding.getRoot().setOnClickListener(mOnItemClickListener);
            binding.selectedCheckbox.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // NO_POSITION is returned while the adapter's data is changing, and the click is
                // then dropped.
                if (position == RecyclerView.NO_POSITION || mLanguages == null) {
                    return;
                }
                SpokenLanguage language = mLanguages.get(position);
                if (mSelectionMode == SpokenLanguageDialog.SELECTION_MODE_SINGLE) {
                    mSelectedId = language.getId();
                } else {
                    language.setSelected(!mBinding.selectedCheckbox.isChecked());
                }
                notifyDataSetChanged();
            }
        };

        CompoundButton.OnCheckedChangeListener onCheckedChangeListener =
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int position = getAdapterPosition();
                        // Same guard as the click listener, for the same reason.
                        if (position == RecyclerView.NO_POSITION || mLanguages == null) {
                            return;
                        }

                        SpokenLanguage language = mLanguages.get(position);
                        language.setSelected(isChecked);
                    }
                };
    }
}
