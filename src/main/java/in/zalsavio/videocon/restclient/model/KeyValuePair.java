package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;

/**
 * A key-value pair class.
 */
public class KeyValuePair
    implements Serializable
{
    /**
     * The key.
     */
    public String key;

    /**
     * The value.
     */
    public String value;

    /**
     * Copy constructor.
     * @param keyValuePair the key-value pair.
     */
    public KeyValuePair(KeyValuePair keyValuePair)
    {
        // Throws NullPointerException when keyValuePair is null. This is the only constructor, so
        // every instance starts as a copy.
        this.key = keyValuePair.key;
        this.value = keyValuePair.value;
    }

    /**
     * Copy data.
     * @param keyValuePair the data to copy.
     */
    public void copyFrom(KeyValuePair keyValuePair)
    {
        // Strings are immutable, so after copying the two pairs share no state that can change.
        this.key = keyValuePair.key;
        this.value = keyValuePair.value;
    }

    /**
     * the key value pair key for user id.
     */
    public static final String KEY_USER_ID = "userId";

    /**
     * the key value pair key for payment type id.
     */
    public static final String KEY_PAYMENT_TYPE_ID = "paymentTypeId";

    /**
     * the key value pair key for payment amount.
     */
    public static final String KEY_PAYMENT_AMOUNT = "paymentAmount";

    /**
     * The key for attachment file urn.
     */
    public static final String KEY_ATTACHMENT_FILE_URN = "attachmentFileUrn";

    /**
     * The key for encounter record uuids.
     */
    public static final String KEY_ENCOUNTER_RECORD_UUIDS = "encounterRecordUuids";

    /**
     * The key for uuid.
     */
    public static final String KEY_UUID = "uuid";

    /**
     * The key for url.
     */
    public static final String KEY_URL = "url";
}
