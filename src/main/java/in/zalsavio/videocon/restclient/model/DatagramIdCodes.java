/*
 * String constants for datagram ids, each a slash-separated path. The first segment names a
 * section such as profile, demography, fitness, vitals or a symptom area, and the later segments
 * name the item. The class holds only constants, and ids are plain strings, so a match depends on
 * exact, case-sensitive text. Some sections nest further, such as /headache/behaviour or
 * /neurologicalSigns/convulsion, and some ids are string prefixes of others.
 */
package in.zalsavio.videocon.restclient.model;

public class DatagramIdCodes {
    /**
     * Profile ids sit under /profile; /profile/age and /demography/age are different strings, so
     * the two age constants never equal each other.
     */
    public static final String PROFILE_AGE = "/profile/age";
    public static final String PROFILE_GENDER = "/profile/gender";
    /**
     * This id uses a hyphenated segment, /profile/referral-doctor, and the phone id appends Phone
     * directly to it as /profile/referral-doctorPhone.
     */
    public static final String PROFILE_REFERRAL_DOC_NAME = "/profile/referral-doctor";
    public static final String PROFILE_REFERRAL_DOC_PHONE = "/profile/referral-doctorPhone";

    /**
     * Demography ids put a camel-case item name under /demography; DEMOGRAPHY_DOB, for example, is
     * /demography/dateOfbirth.
     */
    public static final String DEMOGRAPHY_NAME = "/demography/name";
    public static final String DEMOGRAPHY_AGE = "/demography/age";
    public static final String DEMOGRAPHY_GENDER = "/demography/gender";
    public static final String DEMOGRAPHY_DOB = "/demography/dateOfbirth";
    public static final String DEMOGRAPHY_MARITAL_STATUS = "/demography/maritalStatus";
    public static final String DEMOGRAPHY_KNOWN_LANGUAGE = "/demography/knownLanguages";
    public static final String DEMOGRAPHY_RELIGION = "/demography/religion";
    public static final String DEMOGRAPHY_PREFERRED_LANGUAGE = "/demography/preferredLanguage";
    public static final String DEMOGRAPHY_FATHERS_NAME = "/demography/fathersName";
    public static final String DEMOGRAPHY_MOTHERS_NAME = "/demography/mothersName";
    public static final String DEMOGRAPHY_OCCUPATION = "/demography/occupation";
    public static final String DEMOGRAPHY_EDUCATION = "/demography/education";
    public static final String DEMOGRAPHY_ADDRESS_LINE_1 = "/demography/addressLine1";
    public static final String DEMOGRAPHY_ADDRESS_LINE_2 = "/demography/addressLine2";
    public static final String DEMOGRAPHY_ADDRESS_LINE_3 = "/demography/addressLine3";
    /**
     * Place fields have two forms declared as separate constants, an Id path such as
     * /demography/cityId and a plain one such as /demography/city; country also has a third,
     * /demography/countryName.
     */
    public static final String DEMOGRAPHY_CITY_ID = "/demography/cityId";
    public static final String DEMOGRAPHY_STATE_ID = "/demography/stateId";
    public static final String DEMOGRAPHY_COUNTRY_ID = "/demography/countryId";
    public static final String DEMOGRAPHY_PINCODE_ID = "/demography/pincodeId";
    public static final String DEMOGRAPHY_LOCALITY_ID = "/demography/localityId";
    public static final String DEMOGRAPHY_CITY = "/demography/city";
    public static final String DEMOGRAPHY_STATE = "/demography/state";
    public static final String DEMOGRAPHY_COUNTRY = "/demography/country";
    public static final String DEMOGRAPHY_COUNTRY_NAME = "/demography/countryName";
    public static final String DEMOGRAPHY_PINCODE = "/demography/pincode";
    public static final String DEMOGRAPHY_LOCALITY = "/demography/locality";
    /**
     * /demography/zipCode is its own id, distinct from both /demography/pincode and
     * /demography/pincodeId.
     */
    public static final String DEMOGRAPHY_ZIP_CODE = "/demography/zipCode";
    public static final String DEMOGRAPHY_EMAIL = "/demography/email";
    public static final String DEMOGRAPHY_FULL_ADDRESS = "/demography/fullAddress";
    public static final String DEMOGRAPHY_PROFILE_PICTURE = "/demography/profilePicture";
    public static final String DEMOGRAPHY_PARTIAL_ADDRESS = "/demography/partialAddress";
    public static final String DEMOGRAPHY_BLOOD_GROUP = "/demography/bloodGroup";
    /**
     * Body measurement ids carry the _DATAGRAM_ID suffix and split between sections. Weight,
     * steps, height, distance, head circumference, lean body mass, body mass index and body fat
     * are under /fitness. Temperature, respiratory rate, heart rate, blood pressure and blood
     * sugar are under /vitals.
     */
    public static final String WEIGHT_DATAGRAM_ID = "/fitness/weight";
    public static final String NUMBER_STEPS_DATAGRAM_ID = "/fitness/stepCounter";
    public static final String HEIGHT_DATAGRAM_ID = "/fitness/height";
    public static final String DISTANCE_COVERED_DATAGRAM_ID = "/fitness/distanceCovered";
    public static final String HEAD_CIRCUMFERENCE_DATAGRAM_ID = "/fitness/headCircumference";
    public static final String TEMPERATURE_DATAGRAM_ID = "/vitals/temperature";
    public static final String RESPIRATORY_RATE_DATAGRAM_ID = "/vitals/respiratoryRate";
    public static final String LEAN_BODY_MASS_DATAGRAM_ID = "/fitness/leanBodyMass";
    /**
     * Blood pressure is two leaf ids under /vitals/bloodPressure, one diastolic and one systolic;
     * the parent path itself is not declared as an id.
     */
    public static final String BLOOD_PRESSURE_DATAGRAM_ID_DIASTOLIC = "/vitals/bloodPressure/diastolic";
    public static final String BLOOD_PRESSURE_DATAGRAM_ID_SYSTOLIC = "/vitals/bloodPressure/systolic";
    public static final String HEART_RATE_DATAGRAM_ID = "/vitals/heartRate";
    public static final String BMI_DATAGRAM_ID = "/fitness/bodyMassIndex";
    public static final String BODY_FAT_PERCENTAGE_DATAGRAM_ID = "/fitness/bodyFat";
    public static final String BLOOD_SUGAR_DATAGRAM_ID = "/vitals/bloodSugar";
    /**
     * This one drops the _DATAGRAM_ID suffix but follows the same /vitals path form.
     */
    public static final String BLOOD_SATURATION_ID = "/vitals/bloodSaturation";

