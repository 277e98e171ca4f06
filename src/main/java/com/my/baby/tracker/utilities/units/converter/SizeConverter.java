package com.my.baby.tracker.utilities.units.converter;

/**
 * a small helper to contain the metric conversions for sizes
 */
public class SizeConverter {

    /**
     * Centimetres per inch. 10 cm becomes 3.937 in after rounding to four decimals.
     */
    private final static float CONVERTER = 2.54f;

    public static float getCmToInch(float Cm) {
        return getRounded(Cm / CONVERTER);
    }

    public static float getInchToCm(Float Inch) {
        return Inch * CONVERTER;
    }

    private static float getRounded(float Number) {
        return Math.round(Number * 10000.0f) / 10000.0f;
    }

}
