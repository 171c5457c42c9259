/*
 * Gathers the app's shared constants: phone-number defaults, placeholder text, sentinel ids,
 * caller codes, a consent type code, and dotted "field.*" key strings for form fields.
 */
package in.zalsavio.videocon.restclient.model;

public class Constants {
    /**
     * The expected digit count of a mobile number, counted without the country code.
     */
    public static final int MOBILE_NUMBER_LENGTH = 10;
    /**
     * The prefix applied when no country code is given.
     */
    public static final String DEFAULT_COUNTRY_CODE = "+91";
    /**
     * Text shown in place of a missing value.
     */
    public static final String VALUE_UNAVAILABLE = "- - - -";
    /**
     * A negative sentinel meaning that no single payer is selected.
     */
    public static final int PAYER_ID_ALL = -1;
    /**
     * This constant and the next one are distinct caller codes, 1 and 2.
     */
    public static final int INVOKE_FROM_MEDICUS = 1;
    public static final int INVOKE_FROM_DIGITAB = 2;
    /**
     * The code for the teleconsultation consent type.
     */
    public static final int CONSENT_TYPE_TELECONSULTATION_CONSENT = 1;
    /**
     * A sentinel id for "not specified", chosen as -100.
     */
    public static final int ID_NOT_SPECIFIED = -100;

    /**
     * Each FIELD_ key uses the "field." prefix followed by the field's name, so the keys stay
     * distinct from one another.
     */
    public static final String FIELD_TEMPLATE_NAME = "field.templateName";
    public static final String FIELD_NAME = "field.name";
    public static final String FIELD_CHANGE_EMAIL = "field.changeEmail";
    public static final String FIELD_MOBILE_NUMBER = "field.mobileNumber";
    public static final String FIELD_ALTERNATE_MOBILE_NUMBER = "field.alternateMobileNumber";
    public static final String FIELD_EMAIL = "field.email";
    public static final String FIELD_ALTERNATE_EMAIL = "field.alternateEmail";
    public static final String FIELD_LAND_LINE_NUMBER = "field.landLineNumber";
    public static final String FIELD_CURRENT_PASSWORD = "field.currentPassword";
    public static final String FIELD_PASSWORD_CONFIRM = "field.passwordConfirm";
    public static final String FIELD_RATION_CARD_NUMBER = "field.rationCardNumber";
    public static final String FIELD_ACCOUNT_HOLDERS_NAME = "field.accountHoldersName";
    public static final String FIELD_ACCOUNT_NUMBER = "field.accountNumber";
    public static final String FIELD_ACCOUNT_BANK_NAME = "field.bankName";
    public static final String FIELD_ACCOUNT_BRANCH_NAME = "field.branchName";
    public static final String FIELD_IFSC_CODE = "field.ifscCode";
    public static final String FIELD_SIGN_IN_PASSWORD = "field.signInPassword";
    public static final String FIELD_USER_ID = "field.userId";
    public static final String FIELD_PASSWORD = "field.password";
    public static final String FIELD_ADMIN_PIN = "field.adminPin";
    public static final String FIELD_OTP = "field.otp";
    public static final String FIELD_PIN = "field.pin";
    public static final String FIELD_NICK_NAME = "field.nickName";
    public static final String FIELD_URL = "field.url";

    /**
     * Keys for social profile URL fields, using the same "field." prefix scheme.
     */
    public static final String FIELD_FACEBOOK_URL = "field.facebookUrl";
    public static final String FIELD_LINKED_IN_URL = "field.linkedInUrl";
    public static final String FIELD_TWITTER_URL = "field.twitterUrl";
}
