/*
 * Holds the short string keys used for passing argument values.
 */
package in.zalsavio.videocon.uicommon;

public class Constants {
    public static final String ARG_PRACTICE_ID = "prId";
    public static final String ARG_SESSION_ID = "sId";
    public static final String ARG_QUEUE_ID = "qId";
}
