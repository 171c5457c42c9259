/*
 * Binds each row of InvestigationWidgetData to a RecyclerView item with two handwriting fields,
 * name (field number 11) and description (12), plus a description button. Each view holder gives
 * both fields listeners. Each listener resolves the row's adapter position, records the row and
 * field through setFocusedField, then reports the event to the Listener with position, field
 * number and row id. The focused item, field, selected position and writing-field position are
 * shared by all holders. setResult resets them, and setEnabled switches editing on or off for
 * every row and rebinds them all.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.ListItemInvestigationWritingWidgetBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.Util;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;

public class InvestigationWritingWidgetAdapter
        extends RecyclerView.Adapter<InvestigationWritingWidgetAdapter.ViewHolder> {
    InvestigationWidgetData mWidgetData;
    BackgroundStrokeRecognizer mStrokeRecognizer;
    LayoutInflater mLayoutInflater;
    Context mContext;
    Listener mListener;
    PdfFieldHolder mFieldHolder;
    InvestigationItem mFocusedItem;
    int mFocusField;
    int mSelectedPosition;
    int mWritingFieldPosition;
    boolean mEditable;

    /**
     * Inner (non-static) class, so it reads adapter state. Its constructor uses mFieldHolder,
     * which must be set before any holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ListItemInvestigationWritingWidgetBinding mBinding;

        public ViewHolder(ListItemInvestigationWritingWidgetBinding binding,
                          BackgroundStrokeRecognizer strokeRecognizer) {
            super(binding.getRoot());
            mBinding = binding;
            // The name label may extend by 30 percent of its width, and its first extension is
            // scaled by the field holder's widget scale.
            binding.investigationNameLabel.setWidthExtendPercent(0.3f);
            mBinding.investigationNameLabel.setInitialExtendByPercent(
                    mFieldHolder.widgetScaleWidth,
                    mFieldHolder.widgetScaleHeight);
            mBinding.investigationNameLabel.setRecognizer(strokeRecognizer);
            mBinding.investigationDescLabel.setRecognizer(strokeRecognizer);

            // Listeners
            mBinding.investigationNameLabel.mListener = mOrderNameListener;
            mBinding.investigationDescLabel.mListener = mOrderDescListener;
            mBinding.investigationDescWidgetButton.setOnClickListener((view) -> onDescWidgetButtonClicked());
        }

        /**
         * Picks the text colour from the data state: one colour for not validated, one for user
         * validated, and the dictionary colour for any other value.
         */
        void setFieldStateTheme(int dgFieldState, InlineWritingViewExpandable label) {
            if (dgFieldState == InvestigationItem.DATA_STATE_NOT_VALIDATED) {
                label.setTextColor(
                        ContextCompat.getColor(mContext, R.color.prescription_data_not_validated)
                );
            } else if (dgFieldState == InvestigationItem.DATA_STATE_USER_VALIDATED) {
                label.setTextColor(
                        ContextCompat.getColor(mContext, R.color.prescription_data_user_validated)
                );
            } else {
                label.setTextColor(
                        ContextCompat.getColor(mContext, R.color.prescription_data_dictionary_item)
                );
            }
        }

        /**
         * Reapplies mEditable to both labels on every bind: background drawable, enabled state and
         * touch input.
         */
        void setEditable() {
            int drawableId = mEditable ? R.drawable.bg_widget_field : R.drawable.bg_widget_field_disabled;
            mBinding.investigationNameLabel.setBackground(ContextCompat.getDrawable(mContext, drawableId));
            mBinding.investigationDescLabel.setBackground(ContextCompat.getDrawable(mContext, drawableId));
            mBinding.investigationNameLabel.setEnabled(mEditable);
            mBinding.investigationNameLabel.setTouchEnabled(mEditable);
            mBinding.investigationDescLabel.setTouchEnabled(mEditable);
            mBinding.investigationDescLabel.setEnabled(mEditable);
        }

        /**
         * When writing starts, focuses this row and field and stores it as the writing row, since
         * setFocusedField sets mSelectedPosition to pos. When writing stops, the writing row goes
         * back to -1.
         */
        void setWritingFieldPosition(boolean writingField, int fieldNo, int pos) {
            if (writingField) {
                setFocusedField(pos, fieldNo);
                mWritingFieldPosition = mSelectedPosition;
            } else {
                mWritingFieldPosition = -1;
            }
        }

        void onDescWidgetButtonClicked() {
            if (mListener == null) return;
            // getAbsoluteAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has
            // no current row, and every handler stops in that case.
            int pos = getAbsoluteAdapterPosition();
            if (pos == -1) return;
            // Focuses the description field first, so mFocusField and mFocusedItem refer to this
            // row when reported.
            setFocusedField(pos, 12);
            mListener.onDescWidgetClicked(pos, mFocusField, mFocusedItem.mId);
        }

        InlineWritingViewExpandable.Listener mOrderNameListener = new InlineWritingViewExpandable.Listener() {

            @Override
            public void onTextChange(String s) {
                int pos = getAbsoluteAdapterPosition();
                if (pos == -1)
                    return;
                s = Util.removeTextNullCharacters(s);
                // A text change ends the writing state before the field is refocused, so
                // mWritingFieldPosition becomes -1.
                setWritingFieldPosition(false, 11, getAbsoluteAdapterPosition());
                setFocusedField(pos, 11);
                // A lone dash "-" clears the field
                if (TextUtils.isEmpty(s) || !s.equalsIgnoreCase("-")) {
                    if (mListener != null) {
                        // Reports the row id as well as the position, so the listener can find the
                        // row again through getOrderItem after positions shift.
                        mListener.onFieldValueChanged(
                                pos, mFocusField, mFocusedItem.mId, s
                        );
                    }
                } else if (mListener != null) {
                    mListener.onClearField(pos, mFocusField, mFocusedItem.mId);
                }
            }

            @Override
            public void onClear(int clearedVal) {
                int pos = getAbsoluteAdapterPosition();
                if (pos == -1)
                    return;
                setFocusedField(pos, 11);
                if (mListener != null) {
                    mListener.onClearField(pos, mFocusField, mFocusedItem.mId);
                }
            }

            @Override
            public void onFocus(int which) {
                int pos = getAbsoluteAdapterPosition();
                if (pos == -1) return;
                // Focus reports the row's current name text, or "" for a null row, and an empty
                // strokes value.
                InvestigationItem dgInvestigation = mWidgetData.getItemAt(pos);
                setFocusedField(pos, 11);
                if (mListener != null) {
                    mListener.onFieldFocused(pos, mFocusField, mFocusedItem.mId,
                            dgInvestigation != null ? dgInvestigation.getInvestigation() : "", "", which
                    );
                }
            }

            @Override
            public void onDeleteAll() {
                int absolutePos = getAbsoluteAdapterPosition();
                if (absolutePos == -1)
                    return;
                // Only asks the listener to remove the row; the adapter does not change the data
                // itself.
                if (mListener != null) mListener.onRemoveItem(absolutePos);
            }

            @Override
            public void onExtendView() {
                // Rebinds the selected row, which may differ from this holder's row, so it is
                // drawn again after the label grows.
                if (mSelectedPosition == -1) return;
                notifyDataChange(mSelectedPosition);
            }

            @Override
            public void setWritingField(boolean isWritingField) {
                setWritingFieldPosition(isWritingField, 11, getAbsoluteAdapterPosition());
            }

            @Override
            public void onHover(boolean hovering) {
                // Reports the position unchecked, so it may be -1.
                if (mListener != null)
                    mListener.onHoverEvent(getAbsoluteAdapterPosition(), hovering);
            }
        };

        /**
         * Same flow as the name listener, but uses field number 12 and reports the item
         * description on focus.
         */
        InlineWritingViewExpandable.Listener mOrderDescListener = new InlineWritingViewExpandable.Listener() {

            @Override
            public void onTextChange(String s) {
                int pos = getAbsoluteAdapterPosition();
                if (pos == -1)
                    return;
                s = Util.removeTextNullCharacters(s);
                setWritingFieldPosition(false, 12, getAbsoluteAdapterPosition());
                setFocusedField(pos, 12);
                // A lone dash "-" clears the field
                if (TextUtils.isEmpty(s) || !s.equalsIgnoreCase("-")) {
                    if (mListener != null) {
                        mListener.onFieldValueChanged(
                                pos, mFocusField, mFocusedItem.mId, s
                        );
                    }
                } else if (mListener != null) {
                    mListener.onClearField(pos, mFocusField, mFocusedItem.mId);
                }
            }

            @Override
            public void onClear(int clearedVal) {
                int pos = getAbsoluteAdapterPosition();
                if (pos == -1)
                    return;
                setFocusedField(pos, 12);
                if (mListener != null) {
                    mListener.onClearField(pos, mFocusField, mFocusedItem.mId);
                }
            }

            @Override
            public void onFocus(int which) {
                int pos = getAbsoluteAdapterPosition();
                if (pos == -1)
                    return;
                InvestigationItem dgInvestigation = mWidgetData.getItemAt(pos);
                setFocusedField(pos, 12);
                if (mListener != null) {
                    mListener.onFieldFocused(pos, mFocusField, mFocusedItem.mId,
                            dgInvestigation != null ? dgInvestigation.getItemDesc() : "", "", which
                    );
                }
            }

            @Override
            public void onDeleteAll() {
                int absolutePos = getAbsoluteAdapterPosition();
                if (absolutePos == -1)
                    return;
                if (mListener != null) mListener.onRemoveItem(absolutePos);
            }

            @Override
            public void onExtendView() {
                if (mSelectedPosition == -1) return;
                notifyDataChange(mSelectedPosition);
            }

            @Override
            public void setWritingField(boolean isWritingField) {
                setWritingFieldPosition(isWritingField, 12, getAbsoluteAdapterPosition());
            }

            @Override
            public void onHover(boolean hovering) {
                if (mListener != null)
                    mListener.onHoverEvent(getAbsoluteAdapterPosition(), hovering);
            }
        };
    }

    /**
     * Starts with nothing focused, both positions at -1 and editing off until setEnabled(true).
     */
    public InvestigationWritingWidgetAdapter(Context context,
                                             InvestigationWidgetData widgetData,
                                             BackgroundStrokeRecognizer strokeRecognizer,
                                             PdfFieldHolder pdfFieldHolder) {
        mContext = context;
        mWidgetData = widgetData;
        mStrokeRecognizer = strokeRecognizer;
        mFieldHolder = pdfFieldHolder;
        mLayoutInflater = LayoutInflater.from(context);
        mFocusedItem = null;
        mFocusField = 0;
        mSelectedPosition = -1;
        mWritingFieldPosition = -1;
        mEditable = false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ListItemInvestigationWritingWidgetBinding binding =
                ListItemInvestigationWritingWidgetBinding.inflate(
                        mLayoutInflater, viewGroup, false
                );
        return new ViewHolder(binding, mStrokeRecognizer);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        InvestigationItem dgInvestigationRow = mWidgetData.getItemAt(position);
        // For a null row the holder's views are left as they were.
        if (dgInvestigationRow == null)
            return;
        viewHolder.mBinding.investigationNameLabel.setText(
                new SpannableString(dgInvestigationRow.getInvestigation())
        );
        viewHolder.mBinding.investigationDescLabel.setText(
                new SpannableString(dgInvestigationRow.getItemDesc())
        );

        // Only the name label is coloured by data state; the description keeps its colour.
        viewHolder.setFieldStateTheme(
                dgInvestigationRow.mInvestigationDataState,
                viewHolder.mBinding.investigationNameLabel
        );
        // The description button is shown only when editing is on and the name has text.
        // bringToFront draws it above sibling views.
        if (mEditable && !TextUtils.isEmpty(dgInvestigationRow.getInvestigation())) {
            viewHolder.mBinding.investigationDescWidgetButton.setVisibility(View.VISIBLE);
            viewHolder.mBinding.investigationDescWidgetButton.bringToFront();
        } else {
            viewHolder.mBinding.investigationDescWidgetButton.setVisibility(View.GONE);
        }

        viewHolder.setEditable();
    }

    @Override
    public int getItemCount() {
        // No data gives zero rows.
        return mWidgetData != null ? mWidgetData.size() : 0;
    }

    /**
     * Row ids start at 1, so ids below 1 give the currently focused item instead of a lookup. An
     * id with no row gives null.
     */
    InvestigationItem getOrderItem(int id) {
        if (id < 1) return mFocusedItem;
        int index = mWidgetData.getItemPosition(id);
        if (index < 0) return null;
        return mWidgetData.getItemAt(index);
    }

    void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Replaces the data and helpers, clears all focus and writing state, and rebinds every row.
     */
    void setResult(InvestigationWidgetData widgetData,
                   BackgroundStrokeRecognizer strokeRecognizer,
                   PdfFieldHolder pdfFieldHolder) {
        mWidgetData = widgetData;
        mStrokeRecognizer = strokeRecognizer;
        mFieldHolder = pdfFieldHolder;
        mFocusedItem = null;
        mFocusField = 0;
        mSelectedPosition = -1;
        mWritingFieldPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Saves the old selection, moves focus, then rebinds only the old row so it redraws as
     * unfocused. The new row is not rebound here. Example: moving from row 2 to row 5 calls
     * notifyItemChanged(2), and focusing row 2 again rebinds row 2.
     */
    void setFocusedField(int pos, int fieldNo) {
        int previousPos = mSelectedPosition;
        mFocusedItem = mWidgetData.getItemAt(pos);
        mFocusField = fieldNo;
        mSelectedPosition = pos;
        if (previousPos != -1)
            notifyDataChange(previousPos);
    }

    public void notifyDataChange(int pos) {
        notifyItemChanged(pos);
    }

    public void notifyDataRangeChanged(int pos, int len) {
        notifyItemRangeChanged(pos, len);
    }

    /**
     * Rebinding every row reruns setEditable and the description button visibility check.
     */
    public void setEnabled(boolean enabled) {
        mEditable = enabled;
        notifyDataSetChanged();
    }

    /**
     * pos is the adapter position, and fieldNo is 11 for the name or 12 for the description.
     * actualFieldPos receives the row's id, not its position.
     */
    interface Listener {
        void onHoverEvent(int pos, boolean hovering);

        void onFieldFocused(int pos, int fieldNo, int actualFieldPos, String txtValue, CharSequence strokesJiix, int which);

        void onFieldValueChanged(int pos, int fieldNo, int actualFieldPos, String txtValue);

        void onClearField(int pos, int fieldNo, int actualFieldPos);

        void onRemoveItem(int pos);

        void onDescWidgetClicked(int pos, int fieldNo, int actualFieldPos);
    }
}
