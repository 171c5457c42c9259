/*
 * Stand-in for com.renreria.cdl.InkDeviceInfo of the Renreria pen SDK (not served by any
 * registry): what a scan tells of a pen (name, Bluetooth address, model). The code keeps it as
 * JSON, so it is a plain data class; two infos are equal when all their fields are.
 */
package com.renreria.cdl;

import java.util.Objects;

public class InkDeviceInfo {

    /** The pen models. */
    public enum DeviceType {
        PHU_111
    }

    private String name;
    private String address;
    private DeviceType deviceType;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InkDeviceInfo)) {
            return false;
        }
        InkDeviceInfo other = (InkDeviceInfo) o;
        return Objects.equals(name, other.name) && Objects.equals(address, other.address)
                && deviceType == other.deviceType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, address, deviceType);
    }
}
