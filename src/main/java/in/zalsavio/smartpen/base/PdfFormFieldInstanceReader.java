/*
 * Decodes stored pen-ink data: each non-empty string is Base64-decoded, wrapped in a
 * GZIPInputStream by Util.decompressInputStream, and read as UTF-8 JSON through an Android
 * JsonReader. The top-level object is walked key by key. Recognised header values are consumed and
 * dropped, and other keys are skipped. Helper readers turn nested JSON into strokes: readStrokes
 * gathers Stroke objects built by readStroke, which takes its points from readPoints. readRect,
 * readInt and readString read single values, giving zero or empty defaults for missing or null
 * input. The PageHandler is passed from the public entry point down to fromJsonReader, and I/O
 * errors are logged rather than rethrown.
 */
package in.zalsavio.smartpen.base;

import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonReader;
import android.util.JsonToken;

import com.google.gson.JsonStreamParser;
import com.renreria.ink.rasterization.BlendMode;
import com.renreria.inkcanvas.Stroke;

import in.zalsavio.smartpen.recognition.PageFieldStrokes;
import in.zalsavio.videocon.restclient.util.Log;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

public class PdfFormFieldInstanceReader {

    private static final String TAG = "PdfFormFieldInstanceReader";

    /**
     * A null or empty list does nothing and empty strings are skipped. Each entry is decoded on
     * its own, so an IOException in one entry is logged inside the private overload and the loop
     * goes on to the next entry.
     */
    public void readInkData(List<String> inkDatas, PageHandler pageHandler) {
        if ((inkDatas != null) && !inkDatas.isEmpty()) {
            for (String inkData : inkDatas) {
                if (TextUtils.isEmpty(inkData)) {
                    continue;
                }
                readInkData(inkData, pageHandler);
            }
        }
    }

