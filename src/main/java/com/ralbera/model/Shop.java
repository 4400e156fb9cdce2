/*
 * Flat shop record holding contact details, area, category and city ids with their names, user and
 * password strings, and a position. latitude and longitude are strings, so numeric use needs
 * parsing.
 */
package com.ralbera.model;

public class Shop {
    public String address;
    public String contactPerson;
    public String createdDate;
    public String description;
    public String emailId;
    public int areaId;
    public String areaName;
    public int categoryId;
    public String categoryName;
    public int id;
    public int cityId;
    public String cityName;
    public int subcategoryId;
    public String logoUrl;
    public String name;
    public String phone1;
    public String phone2;
    public String phone3;
    public String shopPassword;
    public String shopUser;
    public String subCategoryName;
    public String subscription;
    public String website;
    public String latitude;
    public String longitude;
}
