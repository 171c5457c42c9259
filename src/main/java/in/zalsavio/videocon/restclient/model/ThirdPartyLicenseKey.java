/*
 * Describes a license key for a third-party component, with an optional key used in its place on
 * Android.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

public class ThirdPartyLicenseKey
{
    public int uniqueId;
    public int componentTypeId;
    public int componentId;
    public String componentTypeName;
    public String componentName;
    public String licenseKey;
    public String appId;
    public int platformId;
    transient byte[] androidLicenseKeyDecoded;
    private String androidLicenseKey;

    public ThirdPartyLicenseKey()
    {
    }

    /**
     * Returns androidLicenseKey when it is non-null and non-empty. Otherwise it returns
     * licenseKey, which may itself be null.
     */
    String getLicenseKey()
    {
        if (TextUtils.isEmpty(androidLicenseKey) == false)
        {
            return androidLicenseKey;
        }
        return licenseKey;
    }
}
