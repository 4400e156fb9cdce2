/*
 * Checked exception for a failed network call; the no-argument form supplies a default
 * connection-check message.
 */
package com.ralbera.utils;

public class FalseNetworkException extends Exception {
    public FalseNetworkException() {
        super("False network. Please check you internet connection");
    }

    public FalseNetworkException(String detailMessage) {
        super(detailMessage);
    }
}
