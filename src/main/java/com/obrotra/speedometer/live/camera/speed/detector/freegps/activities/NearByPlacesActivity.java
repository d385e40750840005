/*
 * Shows a grid of nearby-place categories, each an icon with a localized label, and opens a Google
 * Maps search for the label that is tapped. onCreate sets up the toolbar. Only when both AppConfig
 * ad-free values are empty does it also create a banner and an interstitial. It then fills places
 * and attaches PlaceAdapter to the grid. A tap records selectedPosition and either calls the
 * interstitial's c() when its b() returns true, or starts the map search at once; after c(), the
 * listener's J() starts the search for the same selectedPosition.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.utils.AppConfig;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.utils.PlaceItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NearByPlacesActivity extends AppCompatActivity {

	/**
	 * Category list read by PlaceAdapter; its order sets each grid cell's position, and
	 * selectedPosition indexes into it. It is null until loadPlaces runs in onCreate.
	 */
	List<PlaceItem> places;

	/**
	 * Read by the interstitial listener's J(), which starts the map only while this is false; each
	 * tap sets it back to false before c() can be called.
	 */
	boolean pendingMapLaunch = false;
	/**
	 * Index into places of the last tapped cell. It is stored here because the interstitial
	 * listener has no position of its own and must build the map query after c() was called.
	 */
	int selectedPosition = 0;
    /**
     * Both ad fields stay null when AppConfig disables ads, so the tap handler and every lifecycle
     * hook test for null before using them.
     */
    AdView adView;
	InterstitialAd interstitialAd;

	/**
	 * Installs the layout's Toolbar as the action bar, with a back arrow whose tap finishes the
	 * activity. Any exception here is swallowed, so onCreate carries on even if the toolbar could
	 * not be set up.
	 */
	private void setupToolbar() {
		try {
			Toolbar toolbar = findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);

			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds places from scratch as pairs of a drawable id and a localized label, and the order
	 * here is the grid order. If a getString call throws, the exception is swallowed and places
	 * keeps only the entries added before that call.
	 */
	private void loadPlaces() {

		try {

			places = new ArrayList<PlaceItem>();
			places.add(new PlaceItem(R.drawable.accountant,
					getString(R.string.txt_accounting)));
			places.add(new PlaceItem(R.drawable.airport,
					getString(R.string.txt_airport)));
			places.add(new PlaceItem(R.drawable.amusementpark,
					getString(R.string.txt_amusement_park)));
			places.add(new PlaceItem(R.drawable.aquarium,
					getString(R.string.txt_aquarium)));
			places.add(new PlaceItem(R.drawable.artgallery,
					getString(R.string.txt_art_gallery)));
			places.add(new PlaceItem(R.drawable.atm, getString(R.string.txt_atm)));
			places.add(new PlaceItem(R.drawable.bakery,
					getString(R.string.txt_bakery)));
			places.add(new PlaceItem(R.drawable.bank, getString(R.string.txt_bank)));
			places.add(new PlaceItem(R.drawable.bar_near,
					getString(R.string.txt_bar)));
			places.add(new PlaceItem(R.drawable.beauty_salon,
					getString(R.string.txt_beauty_salon)));
			places.add(new PlaceItem(R.drawable.bicycle,
					getString(R.string.txt_bicycle_store)));
			places.add(new PlaceItem(R.drawable.bookstore,
					getString(R.string.txt_book_store)));
			places.add(new PlaceItem(R.drawable.bowlingalley,
					getString(R.string.txt_bowling_alley)));
			places.add(new PlaceItem(R.drawable.bus_station,
					getString(R.string.txt_bus_stop)));
			places.add(new PlaceItem(R.drawable.cafe, getString(R.string.txt_cafe)));
			places.add(new PlaceItem(R.drawable.car_dealer,
					getString(R.string.txt_car_dealer)));
			places.add(new PlaceItem(R.drawable.car_rental,
					getString(R.string.txt_car_rental)));
			places.add(new PlaceItem(R.drawable.car_repair,
					getString(R.string.txt_car_repair)));
			places.add(new PlaceItem(R.drawable.car_wash,
					getString(R.string.txt_car_wash)));
			places.add(new PlaceItem(R.drawable.casino,
					getString(R.string.txt_casino)));
			places.add(new PlaceItem(R.drawable.church,
					getString(R.string.txt_church)));
			places.add(new PlaceItem(R.drawable.cemetery,
					getString(R.string.txt_cemetery)));
			places.add(new PlaceItem(R.drawable.courthouse,
					getString(R.string.txt_court)));
			places.add(new PlaceItem(R.drawable.city_hall,
					getString(R.string.txt_city_hall)));
			places.add(new PlaceItem(R.drawable.convenience_store,
					getString(R.string.txt_convenience_store)));
			places.add(new PlaceItem(R.drawable.clothing_store,
					getString(R.string.txt_clothing_store)));
			places.add(new PlaceItem(R.drawable.dentist,
					getString(R.string.txt_dentist)));
			places.add(new PlaceItem(R.drawable.department_store,
					getString(R.string.txt_department_store)));
			places.add(new PlaceItem(R.drawable.doctor,
					getString(R.string.txt_doctor)));
			places.add(new PlaceItem(R.drawable.electrician,
					getString(R.string.txt_electrician)));
			places.add(new PlaceItem(R.drawable.electronics_store,
					getString(R.string.txt_electronics_store)));
			places.add(new PlaceItem(R.drawable.embassy,
					getString(R.string.txt_embassy)));
			places.add(new PlaceItem(R.drawable.finance,
					getString(R.string.txt_finance)));
			places.add(new PlaceItem(R.drawable.fire_station,
					getString(R.string.txt_fire_station)));
			places.add(new PlaceItem(R.drawable.florist,
					getString(R.string.txt_florist)));
			places.add(new PlaceItem(R.drawable.food, getString(R.string.txt_food)));
			places.add(new PlaceItem(R.drawable.funeral_home,
					getString(R.string.txt_funeral_home)));
			places.add(new PlaceItem(R.drawable.furniture_store,
					getString(R.string.txt_furniture_store)));
			places.add(new PlaceItem(R.drawable.gas_station,
					getString(R.string.txt_gas_station)));
			places.add(new PlaceItem(R.drawable.general_contractor,
					getString(R.string.txt_general_contractor)));
			places.add(new PlaceItem(R.drawable.gym,
					getString(R.string.txt_gym)));
			places.add(new PlaceItem(R.drawable.hair_care,
					getString(R.string.txt_hair_care)));
			places.add(new PlaceItem(R.drawable.health,
					getString(R.string.txt_health)));
			places.add(new PlaceItem(R.drawable.hardware_store,
					getString(R.string.txt_hardware_store)));
			places.add(new PlaceItem(R.drawable.hospital,
					getString(R.string.txt_hospital)));
			places.add(new PlaceItem(R.drawable.insurance_agency,
					getString(R.string.txt_insurance_agency)));
			places.add(new PlaceItem(R.drawable.jewelry_store,
					getString(R.string.txt_jewelry_store)));
			places.add(new PlaceItem(R.drawable.laundry,
					getString(R.string.txt_laundry)));
			places.add(new PlaceItem(R.drawable.lawyer,
					getString(R.string.txt_lawyer)));
			places.add(new PlaceItem(R.drawable.library,
					getString(R.string.txt_library)));
			places.add(new PlaceItem(R.drawable.local_government_office,
					getString(R.string.txt_local_government_office)));
			places.add(new PlaceItem(R.drawable.locksmith,
					getString(R.string.txt_locksmith)));
			places.add(new PlaceItem(R.drawable.lodging,
					getString(R.string.txt_lodging)));
			places.add(new PlaceItem(R.drawable.meal_delivery,
					getString(R.string.txt_meal_delivery)));
			places.add(new PlaceItem(R.drawable.meal_takeaway,
					getString(R.string.txt_meal_takeaway)));
			places.add(new PlaceItem(R.drawable.mosque,
					getString(R.string.txt_mosque)));
			places.add(new PlaceItem(R.drawable.movie_rental,
					getString(R.string.txt_movie_rental)));
			places.add(new PlaceItem(R.drawable.moving_company,
					getString(R.string.txt_moving_company)));
			places.add(new PlaceItem(R.drawable.movie_theater,
					getString(R.string.txt_movie_theater)));
			places.add(new PlaceItem(R.drawable.museum,
					getString(R.string.txt_museum)));
			places.add(new PlaceItem(R.drawable.night_club,
					getString(R.string.txt_night_club)));
			places.add(new PlaceItem(R.drawable.painter,
					getString(R.string.txt_painter)));
			places.add(new PlaceItem(R.drawable.park, getString(R.string.txt_park)));
			places.add(new PlaceItem(R.drawable.pet_store,
					getString(R.string.txt_pet_store)));
			places.add(new PlaceItem(R.drawable.parking,
					getString(R.string.txt_parking)));
			places.add(new PlaceItem(R.drawable.pharmacy,
					getString(R.string.txt_pharmacy)));
			places.add(new PlaceItem(R.drawable.physiotherapist,
					getString(R.string.txt_physiotherapist)));
			places.add(new PlaceItem(R.drawable.place_of_worship,
					getString(R.string.txt_place_worship)));
			places.add(new PlaceItem(R.drawable.plumber,
					getString(R.string.txt_plumber)));
			places.add(new PlaceItem(R.drawable.post_office,
					getString(R.string.txt_post_office)));
			places.add(new PlaceItem(R.drawable.police,
					getString(R.string.txt_police)));
			places.add(new PlaceItem(R.drawable.real_estate_agency,
					getString(R.string.txt_real_estate_agency)));
			places.add(new PlaceItem(R.drawable.restaurant,
					getString(R.string.txt_restaurant)));
			places.add(new PlaceItem(R.drawable.roofing_contractor,
					getString(R.string.txt_roofing_contractor)));
			places.add(new PlaceItem(R.drawable.rv_park,
					getString(R.string.txt_rv_park)));
			places.add(new PlaceItem(R.drawable.school,
					getString(R.string.txt_school)));
			places.add(new PlaceItem(R.drawable.shopping_mall,
					getString(R.string.txt_shopping_mall)));
			places.add(new PlaceItem(R.drawable.shoe_store,
					getString(R.string.txt_shoe_store)));
			places.add(new PlaceItem(R.drawable.spa, getString(R.string.txt_spa)));
			places.add(new PlaceItem(R.drawable.stadium,
					getString(R.string.txt_stadium)));
			places.add(new PlaceItem(R.drawable.storage,
					getString(R.string.txt_storage)));
			places.add(new PlaceItem(R.drawable.store,
					getString(R.string.txt_store)));
			places.add(new PlaceItem(R.drawable.supermarket,
					getString(R.string.txt_super_market)));
			places.add(new PlaceItem(R.drawable.subway_station,
					getString(R.string.txt_subway_station)));
			places.add(new PlaceItem(R.drawable.synagogue,
					getString(R.string.txt_synagogue)));
			places.add(new PlaceItem(R.drawable.taxi_stand,
					getString(R.string.txt_taxi_stand)));
			places.add(new PlaceItem(R.drawable.temple,
					getString(R.string.txt_temple)));
			// Train station and transit station share one icon but keep separate labels, so they
			// are two cells that lead to two different map queries.
			places.add(new PlaceItem(R.drawable.transit_station,
					getString(R.string.txt_train_station)));
			places.add(new PlaceItem(R.drawable.transit_station,
					getString(R.string.txt_transit_station)));
			places.add(new PlaceItem(R.drawable.travel_agency,
					getString(R.string.txt_travel_agency)));
			places.add(new PlaceItem(R.drawable.university,
					getString(R.string.txt_university)));
			places.add(new PlaceItem(R.drawable.veterinary_care,
					getString(R.string.txt_veterinary_care)));
			places.add(new PlaceItem(R.drawable.zoo, getString(R.string.txt_zoo)));

		} catch (Exception e) {

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Everything sits in one try, so an exception during ad setup skips loadPlaces and the adapter
	 * and leaves an empty grid. setContentView must come before setupToolbar and the findViewById
	 * calls.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_near_by_places);

			setupToolbar();

            AppConfig config = new AppConfig(getApplicationContext());
            // Ads are created only when the ad-free key and the ad-free code both equal the empty
            // string; if either one is set, adView and interstitialAd stay null and every tap goes
            // straight to Maps.
            if (config.getAdFreeKey().equals("") && config.getAdFreeCode().equals("")) {
                adView = findViewById(R.id.adView);
                interstitialAd = new InterstitialAd(this);
                interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
                AdRequest adRequest = new AdRequest.Builder().build();
				AdRequest interstitialAdRequest = new AdRequest.Builder().build();

				adView.loadAd(adRequest);
                // The banner is made visible in its M() callback; until that runs, it keeps the
                // visibility the layout gives it.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void M() {
                        super.M();
                        adView.setVisibility(View.VISIBLE);

                    }
                });

				interstitialAd.loadAd(interstitialAdRequest);
				// J() completes a tap that called c(). It first loads a new interstitial so that a
				// later tap can use one, then starts the map search for selectedPosition.
				interstitialAd.setAdListener(new AdListener() {
					@Override
					public void J() {
						super.J();
						try {
							AdRequest adRequest = new AdRequest.Builder().build();
							// Reload the interstitial ad.
							interstitialAd.loadAd(adRequest);

							if (!pendingMapLaunch) {
								// The query is "geo:0,0?q=" followed by the label; for example,
								// tapping the bank cell gives geo:0,0?q= plus the txt_bank string.
								// The intent is limited to the Maps package and checked with
								// resolveActivity, so nothing starts when Maps is not installed.
								Uri gmmIntentUri = Uri
										.parse("geo:0,0?q="
												+ places.get(selectedPosition).label);

								Intent mapIntent = new Intent(Intent.ACTION_VIEW,
										gmmIntentUri);
								mapIntent.setPackage("com.google.android.apps.maps");

								if (mapIntent.resolveActivity(getPackageManager()) != null) {
									startActivity(mapIntent);
								}

							}


						} catch (Exception e) {
						}
					}
				});

            }

			// loadPlaces must run before the adapter is attached, because the adapter's getCount
			// reads places directly.
			loadPlaces();
			((GridView) findViewById(R.id.gridView1_masha)).setAdapter(new PlaceAdapter(this));

		} catch (Exception e) {
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.a();
        }
    }

    /**
     * adView.b() runs before super.onPause(), while onResume calls c() only after
     * super.onResume(); the two hooks mirror each other's order.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike onPause and onDestroy, this call is wrapped, so any exception it throws is
        // ignored.
        try {
			if (adView != null) {
				adView.c();
			}
		} catch (Exception e) {

		}

    }

    /**
     * Adapts places to the GridView. The count comes straight from the list, and getItem and
     * getItemId both return the position rather than the PlaceItem.
     */
    public class PlaceAdapter extends BaseAdapter {

		private Context context;

		private LayoutInflater inflater;

		/**
		 * Keeps the activity as its context and gets the LayoutInflater from it, which getView
		 * uses for every cell.
		 */
		PlaceAdapter(NearByPlacesActivity activity) {
			this.context = activity;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Reads the outer places field, so places must be non-null by the time the grid asks
			// for its count.
			return places.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh near_by_row_new view on each call, sets its label and has Picasso load
		 * the icon's drawable resource id into the image view, then attaches the tap handler for
		 * this position. A failure while filling the row is swallowed, and the row is returned as
		 * far as it got.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			View rowView = inflater.inflate(R.layout.near_by_row_new, null);

			try {
				holder.label = rowView.findViewById(R.id.texticon_new);
				holder.icon = rowView.findViewById(R.id.tpyeicon_new);

				holder.label.setText(places.get(position).label);


				Picasso.get().load(places.get(position).icon)
						.into(holder.icon);

				rowView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						try {
							// The position is saved and pendingMapLaunch is cleared before c() may
							// be called, because the J() callback that follows reads both.
							selectedPosition = position;
							pendingMapLaunch = false;

							// With no interstitial (ads disabled), or when b() returns false, the
							// map search opens at once. Otherwise c() is called and the search
							// waits for the listener's J().
							if ((interstitialAd != null) && interstitialAd.b()) {
								interstitialAd.c();
							} else {
								Uri gmmIntentUri = Uri
										.parse("geo:0,0?q="
												+ places.get(position).label);

								Intent mapIntent = new Intent(Intent.ACTION_VIEW,
										gmmIntentUri);
								mapIntent.setPackage("com.google.android.apps.maps");

								if (mapIntent.resolveActivity(getPackageManager()) != null) {
									startActivity(mapIntent);
								}
							}


						} catch (Exception e) {
						}
					}
				});

			} catch (Exception e) {
			}

			return rowView;
		}

		/**
		 * Groups the row's label and icon views. A new holder is made for each row and is not
		 * attached to the view.
		 */
		class ViewHolder {

			TextView label;
			ImageView icon;

		}

	}

}
