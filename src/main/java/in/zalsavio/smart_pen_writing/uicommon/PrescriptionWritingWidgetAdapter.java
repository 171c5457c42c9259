/*
 * Shows a list of treatment rows from TreatmentWidgetData as RecyclerView rows, each with four
 * handwriting fields for medicine name, frequency, duration and instruction that share one
 * BackgroundStrokeRecognizer. When a field reports an event, its per-field listener first records
 * the row and field in shared adapter state (mSelectedPosition, mFocusField,
 * mFocusedTreatmentItem). It then forwards the event to the outer Listener with a field code from
 * 1 to 4 and the focused item's mId. onBindViewHolder reads that same state to enlarge the focused
 * field, colours each field by its data state and applies the editable flag. mFieldHolder must be
 * set before any holder is created, because the ViewHolder constructor reads its scale values.
 * Events reach the outer code only after setListener is called.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.ListItemPrescriptionWritingWidgetBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.Util;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.videocon.restclient.model.Option;

public class PrescriptionWritingWidgetAdapter extends RecyclerView.Adapter<PrescriptionWritingWidgetAdapter.ViewHolder> {
    /**
     * Receives every forwarded event; each call site checks it for null, so events are dropped
     * without effect until setListener supplies one.
     */
    Listener mListener;
    Context mContext;
    /**
     * Supplies the rows by position; getItemCount tolerates null here, but binding, focusing and
     * id lookup call into it directly.
     */
    TreatmentWidgetData mWidgetData;
    BackgroundStrokeRecognizer mStrokeRecognizer;
    /**
     * Read in the ViewHolder constructor for widgetScaleWidth and widgetScaleHeight, so it must be
     * non-null before the first onCreateViewHolder.
     */
    PdfFieldHolder mFieldHolder;
    LayoutInflater mLayoutInflater;

    /**
     * Adapter position of the row whose field was last focused, or -1 for none; set only by
     * setFocusedField and reset to -1 by the constructor and setResult.
     */
    int mSelectedPosition;
    /**
     * Row fetched at mSelectedPosition when focus last changed; its mId is the infoId sent with
     * callbacks, and getTreatmentItem returns it for ids below 1.
     */
    TreatmentItem mFocusedTreatmentItem;
    /**
     * 0 means no field is focused, as set by the constructor and setResult; onBindViewHolder
     * compares against codes 1 to 3 to choose which label to enlarge.
     */
    int mFocusField;// 1 : Medicine , 2 : Frequency , 3 : Duration , 4 : Instruction
    /**
     * Equals mSelectedPosition while a field reports it is being written in, and -1 otherwise;
     * setWritingFieldPosition is what assigns it.
     */
    int mWritingFieldPosition;
    /**
     * Starts false, so rows are read-only until setEnabled(true); bind reads it for field
     * backgrounds, touch and the instruction button.
     */
    boolean mEditable;

    /**
     * Callbacks use the field codes 1 to 4 described for mFocusField, and infoId is the mId of the
     * row focused just before the call.
     */
    interface Listener {
        void onDescWidgetClicked(int position, int field, int infoId);

        void onFieldFocused(int position, int field, int infoId, String data, CharSequence hint, int viewType);

        void onFieldValueChanged(int position, int field, int infoId, String value);
        void onClearField(int position, int field, int infoId);

        void onRemoveItem(int position);

        void onHoverEvent(int position, boolean isHover);
        void onPrescriptionItemAdded(int field, int infoId, Option option, String data);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ListItemPrescriptionWritingWidgetBinding mBinding;
        /**
         * Inner, non-static holder, so it reads the adapter's mFieldHolder and listener fields
         * directly. Field initializers such as mMedicineViewListener run before this body, so the
         * listeners assigned below are already built. Only the first three labels get the 0.3
         * width extension and initial scale; the instruction label gets just the recognizer and
         * its listener.
         */
        public ViewHolder(@NonNull ListItemPrescriptionWritingWidgetBinding binding, BackgroundStrokeRecognizer recognizer) {
            super(binding.getRoot());
            mBinding = binding;
            mBinding.medicineNameLabel.setWidthExtendPercent(0.3f);
            mBinding.medicineFrequencyLabel.setWidthExtendPercent(0.3f);
            mBinding.medicineDurationLabel.setWidthExtendPercent(0.3f);
            mBinding.medicineNameLabel.setInitialExtendByPercent(mFieldHolder.widgetScaleWidth, mFieldHolder.widgetScaleHeight);
            mBinding.medicineFrequencyLabel.setInitialExtendByPercent(mFieldHolder.widgetScaleWidth, mFieldHolder.widgetScaleHeight);
            mBinding.medicineDurationLabel.setInitialExtendByPercent(mFieldHolder.widgetScaleWidth, mFieldHolder.widgetScaleHeight);

            mBinding.medicineNameLabel.setRecognizer(recognizer);
            mBinding.medicineFrequencyLabel.setRecognizer(recognizer);
            mBinding.medicineDurationLabel.setRecognizer(recognizer);
            mBinding.medicineInstructionLabel.setRecognizer(recognizer);

            mBinding.medicineNameLabel.mListener = mMedicineViewListener;
            mBinding.medicineFrequencyLabel.mListener = mFrequencyViewListener;
            mBinding.medicineDurationLabel.mListener = mDurationViewListener;
            mBinding.medicineInstructionLabel.mListener = mInstructionViewListener;

            mBinding.instructionWidgetButton.setOnClickListener(v
                    -> {
                onDescWidgetButtonClicked();
            });

        }

        /**
         * Chooses the enabled or disabled field drawable from mEditable and fetches a separate
         * Drawable for each label, so the four views do not share one drawable instance.
         */
        void setEditable() {

            int fieldBg = R.drawable.bg_widget_field_disabled;

            if (mEditable) {
                fieldBg = R.drawable.bg_widget_field;
            }

            mBinding.medicineNameLabel.setBackground(ContextCompat.getDrawable(mContext, fieldBg));
            mBinding.medicineFrequencyLabel.setBackground(ContextCompat.getDrawable(mContext, fieldBg));
            mBinding.medicineDurationLabel.setBackground(ContextCompat.getDrawable(mContext, fieldBg));
            mBinding.medicineInstructionLabel.setBackground(ContextCompat.getDrawable(mContext, fieldBg));
            mBinding.medicineNameLabel.setEnabled(mEditable);
            mBinding.medicineNameLabel.setTouchEnabled(mEditable);
            mBinding.medicineFrequencyLabel.setTouchEnabled(mEditable);
            mBinding.medicineFrequencyLabel.setEnabled(mEditable);
            mBinding.medicineDurationLabel.setEnabled(mEditable);
            mBinding.medicineDurationLabel.setTouchEnabled(mEditable);
            mBinding.medicineInstructionLabel.setEnabled(mEditable);
            mBinding.medicineInstructionLabel.setTouchEnabled(mEditable);

        }

        /**
         * Sets the text colour, not the background, of each field from its own data state: not
         * validated, user validated, or, for any other state value, the dictionary-item colour.
         */
        void setBackground(TreatmentItem treatmentItem) {
            if (treatmentItem.mMedicineNameDataState == TreatmentItem.DATA_STATE_NOT_VALIDATED)
            {
                mBinding.medicineNameLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_not_validated));
            }
            else if (treatmentItem.mMedicineNameDataState == TreatmentItem.DATA_STATE_USER_VALIDATED)
            {
                mBinding.medicineNameLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_user_validated));
            }
            else {
                mBinding.medicineNameLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_dictionary_item));
            }

            if (treatmentItem.mMedicineFrequencyDataState == TreatmentItem.DATA_STATE_NOT_VALIDATED)
            {
                mBinding.medicineFrequencyLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_not_validated));
            }
            else if (treatmentItem.mMedicineFrequencyDataState == TreatmentItem.DATA_STATE_USER_VALIDATED) {
                mBinding.medicineFrequencyLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_user_validated));
            }
            else {
                mBinding.medicineFrequencyLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_dictionary_item));
            }

            if (treatmentItem.mMedicineDurationDataState == TreatmentItem.DATA_STATE_NOT_VALIDATED)
            {
                mBinding.medicineDurationLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_not_validated));
            }
            else if (treatmentItem.mMedicineDurationDataState == TreatmentItem.DATA_STATE_USER_VALIDATED) {
                mBinding.medicineDurationLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_user_validated));
            }
            else {
                mBinding.medicineDurationLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_dictionary_item));
            }

            if (treatmentItem.mMedicineInstructionDataState == TreatmentItem.DATA_STATE_NOT_VALIDATED)
            {
                mBinding.medicineInstructionLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_not_validated));
            }
            else if (treatmentItem.mMedicineInstructionDataState == TreatmentItem.DATA_STATE_USER_VALIDATED) {
                mBinding.medicineInstructionLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_user_validated));
            }
            else {
                mBinding.medicineInstructionLabel.setTextColor(ContextCompat.getColor(mContext, R.color.prescription_data_dictionary_item));
            }
        }

        /**
         * When writing starts, the field is focused first, so mSelectedPosition already equals
         * position when it is copied; otherwise the writing position is cleared to -1.
         */
        void setWritingFieldPosition(boolean writing, int field, int position) {
            if (writing)
            {
                setFocusedField(position, field);
                mWritingFieldPosition = mSelectedPosition;
            } else {
                mWritingFieldPosition = -1;
            }
        }

        /**
         * Handles medicine-name events as field 1; unlike the other fields, delete-all here asks
         * the outer code to remove the whole row.
         */
        InlineWritingViewExpandable.Listener mMedicineViewListener = new InlineWritingViewExpandable.Listener() {
            @Override
            public void onTextChange(String value) {
                // A holder that is being removed or is not yet laid out reports NO_POSITION, and
                // the event is ignored rather than sent for a wrong row.
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                String validValue = Util.removeTextNullCharacters(value);
                // Marks writing as finished, then focuses this row and field so that mFocusField
                // and mFocusedTreatmentItem match this row before forwarding.
                setWritingFieldPosition(false, 1, getAbsoluteAdapterPosition());
                setFocusedField(position, 1);
                // A lone "-" is treated as a clear request; for example "-" becomes
                // onClearField(position, 1, id), while "" or "Amox" becomes onFieldValueChanged
                // with that text.
                if (!TextUtils.isEmpty(validValue) && validValue.equalsIgnoreCase("-")) {
                    if (mListener != null) {
                        mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onFieldValueChanged(position, mFocusField, mFocusedTreatmentItem.mId, validValue);
                    }
                }
            }

            @Override
            public void onClear(int fieldAction) {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                setFocusedField(position, 1);
                if (mListener != null) {
                    mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
                }
            }

            @Override
            public void onFocus(int fieldAction) {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The current text is read straight from the data; a null row sends "" as the
                // data, and the hint is always empty, with fieldAction passed as viewType.
                final TreatmentItem treatmentItem = mWidgetData.getItemAt(position);
                setFocusedField(position, 1);
                if (mListener != null) {
                    mListener.onFieldFocused(position, mFocusField, mFocusedTreatmentItem.mId,
                            treatmentItem != null ? treatmentItem.getDrugName() : "", "", fieldAction);
                }
            }

            @Override
            public void onDeleteAll() {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mListener != null) {
                    mListener.onRemoveItem(position);
                }
            }

            @Override
            public void onExtendView() {
                if (mSelectedPosition == -1) {
                    return;
                }
                notifyDataChange(mSelectedPosition);
            }

            @Override
            public void setWritingField(boolean writingField) {
                setWritingFieldPosition(writingField, 1, getAbsoluteAdapterPosition());
            }

            @Override
            public void onHover(boolean isHover) {
                if (mListener != null) {
                    mListener.onHoverEvent(getAbsoluteAdapterPosition(), isHover);
                }
            }
        };
        /**
         * Handles the frequency field as code 2; it matches the medicine listener except that
         * delete-all clears only this field and extending the view triggers no rebind.
         */
        InlineWritingViewExpandable.Listener mFrequencyViewListener = new InlineWritingViewExpandable.Listener() {
            @Override
            public void onTextChange(String value) {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                String validValue = Util.removeTextNullCharacters(value);
                setWritingFieldPosition(false, 2, getAbsoluteAdapterPosition());
                setFocusedField(position, 2);
                if (!TextUtils.isEmpty(validValue) && validValue.equalsIgnoreCase("-")) {
                    if (mListener != null) {
                        mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
                    }
                }
                else {
                    if (mListener != null) {
                        mListener.onFieldValueChanged(position, mFocusField, mFocusedTreatmentItem.mId, validValue);
                    }
                }
            }

            @Override
            public void onClear(int fieldAction) {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                setFocusedField(position, 2);
                if (mListener != null) {
                    mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
                }
            }

            @Override
            public void onFocus(int fieldAction) {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                final TreatmentItem treatmentItem = mWidgetData.getItemAt(position);
                setFocusedField(position, 2);
                if (mListener != null) {
                    mListener.onFieldFocused(position, mFocusField, mFocusedTreatmentItem.mId,
                            treatmentItem != null ? treatmentItem.getDrugFrequency(): "", "", fieldAction);
                }
            }

            @Override
            public void onDeleteAll() {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                setFocusedField(position, 2);
                if (mListener != null) {
                    mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
                }
            }

            // No rebind on extend, so a size change of this field shows only at the next bind of
            // its row.
            @Override
            public void onExtendView() {
            }

            @Override
            public void setWritingField(boolean writingField) {
                setWritingFieldPosition(writingField, 2, getAbsoluteAdapterPosition());
            }

            @Override
            public void onHover(boolean isHover) {
                if(mListener != null) {
                    mListener.onHoverEvent(getAbsoluteAdapterPosition(), isHover);
                }
            }

        };
        /**
         * Handles the duration field as code 3, with the same behaviour as the frequency listener.
         */
        InlineWritingViewExpandable.Listener mDurationViewListener = new InlineWritingViewExpandable.Listener() {
            @Override
            public void onTextChange(String value) {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                String validValue = Util.removeTextNullCharacters(value);
                setWritingFieldPosition(false, 3, getAbsoluteAdapterPosition());
                setFocusedField(position, 3);
                if (!TextUtils.isEmpty(validValue) && validValue.equalsIgnoreCase("-")) {
                    if (mListener != null) {
                        mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onFieldValueChanged(position, mFocusField, mFocusedTreatmentItem.mId, validValue);
                    }
                }
            }

            @Override
            public void onClear(int fieldAction) {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                setFocusedField(position, 3);
                if (mListener != null) {
                    mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
                }
            }

            @Override
            public void onFocus(int fieldAction) {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                final TreatmentItem treatmentItem = mWidgetData.getItemAt(position);
                setFocusedField(position, 3);
                if (mListener != null) {
                    mListener.onFieldFocused(position, mFocusField, mFocusedTreatmentItem.mId,
                            treatmentItem != null ? treatmentItem.getDuration(): "" , "", fieldAction);
                }
            }

            @Override
            public void onDeleteAll() {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                setFocusedField(position, 3);
                if (mListener != null) {
                    mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
                }
            }

            @Override
            public void onExtendView() {
            }

            @Override
            public void setWritingField(boolean writingField) {
                setWritingFieldPosition(writingField, 3, getAbsoluteAdapterPosition());
            }

            @Override
            public void onHover(boolean isHover) {
                if(mListener != null) {
                    mListener.onHoverEvent(getAbsoluteAdapterPosition(), isHover);
                }
            }

        };
        /**
         * Handles the instruction field as code 4; like the medicine listener it rebinds the
         * selected row on extend, and like frequency it clears only this field on delete-all.
         */
        InlineWritingViewExpandable.Listener mInstructionViewListener = new InlineWritingViewExpandable.Listener() {
            @Override
            public void onTextChange(String value) {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                String validValue = Util.removeTextNullCharacters(value);
                setWritingFieldPosition(false, 4, getAbsoluteAdapterPosition());
                setFocusedField(position, 4);
                if (!TextUtils.isEmpty(validValue) && validValue.equalsIgnoreCase("-")) {
                    if (mListener != null) {
                        mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
                    }
                }
                else {
                    if (mListener != null) {
                        mListener.onFieldValueChanged(position, mFocusField, mFocusedTreatmentItem.mId, validValue);
                    }
                }
            }

            @Override
            public void onClear(int fieldAction) {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                setFocusedField(position, 4);
                if (mListener != null) {
                    mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
                }
            }

            @Override
            public void onFocus(int fieldAction) {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                final TreatmentItem treatmentItem = mWidgetData.getItemAt(position);
                setFocusedField(position, 4);
                if (mListener != null) {
                    mListener.onFieldFocused(position, mFocusField, mFocusedTreatmentItem.mId,
                            treatmentItem != null ? treatmentItem.getInstruction(): "", "", fieldAction);
                }
            }

            @Override
            public void onDeleteAll() {
                int position = getAbsoluteAdapterPosition();
                if(position == RecyclerView.NO_POSITION) {
                    return;
                }
                setFocusedField(position, 4);
                if (mListener != null) {
                    mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
                }
            }

            @Override
            public void onExtendView() {
                if (mSelectedPosition == -1) {
                    return;
                }
                notifyDataChange(mSelectedPosition);
            }

            @Override
            public void setWritingField(boolean writingField) {
                setWritingFieldPosition(writingField, 4, getAbsoluteAdapterPosition());
            }

            @Override
            public void onHover(boolean isHover) {
                if (mListener != null) {
                    mListener.onHoverEvent(getAbsoluteAdapterPosition(), isHover);
                }
            }

        };

        /**
         * Returns before touching focus when no listener is set; otherwise it focuses this row's
         * instruction field (4) and reports the button click with that row's id.
         */
        void onDescWidgetButtonClicked() {
            if(mListener == null) {
                return;
            }
            int position = getAbsoluteAdapterPosition();
            if(position == RecyclerView.NO_POSITION) {
                return;
            }
            setFocusedField(position, 4);
            mListener.onDescWidgetClicked(position,mFocusField, mFocusedTreatmentItem.mId);
        }

    }

    /**
     * Starts with no focus, no writing row and editing disabled; the inflater is built once from
     * the given context and reused for every row.
     */
    public PrescriptionWritingWidgetAdapter(Context context,
                                            TreatmentWidgetData widgetData,
                                            BackgroundStrokeRecognizer strokeRecognizer,
                                            PdfFieldHolder fieldHolder) {
        this.mContext = context;
        this.mWidgetData = widgetData;
        this.mStrokeRecognizer = strokeRecognizer;
        this.mFieldHolder = fieldHolder;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mFocusedTreatmentItem = null;
        this.mFocusField = 0;
        this.mSelectedPosition = -1;
        this.mWritingFieldPosition = -1;
        this.mEditable = false;
    }

    @NonNull
    @Override
    public PrescriptionWritingWidgetAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemPrescriptionWritingWidgetBinding binding = ListItemPrescriptionWritingWidgetBinding.inflate(mLayoutInflater, parent, false);
        return new ViewHolder(binding, mStrokeRecognizer);
    }

    /**
     * A null row returns early and leaves a recycled view showing its earlier content. For
     * example, with mSelectedPosition 2 and mFocusField 3, row 2 enlarges only its duration label
     * and every other row keeps normal sizes; the instruction label is never resized here.
     */
    @Override
    public void onBindViewHolder(@NonNull PrescriptionWritingWidgetAdapter.ViewHolder holder, int position) {
        TreatmentItem item = mWidgetData.getItemAt(position);

        if(item == null) {
            return;
        }

        holder.mBinding.medicineNameLabel.setText(new SpannableString(item.getDrugName()));
        holder.mBinding.medicineFrequencyLabel.setText(new SpannableString(item.getDrugFrequency()));
        holder.mBinding.medicineDurationLabel.setText(new SpannableString(item.getDuration()));
        holder.mBinding.medicineInstructionLabel.setText(new SpannableString(item.getInstruction()));

        holder.mBinding.medicineNameLabel.setViewSize((position == mSelectedPosition && mFocusField == 1));
        holder.mBinding.medicineFrequencyLabel.setViewSize((position == mSelectedPosition && mFocusField == 2));
        holder.mBinding.medicineDurationLabel.setViewSize((position == mSelectedPosition && mFocusField == 3));

        // The instruction button shows only when editing is on and the row has a name or an
        // instruction; bringToFront reorders it above its siblings so it is drawn over the labels.
        if (mEditable && (!TextUtils.isEmpty(item.getDrugName()) || !TextUtils.isEmpty(item.getInstruction()))) {
            holder.mBinding.instructionWidgetButton.setVisibility(View.VISIBLE);
            holder.mBinding.instructionWidgetButton.bringToFront();
        } else {
            holder.mBinding.instructionWidgetButton.setVisibility(View.GONE);
        }
        holder.setEditable();
        holder.setBackground(item);
    }

    @Override
    public int getItemCount() {
        // A null or empty data set both give zero rows.
        if(mWidgetData != null && mWidgetData.size() > 0) {
            return mWidgetData.size();
        } else {
            return 0;
        }
    }

    /**
     * Ids below 1 return the focused row; for any other id the row's position is looked up, and a
     * negative position yields null.
     */
    TreatmentItem getTreatmentItem(int id) {
        if(id < 1) {
            return mFocusedTreatmentItem;
        } else {
            int position = mWidgetData.getItemPosition(id);
            if(position < 0) {
                return null;
            } else {
                return mWidgetData.getItemAt(position);
            }
        }
    }

    void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Replaces the data, recognizer and field holder, clears all focus and writing state, and
     * rebinds every row. mEditable and mListener stay as they were. Existing holders keep the
     * recognizer and scale they were built with, because those are applied only in the ViewHolder
     * constructor.
     */
    void setResult(TreatmentWidgetData widgetData,
                   BackgroundStrokeRecognizer strokeRecognizer,
                   PdfFieldHolder fieldHolder) {
        this.mWidgetData =widgetData;
        this.mStrokeRecognizer = strokeRecognizer;
        this.mFieldHolder = fieldHolder;
        this.mFocusedTreatmentItem = null;
        this.mFocusField = 0;
        this.mSelectedPosition = -1;
        this.mWritingFieldPosition = -1;
        this.notifyDataSetChanged();
    }

    /**
     * Only the previous row is notified, so it rebinds and shrinks its old field. For example,
     * going from row 1 to row 3 rebinds row 1 only. Row 3 shows its enlarged field at its next
     * bind, which can come from onExtendView. When the same row is focused again, that row itself
     * is rebound with the new field code.
     */
    void setFocusedField(int position, int field) {
        int lastPosition = mSelectedPosition;
        mFocusedTreatmentItem = mWidgetData.getItemAt(position);
        mFocusField = field;
        mSelectedPosition = position;
        if (lastPosition != -1) {
            notifyDataChange(lastPosition);
        }
    }

    /**
     * Public wrapper so that outer code and the field listeners can rebind one row.
     */
    public void notifyDataChange(int position) {
        notifyItemChanged(position);
    }

    /**
     * Rebinds size rows starting at start, so the arguments are a count and not an end index.
     */
    public void notifyDataRangeChanged(int start, int size) {
        notifyItemRangeChanged(start, size);
    }

    /**
     * Rebinds every row because backgrounds, touch handling and the instruction button all depend
     * on mEditable.
     */
    public void setEnabled(boolean enabled) {
        mEditable = enabled;
        notifyDataSetChanged();
    }
}
