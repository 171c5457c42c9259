/*
 * Stand-in for com.renreria.cdl.deviceservices.DeviceServiceType of the Renreria pen SDK (not served by any registry):
 * the services a pen can offer.
 */
package com.renreria.cdl.deviceservices;

public enum DeviceServiceType {
    EVENT_DEVICE_SERVICE, LIVE_MODE_DEVICE_SERVICE
}
