/*
 * Checked exception for a missing network, with a default connection-check message.
 */
package com.ralbera.utils;

public class NoNetworkException extends Exception {
    public NoNetworkException() {
        super("No network. Please check you internet connection");
    }

    public NoNetworkException(String detailMessage) {
        super(detailMessage);
    }
}
