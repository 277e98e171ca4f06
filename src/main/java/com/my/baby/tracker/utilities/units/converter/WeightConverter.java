package com.my.baby.tracker.utilities.units.converter;

/**
 * a small helper to contain the metric conversions for weight
 */
public class WeightConverter {

    /**
     * Pounds per kilogram and grams per ounce. For example, 3 kg is 6.6139 lb and 100 g is 3.5274
     * oz after rounding to four decimals.
     */
    private static final float CONVERTER = 2.2046225f;
    private static final float OZ_CONVERTER = 28.349524f;

    public static float getKgToPounds(float kg) {
        return getRounded(kg * CONVERTER);
    }

    public static float getPoundsToKg(float Pound) {
        return Pound / CONVERTER;
    }

    public static float getGramToOz(float gram) {
        return getRounded(gram / OZ_CONVERTER);
    }

    public static float getOzToGram(float oz) {
        return oz * OZ_CONVERTER;
    }

    private static float getRounded(float Number) {
        return Math.round((Number) * 10000.0f) / 10000.0f;
    }
}
