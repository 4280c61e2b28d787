package ru.taltavia.faktura.multibank.map;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point shown on the map: its position on the map and, once the map has projected it, its
 * position on the screen (used to group close points into clusters).
 */
public abstract class BasePoint {

    protected LatLng mapPosition;
    protected Point screenPosition;

    public LatLng getMapPosition() {
        return mapPosition;
    }

    public Point getScreenPosition() {
        return screenPosition;
    }

    public void setScreenPosition(Point screenPosition) {
        this.screenPosition = screenPosition;
    }
}