    /**
     * The DIAGNOSIS_CANCER_ prefix appears only in constant names; the paths start directly at the
     * symptom section. Fever, headache, changesNoticed, bonePain and lymphNodes each have their
     * own since item, for example /fever/since.
     */
    public static final String DIAGNOSIS_CANCER_FEVER_SINCE = "/fever/since";
    public static final String DIAGNOSIS_CANCER_FEVER_SWEATING = "/fever/heavySweating";
    public static final String DIAGNOSIS_CANCER_FEVER_VIRAL_CAUSE = "/fever/viralCause";
    public static final String DIAGNOSIS_CANCER_FEVER_SOURCE = "/fever/source";

    /**
     * Headache ids use /headache, and the AWAKES_CHILD constant maps to the shorter
     * /headache/awakes.
     */
    public static final String DIAGNOSIS_CANCER_HEADACHE_WHEN = "/headache/when";
    public static final String DIAGNOSIS_CANCER_HEADACHE_SINCE = "/headache/since";
    public static final String DIAGNOSIS_CANCER_HEADACHE_VOMITING = "/headache/vomiting";
    public static final String DIAGNOSIS_CANCER_HEADACHE_AWAKES_CHILD = "/headache/awakes";

    /**
     * These six nest one level deeper, under /headache/behaviour.
     */
    public static final String DIAGNOSIS_CANCER_HEADACHE_BEHAVIOUR_CONTINUOUS = "/headache/behaviour/continuous";
    public static final String DIAGNOSIS_CANCER_HEADACHE_BEHAVIOUR_PERSISTENT = "/headache/behaviour/persistent";
    public static final String DIAGNOSIS_CANCER_HEADACHE_BEHAVIOUR_PROGRESSIVE = "/headache/behaviour/progressive";
    public static final String DIAGNOSIS_CANCER_HEADACHE_BEHAVIOUR_DISABLING = "/headache/behaviour/disabling";
    public static final String DIAGNOSIS_CANCER_HEADACHE_BEHAVIOUR_COUGH = "/headache/behaviour/worsensWithCough";
    public static final String DIAGNOSIS_CANCER_HEADACHE_BEHAVIOUR_ABDOMINAL_STRAIN = "/headache/behaviour/causeAbdominalStrain";

