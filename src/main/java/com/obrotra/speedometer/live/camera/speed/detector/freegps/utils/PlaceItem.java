package com.obrotra.speedometer.live.camera.speed.detector.freegps.utils;

/**
 * One nearby-place category: its icon and its label, which is also the map search text.
 */
public class PlaceItem {
    public int icon;
    public String label;

    public PlaceItem(int icon, String label) {
        this.icon = icon;
        this.label = label;
    }
}
