/*
 * Stand-in for com.renreria.smartpad.callbacks.GetSmartPadInfoCallback of the Renreria pen SDK
 * (not served by any registry): the values read from a smart pad.
 */
package com.renreria.smartpad.callbacks;

import com.renreria.smartpad.enums.DeviceMode;
import com.renreria.smartpad.enums.FirmwareType;
import com.renreria.smartpad.enums.SmartPadError;
import com.renreria.smartpad.enums.SmartPadParameter;

import java.util.TreeMap;

public interface GetSmartPadInfoCallback {
    void onDeviceNameReceived(String name);

    void onDeviceIdReceived(String id);

    void onElectronicSerialNumberReceived(String serialNumber);

    void onFirmwareVersionReceived(FirmwareType firmwareType, String version);

    void onBatteryStatusReceived(int percentage, boolean charging);

    void onDateTimeReceived(long time);

    void onParamValueReceived(SmartPadParameter parameter, int value);

    void onSupportedParamsReceived(TreeMap<Short, Integer> parameters);

    void onDeviceModeReceived(DeviceMode mode);

    void onNoteSizeReceived(int width, int height);

    void onError(SmartPadError error);
}
