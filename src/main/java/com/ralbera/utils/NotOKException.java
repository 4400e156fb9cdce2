/*
 * Checked exception for a response whose status is not OK.
 */
package com.ralbera.utils;

public class NotOKException extends Exception {
    public NotOKException() {
        super("Status returned is not OK");
    }

    public NotOKException(String detailMessage) {
        super(detailMessage);
    }
}
