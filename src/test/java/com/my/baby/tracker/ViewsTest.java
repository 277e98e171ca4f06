/*
 * Robolectric checks of view code without any seeded data. Every generated view binding is
 * inflated inside a themed AppCompatActivity. The radio image group is exercised on the diaper
 * dialog layout. Four chronometers are checked against a base 61.5 seconds in the past. Each test
 * gets its activity from themedActivity, which applies the app theme before any layout is
 * inflated.
 */
package com.my.baby.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.viewbinding.ViewBinding;

import com.my.baby.tracker.ui.radioImageButton.RadioImageButton;
import com.my.baby.tracker.ui.radioImageButton.RadioImageButtonGroup;
import com.my.baby.tracker.utilities.PausableChronometer;
import com.my.baby.tracker.utilities.RealtimeChronometer;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class ViewsTest extends AppTestCase {

    @Test
    public void everyBindingInflatesItsLayoutAndBinds() throws Exception {
        AppCompatActivity activity = themedActivity();
        // layouts that host a NavHostFragment get an empty fragment: the graphs run in their own activities
        activity.getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
            @Override
            public Fragment instantiate(ClassLoader classLoader, String className) {
                return new EmptyFragment();
            }
        });
        LayoutInflater inflater = activity.getLayoutInflater();
        // The databinding package is located as a classpath resource and turned into a File, so
        // the generated classes must sit on disk as a directory, not inside a jar.
        File dir = new File(ViewBinding.class.getClassLoader()
                .getResource("com/my/baby/tracker/databinding").toURI());
        List<String> failed = new ArrayList<>();
        int bound = 0;
        for (String file : dir.list()) {
            // Only the generated *Binding classes are tried; inner classes and other files are
            // skipped.
            if (!file.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName("com.my.baby.tracker.databinding." + file.replace(".class", ""));
            try {
                ViewBinding binding;
                try {
                    // Most bindings have inflate(inflater, parent, attach); a binding whose layout
                    // root is a merge tag has only inflate(inflater, parent), hence the fallback.
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(activity), false);
                } catch (NoSuchMethodException merge) {
                    Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
                    binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(activity));
                }
                assertNotNull(binding.getRoot());
                bound++;
            } catch (InvocationTargetException e) {
                failed.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        // Comparing the joined failures with an empty string prints them all in the assertion
        // message.
        assertEquals("", String.join("\n", failed));
        // Guards against a scan that finds almost nothing: more than 90 bindings must have
        // inflated.
        assertTrue(bound > 90);
    }

    @Test
    public void radioGroupSelectsOneNotifiesTapsOnlyAndMayDeselect() throws Exception {
        AppCompatActivity activity = themedActivity();
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_diaper_view, null);
        activity.setContentView(view);
        RadioImageButtonGroup group = view.findViewById(R.id.diaper_image_group);
        RadioImageButton wet = view.findViewById(R.id.wet_button);
        RadioImageButton dry = view.findViewById(R.id.dry_button);
        List<Integer> notified = new ArrayList<>();
        // The listener records the id of each button the group reports.
        group.setOnSelectionChangedListener(button -> notified.add(button.getId()));

        wet.performClick();
        assertTrue(wet.isSelected());
        dry.performClick();
        assertTrue(dry.isSelected());
        assertFalse(wet.isSelected());
        dry.performClick(); // deselection not allowed: stays selected, no news
        assertTrue(dry.isSelected());
        // Two taps changed the selection and the third, on the already selected dry, did not, so
        // there are two notifications.
        assertEquals(2, notified.size());

        // With deselection allowed, tapping the selected dry clears it and is reported as the
        // third notification.
        group.setDeselectionAllowed(true);
        dry.performClick();
        assertFalse(dry.isSelected());
        assertEquals(3, notified.size());
        assertEquals(R.id.dry_button, (int) notified.get(2));

        wet.setSelected(true); // set by the code while rendering
        dry.setSelected(true);
        // Selection set from code stays exclusive (dry on turns wet off) yet notifies nobody, and
        // neither does deselectAll, so the count stays at 3.
        assertTrue(dry.isSelected());
        assertFalse(wet.isSelected());
        group.deselectAll();
        assertFalse(dry.isSelected());
        assertEquals(3, notified.size());
        assertEquals(R.id.wet_button, (int) notified.get(0));
    }

    @Test
    public void chronometersCountFromWallClockAndHoldWhenStopped() throws Exception {
        AppCompatActivity activity = themedActivity();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        PausableChronometer running = new PausableChronometer(activity, null);
        PausableChronometer paused = new PausableChronometer(activity, null);
        RealtimeChronometer sleeping = new RealtimeChronometer(activity, null);
        RealtimeChronometer awake = new RealtimeChronometer(activity, null);
        TextView[] all = {running, paused, sleeping, awake};
        for (TextView view : all) {
            root.addView(view);
        }
        // 61.5 s ago reads as 01:01, elapsed minutes and seconds; the half second leaves room
        // before the display turns to 01:02.
        long base = System.currentTimeMillis() - 61500;
        running.continueFromBase(base);
        paused.continueFromBase(base);
        // stop right after continueFromBase freezes this one at 01:01.
        paused.stop();
        sleeping.setBase(base);
        sleeping.start();
        awake.setBase(base);
        awake.start();
        awake.stop();
        for (TextView view : all) {
            assertEquals("01:01", view.getText().toString());
        }

        // Each poll advances the main looper by one second so the running chronometers tick; the
        // loop ends once both have moved past 01:01.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !running.getText().toString().equals("01:01") && !sleeping.getText().toString().equals("01:01");
        });
        // The stopped ones still read 01:01 after that time has passed.
        assertEquals("01:01", paused.getText().toString());
        assertEquals("01:01", awake.getText().toString());
    }

    /**
     * Returned for every class the factory is asked for: a bare FrameLayout, so no navigation
     * graph is set up while a host layout inflates. It is public and static so the fragment
     * framework can create it by reflection.
     */
    public static class EmptyFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new FrameLayout(inflater.getContext());
        }
    }

    private AppCompatActivity themedActivity() {
        AppCompatActivity activity = open(AppCompatActivity.class, null);
        // The app theme is applied before any layout is inflated, since AppCompat and Material
        // views need a matching theme.
        activity.setTheme(R.style.Theme_MyBabyTracker);
        return activity;
    }
}
