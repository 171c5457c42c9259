package in.zalsavio.smart_pen_writing.uicommon;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;


import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.UIParams.KeyboardParams;
import in.zalsavio.smart_pen_writing.util.IntentResolveHelper;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.LastActionId;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.OptionDictionary;
import in.zalsavio.videocon.restclient.model.Style;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.model.WidgetFTBButton;
import in.zalsavio.videocon.restclient.model.WidgetSubField;
import in.zalsavio.videocon.restclient.util.UnitHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The helpers the form widgets share: dialogs and snack bars, display measures and paints, the
 * sub-fields of a widget's datagroup, and lookups in option, style and suggestion lists.
 */
public class Util {

    //region dialogs, snack bars and toasts

    /**
     * Shows a two-button dialog; the listener learns the button from its which argument. A
     * context that belongs to no running activity cannot hold a dialog, so nothing is shown.
     */
    public static void showError(Context context, int titleId, String message, int positiveTextId, int negativeTextId,
                                 DialogInterface.OnClickListener listener, boolean cancelable) {
        in.zalsavio.videocon.uicommon.Util.showError(context, titleId, message, positiveTextId, negativeTextId, listener, cancelable);
    }

    private static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The message to show for a failed request: the server's own message when it sent one, the
     * no-connection text for network failures, else the exception's message. errorCode[0]
     * receives the server's error code, or 0.
     */
    public static String getErrorMessage(RestClientException exception, Context context, int[] errorCode) {
        return in.zalsavio.videocon.uicommon.Util.getErrorMessage(exception, context, errorCode);
    }

    /**
     * Without a view to hold it, the message goes to a toast.
     */
    public static void showSnackBar(Context context, View view, String message) {
        in.zalsavio.videocon.uicommon.Util.showSnackBar(context, view, message);
    }

    /**
     * Like showSnackBar, on the error colour.
     */
    public static void showErrorSnackBar(Context context, View view, String message) {
        in.zalsavio.videocon.uicommon.Util.showErrorSnackBar(context, view, message);
    }

    public static void showErrorToast(RestClientException exception, View view, Context context) {
        in.zalsavio.videocon.uicommon.Util.showErrorToast(exception, view, context);
    }

    //endregion

    //region activity, fragment and device

    public static boolean isFragmentAttached(Fragment fragment) {
        return in.zalsavio.videocon.uicommon.Util.isFragmentAttached(fragment);
    }

    /**
     * Keeps the current orientation while a dialog is open; unlockOrientation lets it follow the
     * device again.
     */
    public static void lockOrientation(Activity activity) {
        in.zalsavio.videocon.uicommon.Util.lockOrientation(activity);
    }

    public static void unlockOrientation(Activity activity) {
        in.zalsavio.videocon.uicommon.Util.unlockOrientation(activity);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return in.zalsavio.videocon.uicommon.Util.getDisplayMetrics(context);
    }

