/*
 * Stand-in for com.renreria.smartpad.enums.PathPointPhase of the Renreria pen SDK (not served by
 * any registry): the phase of a pen sample within a stroke.
 */
package com.renreria.smartpad.enums;

public enum PathPointPhase {
    BEGIN, MOVE, END
}
