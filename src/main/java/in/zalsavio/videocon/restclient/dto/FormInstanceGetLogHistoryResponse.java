/*
 * Response listing the history entries of form instance logs.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.FormInstanceLogHistory;

import java.util.List;

public class FormInstanceGetLogHistoryResponse extends BaseResponse {
    public List<FormInstanceLogHistory> formInstanceLogsHistory;
}