    public static int convertDpToPixel(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A pen can be used only on the tablet models listed as pen enabled; a model name counts when
     * the device's model starts with it.
     */
    public static boolean hasSPenAvailable(List<String> penEnabledTabletModels) {
        if (penEnabledTabletModels == null) {
            return false;
        }
        for (String model : penEnabledTabletModels) {
            if (!TextUtils.isEmpty(model) && Build.MODEL.startsWith(model)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasConnectedExternalKeyboard(Context context) {
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.keyboard != Configuration.KEYBOARD_NOKEYS
                && configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
    }

    /**
     * The index of the event's stylus pointer, or -1 when no pointer is a stylus.
     */
    public static int getSPenTouchPointerIndex(MotionEvent event) {
        return in.zalsavio.smartpen.util.Util.getSPenTouchPointerIndex(event.getPointerCount(), event,
                new MotionEvent.PointerCoords(), new MotionEvent.PointerProperties(), -1);
    }

    /**
     * The uri the app's file provider gives the file under; the provider's authority is the
     * application id followed by ".provider".
     */
    public static Uri makeUriFromFilePath(Context context, String applicationId, String filePath) {
        return FileProvider.getUriForFile(context, applicationId + ".provider", new File(filePath));
    }

    /**
     * Asks an image editor to crop sourceUri into targetUri; the result reaches the activity under
     * the request code. The returned helper revokes the uri permissions it granted.
     */
    public static IntentResolveHelper runCropImageIntent(Activity activity, Uri sourceUri, Uri targetUri, int requestCode,
                                                         int outputX, int outputY, int aspectX, int aspectY, boolean scale) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("scale", scale);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        IntentResolveHelper helper = new IntentResolveHelper(activity, intent);
        if (helper.getResolveIntentSize() == 0) {
            showErrorSnackBar(activity, null, activity.getString(R.string.default_error_message));
            return helper;
        }
        helper.grantUriPermission(activity, sourceUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        helper.grantUriPermission(activity, targetUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return helper;
    }

    //endregion

    //region views, paints and drawing

    public static void addViews(ViewGroup parent, View[] views) {
        ClinicalNotesBooleanWidget.addViews(parent, views);
    }

    public static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * The theme's highlight ripple, unbounded, for buttons that draw no background of their own.
     */
    public static Drawable createRippleDrawable(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorControlHighlight, value, true);
        int color = value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
        return new RippleDrawable(ColorStateList.valueOf(color), null, null);
    }

    /**
     * An anti-aliased black paint for recognized text, 14sp, a body text's size.
     */
    public static TextPaint createTextPaint(Resources resources) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, resources.getDisplayMetrics()));
        return textPaint;
    }

    /**
     * Sets the paint to the field's text style: its size in the PDF's points (12 when it has none),
     * shown at the page's scale as the field's box is (scaleFormFieldRect), bold and italic, colour
     * (black when it has none), underline and strike-through.
     */
    public static void setFieldStylingProperties(PdfFieldHolder pdfFieldHolder, TextPaint textPaint,
                                                 DisplayMetrics displayMetrics, Context context) {
        float textSize = pdfFieldHolder.textSize > 0 ? pdfFieldHolder.textSize : 12f;
        textPaint.setTextSize(textSize * pdfFieldHolder.getScreenRectHeight() / pdfFieldHolder.getPdfRect().height());

        int style = Typeface.NORMAL;
        if (pdfFieldHolder.bold && pdfFieldHolder.italic) {
            style = Typeface.BOLD_ITALIC;
        } else if (pdfFieldHolder.bold) {
            style = Typeface.BOLD;
        } else if (pdfFieldHolder.italic) {
            style = Typeface.ITALIC;
        }
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, style));

