/*
 * Three error callbacks: parser exception, no network, and falseNetwork.
 */
package com.ralbera.interfaces;

public interface GeneralNetworkInterface {

    void parserException();

    void noNetwork();

    void falseNetwork();

}
