/*
 * Lookup item with an id and a display name, plus int codes for login method and login id kind;
 * toString returns the name.
 */
package in.zalsavio.videocon.restclient.model;

public class LoginType {
    /**
     * The LOGIN_WITH_ codes form a separate set from the LOGIN_TYPE_ codes, and their values
     * overlap at 1 and 2.
     */
    public static final int LOGIN_WITH_PASSWORD = 1;
    public static final int LOGIN_WITH_PIN = 2;

    public static final int LOGIN_TYPE_ID_MOBILE_NUMBER = 1;
    public static final int LOGIN_TYPE_ID_EMAIL = 2;
    public static final int LOGIN_TYPE_RATION_CARD_NUMBER = 3;

    public static final int LOGIN_TYPE_PATIENT_TD = 4;
    public static final int LOGIN_TYPE_USER_TD = 5;


    public int id;
    public String name;

    public String toString() {
        return name;
    }
}
