/*
 * Shows each treatment item of a TreatmentWidgetData as a row with a handwritten drug-name field
 * and five tappable labels, and tracks which single field of which row has focus. Focus lives in
 * three shared fields, the focused item, the field id and the row position, which setFocusedField
 * writes together and resetFocusedField clears together. Row taps and handwriting events go
 * through the ViewHolder, which clears the old focus (rebinding that row), sets the new one and
 * rebinds so bind can paint the highlight. The host learns of each change through
 * SimpleFormAdapterListener, which is told to show input options, store or clear values, or remove
 * rows. focusNextField and focusPreviousField move focus along the selected row in the order 1, 2,
 * 5, 6, 7, 8.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.ListItemPrescriptionSimpleFormBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;

// Field ids: 0 none, 1 drug form, 2 drug name, 5 frequency, 6 duration, 7 duration unit, 8 instruction.
public class PrescriptionSimpleFormAdapter extends RecyclerView.Adapter<PrescriptionSimpleFormAdapter.ViewHolder> {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    LayoutInflater mLayoutInflater;
    TreatmentWidgetData mWidgetData;
    /**
     * Handed to each new ViewHolder's name field, so a later setResult only affects rows created
     * after it.
     */
    BackgroundStrokeRecognizer mStrokeRecognizer;
    PdfFieldHolder mFieldHolder;

    Context mContext;
    /**
     * Stays null until setSimpleFormAdapterListener is called; until then the label click handlers
     * change no focus at all.
     */
    SimpleFormAdapterListener mSimpleFormAdapterListener;

    /**
     * Matches RecyclerView.NO_POSITION, which getAbsoluteAdapterPosition returns for a holder no
     * longer tied to a row.
     */
    static final int INVALID_POSITION = -1;

    /**
     * Compared by reference in bind, so only the very same item object is highlighted, not an
     * equal copy.
     */
    TreatmentItem mFocusedTreatmentItem;

    /**
     * One of the field ids listed above the class; 0 means nothing is focused.
     */
    int mFocusField;
    /**
     * Row index of the focused item, or INVALID_POSITION when nothing is focused.
     */
    int mSelectedPosition;

    class ViewHolder extends RecyclerView.ViewHolder {

        ListItemPrescriptionSimpleFormBinding mBinding;

        /**
         * Shared by all five tappable labels of this row.
         */
        View.OnTouchListener mOnTouchListener = (v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                // On the finger lift, a label that does not hold focus gets performClick, which
                // runs the click handler set in the constructor.
                if(!v.hasFocus()) {
                   v.performClick();
                }
            }
            // Returning false leaves the event to the view's own touch handling as well.
            return false;
        };

        /**
         * Wires the name field to the stroke recognizer and this holder's handwriting listener,
         * and each label to a click handler that focuses its field id.
         */
        public ViewHolder(ListItemPrescriptionSimpleFormBinding binding, BackgroundStrokeRecognizer strokeRecognizer) {
            super(binding.getRoot());
            mBinding = binding;
            mBinding.medicineNameLabel.setRecognizer(strokeRecognizer);
            mBinding.medicineNameLabel.mListener = mNameWritingViewListener;
            mBinding.formLabel.setOnClickListener(v-> onFormClick());
            mBinding.formLabel.setOnTouchListener(mOnTouchListener);
            mBinding.frequencyLabel.setOnClickListener(v-> onFrequencyClick());
            mBinding.frequencyLabel.setOnTouchListener(mOnTouchListener);
            mBinding.durationLabel.setOnClickListener(v-> onDurationClick());
            mBinding.durationLabel.setOnTouchListener(mOnTouchListener);
            mBinding.durationUnitLabel.setOnClickListener(v-> onDurationUnitClick());
            mBinding.durationUnitLabel.setOnTouchListener(mOnTouchListener);
            mBinding.instructionLabel.setOnClickListener(v-> onInstructionClick());
            mBinding.instructionLabel.setOnTouchListener(mOnTouchListener);
        }

        /**
         * Fills every label from the item and then sets all five label backgrounds, so a recycled
         * view never keeps a highlight from an earlier row.
         */
        void bind(TreatmentItem item, int position) {
            // A null item leaves the views exactly as the previous binding left them.
            if(item == null) {
                return;
            }

            mBinding.medicineNameLabel.setText(new SpannableString(item.getDrugName()));
            mBinding.formLabel.setText(new SpannableString(item.getDrugForm()));
            mBinding.frequencyLabel.setText(new SpannableString(item.getDrugFrequency()));
            mBinding.durationLabel.setText(new SpannableString(item.getDuration()));
            mBinding.durationUnitLabel.setText(new SpannableString(item.getDurationUnit()));
            mBinding.instructionLabel.setText(new SpannableString(item.getInstruction()));

            // Only the focused row gets a selected background, and only on the label for
            // mFocusField; field 2, the name field, has no label here and falls to the else
            // branch, so all five labels look plain.
            if(mFocusedTreatmentItem!= null && mFocusedTreatmentItem == item) {
                if(mFocusField == 1) {
                    mBinding.formLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form_selected));
                    mBinding.frequencyLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.durationLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.durationUnitLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.instructionLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                } else if(mFocusField == 5) {
                    mBinding.formLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.frequencyLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form_selected));
                    mBinding.durationLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.durationUnitLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.instructionLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                } else if(mFocusField == 6) {
                    mBinding.formLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.frequencyLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.durationLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form_selected));
                    mBinding.durationUnitLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.instructionLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                } else if(mFocusField == 7) {
                    mBinding.formLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.frequencyLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.durationLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.durationUnitLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form_selected));
                    mBinding.instructionLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                } else if(mFocusField == 8) {
                    mBinding.formLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.frequencyLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.durationLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.durationUnitLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.instructionLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form_selected));
                } else {
                    mBinding.formLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.frequencyLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.durationLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.durationUnitLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                    mBinding.instructionLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                }
            } else {
                mBinding.formLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                mBinding.frequencyLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                mBinding.durationLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                mBinding.durationUnitLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
                mBinding.instructionLabel.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_prescription_dosage_widget_form));
            }
        }

        /**
         * Handwriting callbacks from the name field; each first resolves the holder's current row
         * and drops the event if the holder is detached.
         */
        InlineWritingViewEx.Listener mNameWritingViewListener = new InlineWritingViewEx.Listener() {
            @Override
            public void onTextChange(String text) {
                int position = getAbsoluteAdapterPosition();
                if(position == INVALID_POSITION) {
                    return;
                }
                // Clears any old focus (rebinding that row) and moves focus to field 2 of this
                // row; the new row is not rebound here, which leaves no visible change because
                // field 2 is never highlighted.
                clearFocusedField();
                setFocusedField(position, 2);

                if(mSimpleFormAdapterListener != null) {
                    // mFocusedTreatmentItem was just set by setFocusedField, so the id sent is
                    // this row's item id.
                    mSimpleFormAdapterListener.onFieldValueChanged(position, mFocusField, mFocusedTreatmentItem.mId, text);
                }

            }

            @Override
            public void onClear(int action) {
                int position = getAbsoluteAdapterPosition();
                if(position == INVALID_POSITION) {
                    return;
                }

                clearFocusedField();
                setFocusedField(position, 2);
                if(mSimpleFormAdapterListener != null) {
                    mSimpleFormAdapterListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
                }
            }

            @Override
            public void onFocus() {
                int position = getAbsoluteAdapterPosition();
                if(position == INVALID_POSITION) {
                    return;
                }

                // Read before focus changes so the callback below can fall back to id 0 and an
                // empty name when the row holds no item.
                TreatmentItem treatmentItem = mWidgetData.getItemAt(position);

                clearFocusedField();
                setFocusedField(position, 2);
                if(mSimpleFormAdapterListener != null) {
                    mSimpleFormAdapterListener.onFieldFocused(position, mFocusField,
                            treatmentItem != null ? treatmentItem.mId : 0, treatmentItem != null ? treatmentItem.getDrugName() : "", "");
                }
            }

            @Override
            public void onDeleteAll() {
                int position = getAbsoluteAdapterPosition();
                if(position == INVALID_POSITION) {
                    return;
                }

                clearFocusedField();
                if(mSimpleFormAdapterListener != null) {
                    mSimpleFormAdapterListener.onRemoveItem(position);
                }
            }
        };


        /**
         * All five click handlers share one order: clear the old focus and rebind that row, set
         * the new field, rebind this row so bind draws the highlight, then ask the host to show
         * options for the field.
         */
        void onFormClick() {
            int position = getAbsoluteAdapterPosition();
            if(position == INVALID_POSITION) {
                return;
            }

            // Without a listener the tap is ignored entirely, so no highlight appears either.
            if(mSimpleFormAdapterListener != null) {
                clearFocusedField();
                setFocusedField(position, 1);
                notifyItemChanged(position);
                mSimpleFormAdapterListener.showInputOptions(position, mFocusField);
            }
        }
        void onFrequencyClick() {
            int position = getAbsoluteAdapterPosition();
            if(position == INVALID_POSITION) {
                return;
            }


            if(mSimpleFormAdapterListener != null) {
                clearFocusedField();
                setFocusedField(position, 5);
                notifyItemChanged(position);
                mSimpleFormAdapterListener.showInputOptions(position, mFocusField);
            }
        }
        void onDurationClick() {
            int position = getAbsoluteAdapterPosition();
            if(position == INVALID_POSITION) {
                return;
            }

            if(mSimpleFormAdapterListener != null) {
                clearFocusedField();
                setFocusedField(position, 6);
                notifyItemChanged(position);
                mSimpleFormAdapterListener.showInputOptions(position, mFocusField);
            }
        }
        void onDurationUnitClick() {
            int position = getAbsoluteAdapterPosition();
            if(position == INVALID_POSITION) {
                return;
            }

            if(mSimpleFormAdapterListener != null) {
                clearFocusedField();
                setFocusedField(position, 7);
                notifyItemChanged(position);
                mSimpleFormAdapterListener.showInputOptions(position, mFocusField);
            }
        }
        void onInstructionClick() {

            int position = getAbsoluteAdapterPosition();
            if(position == INVALID_POSITION) {
                return;
            }

            if(mSimpleFormAdapterListener != null) {
                clearFocusedField();
                setFocusedField(position, 8);
                notifyItemChanged(position);
                mSimpleFormAdapterListener.showInputOptions(position, mFocusField);
            }
        }
    }

    /**
     * Focus starts empty: the field id defaults to 0, the item to null and the position is set to
     * INVALID_POSITION below.
     */
    public PrescriptionSimpleFormAdapter(TreatmentWidgetData widgetData, Context context,
                                         BackgroundStrokeRecognizer strokeRecognizer,
                                         PdfFieldHolder fieldHolder) {
        mWidgetData = widgetData;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mStrokeRecognizer = strokeRecognizer;
        mFieldHolder = fieldHolder;

        mSelectedPosition = INVALID_POSITION;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemPrescriptionSimpleFormBinding binding = ListItemPrescriptionSimpleFormBinding.inflate(mLayoutInflater, parent, false);
        return new ViewHolder(binding, mStrokeRecognizer);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getItemAt may yield null, and bind then leaves the row untouched.
        holder.bind(mWidgetData.getItemAt(position), position);
    }

    @Override
    public int getItemCount() {
        // A null data set counts as an empty list.
        return mWidgetData != null ? mWidgetData.size() : 0;
    }

    /**
     * Swaps in new data, recognizer and field holder without calling any notify method, so
     * redrawing is not done here. Only the selected position is reset; mFocusField and
     * mFocusedTreatmentItem keep their values.
     */
    void setResult(TreatmentWidgetData data, BackgroundStrokeRecognizer strokeRecognizer, PdfFieldHolder fieldHolder) {
        mWidgetData = data;
        mStrokeRecognizer = strokeRecognizer;
        mFieldHolder = fieldHolder;
        mSelectedPosition = INVALID_POSITION;
    }

    public void setSimpleFormAdapterListener(SimpleFormAdapterListener listener) {
        mSimpleFormAdapterListener = listener;
    }

    public TreatmentItem getFocusedTreatmentItem() {
        return mFocusedTreatmentItem;
    }

    /**
     * An id below 1 means the focused item, which is null when nothing is focused; otherwise the
     * item is looked up by id, and an id not found (negative position) gives null.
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

    /**
     * Moves focus one step forward on the selected row, e.g. 1 goes to 2, 2 to 5 and 7 to 8; at 8
     * it stops and focus stays where it is.
     */
    public void focusNextField() {
        if(mFocusField == 0 || mSelectedPosition == INVALID_POSITION) {
            return;
        }

        if(mFocusField == 8) {
            return;
        }

        int nextField = getNextField(mFocusField);
        // Reached only for a field id outside the known order, since 8 has already returned; focus
        // is then dropped and the row redrawn.
        if(nextField == 0) {
            int position = mSelectedPosition;
            // The position is saved before the reset because resetFocusedField sets
            // mSelectedPosition to INVALID_POSITION.
            resetFocusedField();
            notifyItemChanged(position);
        } else {
            setFocusedField(mSelectedPosition, nextField);
            notifyItemChanged(mSelectedPosition);
            // Called without a null check, so a listener has to be set before stepping focus.
            mSimpleFormAdapterListener.showInputOptions(mSelectedPosition, mFocusField);
        }
    }

    /**
     * Mirror of focusNextField: e.g. 5 goes to 2 and 2 to 1; at 1 it stops and focus stays.
     */
    public void focusPreviousField() {
        if(mFocusField == 0 || mSelectedPosition == INVALID_POSITION) {
            return;
        }

        if(mFocusField == 1) {
            return;
        }

        int previousField = getPreviousField(mFocusField);
        if(previousField == 0) {
            int position = mSelectedPosition;
            resetFocusedField();
            notifyItemChanged(position);
        } else {
            setFocusedField(mSelectedPosition, previousField);
            notifyItemChanged(mSelectedPosition);
            mSimpleFormAdapterListener.showInputOptions(mSelectedPosition, mFocusField);
        }
    }

    /**
     * Blanks the stored value of the focused field on the item itself and redraws the row; nothing
     * is reported to the listener.
     */
    public void clearField() {
        if(mFocusField == 0 || mFocusedTreatmentItem == null || mSelectedPosition == INVALID_POSITION) {
            return;
        }

        // Field 2, the drug name, has no branch here, so for it only the rebind below happens.
        if(mFocusField == 1) {
            mFocusedTreatmentItem.setDrugForm(0, "");
        } else if(mFocusField == 5) {
            mFocusedTreatmentItem.setDrugFrequency(0, "", 0);
        } else if(mFocusField == 6) {
            mFocusedTreatmentItem.setDuration(0.0, "", 0);
        } else if(mFocusField == 7) {
            mFocusedTreatmentItem.setDurationUnit(0, "");
        } else if(mFocusField == 8) {
            mFocusedTreatmentItem.setInstruction(0, "");
        }

        notifyItemChanged(mSelectedPosition);
    }

    /**
     * The three focus fields are always written together here so bind and the focus-stepping
     * methods see a consistent state; the item is looked up at the time of the call, not kept from
     * an earlier binding.
     */
    void setFocusedField(int position, int field) {
        mFocusedTreatmentItem = mWidgetData.getItemAt(position);
        mFocusField = field;
        mSelectedPosition = position;
    }

    /**
     * Clears state only; the caller decides which row to rebind.
     */
    void resetFocusedField() {
        mFocusedTreatmentItem = null;
        mFocusField = 0;
        mSelectedPosition = INVALID_POSITION;
    }


    /**
     * Does nothing when no row is focused; otherwise resets focus and rebinds the old row so its
     * highlight disappears.
     */
    void clearFocusedField() {
        if(mSelectedPosition == INVALID_POSITION) {
            return;
        }

        int position = mSelectedPosition;
        resetFocusedField();
        notifyItemChanged(position);
    }

    /**
     * Field order is 1, 2, 5, 6, 7, 8; ids 3 and 4 are skipped, and 8 or any unknown id yields 0.
     */
    int getNextField(int field) {
        if(field == 1) {
            return 2;
        } else if(field == 2) {
            return 5;
        } else if(field == 5) {
            return 6;
        } else if(field == 6) {
            return 7;
        } else if(field == 7) {
            return 8;
        } else {
            return 0;
        }
    }


    /**
     * Reverse of getNextField; 1 or any unknown id yields 0.
     */
    int getPreviousField(int field) {
        if(field == 2) {
            return 1;
        } else if(field == 5) {
            return 2;
        } else if(field == 6) {
            return 5;
        } else if(field == 7) {
            return 6;
        } else if(field == 8) {
            return 7;
        } else {
            return 0;
        }
    }


    /**
     * Callbacks to the host: showInputOptions comes from label taps and focus stepping, the others
     * from handwriting on the name field; position is the row index and field the id listed above
     * the class.
     */
    interface SimpleFormAdapterListener {
        void showInputOptions(int position, int field);
        void onFieldFocused(int position, int field, int id, String medicineName, CharSequence option);
        void onFieldValueChanged(int position, int field, int id, String value);
        void onRemoveItem(int position);
        void onClearField(int position, int field, int id);
    }

}
