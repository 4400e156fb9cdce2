/*
 * Fetches data from the server for categories, advertisements, shops, cities, areas, a single
 * shop, shop logos and searches. Each call builds a ServerResponse from a UrlGenerator URL, or
 * from a URL given by the caller for searches, and sends a GET. A null response is turned into
 * FalseNetworkException, and the JSON is then handed to a new Parser. Checked exceptions reach the
 * caller unchanged. List methods may return null when the server sends an empty array, because the
 * parser creates its lists lazily.
 */
package com.ralbera.support;

import android.graphics.Bitmap;

import com.ralbera.model.Advertisements;
import com.ralbera.model.Area;
import com.ralbera.model.Category;
import com.ralbera.model.City;
import com.ralbera.model.SearchResult;
import com.ralbera.model.Shop;
import com.ralbera.utils.FalseNetworkException;
import com.ralbera.utils.NoNetworkException;
import com.ralbera.utils.NotOKException;
import com.ralbera.utils.UrlGenerator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerCommunication {
	
	/**
	 * Helps to get all categories and their subcategory list from server.
	 * @throws NoNetworkException No network exception.
	 * @throws FalseNetworkException False network exception for invalid request.
	 */
	public ArrayList<Category> getCategoryList() throws NoNetworkException, JSONException, FalseNetworkException {
		JSONArray jsonArray = new ServerResponse(UrlGenerator.allCategorySubCategory()).getJSONArrayfromURL(ServerResponse.RequestType.GET);
		//FalseNetworkException handling
		handleFalseNetworkExceptions(jsonArray);
		// May return null when the server returns an empty array.
		return new Parser().getCategoryList(jsonArray);
	}
	
	/**
	 * Takes Object so it can check both arrays and objects. It must run before parsing, since the
	 * parser would otherwise fail on a null array with a NullPointerException instead of this
	 * checked exception.
	 */
	private void handleFalseNetworkExceptions(Object object) throws FalseNetworkException {
		if(object == null) {
			throw new FalseNetworkException();
		}
	}

	/**
	 * Helps to get list of all advertisements from server.
	 */
	public ArrayList<Advertisements> getAdvertisementList() throws NoNetworkException, FalseNetworkException, JSONException {
		JSONArray jsonArray = new ServerResponse(UrlGenerator.getAllAdvertisements()).getJSONArrayfromURL(ServerResponse.RequestType.GET);
		//FalseNetworkException handling
		handleFalseNetworkExceptions(jsonArray);
		return new Parser().getAdvertisementList(jsonArray);
	}

	/**
	 * Helps to get list of all shops in a subcategory from server.
	 */
	public ArrayList<Shop> getSubCategoryShopList(int subcategoryId) throws NoNetworkException, FalseNetworkException, JSONException {
		JSONArray jsonArray = new ServerResponse(UrlGenerator.getShopOfSubCategory(subcategoryId)).getJSONArrayfromURL(ServerResponse.RequestType.GET);
		//FalseNetworkException handling
		handleFalseNetworkExceptions(jsonArray);
		return new Parser().getShopList(jsonArray);
	}
	
	/**
	 * Helps to get list of all shops in a category from server.
	 */
	public ArrayList<Shop> getCategoryShopList(int categoryId) throws NoNetworkException, FalseNetworkException, JSONException {
		JSONArray jsonArray = new ServerResponse(UrlGenerator.getShopOfCategory(categoryId)).getJSONArrayfromURL(ServerResponse.RequestType.GET);
		//FalseNetworkException handling
		handleFalseNetworkExceptions(jsonArray);
		return new Parser().getShopList(jsonArray);
	}

	/**
	 * Helps to get list of all shops in a city from server.
	 */
	public ArrayList<Shop> getCityShopList(int cityId) throws NoNetworkException, FalseNetworkException, JSONException {
		JSONArray jsonArray = new ServerResponse(UrlGenerator.getShopOfCity(cityId)).getJSONArrayfromURL(ServerResponse.RequestType.GET);
		//FalseNetworkException handling
		handleFalseNetworkExceptions(jsonArray);
		return new Parser().getShopList(jsonArray);
	}

	/**
	 * Helps to get list of all cities from server.
	 */
	public ArrayList<City> getAllCities() throws NoNetworkException, FalseNetworkException, JSONException {
		JSONArray jsonArray = new ServerResponse(UrlGenerator.getAllCities()).getJSONArrayfromURL(ServerResponse.RequestType.GET);
		//FalseNetworkException handling
		handleFalseNetworkExceptions(jsonArray);
		return new Parser().getAllCities(jsonArray);
	}
	
	/**
	 * Helps to get list of all areas of a city from server.
	 */
	public ArrayList<Area> getAreaList(final String cityId) throws NoNetworkException, FalseNetworkException, JSONException {
		// The city id is passed to UrlGenerator as a string here, while the shop list methods take
		// int ids.
		JSONArray jsonArray = new ServerResponse(UrlGenerator.getAllArea(cityId)).getJSONArrayfromURL(ServerResponse.RequestType.GET);
		//FalseNetworkException handling
		handleFalseNetworkExceptions(jsonArray);
		return new Parser().getAllAreas(jsonArray);
	}

	/**
	 * Helps to get the details of a single shop from server.
	 */
	public Shop getShopDetails(final String shopId) throws NoNetworkException, FalseNetworkException, JSONException {
		JSONArray jsonArray = new ServerResponse(UrlGenerator.getShopDetail(shopId)).getJSONArrayfromURL(ServerResponse.RequestType.GET);
		//FalseNetworkException handling
		handleFalseNetworkExceptions(jsonArray);
		// Only the first element is used and any others are ignored; an empty array makes
		// getJSONObject(0) throw JSONException.
		JSONObject jsonObject = jsonArray.getJSONObject(0);
		return new Parser().getIndividualShop(jsonObject);
	}

	/**
	 * Downloads the logo image of a shop.
	 */
	public Bitmap getShopImage(String logoUrl) {
		// No null check is done here, so whatever ServerResponse returns for the image, including
		// null, goes straight to the caller.
		return new ServerResponse(UrlGenerator.getImageUrl(logoUrl)).getImageBitmap();
	}
	
	public SearchResult getSearchResult(String url) throws NoNetworkException, FalseNetworkException, JSONException, NotOKException {
		// The URL is used as given, not built by UrlGenerator, and the response is read as an
		// object rather than an array.
		JSONObject jsonObject = new ServerResponse(url).getJSONObjectfromURL(ServerResponse.RequestType.GET, null);
		handleFalseNetworkExceptions(jsonObject);
		// Runs after the null check because it calls has on the object; it throws before any
		// parsing, so a non-OK response never reaches Parser.
		handleStatusNotOKException(jsonObject);
		return new Parser().getSearchResult(jsonObject);
	}

	private void handleStatusNotOKException(JSONObject jsonObject) throws JSONException, NotOKException {
		// A response without "status" passes; one with any other value throws, and the compare is
		// case-sensitive, so "ok" also throws NotOKException.
		if(jsonObject.has("status")) {
			if(!jsonObject.getString("status").equals("OK")) {
				throw new NotOKException();
			}
		}
	}

	
	
}
