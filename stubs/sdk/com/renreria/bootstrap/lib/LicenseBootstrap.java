/*
 * Stand-in for com.renreria.bootstrap.lib.LicenseBootstrap of the Renreria pen SDK (not served by
 * any registry): the SDK's licence check. No licence can be checked here, so it refuses every
 * one.
 */
package com.renreria.bootstrap.lib;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LicenseBootstrap {

    /** Always refuses the licence token. */
    public static void initLicense(Context context, byte[] licenseToken) throws LicenseTokenException {
        throw new LicenseTokenException("The licence token was refused");
    }

    /** Reads the stream to its end. */
    public static byte[] readFully(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
