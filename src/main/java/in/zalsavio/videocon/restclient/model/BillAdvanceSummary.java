/*
 * Holds an advance amount for one patient within an enterprise, identified by id, patient user id
 * and pid.
 */
package in.zalsavio.videocon.restclient.model;

public class BillAdvanceSummary {

	public int id;

	public double advanceAmount;

	public int enterpriseId;

	public int patientUserId;

	public String pid;

}
