/*
 * Lets the user build medication dosage entries and store them on a datagram instance. buildView
 * inflates one layout whose number grids, unit radio groups and custom number keyboard all write
 * tokens into the dosageText field. onAddDosage moves that text into the DosageAdapter list. save
 * joins the list into display text and stores a gzip-compressed, Base64-encoded JSON copy of it,
 * and loadDosagesJson decodes that copy when the adapter is first created. init either asks the
 * callback for options or draws the view inline, and showDialog can host the same view in a
 * dialog.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutDosageWidgetBinding;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.PhrConstants;
import in.zalsavio.videocon.restclient.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class DosageWidget extends BaseWidget {
    LayoutDosageWidgetBinding mBinding;
    Listener mListener;
    AlertDialog mDialog;
    /**
     * Both range adapters are created once, on the first buildView call, and reused on every later
     * build.
     */
    NumberListAdapter<Integer> mTimespanRangeAdapter;
    NumberListAdapter<String> mDosageRangeAdapter;
    DatagramInstance mDosageDatagramInstance;
    /**
     * Created once from the stored JSON; later builds attach this same instance, so added entries
     * are kept when the view is rebuilt.
     */
    DosageAdapter mDosageAdapter;

    Option mOption;
    Object mTag;

    /**
     * Read only by setSelectedUnitId, which treats any id it does not recognise as days.
     */
    int mTimeUnitId = PhrConstants.UNIT_ID_HOURS;
    /**
     * Passed to the timespan adapter on each build; the starting 0 is not among the grid's values
     * 1 to 10.
     */
    int mTimeValue = 0;

    /**
     * Must match the "d" key that buildDosagesJson writes as a literal, because loadDosagesJson
     * finds the dosage array by this constant.
     */
    static final String KEY_DOSAGES = "d";

    public DosageWidget(Context context) {
        super(context);
    }

    public DosageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DosageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(FragmentActivity activity) {
        super.init(activity);
        initialiseDatagrams();

        if (!isValid()) {
            return;
        }

        if (mDatagroup.fetchOptions()) {
            mState = 1;
            showState(mState);

            mCallback.getWidgetOptions(mPdfFieldHolder.fieldInstanceKey, mDatagroup.dictionaryReferenceId);
        } else {
            drawWidget();
        }
    }

    void drawWidget() {
        addContentView(buildView());
    }

    /**
     * Builds a fresh view, which rebinds mBinding to it, so any earlier inline binding is replaced
     * by the dialog's.
     */
    void showDialog() {
        View view = buildView();
        if (view == null) {
            return;
        }

        setupDialogViews();

        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.one_dp);
        view.setPadding(padding, padding, padding, padding);

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        builder.setView(view);

        mDialog = builder.create();
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            // The same flag is passed as value and mask, so the dialog window never takes input
            // focus; input comes from the in-layout KeyboardView instead.
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }

        mDialog.setOnDismissListener(dialog -> {

        });

        mDialog.show();
    }

    /**
     * Returns null when data binding fails; showDialog checks for that, and drawWidget passes the
     * result straight to addContentView.
     */
    private View buildView() {
        View view = LayoutInflater.from(mContext).inflate(in.zalsavio.smart_pen_writing.R.layout.layout_dosage_widget, null);

        mBinding = DataBindingUtil.bind(view);

        if (mBinding == null) {
            return null;
        }

        if (mTimespanRangeAdapter == null) {
            Integer[] values = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
            mTimespanRangeAdapter = new NumberListAdapter<>(mContext, values, choice -> {
                appendDosage(choice.toString());
            });
        }
        if (mDosageRangeAdapter == null) {
            String[] values = {"0", "1/4", "1/2", "1", "2", "3", "4", "5", "6", "7", "-"};
            mDosageRangeAdapter = new NumberListAdapter<>(mContext, values, this::appendDosage);
        }

        // Reattaches the cached adapter only when the grid holds a different one or none.
        if (mBinding.timespanRangeGrid.getAdapter() == null || mBinding.timespanRangeGrid.getAdapter() != mTimespanRangeAdapter) {
            mBinding.timespanRangeGrid.setAdapter(mTimespanRangeAdapter);
        }

        if (mBinding.dosageRangeGrid.getAdapter() == null || mBinding.dosageRangeGrid.getAdapter() != mDosageRangeAdapter) {
            mBinding.dosageRangeGrid.setAdapter(mDosageRangeAdapter);
        }

        mBinding.cancelButton.setOnClickListener(v -> onCancel());

        mBinding.okButton.setOnClickListener(v -> onOK());

        mBinding.clearButton.setOnClickListener(v -> mBinding.dosageText.setText(""));

        mBinding.daysButton.setOnClickListener(v -> onTimeRangeUnitSelected());
        mBinding.weeksButton.setOnClickListener(v -> onTimeRangeUnitSelected());
        mBinding.monthsButton.setOnClickListener(v -> onTimeRangeUnitSelected());
        mBinding.hoursButton.setOnClickListener(v -> onTimeRangeUnitSelected());

        mBinding.unitTabButton.setOnClickListener(v -> onDosageUnitSelected());
        mBinding.unitTspButton.setOnClickListener(v -> onDosageUnitSelected());
        mBinding.unitMgButton.setOnClickListener(v -> onDosageUnitSelected());
        mBinding.unitForButton.setOnClickListener(v -> onDosageUnitSelected());
        mBinding.unitEveryButton.setOnClickListener(v -> onDosageUnitSelected());

        mBinding.addButton.setOnClickListener(v -> onAddDosage());

        // onTimeRangeUnitSelected also appends the checked unit's label to dosageText, so the text
        // is cleared just after to start the field empty.
        mTimespanRangeAdapter.setSelectedValue(mTimeValue);
        onTimeRangeUnitSelected();

        mBinding.dosageText.setText("");

        // Keys come from an XML number pad. Previews are off, and every press goes to onKeyClick.
        Keyboard keyboard = new Keyboard(mContext, R.xml.prescription_widget_number_pad);
        mBinding.keyboardView.setKeyboard(keyboard);
        mBinding.keyboardView.setPreviewEnabled(false);
        mBinding.keyboardView.setOnKeyboardActionListener(onKeyClick);

        if (mDosageAdapter == null) {
            mDosageAdapter = new DosageAdapter(getContext(), loadDosagesJson());
        }

        mBinding.dosagesRecyclerView.setHasFixedSize(true);
        mBinding.dosagesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.dosagesRecyclerView.setAdapter(mDosageAdapter);

        return view;
    }

    void setupDialogViews() {
        if (mBinding == null) {
            return;
        }

        mBinding.titleLabel.setText(R.string.hint_dosage);

        mBinding.titleLayout.setVisibility(View.VISIBLE);
        mBinding.moveNextButton.setVisibility(View.INVISIBLE);
    }

    void onCancel() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    void onOK() {
        if (!save()) {
            return;
        }

        if (mDialog != null) {
            mDialog.dismiss();
        } else {
            updateSelectedValue(1, "", "", true);
        }
    }

    void onDosageUnitSelected() {
        onRadioGroupItemSelected(mBinding.dosageUnitButtonGroup);
    }

    /**
     * Walks the group's children and restyles only RadioButtons: the checked one gets the selected
     * background and white text, all others the default look. Only the checked button's label is
     * appended, so each tap on a unit adds its label and a space. When nothing is checked (id -1),
     * every button is reset and nothing is appended.
     */
    void onRadioGroupItemSelected(RadioGroup radioGroup) {
        int selectedId = radioGroup.getCheckedRadioButtonId();
        int count = radioGroup.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = radioGroup.getChildAt(i);

            if (child instanceof RadioButton) {
                RadioButton button = (RadioButton) child;

                if (button.getId() == selectedId) {
                    button.setBackground(mContext.getDrawable(R.drawable.background_selected_radio_button));
                    button.setTextColor(mContext.getResources().getColor(R.color.textColorWhite));

                    appendDosage(button.getText());
                } else {
                    button.setBackground(mContext.getDrawable(R.drawable.background_default_radio_button));
                    button.setTextColor(mContext.getResources().getColor(R.color.textColorFullBlack));
                }
            }
        }
    }

    void onTimeRangeUnitSelected() {
        onRadioGroupItemSelected(mBinding.timespanUnitButtonGroup);
    }

    /**
     * Returns 0 when no time unit is checked, as after onAddDosage clears the groups.
     */
    int getSelectedUnitId() {
        if (mBinding.daysButton.isChecked()) {
            return PhrConstants.UNIT_ID_DAYS;
        } else if (mBinding.weeksButton.isChecked()) {
            return PhrConstants.UNIT_ID_WEEKS;
        } else if (mBinding.monthsButton.isChecked()) {
            return PhrConstants.UNIT_ID_MONTHS;
        } else if (mBinding.hoursButton.isChecked()) {
            return PhrConstants.UNIT_ID_HOURS;
        }

        return 0;
    }

    /**
     * Any id not matched here, including 0, checks the days button.
     */
    void setSelectedUnitId() {
        if (PhrConstants.UNIT_ID_WEEKS == mTimeUnitId) {
            mBinding.weeksButton.setChecked(true);
        } else if (PhrConstants.UNIT_ID_MONTHS == mTimeUnitId) {
            mBinding.monthsButton.setChecked(true);
        } else if (PhrConstants.UNIT_ID_DAYS == mTimeUnitId) {
            mBinding.daysButton.setChecked(true);
        } else if (PhrConstants.UNIT_ID_HOURS == mTimeUnitId) {
            mBinding.hoursButton.setChecked(true);
        } else {
            mBinding.daysButton.setChecked(true);
        }
    }

    /**
     * Linear search on the first code of each key; returns null when no key matches, which
     * printKeyLabel reports as an error.
     */
    private Keyboard.Key getKeyCode(int keyCodeToCompare) {
        Keyboard.Key keyToReturn = null;

        for (Keyboard.Key key : mBinding.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == keyCodeToCompare) {
                keyToReturn = key;
                break;
            }
        }

        return keyToReturn;
    }

    private final KeyboardView.OnKeyboardActionListener onKeyClick = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int keyCode, int[] keyCodes) {
            // Edits are made on a copy of the text, written back with setText, and then the cursor
            // is restored. For example, "1/2" with the cursor at 3 gives "1/" with the cursor at 2
            // after the delete key.
            int cursorPos = mBinding.dosageText.getSelectionEnd();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(mBinding.dosageText.getText());

            switch (keyCode) {
                case 67: // delete the character before the cursor
                    if (cursorPos > 0) {
                        spannableString.delete(cursorPos - 1, cursorPos);
                        mBinding.dosageText.setText(spannableString);
                        mBinding.dosageText.setSelection(cursorPos - 1);
                    }
                    break;
                case -8: // save the dosages
                    save();
                    break;
                default:
                    Keyboard.Key key = getKeyCode(keyCode);
                    // Any other code inserts the label of the matching key at the cursor.
                    printKeyLabel(key, spannableString, cursorPos);
                    break;
            }
        }

        @Override
        public void onText(CharSequence text) {

        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {

        }

        @Override
        public void swipeDown() {

        }

        @Override
        public void swipeUp() {
        }

        @Override
        public void onPress(int primaryCode) {

        }

        @Override
        public void onRelease(int primaryCode) {

        }

    };

    /**
     * Inserts the key's full label at the cursor and moves the cursor forward one position. For
     * example, "12" with the cursor at 1 and key "5" gives "152" with the cursor at 2.
     */
    private void printKeyLabel(Keyboard.Key key, SpannableStringBuilder spannableString, int cursorPos) {
        if (null == key) {
            Util.showErrorSnackBar(mContext, this, "Something went wrong");
            return;
        }

        spannableString.insert(cursorPos, key.label.toString());
        mBinding.dosageText.setText(spannableString);
        mBinding.dosageText.setSelection(cursorPos + 1);
    }

    /**
     * Always appends at the end of the text, whatever the cursor position, followed by a space.
     * For example, dosage "1/2" then timespan 3 gives "1/2 3 ".
     */
    void appendDosage(CharSequence text) {
        Editable editable = mBinding.dosageText.getText();

        if ((editable == null)) {
            return;
        }

        editable.append(text).append(" ");
    }

    /**
     * Blank text is not added, but the input is still reset. The text, both grid choices and both
     * radio groups are cleared either way.
     */
    void onAddDosage() {
        Editable editable = mBinding.dosageText.getText();

        if (editable == null) {
            return;
        }

        final String dosage = editable.toString();

        if (!TextUtils.isEmpty(dosage)) {
            mDosageAdapter.addDosage(dosage);
        }

        mBinding.dosageText.setText("");
        mBinding.dosageRangeGrid.clearChoices();
        mBinding.timespanRangeGrid.clearChoices();
        mBinding.dosageUnitButtonGroup.clearCheck();
        mBinding.timespanUnitButtonGroup.clearCheck();
    }

    @Override
    public boolean save() {
        if (mDosageAdapter == null) {
            return false;
        }

        StringBuilder builder = new StringBuilder();
        String separator = "";

        for (String value : mDosageAdapter.mDosages) {
            if (TextUtils.isEmpty(value)) {
                continue;
            }

            builder.append(separator).append(value);
            separator = ", ";
        }

        if (mDosageDatagramInstance != null) {
            mDosageDatagramInstance.displayText = builder.toString();
            mDosageDatagramInstance.stringValue = buildDosagesJson();
        }

        if (mListener != null) {
            mListener.onSave(mDosageDatagramInstance, mTag);
        }

        return true;
    }

    /**
     * Produces {"d" : [...]} from the adapter's list, gzips it and Base64-encodes the bytes. On
     * IOException it returns null, and save stores that null as stringValue.
     */
    String buildDosagesJson() {
        StringBuilder jsonBuilder = new StringBuilder("{");
        Gson gson = new Gson();

        String jsonArray = gson.toJson(mDosageAdapter.mDosages);
        jsonBuilder.append("\"d\" : ").append(jsonArray);

        jsonBuilder.append("}");
        String jsonString = jsonBuilder.toString();

        try {
            byte[] zipBytes = in.zalsavio.smartpen.base.Util.compress(jsonString);
            return Base64.encodeToString(zipBytes, 0);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reverses buildDosagesJson: Base64-decode, gunzip, then read the top-level object, taking the
     * array under KEY_DOSAGES and skipping every other key. A missing instance or value, a missing
     * key, or any exception, which is logged, all give an empty list.
     */
    List<String> loadDosagesJson() {
        if ((mDosageDatagramInstance == null) || TextUtils.isEmpty(mDosageDatagramInstance.stringValue)) {
            return Collections.emptyList();
        }

        List<String> dosages = null;

        try (GZIPInputStream zipInputStream = in.zalsavio.smartpen.base.Util.decompressInputStream(Base64.decode(mDosageDatagramInstance.stringValue, 0));
             JsonReader jsonReader = new JsonReader(new InputStreamReader(zipInputStream, StandardCharsets.UTF_8))) {
            Gson gson = new Gson();

            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (KEY_DOSAGES.equals(name)) {
                    Type type = new TypeToken<ArrayList<String>>() {}.getType();
                    dosages = gson.fromJson(jsonReader, type);
                } else {
                    jsonReader.skipValue();
                }
            }

            jsonReader.endObject();
        } catch (Exception e) {
            Log.e(TAG, "loadDosagesJson", e);
        }

        return dosages == null ? Collections.<String>emptyList() : dosages;
    }

    @Override
    public boolean hasButtonBar() {
        return true;
    }

    /**
     * Routes a preset string through the text field and onAddDosage, so it also resets all the
     * input controls; blank input is ignored.
     */
    void addDosage(String dosage) {
        if (TextUtils.isEmpty(dosage)) {
            return;
        }

        mBinding.dosageText.requestFocus();
        mBinding.dosageText.setText(dosage);
        onAddDosage();
    }

    boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * Receives the datagram instance, which may be null, together with the widget's mTag.
     */
    interface Listener {
        void onSave(DatagramInstance datagramInstance, Object tag);
    }
}
