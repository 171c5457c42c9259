/*
 * Part of the backend stand-in (stubs/server): everything the server knows, in memory. Rows are
 * JsonObjects shaped as the app's models (restclient/model, restclient/dto) under the app's JSON
 * names, kept in named tables with their own id sequences. The router runs every handler while
 * holding this object's lock, so handlers may read and change it freely.
 *
 * Kept here for all parts:
 *  - table "users" (id field "userId"): the app's User JSON of every person (patients, doctors,
 *    family members, team members); create them with addUser so that they get an id and an account;
 *  - the accounts (private: password, PIN, one-time codes) and the sessions of signed-in users;
 *  - the SMS outbox: the SMS gateway is outside, so sendSms prints the text and keeps it;
 *  - files the app uploaded or downloads (putFile / file);
 *  - sign-in parts: what other parts add to each sign-in answer (addSignInPart).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

public final class Store {

    /** A table of rows keyed by an int id, with its own id sequence. */
    public static final class Table {
        public final String idField;
        private final Map<Integer, JsonObject> rows = new LinkedHashMap<>();
        private int sequence;

        Table(String idField) {
            this.idField = idField;
        }

        /** Gives the row the next id (in idField) and keeps it. */
        public JsonObject insert(JsonObject row) {
            int id = ++sequence;
            row.addProperty(idField, id);
            rows.put(id, row);
            return row;
        }

        /** Keeps a row under an id given by the caller (e.g. the user id it belongs to). */
        public JsonObject put(int id, JsonObject row) {
            rows.put(id, row);
            sequence = Math.max(sequence, id);
            return row;
        }

        public JsonObject get(int id) {
            return rows.get(id);
        }

        public JsonObject remove(int id) {
            return rows.remove(id);
        }

        public Collection<JsonObject> all() {
            return rows.values();
        }

        public List<JsonObject> where(Predicate<JsonObject> test) {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject row : rows.values()) {
                if (test.test(row)) {
                    found.add(row);
                }
            }
            return found;
        }

        public JsonObject first(Predicate<JsonObject> test) {
            for (JsonObject row : rows.values()) {
                if (test.test(row)) {
                    return row;
                }
            }
            return null;
        }

        public int size() {
            return rows.size();
        }
    }

    /** Adds to the answer of every sign-in (and auto sign-in, registration, code verification). */
    public interface SignInPart {
        void contribute(JsonObject user, JsonObject response);
    }

    /** A file kept by the server: what the app uploaded or downloads. */
    public static final class StoredFile {
        public final String contentType;
        public final String name;
        public final byte[] data;

        StoredFile(String contentType, String name, byte[] data) {
            this.contentType = contentType;
            this.name = name;
            this.data = data;
        }
    }

    public static final long DEFAULT_SESSION_TIMEOUT_MILLIS = 24L * 60 * 60 * 1000;

    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<Integer, StoredFile> files = new HashMap<>();
    private int fileSequence;
    private final List<SignInPart> signInParts = new ArrayList<>();
    final List<JsonObject> smsOutbox = new ArrayList<>();
    long sessionTimeoutMillis = DEFAULT_SESSION_TIMEOUT_MILLIS;
    private final SecureRandom random = new SecureRandom();

    /** The table of that name, created on first use with that id field. */
    public synchronized Table table(String name, String idField) {
        Table t = tables.get(name);
        if (t == null) {
            t = new Table(idField);
            tables.put(name, t);
        }
        return t;
    }

    /** A table whose id field is "id". */
    public Table table(String name) {
        return table(name, "id");
    }

    // ---- users and accounts ----

    public Table users() {
        return table("users", "userId");
    }

    /** Private account data by user id: loginId, password, pin, otp... Never sent to the app. */
    Table accounts() {
        return table("accounts", "userId");
    }

    public synchronized JsonObject user(int userId) {
        return users().get(userId);
    }

    /**
     * Keeps a new user (the app's User JSON) with the next user id. A user opened by someone else
     * (a practice registering a patient, a family member) has no password and stays "pending
     * registration" (accountStatusId 4) until the person registers; SignIn answers 10007 for it.
     */
    public synchronized JsonObject addUser(JsonObject user) {
        String password = Json.str(user, "password");
        user.remove("password");
        if (Json.integer(user, "accountStatusId") == 0) {
            user.addProperty("accountStatusId", 4);
        }
        String now = Json.now();
        user.addProperty("creationTimestamp", now);
        user.addProperty("lastUpdateTimestamp", now);
        users().insert(user);
        JsonObject account = new JsonObject();
        if (!Json.isEmpty(password)) {
            account.addProperty("password", password);
        }
        accounts().put(Json.integer(user, "userId"), account);
        account.addProperty("userId", Json.integer(user, "userId"));
        return user;
    }

    /**
     * The user whose login id is loginId, else whose mobile number (field 1) or e-mail (field 2) it
     * is, a primary user before a family member who shares the number; or null.
     */
    public synchronized JsonObject findUserByLogin(String loginId) {
        if (Json.isEmpty(loginId)) {
            return null;
        }
        String id = loginId.trim();
        JsonObject member = null;
        for (JsonObject user : users().all()) {
            if (id.equalsIgnoreCase(Json.str(accounts().get(Json.integer(user, "userId")), "loginId"))) {
                return user;
            }
        }
        for (JsonObject user : users().all()) {
            if (id.equals(Json.field(user, 1)) || id.equalsIgnoreCase(Json.field(user, 2))) {
                if (Json.integer(user, "primaryUserId") == 0) {
                    return user;
                }
                if (member == null) {
                    member = user;
                }
            }
        }
        return member;
    }

    synchronized JsonObject account(int userId) {
        JsonObject account = accounts().get(userId);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("userId", userId);
            accounts().put(userId, account);
        }
        return account;
    }

    // ---- sessions ----

    synchronized JsonObject newSession(int userId, String loginId, boolean verified) {
        JsonObject s = new JsonObject();
        s.addProperty("userId", userId);
        s.addProperty("sessionId", UUID.randomUUID().toString());
        s.addProperty("loginId", loginId);
        s.addProperty("verified", verified);
        s.addProperty("lastUsed", System.currentTimeMillis());
        sessions.put(Json.str(s, "sessionId"), s);
        return s;
    }

    /** The live session named by "PPWS userId:sessionId", or null; a session unused for longer than the timeout ends. */
    synchronized JsonObject sessionOf(String authorization) {
        if (authorization == null || !authorization.startsWith("PPWS ")) {
            return null;
        }
        String value = authorization.substring(5).trim();
        int colon = value.indexOf(':');
        if (colon < 0) {
            return null;
        }
        JsonObject s = session(value.substring(colon + 1));
        if (s == null || !value.substring(0, colon).equals(String.valueOf(Json.integer(s, "userId")))) {
            return null;
        }
        return s;
    }

    /** The live session of that id, or null (and an expired one ends here). */
    synchronized JsonObject session(String sessionId) {
        JsonObject s = sessionId == null ? null : sessions.get(sessionId);
        if (s == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (now - s.get("lastUsed").getAsLong() > sessionTimeoutMillis) {
            sessions.remove(sessionId);
            return null;
        }
        s.addProperty("lastUsed", now);
        return s;
    }

    synchronized void endSession(String sessionId) {
        sessions.remove(sessionId);
    }

    /** Ends every session of a user, e.g. after a password reset. */
    synchronized void endSessionsOf(int userId) {
        sessions.values().removeIf(s -> Json.integer(s, "userId") == userId);
    }

    /** The session as the app's Session model reads it. */
    static JsonObject sessionJson(JsonObject session) {
        JsonObject s = new JsonObject();
        s.addProperty("userId", Json.integer(session, "userId"));
        s.addProperty("sessionId", Json.str(session, "sessionId"));
        s.addProperty("loginId", Json.str(session, "loginId"));
        return s;
    }

    // ---- SMS gateway (outside): printed and kept ----

    /** "Sends" an SMS: prints it and keeps it in the outbox (the row may be given more fields). */
    public synchronized JsonObject sendSms(String to, String text) {
        JsonObject sms = new JsonObject();
        sms.addProperty("to", to);
        sms.addProperty("text", text);
        sms.addProperty("time", Json.now());
        smsOutbox.add(sms);
        System.out.println("[stubserver] SMS to " + to + ": " + text);
        return sms;
    }

    /** A new one-time code of six digits. */
    synchronized String newOtp() {
        return String.format("%06d", random.nextInt(1000000));
    }

    // ---- files ----

    public synchronized int putFile(String contentType, String name, byte[] data) {
        int id = ++fileSequence;
        files.put(id, new StoredFile(contentType, name, data));
        return id;
    }

    public synchronized StoredFile file(int id) {
        return files.get(id);
    }

    // ---- sign-in answer ----

    public synchronized void addSignInPart(SignInPart part) {
        signInParts.add(part);
    }

    synchronized List<SignInPart> signInParts() {
        return new ArrayList<>(signInParts);
    }
}
