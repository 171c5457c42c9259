/*
 * Update message carrying one Queue and extending BaseResponse; the queue is null until set.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Queue;

public class TvQueueUpdateResponse extends BaseResponse{

    public Queue queue;

}
