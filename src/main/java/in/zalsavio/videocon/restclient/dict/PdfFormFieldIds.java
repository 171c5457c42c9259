/*
 * Defines string keys for form fields as slash-separated paths whose first segment groups them,
 * such as profile, demography, id, hi, chronology and print. The class has no methods or state.
 * Every member is a public static final String initialized with a literal, which makes it a
 * compile-time constant that Java copies into each class using it, so editing a value here needs
 * those classes recompiled. Some constants hold identical strings, and some differ only in letter
 * case or spelling. String.equals treats any such difference as a different key, so each variant
 * matches only its exact spelling.
 */
package in.zalsavio.videocon.restclient.dict;

public class PdfFormFieldIds {


    public static final String FIELD_ID_PROFILE_DOCTOR_QUALIFICATION = "/profile/doctorqualifications";
    public static final String FIELD_ID_PROFILE_DOCTOR_DEPT = "/profile/doctordepartment";
    /**
     * Capital A in fullAddress; FIELD_ID_PROFILE_FULL_ADDRESS_2 is the all-lowercase form, so the
     * two never match the same key.
     */
    public static final String FIELD_ID_PROFILE_FULL_ADDRESS = "/profile/fullAddress";
    public static final String FIELD_ID_PROFILE_DOCTOR_SIGNATURE = "/profile/doctorsignature";
    /**
     * Holds the same string as FIELD_ID_PROFILE_DOCTOR_CODE, so the two constants are equal and
     * either one selects the same key.
     */
    public static final String FIELD_ID_PROFILE_DOCTOR_CODE_2 = "/profile/doctorcode";
    public static final String FIELD_ID_PROFILE_DOCTOR_REGISTRATION_NO = "/profile/doctorregistrationno";
    public static final String FIELD_ID_PROFILE_OCCUPATION = "/profile/occupation";
    /**
     * Mixed case here; FIELD_ID_PROFILE_PATIENT_FULL_NAME_2 holds the lowercase spelling, a
     * separate key under case-sensitive comparison.
     */
    public static final String FIELD_ID_PROFILE_PATIENT_FULL_NAME = "/profile/patientFullName";
    public static final String FIELD_ID_PROFILE_DOCTOR_FULL_NAME_2 = "/profile/doctorfullname";
    public static final String FIELD_ID_PROFILE_GENDER = "/profile/gender";
    public static final String FIELD_ID_PROFILE_LAND_LINE_NUMBER = "/profile/landlinenumber";
    public static final String FIELD_ID_PROFILE_ADDRESS_LINE_2 = "/profile/address-line-2";
    public static final String FIELD_ID_PROFILE_ADDRESS_LINE_1 = "/profile/address-line-1";
    public static final String FIELD_ID_PROFILE_DOB = "/profile/dob";
    public static final String FIELD_ID_PROFILE_ZIP_CODE = "/profile/pincode";
    public static final String FIELD_ID_PROFILE_DOCTOR_EDUCATION = "/profile/doctoreducation";
    public static final String FIELD_ID_PROFILE_AGE = "/profile/age";
    public static final String FIELD_ID_PROFILE_DOCTOR_CODE = "/profile/doctorcode";
    public static final String FIELD_ID_PROFILE_FULL_ADDRESS_2 = "/profile/fulladdress";
    public static final String FIELD_ID_PROFILE_ADDRESS_LINE_3 = "/profile/address-line-3";
    public static final String FIELD_ID_PROFILE_ADDRESS_LINE_4 = "/profile/address-line-4";
    public static final String FIELD_ID_PROFILE_PATIENT_FULL_NAME_2 = "/profile/patientfullname";
    /**
     * Equal to FIELD_ID_PROFILE_DOCTOR_DEPT, so either name yields the same key.
     */
    public static final String FIELD_ID_PROFILE_DOCTOR_DEPT_2 = "/profile/doctordepartment";
    public static final String FIELD_ID_PROFILE_DOCTOR_TITLE = "/profile/doctortitle";
    public static final String FIELD_ID_PROFILE_DOCTOR_UNIT = "/profile/doctorunit";
    public static final String FIELD_ID_PROFILE_DATE_OF_REGISTRATION = "/profile/date-of-registration";
    public static final String FIELD_ID_PROFILE_PATIENT_REFFERED_BY = "/profile/referredBy";

    public static final String FIELD_ID_PROFILE_DOCTOR_SPECIALITY = "/profile/[speciality]";
    /**
     * Same value as FIELD_PRINT_PAGE_NO at the end of the class.
     */
    public static final String FIELD_ID_PRINTING_RELATED_PAGE_NUMBER = "/print/pageno";


    public static final String FIELD_DEMOGRAPHY_PATIENT_ID = "/demography/patientId";

