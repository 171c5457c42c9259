/*
 * Holds a widget definition: layout flags, option lists, styles, properties, sub-fields, buttons
 * and prescription dictionary ids. A definition can be copied through the copy constructor and
 * then overlaid by merge with a Base64-encoded JSON object. merge reads the object key by key:
 * scalar keys overwrite their field, and list keys are parsed with Gson and passed to a helper.
 * Each helper matches entries by a key, replaces a match with a fresh copy and appends the rest.
 * Replacing entries instead of editing them leaves element objects shared with a copied source
 * unchanged.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Datagroup {

    /**
     * Values for optionsTypeId; fetchOptions only asks for options when the type is dynamic.
     */
    public static final int OPTION_TYPE_STATIC = 1;
    public static final int OPTION_TYPE_DYNAMIC = 2;

    public boolean checkbox;
    public List<Style> styles;
    public int numberOfColumns; // Default is 1
    public int optionsTypeId; // static/dynamic
    public List<Option> options;
    public List<KeyValuePair> properties;
    /**
     * These transient fields are neither read nor written by Gson, and merge never sets them.
     */
    public transient List<Option> organs;
    public transient List<Option> severity;
    public List<WidgetSubField> subFields;
    public String dictionaryReferenceId;
    public String noKnownAllergyDatagramPath;
    public transient String noKnownAllergyId;
    public transient Option noKnownAllergyDatagram;
    public PrescriptionWidgetDictionaries prescription;
    public List<WidgetFTBButton> ftbButtons;

    /**
     * Each list it copies gets its own ArrayList holding the same element objects, so merging into
     * this definition leaves the source's lists as they were. prescription is shared by reference,
     * and ftbButtons and noKnownAllergyDatagram are not copied.
     */
    public Datagroup(Datagroup datagroup) {
        checkbox = datagroup.checkbox;

        if (datagroup.styles != null) {
            styles = new ArrayList<>(datagroup.styles);
        }

        numberOfColumns = datagroup.numberOfColumns;
        optionsTypeId = datagroup.optionsTypeId;
        dictionaryReferenceId = datagroup.dictionaryReferenceId;
        noKnownAllergyDatagramPath = datagroup.noKnownAllergyDatagramPath;
        noKnownAllergyId = datagroup.noKnownAllergyId;
        prescription = datagroup.prescription;

        if (datagroup.options != null) {
            options = new ArrayList<>(datagroup.options);
        }

        if (datagroup.properties != null) {
            properties = new ArrayList<>(datagroup.properties);
        }

        if (datagroup.organs != null) {
            organs = new ArrayList<>(datagroup.organs);
        }

        if (datagroup.severity != null) {
            severity = new ArrayList<>(datagroup.severity);
        }

        if (datagroup.subFields != null) {
            subFields = new ArrayList<>(datagroup.subFields);
        }
    }

    /**
     * True when options are dynamic and none are loaded yet. A static type never fetches, and a
     * dynamic type stops asking once options holds at least one entry.
     */
    public boolean fetchOptions() {
        return optionsTypeId == OPTION_TYPE_DYNAMIC &&
                (options == null || options.isEmpty());
    }

    /**
     * Treats an unset 0 as one column; any other value, negative included, is returned as is.
     */
    public int getNumberOfColumns() {
        return numberOfColumns == 0 ? 1 : numberOfColumns;
    }

    /**
     * Overlays this definition with the encoded JSON object. Null or empty input, or input that
     * decodes to empty text, changes nothing.
     */
    public void merge(String encodedDefinition, Gson gson) {

        try {
            String json = TextUtils.isEmpty(encodedDefinition) ? null :
                    Util.decodeBase64String(encodedDefinition);

            if (TextUtils.isEmpty(json)) {
                return;
            }

            // Streams the object key by key so each part can be merged into existing state,
            // instead of gson.fromJson replacing the whole definition.
            JsonReader reader = new JsonReader(new StringReader(json));
            reader.beginObject();

            while (reader.hasNext()) {
                String name = reader.nextName();

                if ("checkbox".equals(name)) {
                    checkbox = reader.nextBoolean();
                } else if ("numberOfColumns".equals(name)) {
                    numberOfColumns = reader.nextInt();
                } else if ("optionsTypeId".equals(name)) {
                    optionsTypeId = reader.nextInt();
                } else if ("dictionaryReferenceId".equals(name)) {
                    dictionaryReferenceId = reader.nextString();
                } else if ("noKnownAllergyDatagramPath".equals(name)) {
                    noKnownAllergyDatagramPath = reader.nextString();
                } else if ("styles".equals(name)) {
                    // Gson reads the whole array from the reader's current position and leaves the
                    // reader on the next key, so the loop can continue.
                    Type type = new TypeToken<ArrayList<Style>>() { }.getType();
                    mergeStyles(gson.fromJson(reader, type));
                } else if ("options".equals(name)) {
                    Type type = new TypeToken<ArrayList<Option>>() { }.getType();
                    mergeOptions(gson.fromJson(reader, type));
                } else if ("properties".equals(name)) {
                    Type type = new TypeToken<ArrayList<KeyValuePair>>() { }.getType();
                    mergeProperties(gson.fromJson(reader, type));
                } else if ("prescription".equals(name)) {
                    Type type = new TypeToken<PrescriptionWidgetDictionaries>() { }.getType();
                    mergePrescription(gson.fromJson(reader, type));
                } else if ("subFields".equals(name)) {
                    Type type = new TypeToken<ArrayList<WidgetSubField>>() { }.getType();
                    mergeSubFields(gson.fromJson(reader, type));
                } else if ("ftbButtons".equals(name)) {
                    Type type = new TypeToken<ArrayList<WidgetFTBButton>>() { }.getType();
                    mergeFTBButtons(gson.fromJson(reader, type));
                } else {
                    // An unknown key's value is skipped whole, including nested objects or arrays,
                    // keeping the reader aligned on the next name.
                    reader.skipValue();
                }
            }

            reader.endObject();
        } catch (Exception e) {
            Log.e("WidgetDef", "JSON Parse failed", e);
        }
    }

    /**
     * Indexes current styles by name lower-cased with Locale.ROOT, so Bold and bold match whatever
     * the device locale. A match is replaced in place by a new Style built from the incoming
     * entry, and anything unmatched is appended. Example: existing [Bold, Red] plus incoming
     * [bold, Blue] gives [copy of bold, Red, Blue].
     */
    void mergeStyles(List<Style> list) {
        // Any exception, such as a style with a null name, ends this helper without logging.
        // Entries already handled stay merged, and merge goes on with the next key.
        try {
            if (list == null || list.size() == 0) {
                return;
            }

            SimpleArrayMap<String, Style> actualStyles = new SimpleArrayMap<>();
            if (styles != null) {
                for (Style style : styles) {
                    actualStyles.put(style.name.toLowerCase(Locale.ROOT), style);
                }
            }

            // Appended styles are not put into the map, so two unmatched incoming styles with the
            // same name are both appended.
            for (Style style : list) {
                if (style == null) {
                    continue;
                }

                Style actualStyle = actualStyles.get(style.name.toLowerCase(Locale.ROOT));

                if (actualStyle == null) {
                    if (styles == null) {
                        styles = new ArrayList<>();
                    }
                    styles.add(style);
                    continue;
                }

                int pos = styles.indexOf(actualStyle);

                // The map is built from this same list, so the index is normally found. Refreshing
                // the map entry lets a later incoming style with the same name replace the new
                // copy instead of the old one.
                if (pos != -1) {
                    Style newStyle = new Style(style);
                    styles.set(pos, newStyle);
                    actualStyles.put(newStyle.name.toLowerCase(Locale.ROOT), newStyle);
                }
            }
        } catch (Exception e) {
            // No log
        }
    }

    /**
     * Same pattern as mergeStyles, keyed by uniqueId through its equals and hashCode. A matched
     * option is replaced at its position by a new Option built from the incoming one, and
     * unmatched options are appended.
     */
    void mergeOptions(List<Option> list) {
        try {
            if (list == null || list.size() == 0) {
                return;
            }

            SimpleArrayMap<Object, Option> actualOptions = new SimpleArrayMap<>();
            if (options != null) {
                for (Option option : options) {
                    actualOptions.put(option.uniqueId, option);
                }
            }

            for (Option option : list) {
                if (option == null) {
                    continue;
                }

                Option actualOption = actualOptions.get(option.uniqueId);
                if (actualOption == null) {
                    if (options == null) {
                        options = new ArrayList<>();
                    }
                    options.add(option);
                    continue;
                }

                int pos = options.indexOf(actualOption);

                if (pos != -1) {
                    Option option1 = new Option(option);
                    options.set(pos, option1);
                    actualOptions.put(option1.uniqueId, option1);
                }
            }
        } catch (Exception e) {
            // No log
        }
    }

    /**
     * Same pattern keyed by property key: an incoming pair whose key exists replaces that pair
     * with a copy, keeping its position in properties.
     */
    void mergeProperties(List<KeyValuePair> list) {
        try {
            if (list == null || list.size() == 0) {
                return;
            }

            SimpleArrayMap<Object, KeyValuePair> actualProperties = new SimpleArrayMap<>();
            if (properties != null) {
                for (KeyValuePair property : properties) {
                    actualProperties.put(property.key, property);
                }
            }

            for (KeyValuePair property : list) {
                if (property == null) {
                    continue;
                }

                KeyValuePair actualProperty = actualProperties.get(property.key);
                if (actualProperty == null) {
                    if (properties == null) {
                        properties = new ArrayList<>();
                    }
                    properties.add(property);
                    continue;
                }

                int pos = properties.indexOf(actualProperty);

                if (pos != -1) {
                    KeyValuePair property1 = new KeyValuePair(property);
                    properties.set(pos, property1);
                    actualProperties.put(property1.key, property1);
                }
            }
        } catch (Exception e) {
            // No log
        }
    }

    /**
     * Unlike the list helpers this has no try, so an exception here, such as a JSON null arriving
     * while a prescription exists, reaches merge's catch and ends the merge.
     */
    private void mergePrescription(PrescriptionWidgetDictionaries prescription1) {
        if (prescription == null) {
            prescription = new PrescriptionWidgetDictionaries(prescription1);
            return;
        }

        // Copies the current prescription before writing, so an instance shared with another
        // Datagroup through the copy constructor is not changed. Only non-empty incoming ids
        // overwrite, so an empty routeDictionaryRefId keeps the old route id.
        prescription = new PrescriptionWidgetDictionaries(prescription);

        if (!TextUtils.isEmpty(prescription1.drugDictionaryRefId)) {
            prescription.drugDictionaryRefId = prescription1.drugDictionaryRefId;
        }

        if (!TextUtils.isEmpty(prescription1.unitDictionaryRefId)) {
            prescription.unitDictionaryRefId = prescription1.unitDictionaryRefId;
        }

        if (!TextUtils.isEmpty(prescription1.routeDictionaryRefId)) {
            prescription.routeDictionaryRefId = prescription1.routeDictionaryRefId;
        }

        if (!TextUtils.isEmpty(prescription1.frequencyDictionaryRefId)) {
            prescription.frequencyDictionaryRefId = prescription1.frequencyDictionaryRefId;
        }

        if (!TextUtils.isEmpty(prescription1.durationUnitDictionaryRefId)) {
            prescription.durationUnitDictionaryRefId = prescription1.durationUnitDictionaryRefId;
        }

        if (!TextUtils.isEmpty(prescription1.instructionDictionaryRefId)) {
            prescription.instructionDictionaryRefId = prescription1.instructionDictionaryRefId;
        }

        if (!TextUtils.isEmpty(prescription1.strengthDictionaryRefId)) {
            prescription.strengthDictionaryRefId = prescription1.strengthDictionaryRefId;
        }

        if (!TextUtils.isEmpty(prescription1.durationDictionaryRefId)) {
            prescription.durationDictionaryRefId = prescription1.durationDictionaryRefId;
        }
    }

    /**
     * Same pattern keyed by sub-field id, replacing matches with new WidgetSubField copies.
     */
    private void mergeSubFields(List<WidgetSubField> subFieldList) {
        try {
            if (subFieldList == null || subFieldList.size() == 0) {
                return;
            }

            SimpleArrayMap<Object, WidgetSubField> actualSubFields = new SimpleArrayMap<>();
            if (subFields != null) {
                for (WidgetSubField subField : subFields) {
                    actualSubFields.put(subField.id, subField);
                }
            }

            for (WidgetSubField subField : subFieldList) {
                if (subField == null) {
                    continue;
                }

                WidgetSubField actualSubField = actualSubFields.get(subField.id);
                if (actualSubField == null) {
                    if (subFields == null) {
                        subFields = new ArrayList<>();
                    }
                    subFields.add(subField);
                    continue;
                }

                int pos = subFields.indexOf(actualSubField);

                if (pos != -1) {
                    WidgetSubField subField1 = new WidgetSubField(subField);
                    subFields.set(pos, subField1);
                    actualSubFields.put(subField1.id, subField1);
                }
            }
        } catch (Exception e) {
            // No log
        }
    }

    /**
     * Same pattern keyed by button id; ftbButtons starts as a new list when the definition had
     * none.
     */
    private void mergeFTBButtons(List<WidgetFTBButton> ftbButtonList) {
        try {
            if (ftbButtonList == null || ftbButtonList.size() == 0) {
                return;
            }

            SimpleArrayMap<Object, WidgetFTBButton> actualFTBButtons = new SimpleArrayMap<>();
            if (ftbButtons != null) {
                for (WidgetFTBButton ftbButton : ftbButtons) {
                    actualFTBButtons.put(ftbButton.id, ftbButton);
                }
            }

            for (WidgetFTBButton ftbButton : ftbButtonList) {
                if (ftbButton == null) {
                    continue;
                }

                WidgetFTBButton actualFTBButton = actualFTBButtons.get(ftbButton.id);
                if (actualFTBButton == null) {
                    if (ftbButtons == null) {
                        ftbButtons = new ArrayList<>();
                    }
                    ftbButtons.add(ftbButton);
                    continue;
                }

                int pos = ftbButtons.indexOf(actualFTBButton);

                if (pos != -1) {
                    WidgetFTBButton ftbButton1 = new WidgetFTBButton(ftbButton);
                    ftbButtons.set(pos, ftbButton1);
                    actualFTBButtons.put(ftbButton1.id, ftbButton1);
                }
            }
        } catch (Exception e) {
            // No log
        }
    }

    /**
     * Reports whether a non-empty organs list has been assigned; merge and Gson never fill this
     * transient field.
     */
    public boolean hasOrgansList() {
        return organs != null && organs.size() > 0;
    }

    public boolean hasSeverityList() {
        return severity != null && severity.size() > 0;
    }

    /**
     * Returns 0 for a null, empty or non-digit id. A digits-only id too large for int, such as
     * 99999999999, fails to parse, is logged and also yields 0.
     */
    public int getNoKnownAllergyId() {
        if (TextUtils.isEmpty(noKnownAllergyId) || !TextUtils.isDigitsOnly(noKnownAllergyId)) {
            return 0;
        }

        try {
            return Integer.parseInt(noKnownAllergyId);
        } catch (NumberFormatException e) {
            Log.e("NoKnownAllergyId", " getNoKnownAllergyId : " + e.getLocalizedMessage());
        }

        return 0;
    }
}
