/*
 * Assembles request URLs for the app's backend and for Places searches from string resources.
 * Backend methods take the base resource id from getBaseUrl, which follows Utils.sBuildType. They
 * resolve an endpoint path resource with any ids and pass that path as the extra argument when
 * resolving the base resource. getCategorySearch instead builds a query string by hand and
 * resolves it against a fixed Places base resource, so it does not depend on the build type.
 */
package com.ralbera.utils;

import android.net.Uri;

import com.belrofen.applets.ralbera.R;
import com.ralbera.RalbeRaApplication;

public class UrlGenerator {

    /**
     * Returns a string resource id rather than a URL. It stays 0 when sBuildType is neither PROD
     * nor QA, and callers pass that id on unchanged.
     */
    private static int getBaseUrl(){
        int url = 0;
        if (Utils.sBuildType == Utils.BuildType.PROD){
            url = R.string.base_url_prod;
        }
        else if (Utils.sBuildType == Utils.BuildType.QA){
            url = R.string.base_url_qa;
        }
        return url;
    }

    /**
     * Makes the same build-type choice as getBaseUrl over the base_url_alone resources and is also
     * 0 for other build types. Because it is public, callers resolve the id themselves.
     */
    public static int getBaseUrlAlone(){
        int url = 0;
        if (Utils.sBuildType == Utils.BuildType.PROD){
            url = R.string.base_url_alone_prod;
        }
        else if (Utils.sBuildType == Utils.BuildType.QA){
            url = R.string.base_url_alone_qa;
        }
        return url;
    }

    public static String allCategorySubCategory(){
        return RalbeRaApplication.getAppString(getBaseUrl(),
                RalbeRaApplication.getAppString(R.string.all_cat_and_sub_cat));
    }

    public static String getAllAdvertisements(){
        return RalbeRaApplication.getAppString(getBaseUrl(),
                RalbeRaApplication.getAppString(R.string.get_advertisements));
    }

    /**
     * Both shop lookups pass a fixed 1 ahead of the id, so their path resources take two arguments
     * in that order.
     */
    public static String getShopOfSubCategory(int subCategoryId){
        return RalbeRaApplication.getAppString(getBaseUrl(),
                RalbeRaApplication.getAppString(R.string.get_shop_subcat_and_citywise, 1, subCategoryId));
    }

    public static String getShopOfCategory(int categoryId){
        return RalbeRaApplication.getAppString(getBaseUrl(),
                RalbeRaApplication.getAppString(R.string.get_shop_cat_and_citywise, 1, categoryId));
    }

    public static String getShopOfCity(int cityId){
        return RalbeRaApplication.getAppString(getBaseUrl(),
                RalbeRaApplication.getAppString(R.string.get_shop_of_city, cityId));
    }

    public static String getAllCities(){
        return RalbeRaApplication.getAppString(getBaseUrl(),
                RalbeRaApplication.getAppString(R.string.get_all_cities));
    }

    /**
     * The city id is a String here but an int in getShopOfCity; either way it is handed to the
     * path resource as given.
     */
    public static String getAllArea(String cityId){
        return RalbeRaApplication.getAppString(getBaseUrl(),
                RalbeRaApplication.getAppString(R.string.get_all_area, cityId));
    }

    public static String getShopDetail(String shopId){
        return RalbeRaApplication.getAppString(getBaseUrl(),
                  RalbeRaApplication.getAppString(R.string.get_single_shop_details, shopId));
    }

    /**
     * Unlike the other methods, subUrl goes straight to the base resource with no path resource in
     * between.
     */
    public static String getImageUrl(String subUrl){
        return RalbeRaApplication.getAppString(getBaseUrl(),subUrl);
    }

    /**
     * Builds the query string for the Places base URL. TEXT needs query. NEAR_BY and RADAR need
     * both location and radius, otherwise a NullPointerException is thrown. The query, the user's
     * phrase, is URL-encoded; the other values are appended as given.
     */
    public static String getCategorySearch(Utils.SearchType searchType,String query, String location, String type, String radius, boolean sensor){
        String url = null;
        String commonArgs;
        // A null searchType throws from the switch; url stays null only if searchType matches none
        // of the three cases.
        switch(searchType)
        {
            case TEXT:
                if (null != query){
                    // A null type still leaves its surrounding ampersands. For example, query
                    // "pizza place", type null and sensor false give query=pizza%20place&&key=
                    // followed by the key, then &sensor=false.
                    commonArgs = new StringBuilder("query=").append(Uri.encode(query))
                                .append("&")
                                .append((null == type) ? "" : "types="+type)
                                .append("&")
                                .append("key=")
                                .append("YOUR_PLACES_API_KEY")
                                .append("&")
                                .append("sensor=")
                                .append(Boolean.toString(sensor))
                                .toString();

                    // The search path resource receives the arguments first, and that result
                    // becomes the argument for the Places base resource.
                    url = RalbeRaApplication.getAppString(R.string.google_places_base_url,
                            RalbeRaApplication.getAppString(R.string.google_places_search_text, commonArgs));
                }
                else{
                    throw new NullPointerException("Query cant be null for Text search");
                }
                break;
            case NEAR_BY:
                if ((null == radius) || (null == location)){
                    throw new NullPointerException("Radius and location cant be null for Near by search");
                }
                else{
                    // Location and radius are appended without encoding. For example, location
                    // "12.9,77.6", type "cafe", radius "500" and sensor true begin
                    // location=12.9,77.6&types=cafe&radius=500&key=.
                    commonArgs = new StringBuilder("location=").append(location)
                            .append("&")
                            .append((null == type) ? "" : "types="+type)
                            .append("&")
                            .append("radius=")
                            .append(radius)
                            .append("&")
                            .append("key=")
                            .append("YOUR_PLACES_API_KEY")
                            .append("&")
                            .append("sensor=")
                            .append(Boolean.toString(sensor))
                            .toString();

                    url = RalbeRaApplication.getAppString(R.string.google_places_base_url,
                            RalbeRaApplication.getAppString(R.string.google_places_search_nearby, commonArgs));
                }
                break;
            case RADAR:
                if ((null == radius) || (null == location)){
                    throw new NullPointerException("Radius and location cant be null for Radar search");
                }
                else{
                    // Same argument layout as NEAR_BY; only the path resource,
                    // google_places_search_radar, differs.
                    commonArgs = new StringBuilder("location=").append(location)
                            .append("&")
                            .append((null == type) ? "" : "types="+type)
                            .append("&")
                            .append("radius=")
                            .append(radius)
                            .append("&")
                            .append("key=")
                            .append("YOUR_PLACES_API_KEY")
                            .append("&")
                            .append("sensor=")
                            .append(Boolean.toString(sensor))
                            .toString();

                    url = RalbeRaApplication.getAppString(R.string.google_places_base_url,
                            RalbeRaApplication.getAppString(R.string.google_places_search_radar, commonArgs));
                }
                break;
        }
        return url;
    }
}
