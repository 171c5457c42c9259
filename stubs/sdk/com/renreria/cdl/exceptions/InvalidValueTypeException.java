/*
 * Stand-in for com.renreria.cdl.exceptions.InvalidValueTypeException of the Renreria pen SDK (not served by any registry):
 * a property value of the wrong type.
 */
package com.renreria.cdl.exceptions;

public class InvalidValueTypeException extends Exception {
    public InvalidValueTypeException(String message) {
        super(message);
    }
}
