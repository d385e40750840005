/*
 * Lets the user pick or speak a destination, then starts navigation in Google Maps or lists the
 * recognized phrases. Each tap on one of four views stores its id in clickedViewId. It then calls
 * the interstitial's c() when b() returns true, or runs handleInputClick at once. After c(), the
 * listener's J() loads a new ad and runs handleInputClick with the stored id. onActivityResult
 * tells the two results apart by placeRequestCode and speechRequestCode. Ads are set up only when
 * both AppConfig ad-free values are empty.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.R;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.route.SpeechResultsAdapter;
import com.obrotra.speedometer.live.camera.speed.detector.freegps.utils.AppConfig;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.util.ArrayList;
import java.util.List;

public class VoiceNavigationActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Set to this in setupViews and used as the context for the picker request, the result list
     * and dialogs; it is null until setupViews runs.
     */
    Activity activity;
    AdView adView;
    InterstitialAd interstitialAd;

    /**
     * Separate codes for the two startActivityForResult calls; onActivityResult ignores results
     * that carry any other code.
     */
    int placeRequestCode = 11;
    int speechRequestCode = 12;

    RecyclerView resultsList;

    // id of the last clicked view, 0 before any click
    int clickedViewId = 0;

    /**
     * Must run after setContentView, because it looks up rvItems and the four clickable views. It
     * also assigns activity, which onActivityResult and the request helpers depend on. The
     * tvVoice, iv and cv views lead to the place request, and ivRecorder leads to speech.
     */
    private void setupViews() {

        activity = this;

        resultsList = findViewById(R.id.rvItems);
        resultsList.setLayoutManager(new LinearLayoutManager(activity));

        Typeface.createFromAsset(activity.getAssets(), "franklingothic.ttf");

        findViewById(R.id.tvVoice).setOnClickListener(this);
        findViewById(R.id.iv).setOnClickListener(this);
        findViewById(R.id.cv).setOnClickListener(this);
        findViewById(R.id.ivRecorder).setOnClickListener(this);


    }

    /**
     * The layout id passed to setContentView.
     */
    protected int getLayoutId() {
        return R.layout.activity_voice_navigation;

    }

    /**
     * Handles the results of the destination and speech requests.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled request, or one that returns no data, stops here: neither branch runs and
        // the list keeps its current adapter.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        if (requestCode == placeRequestCode) {

            try {
                // The picker's result is encoded into a google.navigation URI, and the Maps
                // package is required; nothing happens when Maps is not installed.
                Uri gmmIntentUri = Uri.parse("google.navigation:q="
                        + Uri.encode(com.google.android.gms.location.m.b.a_2.a(activity, data).a()));

                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");

                if (mapIntent.resolveActivity(activity.getPackageManager()) != null) {

                    startActivity(mapIntent);
                }

            } catch (Exception ex) {
            }

        } else if (requestCode == speechRequestCode) {


            try {
                ArrayList<String> matches = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);

                // A non-empty match list replaces the list's adapter with the phrases. An empty or
                // missing list clears the adapter; for example, a recognizer that returns no
                // results leaves the list blank.
                if (matches != null && matches.size() > 0) {
                    resultsList.setAdapter(new SpeechResultsAdapter(activity, matches));
                } else {
                    resultsList.setAdapter(null);
                }


            } catch (Exception ex) {
            }


        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        AppConfig config = new AppConfig(getApplicationContext());
        if (config.getAdFreeKey().equals("") && config.getAdFreeCode().equals("")) {

            // Banner ad
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // The banner is made visible in the M() callback.
            adView.setAdListener(new AdListener() {

                @Override
                public void M() {
                    super.M();
                    adView.setVisibility(View.VISIBLE);

                }
            });

            // Create the InterstitialAd and set the adUnitId.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));

            AdRequest interstitialAdRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialAdRequest);

            // J() loads a new interstitial so the next tap can show one. It then resumes the tap
            // that called c() by running handleInputClick with clickedViewId.
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void J() {
                    super.J();
                    interstitialAd.loadAd(new AdRequest.Builder().build());

                    handleInputClick();
                }
            });

        }

        // setupViews runs after the ad setup, so clicks are wired only once interstitialAd has
        // been created or left null.
        setupViews();
    }

    @Override
    protected void onPause() {
        // adView is null when ads are disabled, so each lifecycle hook checks it first.
        if (adView != null) {
            adView.b();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.a();
        }


        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    public void onClick(View v) {
        // The id is stored before the ad branch because handleInputClick may run later from the
        // J() callback, after onClick has returned.
        clickedViewId = v.getId();

        if ((interstitialAd != null) && interstitialAd.b()) {
            interstitialAd.c();
        } else {
            handleInputClick();
        }

    }

    private void handleInputClick() {

        // An id that is not listed does nothing, so with clickedViewId still at 0 no request
        // starts.
        switch (clickedViewId) {

            case R.id.cv:
            case R.id.iv:
            case R.id.tvVoice:
                // choose a destination
                try {
                    // Play services errors raised while building the picker request are swallowed,
                    // and the tap then does nothing.
                    startActivityForResult(new com.google.android.gms.location.m.b.a_2.a_3().a(activity), placeRequestCode);
                } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                }
                break;
            case R.id.ivRecorder:
                //call speech to text
                try {
                    startSpeechRecognition();
                } catch (Exception e) {
                }
                break;
        }

    }

    /**
     * Checks that some activity handles ACTION_RECOGNIZE_SPEECH before starting one, because
     * startActivityForResult throws when there is no handler. When none is found, a warning dialog
     * with a single OK button that dismisses it is shown instead.
     */
    private void startSpeechRecognition() {

        try {
            PackageManager pm = activity.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(
                    new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            if (activities.size() != 0) {

                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.txt_where_you_want_go));
                startActivityForResult(intent, speechRequestCode);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                final AlertDialog dialog = builder.create();
                dialog.setTitle(getString(R.string.txt_warning));
                dialog.setMessage(getString(R.string.txt_voice_recognition_not_active));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.txt_ok), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
        }

    }
}