    private void readInkData(String inkData, PageHandler pageHandler) {
        GZIPInputStream inputStream = null;
        JsonReader jsonReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            // Base64.DEFAULT decodes the standard alphabet and tolerates line breaks in the input.
            byte[] bytes = Base64.decode(inkData, Base64.DEFAULT);
            // The decoded bytes are expected to be gzip-compressed JSON, since the result is a
            // GZIPInputStream.
            inputStream = Util.decompressInputStream(bytes);
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            jsonReader = new JsonReader(inputStreamReader);
            fromJsonReader(jsonReader, pageHandler);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "readInkData : " + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "readInkData inputStream close : " + e.getMessage());
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "readInkData inputStreamReader close : " + e.getMessage());
                }
            }
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "readInkData json reader close : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Only measures the time since its own start and logs it under the DecodeRecordContent tag.
     */
    private void fromJsonStreamParser(JsonStreamParser jsonStreamParser, PageHandler pageHandler) {


        long strokeStart = System.currentTimeMillis();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format(Locale.getDefault(), "InkDocument read from JsonReader : %d", System.currentTimeMillis() - strokeStart));
        Log.i("DecodeRecordContent", stringBuilder.toString());
    }

    /**
     * The document must start with an object; any other first token is logged and the method
     * returns without reading further.
     */
    private void fromJsonReader(JsonReader jsonReader, PageHandler pageHandler) {

        long readStart = System.currentTimeMillis();
        try {

            JsonToken token = jsonReader.peek();
            if (token != JsonToken.BEGIN_OBJECT) {
                Log.e(TAG, String.format("fromJsonReader : Expected %s, but was %s ", JsonToken.BEGIN_OBJECT, token));
                return;
            }

            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Inside an object the reader must be positioned on a key. A value token here is
                // consumed so that hasNext can move on to the next key.
                if (jsonReader.peek() != JsonToken.NAME) {
                    Log.e(TAG, String.format("fromJsonReader : Expected %s, but was %s ", JsonToken.NAME, token));
                    jsonReader.skipValue();
                    continue;
                }

                switch (jsonReader.nextName()) {
                    // The header values are read only to advance the reader past them; none are
                    // stored.
                    case "appName":
                        jsonReader.nextString();
                        break;
                    case "appVer":
                        jsonReader.nextString();
                        break;
                    case "deviceTypeId":
                        jsonReader.nextInt();
                        break;
                    case "deviceXdpi":
                        jsonReader.nextDouble();
                        break;
                    case "deviceYdpi":
                        jsonReader.nextDouble();
                        break;
                    case "createdAt":
                        jsonReader.nextLong();
                        break;
                    case "sections":
                        // The value is left unread; the next pass skips it as a non-name token.
                        break;
                    default:
                        jsonReader.skipValue();
                }
            }

            jsonReader.endObject();


        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
        // Logged whether or not parsing succeeded, giving the elapsed milliseconds since
        // readStart.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format(Locale.getDefault(), "InkDocument read from JsonReader : %d", System.currentTimeMillis() - readStart));
        Log.i("DecodeRecordContent", stringBuilder.toString());
    }

    /**
     * Reads an array of section objects whose keys include id, w and h. If the value is not an
     * array, it is skipped and the method returns.
     */
    private void readInkDataSections(JsonReader reader) {
        try {
            JsonToken token = reader.peek();
            if (token != JsonToken.BEGIN_ARRAY) {
                skipValue(token, reader);
                return;
            }

            reader.beginArray();
            while (reader.hasNext()) {
                JsonToken token2 = reader.peek();
                if (token2 != JsonToken.BEGIN_OBJECT) {
                    skipValue(token, reader);
                }

                reader.beginObject();
                while (reader.hasNext()) {
                    JsonToken nextToken = reader.peek();
                    if (token2 != JsonToken.NAME) {
                        skipValue(token, reader);
                    }

                    if ((nextToken == null) || (nextToken == JsonToken.NULL)) {
                        reader.skipValue();

                    }
                    // id is read as a string and w and h as doubles, then dropped; unknown keys
                    // are skipped whole.
                    String fieldType = reader.nextName();
                    switch (fieldType){
                        case "s" :
                            break;
                        case "flds":
                            break;
                        case "id":
                            reader.nextString();
                            break;
                        case "w":
                            // width
                            reader.nextDouble();
                            break;
                        case "h":
                            // height
                            reader.nextDouble();
                            break;
                        default:
                            reader.skipValue();
                    }
                }
                reader.endObject();

            }


        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * When the next token matches, it is left in place for the caller and true is returned.
     * Otherwise the mismatched value is consumed (unless it is a closing token) and false is
     * returned.
     */
    private boolean expect(JsonToken expected, JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        if (token != expected) {
            skipValue(token, reader);
            return false;
        }

        return true;
    }

    /**
     * Closing brackets and end of document are not values, so they are left for the caller's
     * endObject, endArray or end of input; only a real value is skipped.
     */
    private void skipValue(JsonToken token, JsonReader reader) throws IOException {
        if (token != JsonToken.END_OBJECT && token != JsonToken.END_ARRAY && token != JsonToken.END_DOCUMENT) {
            reader.skipValue();
        }
    }

    private void readFieldStroke(JsonReader reader, PageFieldStrokes strokes, float xImgdpi, float yImgdpi) throws IOException {
    }

    private void readPageStroke(JsonReader reader, PageFieldStrokes newStrokes, float xImgdpi, float yImgdpi) throws IOException {
    }

    /**
     * Expects an array and hands each element to readPageStroke, which adds to one fresh
     * PageFieldStrokes that is returned after endArray.
     */
    private PageFieldStrokes readPage(JsonReader reader, float xImgdpi, float yImgdpi) throws IOException {
        PageFieldStrokes newStrokes = new PageFieldStrokes();

        reader.beginArray();

        while (reader.hasNext()) {
            readPageStroke(reader, newStrokes, xImgdpi, yImgdpi);
        }

        reader.endArray();
        return newStrokes;
    }

    /**
     * Same array walk as readPage, but through readFieldStroke. It also logs two elapsed times,
     * measured from strStart and readStart.
     */
    private PageFieldStrokes readFields(JsonReader reader, float xImgdpi, float yImgdpi) throws IOException {

        long readStart = System.currentTimeMillis();
        PageFieldStrokes strokes = new PageFieldStrokes();
        long strStart = System.currentTimeMillis();
        reader.beginArray();

        while (reader.hasNext()) {
            readFieldStroke(reader, strokes, xImgdpi, yImgdpi);
        }

        reader.endArray();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format(Locale.getDefault(), "InkDocument read Deserialize PageFieldstrokes saved in as fields : Strokes[%d] : %d ",
                System.currentTimeMillis() - strStart, System.currentTimeMillis() - readStart));
        Log.i("DecodeRecordContent", stringBuilder.toString());

        return strokes;
    }

    /**
     * The list is created only when the first non-null stroke arrives. An empty array, or one
     * whose elements all yield null, returns null rather than an empty list; for example,
     * [{"c":1}] has no "p", so the result is null.
     */
    private List<Stroke> readStrokes(JsonReader reader) throws IOException {
        List<Stroke> strokes = null;

        reader.beginArray();
        while (reader.hasNext()) {
            Stroke stroke = readStroke(reader);

            if (stroke != null) {
                if (strokes == null) {
                    strokes = new ArrayList<>();
                }

                strokes.add(stroke);
            }

        }
        reader.endArray();
        return strokes;
    }

    /**
     * Maps short keys to stroke properties: c colour, bm blend mode, p points, st/en interval, w
     * width, sz point count, r stride, pi paint index, sdr random-seed flag and sd seed. Keys may
     * come in any order, and absent keys keep the defaults set here.
     */
    private Stroke readStroke(JsonReader reader) throws IOException {

        BlendMode blendMode = BlendMode.BLENDMODE_NORMAL;
        List<Float> pointList = null;
        float startInterval = 0.0f;
        float endInterval = 0.0f;
        // NaN marks a width that was never given, so it reaches setWidth as NaN when "w" is
        // missing.
        float width = Float.NaN;
        int sz = 0;
        int color = 0;
        int stride = 0;
        int paintIndex = 0;
        int seed = 0;
        boolean sdr = false;

        reader.beginObject();

        while (reader.hasNext()) {

            JsonToken token = reader.peek();

            if ((token == null) || (token == JsonToken.NULL)) {
                reader.skipValue();
            }

            if (token == JsonToken.NAME) {
                String fieldName = reader.nextName();

                switch (fieldName) {
                    case "c":
                        color = reader.nextInt();
                        break;
                    case "bm":
                        // The int is cast to byte, so only its low 8 bits reach
                        // BlendMode.fromByte.
                        blendMode = BlendMode.fromByte((byte) reader.nextInt());
                        break;
                    case "p":
                        pointList = readPoints(reader);
                        break;
                    case "st":
                        startInterval = (float) reader.nextDouble();
                        break;
                    case "en":
                        endInterval = (float) reader.nextDouble();
                        break;
                    case "w":
                        width = (float) reader.nextDouble();
                        break;
                    case "sz":
                        sz = reader.nextInt();
                        break;
                    case "r":
                        stride = reader.nextInt();
                        break;
                    case "pi": {
                        paintIndex = reader.nextInt();
                    }
                    break;
                    case "sdr": {
                        sdr = reader.nextBoolean();
                    }
                    break;
                    case "sd": {
                        seed = reader.nextInt();
                    }
                    break;
                    default:
                        reader.skipValue();
                        break;
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();


        // A stroke needs both a "p" array and a non-zero "sz"; lacking either, it is dropped and
        // the caller's list skips it.
        if (pointList == null || sz == 0) {
            return null;

        }

        // The buffer holds exactly sz floats. With sz 4 and five points, the fifth put throws
        // BufferOverflowException; with fewer points, the remaining slots stay 0.
        FloatBuffer points = FloatBuffer.allocate(sz);

        for (Float point : pointList) {
            points.put(point);
        }

        // The stroke is sized by sz, and copyPoints is given the buffer with offset 0 and count
        // sz.
        Stroke stroke = new Stroke(sz);
        stroke.copyPoints(points, 0, sz);
        stroke.setStride(stride);
        stroke.setColor(color);
        stroke.setBlendMode(blendMode);
        stroke.setWidth(width);
        stroke.setInterval(startInterval, endInterval);
        stroke.setHasRandomSeed(sdr);
        stroke.setSeed(seed);
        stroke.setPaintIndex(paintIndex);
        return stroke;
    }


    /**
     * JSON null is consumed and yields 0, so a null number reads the same as zero.
     */
    private int readInt(JsonReader reader) throws IOException {
        int intVal = 0;

        JsonToken token = reader.peek();

        if (token == JsonToken.NULL) {
            reader.nextNull();
        } else {
            intVal = reader.nextInt();
        }

        return intVal;
    }

    /**
     * JSON null is consumed and yields an empty string instead of null.
     */
    private String readString(JsonReader reader) throws IOException {
        String stringVal = "";

        JsonToken token = reader.peek();

        if (token == JsonToken.NULL) {
            reader.nextNull();
        } else {
            stringVal = reader.nextString();
        }

        return stringVal;
    }

    /**
     * left, top, right and bottom fill slots 0 to 3, and missing edges stay 0; for example,
     * {"left":1,"right":5} gives RectF(1, 0, 5, 0).
     */
    private RectF readRect(JsonReader reader) throws IOException {
        float[] data = new float[4];

        reader.beginObject();

        while (reader.hasNext()) {
            JsonToken token = reader.peek();

            if ((token == null) || (token == JsonToken.NULL)) {
                reader.skipValue();
            }

            if (token == JsonToken.NAME) {
                String fieldName = reader.nextName();

                switch (fieldName) {
                    case "left":
                        data[0] = (float) reader.nextDouble();
                        break;
                    case "top":
                        data[1] = (float) reader.nextDouble();
                        break;
                    case "right":
                        data[2] = (float) reader.nextDouble();
                        break;
                    case "bottom":
                        data[3] = (float) reader.nextDouble();
                        break;
                    default:
                        reader.skipValue();
                        break;
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();

        return new RectF(data[0], data[1], data[2], data[3]);
    }

    /**
     * Reads a flat array of coordinates. nextDouble also parses STRING tokens that hold numbers,
     * so ["1.5", 2] gives [1.5, 2.0]. An empty array returns null, which readStroke treats as no
     * points.
     */
    private List<Float> readPoints(JsonReader reader) throws IOException {
        List<Float> points = null;

        reader.beginArray();
        while (reader.hasNext()) {
            JsonToken token = reader.peek();

            if (token != JsonToken.STRING && token != JsonToken.NUMBER) {
                reader.skipValue();
            }

            // Each double is narrowed to float before storing.
            float point = (float) reader.nextDouble();

            if (points == null) {
                points = new ArrayList<>();
            }

            points.add(point);
        }

        reader.endArray();

        return points;
    }

}
