package com.my.baby.tracker;

import android.app.Activity;

import org.junit.Test;

/**
 * The host's part for the README's start command: launches LaunchActivity under Robolectric,
 * follows the activities it starts, and prints the screen it reaches.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        // startApp follows each activity that is started, so this is the screen that is finally
        // reached.
        Activity activity = startApp();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
