/*
 * Declares an empty class that adds no fields or methods.
 */
package in.zalsavio.videocon.uicommon;

public class ViewPagerBaseFragment {
}
