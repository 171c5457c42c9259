/*
 * Shows one handwriting-capable label per entry of a SingleLineWidgetData list and turns each
 * row's label events into calls on the adapter's Listener. Every row event first resolves the
 * row's adapter position, then records it through setFocusedField, which sets mFocusedItem,
 * mFocusField and mSelectedPosition. Only then is the Listener called, so mFocusedItem.mId names
 * the row being reported. setEnabled switches every row between editable and read-only. setResult
 * swaps in new data and resets the focus state exactly as the constructor sets it.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.ListItemSingleLineWritingWidgetBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;

/**
 * Rows are bound only from mWidgetData; the adapter never adds or removes items itself, and
 * removal requests go out through Listener.onRemoveItem.
 */
public class SingleLineWritingWidgetAdapter extends RecyclerView.Adapter<SingleLineWritingWidgetAdapter.ViewHolder> {
    Context mContext;
    LayoutInflater mLayoutInflater;
    boolean mEditable;

    SingleLineWidgetData mWidgetData;
    SingleLineWidgetItem mFocusedItem;
    PdfFieldHolder mFieldHolder;
    /**
     * Field index of the focused row; every path in this adapter that sets it passes 13.
     */
    int mFocusField;
    /**
     * Position of the last focused row, or -1 when nothing has been focused since construction or
     * setResult.
     */
    int mSelectedPosition;
    /**
     * Row that currently takes pen input, or -1 when no row is writing.
     */
    int mWritingFieldPosition;
    BackgroundStrokeRecognizer mStrokeRecognizer;

    // adapter listener
    Listener mListener;

    /**
     * Starts read-only with no focus, so rows show the disabled background and no button until
     * setEnabled(true) is called.
     */
    public SingleLineWritingWidgetAdapter(Context context,
                                          SingleLineWidgetData widgetData,
                                          BackgroundStrokeRecognizer recognizer,
                                          PdfFieldHolder fieldHolder) {
        this.mContext = context;
        mWidgetData = widgetData;
        mStrokeRecognizer = recognizer;
        mFieldHolder = fieldHolder;

        mLayoutInflater = LayoutInflater.from(context);

        mFocusedItem = null;
        mFocusField = 0;
        mSelectedPosition = -1;
        mWritingFieldPosition = -1;
        mEditable = false;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemSingleLineWritingWidgetBinding itemBinding = ListItemSingleLineWritingWidgetBinding.inflate(
                mLayoutInflater,
                parent,
                false);
        return new ViewHolder(itemBinding, mStrokeRecognizer);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null item leaves the recycled holder showing whatever it was last bound to.
        SingleLineWidgetItem item = mWidgetData.getItemAt(position);
        if (null == item)
            return;

        holder.mBinding.subFieldLabel.setText(new SpannableString(item.getItemText()));
        int bgRes = mEditable ? R.drawable.bg_widget_field : R.drawable.bg_widget_field_disabled;
        // The button appears only on editable rows that already have text; bringToFront keeps it
        // drawn above the label.
        if (mEditable && !TextUtils.isEmpty(item.getItemText())) {
            holder.mBinding.widgetButton.setVisibility(View.VISIBLE);
            holder.mBinding.widgetButton.bringToFront();
        } else
            holder.mBinding.widgetButton.setVisibility(View.GONE);

        holder.mBinding.subFieldLabel.setEnabled(mEditable);
        holder.mBinding.subFieldLabel.setTouchEnabled(mEditable);
        holder.mBinding.subFieldLabel.setBackground(ContextCompat.getDrawable(mContext, bgRes));
        // Text colour follows the item's data state, and any unrecognised state falls back to the
        // dictionary-item colour.
        holder.setFieldStateTheme(item.mDataState, holder.mBinding.subFieldLabel);
    }

    @Override
    public int getItemCount() {
        return null == mWidgetData ? 0 : mWidgetData.size();
    }

