/*
 * Callbacks a screen implements to show and hide its progress indicator.
 */
package com.ralbera.interfaces;

public interface AllScreenMiscInterface {

    void showProgressBar();

    void hideProgressBar();
}
