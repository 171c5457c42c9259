/*
 * Stand-in for com.renreria.cdl.InkDevice of the Renreria pen SDK (not served by any registry): a
 * client for one pen. Clients come from InkDeviceFactory, which needs an accepted licence.
 */
package com.renreria.cdl;

import com.renreria.cdl.callbacks.AlertsCallback;
import com.renreria.cdl.callbacks.ConnectionCallback;
import com.renreria.cdl.callbacks.GetPropertiesCallback;
import com.renreria.cdl.callbacks.SetPropertyCallback;
import com.renreria.cdl.deviceservices.DeviceServiceType;
import com.renreria.cdl.enums.InkDeviceProperty;
import com.renreria.cdl.exceptions.DeviceIsBusyException;
import com.renreria.cdl.exceptions.InvalidValueTypeException;

import java.io.UnsupportedEncodingException;
import java.util.List;

public interface InkDevice {

    void connect(InkDeviceInfo deviceInfo, byte[] appId, ConnectionCallback callback);

    List<DeviceServiceType> getAvailableDeviceServices();

    /** The service of the given type, to be cast to that type's class, or null. */
    Object getDeviceService(DeviceServiceType type);

    void subscribe(AlertsCallback callback);

    void getProperties(List<InkDeviceProperty> properties, GetPropertiesCallback callback) throws DeviceIsBusyException;

    void setProperty(InkDeviceProperty property, Object value, SetPropertyCallback callback)
            throws UnsupportedEncodingException, InvalidValueTypeException, DeviceIsBusyException;

    void dispose();
}
