/*
 * Holds a user id, a doctor id, a list of practice charges and a total in private fields behind
 * getters and setters, and copyBIll copies all four from another instance.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class BillDemo {

	public BillDemo() {

	}

	public BillDemo(int userId, int doctorId, List<BillPracticeCharge> billPracticeCharges, Double total) {
		this.userId = userId;
		this.doctorId = doctorId;
		this.billPracticeCharges = billPracticeCharges;
		this.total = total;
	}

	private int userId;

	private int doctorId;

	private List<BillPracticeCharge> billPracticeCharges;

	/**
	 * Because total is a boxed Double, it is null until set, and unboxing it then throws
	 * NullPointerException.
	 */
	private Double total;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public List<BillPracticeCharge> getBillPracticeCharges() {
		return billPracticeCharges;
	}

	public void setBillPracticeCharges(List<BillPracticeCharge> billPracticeCharges) {
		this.billPracticeCharges = billPracticeCharges;
	}

	public Double getTotal() {
		return total;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

	/**
	 * b must be non-null. Afterwards both objects share the same charge list.
	 */
	public void copyBIll(BillDemo b) {
		this.userId = b.userId;
		this.doctorId = b.doctorId;
		this.billPracticeCharges = b.billPracticeCharges;
		this.total = b.total;

	}

}
