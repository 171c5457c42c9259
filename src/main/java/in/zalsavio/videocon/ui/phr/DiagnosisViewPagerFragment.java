/*
 * An empty class with no members or behaviour.
 */
package in.zalsavio.videocon.ui.phr;

public class DiagnosisViewPagerFragment {
}
