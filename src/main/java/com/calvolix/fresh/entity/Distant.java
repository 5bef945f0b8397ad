/*
 * Wraps a single double distance.
 */
package com.calvolix.fresh.entity;

public class Distant {

    private double distance;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
