/*
 * Converts handwriting recognition results for the pages held by a PageHandler into JSON and back,
 * and also into Base64 text of compressed JSON. Header values such as app name, form type and last
 * action are kept in instance fields: setters or encode fill them, every writer emits them, and
 * fromJson refills them from a document. Whole page results are written and read through one
 * lazily built Gson, while single fields use hand-written short keys (fid, ft, fr, fw and so on)
 * on a JsonReader or JsonWriter. Results read back are attached to pages by matching page ids. The
 * same Gson also stores a DatagramInstance's drug as Base64 of compressed JSON in
 * mAdditionInfoJson and reads it back.
 */
package in.zalsavio.smartpen.recognition;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.SmartPenException;
import in.zalsavio.smartpen.base.Util;
import in.zalsavio.videocon.restclient.adapter.DateTypeAdapter;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Drug;
import in.zalsavio.videocon.restclient.model.Suggestion;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every write and read method shares the header fields below, so one instance used for several
 * forms carries values such as form type or security from one document to the next unless the
 * setters are called again or a read overwrites them.
 */
public class RecognitionResultSerializer {
    private static final String TAG = "ResultSerializer";

    /**
     * Written under short keys: mAppName as appName, mAppVersion as appVer, mFormType as ft,
     * mFormSecurity as fsec, mFormShortName as fsname, mLastActionId as laid, mLastActionTime as
     * lat, mVersion as ver.
     */
    private String mAppName;
    private String mAppVersion;
    private int mDeviceTypeId;
    /**
     * Milliseconds since the epoch; only encode and a read of "createdAt" change it, so the other
     * writers emit 0 on a fresh instance.
     */
    private long mCreatedAt;
    private int mFormType;
    private int mFormSecurity;
    private String mFormShortName;
    /**
     * Besides the header, this value is stamped onto each page result in write and onto each field
     * object in writeRecognizedField; fromJson never reads it back.
     */
    private int mVersion;
    private int mLastActionId;
    private long mLastActionTime;

    /**
     * Null until createGson runs; the public entry points check it first so the private helpers
     * can use it directly.
     */
    private Gson mGson;

    /**
     * The setters only store values; they take effect in the next document written.
     */
    public void setFormType(int formType) {
        mFormType = formType;
    }

    public void setFormSecurity(int formSecurity) {
        mFormSecurity = formSecurity;
    }

    public void setLastActionId(int id) {
        mLastActionId = id;
    }

    public void setLastActionTime(long time) {
        mLastActionTime = time;
    }

    public void setAppName(String name) {
        mAppName = name;
    }

    public void setAppVersion(String version) {
        mAppVersion = version;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        mDeviceTypeId = deviceTypeId;
    }

    public void setVersion(int version) {
        mVersion = version;
    }

    public void setFormShortName(String shortName) {
        mFormShortName = shortName;
    }

    /**
     * Overwrites app name, version, device type and form short name with the arguments, stamps
     * createdAt with the current time, builds the flat JSON layout, compresses it with
     * Util.compress and returns Base64 text. decode performs the reverse steps. Any exception is
     * printed and rethrown wrapped in a SmartPenException.
     */
    public String encode(String appName, String appVersion,
                         int deviceTypeId, PageHandler pageHandler,
                         String formShortName) {
        try {
            if (mGson == null)
                createGson();

            mAppName = appName;
            mAppVersion = appVersion;
            mCreatedAt = System.currentTimeMillis();
            mDeviceTypeId = deviceTypeId;
            mFormShortName = formShortName;

            // A pdfFormId of 0 selects the flat layout without a "pdfForm" wrapper, which is the
            // shape decode and fromJson expect.
            String json = toJson(pageHandler, 0);
            byte[] compressedJson = Util.compress(json);

            return Base64.encodeToString(compressedJson, Base64.DEFAULT);
        } catch (Exception err) {
            err.printStackTrace();
            throw new SmartPenException("Could not create encoded recognized result. Reason: " + err.getLocalizedMessage() + " / Check stacktrace in the console.", err);
        }
    }

