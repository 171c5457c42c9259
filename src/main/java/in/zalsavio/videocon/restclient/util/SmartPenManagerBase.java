/*
 * Default pen manager: reports no pen connected and ignores stop and active-form calls.
 */
package in.zalsavio.videocon.restclient.util;

public class SmartPenManagerBase {
    public boolean isPenConnected() {
        return false;
    }

    public void stop() {
    }

    public void setActiveForm(boolean isActive) {
        return;
    }
}
