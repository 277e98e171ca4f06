/*
 * Provides one static factory per statistics menu destination, each returning NavDirections for a
 * fixed action id with no arguments. The private constructor keeps the class from being
 * instantiated. The action ids are the same ones StatisticsFragment passes to navigate directly,
 * so either route reaches the same destinations.
 */
package com.my.baby.tracker.statistics;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.my.baby.tracker.R;

public class StatisticsFragmentDirections {
  private StatisticsFragmentDirections() {
  }

  public static NavDirections actionNavigationStatisticsToSleepStatisticsFragment() {
    // ActionOnlyNavDirections carries only the action id and an empty argument bundle, so the
    // destination receives no arguments from this route.
    return new ActionOnlyNavDirections(R.id.action_navigation_statistics_to_sleepStatisticsFragment);
  }

  public static NavDirections actionNavigationStatisticsToDiaperStatisticsFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_statistics_to_diaperStatisticsFragment);
  }

  public static NavDirections actionNavigationStatisticsToFoodStatisticsFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_statistics_to_foodStatisticsFragment);
  }

  public static NavDirections actionNavigationStatisticsToGrowthStatisticsFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_statistics_to_growthStatisticsFragment);
  }

  public static NavDirections actionNavigationStatisticsToAllStatisticsFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_statistics_to_allStatisticsFragment);
  }

  public static NavDirections actionNavigationStatisticsToPottyStatisticsFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_statistics_to_pottyStatisticsFragment);
  }

  public static NavDirections actionNavigationStatisticsToTemperatureStatisticsFragment() {
    return new ActionOnlyNavDirections(R.id.action_navigation_statistics_to_temperatureStatisticsFragment);
  }
}
