/*
 * Shared codes for health records, forms, widgets, data types, errors and display settings, kept
 * as static fields with no methods and no instances. Callers compare raw values from records and
 * views against these names instead of repeating literals. Related codes come in numbered groups,
 * so a new code in a group should take a number that group does not already use.
 */
package in.zalsavio.videocon.restclient.model;

public class PhrConstants {
    /**
     * A string flag and an int mode each separate user records from practice records: one is a
     * letter and the other a number, so a value of one kind cannot be compared with a constant of
     * the other.
     */
    public static final String PHR_CREATED_BY_FLAG_USER_RECORDS = "U";
    public static final String PHR_CREATED_BY_FLAG_PRACTICE_RECORDS = "P";

    public static final int PHR_CREATED_BY_MODE_USER_RECORDS = 1;
    public static final int PHR_CREATED_BY_MODE_PRACTICE_RECORDS = 2;

    public static final int VERSION = 2;
    public static final int EC_VERSION = 3;
    /**
     * Action ids run 0 to 3; 0 means no action, so a zero-initialised int field reads as no
     * action.
     */
    public static final int ACTION_ID_NONE = 0;
    public static final int ACTION_ID_CREATE = 1;
    public static final int ACTION_ID_UPDATE = 2;
    public static final int ACTION_ID_DELETE = 3;

    /**
     * Each prefix is a different single character, so one leading character is enough to pick
     * exactly one of the three embed kinds.
     */
    public static final char EMBED_PREFIX_CONTENT_TEMPLATE = '#';
    public static final char EMBED_PREFIX_DICTIONARY_ITEM = '@';
    public static final char EMBED_PREFIX_WIDGET = '$';
    /**
     * Datagram type names mix camelCase ("primaryDatagram") with spaced words ("Widget Options"),
     * so matches must keep case and spaces exactly.
     */
    public static final String DATAGRAM_TYPE_PRIMARY_DATAGRAM = "primaryDatagram";
    public static final String DATAGRAM_TYPE_UNIT_DATAGRAM = "unitDatagram";
    public static final String DATAGRAM_TYPE_VALUE_DATAGRAM = "valueDatagram";
    public static final String DATAGRAM_TYPE_DATAGROUP_DEFINITION = "Datagroup Definition";
    public static final String DATAGRAM_TYPE_DATAGRAM_LIST = "DatagramList";
    public static final String DATAGRAM_TYPE_OPTIONS = "Widget Options";
    public static final String DATAGRAM_TYPE_FORM_WIDGETS = "FormWidgets";
    public static final String DATAGRAM_TYPE_PRESCRIPTION = "Prescription";
    public static final String WIDGET_TYPE_NAME_CHECKBOX_LIST = "CheckboxList";
    public static final String WIDGET_TYPE_NAME_RADIO_BUTTONS = "RadioGroupWidget";
    public static final String WIDGET_TYPE_NAME_NUMBER_WIDGET = "NumberWidget";
    public static final String WIDGET_TYPE_NAME_TOGGLE = "ToggleWidget";
    public static final String WIDGET_TYPE_NAME_TREE_VIEW = "TreeView";
    public static final String WIDGET_MULTI_COLUMN_CHECKBOX_LIST = "MultiColumnCheckboxList";
    /**
     * Controller ids are camelCase strings, separate from the widget type names above.
     */
    public static final String CONTROLLER_ID_RADIO_BUTTON_LIST = "radioButtonList";
    public static final String CONTROLLER_ID_CHECKBOX_LIST = "checkBoxList";

