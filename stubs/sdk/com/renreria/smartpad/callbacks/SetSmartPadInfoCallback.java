/*
 * Stand-in for com.renreria.smartpad.callbacks.SetSmartPadInfoCallback of the Renreria pen SDK
 * (not served by any registry): the outcome of changes made on a smart pad.
 */
package com.renreria.smartpad.callbacks;

import com.renreria.smartpad.enums.DeviceMode;
import com.renreria.smartpad.enums.SmartPadError;

public interface SetSmartPadInfoCallback {
    void onDeviceNameSet();

    void onDateTimeSet();

    void onAllFilesDeleted();

    void onResetToDefaultsCompleted();

    void onParamSet();

    void onModeSwitched(DeviceMode mode);

    void onError(SmartPadError error);
}
