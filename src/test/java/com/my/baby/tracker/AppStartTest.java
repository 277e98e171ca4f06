/*
 * Checks where the launcher sends a user. Without registration the intro's welcome screen shows. A
 * registered user with a child reaches MainActivity's home, where each bottom-navigation tab leads
 * to its own destination. Both tests go through startApp, which follows the activities
 * LaunchActivity hands over to.
 */
package com.my.baby.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.my.baby.tracker.intro.IntroActivity;

import org.junit.Test;

import java.util.Date;

public class AppStartTest extends AppTestCase {

    @Test
    public void freshInstallStartsAtWelcome() throws Exception {
        Activity activity = startApp();
        assertTrue(activity instanceof IntroActivity);
        assertTrue(visibleTexts(activity.getWindow().getDecorView()).contains("Get started"));
    }

    @Test
    public void registeredUserStartsAtHomeAndEachTabOpensItsScreen() throws Exception {
        // A child born 30 days ago. 30L keeps the product a long: 30 × 86,400,000 = 2,592,000,000
        // is above the int maximum of 2,147,483,647.
        registerWithChild("Mia", new Date(System.currentTimeMillis() - 30L * 86400000L));
        Activity activity = startApp();
        assertTrue(activity instanceof MainActivity);
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(R.id.navigation_home, nav.getCurrentDestination().getId());
        assertTrue(visibleTexts(activity.getWindow().getDecorView()).contains("Mia"));

        BottomNavigationView bar = activity.findViewById(R.id.nav_view);
        // Home comes last, so each selection moves away from the current destination and the loop
        // ends where it began.
        int[] tabs = {R.id.navigation_statistics, R.id.navigation_profile, R.id.navigation_mutterkind,
                R.id.navigation_home};
        for (int tab : tabs) {
            bar.setSelectedItemId(tab);
            idle();
            assertEquals(tab, nav.getCurrentDestination().getId());
        }
    }
}
