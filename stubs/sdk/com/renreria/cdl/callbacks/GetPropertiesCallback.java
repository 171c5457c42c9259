/*
 * Stand-in for com.renreria.cdl.callbacks.GetPropertiesCallback of the Renreria pen SDK (not served by any registry):
 * receives the property values read from a pen.
 */
package com.renreria.cdl.callbacks;

import com.renreria.cdl.enums.InkDeviceProperty;

import java.util.TreeMap;

public interface GetPropertiesCallback {
    void onPropertiesRetrieved(TreeMap<InkDeviceProperty, Object> properties);
}
