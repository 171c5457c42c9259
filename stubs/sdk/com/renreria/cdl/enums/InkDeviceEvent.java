/*
 * Stand-in for com.renreria.cdl.enums.InkDeviceEvent of the Renreria pen SDK (not served by any registry):
 * events a connected pen reports.
 */
package com.renreria.cdl.enums;

public enum InkDeviceEvent {
    BATTERY_LEVEL_EVENT, IS_CHARGING_EVENT, BUTTON_PRESSED_EVENT
}