    /**
     * A fieldID below 1, for example 0, skips the lookup and returns the currently focused item;
     * otherwise an unknown id gives position -1 and so null.
     */
    SingleLineWidgetItem getOrderItem(int fieldID) {
        if (fieldID < 1)
            return mFocusedItem;

        int pos = mWidgetData.getItemPosition(fieldID);
        if (pos < 0)
            return null;

        return mWidgetData.getItemAt(pos);
    }

    void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * All positions may differ in the new data, so the whole list is rebound rather than single
     * rows.
     */
    void setResult(SingleLineWidgetData widgetData,
                   BackgroundStrokeRecognizer recognizer,
                   PdfFieldHolder fieldHolder) {
        mWidgetData = widgetData;
        mStrokeRecognizer = recognizer;
        mFieldHolder = fieldHolder;

        mFocusedItem = null;
        mFocusField = 0;
        mSelectedPosition = -1;
        mWritingFieldPosition = -1;

        notifyDataSetChanged();
    }

    /**
     * Only the previously selected row is rebound, so it can redraw without selection; for
     * example, moving from row 2 to row 5 calls notifyItemChanged(2) and leaves row 5 unnotified
     * here.
     */
    void setFocusedField(int itemPostion, int fieldIndex) {
        int previousSelection = mSelectedPosition;

        mFocusedItem = mWidgetData.getItemAt(itemPostion);
        mFocusField = fieldIndex;
        mSelectedPosition = itemPostion;

        if (previousSelection != -1)
            notifyDataChange(previousSelection);
    }

    public void notifyDataChange(int pos) {
        notifyItemChanged(pos);
    }

    public void notifyDataRangeChanged(int from, int to) {
        notifyItemRangeChanged(from, to);
    }

    // update enable
    public void setEnabled(boolean enabled) {
        // The full rebind refreshes background, button visibility and touch state on every row.
        mEditable = enabled;
        notifyDataSetChanged();
    }

    /**
     * Not static, so row callbacks read and write the adapter's focus fields and its listener
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ListItemSingleLineWritingWidgetBinding mBinding;

        public ViewHolder(ListItemSingleLineWritingWidgetBinding binding,
                          BackgroundStrokeRecognizer strokeRecognizer) {
            super(binding.getRoot());
            mBinding = binding;
            // Each label keeps the recognizer the adapter held when the holder was created;
            // holders built before a setResult call keep the earlier one.
            mBinding.subFieldLabel.setRecognizer(strokeRecognizer);
            mBinding.subFieldLabel.mListener = mLabelListener;
            mBinding.subFieldLabel.setTextAlignment(Layout.Alignment.ALIGN_NORMAL);
            mBinding.widgetButton.setOnClickListener((v) -> onDescWidgetButtonClicked());
        }

        void setFieldStateTheme(int state, InlineWritingViewExpandable fieldView) {
            if (state == SingleLineWidgetItem.DATA_STATE_NOT_VALIDATED)
                fieldView.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_not_validated));
            else if (state == SingleLineWidgetItem.DATA_STATE_USER_VALIDATED)
                fieldView.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_user_validated));
            else
                fieldView.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_dictionary_item));
        }

        /**
         * Does nothing without a listener or once the row is detached. Otherwise it focuses the
         * row and reports it with the focused item's id.
         */
        void onDescWidgetButtonClicked() {
            if (null == mListener)
                return;

            int adapterPosition = getAbsoluteAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION)
                return;

