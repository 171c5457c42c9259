/*
 * Helpers for pen-filled forms: they create, update, clear and soft-delete DatagramInstance
 * records from Option or Suggestion choices held on a RecognizedField. They also build Dosage
 * records and their joined display text, merge form options with recorded values into a
 * selected-first list, and convert pixels to millimetres and back. updateDatagramInstanceOption
 * and removeDatagramInstanceOption choose single-value or per-option lookup on the field, then
 * call newDatagramInstance, updateDatagramInstance or the removeDatagramInstance overloads. Apart
 * from two constants, no state is kept, and most methods change the objects passed in.
 */
package in.zalsavio.smartpen.util;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.PointerIcon;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pair;

import in.zalsavio.smartpen.R;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Dosage;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.phr.util.EpisodeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Util {

    public static final int CURSOR_WIDTH = 30;
    public static final int CURSOR_HEIGHT = 32;

    /**
     * Field identity (datagram id, instance id, category, type ids, unit, organ, field id) comes
     * from the holder. Value, display text, path, dictionary ids and codes come from the option.
     * With a null option the value, display text and path are empty and both dictionary ids are 0.
     * recordDateInUTC is passed for both date arguments.
     */
    public static DatagramInstance newDatagramInstance(final PdfFieldHolder pdfFieldHolder, final Option option, final Date recordDateInUTC) {
        String valueString = "";
        String displayText = "";
        int datagramUniqueId = 0;
        int objectId = 0;
        String dgInstancePath = "";
        if (option != null) {
            valueString = option.value;
            displayText = option.title;
            datagramUniqueId = option.uniqueId;
            objectId = option.objectId;
            dgInstancePath = option.datagramId;
        }

        DatagramInstance datagramInstance = new DatagramInstance(
                pdfFieldHolder.fieldDatagramId,
                dgInstancePath,
                pdfFieldHolder.fieldInstanceId,
                pdfFieldHolder.categoryId,
                pdfFieldHolder.fieldTypeId,
                pdfFieldHolder.fieldDataTypeId,
                pdfFieldHolder.unitId,
                pdfFieldHolder.getOrganId(),
                valueString,
                displayText,
                recordDateInUTC,
                recordDateInUTC,
                pdfFieldHolder.fieldId
        );

        // The constructor call takes no code or style fields, so they are set afterwards, and only
        // when an option exists.
        if (option != null) {
            datagramInstance.mHISCode = option.hisMapId;
            datagramInstance.mLOINCCode = option.loincCode;
            datagramInstance.mSNOMEDCode = option.snomedCTCode;
            datagramInstance.mICD10Code = option.icd10Code;
            datagramInstance.mStyle = option.style;
        }

        datagramInstance.dictionaryObjectUniqueId = datagramUniqueId;
        datagramInstance.dictionaryObjectCode = objectId;
        return datagramInstance;
    }

    /**
     * Returns the result of updateValue unchanged. Codes, path and dictionary ids are overwritten
     * whatever that result is. Unlike newDatagramInstance, a null option here actively blanks the
     * codes to "" and the style to null, so codes from an earlier option do not survive the
     * update.
     */
    public static boolean updateDatagramInstance(final DatagramInstance datagramInstance, final PdfFieldHolder pdfFieldHolder, final Option option, final Date recordDateInUtc) {
        String valueString = "";
        String displayText = "";
        int datagramUniqueId = 0;
        int objectId = 0;
        String dgInstancePath = "";

        if (option != null) {
            valueString = option.value;
            displayText = option.title;
            datagramUniqueId = option.uniqueId;
            objectId = option.objectId;
            dgInstancePath = option.datagramId;
        }

        // Only type, unit, organ, value and date are passed. The identity fields that
        // newDatagramInstance takes from the holder (datagram id, instance id, category, field id)
        // stay as they are.
        boolean result = datagramInstance.updateValue(
                pdfFieldHolder.fieldTypeId,
                pdfFieldHolder.fieldDataTypeId,
                pdfFieldHolder.unitId,
                pdfFieldHolder.getOrganId(),
                valueString,
                displayText,
                recordDateInUtc
        );

        if (option != null) {
            datagramInstance.mHISCode = option.hisMapId;
            datagramInstance.mLOINCCode = option.loincCode;
            datagramInstance.mSNOMEDCode = option.snomedCTCode;
            datagramInstance.mICD10Code = option.icd10Code;
            datagramInstance.mStyle = option.style;
        } else {
            datagramInstance.mHISCode = "";
            datagramInstance.mLOINCCode = "";
            datagramInstance.mSNOMEDCode = "";
            datagramInstance.mICD10Code = "";
            datagramInstance.mStyle = null;
        }

        // newDatagramInstance sets the path through its constructor; here it is assigned directly,
        // and becomes "" for a null option.
        datagramInstance.dgInstancePath = dgInstancePath;
        datagramInstance.dictionaryObjectUniqueId = datagramUniqueId;
        datagramInstance.dictionaryObjectCode = objectId;
        return result;
    }

    /**
     * True means the instance was marked deleted. False means it was null, or it was a new
     * instance that was removed outright from the list. A new instance with no matching list
     * entry, and any saved instance, both fall through to the soft-delete below.
     */
    public static boolean removeDatagramInstance(
            final DatagramInstance datagramInstance,
            final List<DatagramInstance> datagramInstanceList
    ) {
        if (datagramInstance == null) {
            return false;
        }

        if (datagramInstance.isNewDatagramInstance()) {
            // A new instance found in the list is removed and returned at once, so it is never
            // stamped with the deleted flag.
            if (removeDatagramInstance(datagramInstance.stringValue, datagramInstance.displayText, datagramInstanceList)) {
                return false;
            }
        }

        // Soft delete: both timestamps are renewed, laId and lastClientActionId become 3 and
        // deletedFlag becomes "Y". clearDgInstanceDrugInstance uses 2 for the same pair of fields.
        datagramInstance.dateOfReading = EpisodeUtil.getRecordDateInUTC();
        datagramInstance.laTime = EpisodeUtil.getRecordDateInUTC();
        datagramInstance.laId = 3;
        datagramInstance.deletedFlag = "Y";
        datagramInstance.lastClientActionId = 3;

        return true;
    }

    /**
     * Removes only the first non-null entry whose stringValue and displayText both match, ignoring
     * case; any later duplicates stay. Returns false for a null or empty list, or when nothing
     * matches. The entry's own stringValue and displayText are dereferenced, so they must be
     * non-null.
     */
    public static boolean removeDatagramInstance(
            final String value,
            final String displayText,
            final List<DatagramInstance> datagramInstanceList
    ) {
        if (datagramInstanceList == null || datagramInstanceList.isEmpty()) {
            return false;
        }

        // An explicit iterator lets the match be removed during the scan without a
        // ConcurrentModificationException.
        Iterator<DatagramInstance> iterator = datagramInstanceList.iterator();
        while (iterator.hasNext()) {
            DatagramInstance datagramInstance = iterator.next();
            if (datagramInstance == null) {
                continue;
            }

            if (datagramInstance.stringValue.equalsIgnoreCase(value) && datagramInstance.displayText.equalsIgnoreCase(displayText)) {
                iterator.remove();
                return true;
            }

        }

        return false;
    }

    /**
     * Blanks value, display text, path, codes and style (to "", not null) and zeroes
     * dictionaryObjectUniqueId; dictionaryObjectCode is left as it was. Only instances that are
     * not new get action id 2, so new ones keep their existing ids.
     */
    public static void clearDgInstanceDrugInstance(final DatagramInstance datagramInstance) {
        if (datagramInstance == null) {
            return;
        }

        datagramInstance.displayText = "";
        datagramInstance.dgInstancePath = "";
        datagramInstance.stringValue = "";
        datagramInstance.dictionaryObjectUniqueId = 0;
        datagramInstance.mStyle = "";
        datagramInstance.mHISCode = "";
        datagramInstance.mLOINCCode = "";
        datagramInstance.mSNOMEDCode = "";
        datagramInstance.mICD10Code = "";

        if (datagramInstance.isNewDatagramInstance() == false) {
            datagramInstance.laId = 2;
            datagramInstance.lastClientActionId = 2;
        }
    }

    /**
     * A null field is ignored, but pdfFieldHolder is dereferenced and must be non-null.
     * updateDatagramInstanceOption also sets data location 2.
     */
    public static void updateWidgetPdfFormFieldInstance(final RecognizedField recognizedField, final PdfFieldHolder pdfFieldHolder) {
        if (recognizedField == null) {
            return;
        }

        recognizedField.setDataLocation(2);
        recognizedField.setDataType(pdfFieldHolder.fieldDataTypeId);
    }

    /**
     * Checks pointers 0 to pointerCount - 1 and fills coords and pointerProperties for each one.
     * It returns the index of the first stylus pointer, and the out-parameters then describe that
     * pointer. With no stylus, defaultIndex is returned but the out-parameters hold the last
     * pointer scanned, so a caller needing defaultIndex's data must fetch it again. With
     * pointerCount 0 they are untouched.
     */
    public static int getSPenTouchPointerIndex(final int pointerCount,
                                               final MotionEvent motionEvent,
                                               final MotionEvent.PointerCoords coords,
                                               final MotionEvent.PointerProperties pointerProperties,
                                               final int defaultIndex) {
        for (int i = 0; i < pointerCount; i++) {
            motionEvent.getPointerProperties(i, pointerProperties);
            motionEvent.getPointerCoords(i, coords);
            if (pointerProperties.toolType == MotionEvent.TOOL_TYPE_STYLUS) {
                return i;
            }
        }

        return defaultIndex;
    }

    public static float pixelToMM(final int pixelData, final Context context) {
        // A zero pixel count returns 0 early, without reading display metrics.
        if (context == null || pixelData == 0) {
            return 0.0f;
        }

        // applyDimension on 1 mm gives pixels per millimetre (xdpi / 25.4). At xdpi 254 that is
        // 10, so 50 px gives 5.0 mm.
        float mm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1.0f, context.getResources().getDisplayMetrics());
        return pixelData / mm;
    }

    public static RectF pixelToMM(final RectF pixelRect, final Context context) {
        if (context == null || pixelRect == null) {
            return null;
        }

        return pixelToMM(pixelRect, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns a new RectF and leaves the input as it was. Each edge is divided by pixels per
     * millimetre. At 10 px/mm, (20, 30, 120, 230) becomes (2, 3, 12, 23).
     */
    public static RectF pixelToMM(final RectF pixelRect, final DisplayMetrics metrics) {
        if (metrics == null || pixelRect == null) {
            return null;
        }

        float mm = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1.0f, metrics);
        float left = pixelRect.left / mm;
        float top = pixelRect.top / mm;
        float right = pixelRect.right / mm;
        float bottom = pixelRect.bottom / mm;

        return new RectF(left, top, right, bottom);
    }

    public static RectF mmToPixel(RectF mmRect, Context context) {
        if (context == null || mmRect == null) {
            return null;
        }

        return mmToPixel(mmRect, context.getResources().getDisplayMetrics());
    }

    /**
     * The inverse of pixelToMM: each edge is multiplied by pixels per millimetre through
     * applyDimension. At 10 px/mm, (2, 3, 12, 23) gives back (20, 30, 120, 230), up to float
     * rounding.
     */
    public static RectF mmToPixel(RectF mmRect, DisplayMetrics metrics) {
        if (metrics == null || mmRect == null) {
            return null;
        }

        float left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mmRect.left, metrics);
        float top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mmRect.top, metrics);
        float right = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mmRect.right, metrics);
        float bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, mmRect.bottom, metrics);
        return new RectF(left, top, right, bottom);
    }

    public static PointerIcon createPointerIconBitmap(final Context context, final int iconId) {
        // PointerIcon.create exists only from API 24 (N), so earlier versions get null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }

        final Drawable drawable = AppCompatResources.getDrawable(context, iconId);
        // Only bitmap resources can become a pointer icon; vector or other drawables, and a null
        // drawable, give null.
        if ((drawable instanceof BitmapDrawable) == false) {
            return null;
        }

        final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        // The hot spot is the centre of the drawable's intrinsic size. A 30 x 32 image gives (15,
        // 16).
        final int hotSpotX = drawable.getIntrinsicWidth() / 2;
        final int hotSpotY = drawable.getIntrinsicHeight() / 2;
        return PointerIcon.create(bitmapDrawable.getBitmap(), hotSpotX, hotSpotY);
    }

    /**
     * The field is cleared with clear(false) before the lookup. Single-value fields use the
     * field's only instance; others look the instance up by option.value, so option must be
     * non-null on that path. Returns the instance found, or null when there is none.
     */
    public static DatagramInstance removeDatagramInstanceOption(
            final PdfFieldHolder pdfFieldHolder,
            final RecognizedField recognizedField,
            final Option option
    ) {
        recognizedField.clear(false);
        DatagramInstance datagramInstance = pdfFieldHolder.singleInstanceValueField()
                ? recognizedField.getDatagramInstance()
                : recognizedField.getDatagramInstance(option.value, true);

        if (datagramInstance == null) {
            return null;
        }

        // A new instance is dropped from the field entirely. A saved one stays in the field's list
        // and is soft-deleted; because it is not new, removeDatagramInstance goes straight to
        // marking it.
        if (datagramInstance.isNewDatagramInstance()) {
            recognizedField.removeDatagramInstance(datagramInstance.stringValue, datagramInstance.displayText);
        } else {
            removeDatagramInstance(datagramInstance, recognizedField.getDatagramInstances());
        }

        return datagramInstance;
    }

    /**
     * The option's dictionary data is written onto the field through updateFieldInstance before
     * the instance lookup. option is dereferenced and must be non-null. The Boolean is true when a
     * new instance was created; otherwise it is whatever updateDatagramInstance returned.
     */
    public static Pair<DatagramInstance, Boolean> updateDatagramInstanceOption(
            final PdfFieldHolder pdfFieldHolder,
            final RecognizedField recognizedField,
            final Option option
    ) {
        boolean result = true;
        recognizedField.setDataLocation(2);
        recognizedField.updateFieldInstance(pdfFieldHolder.getMicroDictionaryId(),
                pdfFieldHolder.getOrganId(),
                pdfFieldHolder.getPdfRect(),
                option.objectId,
                option.objectTypeId,
                option.datagramId,
                option.hisMapId,
                option.style,
                option.icd10Code,
                option.loincCode,
                option.snomedCTCode,
                option.title,
                option.shortTitle
        );

        // One timestamp serves both the create path and the update path.
        Date recordDateInUTC = EpisodeUtil.getRecordDateInUTC();
        DatagramInstance datagramInstance = pdfFieldHolder.singleInstanceValueField()
                ? recognizedField.getDatagramInstance()
                : recognizedField.getDatagramInstance(option.value, true);
        if (datagramInstance == null) {
            datagramInstance = newDatagramInstance(
                    pdfFieldHolder,
                    option,
                    recordDateInUTC
            );
            recognizedField.addDatagramInstance(datagramInstance);
        } else {
            result = updateDatagramInstance(
                    datagramInstance,
                    pdfFieldHolder,
                    option,
                    recordDateInUTC
            );
        }

        return new Pair<>(datagramInstance, result);
    }

    /**
     * Gives the index of the last non-whitespace character. "ab  " gives 1; null, "" or
     * all-whitespace input gives -1.
     */
    public static int lastNonWhitespaceCharPos(String inputValue) {
        if (TextUtils.isEmpty(inputValue)) {
            return -1;
        }

        for (int n = inputValue.length() - 1; n >= 0; n--) {
            char c = inputValue.charAt(n);
            if (Character.isWhitespace(c) == false) {
                return n;
            }
        }

        return -1;
    }

    /**
     * Inserts after the given index, not at it, which pairs with lastNonWhitespaceCharPos. "ab  "
     * with position 1 and "," gives "ab,  ", and position -1 inserts at the start. position + 1
     * must not exceed the length, or substring throws.
     */
    public static String insertAt(final String inputValue, int position, final String newValue) {
        position += 1;
        String firstPart = inputValue.substring(0, position);
        String secondPart = inputValue.substring(position);
        return firstPart + newValue + secondPart;
    }

    public static void updateDgInstanceFromSuggestion(final Suggestion suggestion, final DatagramInstance datagramInstance) {
        if (datagramInstance == null || suggestion == null) {
            return;
        }

        datagramInstance.displayText = suggestion.suggestion;
        // The value becomes the suggestion's id as a decimal string, the same form that
        // setOptionFromSuggestion writes and that buildOptionFromSuggestion parses back.
        datagramInstance.stringValue = Integer.toString(suggestion.uniqueId);
        datagramInstance.mHISCode = suggestion.hisCode;
        datagramInstance.mLOINCCode = suggestion.loinc;
        datagramInstance.mSNOMEDCode = suggestion.snomedCode;
        datagramInstance.mICD10Code = suggestion.icd10Code;
        datagramInstance.mStyle = suggestion.style;
        // dgInstancePath is left unchanged.
        datagramInstance.dictionaryObjectUniqueId = suggestion.uniqueId;
        datagramInstance.dictionaryObjectCode = suggestion.objectId;
    }

    /**
     * quantityTypeId is always 1. The frequency, duration-unit, quantity-unit and instruction
     * fields are set only for non-null options, so a null option leaves the value a new Dosage
     * starts with. The record starts as not deleted ("N"), stamped with the current UTC time.
     */
    public static Dosage createNewDosage(final double quantity,
                                         final Option quantityUnit,
                                         final Option frequencyOption,
                                         final double durationQuantity,
                                         final Option durationQuantityUnit,
                                         final Option instructionOption,
                                         final String displayText) {
        Dosage dosage = new Dosage();
        dosage.quantity = quantity;
        dosage.quantityTypeId = 1;
        dosage.duration = durationQuantity;
        dosage.displayText = displayText;

        if (quantityUnit != null) {
            dosage.quantityUnitId = quantityUnit.uniqueId;
        }

        if (frequencyOption != null) {
            dosage.frequencyId = frequencyOption.uniqueId;
            dosage.frequencyString = frequencyOption.title;
            dosage.frequencyTypeId = 1;
        }

        if (durationQuantityUnit != null) {
            dosage.durationUnitId = durationQuantityUnit.uniqueId;
        }

        if (instructionOption != null) {
            dosage.instructionId = instructionOption.uniqueId;
            dosage.instructionString = instructionOption.title;
            dosage.instructionTypeId = 1;
        }

        dosage.deletedFlag = "N";
        dosage.lastUpdatedTime = EpisodeUtil.getRecordDateInUTC();
        return dosage;
    }

    /**
     * Soft delete: the record is flagged "Y" and re-stamped, not removed, so
     * buildDosageDisplayText will skip it.
     */
    public static void deleteDosage(Dosage dosage) {
        if (dosage == null) {
            return;
        }

        dosage.deletedFlag = "Y";
        dosage.lastUpdatedTime = EpisodeUtil.getRecordDateInUTC();
    }

    /**
     * Null, deleted and empty-text dosages are skipped. The separator resource and a newline come
     * before each kept entry except the first, so texts "A" and "B" give "A", then the separator,
     * then a newline and "B". context is read only when two or more entries are kept.
     */
    public static String buildDosageDisplayText(Context context, final List<Dosage> dosageList) {
        if (dosageList == null || dosageList.size() == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (Dosage dosage : dosageList) {
            if (dosage == null || dosage.isDeleted()) {
                continue;
            }

            if (TextUtils.isEmpty(dosage.displayText)) {
                continue;
            }

            if (stringBuilder.length() > 0) {
                stringBuilder.append(context.getString(R.string.dosage_seperator));
                stringBuilder.append("\n");
            }

            stringBuilder.append(dosage.displayText);
        }

        return stringBuilder.toString();
    }

    /**
     * Clears optionMap and refills it with every resulting option, keyed by its value in lower
     * case. Returns selected options first and then unselected ones, each in the order met. With
     * options "1" and "2" and one live instance valued "2", the result is ["2", "1"]. options and
     * datagramInstances are iterated directly and must be non-null.
     */
    public static List<Option> buildOptionsList(final List<Option> options,
                                                final List<DatagramInstance> datagramInstances,
                                                final RecognizedField recognizedField,
                                                final List<Suggestion> suggestionList,
                                                final SimpleArrayMap<String, Option> optionMap) {
        optionMap.clear();

        List<Option> notSelectedList = new ArrayList<>();
        List<Option> selectedList = new ArrayList<>();
        for (int n = 0; n < options.size(); n++) {
            final Option option = options.get(n);
            // Options with no value are left out of both the list and the map. If two options
            // share a value, both stay in the lists but the map keeps the later one.
            if (option != null && TextUtils.isEmpty(option.value) == false) {
                if (hasOptionsSelected(option, datagramInstances)) {
                    selectedList.add(option);
                } else {
                    notSelectedList.add(option);
                }
                optionMap.put(option.value.toLowerCase(), option);
            }
        }

        // Recorded values with no matching option still appear, so a field shows values entered
        // earlier.
        for (DatagramInstance datagramInstance : datagramInstances) {
            if (datagramInstance == null || TextUtils.isEmpty(datagramInstance.stringValue)) {
                continue;
            }

            final String datagramInstanceStringValue = datagramInstance.stringValue.toLowerCase();
            // The value is already in the list, either from the form options or from an earlier
            // instance here.
            Option option = optionMap.get(datagramInstanceStringValue);
            if (option != null) {
                continue;
            }

            option = buildOptionFromSuggestion(suggestionList, datagramInstanceStringValue);
            if (option == null) {
                // A local option uses the display text as its value, so it is stored under the
                // lower-cased display text, not the instance's stringValue.
                option = Util.createLocalOption(datagramInstance.displayText);
            }

            // Selection for these extra options depends on the field's current values, not on the
            // deleted flag checked by hasOptionsSelected. A null field makes them all unselected.
            if (recognizedField != null && recognizedField.hasInstanceValue(option.value)) {
                selectedList.add(option);
            } else {
                notSelectedList.add(option);
            }

            optionMap.put(option.value.toLowerCase(), option);
        }

        if (notSelectedList.size() > 0) {
            selectedList.addAll(notSelectedList);
        }

        return selectedList;
    }

    /**
     * A case-insensitive match against live instances only: null, empty-valued and deleted
     * instances are skipped. option.value must be non-null.
     */
    public static boolean hasOptionsSelected(final Option option, final List<DatagramInstance> datagramInstances) {
        if (datagramInstances == null || datagramInstances.isEmpty()) {
            return false;
        }

        for (DatagramInstance datagramInstance : datagramInstances) {
            if (datagramInstance == null || TextUtils.isEmpty(datagramInstance.stringValue) || datagramInstance.isDeleted()) {
                continue;
            }

            String value = datagramInstance.stringValue.toLowerCase();
            if (option.value.equalsIgnoreCase(value)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only numeric strings can match, because suggestions are compared by uniqueId. "42" matches
     * the first suggestion with id 42; "abc" or an empty string gives null. Each call returns a
     * new Option.
     */
    public static Option buildOptionFromSuggestion(final List<Suggestion> suggestionList, final String stringValue) {
        if (suggestionList == null || suggestionList.isEmpty() || TextUtils.isEmpty(stringValue)) {
            return null;
        }

        int intValue;
        try {
            intValue = Integer.parseInt(stringValue);
        } catch (NumberFormatException numberFormatException) {
            return null;
        }

        for (Suggestion suggestion : suggestionList) {
            if (suggestion == null) {
                continue;
            }

            if (suggestion.uniqueId == intValue) {
                Option option = new Option();
                setOptionFromSuggestion(option, suggestion);
                return option;
            }
        }

        return null;
    }

    public static void setOptionFromSuggestion(Option option, final Suggestion suggestion) {
        option.title = suggestion.suggestion;
        // Storing the id as the value lets instances built from suggestions be matched back
        // through buildOptionFromSuggestion.
        option.value = String.valueOf(suggestion.uniqueId);
        option.hisMapId = suggestion.hisCode;
        option.uniqueId = suggestion.uniqueId;
        option.datagramId = suggestion.datagramId;
        option.style = suggestion.style;
        option.icd10Code = suggestion.icd10Code;
        option.loincCode = suggestion.loinc;
        option.snomedCTCode = suggestion.snomedCode;
        option.objectId = suggestion.objectId;
        option.objectTypeId = suggestion.objectTypeId;
        option.shortTitle = suggestion.shortCode;
    }

    /**
     * uniqueId is set to -1, and the display text serves as both value and title, so it is also
     * the map key in buildOptionsList.
     */
    public static Option createLocalOption(final String displayText) {
        Option option = new Option();
        option.uniqueId = -1;
        option.value = displayText;
        option.title = displayText;

        return option;
    }

    /**
     * Same as the one-argument form, except that the value is given separately from the display
     * title.
     */
    public static Option createLocalOption(final String displayText, final String value) {
        Option option = new Option();
        option.uniqueId = -1;
        option.value = value;
        option.title = displayText;

        return option;
    }
}
