/*
 * Stand-in for com.renreria.smartpad.enums.PenType of the Renreria pen SDK (not served by any
 * registry). The code only passes these values on, and the stand-in pen reports none.
 */
package com.renreria.smartpad.enums;

public enum PenType {
}
