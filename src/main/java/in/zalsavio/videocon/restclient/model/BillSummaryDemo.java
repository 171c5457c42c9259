/*
 * Bundles a bill's total and paid amounts with a User and a list of Payment entries, as public
 * fields.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

@SuppressWarnings({"ALL", "WeakerAccess", "unused"})
public class BillSummaryDemo {
	public double totalBillAmount;
	public double totalPaidAmount;
	public User user;
	public List<Payment> payments;
}
