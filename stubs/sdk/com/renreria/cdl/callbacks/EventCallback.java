/*
 * Stand-in for com.renreria.cdl.callbacks.EventCallback of the Renreria pen SDK (not served by any registry):
 * receives the events and the user action requests of a pen.
 */
package com.renreria.cdl.callbacks;

import com.renreria.cdl.enums.InkDeviceEvent;
import com.renreria.cdl.enums.UserAction;

public interface EventCallback {
    void onEvent(InkDeviceEvent event, Object value);

    void onUserActionExpected(UserAction userAction);

    void onUserActionCompleted(UserAction userAction, boolean success);
}
