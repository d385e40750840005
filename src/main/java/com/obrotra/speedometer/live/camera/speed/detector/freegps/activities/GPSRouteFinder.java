/*
 * Turns a typed destination into a saved route and a directions screen. findRoute checks the text
 * and the stored source position, then geocodes the destination: on API 33 and up through
 * Geocoder's listener, which can answer on another thread, and below that by a blocking call. Both
 * paths, failures included, end in saveRoute with a result list or null. saveRoute
 * reverse-geocodes the source for a readable address, then moves to the main thread to insert the
 * row into the RouteDatabase opened in onCreate and open directions. The database stays open from
 * onCreate to onDestroy, so the posted work checks isDestroyed before touching it.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.route.RouteAdapter;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.route.RouteDatabase;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.utils.AppPreferences;

import java.io.IOException;
import java.util.List;

/**
 * Finds a route from the last stored position ("latLng") to a typed destination, saves it and
 * opens Google Maps driving directions.
 */
public class GPSRouteFinder extends AppCompatActivity {
    EditText destinationText;
    Geocoder geocoder;
    RouteDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_route_finder);
        destinationText = findViewById(R.id.edit_destination);
        geocoder = new Geocoder(this);
        database = new RouteDatabase(this);
        // Opened once here and closed in onDestroy; insertRoute in saveRoute relies on it being
        // open.
        database.open();

        Button findButton = findViewById(R.id.button_find_route);
        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findRoute();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with open() in onCreate; saveRoute work posted after this point returns early
        // through isDestroyed.
        database.close();
        super.onDestroy();
    }

    private void findRoute() {
        // Trimmed so whitespace-only input counts as empty and shows the field error instead of
        // geocoding.
        String destination = destinationText.getText().toString().trim();
        if (destination.isEmpty()) {
            destinationText.setError("Enter a destination");
            return;
        }
        // Read on each click; null when nothing has been stored under "latLng" yet.
        final LatLng source = AppPreferences.getInstance().getLatLng("latLng");
        if (source == null) {
            Toast.makeText(this, "Current location not found yet", Toast.LENGTH_SHORT).show();
            return;
        }
        // TIRAMISU is API 33, where the listener form of the name search exists; older devices use
        // the blocking call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The answer comes on another thread.
            geocoder.getFromLocationName(destination, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    saveRoute(source, addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    // An error ends in the same path as no match: saveRoute with null shows
                    // "Destination not found".
                    saveRoute(source, null);
                }
            });
        } else {
            try {
                // Runs on the main thread and blocks until the geocoder answers.
                saveRoute(source, geocoder.getFromLocationName(destination, 1));
            } catch (IOException e) {
                saveRoute(source, null);
            }
        }
    }

    /**
     * Saves the route to the first place found and opens the directions. May run off the main
     * thread; the source's address is its coordinates when Geocoder finds none.
     */
    private void saveRoute(final LatLng source, List<Address> addresses) {
        // Null and empty results both give a null place, the not-found case.
        final Address place = addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        // Default source text, e.g. "31.5, 74.25" for LatLng(31.5, 74.25); replaced only when
        // reverse geocoding gives a non-null first address line.
        String address = source.latitude + ", " + source.longitude;
        // The source is reverse-geocoded only when there is a destination to save; an IOException
        // keeps the coordinate text.
        if (place != null) {
            try {
                List<Address> found = geocoder.getFromLocation(source.latitude, source.longitude, 1);
                if (found != null && !found.isEmpty() && found.get(0).getAddressLine(0) != null) {
                    address = found.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
            }
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        final String sourceAddress = address;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted work can run after the activity is gone, when the database has already
                // been closed.
                if (isDestroyed()) {
                    return;
                }
                if (place == null) {
                    Toast.makeText(GPSRouteFinder.this, "Destination not found", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The destination's text is the found place's first address line.
                database.insertRoute(source, new LatLng(place.getLatitude(), place.getLongitude()),
                        sourceAddress, place.getAddressLine(0));
                // Directions open only after the row has been inserted.
                RouteAdapter.openDirections(GPSRouteFinder.this, source.latitude, source.longitude,
                        place.getLatitude(), place.getLongitude());
            }
        });
    }
}
