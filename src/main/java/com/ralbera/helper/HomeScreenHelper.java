/*
 * Loads the home screen's data: advertisements, categories and areas are fetched through
 * ServerCommunication on MyAsyncTask subclasses, and the results go to a HomeScreenInterface
 * listener. Category and area fetch failures go to a GeneralNetworkInterface instead. Fetched
 * advertisements and categories are kept in the AdvertisementInstance and CategoryInstance
 * singletons, so repeat calls reuse them instead of requesting again. Areas live in the static
 * areaList. Both listeners are static fields read without null checks, so their setters must run
 * before any method that reports back. Two other methods build the same category and area
 * structures locally, from an enum-driven table and a string array resource, instead of the
 * server.
 */
package com.ralbera.helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.belrofen.applets.ralbera.R;
import com.ralbera.RalbeRaApplication;
import com.ralbera.instance.AdvertisementInstance;
import com.ralbera.instance.CategoryInstance;
import com.ralbera.interfaces.GeneralNetworkInterface;
import com.ralbera.interfaces.HomeScreenInterface;
import com.ralbera.model.Advertisements;
import com.ralbera.model.Area;
import com.ralbera.model.Category;
import com.ralbera.model.SubCategory;
import com.ralbera.support.MyAsyncTask;
import com.ralbera.support.ServerCommunication;
import com.ralbera.support.ServerResponse;
import com.ralbera.utils.FalseNetworkException;
import com.ralbera.utils.NoNetworkException;
import com.ralbera.utils.UrlGenerator;

import java.util.ArrayList;

import org.json.JSONException;

public class HomeScreenHelper {

	/**
	 * Written by both getAreaListFromServer and populateHardCodedAreas and passed straight to
	 * loadAreaDropDown, so it holds whichever list was written last.
	 */
	private static ArrayList<Area> areaList;
	/**
	 * Receives progress, category, area and ad-panel callbacks. It is dereferenced without a null
	 * check.
	 */
	private static HomeScreenInterface mHomeScreenInterface;
	/**
	 * Receives the three failure callbacks for category and area fetches. Advertisement fetch
	 * failures only print stack traces and never reach it.
	 */
	private static GeneralNetworkInterface mGeneralNetworkInterface;

	public static void populateViewFlipper(ViewFlipper vf, Context context) {
		// Requests only while the list is null. Once a fetch has stored a list, later calls add
		// the images already downloaded to the flipper.
		if (AdvertisementInstance.getInstance().advertisementsList == null) {
			// The first call, or any call after a fetch that left the list null, starts the
			// download. Images then reach vf one by one as each ImageAsyncTask finishes.
			requestAdvertisementFromServer(vf, context);
		} else if (AdvertisementInstance.getInstance().images != null) {
			// A stored list whose images are still null adds nothing here; any downloads still
			// running add their own views when they finish.
			loadAdvertisementsFromSingleTon(vf, context);
		}
	}

	/**
	 * Adds one new ImageView per cached bitmap, in list order. It does not clear vf, so calling it
	 * twice on the same flipper shows each image twice.
	 */
	private static void loadAdvertisementsFromSingleTon(ViewFlipper vf,
			Context context) {
		for (Bitmap bitmap : AdvertisementInstance.getInstance().images) {
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(bitmap);
			vf.addView(imageView);
		}
	}

