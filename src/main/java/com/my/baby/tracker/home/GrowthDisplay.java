/*
 * Immutable value holding the subtitle, banner text and time shown for the most recent growth
 * entry. The no-argument constructor builds an invalid placeholder with empty strings and a null
 * timestamp for when there is no entry.
 */
package com.my.baby.tracker.home;

import java.util.Date;

public class GrowthDisplay {

    private final String mRecentSubtitle;
    private final String mBanner;
    private final Date mTimestamp;

    //if there is even an entry or not
    private final boolean mValid;

    public GrowthDisplay() {
        this("", "", null, false);
    }

    public GrowthDisplay(String recentSubtitle, String bannerString, Date timestamp) {
        this(recentSubtitle, bannerString, timestamp, true);
    }

    /**
     * Both public constructors route here, so validity is fixed by which one is called and is
     * never passed in by callers.
     */
    private GrowthDisplay(String recentSubtitle, String bannerString, Date timestamp, boolean valid) {
        mRecentSubtitle = recentSubtitle;
        mBanner = bannerString;
        mValid = valid;
        mTimestamp = timestamp;
    }

    public String getRecentSubtitle() {
        return mRecentSubtitle;
    }

    public String getBanner() {
        return mBanner;
    }

    public boolean isValid() {
        return mValid;
    }

    public Date getTimestamp() {
        return mTimestamp;
    }
}
