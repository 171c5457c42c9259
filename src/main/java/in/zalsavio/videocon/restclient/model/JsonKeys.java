/*
 * Collects the string keys used to read and write the exchanged JSON as public constants. They
 * fall roughly into record metadata, recognized-field data, error-compensation data, context ids,
 * code systems, field rectangles, form structure and PDF form properties. Each is a static final
 * String literal, so the compiler inlines its value into every user, and a changed value only
 * takes effect in callers that are recompiled. Several constants share a value, so two names can
 * address the same JSON entry.
 */
package in.zalsavio.videocon.restclient.model;

/**
 * Holds the keys used in the transferred JSON data.
 */
public final class JsonKeys
{
    /**
     * Changing a key's value changes both what is written and what is looked up, so JSON already
     * saved or sent under the old string would no longer be read through this constant.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_CREATED_AT = "createdAt";
    public static final String KEY_UNIT_ID = "unitId";
    public static final String KEY_VERSION = "ver";
    /**
     * These hold the same strings as KEY_LAST_ACTION_ID and KEY_LAST_ACTION_TIME below, so either
     * name reads or writes the same entry.
     */
    public static final String FIELD_LAST_ACTION_ID = "laid";
    public static final String FIELD_LAST_ACTION_TIME = "lat";
    public static final String FIELD_INPUT_FORMAT = "if";
    public static final String FIELD_OUTPUT_FORMAT = "of";
    public static final String FIELD_ERROR_COMPENSATED_TEXT = "ect";
    public static final String FIELD_ERROR_COMPENSATED_VALUE = "ecv";
    public static final String FIELD_ERROR_COMPENSATED_FLAG = "ecf";
    public static final String FIELD_ERROR_FLAG = "err";
    public static final String FIELD_ERROR_MESSAGE = "emsg";
    public static final String FIELD_DATAGRAM_ID = "dgid";
    public static final String FIELD_DATAGRAM_UNIQUE_ID = "dguid";
    public static final String FIELD_ID_FIELD_NAME = "fid";
    public static final String FIELD_RECT_FIELD_NAME = "fr";
    /**
     * ft is also the value of KEY_FORM_TYPE, so a text entry and a form type entry cannot be told
     * apart if both are put in one JSON object.
     */
    public static final String FIELD_TEXT_FIELD_NAME = "ft";
    public static final String FIELD_WORDS_FIELD_NAME = "fw";
    public static final String RECOGNIZED_PAGE_ID_FIELD_NAME = "rpid";
    public static final String FIELD_ROW_ID = "rid";
    public static final String FIELD_DB_UNIQUE_ID = "dbuid";
    public static final String FIELD_ORGAN_ID = "organId";
    /**
     * rv and rrv appear again as KEY_RELEVANCE_VALUE and KEY_REVERSE_RELEVANCE_VALUE, with
     * identical strings.
     */
    public static final String FIELD_RELEVANCE_VALUE = "rv";
    public static final String FIELD_REVERSE_RELEVANCE_VALUE = "rrv";
    public static final String SUB_FIELD_EC_DG_ID = "subdgid";
    public static final String FIELD_EC_DICTIONARY_ID = "ecds";
    public static final String FIELD_EC_DIGITAL_TEXT = "ecdt";
    public static final String FIELD_EC_SHORT_VALUE = "ecsv";
    public static final String SUB_FIELD_EC_DICTIONARY_REF_ID = "subecdref";
    public static final String KEY_FIELD_DATE_OF_READING = "dor";
    public static final String KEY_DEVICE_TYPE_ID = "deviceTypeId";
    public static final String KEY_DG_GROUP_ID = "dgGroupId";
    public static final String KEY_DICTIONARY_REFERENCE_ID = "dictionaryReferenceId";
    public static final String KEY_EC_CONTEXT_PRACTICE_ID = "practiceId";
    public static final String KEY_EC_CONTEXT_DOCTOR_ID = "doctorUserId";
    public static final String KEY_EC_CONTEXT_PATIENT_ID = "patientUserId";
    public static final String KEY_EC_CONTEXT_PATIENT_DOB = "patientDob";
    public static final String KEY_EC_CONTEXT_PATIENT_GENDER_ID = "patientGender";
    public static final String KEY_EC_CONTEXT_DOCTOR_SPECIALITY_ID = "doctorSpecialityId";
    public static final String KEY_OPTIONS_TYPE_ID = "optionsTypeId";
    public static final String RECOGNIZED_FIELDS_FIELD_NAME = "rfs";
    public static final String WORD_BOUNDS_FIELD_NAME = "wb";
    public static final String WORD_FIELD_NAME = "w";
    public static final String WORD_CANDIDATES_FIELD_NAME = "wc";



    public static final String KEY_APP_NAME = "appName";
    public static final String KEY_APP_VER = "appVer";

    public static final String KEY_ADDITIONAL_INFO_JSON = "aijson";
    public static final String KEY_SUGGESTION_SHORT_CODE = "ssugt";

