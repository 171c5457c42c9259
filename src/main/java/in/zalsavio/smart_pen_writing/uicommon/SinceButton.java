/*
 * Builds the clickable "since" labels for a list of options and writes the duration the user picks
 * back into the shared datagram instance list. Each label is tagged with its Option. A click looks
 * up that option's stored instance and opens a SinceWidget dialog seeded with its unit and value.
 * The dialog reports its choice through onSinceValueSelected, which relabels the clicked view and
 * then either updates the matching instance or appends a new one to the list given to the
 * constructor. The optional Callback fires after the list has been changed.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;
import in.zalsavio.videocon.restclient.util.UnitHelper;

import java.util.List;

class SinceButton {

    interface Callback {
        void onSinceValueUpdated();
    }

    private final BaseWidget mParentWidget;
    private List<DatagramInstance> mDatagramInstances;
    private Context mContext;
    private Callback mCallback;

    public SinceButton(List<DatagramInstance> datagramInstances, BaseWidget parentWidget, Context context) {
        this.mContext = context;
        this.mDatagramInstances = datagramInstances;
        this.mParentWidget = parentWidget;
    }

    TextView createSinceButton(Option sinceOption, int paddingLeft) {
        // Finds the instance already stored for this option so the new label can show its saved
        // text straight away.
        DatagramInstance datagramInstance = RecognizedField.getDatagramInstanceByValue(this.mDatagramInstances, sinceOption.value, false);
        return this.createSinceButton(sinceOption, paddingLeft, datagramInstance);
    }

    /**
     * Returns null when the parent widget fails to create the label, so callers must check before
     * adding it to a layout.
     */
    TextView createSinceButton(Option sinceOption, int paddingLeft, DatagramInstance datagramInstance) {
        TextView sinceButton = this.mParentWidget.createTextLabel(sinceOption.style, R.id.phr_multi_column_checkbox_field, "", 12, paddingLeft);
        if (sinceButton == null) {
            return null;
        }

        // Keeps the label's horizontal padding but removes vertical padding so the text fits the
        // fixed button height set below.
        sinceButton.setPadding(sinceButton.getPaddingLeft(), 0, sinceButton.getCompoundPaddingRight(), 0);
        sinceButton.setClickable(true);
        sinceButton.setOnClickListener(this.mOnSinceClickListener);
        // The tag is the only link from a click back to its option; the click listener ignores any
        // view whose tag is not an Option.
        sinceButton.setTag(sinceOption);
        sinceButton.setGravity(Gravity.CENTER);
        sinceButton.setWidth(this.mContext.getResources().getDimensionPixelSize(R.dimen.since_button_view_width));
        sinceButton.setHeight(this.mContext.getResources().getDimensionPixelSize(R.dimen.since_button_height));
        sinceButton.setBackground(ContextCompat.getDrawable(this.mContext, R.drawable.background_default_radio_button));

        // With no stored instance the label keeps the empty text it was created with.
        if (datagramInstance != null) {
            sinceButton.setText(datagramInstance.sinceDisplayText);
        }
        return sinceButton;
    }

    /**
     * Shared by every label this object creates. Each click builds a new SinceWidget, so no dialog
     * state carries over between clicks; the stored unit id and value are copied in only when an
     * instance exists, otherwise both stay 0 and nothing is preselected.
     */
    private final View.OnClickListener mOnSinceClickListener = view -> {
        Object tag = view.getTag();
        if (!(tag instanceof Option)) {
            return;
        }

        Option option = (Option) tag;
        DatagramInstance datagramInstance = RecognizedField.getDatagramInstanceByValue(mDatagramInstances, option.value, false);
        SinceWidget sinceWidget = new SinceWidget(mContext);
        sinceWidget.mOption = option;
        if (datagramInstance != null) {
            sinceWidget.mTimeUnitId = datagramInstance.sinceUnitId;
            sinceWidget.mTimeValue = datagramInstance.getSinceValueAsInt(0);
        }

        // Reorders the widget's (option, value, unitId) arguments into onSinceValueSelected's
        // order and captures the clicked view, so the result relabels that view.
        sinceWidget.mSinceListener = (op, number, val) -> onSinceValueSelected(view, number, val, op);
        sinceWidget.showDialog();
    };


    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    /**
     * A timeValue of 0 comes from the dialog's clear button. The label text then becomes empty,
     * but "0" is still stored as the value. For example, 3 with a unit found in the parent's unit
     * list converts "3" using the same unit on both sides plus that unit's short name; a unit
     * missing from the list passes an empty short name.
     */
    void onSinceValueSelected(View v, int timeValue, int timeUnitId, Option option) {
        if (!(v instanceof TextView)) {
            return;
        }

        TextView sinceButton = (TextView) v;
        Unit timeRangeUnit = Util.findUnit(this.mParentWidget.mUnitList, timeUnitId);
        String timeRangeUnitText = "";
        String sinceValue = "";
        if (timeValue > 0) {
            String timeUnitShortName = (timeRangeUnit != null ? timeRangeUnit.unitShortName : "");
            sinceValue = String.valueOf(timeValue);
            timeRangeUnitText = UnitHelper.convertUnit(sinceValue, timeUnitId, timeUnitId, timeUnitShortName);
        }

        sinceButton.setText(timeRangeUnitText);
        // When no matching instance exists, a new one is built from the parent's field holder and
        // the current record date in UTC and appended to the shared list. Otherwise the existing
        // instance is refreshed with the same date and updated in place.
        DatagramInstance datagramInstance = RecognizedField.getDatagramInstanceByValue(this.mDatagramInstances, option.value, true);

        if (datagramInstance == null) {
            datagramInstance = in.zalsavio.smartpen.util.Util.newDatagramInstance(this.mParentWidget.mPdfFieldHolder, option, EpisodeUtil.getRecordDateInUTC());
            datagramInstance.setSinceValues(timeRangeUnitText, timeUnitId, String.valueOf(timeValue));
            this.mDatagramInstances.add(datagramInstance);
        } else {
            in.zalsavio.smartpen.util.Util.updateDatagramInstance(datagramInstance, this.mParentWidget.mPdfFieldHolder, option, EpisodeUtil.getRecordDateInUTC());
            datagramInstance.setSinceValues(timeRangeUnitText, timeUnitId, String.valueOf(timeValue));
        }

        // Runs only after the list has been updated, so the callback sees the new value.
        if (this.mCallback != null) {
            this.mCallback.onSinceValueUpdated();
        }
    }

}
