package com.belrofen.applets.ralbera;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
