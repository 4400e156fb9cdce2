/*
 * Turns JSON arrays and objects from the server into lists of model objects (categories with their
 * subcategories, advertisements, shops, cities, areas) and a search result made of places with
 * their photos, geometry, address components and types. Each public list method walks its array
 * and hands each element to a private per-item reader, which reads fields one at a time. A missing
 * or mistyped field in an item is only logged and left unset, while a list element that is not an
 * object throws JSONException out of the whole list call. The class keeps no state between calls.
 */
package com.ralbera.support;

import com.ralbera.model.Advertisements;
import com.ralbera.model.Area;
import com.ralbera.model.Category;
import com.ralbera.model.City;
import com.ralbera.model.Place;
import com.ralbera.model.SearchResult;
import com.ralbera.model.Shop;
import com.ralbera.model.SubCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so one instance can parse any number of responses; ServerCommunication makes a
 * fresh one for each call.
 */
public class Parser {

	/**
	 * Json parser for getting list of categories and their subcategories.
	 * @param jsonArray full json array containing all the categories and their subcategories.
	 * @return List of categories, each containing its respective subcategories.
	 */
	public ArrayList<Category> getCategoryList(JSONArray jsonArray) throws JSONException{
		// The list is only created once the first element is seen, so an empty array returns null
		// rather than an empty list: [] gives null, two objects give a list of two. Callers must
		// check for null.
		ArrayList<Category> categoryArrayList = null;
		for(int i = 0; i < jsonArray.length(); i++) {
			if(categoryArrayList == null){
				categoryArrayList = new ArrayList<Category>();
			}
			// getJSONObject throws if element i is not an object, and that aborts the whole list,
			// unlike field errors inside getIndividualCategory, which are swallowed.
			categoryArrayList.add(getIndividualCategory(jsonArray.getJSONObject(i)));
		}
		return categoryArrayList;
	}
	