    /**
     * Changes-noticed ids sit under /changesNoticed, each sign a separate id rather than one value
     * listing several.
     */
    public static final String DIAGNOSIS_CANCER_CHANGES_NOTICED_WEIGHT = "/changesNoticed/lostWeight";
    public static final String DIAGNOSIS_CANCER_CHANGES_NOTICED_APPETITE = "/changesNoticed/lostApetite";
    public static final String DIAGNOSIS_CANCER_CHANGES_NOTICED_FATIGUE = "/changesNoticed/fatigue";
    public static final String DIAGNOSIS_CANCER_CHANGES_NOTICED_PETECHIAE = "/changesNoticed/petechiae";
    public static final String DIAGNOSIS_CANCER_CHANGES_NOTICED_ANEMIA = "/changesNoticed/anemia";
    public static final String DIAGNOSIS_CANCER_CHANGES_NOTICED_BLEEDING = "/changesNoticed/bleeding";
    public static final String DIAGNOSIS_CANCER_CHANGES_NOTICED_BRUISES = "/changesNoticed/bruises";
    public static final String DIAGNOSIS_CANCER_CHANGES_NOTICED_PALMS_PALE = "/changesNoticed/palePalms";
    public static final String DIAGNOSIS_CANCER_CHANGES_NOTICED_SINCE = "/changesNoticed/since";

    /**
     * Bone pain ids sit under /bonePain, with single and multiple bone pain as two separate ids.
     */
    public static final String DIAGNOSIS_CANCER_BONE_PAIN_AWAKES = "/bonePain/awakes";
    public static final String DIAGNOSIS_CANCER_BONE_PAIN_DISRUPTIVE = "/bonePain/disruptive";
    public static final String DIAGNOSIS_CANCER_BONE_PAIN_INTENSE = "/bonePain/intense";
    public static final String DIAGNOSIS_CANCER_BONE_PAIN_INCREASES = "/bonePain/increasesProgressively";
    public static final String DIAGNOSIS_CANCER_BONE_PAIN_SINGLE_PAIN = "/bonePain/singleBonePain";
    public static final String DIAGNOSIS_CANCER_BONE_PAIN_MULTIPLE_PAIN = "/bonePain/multipleBonePain";
    public static final String DIAGNOSIS_CANCER_BONE_PAIN_SINCE = "/bonePain/since";

    /**
     * Eye ids nest two levels down, under /eye/observation.
     */
    public static final String DIAGNOSIS_CANCER_EYE_OBSERVATION_STRABISMUS = "/eye/observation/strabismus";
    public static final String DIAGNOSIS_CANCER_EYE_OBSERVATION_ANIRIDIA = "/eye/observation/aniridia";
    public static final String DIAGNOSIS_CANCER_EYE_OBSERVATION_PROPTOSIS = "/eye/observation/proptosis";
    public static final String DIAGNOSIS_CANCER_EYE_OBSERVATION_LEUKOKORIA = "/eye/observation/leukokoria";
    public static final String DIAGNOSIS_CANCER_EYE_OBSERVATION_HYPHEMA = "/eye/observation/hyphema";
    public static final String DIAGNOSIS_CANCER_EYE_OBSERVATION_HETEROCHROMIA = "/eye/observation/heterochromia";