    /**
     * These are the same lowercase strings that Boolean.toString produces, so Boolean.parseBoolean
     * reads them back, and any other text parses as false.
     */
    public static final String DATAGRAM_BOOLEAN_VALUE_TRUE = "true";
    public static final String DATAGRAM_BOOLEAN_VALUE_FALSE = "false";
    /**
     * Treatment datagram ids are slash paths under /hi/clinicalnotes with a bracketed section; the
     * drug form and instruction ids extend DATAGRAM_ID_DRUG, so a prefix test on the drug id also
     * matches them.
     */
    public static final String DATAGRAM_ID_DOSAGE_QUANTITY = "/hi/clinicalnotes/[treatment]/dosage/quantity";
    public static final String DATAGRAM_ID_DOSAGE_FREQUENCY  = "/hi/clinicalnotes/[treatment]/frequency";
    public static final String DATAGRAM_ID_DRUG  = "/hi/clinicalnotes/[treatment]/drug";
    public static final String DATAGRAM_ID_DRUG_FORM   = "/hi/clinicalnotes/[treatment]/drug/form";
    public static final String DATAGRAM_ID_INSTRUCTION  = "/hi/clinicalnotes/[treatment]/drug/instruction";

    /**
     * This virtual id is the string "-1", while VIRTUAL_PDF_FORM_FIELD_ID below is the int 0; they
     * differ in both type and value.
     */
    public static final String VIRTUAL_PDF_FORM_FIELD_INSTANCE_ID = "-1";
    public static final int EDITING_MODE = 3;
    public static final int WRITING_MODE = 2;

    /**
     * Data type ids run 1 to 24 and then jump to 26; no data type id 25 is defined here.
     */
    public static final int DATA_TYPE_ID_INT = 1;
    public static final int DATA_TYPE_ID_FLOAT = 2;
    public static final int DATA_TYPE_ID_SINGLE_LINE_TEXT = 3;
    public static final int DATA_TYPE_ID_DATE = 4;
    public static final int DATA_TYPE_ID_BOOLEAN = 5;
    public static final int DATA_TYPE_ID_EMAIL_ID = 6;
    public static final int DATA_TYPE_ID_MULTI_LINE_TEXT = 7;
    public static final int DATA_TYPE_ID_STROKE = 8;
    public static final int DATA_TYPE_ID_AMOUNT = 9;
    public static final int DATA_TYPE_ID_IMAGE = 10;
    public static final int DATA_TYPE_ID_MOBILE_NUMBER = 11;
    public static final int DATA_TYPE_ID_SIGNATURE = 12;
    public static final int DATA_TYPE_ID_PHOTO = 13;
    public static final int DATA_TYPE_ID_WEB_URL = 14;
    public static final int DATA_TYPE_ID_TIME = 15;
    public static final int DATA_TYPE_ID_DATE_TIME = 16;
    public static final int DATA_TYPE_ID_ID = 17;
    public static final int DATA_TYPE_ID_AADHAR_NO = 18;
    public static final int DATA_TYPE_ID_NAME = 19;
    public static final int DATA_TYPE_ID_DICTIONARY_ITEM = 20;
    public static final int DATA_TYPE_ID_STRUCTURED_REPORT = 21;
    public static final int DATA_TYPE_ID_DATAGRAM_ID = 22;
    public static final int DATA_TYPE_ID_LOCATION = 23;
    public static final int DATA_TYPE_ID_FREE_FORM_TEXT = 24;
    public static final int DATA_TYPE_ID_PRINT_AREA = 26;

