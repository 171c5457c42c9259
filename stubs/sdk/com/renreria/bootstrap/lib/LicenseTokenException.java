/*
 * Stand-in for com.renreria.bootstrap.lib.LicenseTokenException of the Renreria pen SDK (not
 * served by any registry): a licence token was refused.
 */
package com.renreria.bootstrap.lib;

public class LicenseTokenException extends Exception {
    public LicenseTokenException(String message) {
        super(message);
    }
}
