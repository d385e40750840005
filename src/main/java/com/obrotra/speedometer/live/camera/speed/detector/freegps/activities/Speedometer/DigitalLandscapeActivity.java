/*
 * Shows live GPS speed in a full-screen landscape layout with a digital font, and records each
 * driving session. Fused location results reach locationCallback, which converts the speed to the
 * chosen unit and stores a km/h reading. It also adds the haversine distance from the previous
 * known fix and checks the km/h speed against the limit, which fires a spoken and vibrated alert.
 * A session begins only when the speed-limit dialog accepts a number. Stopping or refreshing saves
 * maximum, minimum, average, distance and start and end times to HistoryDatabase, then clears the
 * readings. Day mode, the running flag, the limit and the distance arrive as launch extras and go
 * back under the same keys as the activity result on back or the rotation icon.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.Rational;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.PrivacyPolicyActivity;

import com.google.android.gms.tasks.OnSuccessListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DigitalLandscapeActivity extends AppCompatActivity {

    TextView currentSpeedView;
    TextView speedometerView;
    TextView timeView;
    TextView distanceView;
    TextView speedLimitView;
    Button okButton;
    double startLatitude;
    double startLongitude;
    double endLatitude;
    double endLongitude;
    TextView emptyView;
    EditText speedLimitInput;
    /**
     * Latest speed in km/h, filled by every location result; the limit check and the saved
     * readings use this value whatever unit is on screen.
     */
    float speedKmh;
    LocationRequest locationRequest;
    Dialog speedLimitDialog;
    /**
     * The limit expressed in the displayed unit, used only to build the limit text; comparisons
     * use speedLimit.
     */
    float convertedSpeedLimit;
    Typeface digitalTypeface;
    TextView unitView;
    /**
     * Raw speed from Location.getSpeed, in metres per second, from which every displayed unit is
     * derived.
     */
    float speedMs;
    TextToSpeech tts;
    Vibrator vibrator;
    ImageView refreshImage;
    /**
     * Toggled by the speaker icon; while false, alertIfOverLimit neither speaks nor vibrates.
     */
    boolean soundOn = true;
    /**
     * Built when the activity object is constructed on the main thread, so runnables posted from
     * the clock thread run where views may be touched.
     */
    Handler handler = new Handler();
    HistoryDatabase historyDatabase;
    ImageView speakImage;
    Button startPauseButton;
    Switch dayNightSwitch;
    LinearLayout mainLayout;
    float displayedSpeed;
    /**
     * True while a session runs; it sets the START/STOP text, gates picture-in-picture and is
     * handed back in the activity result.
     */
    private boolean tracking = false;
    Spinner unitSpinner;
    /**
     * Position in units chosen in the spinner: 0 for km/h, 1 for miles per hour, 2 for metres per
     * second.
     */
    int unitIndex = 0;
    String[] units = {"KM/H", "MILES/H", "M/S"};
    ArrayAdapter<String> dayAdapter;
    ArrayAdapter<String> nightAdapter;

    boolean dayMode = false;
    /**
     * Limit in km/h as typed, or as carried over in the launch extras; it stays 0 until one of
     * those sets it.
     */
    float speedLimit;
    /**
     * One entry per location result, holding the km/h speed as a string; the max, min and average
     * helpers parse these strings back to floats.
     */
    ArrayList<SpeedRecord> speedReadings;
    /**
     * Running distance in metres, summed segment by segment in updateDistance and zeroed by
     * resetDisplay.
     */
    double distance;
    /**
     * Written on the main thread in onDestroy and read by the clock thread's loop; volatile makes
     * the false value visible there so the loop ends.
     */
    volatile boolean clockRunning = true;
    /**
     * Start point for the next distance segment; null at launch and after a reset, in which case
     * the next result adds no distance.
     */
    Location lastLocation;
    ImageView rotationImage;
    ImageView fullscreenExitImage;
    Toolbar toolbar;
    FusedLocationProviderClient fusedLocationClient;

    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Set once a session has started or been carried over; onResume removes location updates while
     * it is still false.
     */
    boolean started = false;

    /**
     * Clock time of the session start in getTimeStamp format, saved as the start field of the
     * history row.
     */
    String startTime;
    Context context;


    /**
     * Receives fused location results while tracking; every accepted fix updates the speed text,
     * the readings, the distance and the limit check, in that order.
     */
    LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult != null) {
                List<Location> locations = locationResult.getLocations();
                if (locations.size() > 0) {
                    // Results may carry a batch of fixes; only the newest one is used.
                    Location location = locations.get(locations.size() - 1);
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Example: getSpeed of 10 m/s gives 36 km/h here; shown as miles per hour it
                    // becomes 10 × 2.236936 = 22.37.
                    speedKmh = (float) (location.getSpeed() * 3.6);
                    speedMs = location.getSpeed();
                    if (unitIndex == 0) {
                        // km/h
                        displayedSpeed = (float) (speedMs * 3.6);
                        currentSpeedView.setText(df.format(displayedSpeed));
                    } else if (unitIndex == 1) {
                        //miles/h
                        displayedSpeed = (float) (speedMs * 2.236936);
                        currentSpeedView.setText(df.format(displayedSpeed));
                    } else if (unitIndex == 2) {
                        //m/s
                        displayedSpeed = speedMs;
                        currentSpeedView.setText(df.format(displayedSpeed));
                    }
                    // Stored in km/h even when another unit is displayed, so every saved statistic
                    // is in km/h.
                    speedReadings.add(new SpeedRecord(String.valueOf(speedKmh)));
                    // Without a previous fix there is nothing to measure from, so only a
                    // last-location lookup is started; distance begins with the following result.
                    if (lastLocation != null) {
                        updateDistance(lastLocation, location);
                    } else {
                        requestLastLocation();
                    }
                    alertIfOverLimit();
                }
            }
        }
    };

    /**
     * History must be saved before resetDisplay, because the reset clears speedReadings and
     * distance, which saveHistory reads.
     */
    private void stopTracking() {
        stopLocationUpdates();
        tracking = false;
        updateStartButton();
        saveHistory();
        resetDisplay();
    }

    /**
     * Picture-in-picture is offered only while a session runs and only on API 26 or newer; in
     * every other case an explanatory dialog is shown instead.
     */
    private void showPipDialog() {
        AlertDialog.Builder builder;
        if (tracking) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                try {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int width = size.x;
                    int height = size.y;
                    // Both sides grow by half, which keeps the ratio apart from integer rounding,
                    // e.g. 1920×1080 becomes 2880×1620, still 16:9.
                    width = width + width / 2;
                    height = height + height / 2;
                    Rational ratio = new Rational(width, height);
                    PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();
                    pipBuilder.setAspectRatio(ratio);
                    enterPictureInPictureMode(pipBuilder.build());

                    // Runs the limit check right away so an ongoing excess is announced when the
                    // window shrinks.
                    alertIfOverLimit();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                //alert dialog
                builder = new AlertDialog.Builder(this);
                builder.setTitle("WARNING!");
                builder.setMessage("Your device not supported this mode.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        } else {
           builder = new AlertDialog.Builder(this);
           builder.setTitle("WARNING!");
           builder.setMessage("Start Speedo Meter to use this mode.");
           builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
               @Override
               public void onClick(DialogInterface dialogInterface, int i) {
                   dialogInterface.dismiss();
               }
           });
           AlertDialog alertDialog = builder.create();
           alertDialog.show();
        }
    }

    /**
     * Resets the display, the distance, speedReadings and lastLocation, so the next session starts
     * as the first one does.
     */
    private void resetDisplay() {
        distance = 0;
        speedReadings.clear();
        lastLocation = null;
        distanceView.setText("Distance: " + 0);
        currentSpeedView.setText("0.00");
        onPause();
        updateStartButton();
    }

    /**
     * Puts the session state into the result under the same keys onCreate reads, so a launch with
     * these extras resumes with the same mode, running flag, limit and distance.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("isdaymode", dayMode);
        intent.putExtra("isspeedorunning", tracking);
        intent.putExtra("isspeedlimit", speedLimit);
        intent.putExtra("isdistance", distance);
        setResult(RESULT_OK, intent);
        stopLocationUpdates();
        updateStartButton();
    }

    /**
     * The GPS check may show its own dialog, but the limit dialog is shown either way; tracking
     * starts only from that dialog's OK button.
     */
    private void startSetup() {
        checkGpsEnabled();
        showSpeedLimitDialog();
    }

    /**
     * Returns without requesting anything when neither fine nor coarse location is granted, so no
     * results arrive and tracking shows no speed.
     */
    private void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null /* Looper */);
    }

    private void stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * The background loop sleeps one second and then posts the clock update to the main-thread
     * handler; an exception inside one pass is caught and the loop goes on until clockRunning is
     * false.
     */
    private void startClock() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                while (clockRunning) {
                    try {
                        Thread.sleep(1000);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Date currentDate = Calendar.getInstance().getTime();
                                // "hh" is the 12-hour field and no AM/PM marker is printed, so
                                // 14:05:09 shows as 02:05:09.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss");
                                String currentTime = dateFormat.format(currentDate);
                                timeView.setText(currentTime);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        Thread newThread = new Thread(runnable);
        newThread.start();
    }

    private void updateStartButton() {
        if (tracking) {
            startPauseButton.setText("STOP");
        } else {
            startPauseButton.setText("START");
        }
    }

    private void alertIfOverLimit() {
        // The limit is compared in km/h whatever unit is shown; convertedSpeedLimit is only for
        // display. With no limit set, speedLimit is 0, so any positive speed triggers the alert.
        // The alert repeats on every location result above the limit, through one speech engine
        // that is shut down in onDestroy.
        if (speedKmh > speedLimit && soundOn && vibrator != null) {
            if (tts == null) tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                }
            });

            Handler handler = new Handler();
            // The 2 s delay leaves a new engine time to finish initialising, since speaking
            // before that fails.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tts.speak("You are exceeding speed limit.", TextToSpeech.QUEUE_ADD, null);
                    vibrate();

                }
            }, 2000);

        }
    }

    /**
     * Same conversion as Math.toRadians: 180 degrees gives π.
     */
    private double toRadians(double degree) {
        return degree * (Math.PI / 180);
    }

    /**
     * Adds the great-circle distance between the previous known fix and the new one, using the
     * haversine formula on a sphere of radius 6371 km.
     */
    private void updateDistance(Location lastLocation, Location location) {
        startLatitude = lastLocation.getLatitude();
        startLongitude = lastLocation.getLongitude();
        endLatitude = location.getLatitude();
        endLongitude = location.getLongitude();

        // Haversine Formula
        double dLat = toRadians(endLatitude - startLatitude);
        double dLon = toRadians(endLongitude - startLongitude);
        double a = (Math.sin(dLat / 2) * Math.sin(dLat / 2)) + Math.cos(toRadians(startLatitude))
                * Math.cos(toRadians(endLatitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // 6371 × c gives kilometres and dividing by 0.001 turns them into metres. Example: a
        // latitude change of 0.001° gives c ≈ 1.745e-5, so about 0.1112 km, or 111.2 m, is added.
        distance += 6371 * c / 0.001;

        // lastLocation changes only when the lookup succeeds with a non-null fix, so the next
        // segment starts from whatever last known location the provider reports.
        requestLastLocation();

        DecimalFormat tDistance = new DecimalFormat("0.00");
        distanceView.setText("Distance: " + tDistance.format(distance) + " Meters");
    }

    private void openMoreApps() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
        // Checking for a handler first avoids starting an intent that no installed app can open.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, "View More Apps"));
        }
    }

    /**
     * A single 500 ms vibration; API 26 and newer use VibrationEffect, older devices use the
     * millisecond overload.
     */
    private void vibrate() {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (v != null)
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            if (v != null)
                v.vibrate(500);
        }
    }


    /**
     * Ad Part Implementation
     **/

    private void loadInterstitialAd() {
        // Creates the interstitial with the unit id from resources and starts loading it; the
        // click handlers reload it after each use.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap, so the user must choose. Yes only
     * opens location settings and leaves tracking as it is, while No clears tracking and stops
     * updates.
     */
    private void showGpsDisabledDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = "Your GPS seems to be disabled, do you want to enable it?";
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        tracking = false;
                        updateStartButton();
                        stopLocationUpdates();
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Every call builds a new dialog and rebinds okButton, speedLimitInput and emptyView to it, so
     * the fields always refer to the dialog last shown.
     */
    private void showSpeedLimitDialog() {


        speedLimitDialog = new Dialog(this);
        speedLimitDialog.setContentView(R.layout.custom_dialog);
        speedLimitDialog.setCancelable(true);
        speedLimitDialog.setCanceledOnTouchOutside(true);

        speedLimitDialog.show();

        okButton = speedLimitDialog.findViewById(R.id.btnok);
        speedLimitInput = speedLimitDialog.findViewById(R.id.edtspeedlimit);
        emptyView = speedLimitDialog.findViewById(R.id.tvempty);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (speedLimitInput.getText().toString().isEmpty()) {
                    // An empty entry shows a hint and leaves the dialog open with tracking
                    // unchanged.
                    emptyView.setText("Not Empty");
                } else {
                    // An entry that is no number, such as a lone ".", keeps the dialog open too.
                    try {
                        speedLimit = Float.parseFloat(speedLimitInput.getText().toString());
                    } catch (NumberFormatException e) {
                        emptyView.setText("Not a Number");
                        return;
                    }
                    speedLimitDialog.dismiss();
                    speedLimitView.setText("SPEED LIMIT: " + speedLimit + " KM/H");
                    // Tracking starts only after a numeric limit is accepted. startTime marks
                    // the session start that is saved in history.
                    tracking = true;
                    startLocationUpdates();
                    startTime = getTimeStamp();
                    updateStartButton();
                    getTimeStamp();
                    started = true;
                    convertedSpeedLimit = speedLimit;

                    DecimalFormat df = new DecimalFormat("0.00");

                    // The limit text follows the current unit. Example: a 100 km/h limit reads
                    // 62.14 Miles/H at index 1 and 27.78 M/S at index 2.
                    if (unitIndex == 0) {
                        unitIndex = 0;
                        unitView.setText("KM/H");
                        speedLimitView.setText("SPEED LIMIT: " + convertedSpeedLimit + " KM/H");
                    } else if (unitIndex == 1) {
                        unitIndex = 1;
                        unitView.setText("MILES/H");
                        convertedSpeedLimit = (float) (speedLimit * 0.621371);
                        speedLimitView.setText("SPEED LIMIT: " + df.format(convertedSpeedLimit) + " Miles/H");
                    } else if (unitIndex == 2) {
                        unitIndex = 2;
                        unitView.setText("M/S");
                        convertedSpeedLimit = (float) (speedLimit / 3.6);
                        speedLimitView.setText("SPEED LIMIT: " + df.format(convertedSpeedLimit) + " M/S");
                    }
                    unitView.setTypeface(digitalTypeface);
                }
            }
        });
    }

    /**
     * Writes one history row from the current readings and distance, with startTime as the start
     * and the present time as the end. Empty readings give "0" for the three speed statistics, and
     * the code treats an id of -1 as a failed insert.
     */
    private void saveHistory() {
        try {
            DecimalFormat totalDistance = new DecimalFormat("0.00");
            long id = historyDatabase.insertHistory(String.valueOf(getCurrentDate()), "Maximum: " + getMaxSpeed() + " KM/H",
                    "Distance: " + totalDistance.format(distance) + " Meters", "Minimum: " + getMinSpeed() + " KM/H",
                    "Average: " + averageSpeed() + " KM/H", startTime, getTimeStamp());
            Toast toast;
            if (id != -1) {
                toast = Toast.makeText(getApplicationContext(), "History Saved", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                toast = Toast.makeText(getApplicationContext(), "Not Inserted", Toast.LENGTH_SHORT);
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(getApplicationContext(), "Sorry", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * Sets the dark background and tints each text and icon light blue; setDayTheme below sets the
     * same views to white and black, so both must list the same views to keep the themes complete.
     */
    private void setNightTheme() {
        mainLayout.setBackgroundColor(getResources().getColor(R.color.darkblue));
        dayNightSwitch.setText("Night Mode ");
        dayNightSwitch.setTextColor(getResources().getColor(R.color.lightblue));
        speedometerView.setTextColor(getResources().getColor(R.color.lightblue));
        rotationImage.setColorFilter(getResources().getColor(R.color.lightblue));
        refreshImage.setColorFilter(getResources().getColor(R.color.lightblue));
        fullscreenExitImage.setColorFilter(getResources().getColor(R.color.lightblue));
        timeView.setTextColor(getResources().getColor(R.color.lightblue));
        distanceView.setTextColor(getResources().getColor(R.color.lightblue));
        speakImage.setColorFilter(getResources().getColor(R.color.lightblue));
        currentSpeedView.setTextColor(getResources().getColor(R.color.lightblue));
        unitView.setTextColor(getResources().getColor(R.color.lightblue));
        speedLimitView.setTextColor(getResources().getColor(R.color.lightblue));
        unitSpinner.setAdapter(dayAdapter);
    }

    /**
     * Each call asks again for fine location under request code 101, which
     * onRequestPermissionsResult does not handle. It then returns if neither location permission
     * is held, and otherwise keeps the old lastLocation when the provider reports a null fix.
     */
    private void requestLastLocation() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                101);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        fusedLocationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    lastLocation = location;
                }
            }
        });
    }

    /**
     * Arithmetic mean of the stored km/h readings, e.g. 30, 40 and 50 give "40.00"; an empty list
     * returns "0" instead of dividing by zero.
     */
    private String averageSpeed() {
        if (speedReadings.isEmpty()) {
            return String.valueOf(0);
        }

        float sum = 0;

        for (int i = 0; i <= speedReadings.size() - 1; i++) {
            sum += Float.parseFloat(speedReadings.get(i).speed);
        }

        float avg = sum / speedReadings.size();

        DecimalFormat average = new DecimalFormat("0.00");
        return average.format(avg);
    }

    private String getTimeStamp() {
        Date currentDate = Calendar.getInstance().getTime();
        // Example output: 02.05.09 PM for five past two in the afternoon.
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh.mm.ss aa");
        return dateFormat.format(currentDate);
    }

    /**
     * The banner view is kept in adView because the picture-in-picture handler hides and shows it.
     */
    private void loadBannerAd() {
        adView = findViewById(R.id.mainBottomAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void setDayTheme() {
        dayNightSwitch.setText("Day Mode ");
        dayNightSwitch.setTextColor(getResources().getColor(R.color.colorBlack));
        mainLayout.setBackgroundColor(Color.WHITE);
        speedometerView.setTextColor(getResources().getColor(R.color.colorBlack));
        rotationImage.setColorFilter(getResources().getColor(R.color.colorBlack));
        refreshImage.setColorFilter(getResources().getColor(R.color.colorBlack));
        fullscreenExitImage.setColorFilter(getResources().getColor(R.color.colorBlack));
        timeView.setTextColor(getResources().getColor(R.color.colorBlack));
        distanceView.setTextColor(getResources().getColor(R.color.colorBlack));
        speakImage.setColorFilter(getResources().getColor(R.color.colorBlack));
        currentSpeedView.setTextColor(getResources().getColor(R.color.colorBlack));
        unitView.setTextColor(getResources().getColor(R.color.colorBlack));
        speedLimitView.setTextColor(getResources().getColor(R.color.colorBlack));
        unitSpinner.setAdapter(nightAdapter);
    }

    /**
     * Asks for high-accuracy fixes and filters out those less than 10 m from the previous one, so
     * a standing device gets no new results and the last speed stays on screen.
     */
    protected void createLocationRequest() {
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(500);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setSmallestDisplacement(10.0f);
    }

    public String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Produces a value such as "05 / 03 / 2024 ", trailing space included, which is stored as
        // the history date.
        SimpleDateFormat formatter = new SimpleDateFormat("dd / MM / yyyy ");
        Date date = calendar.getTime();
        return formatter.format(date);
    }

    /**
     * Starts from the first reading and keeps the largest, e.g. 12.5, 40.2 and 33.0 give "40.20";
     * an empty list returns "0".
     */
    public String getMaxSpeed() {
        if (speedReadings.size() > 0) {
            float maxSpeed = Float.parseFloat(speedReadings.get(0).speed);
            for (int i = 0; i < speedReadings.size(); i++) {
                if (Float.parseFloat(speedReadings.get(i).speed) > maxSpeed) {
                    maxSpeed = Float.parseFloat(speedReadings.get(i).speed);
                }
            }

            DecimalFormat max = new DecimalFormat("0.00");
            return max.format(maxSpeed);
        } else {
            return String.valueOf(0);
        }
    }

    /**
     * Mirror of getMaxSpeed that keeps the smallest reading, e.g. 12.5, 40.2 and 33.0 give
     * "12.50"; an empty list returns "0".
     */
    public String getMinSpeed() {
        if (speedReadings.size() > 0) {
            float minSpeed = Float.parseFloat(speedReadings.get(0).speed);
            for (int i = 0; i < speedReadings.size(); i++) {
                if (Float.parseFloat(speedReadings.get(i).speed) < minSpeed) {
                    minSpeed = Float.parseFloat(speedReadings.get(i).speed);
                }
            }
            DecimalFormat min = new DecimalFormat("0.00");
            return min.format(minSpeed);
        } else {
            return String.valueOf(0);
        }
    }

    /**
     * Only the GPS provider is checked, so the prompt appears even when network-based location is
     * on.
     */
    public void checkGpsEnabled() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        }
    }

    @Override
    public void onBackPressed() {
        if (tracking) {
            stopLocationUpdates();
        }
        // returnResult also removes location updates, so the state is handed back and updates are
        // stopped before finish.
        returnResult();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android needs window features requested before setContentView, so this order must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_landscape);
        loadInterstitialAd();
        loadBannerAd();


        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        Bundle extras = getIntent().getExtras();
        // Missing keys read as false or 0, which gives a night-mode, stopped session with no limit
        // and no distance.
        if (extras != null) {
            dayMode = extras.getBoolean("isdaymode");
            tracking = extras.getBoolean("isspeedorunning");
            speedLimit = extras.getFloat("isspeedlimit");
            distance = extras.getDouble("isdistance");
        }


        // The client must exist before requestLastLocation and the location callbacks use it.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        requestLastLocation();

        unitSpinner = findViewById(R.id.sp1);
        dayAdapter = new ArrayAdapter<String>(this,
                R.layout.spinnerlayout, units);
        nightAdapter = new ArrayAdapter<String>(this,
                R.layout.spinnerlayoutnight, units);
        // A unit change redraws the limit in the new unit right away; the speed text changes only
        // with the next location result.
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                unitIndex = unitSpinner.getSelectedItemPosition();
                convertedSpeedLimit = speedLimit;

                DecimalFormat df = new DecimalFormat("0.00");

                if (unitIndex == 0) {
                    unitIndex = 0;
                    unitView.setText("KM/H");
                    speedLimitView.setText("SPEED LIMIT: " + convertedSpeedLimit + " KM/H");
                } else if (unitIndex == 1) {
                    unitIndex = 1;
                    unitView.setText("MILES/H");
                    convertedSpeedLimit = (float) (speedLimit * 0.621371);
                    speedLimitView.setText("SPEED LIMIT: " + df.format(convertedSpeedLimit) + " Miles/H");
                } else if (unitIndex == 2) {
                    unitIndex = 2;
                    unitView.setText("M/S");
                    convertedSpeedLimit = (float) (speedLimit / 3.6);
                    speedLimitView.setText("SPEED LIMIT: " + df.format(convertedSpeedLimit) + " M/S");
                }
                unitView.setTypeface(digitalTypeface);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        historyDatabase = new HistoryDatabase(getApplicationContext());
        speedReadings = new ArrayList<>();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The clock thread sleeps before its first post, and by then timeView has been bound a few
        // lines below.
        startClock();
        createLocationRequest();
        digitalTypeface = ResourcesCompat.getFont(this, R.font.digitalitalic);
        speedometerView = findViewById(R.id.speedometer);
        speedometerView.setTypeface(digitalTypeface);
        timeView = findViewById(R.id.tvcurrenttimedate);
        timeView.setTypeface(digitalTypeface);
        speedLimitView = findViewById(R.id.tvspeedlimit);
        speedLimitView.setTypeface(digitalTypeface);
        distanceView = findViewById(R.id.tvtotaldistance);
        distanceView.setTypeface(digitalTypeface);
        currentSpeedView = findViewById(R.id.tvcurrentspeed);
        currentSpeedView.setTypeface(digitalTypeface);
        rotationImage = findViewById(R.id.imgrotation);
        refreshImage = findViewById(R.id.imgrefresh);
        startPauseButton = findViewById(R.id.button_start_pause);
        fullscreenExitImage = findViewById(R.id.imgfullscreenexit);
        unitView = findViewById(R.id.tvkm);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        speakImage = findViewById(R.id.imgspeak);
        dayNightSwitch = findViewById(R.id.switch1);
        dayNightSwitch.setTypeface(digitalTypeface);
        mainLayout = findViewById(R.id.mainlinearlayout);

        // Both branches make the same request under code 1, the only code
        // onRequestPermissionsResult answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }


        dayNightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means day mode; the flag is also returned in the result.
                dayMode = isChecked;
                if (dayMode) {
                    setDayTheme();
                } else {
                    setNightTheme();
                }
            }
        });

        speakImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (soundOn) {
                    speakImage.setImageResource(R.drawable.ic_volume_off_black_24dp);
                    soundOn = false;
                } else if (!soundOn) {
                    speakImage.setImageResource(R.drawable.ic_volume_up_black_24dp);
                    soundOn = true;
                }

            }
        });

        // Tapping the limit text reopens the limit dialog, and accepting it runs the same start
        // steps as the START button.
        speedLimitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkGpsEnabled();
                showSpeedLimitDialog();
            }
        });

        fullscreenExitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When this ad check passes, the dialog is opened only from inside the listener
                // override below; otherwise it opens at once. The ad is reloaded after either
                // path.
                if (interstitialAd != null && interstitialAd.b()) {
                    interstitialAd.c();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void J() {
                            super.J();
                            showPipDialog();
                        }
                    });

                } else {
                    showPipDialog();
                }
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        startPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same ad gating as the full-screen icon: the START/STOP toggle runs inside the
                // listener override when the check passes, or directly otherwise.
                if (interstitialAd != null && interstitialAd.b()) {
                    interstitialAd.c();
                    interstitialAd.setAdListener(new AdListener() {

                        @Override
                        public void J() {
                            super.J();

                            if (tracking) {
                                stopTracking();
                            } else {
                                startSetup();
                            }
                        }
                    });
                } else {
                    if (tracking) {
                        stopTracking();
                    } else
                        startSetup();
                }
                interstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
        // After confirmation, a running session is saved and then cleared, in that order for the
        // same reason as in stopTracking; with no session running, Yes does nothing.
        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(DigitalLandscapeActivity.this);
                builder.setTitle("Refresh Data");
                builder.setMessage("Do you want to refresh data?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (tracking) {
                            saveHistory();
                            tracking = false;
                            resetDisplay();
                            stopLocationUpdates();
                        }
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        // Stops updates if tracking, hands the session state back through returnResult and closes
        // this screen; the result and finish happen on both ad paths.
        rotationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (interstitialAd != null && interstitialAd.b()) {
                    interstitialAd.c();
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void J() {

                            if (tracking) {
                                stopLocationUpdates();
                            }
                        }
                    });
                } else {
                    if (tracking) {
                        stopLocationUpdates();
                    }
                }

                returnResult();
                finish();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        // When handed a running session, updates resume with the carried-over limit and distance,
        // and history counts it from now. The limit text is written in km/h here.
        if (tracking) {
            startTime = getTimeStamp();
            updateStartButton();
            startLocationUpdates();
            speedLimitView.setText("SPEED LIMIT: " + speedLimit + " KM/H");
            started = true;
        }
        // setChecked notifies the listener only when the state changes, so the theme is applied
        // here explicitly to cover an unchanged switch.
        dayNightSwitch.setChecked(dayMode);
        if (dayMode) {
            setDayTheme();
        } else {
            setNightTheme();
        }
    }

    /**
     * setOptionalIconsVisible is a restricted AppCompat method, hence the lint suppression; it
     * makes menu icons show in the overflow list.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        inflater.inflate(R.menu.toolbarmenu, menu);
        return true;
    }

    /**
     * History goes through the same ad gating as the buttons; the privacy and more-apps items open
     * directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.history) {
            if (interstitialAd != null && interstitialAd.b()) {
                interstitialAd.c();
                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void J() {
                        super.J();
                        Intent i = new Intent(DigitalLandscapeActivity.this, History.class);
                        startActivity(i);
                    }
                });
            } else {
                Intent i = new Intent(this, History.class);
                startActivity(i);
            }

            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
        if (id == R.id.privacypolicy) {
            Intent i = new Intent(this, PrivacyPolicyActivity.class);
            startActivity(i);
        }
        if (id == R.id.moreapps) {
            openMoreApps();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Ends the clock thread's loop and releases the speech engine.
        clockRunning = false;
        if (tts != null) tts.shutdown();
        super.onDestroy();
    }

    /**
     * In picture-in-picture only the speed figure and its unit stay visible, shrunk to 35 and 8;
     * leaving the mode restores the sizes to 100 and 25 and shows every hidden control again.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPipMode, Configuration newConfig) {
        if (isInPipMode) {
            currentSpeedView.setTextSize(35);
            unitView.setTextSize(8);
            unitSpinner.setVisibility(View.INVISIBLE);
            distanceView.setVisibility(View.INVISIBLE);
            fullscreenExitImage.setVisibility(View.INVISIBLE);
            speedLimitView.setVisibility(View.INVISIBLE);
            refreshImage.setVisibility(View.INVISIBLE);
            rotationImage.setVisibility(View.INVISIBLE);
            timeView.setVisibility(View.INVISIBLE);
            startPauseButton.setVisibility(View.INVISIBLE);
            speakImage.setVisibility(View.INVISIBLE);
            adView.setVisibility(View.INVISIBLE);


            ActionBar actionBar = getSupportActionBar();

            toolbar.setVisibility(View.INVISIBLE);
            dayNightSwitch.setVisibility(View.INVISIBLE);

            if (actionBar != null) {
                actionBar.hide();
            }


        } else {
            unitView.setTextSize(25);
            currentSpeedView.setTextSize(100);
            distanceView.setVisibility(View.VISIBLE);
            fullscreenExitImage.setVisibility(View.VISIBLE);
            speedLimitView.setVisibility(View.VISIBLE);
            refreshImage.setVisibility(View.VISIBLE);
            rotationImage.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.VISIBLE);
            unitSpinner.setVisibility(View.VISIBLE);
            startPauseButton.setVisibility(View.VISIBLE);
            speakImage.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.VISIBLE);
            dayNightSwitch.setVisibility(View.VISIBLE);

            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.show();
            }
        }
    }

    /**
     * Only request code 1 is answered, with a toast; results for other codes, such as the 101 used
     * by requestLastLocation, pass through without action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Until a session has started, coming back to the screen removes any location updates.
        if (!started) {
            stopLocationUpdates();
        }
    }

    /**
     * Leaving through the home button while a session runs on API 26 or newer enters
     * picture-in-picture with the same ratio as showPipDialog; otherwise nothing happens.
     */
    @Override
    public void onUserLeaveHint() {
        if (tracking) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                try {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);

                    int width = size.x;
                    int height = size.y;
                    width = width + width / 2;
                    height = height + height / 2;
                    Rational ratio = new Rational(width, height);
                    PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();
                    pipBuilder.setAspectRatio(ratio);
                    enterPictureInPictureMode(pipBuilder.build());

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Hellow", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
