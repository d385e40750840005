package com.obrotra.speedometer.live.camera.speed.detector.freegps.activities.Speedometer;

/**
 * Either one speed reading (km/h as text) of a running session, or one saved session of
 * HistoryDatabase.
 */
public class SpeedRecord {
    int id;
    String speed;
    String date;
    String maxSpeed;
    String distance;
    String minSpeed;
    String avgSpeed;
    String startTime;
    String endTime;

    public SpeedRecord(String speed) {
        this.speed = speed;
    }

    public SpeedRecord(int id, String date, String maxSpeed, String distance, String minSpeed,
                       String avgSpeed, String startTime, String endTime) {
        this.id = id;
        this.date = date;
        this.maxSpeed = maxSpeed;
        this.distance = distance;
        this.minSpeed = minSpeed;
        this.avgSpeed = avgSpeed;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
