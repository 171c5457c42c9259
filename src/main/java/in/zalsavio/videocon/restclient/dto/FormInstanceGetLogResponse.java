/*
 * Response listing form instance logs.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.FormInstanceLog;

import java.util.List;

public class FormInstanceGetLogResponse extends BaseResponse {
    public List<FormInstanceLog> formInstanceLogs;
}
