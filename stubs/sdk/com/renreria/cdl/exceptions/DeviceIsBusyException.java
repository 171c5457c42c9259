/*
 * Stand-in for com.renreria.cdl.exceptions.DeviceIsBusyException of the Renreria pen SDK (not served by any registry):
 * the pen is busy with another request.
 */
package com.renreria.cdl.exceptions;

public class DeviceIsBusyException extends Exception {
    public DeviceIsBusyException(String message) {
        super(message);
    }
}
