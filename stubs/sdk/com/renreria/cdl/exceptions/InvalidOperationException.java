/*
 * Stand-in for com.renreria.cdl.exceptions.InvalidOperationException of the Renreria pen SDK (not served by any registry):
 * an operation the pen cannot do in its state.
 */
package com.renreria.cdl.exceptions;

public class InvalidOperationException extends Exception {
    public InvalidOperationException(String message) {
        super(message);
    }
}
