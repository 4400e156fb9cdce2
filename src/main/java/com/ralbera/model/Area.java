/*
 * Plain data holder for an area, linked to its city by cityId; the empty constructor lets the
 * fields be filled one by one.
 */
package com.ralbera.model;

/**
 * One area of a city; ids default to 0 until assigned.
 */
public class Area {
    public int id;
    public int cityId;
    public String name;

    public Area(int id, String name, int cityId) {
        this.id = id;
        this.name = name;
        this.cityId = cityId;
    }

    public Area(){}
}
