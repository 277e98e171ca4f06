/*
 * Holds a single temperature reading as a float.
 */
package com.my.baby.tracker.database.activities;

public class Temperature {
    public float mTemperature;

    public Temperature(float temperature) {
        mTemperature = temperature;
    }
}
