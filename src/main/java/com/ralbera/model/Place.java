/*
 * Mutable data tree for one place result: top-level details, plus nested static classes for
 * address parts, geometry, opening hours, photos and reviews. No class declares a constructor, so
 * every reference field starts null and every number starts at zero until set.
 */
package com.ralbera.model;

import java.util.ArrayList;

public class Place {
    public ArrayList<AddressComponents> addressComponents;
    public String formattedAddress;
    public String formattedPhoneNumber;
    public Geometry geometry;
    public String icon;
    public String id;
    public String internationalPhoneNumber;
    public String name;
    public OpeningHours openingHours;
    public ArrayList<Photos> photos;
    /**
     * Unset, priceLevel and utcOffset read as zero, which looks the same as a real zero.
     */
    public int priceLevel;
    public double rating;
    public String reference;
    public ArrayList<Review> reviews;
    public ArrayList<String> types;
    public String url;
    public int utcOffset;
    public String vicinity;
    public String website;

    public static class AddressComponents {
        public String longName;
        public String shortName;
        public ArrayList<String> types;
    }

    public static class Aspects {
        public int rating;
        public String type;
    }

    public static class Close {
        public String day;
        public String time;
    }

    /**
     * Coordinates sit two levels down, first geometry and then location.
     */
    public static class Geometry {
        public Location location;
    }

    /**
     * lat and lng are held as text, so any numeric use must parse them first.
     */
    public static class Location {
        public String lat;
        public String lng;
    }

    public static class Open {
        public String day;
        public String time;
    }

    public static class OpeningHours {
        public boolean openNow;
        /**
         * A single Periods object, not a list, so only one open and one close entry fit.
         */
        public Periods periods;
    }

    public static class Periods {
        public Close close;
        public Open open;
    }

    public static class Photos {
        public int height;
        public ArrayList<String> htmlAttributions;
        public String photoReference;
        public int width;
    }

    /**
     * Each review keeps only its aspect ratings; no author or text field is held.
     */
    public static class Review {
        public ArrayList<Aspects> aspects;
    }
}
