/*
 * Records one advance payment entry: its amount, payment type and subtype codes, collecting user,
 * patient, bill and enterprise ids, receipt and reference lines, a refund mode and a creation
 * time.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;

public class BillAdvanceItem {

	public int id;

	public double advanceAmount;

	public String comment;

	public String receiptReference;

	public Date createdTimeStamp;

	public int paymentSubTypeId;

	public int paymentTypeId;

	public int collectedByUserId;

	public int patientUserId;

	public int billId;

	public String pid;

	public int enterpriseId;

	public int refundMode;

	public String referenceLine1;

	public String referenceLine2;

}