        int color = ContextCompat.getColor(context, R.color.textColorFullBlack);
        if (!TextUtils.isEmpty(pdfFieldHolder.textColor)) {
            color = Color.parseColor(pdfFieldHolder.textColor);
        }
        textPaint.setColor(color);
        textPaint.setUnderlineText(pdfFieldHolder.underline);
        textPaint.setStrikeThruText(pdfFieldHolder.strikethrough);
    }

    /**
     * Sets the field's screen bounds from its PDF rectangle. pdfPointsScale is PDF points per
     * point of the page as shown, and the shown page has dpi pixels per inch of 72 points.
     */
    public static void scaleFormFieldRect(PdfFieldHolder pdfFieldHolder, float pdfPointsScaleX, float pdfPointsScaleY,
                                          float xdpi, float ydpi) {
        RectF pdfRect = pdfFieldHolder.getPdfRect();
        float scaleX = xdpi / (72f * pdfPointsScaleX);
        float scaleY = ydpi / (72f * pdfPointsScaleY);
        pdfFieldHolder.mFieldBounds.set(pdfRect.left * scaleX, pdfRect.top * scaleY,
                pdfRect.right * scaleX, pdfRect.bottom * scaleY);
    }

    /**
     * The largest rectangle of the picture's proportions that fits in bounds, centred in it.
     */
    public static Rect getContentRect(int contentHeight, int contentWidth, RectF bounds) {
        float scale = Math.min(bounds.width() / contentWidth, bounds.height() / contentHeight);
        float width = contentWidth * scale;
        float height = contentHeight * scale;
        float left = bounds.left + (bounds.width() - width) / 2f;
        float top = bounds.top + (bounds.height() - height) / 2f;
        return new Rect(Math.round(left), Math.round(top), Math.round(left + width), Math.round(top + height));
    }

    /**
     * Words the recogniser is sure of show black, nearly sure ones in the high relevance colour and
     * the rest red.
     */
    public static int getRelevanceColor(int relevanceValue, Context context) {
        if (relevanceValue >= 100) {
            return ContextCompat.getColor(context, R.color.textColorFullBlack);
        }
        if (relevanceValue > 95) {
            return ContextCompat.getColor(context, R.color.high_relevance);
        }
        return ContextCompat.getColor(context, R.color.textColorFullRed);
    }

    /**
     * Removes the word's span and, from an editable text, the word's text where the span starts.
     */
    public static void removeSpanAndText(Spannable span, Object word, String text) {
        int start = span.getSpanStart(word);
        span.removeSpan(word);
        if (start < 0 || TextUtils.isEmpty(text) || !(span instanceof Editable)) {
            return;
        }
        Editable editable = (Editable) span;
        if (editable.toString().startsWith(text, start)) {
            editable.delete(start, start + text.length());
        }
    }

    /**
     * The icon of a floating toolbar button, by its id; a button of any other id keeps its icon.
     */
    public static void setFTBActionIcon(WidgetFTBButton widgetFTBButton) {
        switch (widgetFTBButton.id) {
            case WidgetFTBButton.FTB_PEN_INPUT:
                widgetFTBButton.icon = R.drawable.ic_writing_pen;
                break;
            case WidgetFTBButton.FTB_KEYBOARD_INPUT:
                widgetFTBButton.icon = R.drawable.ic_keyboard_input;
                break;
            case WidgetFTBButton.FTB_FINGER_TOUCH_INPUT:
                widgetFTBButton.icon = R.drawable.ic_writing_mode;
                break;
            case WidgetFTBButton.FTB_VOICE_INPUT:
                widgetFTBButton.icon = R.drawable.ic_voice_input;
                break;
            case WidgetFTBButton.FTB_TEMPLATES:
                widgetFTBButton.icon = R.drawable.ic_list_content_template;
                break;
            case WidgetFTBButton.FTB_LINE_BREAK:
                widgetFTBButton.icon = R.drawable.ic_line_break;
                break;
            case WidgetFTBButton.FTB_ORDER_SETS:
                widgetFTBButton.icon = R.drawable.ic_order_sets;
                break;
            case WidgetFTBButton.FTB_PREVIOUS_RECORD:
                widgetFTBButton.icon = R.drawable.ic_previous_record;
                break;
        }
    }

    /**
     * The keyboard for a field of the given data type: the numeric one for number fields (data
     * types 1, 2 and 9), else the character one.
     */
    public static KeyboardParams getKeyboardParams(int fieldDataTypeId, Context context) {
        Resources resources = context.getResources();
        int width = (int) resources.getDimension(R.dimen.phr_custom_keyboard_width_1);
        int height = (int) resources.getDimension(R.dimen.phr_custom_keyboard_height_1);
        if (fieldDataTypeId == 1 || fieldDataTypeId == 2 || fieldDataTypeId == 9) {
            return new KeyboardParams(FormKeyboard.MODE_NUMERIC_KEYBOARD, width, height, R.xml.default_numeric_keyboard);
        }
        return new KeyboardParams(FormKeyboard.MODE_CHARACTER_KEYBOARD, width, height, R.xml.default_character_keyboard);
    }

    /**
     * The widget input type (1 pen, 3 keyboard, 4 voice) for a field's preferred edit mode (1 pen,
     * 2 keyboard, 3 voice); pen when none is preferred.
     */
    public static int getWidgetInputMode(int preferredEditMode) {
        switch (preferredEditMode) {
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 1;
        }
    }

    //endregion

    //region widget sub-fields

    private static WidgetSubField findSubField(int subFieldId, List<WidgetSubField> subFields) {
        if (subFields == null) {
            return null;
        }
        for (WidgetSubField subField : subFields) {
            if (subField != null && subField.id == subFieldId) {
                return subField;
            }
        }
        return null;
    }

    public static String getSubFieldDicRefId(int subFieldId, List<WidgetSubField> subFields) {
        WidgetSubField subField = findSubField(subFieldId, subFields);
        return subField != null ? subField.dicRefId : null;
    }

    public static String getSubFieldDatagramId(int subFieldId, List<WidgetSubField> subFields) {
        WidgetSubField subField = findSubField(subFieldId, subFields);
        return subField != null ? subField.datagramId : null;
    }

    /**
     * The id of the sub-field whose dictionary is dicRefId, or FIELD_NONE.
     */
    public static int getSubFieldId(String dicRefId, List<WidgetSubField> subFields) {
        if (TextUtils.isEmpty(dicRefId) || subFields == null) {
            return WidgetSubField.FIELD_NONE;
        }
        for (WidgetSubField subField : subFields) {
            if (subField != null && dicRefId.equals(subField.dicRefId)) {
                return subField.id;
            }
        }
        return WidgetSubField.FIELD_NONE;
    }

    /**
     * The ids 1 to 14 name the sub-fields of the prescription, investigation and text widgets.
     */
    public static boolean isWidgetSubField(int subFieldId) {
        return subFieldId > WidgetSubField.FIELD_NONE
                && subFieldId <= WidgetSubField.FIELD_DRUG_PRESCRIPTION_DRUG_DETAILS;
    }

    /**
     * The key under which a sub-field row's error-compensation suggestions are kept.
     */
    public static String makeSubFieldDicSuggestionsKey(String dicRefId, int subFieldRowId) {
        return dicRefId + "/" + subFieldRowId;
    }

    public static String getWidgetSubFieldTitle(int subFieldId, Context context) {
        switch (subFieldId) {
            case WidgetSubField.FIELD_DRUG_PRESCRIPTION_MEDICATION_NAME:
                return context.getString(R.string.subfield_title_item_name);
            case WidgetSubField.FIELD_DRUG_PRESCRIPTION_DRUG_FREQUENCY:
                return context.getString(R.string.subfield_title_frequency);
            case WidgetSubField.FIELD_DRUG_PRESCRIPTION_DRUG_DURATION:
                return context.getString(R.string.duration_label);
            case WidgetSubField.FIELD_DRUG_PRESCRIPTION_DRUG_INSTRUCTIONS:
                return context.getString(R.string.subfield_title_instructions);
            case WidgetSubField.FIELD_INVESTIGATION_PRESCRIPTION_INVESTIGATION:
                return context.getString(R.string.subfield_title_investigation);
            case WidgetSubField.FIELD_INVESTIGATION_PRESCRIPTION_INVESTIGATION_DESC:
                return context.getString(R.string.subfield_title_investigation_description);
            case WidgetSubField.FIELD_DRUG_PRESCRIPTION_DRUG_DETAILS:
                return context.getString(R.string.subfield_title_medication_details);
            default:
                return "";
        }
    }

    /**
     * Tells, on a double tap of a sub-field's title, which dictionary and datagram the sub-field
     * is bound to.
     */
    public static void showSubFieldDefinition(Context context, int subFieldId, TextView titleLabel,
                                              List<WidgetSubField> subFields) {
        WidgetSubField subField = findSubField(subFieldId, subFields);
        if (subField == null) {
            return;
        }
        String definition = titleLabel.getText() + "\n" + subField.dicRefId + "\n" + subField.datagramId;
        Toast.makeText(context, definition, Toast.LENGTH_LONG).show();
    }

    //endregion

    //region datagram instances, options and suggestions

    /**
     * Fills datagramInstances with copies of the field's instances.
     */
    public static void buildLocalDatagramInstances(RecognizedField field, List<DatagramInstance> datagramInstances) {
        ClinicalNotesBooleanWidget.buildLocalDatagramInstances(field, datagramInstances);
    }

    /**
     * The instance with the given value, ignoring case, deleted ones included.
     */
    public static DatagramInstance getDatagramInstance(List<DatagramInstance> datagramInstances, String stringValue) {
        return RecognizedField.getDatagramInstanceByValue(datagramInstances, stringValue, true);
    }

    /**
     * The action the saved text stands for: an empty text deletes the field, a first value creates
     * it and any other text updates it.
     */
    public static int resolveLastActionId(RecognizedField field, String text) {
        if (TextUtils.isEmpty(text)) {
            return LastActionId.DELETE.getValue();
        }
        if (field == null || field.isEmpty()) {
            return LastActionId.CREATE.getValue();
        }
        return LastActionId.UPDATE.getValue();
    }

    /**
     * A field holder to edit the instruction of an option in: it holds the instruction given so
     * far, kept as the comment of the option's instance.
     */
    public static PdfFieldHolder getInstructionFieldHolder(Option option, List<DatagramInstance> datagramInstances) {
        PdfFieldHolder fieldHolder = new PdfFieldHolder();
        DatagramInstance instance = RecognizedField.getDatagramInstanceByValue(datagramInstances, option.value, false);
        fieldHolder.displayText = instance != null && instance.comment != null ? instance.comment : "";
        return fieldHolder;
    }

    public static <T> T getItemOrDefault(List<T> items, int index, T defaultItem) {
        if (items == null || index < 0 || index >= items.size()) {
            return defaultItem;
        }
        return items.get(index);
    }

    /**
     * The title of the option with the given unique id, or "".
     */
    public static String getOptionTitle(List<Option> options, int uniqueId) {
        if (options == null) {
            return "";
        }
        for (Option option : options) {
            if (option != null && option.uniqueId == uniqueId) {
                return option.title != null ? option.title : "";
            }
        }
        return "";
    }

    public static OptionDictionary lookupDictionaryOptions(List<OptionDictionary> dictionaries, String dictionaryReferenceId) {
        if (dictionaries == null || TextUtils.isEmpty(dictionaryReferenceId)) {
            return null;
        }
        for (OptionDictionary dictionary : dictionaries) {
            if (dictionary != null && dictionaryReferenceId.equals(dictionary.dictionaryReferenceId)) {
                return dictionary;
            }
        }
        return null;
    }

    public static Style lookupStyle(String styleName, List<Style> styles) {
        if (styles == null || TextUtils.isEmpty(styleName)) {
            return null;
        }
        for (Style style : styles) {
            if (style != null && styleName.equals(style.name)) {
                return style;
            }
        }
        return null;
    }

    /**
     * The suggestion whose text is the given text, ignoring case.
     */
    public static Suggestion lookupSuggestion(List<Suggestion> suggestions, String text) {
        if (suggestions == null || TextUtils.isEmpty(text)) {
            return null;
        }
        for (Suggestion suggestion : suggestions) {
            if (suggestion != null && text.equalsIgnoreCase(suggestion.suggestion)) {
                return suggestion;
            }
        }
        return null;
    }

    public static Unit findUnit(List<Unit> units, int unitId) {
        return UnitHelper.findUnit(unitId, units);
    }

    //endregion

    //region dates and durations

    /**
     * A date written as yyyy-MM-dd, or null when it is not one.
     */
    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Slot durations are kept in microseconds; they are shown in whole hours and minutes.
     */
    public static String formatSlotDuration(long microSeconds, Resources resources) {
        return in.zalsavio.videocon.uicommon.Util.formatSlotDuration(microSeconds, resources);
    }

    //endregion
}
