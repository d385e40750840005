package com.obrotra.speedometer.live.camera.speed.detector.freegps;

import android.app.Application;
import android.location.Location;

/**
 * The application: a single instance reachable from every screen, holding the latest location fix.
 */
public class AppController extends Application {

    private static AppController instance;

    Location location;

    public static AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
