/*
 * Stand-in for com.renreria.cdl.enums.UserAction of the Renreria pen SDK (not served by any registry):
 * actions a pen asks of its user.
 */
package com.renreria.cdl.enums;

public enum UserAction {
    TAP_BUTTON_TO_CONFIRM_CONNECTION, TAP_BUTTON_TO_RESTORE_CONNECTION, HOLD_BUTTON_TO_ENTER_USER_CONFIRMATION_MODE
}
