/*
 * Carries a booking's VIP, new-patient and review-visit flags, plus the chosen sales channel and
 * category, payer, doctor, billing queue, and check-in queue and session.
 */
package in.zalsavio.videocon.restclient.model;

public class BookAppointmentDialogResult {
	public boolean vip;
	public boolean newPatient;
	public int salesChannelId;
	public int salesChannelCategoryId;
	public int payerId;
	public int consultantDoctorId;
	public int billingQueueId;
	public int checkInQueueId;
	public int checkInSessionId;
	public boolean reviewVisit;
}
