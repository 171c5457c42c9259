/*
 * Plain record for one row of the entities table, pairing a local uniqueId and a uuid with an
 * object type, owner ids, a sort key and either JSON text or a byte payload. The column-name
 * constants name the table's fields, and the type and sync constants are the integer codes stored
 * in objectTypeId and syncStatus. Each non-empty constructor stamps both timestamps with one
 * current time and leaves uniqueId at 0. equals and hashCode use the same ten fields, so they
 * agree with each other.
 */
package in.zalsavio.videocon.restclient.repository;

import java.util.Objects;
import java.util.UUID;

public class Entity {
    public static final String TABLE_NAME = "entities";

    /**
     * Package-private names, visible only to classes in this package.
     */
    static final String COL_UUID = "uuid";
    static final String COL_OBJECT_TYPE_ID = "objectTypeId";
    static final String COL_USER_ID = "userId";
    static final String COL_OBJECT_ID = "objectId";
    static final String COL_ENTERPRISE_ID = "enterpriseId";
    static final String COL_SORT_KEY = "sortKey";
    static final String COL_UNIQUE_ID = "uniqueId";
    static final String COL_JSON_DATA = "jsonData";
    static final String COL_BLOB_DATA = "blobData";
    static final String COL_LAST_UPDATE_TIMESTAMP = "lastUpdatedTimestamp";
    static final String COL_CREATION_TIMESTAMP = "creationTimestamp";
    static final String COL_SYNC_STATUS = "syncStatus";
    static final String COL_SERVER_ENVIRONMENT = "serverEnvironment";

    /**
     * Type codes run consecutively from 1: user is 1, data dictionary 2, episode 3, encounter 4,
     * my patients 5, PDF forms 6, patient records 7, file to upload 8; inserting a code in the
     * middle shifts every later one.
     */
    public static final int OBJECT_TYPE_ID_USER = 1;
    public static final int OBJECT_TYPE_ID_DATA_DICTIONARY = OBJECT_TYPE_ID_USER + 1;
    public static final int OBJECT_TYPE_ID_EPISODE = OBJECT_TYPE_ID_DATA_DICTIONARY + 1;
    public static final int OBJECT_TYPE_ID_ENCOUNTER = OBJECT_TYPE_ID_EPISODE + 1;
    public static final int OBJECT_TYPE_ID_MY_PATIENTS = OBJECT_TYPE_ID_ENCOUNTER + 1;
    public static final int OBJECT_TYPE_ID_PDF_FORMS = OBJECT_TYPE_ID_MY_PATIENTS + 1;
    public static final int OBJECT_TYPE_ID_PATIENT_RECORDS = OBJECT_TYPE_ID_PDF_FORMS + 1;
    public static final int OBJECT_TYPE_ID_FILE_TO_UPLOAD = OBJECT_TYPE_ID_PATIENT_RECORDS + 1;

    /**
     * Not synced is 1 and synced is 2, matching the note on syncStatus.
     */
    public static final int SYNC_STATUS_NOT_SYNCED = 1;
    public static final int SYNC_STATUS_SYNCED = SYNC_STATUS_NOT_SYNCED + 1;

    /**
     * Left at 0 by every constructor here; because equals compares it, two entities that differ
     * only in uniqueId are unequal.
     */
    public long uniqueId;

    /**
     * The five-argument JSON constructor fills this with a random UUID; every other constructor
     * takes it from the caller.
     */
    public String uuid;

    public int objectTypeId;

    public int userId;

    public int objectId;

    public String sortKey;

    public int enterpriseId;

    // json data for this object
    public String jsonData;

    // blob data for this object
    public byte[] blobData;

    // last updated timestamp,
    public long lastUpdatedTimestamp;

    // creation timestamp,
    public long creationTimestamp;

    public String serverEnvironment;

    // 1 - not synced, 2 - synced
    public int syncStatus;

    /**
     * Leaves every field at its default: null strings and payload, zero ids and timestamps.
     */
    public Entity() {
    }

    /**
     * Creates an entity with a random uuid.
     * @param userId userid
     * @param jsonData json data
     * objectId - Server objectId
     */
    public Entity(int objectTypeId, int objectId, int userId, String sortKey, String jsonData) {
        // The time is read once, so creation and last-update times are exactly equal on a new
        // entity.
        long ts = System.currentTimeMillis();

        this.uuid = UUID.randomUUID().toString();
        this.objectTypeId = objectTypeId;
        this.jsonData = jsonData;
        this.userId = userId;
        this.objectId = objectId;
        this.sortKey = sortKey;
        this.lastUpdatedTimestamp = ts;
        this.creationTimestamp = ts;
    }

