/*
 * Part of the backend stand-in (stubs/server): one request as Retrofit 1 sends it: @Query values in
 * the query string, a @Body as JSON, @Multipart parts (a JSON part and file parts), and the
 * session of the "Authorization: PPWS userId:sessionId" header (ApiRequestInterceptor).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class Request {
    public final String method;
    /** The path below the base URL, e.g. "/signin". */
    public final String path;
    /** For a route ending in "/*": the rest of the path after it. */
    public String pathRest = "";
    public final Map<String, String> query;
    /** Header names in lower case. */
    public final Map<String, String> headers;
    public final byte[] body;
    /** The base URL the app used, e.g. "http://10.0.2.2:8080/v1", to build addresses the app can fetch. */
    public final String baseUrl;
    /** The session of the Authorization header, when it names a live one (see Store.sessions). */
    public JsonObject session;

    private JsonObject json;
    private Map<String, Part> parts;

    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    Request(String method, String path, String rawQuery, Map<String, String> headers, byte[] body, String baseUrl) {
        this.method = method;
        this.path = path;
        this.query = parseQuery(rawQuery);
        this.headers = headers;
        this.body = body;
        this.baseUrl = baseUrl;
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> q = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return q;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A @Query value, or null when the app left it out (a null String parameter). */
    public String param(String name) {
        return query.get(name);
    }

    public int intParam(String name) {
        String v = query.get(name);
        if (Json.isEmpty(v)) {
            return 0;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw ApiException.badRequest("Parameter " + name + " is not a number: " + v);
        }
    }

    public boolean boolParam(String name) {
        return "true".equalsIgnoreCase(query.get(name));
    }

    /** The @Body as a JSON object ({} when the request has none). */
    public JsonObject json() {
        if (json == null) {
            String text = body == null ? "" : new String(body, StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                json = new JsonObject();
            } else {
                JsonElement e;
                try {
                    e = Json.parse(text);
                } catch (RuntimeException ex) {
                    throw ApiException.badRequest("The request body is not JSON");
                }
                if (!e.isJsonObject()) {
                    throw ApiException.badRequest("The request body is not a JSON object");
                }
                json = e.getAsJsonObject();
            }
        }
        return json;
    }

    /** The signed-in user (the route's session is checked by the router before the handler runs). */
    public int userId() {
        return session == null ? 0 : Json.integer(session, "userId");
    }

    /** A part of a multipart request, or null. */
    public Part part(String name) {
        if (parts == null) {
            parts = parseMultipart();
        }
        return parts.get(name);
    }

    /** A multipart part that holds JSON (Retrofit's @Part with a converted object), as an object. */
    public JsonObject partJson(String name) {
        Part p = part(name);
        if (p == null) {
            throw ApiException.badRequest("The request has no part " + name);
        }
        JsonElement e = Json.parse(p.text());
        if (!e.isJsonObject()) {
            throw ApiException.badRequest("Part " + name + " is not a JSON object");
        }
        return e.getAsJsonObject();
    }

    private Map<String, Part> parseMultipart() {
        Map<String, Part> result = new LinkedHashMap<>();
        String type = headers.getOrDefault("content-type", "");
        int b = type.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (b < 0 || body == null) {
            return result;
        }
        String boundary = type.substring(b + "boundary=".length());
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        boundary = boundary.trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineEnd(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            Part part = readPart(Arrays.copyOfRange(body, start, end));
            if (part != null) {
                result.put(part.name, part);
            }
            pos = next;
        }
        return result;
    }

    private static Part readPart(byte[] raw) {
        int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
        int sep = 4;
        if (headerEnd < 0) {
            headerEnd = indexOf(raw, "\n\n".getBytes(StandardCharsets.ISO_8859_1), 0);
            sep = 2;
        }
        if (headerEnd < 0) {
            return null;
        }
        String head = new String(raw, 0, headerEnd, StandardCharsets.UTF_8);
        String name = null;
        String filename = null;
        String contentType = null;
        for (String line : head.split("\r?\n")) {
            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("content-disposition:")) {
                name = attribute(line, "name");
                filename = attribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                contentType = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return null;
        }
        return new Part(name, filename, contentType, Arrays.copyOfRange(raw, headerEnd + sep, raw.length));
    }

    private static String attribute(String line, String attr) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(attr + "=")) {
                String v = p.substring(attr.length() + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] data, int i) {
        if (i < data.length && data[i] == '\r') {
            i++;
        }
        if (i < data.length && data[i] == '\n') {
            i++;
        }
        return i;
    }

    static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
