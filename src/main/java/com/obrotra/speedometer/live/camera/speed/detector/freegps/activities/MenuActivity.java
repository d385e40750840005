/*
 * Main menu of a speedometer app: it shows a fullscreen layout, opens other screens from image
 * tiles and buttons, and tracks the device location while the menu exists. A tile click first
 * stores the clicked view id in selectedId, and openSelectedScreen reads it later, either at once
 * or from the interstitial listener's callback. Location updates begin at the end of onCreate and
 * stop in onDestroy, and each fix goes to AppController and AppPreferences. Billing results reach
 * billingListener, which writes the product id and details into AppConfig. The next onCreate reads
 * those values to decide whether to create the interstitial.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.AppController;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer.DigitalLandscapeActivity;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer.ExitActivity;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer.MainSpeedometerActivity;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer.SpeedoMeterMainActivity;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.compass.CompassActivity;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.utils.AppConfig;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.utils.AppPreferences;

import d.c.a.a.a.c_2;
import d.c.a.a.a.g_2;
import d.d.a.a.a_2;

import java.util.List;

/**
 * The class itself handles clicks for the seven tiles that call setOnClickListener(this); the
 * rate, privacy and start buttons use their own anonymous listeners.
 */
public class MenuActivity extends AppCompatActivity implements View.OnClickListener{

    AdView adView;
    AppConfig preferences;
    InterstitialAd interstitialAd;
    c_2 billingProcessor;
    Activity activity;

    ImageView routeFinderView;
    ImageView liveSpeedView;
    ImageView compassView;
    ImageView nearbyPlaceView;
    ImageView voiceNavView;
    ImageView saveRouteView;
    ImageView rateView;
    ImageView speedometerView;
    ImageView privacyView;

    /**
     * Newest fix from the latest callback batch; it stays null until the first location arrives.
     */
    Location currentLocation;

