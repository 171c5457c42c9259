/*
 * Response carrying a list of states, read through getStates.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.State;

import java.util.List;

public class StateResponse extends BaseResponse{
    /**
     * Package-private with no setter; getStates returns null if it is unset.
     */
    List<State> states;

    public List<State> getStates() {
        return states;
    }
}
