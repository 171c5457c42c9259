/*
 * Gathers a patient's advance payments for a visit: the total, the individual advance items and
 * their summary, plus patient and doctor details. Unlike those in Bill, these detail fields are
 * not transient.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;
import java.util.List;

public class BillAdvancePaymentSummary {

	public String visitId;

	public double totalAdvanceAmount;

	public Date createdTimeStamp;

	public List<BillAdvanceItem> billAdvanceReceivedList;

	public BillAdvanceSummary billAdvanceSummary;

	public String patientName;

	public String patientMobileNumber;

	public String patientId;

	public String patientGender;

	public User patientUser;

	public String patientAge;

	public String doctorName;

	public User doctorUser;

	public String servicedByName;

}
