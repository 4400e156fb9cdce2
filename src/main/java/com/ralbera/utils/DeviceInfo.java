/*
 * Holds one shared DeviceInfo whose public deviceType field other code sets and reads.
 */
package com.ralbera.utils;

public class DeviceInfo {
    public static DeviceInfo sInstance = new DeviceInfo();
    public DeviceType deviceType;
    public enum DeviceType
    {
        TABLET,
        PHONE
    }

    /**
     * Throws NullPointerException only when the public sInstance field has been reassigned to
     * null.
     */
    public static DeviceInfo getInstance(){
        if (null != sInstance){
            return sInstance;
        }
        else{
            throw new NullPointerException("sInstance is null");
        }
    }

}
