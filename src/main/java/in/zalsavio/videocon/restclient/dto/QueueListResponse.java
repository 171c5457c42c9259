/*
 * Adds one public list of Queue objects to the BaseResponse fields.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Queue;

import java.util.List;

public class QueueListResponse extends BaseResponse {
    public List<Queue> queues;
}
