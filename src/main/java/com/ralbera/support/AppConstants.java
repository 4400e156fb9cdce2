/*
 * String constants shared across the app, mostly names matching model fields. The snake_case group
 * mirrors SearchResult, Place and its nested classes, the camelCase group mirrors Shop, and the I_
 * group holds further names. Several constants share one value, so code comparing or storing by
 * value cannot tell them apart.
 */
package com.ralbera.support;

public class AppConstants {

    /**
     * A value rather than a field name, unlike the constants that follow; equals comparison is
     * case-sensitive.
     */
    public static final String OK = "OK";

    /**
     * Matches SearchResult.nextPageToken; these keys use snake_case while the Java fields use
     * camelCase, so they must be spelled exactly as here.
     */
    public static final String NEXT_PAGE_TOKEN = "next_page_token";

    public static final String HTML_ATTRIBUTIONS = "html_attributions";
    public static final String RESULTS = "results";
    public static final String STATUS = "status";
    public static final String VICINITY = "vicinity";
    public static final String FORMATTED_PHONE_NUMBER = "formatted_phone_number";
    public static final String URL = "url";
    public static final String TYPES = "types";
    /**
     * GEOMETRY, LOCATION, LAT and LNG trace the nested path: geometry holds location, which holds
     * lat and lng.
     */
    public static final String GEOMETRY = "geometry";
    public static final String LOCATION = "location";
    public static final String LNG = "lng";
    public static final String LAT = "lat";
    public static final String RATING = "rating";
    public static final String FORMATTED_ADDRESS = "formatted_address";
    public static final String WEBSITE = "website";
    public static final String NAME = "name";
    public static final String ICON = "icon";
    public static final String REFERENCE = "reference";
    /**
     * OPENING_HOURS through TIME follow the OpeningHours, Periods, Open and Close classes.
     */
    public static final String OPENING_HOURS = "opening_hours";
    public static final String OPEN_NOW = "open_now";
    public static final String INTERNATIONAL_PHONE_NUMBER = "international_phone_number";
    public static final String PHOTO_REFERENCE = "photo_reference";
    public static final String HEIGHT = "height";
    public static final String PHOTOS = "photos";
    public static final String PRICE_LEVEL = "price_level";
    public static final String UTC_OFFSET = "utc_offset";
    public static final String ID = "id";
    public static final String ADDRESS_COMPONENTS = "address_components";
    public static final String TYPE = "type";
    public static final String LONG_NAME = "long_name";
    public static final String SHORT_NAME = "short_name";
    public static final String PERIODS = "periods";
    public static final String CLOSE = "close";
    public static final String DAY = "day";
    public static final String TIME = "time";
    public static final String OPEN = "open";
    public static final String ASPECTS = "aspects";
    public static final String WIDTH = "width";
    public static final String REVIEWS = "reviews";

    /**
     * Names matching Shop's fields; SUB_CATEGORY_ID has a lowercase c, as in Shop.subcategoryId,
     * while SUB_CATEGORY_NAME keeps the capital.
     */
    public static final String CATEGORY_ID = "categoryId";
    public static final String CATEGORY_NAME = "categoryName";
    public static final String SUB_CATEGORY_ID = "subcategoryId";
    public static final String SUB_CATEGORY_NAME = "subCategoryName";
    public static final String AREA_ID = "areaId";
    public static final String AREA_NAME = "areaName";
    public static final String CITY_ID = "cityId";
    public static final String CITY_NAME = "cityName";
    public static final String ADDRESS = "address";
    public static final String DESCRIPTION = "description";
    public static final String CONTACT_PERSON = "contactPerson";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String EMAIL_ID = "emailId";
    public static final String PHONE_1 = "phone1";
    public static final String PHONE_2 = "phone2";
    public static final String PHONE_3 = "phone3";
    /**
     * WEB_SITE holds the same value as WEBSITE above, so both name one key.
     */
    public static final String WEB_SITE = "website";
    /**
     * The value is all lowercase while the Shop field is logoUrl, so it is matched exactly as
     * written.
     */
    public static final String LOGO_URL = "logourl";
    public static final String SHOP_USER = "shopUser";
    public static final String SHOP_PASSWORD = "shopPassword";
    public static final String CREATED_DATE = "createdDate";
    public static final String SUBSCRIPTION = "subscription";

    /**
     * STATE matches City.state and UPLOADS matches Advertisements.uploads.
     */
    public static final String STATE = "state";
    public static final String UPLOADS = "uploads";

    public static final String TEXT = "text";
    public static final String SUB_CATEGORY = "subCategory";
    public static final String I_CATEGORY = "category";
    public static final String I_CITY = "city";

    public static final String I_SUB_CATEGORY = "subCategory";
    public static final String I_CLICKED_CATEGORY = "clickedCategory";
    /**
     * I_LATITUDE and I_LONGITUDE repeat LATITUDE and LONGITUDE, so a value stored under either
     * name of a pair lands on one key.
     */
    public static final String I_LATITUDE = "latitude";
    public static final String I_LONGITUDE = "longitude";
    public static final String I_AREA = "area";
    public static final String I_SHOP_ID = "shopId";

    /**
     * Author names with no matching field in Review, which keeps only aspects.
     */
    public static final String AUTHOR_NAME = "author_name";
    public static final String AUTHOR_URL = "author_url";
}