    /**
     * Neurological ids sit under /neurologicalSigns, and a few nest one level further, under mass,
     * convulsion and weakness.
     */
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_PROGRESSIVE_BLINDNESS = "/neurologicalSigns/progressiveBlindness";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_MASS = "/neurologicalSigns/mass";
    /**
     * /neurologicalSigns/mass is a string prefix of this id, so only an equality test, not a
     * startsWith test, keeps the two apart.
     */
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_MASS_INFLAMMATION = "/neurologicalSigns/mass/inflammation";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_DIFFICULT_SPEECH = "/neurologicalSigns/difficultyInSpeech";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_CONVULSION = "/neurologicalSigns/convulsion";
    /**
     * Both convulsion sub-ids extend /neurologicalSigns/convulsion, which is itself declared as an
     * id above.
     */
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_CONVULSION_FEVER = "/neurologicalSigns/convulsion/fever";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_CONVULSION_NEUROLOGICAL_DISEASE = "/neurologicalSigns/convulsion/neurologicalDisease";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_BLURRED_VISION = "/neurologicalSigns/blurredVision";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_INCOMPLETE_VISION = "/neurologicalSigns/incompleteVision";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_DOUBLE_VISION = "/neurologicalSigns/doubleVision";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_MENTAL_STATUS_CHANGE = "/neurologicalSigns/mentalStatusChange";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_LOSS_OF_BALANCE = "/neurologicalSigns/lossOfBalance";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_SPLENOMEGALY = "/neurologicalSigns/splenomegaly";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_HEPATOMEGALY = "/neurologicalSigns/hepatomegaly";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_LIMPING = "/neurologicalSigns/limping";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_WEAKNESS_UNILATERAL = "/neurologicalSigns/weakness/unilateral";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_ASYMMETRY = "/neurologicalSigns/assymetry";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_ABDONIMAL_MASS = "/neurologicalSigns/abdonimalMass";

    /**
     * Lymph node ids sit under /lymphNodes, from the since item through to size.
     */
    public static final String DIAGNOSIS_CANCER_LYMPH_NODE_SINCE = "/lymphNodes/since";
    public static final String DIAGNOSIS_CANCER_LYMPH_NODE_NECK = "/lymphNodes/neck";
    /**
     * This path has a capital A, /lymphNodes/Axillae, so a case-sensitive comparison against any
     * other casing fails.
     */
    public static final String DIAGNOSIS_CANCER_LYMPH_NODE_AXILLAE = "/lymphNodes/Axillae";
    public static final String DIAGNOSIS_CANCER_LYMPH_NODE_GROIN = "/lymphNodes/groin";
    public static final String DIAGNOSIS_CANCER_LYMPH_NODE_PAINLESS = "/lymphNodes/painless";
    public static final String DIAGNOSIS_CANCER_LYMPH_NODE_UNILATERAL = "/lymphNodes/unilateral";
    public static final String DIAGNOSIS_CANCER_LYMPH_NODE_PROGRESSIVE = "/lymphNodes/progressive";
    public static final String DIAGNOSIS_CANCER_LYMPH_NODE_REGRESSION = "/lymphNodes/lackOfRegression";
    public static final String DIAGNOSIS_CANCER_LYMPH_NODE_HARD_FIRM = "/lymphNodes/hardAndFirm";
    public static final String DIAGNOSIS_CANCER_LYMPH_NODE_ADHESION_DEEP_LAYERS = "/lymphNodes/adhesionInDeepLayers";
    public static final String DIAGNOSIS_CANCER_LYMPH_NODE_SIZE = "/lymphNodes/size";
}
