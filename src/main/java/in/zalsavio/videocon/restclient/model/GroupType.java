/*
 * Holds the int codes 1 to 3 for the group types.
 */
package in.zalsavio.videocon.restclient.model;

public class GroupType {

    public static final int GROUP_TYPE_MY_DOCTORS = 1;
    public static final int GROUP_TYPE_MY_FRIENDS = 2;
    public static final int GROUP_TYPE_MY_PATIENTS = 3;

}