    /**
     * Same as the JSON constructor but keeps the caller's uuid instead of generating one;
     * enterpriseId stays 0.
     */
    public Entity(int objectTypeId, int objectId, int userId, String sortKey,
                  String uuid, String jsonData) {
        long ts = System.currentTimeMillis();

        this.uuid = uuid;
        this.objectTypeId = objectTypeId;
        this.jsonData = jsonData;
        this.userId = userId;
        this.objectId = objectId;
        this.sortKey = sortKey;
        this.lastUpdatedTimestamp = ts;
        this.creationTimestamp = ts;
    }

    /**
     * Adds enterpriseId to the uuid-and-JSON form.
     */
    public Entity(int objectTypeId, int objectId, int userId,
                  int enterpriseId, String sortKey,
                  String uuid, String jsonData) {
        long ts = System.currentTimeMillis();

        this.uuid = uuid;
        this.objectTypeId = objectTypeId;
        this.jsonData = jsonData;
        this.userId = userId;
        this.objectId = objectId;
        this.sortKey = sortKey;
        this.enterpriseId = enterpriseId;
        this.lastUpdatedTimestamp = ts;
        this.creationTimestamp = ts;
    }

    /**
     * Byte-payload form: blobData is set and jsonData stays null; MyPatientsRemoteRepository.save
     * uses this form and sets enterpriseId afterwards.
     */
    public Entity(int objectTypeId, int objectId, int userId, String sortKey,
                  String uuid, byte[] blobData) {
        long ts = System.currentTimeMillis();

        this.uuid = uuid;
        this.objectTypeId = objectTypeId;
        this.blobData = blobData;
        this.userId = userId;
        this.objectId = objectId;
        this.sortKey = sortKey;
        this.lastUpdatedTimestamp = ts;
        this.creationTimestamp = ts;
    }

    /**
     * Byte payload together with enterpriseId.
     */
    public Entity(int objectTypeId, int objectId, int userId,
                  int enterpriseId, String sortKey,
                  String uuid, byte[] blobData) {
        long ts = System.currentTimeMillis();

        this.uuid = uuid;
        this.objectTypeId = objectTypeId;
        this.blobData = blobData;
        this.userId = userId;
        this.objectId = objectId;
        this.sortKey = sortKey;
        this.enterpriseId = enterpriseId;
        this.lastUpdatedTimestamp = ts;
        this.creationTimestamp = ts;
    }

    /**
     * The only constructor that sets serverEnvironment.
     */
    public Entity(int objectTypeId, int objectId, int userId,
                  int enterpriseId, String sortKey,
                  String uuid, String serverEnv, byte[] blobData) {
        long ts = System.currentTimeMillis();

        this.uuid = uuid;
        this.objectTypeId = objectTypeId;
        this.blobData = blobData;
        this.userId = userId;
        this.objectId = objectId;
        this.sortKey = sortKey;
        this.enterpriseId = enterpriseId;
        this.serverEnvironment = serverEnv;
        this.lastUpdatedTimestamp = ts;
        this.creationTimestamp = ts;
    }

    /**
     * Compares uniqueId, uuid, objectTypeId, objectId, userId, both timestamps, sortKey, jsonData
     * and enterpriseId; blobData, syncStatus and serverEnvironment do not affect equality.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;

        if (!(other instanceof Entity))
            return false;

        Entity rhs = (Entity) other;

        // Negated OR: any single mismatch makes the result false, and Objects.equals treats two
        // null strings as equal.
        return !(uniqueId != rhs.uniqueId ||
                !Objects.equals(uuid, rhs.uuid) ||
                objectTypeId != rhs.objectTypeId ||
                objectId != rhs.objectId ||
                userId != rhs.userId ||
                lastUpdatedTimestamp != rhs.lastUpdatedTimestamp ||
                creationTimestamp != rhs.creationTimestamp ||
                !Objects.equals(sortKey, rhs.sortKey) ||
                !Objects.equals(jsonData, rhs.jsonData) ||
                enterpriseId != rhs.enterpriseId);
    }

    /**
     * Hashes the same ten fields that equals compares, so equal entities always share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(uniqueId, uuid, objectTypeId, objectId, userId,
                lastUpdatedTimestamp, creationTimestamp, sortKey, jsonData, enterpriseId);
    }
}
