/*
 * Holds one distance and calories pair, fixed at construction because the class has no setters.
 */
package com.lm.sdk.mode;

public class DistanceCaloriesBean {
    private double distance;//距离
    private double calories;//卡路里

    public DistanceCaloriesBean(double distance, double calories) {
        this.distance = distance;
        this.calories = calories;
    }

    public double getDistance() {
        return distance;
    }

    public double getCalories() {
        return calories;
    }
}
