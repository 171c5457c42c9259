/*
 * Carries a user id together with current availability, visibility, status message, address, queue
 * and location. QuickSettingsResponse reuses this same class to return these settings.
 */
package in.zalsavio.videocon.restclient.dto;

public class QuickSettingsRequest extends BaseRequest{
    /**
     * This field is package-private while the others are private, yet it has the same getter and
     * setter pair.
     */
    int userId;
    /**
     * The int ids default to 0 and the status message to null when never set, so a reader cannot
     * tell an unset id from an explicit 0.
     */
    private int currentAvailabilityId;
    private int currentVisibilityId;
    private String currentStatusMessage;
    private int currentAddressId;
    private int currentQueueId;
    private int currentLocationId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCurrentAvailabilityId() {
        return currentAvailabilityId;
    }

    public void setCurrentAvailabilityId(int currentAvailabilityId) {
        this.currentAvailabilityId = currentAvailabilityId;
    }

    public int getCurrentVisibilityId() {
        return currentVisibilityId;
    }

    public void setCurrentVisibilityId(int currentVisibilityId) {
        this.currentVisibilityId = currentVisibilityId;
    }

    public String getCurrentStatusMessage() {
        return currentStatusMessage;
    }

    public void setCurrentStatusMessage(String currentStatusMessage) {
        this.currentStatusMessage = currentStatusMessage;
    }

    public int getCurrentAddressId() {
        return currentAddressId;
    }

    public void setCurrentAddressId(int currentAddressId) {
        this.currentAddressId = currentAddressId;
    }

    public int getCurrentQueueId() {
        return currentQueueId;
    }

    public void setCurrentQueueId(int currentQueueId) {
        this.currentQueueId = currentQueueId;
    }

    public int getCurrentLocationId() {
        return currentLocationId;
    }

    public void setCurrentLocationId(int currentLocationId) {
        this.currentLocationId = currentLocationId;
    }
}
