/*
 * Part of the backend stand-in (stubs/server): an answer other than a JSON object with status 200,
 * e.g. a file the app downloads.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public final class Reply {
    public final int status;
    public final String contentType;
    public final byte[] data;

    public Reply(int status, String contentType, byte[] data) {
        this.status = status;
        this.contentType = contentType;
        this.data = data;
    }

    public static Reply json(int status, JsonObject body) {
        return new Reply(status, "application/json; charset=UTF-8",
                Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] data) {
        return new Reply(200, contentType, data);
    }
}
