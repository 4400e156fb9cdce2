/*
 * Plain city record holding an id, a name and a state string.
 */
package com.ralbera.model;

public class City {
    public int id;
    public String name;
    public String state;
}
