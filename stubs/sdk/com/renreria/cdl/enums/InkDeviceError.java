/*
 * Stand-in for com.renreria.cdl.enums.InkDeviceError of the Renreria pen SDK (not served by any registry):
 * errors of a pen operation. The code only prints their names, and the stand-in pen reports none.
 */
package com.renreria.cdl.enums;

public enum InkDeviceError {
}
