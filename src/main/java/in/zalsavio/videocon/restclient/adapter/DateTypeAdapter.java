/*
 * Writes a Date as a string formatted by Util's formatter, or as an empty string rather than a
 * JSON null when the date is null. Reading accepts only a string token and parses it with
 * SafeSimpleDateFormat.
 */
package in.zalsavio.videocon.restclient.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import in.zalsavio.videocon.restclient.util.SafeSimpleDateFormat;
import in.zalsavio.videocon.restclient.viewmodel.Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTypeAdapter extends TypeAdapter<Date> {
    /**
     * Both formatters are created with the adapter and shared by all of its calls.
     */
    SafeSimpleDateFormat mSafeSimpleDateParser = new SafeSimpleDateFormat();
    SimpleDateFormat mDateFormat = Util.getSimpleDateFormat();

    @Override
    public void write(JsonWriter writer, Date date) throws IOException {
        if (date == null) {
            writer.value("");
        } else {
            writer.value(mDateFormat.format(date));
        }
    }

    @Override
    public Date read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        String dateString;
        // Any non-string token, including JSON null or a number, is consumed and yields null.
        if (token == null || token != JsonToken.STRING) {
            reader.skipValue();
            return null;
        }
        dateString = reader.nextString();
        return mSafeSimpleDateParser.parse(dateString);
    }
}
