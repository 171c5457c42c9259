/*
 * Turns an ink document into a compact JSON string and back, using Android's JsonWriter and
 * JsonReader with the short key names declared below. The document holds app and device metadata
 * plus a list of sections; each section has a width, height, id and a PageFieldStrokes set that
 * groups strokes by field. toJson walks sections, then each field group, then each Stroke's
 * flattened points and rendering attributes. fromJson reads the same layout, and also accepts a
 * flat per-section stroke array in which every stroke becomes its own group with field id 0.
 * mSections is the shared state: createSection builds it lazily, and reading a sections key
 * replaces it outright.
 */
package in.zalsavio.smartpen.base;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;

import com.renreria.ink.rasterization.BlendMode;
import com.renreria.inkcanvas.Stroke;

import in.zalsavio.smartpen.recognition.FieldStrokeHolder;
import in.zalsavio.smartpen.recognition.PageFieldStrokes;
import in.zalsavio.videocon.restclient.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ZalsaVioInkDocument {

    /**
     * Key names shared by the writer and the readers; the readers skip unknown keys, so renaming
     * one makes documents written under the old name lose that value silently on read.
     */
    static final String KEY_APP_NAME = "appName";
    static final String KEY_APP_VER = "appVer";
    static final String KEY_DEVICE_TYPE_ID = "deviceTypeId";
    static final String KEY_DEVICE_XDPI = "deviceXdpi";
    static final String KEY_DEVICE_YDPI = "deviceYdpi";
    static final String KEY_CREATED_AT = "createdAt";
    static final String KEY_ID = "id";
    /**
     * Used for both section width and stroke width; they never clash because readSection and
     * readStroke each read it inside their own JSON object.
     */
    static final String KEY_WIDTH = "w";
    static final String KEY_HEIGHT = "h";
    /**
     * Holds a flat stroke array at section level (read by readPage) and each group's stroke array
     * inside a field entry (read by readStrokes).
     */
    static final String KEY_STROKES = "s";
    static final String KEY_POINTS = "p";
    static final String KEY_COLOR = "c";
    static final String KEY_BLEND_MODE = "bm";
    static final String KEY_STRIDE = "r";
    static final String KEY_SIZE = "sz";
    static final String KEY_SEED_VALUE = "sd";
    static final String KEY_HAS_RANDOM_SEED = "sdr";
    static final String KEY_PAINT_INDEX = "pi";
    static final String KEY_START_VALUE = "st";
    static final String KEY_END_VALUE = "en";
    static final String KEY_LEFT = "left";
    static final String KEY_TOP = "top";
    static final String KEY_RIGHT = "right";
    static final String KEY_BOTTOM = "bottom";
    static final String KEY_SECTIONS = "sections";
    static final String KEY_FIELDS = "flds";
    static final String KEY_FIELD_ID = "fid";
    static final String KEY_FIELD_ROW_ID = "frid";
    static final String KEY_FIELD_DATAGRAM_ID = "dgid";
    static final String KEY_RECOGNIZED_FLAG = "rf";
    static final String KEY_FIELD_RECT = "fr";
    static final String KEY_FIELD_NOTE_WIDTH = "nW";
    static final String KEY_FIELD_NOTE_HEIGHT = "nH";
    /**
     * Stored as a string flag; readFieldStroke defaults it to "N" and writes "N" back when the
     * value read is empty.
     */
    static final String KEY_DELETED = "deleted";

    private static final String KEY_FIELD_STROKE_CREATED_TIME = "ct";

    private String mAppName;
    private String mAppVersion;
    private int mDeviceTypeId;
    /**
     * Defaults to the construction time in epoch milliseconds; fromJson overwrites it only when
     * the createdAt key is present.
     */
    private long mCreatedAt = System.currentTimeMillis();
    private float mDeviceXdpi;
    private float mDeviceYdpi;
    /**
     * Null until createSection or a sections key in fromJson sets it; toJson writes a null list as
     * an empty array.
     */
    private List<Section> mSections;

    /**
     * Package-private, so only code in this package can create a document.
     */
    ZalsaVioInkDocument() {
    }

    public String getAppName() {
        return mAppName;
    }

    void setAppName(String appName) {
        mAppName = appName;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    public void setCreatedAt(long createdAt) {
        mCreatedAt = createdAt;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public int getDeviceTypeId() {
        return mDeviceTypeId;
    }

    public void setDeviceTypeId(int deviceTypeId) {
        mDeviceTypeId = deviceTypeId;
    }

    public float getDeviceXdpi() {
        return mDeviceXdpi;
    }

    public void setDeviceXdpi(float deviceXdpi) {
        mDeviceXdpi = deviceXdpi;
    }

    public float getDeviceYdpi() {
        return mDeviceYdpi;
    }

    public void setDeviceYdpi(float deviceYdpi) {
        mDeviceYdpi = deviceYdpi;
    }

    /**
     * Returns the live list, not a copy, and may be null before any section exists.
     */
    List<Section> getSections() {
        return mSections;
    }

    /**
     * Appends to the end of mSections, creating the list on first use; ids are not checked for
     * duplicates, so two calls with "p1" give two sections with that id.
     */
    Section createSection(float width, float height, String id, PageFieldStrokes strokes) {
        Section section = new Section(width, height, id, strokes);
        if(mSections == null) {
            mSections = new ArrayList<>();
        }

        mSections.add(section);

        return section;
    }

    /**
     * newInstances chooses between PageFieldStrokes' new-instance stroke lists and its regular
     * ones for every group. Output shape:
     * {"appName":..,"appVer":..,"deviceTypeId":..,"deviceXdpi":..,"deviceYdpi":..,"createdAt":..,"sections":[{"h":..,"w":..,"id":..,"flds":[..]}]}.
     * An IOException is rethrown wrapped in SmartPenException; since the method declares no throws
     * clause, that wrapper must be unchecked.
     */
    String toJson(boolean newInstances)
    {
        String result = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            JsonWriter wr = new JsonWriter(new OutputStreamWriter(byteArrayOutputStream, StandardCharsets.UTF_8));
            wr.beginObject();
            wr.name(KEY_APP_NAME).value(mAppName);
            wr.name(KEY_APP_VER).value(mAppVersion);
            wr.name(KEY_DEVICE_TYPE_ID).value(mDeviceTypeId);
            wr.name(KEY_DEVICE_XDPI).value(mDeviceXdpi);
            wr.name(KEY_DEVICE_YDPI).value(mDeviceYdpi);
            wr.name(KEY_CREATED_AT).value(mCreatedAt);
            wr.name(KEY_SECTIONS);
            wr.beginArray();
            for (Section sc : mSections != null ? mSections : new ArrayList<Section>()) {
                write(wr, sc, newInstances);
            }

            wr.endArray();
            wr.endObject();
            // Closing flushes the OutputStreamWriter's buffer into the byte stream; reading the
            // bytes before this would miss text still held in that buffer.
            wr.close();

            result = byteArrayOutputStream.toString("UTF-8");

        } catch (IOException e) {
            throw new SmartPenException(e.getMessage(), e);
        }

        return result;
    }

    /**
     * A null section is skipped, so the sections array gets no entry for it.
     */
    private void write(JsonWriter wr, Section section, boolean newInstance) throws IOException {
        if(section == null) {
            return;
        }

        wr.beginObject();
        // Height, width and id are written before the fields key on purpose: readSection passes
        // whatever w and h it has read so far into readFields, so they must come first in the
        // object.
        wr.name(KEY_HEIGHT).value(section.getHeight());
        wr.name(KEY_WIDTH).value(section.getWidth());
        wr.name(KEY_ID).value(section.getId());
        write(wr, section.getStrokes(), newInstance);

        wr.endObject();
    }

    /**
     * Leaves the key out when the value is NaN, because JSON has no NaN literal. On read, a
     * missing width stays at readStroke's NaN default, while a missing start or end value comes
     * back as 0.
     */
    private void writeFloat(JsonWriter wr, String key, float value) throws IOException {
        if(Double.isNaN(value) == false) {
            wr.name(key).value(value);
        }
    }



    /**
     * The fields key is written only when there is at least one group; otherwise readSection keeps
     * its empty PageFieldStrokes for the section.
     */
    private void write(JsonWriter wr, PageFieldStrokes strokes, boolean newInstance) throws IOException {
        if(strokes != null && strokes.strokeSize() > 0) {
            wr.name(KEY_FIELDS);
            wr.beginArray();
            int size = strokes.strokeSize();
            for(int i = 0; i < size; i++) {
                List<Stroke> list = null;
                if(newInstance) {
                    list = strokes.getNewInstanceStrokeAt(i);
                } else {
                    list = strokes.getStrokeAt(i);
                }
                int fieldId = strokes.getStrokeFieldIdAt(i);
                String rowId = strokes.getStrokeFieldRowIdAt(i);
                RectF rect = strokes.getStrokeFieldRectAt(i);
                String strokeId = strokes.getStrokeFieldDgIdAt(i);
                String deleted = strokes.getStrokeFieldDeleted(i);

                // A group is written only if it has strokes or FieldStrokeHolder.hasDeleted
                // accepts its deleted flag; groups that have neither are dropped from the output.
                if((list != null && list.size() != 0) || FieldStrokeHolder.hasDeleted(deleted)){
                    wr.beginObject();
                    wr
                            .name(KEY_FIELD_ID).value(fieldId)
                            .name(KEY_FIELD_ROW_ID).value(rowId)
                            .name(KEY_FIELD_DATAGRAM_ID).value(strokeId)
                            .name(KEY_DELETED).value(deleted);
                    // The rect key is omitted for a null rect, and readFieldStroke then passes
                    // null to addStroke.
                    if(rect != null) {
                        wr.name(KEY_FIELD_RECT)
                                .beginObject()
                                .name(KEY_LEFT).value(rect.left)
                                .name(KEY_TOP).value(rect.top)
                                .name(KEY_RIGHT).value(rect.right)
                                .name(KEY_BOTTOM).value(rect.bottom)
                                .endObject();
                    }
                    wr.name(KEY_RECOGNIZED_FLAG).value(strokes.isFieldRecognizedAt(i))
                            .name(KEY_STROKES)
                            .beginArray();
                    // A deleted group with a null list still gets an empty "s" array; readStrokes
                    // reads that back as null, not as an empty list.
                    for (Stroke st : list != null ? list : new ArrayList<Stroke>()) {
                        wr.beginObject().name(KEY_POINTS).beginArray();
                        int count = st.getSize();
                        // Points go out as one flat float array of getSize() entries, and "sz"
                        // records the same count; readStroke later copies exactly "sz" floats from
                        // that array.
                        for (int index = 0; index < count; index += 1) {
                            wr.value(st.getPoints().get(index));
                        }
                        wr.endArray();
                        wr.name(KEY_COLOR).value(st.getColor())
                                .name(KEY_STRIDE).value(st.getStride())
                                .name(KEY_SIZE).value(st.getSize());
                        writeFloat(wr, KEY_WIDTH, st.getWidth());
                        writeFloat(wr, KEY_START_VALUE, st.getStartValue());
                        writeFloat(wr, KEY_END_VALUE, st.getEndValue());
                        // Blend mode is stored as its numeric value and read back through
                        // BlendMode.fromByte after a cast to byte.
                        wr
                                .name(KEY_BLEND_MODE).value(st.getBlendMode().getValue())
                                .name(KEY_PAINT_INDEX).value(st.getPaintIndex())
                                .name(KEY_SEED_VALUE).value(st.getSeed())
                                .name(KEY_HAS_RANDOM_SEED).value(st.hasRandomSeed())
                                .endObject();
                    }
                    wr.endArray();
                    wr.endObject();
                }
            }

            wr.endArray();
        }
    }

    /**
     * Closes the caller's stream when done, so the caller must not reuse it. Only
     * IllegalStateException is caught here, because fromJson(JsonReader) already prints IO and
     * illegal-state errors; if one close throws, the closes after it are skipped.
     */
    void fromJson(InputStream is)
    {
        JsonReader rr = null;
        InputStreamReader in = null;
        try
        {
            in = new InputStreamReader(is, StandardCharsets.UTF_8);
            rr = new JsonReader(in);

            fromJson(rr);
        }
        catch (IllegalStateException ex)
        {
            ex.printStackTrace();
        }
        finally {
            try {
                if(is != null) {
                    is.close();
                }

                if(in != null) {
                    in.close();
                }

                if(rr != null) {
                    rr.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Encodes the string to UTF-8 bytes and decodes them again through the same reader path as the
     * stream variant; a null json fails with NullPointerException at getBytes, which is not
     * caught.
     */
    void fromJson(String json)
    {
        JsonReader rr = null;
        ByteArrayInputStream in = null;
        try
        {
            in = new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
            rr = new JsonReader(new InputStreamReader(in, StandardCharsets.UTF_8));

            fromJson(rr);
        }
        catch (IllegalStateException ex)
        {
            ex.printStackTrace();
        }
        finally {
            try {
                if(in != null) {
                    in.close();
                }

                if(rr != null) {
                    rr.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Expects a top-level JSON object. Any key that is absent leaves that field's current value,
     * and unknown keys are skipped. IOException and IllegalStateException are printed, not thrown,
     * so metadata assigned before the failure stays in place; other runtime errors, such as a
     * number format error from nextInt, still propagate.
     */
    void fromJson(JsonReader rr)
    {
        try
        {
            String key = null;
            rr.beginObject();
            while (rr.hasNext())
            {
                key = rr.nextName();
                switch (key)
                {
                    case KEY_APP_NAME:  mAppName = rr.nextString(); break;
                    case KEY_APP_VER:   mAppVersion = rr.nextString(); break;
                    case KEY_DEVICE_TYPE_ID: mDeviceTypeId = rr.nextInt(); break;
                    case KEY_DEVICE_XDPI: mDeviceXdpi = (float)rr.nextDouble(); break;
                    case KEY_DEVICE_YDPI: mDeviceYdpi = (float)rr.nextDouble(); break;
                    case KEY_CREATED_AT: mCreatedAt = rr.nextLong(); break;
                    case KEY_SECTIONS:
                        // Replaces any existing sections rather than merging with them.
                        mSections = readSections(rr);
                        break;
                    default: rr.skipValue();
                }
            }
            rr.endObject();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sections that readSection rejects come back as null and are left out, so the list can be
     * shorter than the JSON array.
     */
    private List<Section> readSections(JsonReader rr) throws IOException {
        List<Section> list = new ArrayList<>();

        rr.beginArray();
        while(rr.hasNext()) {
            Section section = readSection(rr);
            if(section != null) {
                list.add(section);
            }
        }
        rr.endArray();

        return list;
    }

    /**
     * Reads width, height, id, and either a flat "s" stroke array or a "flds" group array; if both
     * appear, the later one wins. w and h are passed down as they stand when the stroke key is
     * reached, which is why the writer puts them first.
     */
    private Section readSection(JsonReader rr) throws IOException {
        Section section = null;
        String key = null;
        PageFieldStrokes strokes = new PageFieldStrokes();
        float w = 0;
        float h = 0;
        String id = "";

        rr.beginObject();
        while(rr.hasNext()) {
            JsonToken token = rr.peek();
            if(token == null || token == JsonToken.NULL) {
                rr.skipValue();
            }
            if(token == JsonToken.NAME) {
                key = rr.nextName();
                switch (key) {
                    case KEY_WIDTH: w = (float) rr.nextDouble(); break;
                    case KEY_HEIGHT: h = (float) rr.nextDouble(); break;
                    case KEY_ID: id = rr.nextString(); break;
                    case KEY_STROKES: strokes = readPage(rr, w, h); break;
                    case KEY_FIELDS: strokes = readFields(rr, w, h); break;
                    default: rr.skipValue(); break;
                }
            } else {
                rr.skipValue();
            }
        }
        rr.endObject();

        // A section is kept only if it has a positive size or a non-empty id. Example: {"id":""}
        // with no w or h gives null and is dropped; {"w":0,"h":0,"id":"p1"} is kept.
        if(w > 0 || h > 0 || (id != null && id.isEmpty() == false)) {
            section = new Section(w, h, id, strokes);
        }

        return section;
    }


    /**
     * Each element of the flat array becomes its own one-stroke group in a fresh PageFieldStrokes.
     */
    private PageFieldStrokes readPage(JsonReader rr, float w, float h) throws IOException {
        PageFieldStrokes strokes = new PageFieldStrokes();

        rr.beginArray();
        while(rr.hasNext()) {
            readPageStroke(rr, strokes, w, h);
        }
        rr.endArray();

        return strokes;
    }

    private void readPageStroke(JsonReader rr, PageFieldStrokes strokes, float w, float h) throws IOException {
        long strokeGenerationStart = System.currentTimeMillis();
        long strokeFormationTime = System.currentTimeMillis();

        List<Stroke> list = new ArrayList<>();
        list.add(readStroke(rr));

        strokeFormationTime = System.currentTimeMillis();
        // Flat-page strokes get field id 0, empty row and datagram ids and a null rect; addStroke
        // may return null, and only a returned holder is marked unrecognized.
        FieldStrokeHolder holder = strokes.addStroke(0, "", "", 0, "", 0, list, null, w, h);
        if(holder != null) {
            holder.setRecognizedFlag(false);
        }
    }

    /**
     * Logs two elapsed times in milliseconds: the array-read time and the whole call including
     * setup.
     */
    private PageFieldStrokes readFields(JsonReader rr, float w, float h) throws IOException {
        long readFieldsStart = System.currentTimeMillis();
        PageFieldStrokes strokes = new PageFieldStrokes();

        long total = 0,readFieldsTime = System.currentTimeMillis();
        rr.beginArray();
        while(rr.hasNext()) {
            readFieldStroke(rr, strokes, w, h);
        }
        rr.endArray();
        total = System.currentTimeMillis();
        Log.i("DecodeRecordContent", String.format(Locale.getDefault(),
                "InkDocument read Deserialize PageFieldstrokes saved in as fields : Strokes[%d] : %d ",
                total-readFieldsTime,System.currentTimeMillis()-readFieldsStart));

        return strokes;
    }

    /**
     * Defaults used when keys are missing: field id 0, empty row and datagram ids, no strokes,
     * null rect, not recognized, and deleted "N". JSON nulls for the id and string fields become 0
     * and "" through readInt and readString.
     */
    private void readFieldStroke(JsonReader rr, PageFieldStrokes strokes, float w, float h) throws IOException {
        String key;
        String strokeId = "";
        int fieldId = 0;
        String rowId = "";
        List<Stroke> list = null;
        boolean recognized = false;
        RectF rect = null;
        String deleted = "N";

        rr.beginObject();
        while (rr.hasNext()) {
            if (rr.peek() == JsonToken.NAME) {
                key = rr.nextName();
                switch (key) {
                    case KEY_FIELD_ID:
                        fieldId = readInt(rr);
                        break;
                    case KEY_FIELD_DATAGRAM_ID:
                        strokeId = readString(rr);
                        break;
                    case KEY_FIELD_ROW_ID:
                        rowId = readString(rr);
                        break;
                    case KEY_STROKES:
                        list = readStrokes(rr);
                        break;
                    case KEY_FIELD_RECT:
                        rect = readRect(rr);
                        break;
                    case KEY_RECOGNIZED_FLAG:
                        recognized = rr.nextBoolean();
                        break;
                    case KEY_DELETED:
                        deleted = readString(rr);
                        break;
                    default:
                        break;
                }
            } else {
                rr.skipValue();
            }
        }
        rr.endObject();

        // The parsed group is handed to addStroke with the section's w and h; its flags are
        // applied only when addStroke returns a holder.
        FieldStrokeHolder h1 = strokes.addStroke(fieldId, rowId, strokeId, 0, "", 0, list, rect, w, h);
        if (h1 != null) {
            h1.setRecognizedFlag(recognized);
            // An empty or null deleted value is stored as "N".
            h1.setStrokesDeleted(TextUtils.isEmpty(deleted) ? "N" : deleted);
        }
    }

    /**
     * Returns null, never an empty list, when the array is empty or every stroke in it fails
     * readStroke's checks; strokes that fail are left out.
     */
    private List<Stroke> readStrokes(JsonReader rr) throws IOException {
        List<Stroke> list = null;

        rr.beginArray();
        while(rr.hasNext()) {
            Stroke st = readStroke(rr);
            if(st != null) {
                if(list == null) {
                    list = new ArrayList<>();
                }
                list.add(st);
            }
        }
        rr.endArray();

        return list;
    }

    /**
     * Width defaults to NaN to match writeFloat leaving the key out; blend mode defaults to
     * BLENDMODE_NORMAL, and the other numbers default to 0.
     */
    private Stroke readStroke(JsonReader rr) throws IOException {
        String key = null;
        int color = 0, stride = 0, size = 0;
        BlendMode blendMode = BlendMode.BLENDMODE_NORMAL;
        float width = Float.NaN, startVal = 0, endVal = 0;
        boolean hasRandom = false;
        int paintIndex = 0;
        int seed = 0;
        List<Float> points = null;
        JsonToken token = null;

        rr.beginObject();
        while(rr.hasNext()) {
            token = rr.peek();
            if(token == null || token == JsonToken.NULL) {
                rr.skipValue();
            }
            if(token == JsonToken.NAME) {
                key = rr.nextName();
                switch (key) {
                    case KEY_POINTS:
                        points = readPoints(rr);
                        break;
                    case KEY_COLOR:
                        color = rr.nextInt();
                        break;
                    case KEY_BLEND_MODE:
                        blendMode = BlendMode.fromByte((byte) rr.nextInt());
                        break;
                    case KEY_STRIDE:
                        stride = rr.nextInt();
                        break;
                    case KEY_SIZE:
                        size = rr.nextInt();
                        break;
                    case KEY_WIDTH:
                        width = (float) rr.nextDouble();
                        break;
                    case KEY_START_VALUE:
                        startVal = (float) rr.nextDouble();
                        break;
                    case KEY_END_VALUE:
                        endVal = (float) rr.nextDouble();
                        break;
                    case KEY_SEED_VALUE:
                        seed = rr.nextInt();
                        break;
                    case KEY_HAS_RANDOM_SEED:
                        hasRandom = rr.nextBoolean();
                        break;
                    case KEY_PAINT_INDEX:
                        paintIndex = rr.nextInt();
                        break;
                    default:
                        rr.skipValue();
                }
            } else {
                rr.skipValue();
            }
        }
        rr.endObject();

        Stroke stroke = null;
        // A stroke is built only when points exist and 0 < sz ≤ number of floats read; floats past
        // sz are ignored. Example: sz 4 with 6 floats copies the first 4; sz 8 with 6 floats
        // returns null.
        if(points != null && size > 0 && size <= points.size()) {
            FloatBuffer buffer = FloatBuffer.allocate(size);
            for(int i = 0; i < size; i++) {
                buffer.put(points.get(i));
            }

            stroke = new Stroke(size);
            stroke.copyPoints(buffer, 0, size);
            stroke.setStride(stride);
            stroke.setColor(color);
            stroke.setBlendMode(blendMode);
            stroke.setWidth(width);
            stroke.setInterval(startVal, endVal);
            stroke.setHasRandomSeed(hasRandom);
            stroke.setSeed(seed);
            stroke.setPaintIndex(paintIndex);
        }

        return stroke;
    }

    /**
     * A JSON null is consumed and read as 0.
     */
    private int readInt(JsonReader rr) throws IOException {
        int val = 0;
        if(rr.peek() == JsonToken.NULL) {
            rr.nextNull();
        } else {
            val = rr.nextInt();
        }

        return val;
    }

    /**
     * A JSON null is consumed and read as an empty string.
     */
    private String readString(JsonReader rr) throws IOException {
        String val = "";
        if(rr.peek() == JsonToken.NULL) {
            rr.nextNull();
        } else {
            val = rr.nextString();
        }

        return val;
    }

    /**
     * Sides missing from the object stay 0, and a rect is always returned once the object is read.
     * Example: {"left":1,"right":5} gives RectF(1,0,5,0).
     */
    private RectF readRect(JsonReader rr) throws IOException {
        RectF rect = null;
        String key = null;
        float[] vals = new float[] {0, 0, 0, 0};
        rr.beginObject();
        while(rr.hasNext()) {
            JsonToken token = rr.peek();
            if(token == null || token == JsonToken.NULL) {
                rr.skipValue();
            }
            if(token == JsonToken.NAME) {
                key = rr.nextName();
                switch (key) {
                    case KEY_LEFT:
                        vals[0] = (float) rr.nextDouble();
                        break;
                    case KEY_TOP:
                        vals[1] = (float) rr.nextDouble();
                        break;
                    case KEY_RIGHT:
                        vals[2] = (float) rr.nextDouble();
                        break;
                    case KEY_BOTTOM:
                        vals[3] = (float) rr.nextDouble();
                        break;
                    default:
                        rr.skipValue();
                        break;
                }
            } else {
                rr.skipValue();
            }

        }
        rr.endObject();

        rect = new RectF(vals[0], vals[1], vals[2], vals[3]);

        return rect;
    }

    /**
     * Collects the flat coordinate array, narrowing each double to float; returns null rather than
     * an empty list for an empty array, which readStroke then treats as having no points.
     */
    private List<Float> readPoints(JsonReader rr) throws IOException {
        List<Float> list = null;

        rr.beginArray();
        while(rr.hasNext()) {
            JsonToken token = rr.peek();
            if(token != JsonToken.STRING && token != JsonToken.NUMBER) {
                rr.skipValue();
            }
            float point = (float) rr.nextDouble();
            if(list == null) {
                list = new ArrayList<>();
            }
            list.add(point);
        }
        rr.endArray();

        return list;
    }

    /**
     * An inner, non-static class, so each Section holds a reference to the document that created
     * it; its fields are package-visible.
     */
    class Section {
        float mWidth;
        float mHeight;
        String mId;
        PageFieldStrokes mStrokes;

        public Section(float width, float height, String id, PageFieldStrokes strokes) {
            mWidth = width;
            mHeight = height;
            mId = id;
            mStrokes = strokes;
        }

        Section(float w, float h, String id, List<Stroke> strokes) {
            mHeight = h;
            mWidth = w;
            mId = id;
        }


        public float getWidth() {
            return mWidth;
        }

        public float getHeight() {
            return mHeight;
        }

        public String getId() {
            return mId;
        }

        /**
         * May be null if the section was built with null strokes; the writer then leaves out the
         * fields key.
         */
        public PageFieldStrokes getStrokes() {
            return mStrokes;
        }
    }
}
