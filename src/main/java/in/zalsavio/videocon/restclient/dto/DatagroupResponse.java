/*
 * Wraps one data group and, unlike most responses here, extends no base response.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Datagroup;

public class DatagroupResponse  {
    public Datagroup datagroup;
}
