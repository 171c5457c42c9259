/*
 * Part of the backend stand-in (stubs/server): small helpers over Gson's JsonObject, the form in
 * which the server keeps and answers everything. Names are the app's own JSON names (its Gson has
 * no naming policy); dates are written as the app's Gson reads them, "yyyy-MM-dd HH:mm:ss".
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class Json {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private Json() {
    }

    public static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    public static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    public static boolean has(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull();
    }

    public static String str(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : null;
    }

    public static int integer(JsonObject o, String key) {
        if (!has(o, key) || !o.get(key).isJsonPrimitive()) {
            return 0;
        }
        try {
            return o.get(key).getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean bool(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonPrimitive() && o.get(key).getAsBoolean();
    }

    public static JsonObject obj(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
    }

    public static JsonArray array(JsonObject o, String key) {
        return has(o, key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** The time now, as the app's Gson writes and reads dates, in UTC, as the server keeps every time (the app adds its time-zone offset). */
    public static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The first value of a FieldsBase field ({"fields":[{"id":N,"values":[...]}]}), or null. */
    public static String field(JsonObject fieldsBase, int fieldId) {
        JsonObject f = fieldObject(fieldsBase, fieldId);
        if (f == null) {
            return null;
        }
        JsonArray values = array(f, "values");
        return values.size() > 0 && !values.get(0).isJsonNull() ? values.get(0).getAsString() : null;
    }

    /** All values of a FieldsBase field, empty when it has none. */
    public static JsonArray fieldValues(JsonObject fieldsBase, int fieldId) {
        JsonObject f = fieldObject(fieldsBase, fieldId);
        return f == null ? new JsonArray() : array(f, "values");
    }

    /** Sets a FieldsBase field to one value (an empty or null value removes the field). */
    public static void setField(JsonObject fieldsBase, int fieldId, String value) {
        JsonArray fields = array(fieldsBase, "fields");
        for (int i = fields.size() - 1; i >= 0; i--) {
            if (integer(fields.get(i).getAsJsonObject(), "id") == fieldId) {
                fields.remove(i);
            }
        }
        if (!isEmpty(value)) {
            JsonObject f = new JsonObject();
            f.addProperty("id", fieldId);
            JsonArray values = new JsonArray();
            values.add(value);
            f.add("values", values);
            fields.add(f);
        }
        fieldsBase.add("fields", fields);
    }

    static JsonObject fieldObject(JsonObject fieldsBase, int fieldId) {
        for (JsonElement e : array(fieldsBase, "fields")) {
            if (e.isJsonObject() && integer(e.getAsJsonObject(), "id") == fieldId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static JsonArray toArray(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }
}
