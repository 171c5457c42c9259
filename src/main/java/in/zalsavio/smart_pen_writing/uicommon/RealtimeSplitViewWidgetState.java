/*
 * Persists and restores the state of a realtime split view widget as a datagram stored on a
 * recognized field. Saving gathers three things into one JSON object: the handwriting word spans
 * and the embedded suggestion spans of an Editable, the cached widget instances, and the
 * auto-format flag. That JSON is compressed and Base64-encoded. Loading decodes it, reads it
 * through gzip and a streaming JsonReader, reattaches the spans, refills the widget map and starts
 * the id generator at the highest restored id. The widget map is shared state:
 * createWidgetInstance fills it while editing, save writes it and load refills it.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Base64;

import androidx.collection.SimpleArrayMap;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;

import in.zalsavio.handwriting.recognition.base.JiixDefinitions;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.SuggestionEmbedding;
import in.zalsavio.videocon.restclient.model.SuggestionVariableSpan;
import in.zalsavio.videocon.restclient.model.WidgetDefinition;
import in.zalsavio.videocon.restclient.util.IdGenerator;
import in.zalsavio.videocon.restclient.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

class RealtimeSplitViewWidgetState {

    static final String TAG = RealtimeSplitViewWidgetState.class.getSimpleName();
    /**
     * Save and load both use this datagram path, so changing it hides state that was saved
     * earlier.
     */
    static final String STATE_DG_PATH = "w/rtcsvw/st";
    /**
     * loadStateJson matches keys by these exact names and skips any key it does not know, so
     * renaming a key makes older saved state lose that part.
     */
    static final String KEY_SPANS = "spans";
    static final String KEY_WIDGET_INSTANCES = "wi";
    static final String KEY_AUTO_FORMAT = "af";

    /**
     * Holds widget instances keyed by unique id. Entries come from createWidgetInstance,
     * readWidgetInstances and copy, and every non-null entry is written on save.
     */
    private final SimpleArrayMap<Integer, WidgetInstance> mWidgetFieldHolderMap = new SimpleArrayMap<>();
    boolean mAutoFormatText;

    /**
     * When the field is null, or buildStateJson returns null, no datagram is added.
     */
    public void save(RecognizedField fieldInstance, Editable spannable) {
        String datagramValue = buildStateJson(spannable);
        if (datagramValue != null && fieldInstance != null) {
            fieldInstance.addDatagramInstance(STATE_DG_PATH, datagramValue);
        }
    }

    String buildStateJson(Editable spannable) {
        if (spannable == null) {
            return null;
        }
        // Only these two span types are kept; the plain text and any other spans are not part of
        // the state.
        JiixDefinitions.Word[] wordSpans = spannable.getSpans(0, spannable.length(), JiixDefinitions.Word.class);
        SuggestionVariableSpan[] suggestionSpans = spannable.getSpans(0, spannable.length(), SuggestionVariableSpan.class);
        // If neither span type is present, the whole state is dropped, including the widget
        // instances and the auto-format flag.
        if ((wordSpans == null || wordSpans.length == 0) && (suggestionSpans == null || suggestionSpans.length == 0)) {
            return null;
        }
        // One State object is reused for every span, and its fields are overwritten before each
        // serialization.
        State state = new State();
        Gson gson = new Gson();

        // The JSON is built by hand so that one spans array can hold both kinds of span, giving
        // {"spans" : [...],"wi" : [...],"af": false}.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        stringBuilder.append("\"").append(KEY_SPANS).append("\" : [");
        int length = saveJiixSpans(wordSpans, state, stringBuilder, gson, spannable);
        // The value returned for the word spans tells the suggestion pass whether its first entry
        // needs a leading comma.
        saveSuggestionSpans(suggestionSpans, state, stringBuilder, gson, spannable, length);
        stringBuilder.append("],");
        stringBuilder.append("\"").append(KEY_WIDGET_INSTANCES).append("\" : [");
        saveWidgetInstances(stringBuilder, gson);
        stringBuilder.append("],");
        stringBuilder.append("\"").append(KEY_AUTO_FORMAT).append("\": ")
                .append(mAutoFormatText ? "true" : "false")
                .append("}");

        String dgValue = stringBuilder.toString();
        // loadStateJson reverses this by decoding Base64 and reading through a GZIPInputStream. A
        // compression failure returns null, so nothing is saved.
        try {
            byte[] bytes = in.zalsavio.smartpen.base.Util.compress(dgValue);
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Appends one JSON object per non-null word span, separated by commas. Returns the length of
     * the last separator: 1 if anything was written, 0 otherwise. For example, three spans leave
     * the prefix as "," and return 1.
     */
    int saveJiixSpans(JiixDefinitions.Word[] spans, State state,
                              StringBuilder stringBuilder, Gson gson,
                              Editable spannable) {
        int length = 0;
        if (spans != null && spans.length != 0) {
            String prefix = "";
            for (JiixDefinitions.Word span : spans) {
                if (span == null) {
                    continue;
                }
                state.start = spannable.getSpanStart(span);
                state.end = spannable.getSpanEnd(span);
                state.word = span;
                stringBuilder.append(prefix);
                stringBuilder.append(gson.toJson(state));
                prefix = ",";
            }
            length = prefix.length();
        }
        return length;
    }

    /**
     * Continues the same array after the word spans; a positive length makes the first object here
     * start with a comma. Spans without an embedding are skipped.
     */
    int saveSuggestionSpans(SuggestionVariableSpan[] spans, State state,
                                       StringBuilder stringBuilder, Gson gson,
                                       Editable spannable, int length) {
        if (spans != null && spans.length != 0) {
            String prefix = "";
            if (length > 0) {
                prefix = ",";
            }
            // Clearing word stops the reused State from carrying the last word into suggestion
            // entries. readSpans checks word first, so a leftover word would restore the entry as
            // a word span.
            state.word = null;
            for (SuggestionVariableSpan span : spans) {
                if (span == null || span.getEmbedding() == null) {
                    continue;
                }
                state.start = spannable.getSpanStart(span);
                state.end = spannable.getSpanEnd(span);
                state.embedding = span.getEmbedding();
                stringBuilder.append(prefix);
                stringBuilder.append(gson.toJson(state));
                prefix = ",";
            }
            length = prefix.length();
            return length;
        }
        return 0;
    }

    /**
     * Returns early when the field or its datagram is missing, and the spannable and map are then
     * left unchanged.
     */
    public void load(RecognizedField fieldInstance, Editable spannable, InlineWritingView inlineWritingView,
                     int inputMethodCode,
                     IdGenerator idGenerator) {
        if (fieldInstance == null) {
            return;
        }

        DatagramInstance datagramInstance = fieldInstance.getDatagramInstance(STATE_DG_PATH);
        if (datagramInstance == null) {
            return;
        }

        loadStateJson(datagramInstance.stringValue, spannable, inlineWritingView, inputMethodCode, idGenerator);
    }

    /**
     * Keys are read in any order. Any exception, including bad Base64 or bad gzip data, is logged
     * and swallowed, and whatever was applied before the failure stays applied.
     */
    void loadStateJson(String jsonString, Editable spannable, InlineWritingView inlineWritingView,
                       int inputMethodCode, IdGenerator idGenerator) {
        try (GZIPInputStream inputStream = in.zalsavio.smartpen.base.Util.decompressInputStream(
                Base64.decode(jsonString, Base64.DEFAULT));
             JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            Gson gson = new Gson();
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (KEY_SPANS.equals(name)) {
                    readSpans(jsonReader, gson, spannable, inlineWritingView, inputMethodCode);
                } else if (KEY_WIDGET_INSTANCES.equals(name)) {
                    readWidgetInstances(jsonReader, gson, idGenerator);
                } else if (KEY_AUTO_FORMAT.equals(name)) {
                    mAutoFormatText = jsonReader.nextBoolean();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } catch (Exception e) {
            Log.e(TAG, "loadState", e);
        }
    }

    void readSpans(JsonReader jsonReader, Gson gson, Editable spannable, InlineWritingView inlineWritingView,
                       int inputMethodCode) throws IOException {
        // A null spannable skips the whole array so the reader is positioned at the next key.
        if (spannable == null) {
            jsonReader.skipValue();
            return;
        }
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            State state = gson.fromJson(jsonReader,State.class);
            // An entry with a word becomes that Word span and registers its suggestions. An entry
            // with only an embedding becomes a new SuggestionVariableSpan tagged with
            // inputMethodCode. An entry with neither is dropped.
            if (state.word != null) {
                spannable.setSpan(state.word, state.start, state.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                inlineWritingView.addWordSuggestions(state.word);
            } else if (state.embedding != null) {
                SuggestionVariableSpan variableSpan = new SuggestionVariableSpan(inputMethodCode);
                variableSpan.setEmbedding(state.embedding);
                spannable.setSpan(variableSpan, state.start, state.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        jsonReader.endArray();
        // Once all spans are attached, the view receives a copy of the text with its spans.
        inlineWritingView.addSpannable(new SpannableStringBuilder(spannable));
    }

    /**
     * If id is already cached, returns that instance and ignores the given definition and
     * datagram. Otherwise builds a holder and a recognized field that both carry id, uses an empty
     * Datagram when none is given, and caches the result. A null definition returns null without
     * touching the map.
     */
    WidgetInstance createWidgetInstance(int id, WidgetDefinition widgetDefinition, Datagram mDatagram) {
        if (widgetDefinition == null) {
            return null;
        }
        WidgetInstance widgetInstance = mWidgetFieldHolderMap.get(id);
        if (widgetInstance != null) {
            return widgetInstance;
        }
        widgetInstance = new WidgetInstance();
        widgetInstance.uniqueId = id;
        widgetInstance.pdfFieldHolder = new PdfFieldHolder();
        widgetInstance.fieldInstance = new RecognizedField();
        widgetInstance.pdfFieldHolder.widgetId = widgetDefinition.widgetId;
        widgetInstance.pdfFieldHolder.widgetDefinition = widgetDefinition;
        widgetInstance.pdfFieldHolder.fieldId = id;
        if (mDatagram == null) {
            mDatagram = new Datagram();
        }
        widgetInstance.pdfFieldHolder.datagram = mDatagram;
        widgetInstance.fieldInstance.setFieldId(id);
        mWidgetFieldHolderMap.put(id, widgetInstance);
        return widgetInstance;
    }

    /**
     * Writes each non-null instance as a comma-separated JSON object; buildStateJson adds the
     * surrounding brackets.
     */
    void saveWidgetInstances(StringBuilder stringBuilder, Gson gson) {
        int length = mWidgetFieldHolderMap.size();
        String prefix = "";
        for (int i = 0; i < length; i++) {
            WidgetInstance widgetInstance = mWidgetFieldHolderMap.valueAt(i);
            if (widgetInstance == null) {
                continue;
            }
            stringBuilder.append(prefix);
            stringBuilder.append(gson.toJson(widgetInstance));
            prefix = ",";
        }
    }

    /**
     * Each restored instance replaces any cached entry with the same id. The id generator starts
     * at the largest id seen: ids 3 and 7 give setStart(7), and an empty array gives setStart(0).
     */
    void readWidgetInstances(JsonReader jsonReader, Gson gson, IdGenerator idGenerator) throws IOException {
        jsonReader.beginArray();
        int idToStart = 0;
        while (jsonReader.hasNext()) {
            WidgetInstance widgetInstance = gson.fromJson(jsonReader, WidgetInstance.class);
            mWidgetFieldHolderMap.put(widgetInstance.uniqueId, widgetInstance);
            idToStart = Math.max(widgetInstance.uniqueId, idToStart);
        }
        jsonReader.endArray();
        idGenerator.setStart(idToStart);
    }

    WidgetInstance getWidgetInstance(int id) {
        return mWidgetFieldHolderMap.get(id);
    }

    /**
     * Merges the other state's instances into this map, replacing entries with equal ids;
     * mAutoFormatText is not copied.
     */
    public void copy(RealtimeSplitViewWidgetState other) {
        mWidgetFieldHolderMap.putAll(other.mWidgetFieldHolderMap);
    }

    static class WidgetInstance {
        @SerializedName("uid")
        int uniqueId;
        @SerializedName("fi")
        RecognizedField fieldInstance;
        @SerializedName("fh")
        PdfFieldHolder pdfFieldHolder;
    }

    /**
     * One entry of the spans array. When written, exactly one of word or embedding is set,
     * together with the span's start and end offsets.
     */
    static class State {
        @SerializedName("w")
        JiixDefinitions.Word word;
        @SerializedName("se")
        SuggestionEmbedding embedding;
        @SerializedName("st")
        int start;
        @SerializedName("en")
        int end;
    }
}
