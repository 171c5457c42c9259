/*
 * Shows one RecyclerView row per item of a TreatmentWidgetData and turns edits in each row into
 * calls on a Listener. Each row has three handwriting fields (name, form, route) that share the
 * stroke recognizer, plus a dosage field that reacts to taps. Before calling the listener, every
 * row callback records the tapped item and a numeric field id in the adapter's shared
 * mFocusedTreatmentItem and mFocusField, so the last row touched decides what
 * getFocusedTreatmentItem and getTreatmentItem return. setResult swaps in new data without calling
 * any notify method, so visible rows change only when the caller refreshes them.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.ListItemPrescriptionWidgetBinding;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.videocon.restclient.model.Dosage;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionWidgetAdapter extends RecyclerView.Adapter<PrescriptionWidgetAdapter.ViewHolder> {
    /**
     * Source of every row; when it is null, getItemCount reports zero rows.
     */
    TreatmentWidgetData mWidgetData;
    Context mContext;
    LayoutInflater mLayoutInflater;
    Listener mListener;
    BackgroundStrokeRecognizer mStrokeRecognizer;
    PdfFieldHolder mFieldHolder;
    /**
     * Shared by all rows: setFocusedField overwrites both fields on every interaction, so they
     * always describe the most recently touched row and field.
     */
    TreatmentItem mFocusedTreatmentItem;
    int mFocusField;
    List<Integer> mSelectedPositions;

    /**
     * The inflater is created once here and reused for every row that onCreateViewHolder builds.
     */
    public PrescriptionWidgetAdapter(TreatmentWidgetData widgetData, Context context, Listener listener, BackgroundStrokeRecognizer recognizer, PdfFieldHolder fieldHolder) {
        mWidgetData = widgetData;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mListener = listener;
        mStrokeRecognizer = recognizer;
        mFieldHolder = fieldHolder;
        mSelectedPositions = new ArrayList<>(0);
    }

    @NonNull
    @Override
    public PrescriptionWidgetAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View view = mLayoutInflater.inflate(R.layout.list_item_prescription_widget, parent, false);
        // The recognizer is handed over at creation, so holders made before a setResult call keep
        // the recognizer that was current when they were built.
        return new ViewHolder(view, mStrokeRecognizer);
    }

    @Override
    public void onBindViewHolder(@NonNull PrescriptionWidgetAdapter.ViewHolder holder, int position) {
        // If getItemAt returns null, bind exits early and a recycled row keeps the text it showed
        // before.
        holder.bind(mWidgetData.getItemAt(position));
    }

    @Override
    public int getItemCount() {
        return mWidgetData != null ? mWidgetData.size() : 0;
    }

    /**
     * An id below 1 means no particular item, so the focused item is returned. For example, itemId
     * 0 gives mFocusedTreatmentItem, while an id that getItemPosition maps to a negative position
     * gives null.
     */
    TreatmentItem getTreatmentItem(int itemId) {
        if (itemId < 1) {
            return mFocusedTreatmentItem;
        }

        int position = mWidgetData.getItemPosition(itemId);
        return position < 0 ? null : mWidgetData.getItemAt(position);
    }

    /**
     * Replaces the data, recognizer and field holder, but existing holders keep the recognizer
     * they were constructed with.
     */
    void setResult(TreatmentWidgetData widgetData, BackgroundStrokeRecognizer recognizer, PdfFieldHolder fieldHolder) {
        mWidgetData = widgetData;
        mStrokeRecognizer = recognizer;
        mFieldHolder = fieldHolder;
    }

    public TreatmentItem getFocusedTreatmentItem() {
        return mFocusedTreatmentItem;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ListItemPrescriptionWidgetBinding mBinding;

        public ViewHolder(@NonNull View itemView, BackgroundStrokeRecognizer recognizer) {
            super(itemView);
            // The field initializers below run right after super(itemView) and before this line,
            // so the listeners assigned here are already non-null. If bind yields null, no
            // listener is wired and the row never reports anything.
            mBinding = DataBindingUtil.bind(itemView);
            if (mBinding == null)
                return;
            mBinding.medicineForm.setRecognizer(recognizer);
            mBinding.medicineForm.mListener = mFormWritingViewListener;
            mBinding.medicineName.setRecognizer(recognizer);
            mBinding.medicineName.mListener = mNameWritingViewListener;
            mBinding.medicineRoute.setRecognizer(recognizer);
            mBinding.medicineRoute.mListener = mRouteWritingViewListener;

            // The dosage field has a click handler and a touch listener, so a tap reaches
            // onDosageClick even when the view does not yet have focus.
            mBinding.medicineDosage.setOnClickListener(v -> onDosageClick());
            mBinding.medicineDosage.setOnTouchListener(mOnTouchListener);

        }

        /**
         * On finger lift over a view without focus, performClick triggers the click handler
         * directly. Returning false leaves the event to the view's own handling.
         */
        View.OnTouchListener mOnTouchListener = (view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && !view.hasFocus()){
                view.performClick();
            }

            return false;
        };

        /**
         * Each value is wrapped in a SpannableString before being shown in the writing views and
         * the dosage field.
         */
        void bind(TreatmentItem item) {
            if (item == null)
                return;
            mBinding.medicineName.setText(new SpannableString(item.getDrugName()));
            mBinding.medicineForm.setText(new SpannableString(item.getDrugForm()));
            mBinding.medicineRoute.setText(new SpannableString(item.getDrugRoute()));
            mBinding.medicineDosage.setText(new SpannableString(item.getDosageDisplayText()));
        }

        /**
         * Name field callbacks: each one reads the position again at call time and stops on
         * NO_POSITION, which the row reports after it has been removed or is being rebound. Field
         * id 1 tags these calls.
         */
        InlineWritingViewEx.Listener mNameWritingViewListener = new InlineWritingViewEx.Listener() {
            @Override
            public void onTextChange(String text) {
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                setFocusedField(position, 1);
                if (mListener != null)
                    mListener.onFieldValueChanged(position, mFocusField, mFocusedTreatmentItem.mId, text);
            }

            @Override
            public void onClear(int which) {
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                setFocusedField(position, 1);
                if (mListener != null)
                    mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
            }

            @Override
            public void onFocus() {
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                // The item is read directly from the data so a missing item can be reported as id
                // 0 with an empty name, together with an empty hint.
                TreatmentItem treatmentItem = mWidgetData.getItemAt(position);
                setFocusedField(position, 1);
                if (mListener != null)
                    mListener.onFieldFocused(position, mFocusField, treatmentItem != null? treatmentItem.mId: 0, treatmentItem != null? treatmentItem.getDrugName(): "", "");
            }

            // Only the name field turns delete-all into a row removal; the form and route
            // listeners ignore it.
            @Override
            public void onDeleteAll() {

                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                if (mListener != null)
                    mListener.onRemoveItem(position);

            }
        };

        /**
         * Same pattern as the name listener, but tagged with field id 7 and reporting the drug
         * form on focus.
         */
        InlineWritingViewEx.Listener mFormWritingViewListener = new InlineWritingViewEx.Listener() {
            @Override
            public void onTextChange(String text) {
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                setFocusedField(position, 7);
                if (mListener != null)
                    mListener.onFieldValueChanged(position, mFocusField, mFocusedTreatmentItem.mId, text);
            }

            @Override
            public void onClear(int which) {
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                setFocusedField(position, 7);
                if (mListener != null)
                    mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
            }

            @Override
            public void onFocus() {
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                TreatmentItem treatmentItem = mWidgetData.getItemAt(position);

                setFocusedField(position, 7);
                if (mListener != null)
                    mListener.onFieldFocused(position, mFocusField, treatmentItem != null? treatmentItem.mId: 0, treatmentItem != null? treatmentItem.getDrugForm(): "", "");
            }

            @Override
            public void onDeleteAll() {

            }
        };

        /**
         * Same pattern again, tagged with field id 5 and reporting the drug route on focus.
         */
        InlineWritingViewEx.Listener mRouteWritingViewListener = new InlineWritingViewEx.Listener() {
            @Override
            public void onTextChange(String text) {
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                setFocusedField(position, 5);
                if (mListener != null)
                    mListener.onFieldValueChanged(position, mFocusField, mFocusedTreatmentItem.mId, text);
            }

            @Override
            public void onClear(int which) {
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                setFocusedField(position, 5);
                if (mListener != null)
                    mListener.onClearField(position, mFocusField, mFocusedTreatmentItem.mId);
            }

            @Override
            public void onFocus() {
                int position = getAbsoluteAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;

                TreatmentItem treatmentItem = mWidgetData.getItemAt(position);
                setFocusedField(position, 5);
                if (mListener != null)
                    mListener.onFieldFocused(position, mFocusField, treatmentItem != null? treatmentItem.mId: 0, treatmentItem != null? treatmentItem.getDrugRoute(): "", "");
            }

            @Override
            public void onDeleteAll() {

            }
        };

        /**
         * Focus moves to field id 10 only when a listener is present. The listener then receives
         * the row item's dosage list and its selected dosage type id.
         */
        void onDosageClick() {
            int position = getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;

            if (mListener != null) {
                setFocusedField(position, 10);
                mListener.onDosageClick(mFocusedTreatmentItem.getDosagesList(), mFocusedTreatmentItem.getDosageTypeId());
            }
        }

        /**
         * Every row writes here, so whichever row the user touched last determines what
         * getFocusedTreatmentItem returns.
         */
        void setFocusedField(int position, int fieldId) {
            mFocusedTreatmentItem = mWidgetData.getItemAt(position);
            mFocusField = fieldId;
        }
    }

    /**
     * Callbacks carry the adapter position, the numeric field id and the item's mId, so the
     * receiver can find both the row and the item.
     */
    interface Listener {
        void onFieldValueChanged(int position, int field, int itemId, String value);
        void onClearField(int position, int field, int itemId);
        void onRemoveItem(int position);
        void onFieldFocused(int position, int field, int itemId, String value, CharSequence hint);
        void onDosageClick(List<Dosage> dosages, int selectedTypeId);
        void showInstructionEditor(Object source, String title);
    }
}
