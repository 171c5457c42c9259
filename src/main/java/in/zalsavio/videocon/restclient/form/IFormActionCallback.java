package in.zalsavio.videocon.restclient.form;

/**
 * Callback that receives form actions.
 */
public interface IFormActionCallback {

    /**
     * Callers pass this id to onAction, so each new action id needs its own value.
     */
    int ACTION_ID_DIAGNOSE = 1;    // The Diagnose Action ID.

    /**
     * Called to perform the action with the given id
     */
    void onAction(int actionId);
}
