/*
 * Holds a patient's display name, detail text and two image ids, plus three fixed parallel sample
 * arrays read by position.
 */
package in.zalsavio.videocon.model;

public class Patient {
	private String name;
	private int profileImageId;
	private int statusImageId;
	private String detail;

	/**
	 * Each of the three arrays has 8 entries, and one index gives one sample row: i = 3 yields age
	 * 48, Patna and call type 2.
	 */
	private int mAges[] = { 65, 48, 29, 48, 32, 26, 42, 59 };
	private String mPlaces[] = { "Bangalore", "Chennai", "Calicut", "Patna",
			"Hyderabad", "Delhi", "Mumbai", "Kolkata" };
	private int mCallTypes[] = { 1, 1, 1, 2, 1, 3, 1, 2 };

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public int getProfileImageId() {
		return profileImageId;
	}

	public void setProfileImageId(int profileImageId) {
		this.profileImageId = profileImageId;
	}

	public int getStatusImageId() {
		return statusImageId;
	}

	public void setStatusImageId(int statusImageId) {
		this.statusImageId = statusImageId;
	}

	/**
	 * For all three indexed getters, any i outside 0 to 7 throws ArrayIndexOutOfBoundsException.
	 */
	public int getAges(int i) {
		return mAges[i];
	}

	public String getPlaces(int i) {
		return mPlaces[i];
	}

	public int getCallType(int i) {
		return mCallTypes[i];
	}
}