    /**
     * One licence component id, with value 1.
     */
    public static final int THIRD_PARTY_LICENCE_COMPONENT_ID_MY_SCRIPT_RECOGNIZER = 1;
    /**
     * Widget type ids run 1 to 5 and then 7 to 30; no widget type 6 is defined here.
     */
    public static final int WIDGET_TYPE_SINCE = 1;
    public static final int WIDGET_TYPE_RADIO_BUTTONS = 2;
    public static final int WIDGET_TYPE_TOGGLE = 3;
    public static final int WIDGET_TYPE_CHECKBOX = 4;
    public static final int WIDGET_TYPE_CHECKBOX_LIST = 5;
    public static final int WIDGET_TYPE_SINGLE_VALUE_TIME_SERIES = 7;
    public static final int WIDGET_TYPE_TIME_SERIES = 8;
    public static final int WIDGET_TYPE_GROWTH_CHART = 9;
    public static final int WIDGET_TYPE_EYE_PRESCRIPTION_CHART = 10;
    public static final int WIDGET_TYPE_TREE_VIEW = 11;
    public static final int WIDGET_TYPE_FORM = 12;
    public static final int WIDGET_TYPE_NUMBERS = 13;
    public static final int WIDGET_TYPE_FORM_GROUP = 14;
    public static final int WIDGET_TYPE_SINGLE_LINE_TEXT = 15;
    public static final int WIDGET_TYPE_MULTI_LINE_TEXT = 16;
    public static final int WIDGET_TYPE_DATE_PICKER = 17;
    public static final int WIDGET_TYPE_IMAGE_PICKER = 18;
    public static final int WIDGET_TYPE_SP02 = 19;
    public static final int WIDGET_TYPE_CLINICAL_NOTES_BOOLEAN_WIDGET = 20;
    public static final int WIDGET_TYPE_DIAGNOSIS_WIDGET = 21;
    public static final int WIDGET_TYPE_REALTIME_SPLIT_VIEW = 22;
    public static final int WIDGET_TYPE_FOLLOW_UP = 23;
    public static final int WIDGET_TYPE_INVESTIGATION_WIDGET = 24;
    public static final int WIDGET_TYPE_PRESCRIPTION_WIDGET = 25;
    public static final int WIDGET_TYPE_CONDITION_WIDGET = 26;
    public static final int WIDGET_TYPE_ALLERGY_WIDGET = 27;
    public static final int WIDGET_TYPE_INVESTIGATION_WRITING_WIDGET = 28;
    public static final int WIDGET_TYPE_PRESCRIPTION_WRITING_WIDGET = 29;
    public static final int WIDGET_TYPE_SINGLE_LINE_WRITING_WIDGET = 30;

    /**
     * Field input types number differently from the INPUT_TYPE_ group below: keyboard is 2 here
     * and 3 there, voice is 3 here and 4 there, and only the other group has touch.
     */
    public static final int FIELD_INPUT_TYPE_PEN = 1;
    public static final int FIELD_INPUT_TYPE_KEYBOARD = 2;
    public static final int FIELD_INPUT_TYPE_VOICE = 3;
    public static final int FIELD_INPUT_TYPE_WIDGET = 4;


    /**
     * Numbered independently of FIELD_INPUT_TYPE_, so a value from one group must not be checked
     * against the other.
     */
    public static final int INPUT_TYPE_PEN = 1;
    public static final int INPUT_TYPE_TOUCH = 2;
    public static final int INPUT_TYPE_KEYBOARD = 3;
    public static final int INPUT_TYPE_VOICE = 4;


    /**
     * Display content codes run 0 to 5; 0 means nothing is displayed.
     */
    public static final int FIELD_DISPLAY_CONTENT_NONE = 0;
    public static final int FIELD_DISPLAY_CONTENT_STROKES = 1;
    public static final int FIELD_DISPLAY_CONTENT_TEXT = 2;
    public static final int FIELD_DISPLAY_CONTENT_IMAGE = 3;
    public static final int FIELD_DISPLAY_CONTENT_ON_LOAD_WIDGET = 4;
    public static final int FIELD_DISPLAY_DICTIONARY_ITEMS = 5;


    /**
     * Only two data locations exist: 1 for inline and 2 for the datagram collection.
     */
    public static final int FIELD_INSTANCE_DATA_LOCATION_INLINE = 1;
    public static final int FIELD_INSTANCE_DATA_LOCATION_DATAGRAM_COLLECTION = 2;