    /**
     * Zero matches no case in openSelectedScreen, so nothing opens until a tile has been clicked.
     */
    int selectedId = 0;
    /**
     * Only onActivityResult compares against this value.
     */
    int locationRequestCode = 11;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; called after it, Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_menu);
        setupToolbar();
        activity = this;
        preferences = new AppConfig(this.getApplicationContext());

        // billingListener is a field initializer, so it is already non-null when the constructor
        // runs here, before any of onCreate's body.
        billingProcessor = new c_2(getApplicationContext(), getString(R.string.in_app_purchases), billingListener);

        // Ads are only set up when nothing has been purchased
        if(preferences.getPurchaseDetails().equals("") && preferences.getProductId().equals("")) {

            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));

            interstitialAd.loadAd(new AdRequest.Builder().build());
            // Navigation after an ad depends on this callback. It loads a fresh ad for the next
            // click, then opens the screen for the stored selectedId.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void J() {
                    super.J();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    openSelectedScreen();
                }
            });
        }


        // Only the current speed label gets this font.
        Typeface digitalFont = ResourcesCompat.getFont(MenuActivity.this, R.font.digitalitalic);
        Typeface.createFromAsset(activity.getAssets(), "franklingothic.ttf");
        TextView currentSpeedView = findViewById(R.id.tvcurrentspeed);
        currentSpeedView.setTypeface(digitalFont);






        routeFinderView = findViewById(R.id.route_finder);
        routeFinderView.setOnClickListener(this);

        liveSpeedView = findViewById(R.id.img_livespeed);
        liveSpeedView.setOnClickListener(this);

        compassView = findViewById(R.id.img_compass);
        compassView.setOnClickListener(this);

        nearbyPlaceView = findViewById(R.id.img_nearbyplace);
        nearbyPlaceView.setOnClickListener(this);

        voiceNavView = findViewById(R.id.img_voicenavigation);
        voiceNavView.setOnClickListener(this);

        saveRouteView = findViewById(R.id.save_route);
        saveRouteView.setOnClickListener(this);

        rateView = findViewById(R.id.btn_rate);

        speedometerView = findViewById(R.id.img_speedometer);
        speedometerView.setOnClickListener(this);

        privacyView = findViewById(R.id.privacypolicy);

        Button startDigitalButton = findViewById(R.id.button_start_pause);
        // This button does not set selectedId, so it never goes through the interstitial path.
        startDigitalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuActivity.this, DigitalLandscapeActivity.class));
                a_2.d(activity);
            }
        });

        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuActivity.this, PrivacyPolicyActivity.class));
                a_2.a(activity);
            }
        });

        rateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));

                // Without an app that can handle the URL, the click does nothing, which avoids an
                // ActivityNotFoundException.
                if(intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
            }
        });

        // If no location permission is granted, this returns quietly, and nothing in this class
        // asks for the permission.
        requestLocationUpdates();
    }

    @Override
    @SuppressLint("RestrictedApi")
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // setOptionalIconsVisible is an AppCompat API marked as restricted, which is why the
        // SuppressLint is there; it shows icons next to overflow menu items.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        inflater.inflate(R.menu.mainmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The checks are separate ifs, but the ids differ, so at most one branch runs; the result
        // always comes from super.
        int itemId = item.getItemId();
        if (itemId == R.id.privacypolicy) {
            startActivity(new Intent(MenuActivity.this, PrivacyPolicyActivity.class));
            a_2.a(activity);
        }

        if (itemId == R.id.moreapps) {
            openDeveloperPage();
        }

        // This is the same call that startPurchaseFlow makes.
        if (itemId == R.id.ivRemoveAd) {
            billingProcessor.a(activity, getPackageName());
        }

        if (itemId == R.id.shareapp) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
            // The share chooser opens only when some app accepts plain text.
            if(sharingIntent.resolveActivity(getPackageManager()) != null)
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar(){
        Toolbar toolbar = findViewById(R.id.privacy_toolbar);
        // The title is set before setSupportActionBar, so the action bar starts with it.
        toolbar.setTitle("SpeedoMeter");

        setSupportActionBar(toolbar);
    }

    private void openDeveloperPage() {
        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
        if (viewIntent.resolveActivity(getPackageManager()) != null)
            startActivity(viewIntent);
    }

    protected void requestLocationUpdates() {
        try {

            // High accuracy, an update about every 2 seconds, and never faster than one per
            // second.
            LocationRequest mLocationRequest = LocationRequest.create();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mLocationRequest.setInterval(2000L);
            mLocationRequest.setFastestInterval(1000L);

            mLocationClient = LocationServices.getFusedLocationProviderClient(this);

            if (mLocationCallback == null || mLocationClient == null || mLocationRequest == null)
                return;

            // The method returns only if both fine and coarse access are denied; either one is
            // enough to continue.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            mLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
        } catch (SecurityException unlikely) {

        }
    }

    protected void removeLocationUpdates() {
        // The client stays null if requestLocationUpdates threw before assigning it, and this
        // guard prevents a NullPointerException in onDestroy.
        if (mLocationCallback != null && mLocationClient != null)
            mLocationClient.removeLocationUpdates(mLocationCallback);
    }

    FusedLocationProviderClient mLocationClient;
    /**
     * LocationResult lists locations from oldest to newest, so the last element is the newest. In
     * a batch of three fixes, index 2 is kept.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult != null) {
                List<Location> locList = locationResult.getLocations();
                if (locList.size() > 0) {
                    currentLocation = locList.get(locList.size() - 1);
                    AppController.getInstance().setLocation(currentLocation);

                    if (currentLocation != null) {
                        // The fix is stored as a LatLng under the key "latLng", holding only
                        // latitude and longitude.
                        AppPreferences.getInstance().put("latLng",
                                new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The id must be stored before the ad branch, because the ad listener opens the screen
        // later from selectedId.
        selectedId = v.getId();
        // With no interstitial object, which happens after a purchase, the click always goes
        // straight to openSelectedScreen.
        if (interstitialAd != null && interstitialAd.b())
            interstitialAd.c();
        else
            openSelectedScreen();

    }

    private  void openSelectedScreen(){
        // Ids not listed here, such as the initial 0, fall through and open nothing.
        switch (selectedId){
            case R.id.img_livespeed:
                startActivity(new Intent(MenuActivity.this, MainSpeedometerActivity.class));
                a_2.e(activity);
                break;
            case R.id.img_speedometer:
                startActivity(new Intent(MenuActivity.this, SpeedoMeterMainActivity.class));
                a_2.c(activity);
                break;
            case R.id.img_compass:
                startActivity(new Intent(MenuActivity.this, CompassActivity.class));
                a_2.f(activity);
                break;
            case R.id.img_nearbyplace:
                startActivity(new Intent(MenuActivity.this, NearByPlacesActivity.class));
                a_2.h(activity);
                break;
            case R.id.img_voicenavigation:
                startActivity(new Intent(MenuActivity.this, VoiceNavigationActivity.class));
                a_2.d(activity);
                break;
            case R.id.route_finder:
                startActivity(new Intent(MenuActivity.this, GPSRouteFinder.class));
                a_2.j(activity);
                break;
            case R.id.save_route:
                startActivity(new Intent(MenuActivity.this, GPSSavedRoutes.class));
                a_2.g(activity);
                break;
        }
    }

    /**
     * The billing processor from onCreate reports its results through these four callbacks.
     */
    c_2.c_3 billingListener = new c_2.c_3() {
        @Override
        public void a() {
            startPurchaseFlow();
        }

        @Override
        public void b() {

        }

        @Override
        public void a(String s, g_2 transactionDetails) {
            startPurchaseFlow();

            // The product id is saved even when transactionDetails is null, and a non-empty
            // product id alone is enough to skip ads on the next launch.
            preferences.setProductId(s);
            if(transactionDetails != null)
                preferences.setPurchaseDetails(transactionDetails.toString());
        }

        @Override
        public void a(int errorCode, Throwable error) {
            // errorCode holds a billing response code
            switch (errorCode) {
                case 1: // user cancelled
                case 4: // item unavailable
                    showMessage("Transaction cancel!");
                    break;
                case 3: // billing unavailable
                    showMessage("This version is not supported for purchase this item!");
                    break;
                case 7: // item already owned
                    showMessage("This item is already purchase!");
                    break;
                case 2: // service unavailable
                    showMessage("Network connection is down!");
                    break;
                case 0: // ok
                    showMessage("Successful purchase this item!");
                    break;
                case 5: // developer error
                    showMessage("Developer error!");
                    break;
            }
        }
    };

    private void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * This is shared with the remove-ads menu item, which makes the same call inline.
     */
    private void startPurchaseFlow() {
        billingProcessor.a(activity, getPackageName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs only for request code 11, with a successful result and data present. The parsed
        // place is encoded into a navigation URI, and the intent is limited to the Google Maps
        // package.
        if (requestCode == locationRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // Any exception from parsing the result or building the URI is ignored, and then
                // no navigation starts.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(com.google.android.gms.location.m.b.a_2.a(activity, data).a()));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(activity.getPackageManager()) != null)
                    startActivity(mapIntent);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish removes this menu, so ExitActivity does not return to it on back.
        startActivity(new Intent(MenuActivity.this, ExitActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.a();
        // Updates stop before super.onDestroy; otherwise the anonymous callback, which holds this
        // activity, would keep receiving fixes.
        removeLocationUpdates();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The ad view is handled before super.onPause, while onResume handles it after
        // super.onResume, so the two calls mirror each other.
        if(adView != null)
            adView.b();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adView != null)
            adView.c();
    }

}
