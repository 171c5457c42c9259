/*
 * Stand-in for com.renreria.cdl.callbacks.SetPropertyCallback of the Renreria pen SDK (not served by any registry):
 * told whether a property was set on a pen.
 */
package com.renreria.cdl.callbacks;

import com.renreria.cdl.enums.InkDeviceError;
import com.renreria.cdl.enums.InkDeviceProperty;

public interface SetPropertyCallback {
    void onPropertySet(InkDeviceProperty property);

    void onError(InkDeviceError error);
}
