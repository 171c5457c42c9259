/*
 * Contract for stepping back and forward through a sequence, with checks, button labels and jumps
 * to either end.
 */
package in.zalsavio.videocon.uicommon.phr;

public interface INavigationController {

    void goBack();

    void goForward();

    boolean canGoBack();

    boolean canGoForward();

    String backDisplayText();

    String forwardDisplayText();

    void goFirst();

    void goLast();

}
