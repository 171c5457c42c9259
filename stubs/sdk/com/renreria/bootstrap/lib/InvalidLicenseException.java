/*
 * Stand-in for com.renreria.bootstrap.lib.InvalidLicenseException of the Renreria pen SDK (not
 * served by any registry): an SDK feature was asked for without a valid licence.
 */
package com.renreria.bootstrap.lib;

public class InvalidLicenseException extends Exception {
    public InvalidLicenseException(String message) {
        super(message);
    }
}
