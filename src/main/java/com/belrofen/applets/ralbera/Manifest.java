/*
 * Exposes the custom Maps receive permission string as a compile-time constant.
 */
package com.belrofen.applets.ralbera;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="in.wptrafficanalyzer.locationmodesmapv2.permission.MAPS_RECEIVE";
    }
}
