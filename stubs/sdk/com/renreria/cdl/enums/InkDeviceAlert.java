/*
 * Stand-in for com.renreria.cdl.enums.InkDeviceAlert of the Renreria pen SDK (not served by any registry):
 * alerts of a pen. The code names none, and the stand-in pen never alerts.
 */
package com.renreria.cdl.enums;

public enum InkDeviceAlert {
}
