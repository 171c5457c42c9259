package in.zalsavio.videocon.model;

/**
 * A status message a doctor can show, such as "In surgery".
 */
public class DoctorStatus {
    private String mStatus;

    public DoctorStatus(String status) {
        mStatus = status;
    }

    public String getStatus() {
        return mStatus;
    }
}