	/**
	 * Json parser for getting an individual category in the list.
	 * @param jsonObject each json object of the category.
	 * @return each category and its subcategory list.
	 */
	private Category getIndividualCategory(JSONObject jsonObject) {
		Category category = new Category();
		// Each field has its own try, so a missing "id" only prints a trace and leaves id as a new
		// Category holds it, and the name and subcategories are still read.
		try {
			category.id = jsonObject.getInt("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			category.name = jsonObject.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// getSubCategory returns null when the key is absent or its array is empty. If one
			// element is not an object it throws, and the catch leaves subCategoryList unset for
			// the whole category.
			category.subCategoryList = getSubCategory(jsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return category;
	}
	
	/**
	 * Json parser for getting the subcategory list of a category.
	 * @param jsonObject json object of the category.
	 * @return list of subcategories, or null if the category has none.
	 */
	private ArrayList<SubCategory> getSubCategory(JSONObject jsonObject) throws JSONException{
		ArrayList<SubCategory> subCategoryList = null;
		// Checking has first means a category without "subCategory" gives null quietly; a key that
		// is present but not an array still throws from getJSONArray.
		if(jsonObject.has("subCategory")) {
			JSONArray jsonArray = jsonObject.getJSONArray("subCategory");
			for(int i = 0; i < jsonArray.length(); i++){
				if(subCategoryList == null){
					subCategoryList = new ArrayList<SubCategory>();
					}
				subCategoryList.add(getIndividualSubCategory(jsonArray.getJSONObject(i)));
				}
			}
		return subCategoryList;
	}
	
	/**
	 * Json parser for getting individual subcategory in the list.
	 * @param jsonObject each json object of the particular subcategory.
	 * @return each individual subcategory.
	 */
	private SubCategory getIndividualSubCategory(JSONObject jsonObject) {
		SubCategory subCategory = new SubCategory();
		try {
			// Only "categoryId" and "name" are read from each subcategory object; no key of its
			// own id is read here.
			subCategory.categoryId = jsonObject.getInt("categoryId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			subCategory.name = jsonObject.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return subCategory;
	}
	/**
	 * Json parser for getting list of advertisements
	 * @param jsonArray full json array containing all the advertisements.
	 * @return List of advertisements, each containing its respective attributes.
	 */
	public ArrayList<Advertisements> getAdvertisementList(JSONArray jsonArray) throws JSONException {
		// Same lazy creation as getCategoryList: an empty array returns null.
		ArrayList<Advertisements> advertisementsList = null;
		for(int i = 0; i < jsonArray.length(); i++) {
			if(advertisementsList == null){
				advertisementsList = new ArrayList<Advertisements>();
			}
			advertisementsList.add(getIndividualAdvertisement(jsonArray.getJSONObject(i)));
		}
		return advertisementsList;
	}
	
	/**
	 * Json parser for getting an individual advertisement in the list.
	 * @param jsonObject each json object of the advertisement.
	 * @return each advertisement.
	 */
	private Advertisements getIndividualAdvertisement(JSONObject jsonObject) {
		Advertisements advertisement = new Advertisements();
		// A missing "id" or "uploads" key leaves that field unset; the advertisement is still
		// added to the list.
		try {
			advertisement.id = jsonObject.getInt("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			advertisement.uploads = jsonObject.getString("uploads");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return advertisement;
	}
	
	/**
	 * Json parser for getting list of shops.
	 * @param jsonArray full json array containing all the shops.
	 * @return List of shops, each containing its respective attributes.
	 */
	public ArrayList<Shop> getShopList(JSONArray jsonArray) throws JSONException {
		// Used for the subcategory, category and city shop lists; an empty array returns null here
		// too.
		ArrayList<Shop> shopList = null;
		for(int i = 0; i < jsonArray.length(); i++) {
			if(shopList == null) {
				shopList = new ArrayList<Shop>();
			}
			shopList.add(getIndividualShop(jsonArray.getJSONObject(i)));
		}
		return shopList;
	}
	
	/**
	 * Json parser for getting an individual shop.
	 * @param jsonObject each json object of the shop.
	 * @return each shop.
	 */
	public Shop getIndividualShop(JSONObject jsonObject) {
		// Public, unlike the other per-item readers, because ServerCommunication.getShopDetails
		// parses one shop object directly. Every key has its own try, so the result is never null:
		// an empty object gives a Shop with every field as a new Shop holds it.
		Shop shop = new Shop();
		try {
			shop.id = jsonObject.getInt("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.name = jsonObject.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// cityId, areaId, categoryId and subcategoryId are read with getInt, while phones,
			// latitude and longitude are read as strings.
			shop.cityId = jsonObject.getInt("cityId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.areaId = jsonObject.getInt("areaId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.contactPerson = jsonObject.getString("contactPerson");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.shopUser = jsonObject.getString("shopUser");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.shopPassword = jsonObject.getString("shopPassword");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.createdDate = jsonObject.getString("createdDate");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.phone1 = jsonObject.getString("phone1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.phone2 = jsonObject.getString("phone2");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.phone3 = jsonObject.getString("phone3");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.address = jsonObject.getString("address");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.latitude = jsonObject.getString("latitude");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.longitude = jsonObject.getString("longitude");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.emailId = jsonObject.getString("emailId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.website = jsonObject.getString("website");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.categoryId = jsonObject.getInt("categoryId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.subcategoryId = jsonObject.getInt("subcategoryId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// The key is the lowercase "logourl", unlike the camelCase keys around it; it must
			// match the server exactly.
			shop.logoUrl = jsonObject.getString("logourl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.subscription = jsonObject.getString("subscription");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.description = jsonObject.getString("description");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			// Area, city, category and subcategory names are read alongside their ids, so a shop
			// carries both.
			shop.areaName = jsonObject.getString("areaName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.cityName = jsonObject.getString("cityName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.categoryName = jsonObject.getString("categoryName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			shop.subCategoryName = jsonObject.getString("subCategoryName");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return shop;
	}
	
	/**
	 * Json parser for getting list of all cities.
	 * @param jsonArray full json array containing all the cities.
	 * @return List of cities, each containing its respective attributes.
	 */
	public ArrayList<City> getAllCities(JSONArray jsonArray) throws JSONException {
		// Empty array gives null, as in the other shop and category lists.
		ArrayList<City> cityList = null;
		for(int i = 0; i < jsonArray.length(); i++) {
			if(cityList == null) {
				cityList = new ArrayList<City>();
			}
			cityList.add(getIndividualCityDetails(jsonArray.getJSONObject(i)));
		}
		return cityList;
	}
	
	/**
	 *  Json parser for getting an individual city in the list.
	 * @param jsonObject each json object of the city.
	 * @return each city.
	 */
	private City getIndividualCityDetails(JSONObject jsonObject) {
		City city = new City();
		try {
			// The id is read as a string and parsed, so "12" gives 12; a value such as "x" raises
			// NumberFormatException, which is only logged and leaves id unchanged.
			city.id = Integer.parseInt(jsonObject.getString("id"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			city.name = jsonObject.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			city.state = jsonObject.getString("state");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return city;
	}
	
	/**
	 * Json parser for getting list of all areas of a city.
	 * @param jsonArray full json array containing all the areas of a city.
	 * @return List of areas, each containing its respective attributes.
	 */
	public ArrayList<Area> getAllAreas(JSONArray jsonArray) throws JSONException {
		ArrayList<Area> areaList = null;
		for(int i = 0; i < jsonArray.length(); i++) {
			if(areaList == null) {
				areaList = new ArrayList<Area>();
			}
			areaList.add(getIndividualAreaDetails(jsonArray.getJSONObject(i)));
		}
		return areaList;
	}
	
	/**
	 * Json parser for getting an individual area in the list.
	 * @param jsonObject each json object of the area.
	 * @return each area.
	 */
	private Area getIndividualAreaDetails(JSONObject jsonObject) {
		Area area = new Area();
		try {
			// cityId and id are parsed in separate tries, so a bad cityId does not stop id from
			// being read.
			area.cityId = Integer.parseInt(jsonObject.getString("cityId"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			area.id = Integer.parseInt(jsonObject.getString("id"));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			area.name = jsonObject.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return area;
	}
	
	/**
	 * Json parser for getting the search result.
	 * @param jsonObject full json object of the search response.
	 * @return Search result, containing its respective attributes.
	 */
	public SearchResult getSearchResult(JSONObject jsonObject) {
		// Always returns a SearchResult; each of the four top-level keys is read on its own, so a
		// response without "next_page_token" just logs and leaves nextPageToken unset.
		SearchResult result = new SearchResult();
		try {
			result.htmlAttributions = getHtmlAttributions(jsonObject.getJSONArray("html_attributions"));
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		try {
			result.nextPageToken = jsonObject.getString("next_page_token");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		try {
			// If any element of "results" is not an object, getPlacesList throws and the catch
			// leaves results unset, dropping every place, not just the bad one.
			result.results = getPlacesList(jsonObject.getJSONArray("results"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			result.status = jsonObject.getString("status");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Json parser for getting list of all places from search results.
	 * @param jsonArray full json array containing all the places in the search results.
	 * @return List of places, each containing its respective attributes.
	 */
	private ArrayList<Place> getPlacesList(JSONArray jsonArray) throws JSONException {
		// Created before the loop, so an empty "results" array gives an empty list, not null as in
		// the shop and city lists.
		ArrayList<Place> placeList = new ArrayList<Place>();
		for(int i = 0; i < jsonArray.length(); i++) {
			placeList.add(getPlace(jsonArray.getJSONObject(i)));
		}
		return placeList;
	}
	
	/**
	 * Json parser for getting an individual place in the search result.
	 * @param jsonObject each json object of the place.
	 * @return each place.
	 */
	private Place getPlace(JSONObject jsonObject) {
		Place place = new Place();
		// Every key is checked with has first, so an absent key is silent and the catch only fires
		// for a present value of the wrong type.
		if(jsonObject.has("address_components")){
			try {
				place.addressComponents = getAddressComponents(jsonObject.getJSONArray("address_components"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("formatted_address")){
			try {
				place.formattedAddress = jsonObject.getString("formatted_address");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("formatted_phone_number")){
			try {
				place.formattedPhoneNumber = jsonObject.getString("formatted_phone_number");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("geometry")){
			try {
				place.geometry = getGeometry(jsonObject.getJSONObject("geometry"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("icon")){
			try {
				place.icon = jsonObject.getString("icon");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("id")){
			try {
				place.id = jsonObject.getString("id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("international_phone_number")){
			try {
				place.internationalPhoneNumber = jsonObject.getString("international_phone_number");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("name")){
			try {
				place.name = jsonObject.getString("name");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("photos")){
			try {
				place.photos = getPhotos(jsonObject.getJSONArray("photos"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("price_level")){
			try {
				// price_level and utc_offset are read as ints and rating as a double; a "rating"
				// such as "high" fails getDouble and leaves rating unset.
				place.priceLevel = jsonObject.getInt("price_level");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("rating")){
			try {
				place.rating = jsonObject.getDouble("rating");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("reference")){
			try {
				place.reference = jsonObject.getString("reference");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("url")){
			try {
				place.url = jsonObject.getString("url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("utc_offset")){
			try {
				place.utcOffset = jsonObject.getInt("utc_offset");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("vicinity")){
			try {
				place.vicinity = jsonObject.getString("vicinity");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("website")){
			try {
				place.website = jsonObject.getString("website");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(jsonObject.has("types")) {
			try {
				// Each nested reader (address components, geometry, photos, types) throws as a
				// whole on a bad element, so one bad entry leaves that whole field unset for the
				// place.
				place.types = getTypes(jsonObject.getJSONArray("types"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return place;
	}
	
	/**
	 * Json parser for getting list of all photos from each place.
	 * @param jsonArray containing photos for each place.
	 * @return List of photos containing its respective attributes.
	 */
	private ArrayList<Place.Photos> getPhotos(JSONArray jsonArray) throws JSONException {
		// No per-field try here: a photo missing height, photo_reference, width or
		// html_attributions throws out of the method, and getPlace then leaves photos unset for
		// the place.
		ArrayList<Place.Photos> photosList = new ArrayList<Place.Photos>();
		for(int i = 0; i < jsonArray.length(); i++) {
			Place.Photos photos = new Place.Photos();
			// getJSONObject(i) is fetched again for each field; it returns the same element each
			// time.
			photos.height = jsonArray.getJSONObject(i).getInt("height");
			photos.photoReference = jsonArray.getJSONObject(i).getString("photo_reference");
			photos.width = jsonArray.getJSONObject(i).getInt("width");
			ArrayList<String> htmlAttributions = new ArrayList<String>();
			for(int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("html_attributions").length(); j++) {
				htmlAttributions.add(jsonArray.getJSONObject(i).getJSONArray("html_attributions").getString(j));
				// The assignment sits inside the inner loop, so a photo with zero attributions
				// never has htmlAttributions assigned and keeps what a new Photos holds; with one
				// or more, the same list is assigned on each pass.
				photos.htmlAttributions = htmlAttributions;
			}
			photosList.add(photos);
		}
		return photosList;
	}
	
	/**
	 * Json parser for getting list of all the types
	 * @param jsonArray containing all the types for each place.
	 * @return List of types.
	 */
	private ArrayList<String> getTypes(JSONArray jsonArray) throws JSONException {
		ArrayList<String> typeList = new ArrayList<String>();
		for(int i = 0; i < jsonArray.length(); i++) {
			// getString is used for each entry, so non-string entries are read through getString
			// rather than skipped.
			typeList.add(jsonArray.getString(i));
		}
		return typeList;
	}
	
	/**
	 * Json parser for getting geometry of a place in the search result.
	 * @param jsonObject geometry json object of the place.
	 * @return geometry of the place.
	 */
	private Place.Geometry getGeometry(JSONObject jsonObject) {
		// Only "location" with its "lat" and "lng" is read; the returned Geometry always has a
		// Location, even if both reads fail.
		Place.Geometry geometry = new Place.Geometry();
		Place.Location location = new Place.Location();
		try {
			// If "location" is missing, this read and the next each throw and log on their own,
			// leaving lat and lng unset.
			location.lat = jsonObject.getJSONObject("location").getString("lat");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			location.lng = jsonObject.getJSONObject("location").getString("lng");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		geometry.location = location;
		return geometry;
	}
	
	/**
	 * Json parser for getting list of all address components of a place in the search result.
	 * @param jsonArray full json array containing all the address components of a place in the search result.
	 * @return Address components of a place in the search result.
	 */
	private ArrayList<Place.AddressComponents> getAddressComponents(JSONArray jsonArray) throws JSONException {
		// Each component needs "long_name", "short_name" and "types"; if one is missing, the
		// exception ends the whole list and getPlace leaves addressComponents unset.
		ArrayList<Place.AddressComponents> addressComponentList = new ArrayList<Place.AddressComponents>();
		for(int i = 0; i < jsonArray.length(); i++) {
			Place.AddressComponents addressComponent = new Place.AddressComponents();
			addressComponent.longName = jsonArray.getJSONObject(i).getString("long_name");
			addressComponent.shortName = jsonArray.getJSONObject(i).getString("short_name");
			ArrayList<String> types = new ArrayList<String>();
			for(int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("types").length(); j++) {
				types.add(jsonArray.getJSONObject(i).getJSONArray("types").getString(j));
				// As with photo attributions, types is only assigned when the array has at least
				// one entry.
				addressComponent.types = types;
			}
			addressComponentList.add(addressComponent);
		}
		return addressComponentList;
	}
	
	/**
	 * Json parser for getting list of all html attributions of the search result.
	 * @param jsonArray json array containing the html attributions.
	 * @return List of html attributions.
	 */
	private ArrayList<String> getHtmlAttributions(JSONArray jsonArray) throws JSONException {
		ArrayList<String> htmlAttributionsList = new ArrayList<String>();
		for(int i = 0; i < jsonArray.length(); i++) {
			// An empty attributions array gives an empty list, not null.
			htmlAttributionsList.add(jsonArray.getString(i));
		}
		return htmlAttributionsList;
	}


}