            setFocusedField(adapterPosition, 13);
            mListener.onDescWidgetClicked(adapterPosition, mFocusField, mFocusedItem.mId);
        }

        /**<br/>
         * write field is activate and position-<br/>
         *
         * @param active - true activate field<br/>
         * @param fieldIndex - write field index<br/>
         * @param position - updated position<br/>
         */
        void setWritingFieldPosition(boolean active, int fieldIndex, int position) {
            // When activating, the row is focused first, so mWritingFieldPosition copies the
            // freshly set mSelectedPosition.
            if(active) {
                setFocusedField(position, fieldIndex);
                mWritingFieldPosition = mSelectedPosition;
            } else {
                mWritingFieldPosition = -1;
            }
        }

        InlineWritingViewExpandable.Listener mLabelListener = new InlineWritingViewExpandable.Listener() {
            @Override
            public void onTextChange(String text) {
                // The position is checked before any state changes, so a detached row's text is
                // dropped.
                int adapterPosition = getAbsoluteAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION)
                    return;

                text = in.zalsavio.smartpen.base.Util.removeTextNullCharacters(text);

                // New text ends writing mode for the row before it is focused and reported.
                setWritingFieldPosition(false, 13, ViewHolder.this.getAbsoluteAdapterPosition());
                setFocusedField(adapterPosition, 13);

                // A lone "-" is taken as a clear request: the listener gets onClearField and never
                // sees "-" as a value.
                if(!TextUtils.isEmpty(text) && text.equalsIgnoreCase("-")) {
                    if (null != mListener) {
                        mListener.onClearField(adapterPosition, mFocusField, mFocusedItem.mId);
                    }
                    return;
                }

                if (null != mListener)
                    mListener.onFieldValueChanged(adapterPosition, mFocusField, mFocusedItem.mId, text);
            }

            @Override
            public void onClear(int index) {
                int adapterPosition = getAbsoluteAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION)
                    return;

                // Focusing first makes mFocusedItem.mId refer to this row when the clear is
                // reported.
                setFocusedField(adapterPosition, 13);
                if (null != mListener)
                    mListener.onClearField(adapterPosition, mFocusField, mFocusedItem.mId);
            }

            @Override
            public void onFocus(int mode) {
                int adapterPosition = getAbsoluteAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION)
                    return;

                // The item is read before focusing; a null item is not reported to the listener.
                SingleLineWidgetItem item = mWidgetData.getItemAt(adapterPosition);
                setFocusedField(adapterPosition, 13);
                if (null != mListener && null != item)
                    mListener.onFieldFocused(adapterPosition, mFocusField, mFocusedItem.mId, null == item ? "" : item.getItemText(), "", mode);
            }

            @Override
            public void onDeleteAll() {
                int adapterPosition = getAbsoluteAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION)
                    return;

                if (null != mListener)
                    mListener.onRemoveItem(adapterPosition);
            }

            @Override
            public void onExtendView() {
                // Rebinds the last selected row, which need not be this holder's row; with no
                // selection nothing happens.
                if (mSelectedPosition == -1)
                    return;

                notifyDataChange(mSelectedPosition);
            }

            @Override
            public void setWritingField(boolean active) {
                setWritingFieldPosition(active, 13, ViewHolder.this.getAbsoluteAdapterPosition());
            }

            @Override
            public void onHover(boolean hovering) {
                // Forwards hover with the holder's current adapter position.
                if (null != mListener)
                    mListener.onHoverEvent(ViewHolder.this.getAbsoluteAdapterPosition(), hovering);
            }
        };
    }


    /**
     * orderID in these callbacks is the mId of the item at itemIndex.
     */
    interface Listener {
        void onClearField(int itemIndex, int fieldIndex, int orderID);

        /**<br/>
         * field value changes<br/>
         *
         * @param itemIndex - item position<br/>
         * @param fieldIndex - field position field index/field index<br/>
         * @param orderID - order primary key<br/>
         * @param text new text value<br/>
         */
        void onFieldValueChanged(int itemIndex, int fieldIndex, int orderID, String text);
        /**
         * This adapter always passes an empty hint and the item's current text.
         */
        void onFieldFocused(int itemIndex, int fieldIndex, int orderID, String text, CharSequence hint, int mode);
        void onRemoveItem(int itemIndex);

        /**<br/>
         * invoke on description widget button clicked<br/>
         *
         * @param itemIndex current item index<br/>
         * @param fieldIndex field position field index/field index<br/>
         * @param orderID order primary key<br/>
         */
        void onDescWidgetClicked(int itemIndex, int fieldIndex, int orderID);
        void onHoverEvent(int itemIndex, boolean hovering);
    }
}
