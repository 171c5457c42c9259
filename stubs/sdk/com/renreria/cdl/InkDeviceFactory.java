/*
 * Stand-in for com.renreria.cdl.InkDeviceFactory of the Renreria pen SDK (not served by any
 * registry). A client may only be made under an accepted licence; the licence check
 * (LicenseBootstrap) accepts none, so every request is refused.
 */
package com.renreria.cdl;

import android.content.Context;

import com.renreria.bootstrap.lib.InvalidLicenseException;

public class InkDeviceFactory {

    public static InkDevice createClient(Context context, InkDeviceInfo deviceInfo) throws InvalidLicenseException {
        throw new InvalidLicenseException("No valid pen SDK licence has been initialised");
    }
}
