/*
 * Holds one entry of a value list, identified by id and typeId and shown by name, plus integer
 * constants naming list types and two document ids.
 */
package in.zalsavio.videocon.restclient.model;

public class ValueList {

    /**
     * These list type ids are not in numeric order, and the select-one option is -1, below every
     * other id here.
     */
    public static final int VALUE_LIST_TYPE_LOGIN_TYPES =               1;
    public static final int VALUE_LIST_TYPE_GENDER_TYPES =              2;
    public static final int VALUE_LIST_TYPE_MARITAL_STATUS_TYPES =      3;
    public static final int VALUE_LIST_TYPE_BLOOD_GROUP_TYPES =         4;
    public static final int VALUE_LIST_TYPE_EDUCATION_TYPES =           5;
    public static final int VALUE_LIST_TYPE_RELIGION_TYPES =            6;
    public static final int VALUE_LIST_TYPE_OCCUPATION_TYPE =           7;
    public static final int VALUE_LIST_TYPE_FORM_TYPE =                 8;
    public static final int VALUE_LIST_TYPE_TABLET_MODELS_WITH_PEN =    47;
    public static final int VALUE_LIST_TYPE_FORM_DOCUMENT_TYPE =        22;
    public static final int VALUE_LIST_TYPE_FORM_DOCUMENT_CLASS =       35;
    public static final int VALUE_LIST_TYPE_FORM_INSTANCE_TYPE =        36;
    public static final int VALUE_LIST_TYPE_USER_TYPE =                 34;
    public static final int VALUE_LIST_TYPE_CONTENT_TEMPLATES =         49;
    public static final int VALUE_LIST_TYPE_SELECT_ONE_OPTION =        -1;

    /**
     * DOCUMENT_CLASS_HEALTH_RECORDS shares the value 4 with VALUE_LIST_TYPE_BLOOD_GROUP_TYPES, so
     * values from these two groups must not be compared with each other.
     */
    public static final int DOCUMENT_TYPE_PRESCRIPTION =                14;
    public static final int DOCUMENT_CLASS_HEALTH_RECORDS =             4;

    public int id;

    public int typeId;

    public String name;

    /**
     * Returns name unchanged, so an entry without a name returns null here.
     */
    @Override
    public String toString() {
        return name;
    }
}