    public static final String FIELD_DEMOGRAPHY_OCCUPATION = "/demography/occupation";
    public static final String FIELD_DEMOGRAPHY_ZIP_CODE = "/demography/zipCode";
    public static final String FIELD_DEMOGRAPHY_COUNTRY_NAME = "/demography/countryName";
    public static final String FIELD_DEMOGRAPHY_EDUCATION = "/demography/education";
    public static final String FIELD_DEMOGRAPHY_MARITAL_STATUS = "/demography/maritalStatus";
    public static final String FIELD_DEMOGRAPHY_REG_DATE = "/demography/registrationDate";
    public static final String FIELD_DEMOGRAPHY_AGE = "/demography/age";
    /**
     * Distinct from FIELD_DEMOGRAPHY_DOB and from FIELD_ID_PROFILE_DOB; only the exact path string
     * matches.
     */
    public static final String FIELD_DEMOGRAPHY_DATE_OF_BIRTH = "/demography/dateOfbirth";
    public static final String FIELD_DEMOGRAPHY_GENDER = "/demography/gender";
    public static final String FIELD_DEMOGRAPHY_KNOWN_LANGUAGES = "/demography/knownLanguages";
    public static final String FIELD_DEMOGRAPHY_BLOOD_GROUP = "/demography/bloodGroup";
    public static final String FIELD_DEMOGRAPHY_DOB = "/demography/dob";


    /**
     * Sits under /hi/clinicalnotes in lowercase, while the eye-drawing keys use /hi/clinicalNotes,
     * so the two prefixes differ.
     */
    public static final String FIELD_CLINICAL_NOTES_STROKES = "/hi/clinicalnotes/strokes";


    public static final String FIELD_ID_APPOINTMENT_DOCTOR_NAME = "/appointment/doctorName";
    public static final String FIELD_ID_APPOINTMENT_DEPT_NAME = "/appointment/departmentName";
    public static final String FIELD_ID_APPOINTMENT_VISIT = "/appointment/visit";
    public static final String FIELD_DOSAGE = "/hi/treatment/dosage";
    public static final String FIELD_PHONE_NUMBER = "/hi/treatment/duration";

    public static final String FIELD_DURATION = "/hi/treatment/duration";




    public static final String FIELD_WEIGHT = "/hi/vital/weight";

    public static final String FIELD_HEIGHT = "/hi/vital/height";
    public static final String FIELD_PRINTING_AREA= "/print/area";
    public static final String FIELD_IDENTITY_NAME = "/id/name";
    /**
     * Lowercase emailid; the next constant spells it emailId, so each matches only its own key.
     */
    public static final String FIELD_IDENTITY_EMAILID = "/id/emailid";
    public static final String FIELD_IDENTITY_EMAIL_ID = "/id/emailId";
    /**
     * camelCase here, lowercase in FIELD_IDENTITY_MOBILE_NUMBER_2 below.
     */
    public static final String FIELD_IDENTITY_MOBILE_NUMBER = "/id/mobileNumber";
    public static final String FIELD_IDENTITY_MOBILE_NUMBER_2 = "/id/mobilenumber";
    public static final String FIELD_IDENTITY_PATIENT_ID = "/id/patientId";
    public static final String FIELD_IDENTITY_PID = "/id/pid";
    public static final String FIELD_CLINICAL_NOTES_FINDING_LEFT_EYE_DRAWING = "/hi/clinicalNotes/finding/left-eye-drawing";
    public static final String FIELD_CLINICAL_NOTES_FINDING_RIGHT_EYE_DRAWING = "/hi/clinicalNotes/finding/right-eye-drawing";

    /**
     * The four date-stamp keys combine two first segments, choronology and chronology, with
     * dateStamp or datestamp; all four strings differ, so each matches one spelling only.
     */
    public static final String FIELD_CHRONO_DATE_STAMP = "/choronology/dateStamp";
    public static final String FIELD_CHRONO_DATE_STAMP_2 = "/chronology/datestamp";

    public static final String FIELD_CHRONO_DATE_STAMP_3 = "/chronology/dateStamp";
    public static final String FIELD_CHRONO_DATE_STAMP_4 = "/choronology/datestamp";

    /**
     * The timestamp keys follow the same split between choronology and chronology, both with
     * lowercase timestamp.
     */
    public static final String FIELD_CHRONO_TIME_STAMP = "/choronology/timestamp";
    public static final String FIELD_CHRONO_TIME_STAMP_3 = "/chronology/timestamp";
    public static final String FIELD_CHRONOLOGY_DATE="/chronology/date";
    /**
     * Shorter chrono segment, so this key is not equal to FIELD_CHRONOLOGY_DATE above.
     */
    public static final String FIELD_CHRONO_DATE="/chrono/date";

    public static final String FIELD_PRESCRIPTION_DATE="/prescription/date";

    public static final String FIELD_PRINT_PAGE_NO="/print/pageno";
}
