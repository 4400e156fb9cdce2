/*
 * Plain data record pairing an advertisement id with an uploads string.
 */
package com.ralbera.model;

public class Advertisements {
    public int id;
    public String uploads;
}
