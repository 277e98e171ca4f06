/*
 * Shows the statistics menu screen, with a titled toolbar and seven cards that each open the
 * detail screen for one category. Each card's click handler pairs the card view with a transition
 * name as a shared element and navigates along its own action id, so the card can animate into the
 * detail screen. Navigation failures are recorded through Crashlytics instead of crashing the app.
 * After wiring the cards, the fragment sets a fade exit transition and logs a screen view through
 * MainActivity.
 */
package com.my.baby.tracker.statistics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.transition.Fade;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;

public class StatisticsFragment extends Fragment {

    /**
     * Card views are kept in fields so that each click lambda can pass its own card as the shared
     * element.
     */
    private View mSleepCard;
    private View mDiaperCard;

    private View mPottyCard;
    private View mAllCard;
    private View mFoodCard;
    private View mGrowthCard;
    private View mTempCard;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nav_fragment_statistics, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CollapsingToolbarLayout toolbarLayout = view.findViewById(R.id.toolbar_title);
        // The title goes on the collapsing toolbar from the layout, not on an activity action bar.
        toolbarLayout.setTitle(getString(R.string.navigation_statistics));

        mSleepCard = view.findViewById(R.id.sleep_statistics_card);
        mSleepCard.setOnClickListener(v -> {
            try {
                // The transition name is paired with this card. The destination screen's view
                // needs the same transition name for the shared-element animation to connect.
                FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
                        .addSharedElement(mSleepCard, "card_sleep_stats")
                        .build();
                // navigate throws if the current destination has no such action, for example when
                // a quick second tap arrives after the first has already left this screen. The
                // catch turns that case into a recorded report.
                Navigation.findNavController(view).navigate(R.id.action_navigation_statistics_to_sleepStatisticsFragment, null, null, extras);
            } catch (Exception e) {
                // recordException logs the failure as a non-fatal event, and the click otherwise
                // does nothing.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        // The diaper card and each card below follow the sleep card's pattern, each with its own
        // transition name and action id. A new card needs a view id in nav_fragment_statistics and
        // a matching action in the navigation graph.
        mDiaperCard = view.findViewById(R.id.diaper_statistics_card);
        mDiaperCard.setOnClickListener(v -> {
            try {
                FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
                        .addSharedElement(mDiaperCard, "card_diaper_stats")
                        .build();
                Navigation.findNavController(view).navigate(R.id.action_navigation_statistics_to_diaperStatisticsFragment, null, null, extras);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        mPottyCard = view.findViewById(R.id.potty_statistics_card);
        mPottyCard.setOnClickListener(v -> {
            try {
                FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
                        .addSharedElement(mPottyCard, "card_potty_stats")
                        .build();
                Navigation.findNavController(view).navigate(R.id.action_navigation_statistics_to_pottyStatisticsFragment, null, null, extras);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        mTempCard = view.findViewById(R.id.temp_statistics_card);
        mTempCard.setOnClickListener(v -> {
            try {
                FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
                        .addSharedElement(mTempCard, "card_temperature_stats")
                        .build();
                Navigation.findNavController(view).navigate(R.id.action_navigation_statistics_to_temperatureStatisticsFragment, null, null, extras);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        mFoodCard = view.findViewById(R.id.food_statistics_card);
        mFoodCard.setOnClickListener(v -> {
            try {
                FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
                        .addSharedElement(mFoodCard, "card_food_stats")
                        .build();
                Navigation.findNavController(view).navigate(R.id.action_navigation_statistics_to_foodStatisticsFragment, null, null, extras);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        mGrowthCard = view.findViewById(R.id.growth_statistics_card);
        mGrowthCard.setOnClickListener(v -> {
            try {
                FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
                        .addSharedElement(mGrowthCard, "card_growth_stats")
                        .build();
                Navigation.findNavController(view).navigate(R.id.action_navigation_statistics_to_growthStatisticsFragment, null, null, extras);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        mAllCard = view.findViewById(R.id.all_statistics_card);
        mAllCard.setOnClickListener(v -> {
            try {
                FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
                        .addSharedElement(mAllCard, "card_all_stats")
                        .build();
                Navigation.findNavController(view).navigate(R.id.action_navigation_statistics_to_allStatisticsFragment, null, null, extras);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

        // Fades this screen out when it is replaced, alongside the shared card transition. The
        // next line requires the host to be MainActivity, because any other activity makes the
        // cast throw.
        setExitTransition(new Fade());
        ((MainActivity) requireActivity()).recordScreenView("StatisticsFragment");
    }
}