    /**
     * -1 is undefined and 0 is success, so a check against ERROR_CODE_SUCCESS rejects both
     * undefined and every specific error.
     */
    public static final int ERROR_CODE_UNDEFINED = -1;
    public static final int ERROR_CODE_SUCCESS = 0;
    /**
     * Specific errors take the block 1001 to 1013 with no gaps; a new code would follow at 1014.
     */
    public static final int ERROR_CODE_EMPTY_WIDGET_DEF = 1001;
    public static final int ERROR_CODE_EMPTY_DATAGROUP = 1002;
    public static final int ERROR_CODE_EMPTY_DATAGROUP_DATAGRAM_KEY_VALUE_PAIR_LIST = 1003;
    public static final int ERROR_CODE_DATAGRAM_KEY_VALUE_PAIR_NOT_AVAILABLE = 1004;
    public static final int ERROR_CODE_DATAGRAM_NOT_AVAILABLE = 1005;
    public static final int ERROR_CODE_CORRUPTED_DATAGRAM = 1006;
    public static final int ERROR_CODE_WRONG_DATAGRAM_DATA_TYPE = 1007;
    public static final int ERROR_CODE_DATAGRAM_DEFINITION_DATA_TYPE_MISMATCH = 1008;
    public static final int ERROR_CODE_DATAGRAM_INSTANCE_DATA_TYPE_MISMATCH = 1009;
    public static final int ERROR_CODE_CORRUPTED_DATAGRAM_INSTANCE = 1010;
    public static final int ERROR_CODE_EMPTY_DATAGROUP_OPTIONS = 1011;
    public static final int ERROR_CODE_EMPTY_FORM_WIDGETS = 1012;
    public static final int ERROR_CODE_EMPTY_PRESCRIPTION = 1013;

    public static final int VIRTUAL_PDF_FORM_FIELD_ID = 0;

    /**
     * Security levels run 1 to 3, with no level 0.
     */
    public static final int SECURITY_ID_PUBLIC = 1;
    public static final int SECURITY_ID_PROTECTED = 2;
    public static final int SECURITY_ID_PRIVATE = 3;

    public static final int ORGAN_ID_ANY = -1;

    public static final int WIDGET_GROUP_FINDINGS = 1;
    public static final int WIDGET_GROUP_TOOLBAR = 2;

    public static final int KEYBOARD_TYPE_SOFT_KEYBOARD = 31;
    public static final int KEYBOARD_TYPE_EXTERNAL_KEYBOARD = 32;

    /**
     * -1 cannot be a zero-based index, so it marks the absence of a position.
     */
    public static final int INVALID_POSITION = -1;

    public static final int VIEW_STROKES = 1;
    public static final int VIEW_RECOGNIZED_TEXT = 2;

    /**
     * Two page display modes, 1 and 2.
     */
    public static final int PDF_PAGE_DISPLAY_MODE_FIT_WIDTH = 1;
    public static final int PDF_PAGE_DISPLAY_MODE_FIT_PAGE = 2;

    /**
     * 616 by 800 gives a width to height ratio of 0.77.
     */
    public static final int PDF_THUMBNAIL_WIDTH = 616;
    public static final int PDF_THUMBNAIL_HEIGHT = 800;


    /**
     * Unit ids are not in order of duration (days 20, years 22, months 23, weeks 24, hours 26), so
     * comparing them numerically says nothing about which unit is longer.
     */
    public static int UNIT_ID_YEARS  = 22;
    public static int UNIT_ID_MONTHS = 23;
    public static int UNIT_ID_WEEKS  = 24;
    public static int UNIT_ID_DAYS   = 20;
    public static int UNIT_ID_HOURS  = 26;

    /**
     * 0 is the default alignment, and 1 to 5 name explicit sides or the centre.
     */
    public static final int ALIGNMENT_DEFAULT = 0;
    public static final int ALIGNMENT_LEFT = 1;
    public static final int ALIGNMENT_RIGHT = 2;
    public static final int ALIGNMENT_TOP = 3;
    public static final int ALIGNMENT_BOTTOM = 4;
    public static final int ALIGNMENT_CENTER = 5;


    /**
     * SpO2 ids sit under the [finding] section, not [treatment] like the dosage and drug ids.
     */
    public static String DATAGRAM_ID_SPO2_MAX = "/hi/clinicalnotes/[finding]/spo2/max";
    public static String DATAGRAM_ID_SPO2_MIN = "/hi/clinicalnotes/[finding]/spo2/min";
    public static String DATAGRAM_ID_SPO2_ASSISTED = "/hi/clinicalnotes/[finding]/spo2/assisted";

    /**
     * View modes 1 to 3 cover create, update and view.
     */
    public static final int PHR_RECORD_VIEW_MODE_CREATE = 1;
    public static final int PHR_RECORD_VIEW_MODE_UPDATE = 2;
    public static final int PHR_RECORD_VIEW_MODE_VIEW = 3;
}
