/*
 * Stand-in for com.renreria.cdl.enums.InkDeviceProperty of the Renreria pen SDK (not served by any registry):
 * the properties of a pen that can be read or set.
 */
package com.renreria.cdl.enums;

public enum InkDeviceProperty {
    DEVICE_NAME, NOTE_WIDTH, NOTE_HEIGHT, BATTERY_LEVEL, IS_CHARGING
}
