/*
 * Names a group of bill charges in a given language, with constants for all groups, the default
 * group and two pre-consultation groups. toString gives the name, or "" when the name is null.
 */
package in.zalsavio.videocon.restclient.model;

public class BillChargeGroup {

	public int chargeGroupId;

	public int uniqueId;

	public String chargeGroupName;

	public String chargeGroupShortName;

	public int languageId;

	public static final int CHARGE_GROUP_ID_ALL = -1;

	public static final int CHARGE_GROUP_ID_DEFAULT = 0;

	public static final int CHARGE_GROUP_ID_PRE_CONSULTATION_VIDEO = 1;

	public static final int CHARGE_GROUP_ID_PRE_CONSULTATION_WALKIN = 4;


	@Override
	public String toString() {
		return chargeGroupName == null ? "" : chargeGroupName;
	}
}
