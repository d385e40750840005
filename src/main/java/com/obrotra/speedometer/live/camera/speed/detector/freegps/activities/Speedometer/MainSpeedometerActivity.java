/*
 * Shows the live GPS speed and hosts the options menu, including a purchase flow whose outcomes
 * appear as toasts. onCreate sets the layout, builds AppConfig and the billing object with
 * billingHandler, then requests location updates only if a location permission is already granted.
 * Each location batch reaches locationCallback, which writes the speed text and stores the latest
 * fix in AppController and AppPreferences; onDestroy removes that callback. Menu items open the
 * privacy policy, a store page, the purchase call or a share sheet.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.AppController;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.PrivacyPolicyActivity;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.utils.AppConfig;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.utils.AppPreferences;

import java.text.DecimalFormat;
import java.util.List;

public class MainSpeedometerActivity extends AppCompatActivity {
    /**
     * Set in onCreate before the billing object is built, so billingHandler's purchase callback
     * can save through it.
     */
    AppConfig logger;
    Handler handler = new Handler();
    Location lastLocation;
    d.c.a.a.a.c_2 billingProcessor;
    FusedLocationProviderClient fusedLocationClient;
    /**
     * Runs on the main thread because requestLocationUpdates passes a null looper from onCreate,
     * so it can update the TextView directly.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult != null) {
                List<Location> locations = locationResult.getLocations();
                if (locations.size() > 0) {
                    // LocationResult lists fixes oldest first, so the last one is the newest.
                    lastLocation = locations.get(locations.size() - 1);
                    AppController.getInstance().setLocation(lastLocation);
                    // getSpeed is in metres per second, and times 3.6 gives km/h shown with two
                    // decimals: 10 m/s shows "36.00 km/h"; a fix with no speed reports 0 and shows
                    // "0.00 km/h".
                    if (lastLocation != null) {
                        // Saved under the key "latLng" as a LatLng built from the fix.
                        AppPreferences.getInstance().put("latLng", new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()));
                        ((TextView) findViewById(R.id.tvcurrentspeed)).setText(new DecimalFormat("0.00").format(lastLocation.getSpeed() * 3.6) + " km/h");
                    }
                }
            }
        }
    };
    d.c.a.a.a.c_2.c_3 billingHandler = new d.c.a.a.a.c_2.c_3() {
        @Override
        public void a() {
            refreshPurchases();
        }

        @Override
        public void a(int errorCode, Throwable error) {
            // Codes 1 and 4 share the cancel message; code 6 and any code below 0 or above 7 hit
            // default and return with no toast. For example, errorCode 2 shows "Network connection
            // is down!".
            String msg;
            switch (errorCode) {
                case 0:
                    msg = "Successful purchase this item!";
                    break;
                case 1:
                case 4:
                    msg = "Transaction cancel!";
                    break;
                case 2:
                    msg = "Network connection is down!";
                    break;
                case 3:
                    msg = "This version is not supported for purchase this item!";
                    break;
                case 5:
                    msg = "Developer error!";
                    break;
                case 7:
                    msg = "This item is already purchase!";
                    break;
                default:
                    return;
            }
            showMessage(msg);
        }

        @Override
        public void a(String productId, d.c.a.a.a.g_2 details) {
            refreshPurchases();
            // The product id is always saved; the details text only when details is not null.
            logger.saveProductId(productId);
            if (details != null) {
                logger.saveTransactionDetails(details.toString());
            }
        }

        @Override
        public void b() {
        }
    };

    /**
     * Every billing message ends here and is shown to the user as a short toast.
     */
    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }



    private void openDeveloperPage() {
       Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
        // If no app can open the page, the tap does nothing instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void refreshPurchases() {
        // The same call the remove-ads menu item makes, passing this activity and the package
        // name.
        billingProcessor.a(MainSpeedometerActivity.this, getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_speedometer2);
        logger = new AppConfig(this);
        // Field initializers run before onCreate, so billingHandler already exists when it is
        // passed here.
        billingProcessor = new d.c.a.a.a.c_2(getApplicationContext(), getString(R.string.in_app_purchases), billingHandler);

        // The same request and permission check as MenuActivity.requestLocationUpdates.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks for a fix about every 2000 ms while accepting them no faster than every 1000 ms.
        locationRequest.setInterval(2000L);
        locationRequest.setFastestInterval(1000L);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // Either permission is enough; with neither, nothing is requested here, so the speed text
        // is never updated by this activity.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops deliveries to a destroyed activity; this also runs when updates were never
        // requested.
        fusedLocationClient.removeLocationUpdates(locationCallback);
        super.onDestroy();
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // setOptionalIconsVisible exists only on the support library's MenuBuilder, so the cast is
        // guarded; it makes item icons show in the overflow menu, and the annotation silences the
        // restricted-API warning.
        if(menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        inflater.inflate(R.menu.mainmenu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks are separate ifs, but an id matches at most one; every path then returns
        // super's result.
        int id = item.getItemId();
        if (id == R.id.privacypolicy) {
            startActivity(new Intent(this, PrivacyPolicyActivity.class));
            d.d.a.a.a_2.a(this);
        }
        if (id == R.id.moreapps) {
            openDeveloperPage();
        }
        if (id == R.id.ivRemoveAd) {
            billingProcessor.a(this, getPackageName());
        }
        if (id == R.id.shareapp) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The link is built from getPackageName, so it follows whatever package id the app is
            // installed under.
            String shareMessage = "https://play.google.com/store/apps/details?id=" + getPackageName();
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // Without a matching app the share is skipped instead of throwing.
            if (shareIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
