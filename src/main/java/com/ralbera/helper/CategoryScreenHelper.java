/*
 * Loads shop and place lists in background tasks and reports to two static callbacks, which must
 * be set through the setters before any load starts. getSubCategoryList and getCategoryList fetch
 * shops from ServerCommunication, keep the ones matching an area in the SubCategoryInstance
 * singleton, and then ask for a DEFAULT list reload. getCategoryListNew fetches a SearchResult and
 * hands it straight to loadList as a GOOGLE list. arrangeShop reorders an existing SearchResult in
 * place and reloads it. Network and parse failures go to the GeneralNetworkInterface callbacks.
 */
package com.ralbera.helper;

import android.os.AsyncTask;

import com.ralbera.activities.CategoryActivity;
import com.ralbera.instance.HomeScreenInstance;
import com.ralbera.instance.SubCategoryInstance;
import com.ralbera.interfaces.CategoryInterface;
import com.ralbera.interfaces.GeneralNetworkInterface;
import com.ralbera.model.Place;
import com.ralbera.model.SearchResult;
import com.ralbera.model.Shop;
import com.ralbera.support.MyAsyncTask;
import com.ralbera.support.ServerCommunication;
import com.ralbera.utils.FalseNetworkException;
import com.ralbera.utils.NoNetworkException;
import com.ralbera.utils.NotOKException;
import com.ralbera.utils.UrlGenerator;
import com.ralbera.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;

public class CategoryScreenHelper {
	private static CategoryInterface mCategoryInterface;
	private static GeneralNetworkInterface mGeneralNetworkInterface;

	public static void setCategoryInterface(
			CategoryInterface categoryInterface) {
		mCategoryInterface = categoryInterface;
	}

	public static void setGeneralNetworkInterface(
			GeneralNetworkInterface generalNetworkInterface) {
		mGeneralNetworkInterface = generalNetworkInterface;
	}

