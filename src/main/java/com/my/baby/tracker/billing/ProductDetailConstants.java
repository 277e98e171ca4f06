/*
 * Holds the Play product ids and subscription offer tags used to match product details in the
 * purchase screen.
 */
package com.my.baby.tracker.billing;

public class ProductDetailConstants {
    public static final String skuFirstPro = "pro_first";
    public static final String subs_yearly = "pro_yearly";
    public static final String abSku1 = "pro_1";
    public static final String abSku2 = "pro_2";

    /**
     * Tags attached to offers of the yearly subscription; ProActivity.isFreeTrial matches the
     * free-trial tag.
     */
    public static class Tags {
        public static final String pro_yearly_base_plan = "pro-yearly-base";
        public static final String pro_yearly_free_trial = "pro-yearly-ft";
    }
}
