/*
 * Stand-in for com.renreria.cdl.callbacks.AlertsCallback of the Renreria pen SDK (not served by any registry):
 * receives the alerts of a pen.
 */
package com.renreria.cdl.callbacks;

import com.renreria.cdl.enums.InkDeviceAlert;

public interface AlertsCallback {
    void onAlert(InkDeviceAlert alert);
}