	public static void getSubCategoryList(final int subCategoryId, final int areaId) {
		new MyAsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mCategoryInterface.showProgressBar();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					ArrayList<Shop> originalShopList = new ServerCommunication().getSubCategoryShopList(subCategoryId);

					// A null server list leaves the earlier shopList untouched.
					if (originalShopList != null) {


						// An areaId of -1 keeps the whole server list; any other value keeps only
						// the shops whose areaId matches.
						if (areaId == -1) {
							SubCategoryInstance.getInstance().shopList = originalShopList;
						}
						else {
							// The matching shops replace any earlier list. It is created only
							// inside the loop, so an empty server list leaves shopList null.
							SubCategoryInstance.getInstance().shopList = null;
							for (Shop shop : originalShopList) {

								if (SubCategoryInstance.getInstance().shopList == null) {
									SubCategoryInstance.getInstance().shopList = new ArrayList<Shop>();
								}


								if (shop.areaId == areaId) {
									SubCategoryInstance.getInstance().shopList.add(shop);
								}
							}
						}

					}

				} catch (NoNetworkException e) {
					mGeneralNetworkInterface.noNetwork();
					return false;
				} catch (FalseNetworkException e) {
					mGeneralNetworkInterface.falseNetwork();
					return false;
				} catch (JSONException e) {
					mGeneralNetworkInterface.parserException();
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// The progress bar is hidden and the list reloaded whatever the result, so after a
				// failure loadList shows whatever shopList held before.
				mCategoryInterface.hideProgressBar();
				mCategoryInterface.loadList(Utils.ApiType.DEFAULT, null);
			}
		}.execute();
	}

	public static void getCategoryListNew(final Utils.SearchType searchType, 
			final String query, final String types, 
			final String location, final String radius, final boolean sensor) {
		new AsyncTask<Void, Void, SearchResult>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mCategoryInterface.showProgressBar();
			}

			@Override
			protected SearchResult doInBackground(Void... params) {
				// Stays null when any of the caught exceptions occurs, so onPostExecute then
				// passes null to loadList.
				SearchResult searchResult = null;
				try {
					// Here location is passed ahead of types, the reverse of this method's own
					// parameter order.
					searchResult = new ServerCommunication().getSearchResult(UrlGenerator
							.getCategorySearch(searchType, query, location, types, radius, sensor));
				} catch (NoNetworkException e) {
					mGeneralNetworkInterface.noNetwork();
					e.printStackTrace();
				} catch (FalseNetworkException e) {
					mGeneralNetworkInterface.falseNetwork();
					e.printStackTrace();
				} catch (JSONException e) {
					mGeneralNetworkInterface.parserException();
					e.printStackTrace();
				} catch (NotOKException e) {
					mGeneralNetworkInterface.parserException();
					e.printStackTrace();
				}
				return searchResult;
			}

			@Override
			protected void onPostExecute(SearchResult result) {
				super.onPostExecute(result);
				mCategoryInterface.hideProgressBar();
				mCategoryInterface.loadList(Utils.ApiType.GOOGLE, result);
			}
		}.execute();
	}

	public static void getCategoryList(final int categoryId, final int areaId) {
		new MyAsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mCategoryInterface.showProgressBar();
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					ArrayList<Shop> originalShopList = new ServerCommunication().getCategoryShopList(categoryId);

					if (originalShopList != null) {


						// Uses the same area filtering as getSubCategoryList, but the shops come
						// from getCategoryShopList for categoryId.
						if (areaId == -1) {
							SubCategoryInstance.getInstance().shopList = originalShopList;
						}
						else {
							SubCategoryInstance.getInstance().shopList = null;
							for (Shop shop : originalShopList) {

								if (SubCategoryInstance.getInstance().shopList == null) {
									SubCategoryInstance.getInstance().shopList = new ArrayList<Shop>();
								}


								if (shop.areaId == areaId) {
									SubCategoryInstance.getInstance().shopList.add(shop);
								}
							}
						}

					}

				} catch (NoNetworkException e) {
					mGeneralNetworkInterface.noNetwork();
					return false;
				} catch (FalseNetworkException e) {
					mGeneralNetworkInterface.falseNetwork();
					return false;
				} catch (JSONException e) {
					mGeneralNetworkInterface.parserException();
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				mCategoryInterface.hideProgressBar();
				mCategoryInterface.loadList(Utils.ApiType.DEFAULT, null);
			}
		}.execute();
	}

	public static void arrangeShop(CategoryActivity.ShopArrangeOrder arrangeOrder, SearchResult searchResult) {
		// Sorting changes searchResult.results in place, so the caller's object is reordered as
		// well as reloaded.
		switch (arrangeOrder) {
		case NAME:
			Collections.sort(searchResult.results, new SortByName());
			mCategoryInterface.loadList(Utils.ApiType.GOOGLE, searchResult);
			break;
		case DISTANCE:
			// Without a known location a DISTANCE request does nothing, not even a reload; any
			// other order falls to the default case and is ignored.
			if (HomeScreenInstance.getInstance().myLocation != null) {
				Collections.sort(searchResult.results, new SortByDistance());
				mCategoryInterface.loadList(Utils.ApiType.GOOGLE, searchResult);
			}
			break;

		default:
			break;
		}
	}

	private static class SortByName implements Comparator<Place> {

		@Override
		public int compare(Place first, Place second) {
			// String.compareTo is case-sensitive and orders by UTF-16 code units, so "Zeta" sorts
			// before "alpha".
			return first.name.compareTo(second.name);

		}
	}

	private static class SortByDistance implements Comparator<Place> {
		@Override
		public int compare(Place first, Place second) {
			// Sorts in ascending order of Utils.getDistance, so the smallest value comes first;
			// both values are recomputed on each comparison.
			double firstDistance = Utils.getDistance(first);
			double secondDistance = Utils.getDistance(second);
			return Double.compare(firstDistance, secondDistance);
		}
	}
}