    /**
     * These keys hold codes from the LOINC, ICD-10 and SNOMED terminologies plus a hisCode, so a
     * single entry can carry several coding systems side by side.
     */
    public static final String KEY_LOINC = "loinc";
    public static final String KEY_ICD_10 = "icd10";
    public static final String KEY_SNOMED = "snomed";
    public static final String KEY_HIS_CODE = "hisCode";
    public static final String KEY_SUGGESTION = "sugt";
    public static final String KEY_DB_PARENT_UNIQUE_ID = "dbpuid";
    public static final String KEY_HIS_DB_UNIQUE_ID = "hdbid";
    public static final String KEY_HIS_DB_PARENT_UNIQUE_ID = "hpdbid";
    /**
     * cmn, svr and prn are repeated as KEY_FIELD_COMMENT, KEY_FIELD_SEVERITY and
     * KEY_FIELD_PRESENCE, so the two names in each pair are interchangeable.
     */
    public static final String KEY_COMMENT = "cmn";
    public static final String KEY_SEVERITY = "svr";
    public static final String KEY_PRESENCE = "prn";
    public static final String KEY_PDF_FORM_ID = "pdfFormId";
    public static final String KEY_FTB_BUTTONS = "ftbButtons";
    public static final String KEY_STYLE = "style";
    public static final String KEY_STYLES = "styles";
    public static final String KEY_FORM_URN = "flUrn";


    /**
     * Rectangle sides use the full words left, top, right and bottom, unlike the abbreviated fr
     * key that names the rectangle field as a whole.
     */
    public static final String KEY_FIELD_RECT_LEFT = "left";
    public static final String KEY_FIELD_RECT_TOP = "top";
    public static final String KEY_FIELD_RECT_RIGHT = "right";
    public static final String KEY_FIELD_RECT_BOTTOM = "bottom";
    public static final String KEY_FIELD_PRESENCE = "prn";
    public static final String KEY_FIELD_COMMENT = "cmn";
    public static final String KEY_FIELD_SEVERITY = "svr";
    public static final String KEY_FIELD_DATA_TYPE = "dataType";
    public static final String KEY_FIELD_DATA_LOCATION = "dlocId";
    public static final String KEY_FIELD_DICT_OBJ_PATH = "doPath";
    public static final String KEY_FIELD_DICT_OBJ_ID = "doId";
    public static final String KEY_FIELD_DICT_OBJ_CODE = "doCode";

    public static final String KEY_DATAGRAM_INSTANCES = "dgInstances";
    /**
     * Same string as FIELD_TEXT_FIELD_NAME; see that constant.
     */
    public static final String KEY_FORM_TYPE = "ft";
    public static final String KEY_LAST_ACTION_ID = "laid";
    public static final String KEY_LAST_ACTION_TIME = "lat";
    public static final String KEY_SUGGESTIONS = "sugg";
    public static final String KEY_SUB_FIELDS = "subFields";
    public static final String KEY_RELEVANCE_VALUE = "rv";
    public static final String KEY_REVERSE_RELEVANCE_VALUE = "rrv";
    /**
     * KEY_UUID (uuid) and KEY_UNIQUE_ID (uid) differ by one letter but are distinct keys.
     */
    public static final String KEY_UUID = "uuid";
    public static final String KEY_UNIQUE_ID = "uid";
    public static final String KEY_SECTIONS = "sections";

    public static final String KEY_FREE_FLOW_TEXT_WORDS = "wordSugg";
    public static final String KEY_FREE_FLOW_TEXT_WORD = "word";
    public static final String KEY_FORM_SECURITY = "fsec";
    public static final String KEY_FORM_SHORT_NAME = "fsname";
    public static final String KEY_RECOGNIZED_WORD = "rgw";

    public static final String KEY_DICTIONARY_NO_KNOWN_ALLERGY_DG_PATH = "noKnownAllergyDatagramPath";
    public static final String KEY_PRESCRIPTION = "prescription";
    public static final String KEY_RECOGNITION_RESULT = "recognitionResult";
    public static final String KEY_OPTIONS = "options";
    public static final String KEY_CHECKBOX = "checkbox";

    /**
     * These use full camel-case names. The constant named DATAGRAM_INSTANCE_ID maps to
     * fieldInstanceId, so here the JSON key and the constant name differ.
     */
    public static final String PDF_FORM_FIELD_PROPERTY_PAGE_ID = "pageId";
    public static final String PDF_FORM_FIELD_PROPERTY_FIELD_NAME = "fieldName";
    public static final String PDF_FORM_FIELD_PROPERTY_DATAGRAM_ID = "datagramId";
    public static final String PDF_FORM_FIELD_PROPERTY_DATAGRAM_INSTANCE_ID = "fieldInstanceId";
    public static final String KEY_PDF_FORM = "pdfForm";
    public static final String KEY_NUMBER_OF_COLUMNS = "numberOfColumns";
    public static final String KEY_OBJECT_ID = "oid";
    public static final String KEY_OBJECT_TYPE_ID = "otypeid";
    public static final String KEY_PROPERTIES = "properties";
}
