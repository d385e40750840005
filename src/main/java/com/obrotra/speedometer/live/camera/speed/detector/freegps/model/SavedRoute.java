/*
 * Plain holder for one saved route: the coordinates of both ends in degrees and their address
 * texts. The fields are public and mutable, and the tests read them directly.
 */
package com.obrotra.speedometer.live.camera.speed.detector.freegps.model;

/**
 * One row of RouteDatabase: the route's source and destination with their addresses.
 */
public class SavedRoute {
    public int id;
    public double sourceLatitude;
    public double sourceLongitude;
    public double destinationLatitude;
    public double destinationLongitude;
    /**
     * Either the reverse-geocoded first address line or the "lat, lng" text GPSRouteFinder falls
     * back to.
     */
    public String sourceAddress;
    public String destinationAddress;

    public SavedRoute(int id, double sourceLatitude, double sourceLongitude,
                      double destinationLatitude, double destinationLongitude,
                      String sourceAddress, String destinationAddress) {
        this.id = id;
        this.sourceLatitude = sourceLatitude;
        this.sourceLongitude = sourceLongitude;
        this.destinationLatitude = destinationLatitude;
        this.destinationLongitude = destinationLongitude;
        this.sourceAddress = sourceAddress;
        this.destinationAddress = destinationAddress;
    }
}