    /**
     * Builds the document in a byte buffer through a UTF-8 writer and then decodes the bytes as
     * UTF-8. IOExceptions are rethrown as SmartPenException.
     */
    public String toJson(PageHandler pageHandler, int pdfFormId) {
        try {
            ByteArrayOutputStream sos = new ByteArrayOutputStream();
            JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(sos, "UTF-8"));
            toJson(jsonWriter, pageHandler, pdfFormId);
            // Closing flushes the OutputStreamWriter's buffer into the byte stream; reading the
            // buffer before that could return a truncated document.
            jsonWriter.close();

            return sos.toString("UTF-8");
        } catch (IOException e) {
            throw new SmartPenException(e.getMessage(), e);
        }
    }

    /**
     * Chooses the layout from pdfFormId: any value above 0 nests the header and sections inside a
     * "pdfForm" object and adds "pdfFormId" after it. For example, 7 gives
     * {"pdfForm":{"appName":...,"sections":[...]},"pdfFormId":7}, while 0 or a negative id gives
     * the flat object that fromJson reads. fromClinicalDataJson reads the wrapped form.
     */
    public void toJson(JsonWriter jsonWriter, PageHandler pageHandler, int pdfFormId) throws IOException {
        if (mGson == null)
            createGson();

        jsonWriter.beginObject();
        if(pdfFormId > 0){
            jsonWriter.name("pdfForm").beginObject();
        }

        jsonWriter.name("appName").value(mAppName)
                .name("appVer").value(mAppVersion)
                .name("deviceTypeId").value(mDeviceTypeId)
                .name("createdAt").value(mCreatedAt)
                .name("ft").value(mFormType)
                .name("fsec").value(mFormSecurity)
                .name("fsname").value(mFormShortName)
                .name("laid").value(mLastActionId)
                .name("lat").value(mLastActionTime)
                .name("ver").value(mVersion)
                .name("sections").beginArray();

        // Null pages and pages without a recognition result write nothing, so the sections array
        // can hold fewer entries than the page list.
        for (PageRawStrokes pageRawStrokes : pageHandler.mPageRawStrokes) {
            write(jsonWriter, pageRawStrokes);
        }

        jsonWriter.endArray();
        if(pdfFormId > 0) {
            jsonWriter.endObject();
            jsonWriter.name("pdfFormId");
            jsonWriter.value(pdfFormId);
        }
        jsonWriter.endObject();
    }

    /**
     * Writes the flat layout for a single page; unlike the other header writers it emits no "ver"
     * key.
     */
    public void toJson(JsonWriter jsonWriter, PageRawStrokes pageRawStrokes) throws IOException {
        if (mGson == null)
            createGson();

        jsonWriter.beginObject()
                .name("appName").value(mAppName)
                .name("appVer").value(mAppVersion)
                .name("deviceTypeId").value(mDeviceTypeId)
                .name("createdAt").value(mCreatedAt)
                .name("ft").value(mFormType)
                .name("fsec").value(mFormSecurity)
                .name("fsname").value(mFormShortName)
                .name("laid").value(mLastActionId)
                .name("lat").value(mLastActionTime)
                .name("sections").beginArray();

        write(jsonWriter, pageRawStrokes);

        jsonWriter.endArray().endObject();
    }

    /**
     * The whole object goes through Gson reflection, so its keys follow FormRecognitionResult's
     * field names rather than the short keys used elsewhere; buildFormRecognitionResult produces
     * its input.
     */
    public String toJson(FormRecognitionResult formRecognitionResult) {
        if (mGson == null)
            createGson();

        return mGson.toJson(formRecognitionResult, FormRecognitionResult.class);
    }

    /**
     * Emits one section object holding "recognitionResult" only when the page has a result. Before
     * serializing, the result's page id and version are set on the page's own result object, so
     * the change stays on the page after the call; readSections later uses that page id to find
     * the matching page.
     */
    private void write(JsonWriter jsonWriter, PageRawStrokes pageRawStrokes) throws IOException {
        if (pageRawStrokes == null)
            return;

        if (pageRawStrokes.mPageRecognitionResult != null) {
            jsonWriter.beginObject();
            jsonWriter.name("recognitionResult");
            pageRawStrokes.mPageRecognitionResult.setPageId(pageRawStrokes.mPageId);
            pageRawStrokes.mPageRecognitionResult.setVersion(mVersion);
            mGson.toJson(pageRawStrokes.mPageRecognitionResult, PageRecognitionResult.class, jsonWriter);
            jsonWriter.endObject();
        }
    }

    /**
     * Writes one field as an object with short keys, in the shape readRecognizedField reads. The
     * "fr" object and the "fw" array are always written, possibly empty, and "ver" comes from the
     * serializer rather than the field. readRecognizedField skips "ver" and accepts several keys
     * this method never writes, such as wordSugg and sugg.
     */
    private void writeRecognizedField(JsonWriter jsonWriter, RecognizedField recognizedField) throws IOException {
        if (recognizedField == null)
            return;

        jsonWriter.beginObject()
                .name("fid").value(recognizedField.getFieldId()) // int
                .name("ft").value(recognizedField.getRecognizedText()) // String, nullable
                .name("fr").beginObject(); // RectF, nullable

        writeFieldRect(jsonWriter, recognizedField.getFieldPdfRect());

        jsonWriter.endObject();

        jsonWriter.name("fw");
        jsonWriter.beginArray();
        writeFieldRecognizedWords(jsonWriter, recognizedField.getWords()); // List<RecognizedWord>, nullable
        jsonWriter.endArray();

        jsonWriter.name("rid").value(recognizedField.getFieldRowId()); // String, nullable
        jsonWriter.name("ecf").value(recognizedField.isErrorCompensated()); // boolean
        jsonWriter.name("dbuid").value(recognizedField.getDbUniqueId()); // int
        jsonWriter.name("dgid").value(recognizedField.getDatagramId()); // String, nullable
        jsonWriter.name("dguid").value(recognizedField.getDatagramUniqueId()); // int
        jsonWriter.name("ect").value(recognizedField.getErrorCompensatedText()); // String, nullable
        jsonWriter.name("err").value(recognizedField.getErrorFlag()); // boolean
        jsonWriter.name("if").value(recognizedField.getInputFormat()); // String, nullable
        jsonWriter.name("laid").value(recognizedField.getLastActionId()); // int
        jsonWriter.name("of").value(recognizedField.getOutputFormat()); // String, nullable
        jsonWriter.name("rv").value(recognizedField.getRelevanceValue()); // int
        jsonWriter.name("rrv").value(recognizedField.getReverseRelevanceValue()); // int
        jsonWriter.name("ecv").value(recognizedField.getErrorCompensatedValue()); // String, nullable
        jsonWriter.name("ecds").value(recognizedField.getDictionaryReferenceId()); // String, nullable
        jsonWriter.name("ecdt").value(recognizedField.getDigitalText()); // String, nullable
        jsonWriter.name("ecsv").value(recognizedField.getShortValue()); // String, nullable
        jsonWriter.name("emsg").value(recognizedField.getErrorMessage()); // String, nullable
        jsonWriter.name("organId").value(recognizedField.getOrganId());
        // The document's version from mVersion, not a value stored on the field.
        jsonWriter.name("ver").value(mVersion);

        jsonWriter.name("svr").value(recognizedField.getSeverity());
        jsonWriter.name("prn").value(recognizedField.getPresence());
        jsonWriter.name("cmn").value(recognizedField.getComment());
        jsonWriter.name("hdbid").value(recognizedField.getHisDbUniqueId());
        jsonWriter.name("hpdbid").value(recognizedField.getHisDbParentUniqueId());
        jsonWriter.name("dgGroupId").value(recognizedField.getDgGroupId());
        jsonWriter.name("subecdref").value(recognizedField.getSubFieldDictionaryReferenceId());

        jsonWriter.name("doPath").value(recognizedField.getDictionaryObjectPath());

        jsonWriter.endObject();
    }

    /**
     * Writes only the four coordinate names into an object the caller has already opened and will
     * close; a null rect writes nothing.
     */
    private void writeFieldRect(JsonWriter jsonWriter, RectF rect) throws IOException {
        if (rect == null)
            return;

        jsonWriter.name("bottom").value(rect.bottom);
        jsonWriter.name("left").value(rect.left);
        jsonWriter.name("right").value(rect.right);
        jsonWriter.name("top").value(rect.top);
    }

    /**
     * A null or empty list writes nothing, leaving the caller's "fw" array empty;
     * readRecognizedWords then returns null for it.
     */
    private void writeFieldRecognizedWords(JsonWriter jsonWriter, List<RecognizedWord> recognizedWords) throws IOException {
        if (recognizedWords == null || recognizedWords.size() == 0)
            return;

        for (RecognizedWord word :
                recognizedWords) {
            writeFieldRecognizedWord(jsonWriter, word);
        }
    }

    /**
     * Skips null words and words that are empty after trimming, such as "  ", so "fw" can hold
     * fewer entries than getWords() returned. "wb" is always an object, possibly empty, and "wc"
     * is always an array; empty candidate strings are dropped.
     */
    private void writeFieldRecognizedWord(JsonWriter jsonWriter, RecognizedWord recognizedWord) throws IOException {
        if (recognizedWord == null)
            return;

        String w = recognizedWord.getWord();
        if (w == null)
            return;

        if (TextUtils.isEmpty(w.trim()))
            return;

        jsonWriter.beginObject()
                .name("w").value(w)
                .name("wb").beginObject();

        writeFieldRect(jsonWriter, recognizedWord.getWordPdfBounds());

        jsonWriter.endObject();

        jsonWriter.name("wc").beginArray();

        String words[] = recognizedWord.getCandidates();

        if (words != null && words.length > 0) {
            for (String word : words) {
                if (TextUtils.isEmpty(word))
                    continue;

                jsonWriter.value(word);
            }
        }
        jsonWriter.endArray();

        jsonWriter.endObject();
    }

    /**
     * Null or empty input does nothing. Otherwise it reverses encode: Base64 decoding,
     * Util.decompress, then fromJson on the flat layout. Only IOExceptions are wrapped in
     * SmartPenException, and any other exception propagates unchanged.
     */
    public void decode(String encodedInkFormat, PageHandler pageHandler) {
        if (encodedInkFormat == null || encodedInkFormat.isEmpty())
            return;

        try {
            String json = Util.decompress(Base64.decode(encodedInkFormat, Base64.DEFAULT));

            fromJson(json, pageHandler);
        } catch (IOException ex) {
            throw new SmartPenException("Can't read the inkFormat. Reason: " + ex.getLocalizedMessage() + " / Check stacktrace in the console.", ex);
        }
    }

    /**
     * Same decoding steps as decode, but it parses the wrapped layout through
     * fromClinicalDataJson, so the pages are filled only from the "pdfForm" object.
     */
    public void decodeClinicalData(String encodedInkFormat, PageHandler pageHandler) {
        if (encodedInkFormat == null || encodedInkFormat.isEmpty())
            return;

        try {
            String json = Util.decompress(Base64.decode(encodedInkFormat, Base64.DEFAULT));

            fromClinicalDataJson(json, pageHandler);
        } catch (IOException ex) {
            throw new SmartPenException("Can't read the inkFormat. Reason: " + ex.getLocalizedMessage() + " / Check stacktrace in the console.", ex);
        }
    }

    /**
     * Turns the string into UTF-8 bytes and reads it back through a JsonReader that the try block
     * closes. UnsupportedEncodingException is a subclass of IOException, so it is caught first;
     * both are printed and wrapped.
     */
    public void fromJson(String json, PageHandler pageHandler) {
        try (JsonReader jsonReader =
                     new JsonReader(new InputStreamReader(new ByteArrayInputStream(json.getBytes("UTF-8")),
                             "UTF-8"))) {
            fromJson(jsonReader, pageHandler);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new SmartPenException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new SmartPenException(e);
        }
    }

    /**
     * Reads a flat document in any key order and overwrites each header field as its key appears.
     * Keys missing from the document leave the old value, and unknown keys, "lat" and "ver" among
     * them, are skipped. The type fallbacks apply here: "ft":"x" sets mFormType to -1 through
     * readInt, and "appName":null sets mAppName to "" through readString.
     */
    public void fromJson(JsonReader jsonReader, PageHandler pageHandler) throws IOException {
        if (mGson == null)
            createGson();

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            String token = jsonReader.nextName();

            switch (token) {
                case "appName":
                    mAppName = readString(jsonReader);
                    break;

                case "appVer":
                    mAppVersion = readString(jsonReader);
                    break;

                case "fsname":
                    mFormShortName = readString(jsonReader);
                    break;

                case "deviceTypeId":
                    mDeviceTypeId = readInt(jsonReader);
                    break;

                case "createdAt":
                    // Read as a long because millisecond times exceed int range; a value that is
                    // not a number is skipped and the previous mCreatedAt is kept.
                    if (jsonReader.peek() == JsonToken.NUMBER) {
                        mCreatedAt = jsonReader.nextLong();
                    } else {
                        jsonReader.skipValue();
                    }
                    break;

                case "ft":
                    mFormType = readInt(jsonReader);
                    break;

                case "fsec":
                    mFormSecurity = readInt(jsonReader);
                    break;

                case "laid":
                    mLastActionId = readInt(jsonReader);
                    break;

                // Pages are filled straight from the stream, so a document may place "sections"
                // before or after the header keys.
                case "sections":
                    readSections(jsonReader, pageHandler);
                    break;

                default:
                    jsonReader.skipValue();
                    break;
            }

        }

        jsonReader.endObject();
    }

    /**
     * The "pdfForm" key matches in any letter case. A document without that key runs through to
     * the end without changing any page or header field.
     */
    public void fromClinicalDataJson(String json, PageHandler pageHandler) {
        try (JsonReader jsonReader =
                     new JsonReader(new InputStreamReader(new ByteArrayInputStream(json.getBytes("UTF-8")),
                             "UTF-8"))) {
            if (mGson == null)
                createGson();
            jsonReader.beginObject();

            // Every key is examined and only "pdfForm" is read. This reads the wrapped layout
            // written when pdfFormId > 0; sibling keys such as "pdfFormId" are skipped.
            while (jsonReader.hasNext()) {
                String type = jsonReader.nextName();

                if (type.equalsIgnoreCase("pdfForm")) {
                    fromJson(jsonReader, pageHandler);
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new SmartPenException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new SmartPenException(e);
        }
    }

    /**
     * Each section object may hold a "recognitionResult", which Gson turns into a
     * PageRecognitionResult and findPage matches to a page by its page id. A result with no
     * matching page is dropped. When two sections carry the same page id, the later one replaces
     * the earlier. buildLookup runs on the result before the page receives it.
     */
    private void readSections(JsonReader jsonReader, PageHandler pageHandler) throws IOException {
        jsonReader.beginArray();

        while (jsonReader.hasNext()) {
            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                String token = jsonReader.nextName();

                switch (token) {
                    case "recognitionResult":
                        PageRecognitionResult pageRecognitionResult = mGson.fromJson(jsonReader, PageRecognitionResult.class);

                        if (pageRecognitionResult != null) {
                            PageRawStrokes pageRawStrokes = pageHandler.findPage(pageRecognitionResult.getPageId());

                            if (pageRawStrokes != null) {
                                pageRecognitionResult.buildLookup();
                                pageRawStrokes.mPageRecognitionResult = pageRecognitionResult;
                            }
                        }
                        break;

                    default:
                        jsonReader.skipValue();
                        break;
                }
            }

            jsonReader.endObject();
        }

        jsonReader.endArray();
    }

    /**
     * Reads the document written by toJson(JsonWriter, RecognizedField, int) and ignores its
     * header keys. It returns null when there is no "sections" key.
     */
    public RecognizedField readFieldRecognitionResult(JsonReader jsonReader) throws IOException {
        RecognizedField result = null;
        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            String token = jsonReader.nextName();

            switch (token) {
                case "sections":
                    result = readFieldRecognitionResultSections(jsonReader);
                    break;

                default:
                    jsonReader.skipValue();
                    break;
            }

        }

        jsonReader.endObject();

        return result;
    }

    /**
     * Descends through sections, then recognitionResult, then rfs. Each "rfs" array must hold
     * exactly one field object, as the writer produces for a non-null field, because only one
     * object is read between beginArray and endArray. With several sections, the field from the
     * last one is returned.
     */
    private RecognizedField readFieldRecognitionResultSections(JsonReader jsonReader) throws IOException {
        RecognizedField result = null;

        jsonReader.beginArray();

        while (jsonReader.hasNext()) {
            jsonReader.beginObject();

            while (jsonReader.hasNext()) {
                String token = jsonReader.nextName();

                switch (token) {
                    case "recognitionResult":
                        jsonReader.beginObject();
                        while (jsonReader.hasNext()) {
                            token = jsonReader.nextName();

                            switch (token) {
                                case "rfs":
                                    jsonReader.beginArray();
                                    RecognizedField recognizedField = readRecognizedField(jsonReader);
                                    if (recognizedField != null) {
                                        result = recognizedField;
                                    }
                                    jsonReader.endArray();

                                    break;

                                default:
                                    jsonReader.skipValue();
                                    break;
                            }
                        }
                        jsonReader.endObject();
                        break;

                    default:
                        jsonReader.skipValue();
                        break;
                }
            }

            jsonReader.endObject();
        }

        jsonReader.endArray();

        return result;
    }

    /**
     * Always returns a new RecognizedField. Keys that are missing keep RecognizedField's defaults,
     * and unknown keys, including the "ver" written by writeRecognizedField, are skipped. A value
     * of the wrong JSON type becomes -1, "", false or 0 through the read helpers.
     */
    private RecognizedField readRecognizedField(JsonReader jsonReader) throws IOException {
        RecognizedField recognizedField = new RecognizedField();

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            String token = jsonReader.nextName();

            switch (token) {
                case "fid":
                    recognizedField.setFieldId(readInt(jsonReader));
                    break;

                case "ft":
                    String str = readString(jsonReader);
                    recognizedField.setRecognizedText(str);
                    break;

                // readFieldRect never returns null, so an empty "fr":{} sets a zero rect rather
                // than leaving the field without one.
                case "fr":
                    RectF rectF = readFieldRect(jsonReader);
                    recognizedField.setFieldPdfRect(rectF);
                    break;

                // An empty "fw" array gives null here, so a field written with no words reads back
                // with a null word list.
                case "fw":
                    List<RecognizedWord> ww = readRecognizedWords(jsonReader);
                    recognizedField.setRecognizedWords(ww);
                    break;

                case "rid":
                    String rid = readString(jsonReader);
                    recognizedField.setFieldRowId(rid);
                    break;

                case "ecf":
                    boolean ecf = readBoolean(jsonReader);
                    recognizedField.setErrorCompensated(ecf);
                    break;

                case "dbuid":
                    int dbuid = readInt(jsonReader);
                    recognizedField.setDbUniqueId(dbuid);
                    break;

                case "dgid":
                    String dgId = readString(jsonReader);
                    recognizedField.setDatagramId(dgId);
                    break;

                case "dguid":
                    int dguid = readInt(jsonReader);
                    recognizedField.setDatagramUniqueId(dguid);
                    break;

                case "ect":
                    String ect = readString(jsonReader);
                    recognizedField.setErrorCompensatedText(ect);
                    break;

                case "err":
                    boolean err = readBoolean(jsonReader);
                    recognizedField.setErrorFlag(err);
                    break;

                case "if":
                    String iff = readString(jsonReader);
                    recognizedField.setInputFormat(iff);
                    break;

                case "of":
                    String off = readString(jsonReader);
                    recognizedField.setOutputFormat(off);
                    break;

                case "laid":
                    int laid = readInt(jsonReader);
                    recognizedField.setLastActionId(laid);
                    break;

                case "rv":
                    int rv = readInt(jsonReader);
                    recognizedField.setRelevanceValue(rv);
                    break;

                case "rrv":
                    int rrv = readInt(jsonReader);
                    recognizedField.setReverseRelevanceValue(rrv);
                    break;

                case "ecv":
                    String ecv = readString(jsonReader);
                    recognizedField.setErrorCompensatedValue(ecv);
                    break;

                case "ecds":
                    String ecds = readString(jsonReader);
                    recognizedField.setDictionaryReferenceId(ecds);
                    break;

                case "ecdt":
                    String ecdt = readString(jsonReader);
                    recognizedField.setDigitalText(ecdt);
                    break;

                case "ecsv":
                    String ecsv = readString(jsonReader);
                    recognizedField.setShortValue(ecsv);
                    break;

                case "emsg":
                    String emsg = readString(jsonReader);
                    recognizedField.setErrorMessage(emsg);
                    break;

                case "organId":
                    int organId = readInt(jsonReader);
                    recognizedField.setOrganId(organId);
                    break;

                // Only the number of entries is kept: [{"fid":3},{}] yields two Word objects with
                // default contents, because readWordSuggestions skips every value.
                case "wordSugg":
                    List<Word> wordSuggestions = readWordSuggestions(jsonReader);
                    recognizedField.setErrorCompensatedWords(wordSuggestions);
                    break;

                case "sugg":
                    List<Suggestion> fieldSuggestions = readFieldSuggestions(jsonReader);
                    recognizedField.setSuggestions(fieldSuggestions);
                    break;
                case "dataType":
                    int dataType = readInt(jsonReader);
                    recognizedField.setDataType(dataType);
                    break;
                case "uuid":
                    String uuid = readString(jsonReader);
                    recognizedField.setUuid(uuid);
                    break;

                case "snomed":
                    String snomedCode = readString(jsonReader);
                    recognizedField.setSNOMEDCode(snomedCode);
                    break;

                case "loinc":
                    String loincCode = readString(jsonReader);
                    recognizedField.setLOINCCode(loincCode);
                    break;

                case "style":
                    String style = readString(jsonReader);
                    recognizedField.setStyle(style);
                    break;

                case "icd10":
                    String icd10Code = readString(jsonReader);
                    recognizedField.setICD10Code(icd10Code);
                    break;
                case "flUrn":
                    String formUrn = readString(jsonReader);
                    recognizedField.setFormUrn(formUrn);
                    break;

                case "dlocId":
                    int dlocId = readInt(jsonReader);
                    recognizedField.setDataLocation(dlocId);
                    break;
                case "unitId":
                    int unitId = readInt(jsonReader);
                    recognizedField.setUnitId(unitId);
                    break;

                case "svr":
                    recognizedField.setSeverity(readInt(jsonReader));
                    break;

                case "prn":
                    recognizedField.setPresence(readInt(jsonReader));
                    break;

                case "cmn":
                    recognizedField.setComment(readString(jsonReader));
                    break;

                case "hisCode":
                    recognizedField.setHISCode(readString(jsonReader));
                    break;

                case "hdbid":
                    recognizedField.setHisDbUniqueId(readString(jsonReader));
                    break;

                case "hpdbid":
                    recognizedField.setHisDbParentUniqueId(readString(jsonReader));
                    break;

                case "dgGroupId":
                    recognizedField.setDgGroupId(readInt(jsonReader));
                    break;

                case "subecdref":
                    recognizedField.setSubFieldDictionaryReferenceId(readString(jsonReader));
                    break;
                case "subdgid":
                    recognizedField.setSubFieldDatagramId(readString(jsonReader));
                    break;

                case "doCode":
                    recognizedField.setDictionaryObjectCode(readInt(jsonReader));
                    break;
                case "doId":
                    recognizedField.setDictionaryObjectId(readInt(jsonReader));
                    break;
                case "doPath":
                    recognizedField.setDictionaryObjectPath(readString(jsonReader));
                    break;

                default:
                    jsonReader.skipValue();
                    break;
            }
        }

        jsonReader.endObject();

        return recognizedField;
    }

    /**
     * Returns null for an empty array instead of an empty list. Each array entry becomes one
     * Suggestion, in array order, and is added to the list before its keys are read. Unknown keys
     * are skipped.
     */
    private List<Suggestion> readFieldSuggestions(JsonReader jsonReader) throws IOException {

        List<Suggestion> result = null;
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            if (result == null) {
                result = new ArrayList<>();
            }
            Suggestion suggestion = new Suggestion();
            result.add(suggestion);

            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String token = jsonReader.nextName();

                switch (token) {
                    case "uid":
                        suggestion.uniqueId = readInt(jsonReader);
                        break;
                    case "sugt":
                        suggestion.suggestion = readString(jsonReader);
                        break;
                    case "rv":
                        suggestion.relevanceValue = readInt(jsonReader);
                        break;
                    case "rrv":
                        suggestion.reverseRelevanceValue = readInt(jsonReader);
                        break;
                    case "aijson":
                        suggestion.aiJson = readString(jsonReader);
                        break;
                    case "dgid":
                        suggestion.datagramId = readString(jsonReader);
                        break;
                    case "style":
                        suggestion.style = readString(jsonReader);
                        break;
                    case "snomed":
                        suggestion.snomedCode = readString(jsonReader);
                        break;
                    case "loinc":
                        suggestion.loinc = readString(jsonReader);
                        break;
                    case "icd10":
                        suggestion.icd10Code = readString(jsonReader);
                        break;
                    case "ssugt":
                        suggestion.shortCode = readString(jsonReader);
                        break;
                    case "hisCode":
                        suggestion.hisCode = readString(jsonReader);
                        break;
                    case "otypeid":
                        suggestion.objectTypeId = readInt(jsonReader);
                        break;
                    case "oid":
                        suggestion.objectId = readInt(jsonReader);
                        break;

                    default:
                        jsonReader.skipValue();
                        break;
                }

            }

            jsonReader.endObject();
        }


        jsonReader.endArray();

        return result;
    }

    /**
     * Always returns a new RectF. A coordinate that is missing or not a number stays 0, and values
     * are read as double and narrowed to float.
     */
    private RectF readFieldRect(JsonReader jsonReader) throws IOException {
        RectF result = new RectF();

        jsonReader.beginObject();

        while (jsonReader.hasNext()) {
            String token = jsonReader.nextName();

            switch (token) {
                case "bottom":
                    result.bottom = (float) readDouble(jsonReader);
                    break;

                case "left":
                    result.left = (float) readDouble(jsonReader);
                    break;

                case "right":
                    result.right = (float) readDouble(jsonReader);
                    break;

                case "top":
                    result.top = (float) readDouble(jsonReader);
                    break;

                default:
                    jsonReader.skipValue();
                    break;
            }
        }

        jsonReader.endObject();

        return result;
    }

    /**
     * Returns null for an empty array. Each entry becomes a RecognizedWord even if it lacks "w",
     * so a word object with only bounds still appears in the list.
     */
    private List<RecognizedWord> readRecognizedWords(JsonReader jsonReader) throws IOException {
        List<RecognizedWord> result = null;

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            if (result == null)
                result = new ArrayList<>();

            RecognizedWord recognizedWord = new RecognizedWord();
            result.add(recognizedWord);

            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String token = jsonReader.nextName();

                switch (token) {
                    case "w":
                        String w = readString(jsonReader);
                        recognizedWord.setWord(w);
                        break;

                    case "wb":
                        RectF rect = readFieldRect(jsonReader);
                        if (rect != null) {
                            recognizedWord.setWordPdfBounds(rect);
                        }
                        break;

                    case "wc":
                        recognizedWord.setCandidates(readStringArray(jsonReader));
                        break;

                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
        }

        jsonReader.endArray();

        return result;
    }

    /**
     * Mirrors readRecognizedWords but only counts entries: an empty array gives null, and
     * otherwise the result holds one default Word per object.
     */
    private List<Word> readWordSuggestions(JsonReader jsonReader) throws IOException {
        List<Word> result = null;

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            if (result == null)
                result = new ArrayList<>();

            Word word = new Word();
            result.add(word);

            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String token = jsonReader.nextName();

                // Word contents are not read; every value, "fid" included, is skipped.
                switch (token) {
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
        }

        jsonReader.endArray();

        return result;
    }

    /**
     * An empty result becomes null, so the "wc":[] that the writer emits when no candidates
     * survive reads back as null candidates rather than an empty array.
     */
    private String[] readStringArray(JsonReader jsonReader) throws IOException {
        String[] result;

        List<String> sl = readStringList(jsonReader);
        if (sl.size() == 0) {
            result = null;
        } else {
            result = sl.toArray(new String[0]);
        }

        return result;
    }

    /**
     * Entries that are not strings become "" through readString and are then dropped with the
     * empty strings; for example ["a",5,"","b"] yields ["a","b"].
     */
    private List<String> readStringList(JsonReader jsonReader) throws IOException {
        List<String> result = new ArrayList<String>();

        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            String s = readString(jsonReader);
            if (!TextUtils.isEmpty(s)) {
                // Store
                result.add(s);
            }
        }
        jsonReader.endArray();

        return result;
    }

    /**
     * Any token that is not a string, JSON null included, is skipped and gives "". So a null text
     * written by writeRecognizedField, which JsonWriter emits as null, reads back as "" rather
     * than null.
     */
    public static String readString(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.STRING)
            return jsonReader.nextString();

        jsonReader.skipValue();
        return "";
    }

    /**
     * Non-numbers give -1, which cannot be told apart from a stored -1. JsonReader.nextInt throws
     * NumberFormatException for a number that is fractional or outside int range, such as 1.5.
     */
    public static int readInt(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NUMBER) {
            return jsonReader.nextInt();
        } else {
            jsonReader.skipValue();
        }
        return -1;
    }

    /**
     * Non-numbers are skipped and give 0.0, which is why missing or malformed rect coordinates end
     * up at 0.
     */
    private double readDouble(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NUMBER) {
            return jsonReader.nextDouble();
        } else {
            jsonReader.skipValue();
        }
        return 0d;
    }

    /**
     * Non-booleans, including the strings "true" and "false", are skipped and give false.
     */
    private boolean readBoolean(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.BOOLEAN) {
            return jsonReader.nextBoolean();
        } else {
            jsonReader.skipValue();
        }
        return false;
    }


    /**
     * Builds the single Gson this instance uses for page results, whole forms and drugs; Date
     * values go through DateTypeAdapter, and the builder also gets a date pattern.
     */
    private void createGson() {
        mGson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
    }

    /**
     * Writes one field wrapped in the full header and a single section: {header...,
     * "sections":[{"recognitionResult":{"rfs":[field],"ver":v,"rpid":pageId}}]}.
     * readFieldRecognitionResult reads this shape and skips "ver" and "rpid". A null field leaves
     * "rfs" empty. It does not use Gson, so it does not create it.
     */
    public void toJson(JsonWriter jsonWriter, RecognizedField recognizedField, int pageId) throws IOException {
        jsonWriter.beginObject()
                .name("appName").value(mAppName)
                .name("appVer").value(mAppVersion)
                .name("deviceTypeId").value(mDeviceTypeId)
                .name("createdAt").value(mCreatedAt)
                .name("ft").value(mFormType)
                .name("fsec").value(mFormSecurity)
                .name("fsname").value(mFormShortName)
                .name("laid").value(mLastActionId)
                .name("ver").value(mVersion)
                .name("lat").value(mLastActionTime);

        jsonWriter.name("sections").beginArray().beginObject();
        jsonWriter.name("recognitionResult").beginObject();
        jsonWriter.name("rfs").beginArray();
        writeRecognizedField(jsonWriter, recognizedField);
        jsonWriter.endArray();
        jsonWriter.name("ver").value(mVersion);
        jsonWriter.name("rpid").value(pageId);
        jsonWriter.endObject().endObject().endArray().endObject();
    }

    /**
     * Builds the object that toJson(FormRecognitionResult) serializes. It adds one section per
     * page entry, including null pages and pages without a result, whose sections keep a null
     * result, so section positions line up with the page list. It sets the page id on each page's
     * result object but changes none of the serializer's header fields. createdAt and
     * lastActionTime come from two separate clock reads and can differ by a millisecond.
     */
    public FormRecognitionResult buildFormRecognitionResult(String appName, String appVersion, int deviceTypeId,
                                                            String formShortName, int formSecurity, int formType,
                                                            PageHandler pageHandler) {
        FormRecognitionResult formRecognitionResult = new FormRecognitionResult();
        formRecognitionResult.appName = appName;
        formRecognitionResult.appVersion = appVersion;
        formRecognitionResult.deviceTypeId = deviceTypeId;
        formRecognitionResult.createdAt = System.currentTimeMillis();
        formRecognitionResult.lastActionTime = System.currentTimeMillis();
        formRecognitionResult.formShortName = formShortName;
        formRecognitionResult.formSecurity = formSecurity;
        formRecognitionResult.formType = formType;
        formRecognitionResult.pageRecognitionResults = new ArrayList<>();

        for (PageRawStrokes pageRawStrokes : pageHandler.mPageRawStrokes) {
            FormRecognitionResultSection section = new FormRecognitionResultSection();
            formRecognitionResult.pageRecognitionResults.add(section);

            if (pageRawStrokes != null && pageRawStrokes.mPageRecognitionResult != null) {
                pageRawStrokes.mPageRecognitionResult.setPageId(pageRawStrokes.mPageId);
                section.pageRecognitionResult = pageRawStrokes.mPageRecognitionResult;
            }
        }

        return formRecognitionResult;
    }

    /**
     * Same layout as the int overload, except that a non-null extra turns on the "pdfForm"
     * wrapper. The extra's top-level properties are then written as siblings of "pdfForm". For
     * example, an extra whose only field is an int pdfFormId set to 7 produces the same shape as
     * toJson(writer, handler, 7).
     */
    public <T> void toJson(JsonWriter jsonWriter, PageHandler pageHandler, T extra) throws IOException {
        if (mGson == null)
            createGson();

        jsonWriter.beginObject();
        if (extra != null) {
            jsonWriter.name("pdfForm").beginObject();
        }

        jsonWriter.name("appName").value(mAppName)
                .name("appVer").value(mAppVersion)
                .name("deviceTypeId").value(mDeviceTypeId)
                .name("createdAt").value(mCreatedAt)
                .name("ft").value(mFormType)
                .name("fsec").value(mFormSecurity)
                .name("fsname").value(mFormShortName)
                .name("laid").value(mLastActionId)
                .name("lat").value(mLastActionTime)
                .name("ver").value(mVersion)
                .name("sections").beginArray();

        for (PageRawStrokes pageRawStrokes : pageHandler.mPageRawStrokes) {
            write(jsonWriter, pageRawStrokes);
        }

        jsonWriter.endArray();
        if (extra != null) {
            jsonWriter.endObject();

            // The extra object's properties are written next to "pdfForm".
            JsonTreeWriter treeWriter = new JsonTreeWriter();
            // The extra is first serialized into an in-memory JsonElement tree so its top-level
            // properties can be copied one by one. getAsJsonObject throws IllegalStateException if
            // the extra serializes to something other than an object, such as a plain String.
            mGson.toJson(extra, extra.getClass(), treeWriter);
            for (Map.Entry<String, JsonElement> entry : treeWriter.get().getAsJsonObject().entrySet()) {
                jsonWriter.name(entry.getKey());
                TypeAdapters.JSON_ELEMENT.write(jsonWriter, entry.getValue());
            }
        }
        jsonWriter.endObject();
    }

    /**
     * String form of the generic overload, built the same way as the int variant; closing the
     * writer flushes it before the bytes are read.
     */
    public <T> String toJson(PageHandler pageHandler, T extra) {
        try {
            ByteArrayOutputStream sos = new ByteArrayOutputStream();
            JsonWriter jsonWriter = new JsonWriter(new OutputStreamWriter(sos, StandardCharsets.UTF_8));
            toJson(jsonWriter, pageHandler, extra);
            jsonWriter.close();

            return sos.toString("UTF-8");
        } catch (IOException e) {
            throw new SmartPenException(e.getMessage(), e);
        }
    }

    /**
     * Walks only the fields the object's own class declares, not inherited ones, making each
     * accessible. An IllegalAccessException on a field is logged and that field is skipped.
     */
    private <T> void writeClassFields(JsonWriter jsonWriter, T object) throws IOException {
        for (Field field : object.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            try {
                if (field.getType() == Integer.class) {
                    int value = field.getInt(object);
                    jsonWriter.name(field.getName());
                    jsonWriter.value(value);
                } else if (field.getType() == String.class) {
                    String value = (String) field.get(object);
                    jsonWriter.name(field.getName());
                    jsonWriter.value(value);
                } else if (Collection.class.isAssignableFrom(field.getType())) {
                    jsonWriter.beginArray();
                    jsonWriter.name(field.getName());
                    writeClassFields(jsonWriter, field.get(object));
                    jsonWriter.endArray();
                }
            } catch (IllegalAccessException e) {
                Log.e(TAG, "could not get : " + field.getName(), e);
            }
        }
    }

    /**
     * diList must not be null, because it is iterated directly; each instance goes through
     * saveDatagramInstanceDrugJson.
     */
    public void saveDgInstanceDrug(List<DatagramInstance> diList) {
        if (mGson == null)
            createGson();

        for (DatagramInstance di :
                diList) {
            saveDatagramInstanceDrugJson(di);
        }
    }

    /**
     * Single-instance form of the list method, with the same filtering.
     */
    public void saveDgInstanceDrug(DatagramInstance di) {
        if (mGson == null)
            createGson();

        saveDatagramInstanceDrugJson(di);
    }

    // Stores the drug only for new instances or those with client action 1 or 2.
    private void saveDatagramInstanceDrugJson(DatagramInstance di) {
        if (di == null)
            return;

        if(di.isDeleted() == true)
            return;

        // For example, an existing instance with lastClientActionId 3 is left untouched, while one
        // with 1 or 2, or any new instance, goes on to store its drug.
        if (di.isNewDatagramInstance() == false && di.lastClientActionId != 2 && di.lastClientActionId != 1)
            return;

        if (di.drug == null)
            return;

        // The drug is stored as Base64 of compressed JSON in mAdditionInfoJson, the form
        // readDatagramInstanceAIJson reverses.
        String json = mGson.toJson(di.drug, Drug.class);

        // An IOException from compression is swallowed, leaving mAdditionInfoJson with whatever it
        // held before.
        try {
            byte[] compressedAIJson = Util.compress(json);
            di.mAdditionInfoJson = Base64.encodeToString(compressedAIJson, Base64.DEFAULT);
        } catch (IOException ie) {

        }
    }

    /**
     * Null or empty lists do nothing. Only instances that are not deleted, have stored text and do
     * not already hold a drug are decoded, so a drug already in memory is never replaced.
     */
    public void loadDgInstanceDrug(List<DatagramInstance> diList) {
        if (diList == null || diList.isEmpty()) {
            return;
        }

        if (mGson == null)
            createGson();

        for (DatagramInstance di :
                diList) {
            if (di != null && di.isDeleted() == false && TextUtils.isEmpty(di.mAdditionInfoJson) == false && di.drug == null)
                readDatagramInstanceAIJson(di);
        }
    }

    /**
     * Reverses saveDatagramInstanceDrugJson: Base64 decoding, Util.decompress, then Gson into a
     * Drug. It does no filtering of its own. An empty decompressed string leaves di.drug as it
     * was, and an IOException is swallowed with the same result.
     */
    public void readDatagramInstanceAIJson(DatagramInstance di) {
        if (mGson == null)
            createGson();

        try {
            String json = Util.decompress(Base64.decode(di.mAdditionInfoJson, Base64.DEFAULT));
            if (TextUtils.isEmpty(json) == false) {
                di.drug = mGson.fromJson(json, Drug.class);
            }
        } catch (IOException ie) {

        }
    }



}