	/**
	 * The left-sliding animations are set before showNext so this transition uses them. They are
	 * reloaded from resources on every call.
	 */
	public static void viewFlipperShowNext(ViewFlipper vf, Context context) {
		vf.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.left_in));
		vf.setOutAnimation(AnimationUtils
				.loadAnimation(context, R.anim.left_out));
		vf.showNext();
	}

	/**
	 * Mirrors viewFlipperShowNext with the right-sliding pair, moving to the previous child.
	 */
	public static void viewFlipperShowPrevious(ViewFlipper vf, Context context) {
		vf.setInAnimation(AnimationUtils
				.loadAnimation(context, R.anim.right_in));
		vf.setOutAnimation(AnimationUtils.loadAnimation(context,
				R.anim.right_out));
		vf.showPrevious();
	}

	/**
	 * Only creates the view; the caller must add it to a parent.
	 */
	public static View addImageView(int resourceId, Context context) {
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(resourceId);
		return imageView;
	}

	/**
	 * Fetches only while categoryList is null. After getHardcodedCategory or a successful fetch it
	 * does nothing, and no callback fires.
	 */
	public static void getCategoryFromServer() {
		if (CategoryInstance.getInstance().categoryList == null) {
			requestCategoryListFromServer();
		}
	}

	/**
	 * The field is read when each callback fires, so a later call replaces the listener even for
	 * tasks already running.
	 */
	public static void setHomeScreenInterface(HomeScreenInterface listener) {
		mHomeScreenInterface = listener;
	}

	public static void setGeneralNetworkExceptionInterface(
			GeneralNetworkInterface generalNetworkInterface) {
		mGeneralNetworkInterface = generalNetworkInterface;
	}

	/**
	 * On any of the three exceptions categoryList keeps its old value, so a null list stays null
	 * and getCategoryFromServer will try again.
	 */
	private static void requestCategoryListFromServer() {
		new MyAsyncTask<Void, Void, Boolean>() {

			@Override
			protected void onPreExecute() {
				// The progress bar shown here is hidden in onPostExecute on both success and
				// failure.
				mHomeScreenInterface.showProgressBar();
				super.onPreExecute();
			}

			@Override
			protected Boolean doInBackground(Void... arg0) {
				try {
					CategoryInstance.getInstance().categoryList = new ServerCommunication()
							.getCategoryList();
				} catch (NoNetworkException e) {
					mGeneralNetworkInterface.noNetwork();
					// Returning false instead of rethrowing lets onPostExecute still run, hide the
					// progress bar and report the outcome.
					return false;
				} catch (JSONException e) {
					mGeneralNetworkInterface.parserException();
					return false;
				} catch (FalseNetworkException e) {
					mGeneralNetworkInterface.falseNetwork();
					return false;
				}
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				mHomeScreenInterface.hideProgressBar();
				// result tells the listener whether categoryList was just filled. A false value
				// comes right after one of the general failure callbacks.
				mHomeScreenInterface.populateCategories(result);
				super.onPostExecute(result);
			}
		}.execute();
	}

	private static void requestAdvertisementFromServer(final ViewFlipper vf,
			final Context context) {

		new MyAsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {

				try {
					// If the server call throws, the assignment never happens and the list keeps
					// its earlier value. A null return is stored as null and handled in
					// onPostExecute.
					AdvertisementInstance.getInstance().advertisementsList = new ServerCommunication()
							.getAdvertisementList();
				} catch (NoNetworkException e) {
					e.printStackTrace();
					return false;
				} catch (FalseNetworkException e) {
					e.printStackTrace();
					return false;
				} catch (JSONException e) {
					e.printStackTrace();
					return false;
				}

				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				super.onPostExecute(result);

				// On failure nothing is shown or hidden, and the list stays null, so the next
				// populateViewFlipper call requests again.
				if (result) {
					if (AdvertisementInstance.getInstance().advertisementsList != null)
						for (Advertisements advertisements : AdvertisementInstance
								.getInstance().advertisementsList) {
							// Starts one download task per advertisement. The URL is the base URL
							// string and uploads joined by plain concatenation, so any separator
							// must come from one of the two parts.
							new ImageAsyncTask(vf, context)
									.execute(RalbeRaApplication
											.getAppString(UrlGenerator
													.getBaseUrlAlone())
											+ advertisements.uploads);
						}
					else {
						// Reached only when the server call succeeded but returned a null list.
						mHomeScreenInterface.hideAddPanel();
					}
				}

			}

		}.execute();
	}

	/**
	 * areaList is shared with populateHardCodedAreas. It is dropped before the fetch, so a failed
	 * fetch leaves the dropdown untouched rather than loading an earlier city's areas.
	 */
	public static void getAreaListFromServer(final String cityId) {

		new MyAsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... arg0) {
				// The reset happens inside doInBackground, not before execute, so until the task
				// starts the field still holds the previous list.
				areaList = null;
				try {
					areaList = new ServerCommunication().getAreaList(cityId);
				} catch (NoNetworkException e) {
					mGeneralNetworkInterface.noNetwork();
				} catch (JSONException e) {
					mGeneralNetworkInterface.parserException();
				} catch (FalseNetworkException e) {
					mGeneralNetworkInterface.falseNetwork();
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Exceptions are caught after the general callback and the task returns normally.
				// This null check is what keeps a failed fetch from reaching the dropdown.
				if (areaList != null) {
					mHomeScreenInterface.loadAreaDropDown(areaList);
				}
			}
		}.execute();
	}

	/**
	 * Runs synchronously and replaces areaList. Each string in the Chennai array becomes Area(0,
	 * name, 0); for example, an array of three names yields three Areas in the same order.
	 */
	public static void populateHardCodedAreas(Resources resources) {
		areaList = new ArrayList<Area>();
		String[] str = resources.getStringArray(R.array.Chennai);
		for (String string : str) {
			areaList.add(new Area(0, string, 0));
		}
		mHomeScreenInterface.loadAreaDropDown(areaList);
	}

	/**
	 * Has one constant per hardcoded category. subCategoryFor switches on it to pick that
	 * category's subcategory list.
	 */
	private enum HardCodeSubCategory {
		MEDICINE, ENTERTAINMENT, EDUCATION, BANKING_ACCOUNTS, RETAIL, DIVINE, FOOD_LODGING, CAR, OFFICE, EMERGENCY, REAL_ESTATE, TRANSPORTATION, UTILITIES, FITNESS
	};

	/**
	 * Replaces categoryList with a new list of fourteen categories, one per HardCodeSubCategory
	 * constant in declaration order, then reports success synchronously. Because the list is then
	 * non-null, later getCategoryFromServer calls skip the server.
	 */
	public static void getHardcodedCategory() {
		CategoryInstance.getInstance().categoryList = new ArrayList<Category>();
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Medicine",
						subCategoryFor(HardCodeSubCategory.MEDICINE)));
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Entertinement",
						subCategoryFor(HardCodeSubCategory.ENTERTAINMENT)));
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Education",
						subCategoryFor(HardCodeSubCategory.EDUCATION)));
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Banking & Accounts",
						subCategoryFor(HardCodeSubCategory.BANKING_ACCOUNTS)));
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Retail",
						subCategoryFor(HardCodeSubCategory.RETAIL)));
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Divine",
						subCategoryFor(HardCodeSubCategory.DIVINE)));
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Food & Lodging",
						subCategoryFor(HardCodeSubCategory.FOOD_LODGING)));
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Car",
						subCategoryFor(HardCodeSubCategory.CAR)));
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Office",
						subCategoryFor(HardCodeSubCategory.OFFICE)));
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Emergency",
						subCategoryFor(HardCodeSubCategory.EMERGENCY)));
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Real Estate",
						subCategoryFor(HardCodeSubCategory.REAL_ESTATE)));
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Transportation",
						subCategoryFor(HardCodeSubCategory.TRANSPORTATION)));
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Utilities",
						subCategoryFor(HardCodeSubCategory.UTILITIES)));
		CategoryInstance
				.getInstance()
				.categoryList
				.add(new Category("Fitness",
						subCategoryFor(HardCodeSubCategory.FITNESS)));
		mHomeScreenInterface.populateCategories(true);
	}

	/**
	 * Builds a new list on each call, pairing a display label with an underscore key. Every
	 * constant has a case, so the list is never empty; for example, CAR yields four entries, from
	 * car_dealer to car_wash.
	 */
	private static ArrayList<SubCategory> subCategoryFor(HardCodeSubCategory sc) {
		ArrayList<SubCategory> subCategoryList = new ArrayList<SubCategory>();
		switch (sc) {
		case MEDICINE:
			subCategoryList.add(new SubCategory("Health", "health"));
			subCategoryList.add(new SubCategory("Dentist", "dentist"));
			subCategoryList.add(new SubCategory("Pharmacy", "pharmacy"));
			subCategoryList.add(new SubCategory("Hair Care", "hair_care"));
			subCategoryList.add(new SubCategory("Physiotherapist",
					"physiotherapist"));
			subCategoryList.add(new SubCategory("Vetenary", "veterinary_care"));
			break;
		case ENTERTAINMENT:
			subCategoryList.add(new SubCategory("Amusement Park",
					"amusement_park"));
			subCategoryList
					.add(new SubCategory("Bowling Alley", "bowling_alley"));
			subCategoryList.add(new SubCategory("Casino", "casino"));
			subCategoryList.add(new SubCategory("Movie Theater",
					"movie_theater"));
			subCategoryList.add(new SubCategory("Night Club", "night_club"));
			subCategoryList.add(new SubCategory("Park", "park"));
			subCategoryList.add(new SubCategory("Shopping Mall",
					"shopping_mall"));
			subCategoryList.add(new SubCategory("Stadium", "stadium"));
			subCategoryList.add(new SubCategory("Zoo", "zoo"));
			subCategoryList.add(new SubCategory("Bar", "bar"));
			subCategoryList.add(new SubCategory("Art Gallery", "art_gallery"));
			subCategoryList.add(new SubCategory("Movie Rental", "movie_rental"));
			subCategoryList.add(new SubCategory("Recreation Vehicle Park",
					"rv_park"));
			break;
		case EDUCATION:
			subCategoryList.add(new SubCategory("School", "school"));
			subCategoryList.add(new SubCategory("University", "university"));
			subCategoryList.add(new SubCategory("Library", "library"));
			subCategoryList.add(new SubCategory("Museum", "museum"));
			break;
		case BANKING_ACCOUNTS:
			subCategoryList.add(new SubCategory("Bank", "bank"));
			subCategoryList.add(new SubCategory("Atm", "atm"));
			subCategoryList.add(new SubCategory("Accounting", "accounting"));
			subCategoryList.add(new SubCategory("Finance", "finance"));
			break;
		case RETAIL:
			subCategoryList.add(new SubCategory("Bicycle", "bicycle_store"));
			subCategoryList.add(new SubCategory("Book", "book_store"));
			subCategoryList.add(new SubCategory("Clothing", "clothing_store"));
			subCategoryList.add(new SubCategory("Convenoence",
					"convenience_store"));
			subCategoryList.add(new SubCategory("Department",
					"department_store"));
			subCategoryList.add(new SubCategory("Electronic",
					"electronics_store"));
			subCategoryList.add(new SubCategory("Furniture", "furniture_store"));
			subCategoryList.add(new SubCategory("Hardware", "hardware_store"));
			subCategoryList.add(new SubCategory("Home goods",
					"home_goods_store"));
			subCategoryList.add(new SubCategory("Jewelry", "jewelry_store"));
			subCategoryList.add(new SubCategory("Liquor", "liquor_store"));
			subCategoryList.add(new SubCategory("Shoe", "shoe_store"));
			subCategoryList.add(new SubCategory("Supermarket",
					"grocery_or_supermarket"));
			subCategoryList.add(new SubCategory("Pet store", "pet_store"));
			subCategoryList.add(new SubCategory("Aquarium", "aquarium"));
			subCategoryList.add(new SubCategory("Store", "store"));
			break;
		case DIVINE:
			subCategoryList.add(new SubCategory("Hindu Temple", "hindu_temple"));
			subCategoryList.add(new SubCategory("Church", "church"));
			subCategoryList.add(new SubCategory("Mosque", "mosque"));
			subCategoryList.add(new SubCategory("Place Of Worship",
					"place_of_worship"));
			subCategoryList.add(new SubCategory("Synagogue", "synagogue"));
			subCategoryList.add(new SubCategory("Establishment",
					"establishment"));
			break;
		case FOOD_LODGING:
			subCategoryList.add(new SubCategory("Café", "cafe"));
			subCategoryList.add(new SubCategory("Bakery", "bakery"));
			subCategoryList.add(new SubCategory("Food", "food"));
			subCategoryList.add(new SubCategory("Meal Delivery",
					"meal_delivery"));
			subCategoryList.add(new SubCategory("Meal Takeaway",
					"meal_takeaway"));
			subCategoryList.add(new SubCategory("Restaurant", "restaurant"));
			subCategoryList.add(new SubCategory("Lodging", "lodging"));
			break;
		case CAR:
			subCategoryList.add(new SubCategory("Dealer", "car_dealer"));
			subCategoryList.add(new SubCategory("Rental", "car_rental"));
			subCategoryList.add(new SubCategory("Repair", "car_repair"));
			subCategoryList.add(new SubCategory("Wash", "car_wash"));
			break;
		case OFFICE:
			subCategoryList.add(new SubCategory("Local Government Office",
					"local_government_office"));
			subCategoryList.add(new SubCategory("Lawyer", "lawyer"));
			subCategoryList.add(new SubCategory("Insurance", "insurance_agency"));
			subCategoryList.add(new SubCategory("Post office", "post_office"));
			subCategoryList.add(new SubCategory("Embassy", "embassy"));
			subCategoryList.add(new SubCategory("City Hall", "city_hall"));
			subCategoryList.add(new SubCategory("Court House", "courthouse"));
			break;
		case EMERGENCY:
			subCategoryList.add(new SubCategory("Police", "police"));
			subCategoryList.add(new SubCategory("Hospital", "hospital"));
			subCategoryList.add(new SubCategory("Fire Station",
					"fire_station"));
			subCategoryList.add(new SubCategory("Funeral", "funeral_home"));
			subCategoryList.add(new SubCategory("Cemetery", "cemetery"));
			break;
		case REAL_ESTATE:
			subCategoryList.add(new SubCategory("Real Estate",
					"real_estate_agency"));
			subCategoryList.add(new SubCategory("General Contractor",
					"general_contractor"));
			subCategoryList.add(new SubCategory("Roofing Contractor",
					"roofing_contractor"));
			subCategoryList.add(new SubCategory("Camp Ground", "campground"));
			break;
		case TRANSPORTATION:
			subCategoryList.add(new SubCategory("Airport", "airport"));
			subCategoryList.add(new SubCategory("Subway Station",
					"subway_station"));
			subCategoryList
					.add(new SubCategory("Train Station", "train_station"));
			subCategoryList.add(new SubCategory("Bus Station", "bus_station"));
			subCategoryList.add(new SubCategory("Taxi Stand", "taxi_stand"));
			subCategoryList
					.add(new SubCategory("Travel Agency", "travel_agency"));
			break;
		case UTILITIES:
			subCategoryList.add(new SubCategory("Electrician", "electrician"));
			subCategoryList.add(new SubCategory("Florist", "florist"));
			subCategoryList.add(new SubCategory("Gas Station", "gas_station"));
			subCategoryList.add(new SubCategory("Laundry", "laundry"));
			subCategoryList.add(new SubCategory("Lock Smith", "locksmith"));
			subCategoryList.add(new SubCategory("Painter", "painter"));
			subCategoryList.add(new SubCategory("Parking", "parking"));
			subCategoryList.add(new SubCategory("Plumber", "plumber"));
			subCategoryList.add(new SubCategory("Packers & Movers",
					"moving_company"));
			subCategoryList.add(new SubCategory("Storage", "storage"));
			break;
		case FITNESS:
			subCategoryList.add(new SubCategory("Gym", "gym"));
			subCategoryList.add(new SubCategory("Spa", "spa"));
			subCategoryList
					.add(new SubCategory("Beauty Saloon", "beauty_salon"));
			break;
		}
		return subCategoryList;
	}

	/**
	 * Downloads one image per instance and adds it to both the singleton cache and vf. Later
	 * populateViewFlipper calls can then replay whatever has arrived.
	 */
	private static class ImageAsyncTask extends MyAsyncTask<String, Void, Bitmap> {

		private ViewFlipper vf;
		private Context context;

		public ImageAsyncTask(ViewFlipper vf, Context context) {
			this.vf = vf;
			this.context = context;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			// Only the first URL is read; requestAdvertisementFromServer passes exactly one.
			return new ServerResponse(urls[0]).getImageBitmap();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// Each finished download adds its bitmap to images. Views are appended in the order the
			// tasks finish, not in advertisement order.
			if (AdvertisementInstance.getInstance().images == null) {
				// Created by the first download to finish. Until then populateViewFlipper sees
				// null images and adds nothing.
				AdvertisementInstance.getInstance().images = new ArrayList<Bitmap>();
			}
			AdvertisementInstance.getInstance().images.add(result);
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(result);
			vf.addView(imageView);

		}

	}

}
