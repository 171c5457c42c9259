/*
 * Returns quick settings by wrapping a QuickSettingsRequest object, so the request and the
 * response share one field layout.
 */
package in.zalsavio.videocon.restclient.dto;

public class QuickSettingsResponse extends BaseResponse {
    QuickSettingsRequest quickSettings;

    public QuickSettingsRequest getQuickSettings() {
        return quickSettings;
    }

    public void setQuickSettings(QuickSettingsRequest quickSettings) {
        this.quickSettings = quickSettings;
    }
}
