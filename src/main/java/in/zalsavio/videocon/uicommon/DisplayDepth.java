/*
 * Package-visible int constants for two display depth levels: the top level is 0 and the main
 * activity level is 1.
 */
package in.zalsavio.videocon.uicommon;

public class DisplayDepth {
    static final int DEPTH_TOP = 0;
    static final int DEPTH_MAIN_ACTIVITY = 1;
}
