/*
 * Numeric codes for modules, features and functions, and makeMff, which packs one of each into a
 * string code. Feature values repeat across groups: FEATURE_HAND_WRITING_RECOGNITION has the same
 * value, 1, as FEATURE_PRACTICE_DETAILS. A feature code therefore tells features apart only when
 * combined with its module id.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Locale;

public class MFFCodes {



    public static final int MODULE_ID_PRACTICE_ADMINISTRATION = 1;
    public static final int MODULE_ID_APPOINTMENTS = 2;
    public static final int MODULE_ID_QUEUE_MANAGEMENT = 3;
    public static final int MODULE_ID_ENTERPRISE_ADMINISTRATION = 4;
    public static final int MODULE_ID_PHR = 5;

    /**
     * PRACTICE ADMINISTRATION
     */

        //Feature IDs
        public static final int FEATURE_PRACTICE_DETAILS = 1;
        public static final int FEATURE_PRACTICE_TIMINGS = 2;
        public static final int FEATURE_PRACTICE_TEAM_MANAGEMENT = 3;
        public static final int FEATURE_PRACTICE_SERVICE_MANAGEMENT = 4;
        public static final int FEATURE_PRACTICE_QUEUE_MANAGEMENT = 5;
        public static final int FEATURE_PRACTICE_MESSAGING_TEMPLATES = 6;
        public static final int FEATURE_PRACTICE_CHARGES_MANAGEMENT = 7;
        public static final int FEATURE_PRACTICE_BANK_DETAILS = 8;
        public static final int FEATURE_PRACTICE_LOCATIONS_MANAGEMENT = 9;
        public static final int FEATURE_ON_DEMAND_MESSAGING_MANAGEMENT = 11;

        public static final int FEATURE_HAND_WRITING_RECOGNITION = 1;

        //Function IDs
        public static final int FUNCTION_VIEW = 1;
        public static final int FUNCTION_ADD = 2;
        public static final int FUNCTION_MODIFY = 3;
        public static final int FUNCTION_DELETE = 4;
        public static final int FUNCTION_RECOGNIZE = 5;

    /**
         * MAKE MFF
     */
    public static String makeMff(int moduleId,int featureId,int functionId) {
        // Each part is zero-padded to two digits, with Locale.US so the digits are ASCII; for
        // example, (1, 4, 2) gives "010402". A part above 99 widens its field, so the result is
        // then longer than six characters.
        return String.format(Locale.US,"%02d%02d%02d", moduleId,featureId,functionId);
    }



}
