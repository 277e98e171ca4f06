// Stand-in for MPAndroidChart's CombinedDataProvider.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.CombinedData;

/**
 * Unlike MPAndroidChart, omits the bubble, candle and scatter providers.
 */
public interface CombinedDataProvider extends BarDataProvider, LineDataProvider {

    CombinedData getCombinedData();
}
