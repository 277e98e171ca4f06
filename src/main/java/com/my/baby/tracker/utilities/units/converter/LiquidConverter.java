/*
 * Converts milliliters to and from UK and US fluid ounces. Milliliter-to-ounce results pass
 * through getRounded to four decimals, while the reverse direction is left unrounded.
 */
package com.my.baby.tracker.utilities.units.converter;

/**
 * a small helper to contain the metric conversions for liquids
 */
public class LiquidConverter {

    private static final float US_CONVERTER = 29.57353f;
    private static final float UK_CONVERTER = 28.413063f;

    public static float getMlToUKoz(float Ml) {
        return getRounded(Ml / UK_CONVERTER);
    }

    /**
     * The parameter is a boxed Float, so a null argument throws NullPointerException when it is
     * unboxed.
     */
    public static float getUKozToMl(Float UKoz) {
        return UKoz * UK_CONVERTER;
    }

    public static float getMlToUSoz(float Ml) {
        return getRounded(Ml / US_CONVERTER);
    }

    public static float getUSozToMl(Float USoz) {
        return USoz * US_CONVERTER;
    }

    private static float getRounded(float Number) {
        // For example, 100 ml to US ounces is 3.381402..., which scales to 33814.02, rounds to
        // 33814 and divides back to 3.3814.
        return Math.round(Number * 10000.0f) / 10000.0f;
    }

}
