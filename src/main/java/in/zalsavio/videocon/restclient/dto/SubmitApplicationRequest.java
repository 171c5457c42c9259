/*
 * Plain request submitting an application for a practice and encounter, with its log id and a
 * device list; it extends no base class.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Device;

import java.util.List;

public class SubmitApplicationRequest {

    public int practiceId;

    public String applicationId;

    public int encounterId;

    public int logUniqueId;

    public List<Device> devices;
}
