/*
 * Drives the app's statistics screens end to end under Robolectric and checks what their charts
 * and labels show. Each test calls start() to register a child and open MainActivity, inserts
 * activities through ActivityRepository with helpers that idle after each write, reaches a screen
 * with openStatistics and leaves it with back(). Charts are read through data() and bar(), which
 * pick a data set and a per-day entry; labels are read through text(). Every UI step goes through
 * tap() or idleAndAnimate(), so queued work and fade animations have finished before the next
 * assertion. The fields activity and childId are set by start() and read by every helper.
 */
package com.my.baby.tracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingStandIn;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.billing.ProActivity;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.activities.Growth;
import com.my.baby.tracker.database.activities.Potty;
import com.my.baby.tracker.database.activities.Temperature;
import com.my.baby.tracker.database.activities.User;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.statistics.StatisticsFilter;
import com.my.baby.tracker.utilities.DateFormatter;
import com.my.baby.tracker.utilities.SharedPrefHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StatisticsJobsTest extends AppTestCase {

    /**
     * The MainActivity started by start(). The type is fully qualified because the imported
     * database Activity already takes the simple name.
     */
    private android.app.Activity activity;
    /**
     * Id of the active child that start() registers. Every insert helper files its activity under
     * this id.
     */
    private int childId;

    /**
     * The view models' factory keeps the first test's Application in a static; drop it so this test's app is used.
     * Room's queries run on the database executor, so that idle() also waits for them.
     */
    @Test
    public void eachScreenChartsTheActiveChildsStoredActivities() throws Exception {
        // Mia is registered and active. The inserts below land on days -2 and -1, which are inside
        // the default last-7-days range.
        start();
        diaper(at(-1, 9, 0), Diaper.DiaperType.Wet);
        diaper(at(-1, 12, 0), Diaper.DiaperType.Dirty);
        diaper(at(-1, 15, 0), Diaper.DiaperType.WetAndDirty);
        diaper(at(-2, 9, 0), Diaper.DiaperType.Wet);
        potty(at(-1, 9, 0), Potty.PottyType.PEE);
        potty(at(-2, 9, 0), Potty.PottyType.POO);
        food(at(-1, 8, 0), at(-1, 8, 30), new Food(Food.FoodType.Breastfeed, null, 0, 30, 20, 10, Food.Breast.Right));
        food(at(-1, 12, 0), at(-1, 12, 0), new Food(Food.FoodType.Bottle, null, 120, 0, 0, 0, null));
        sleep(at(-2, 21, 0), at(-1, 6, 0));
        sleep(at(-1, 13, 0), at(-1, 14, 30));
        growth(at(-2, 10, 0), new Growth(55, 4.5f, 38));
        temperature(at(-1, 10, 0), 37.5f);
        temperature(at(-2, 10, 0), 38.2f);
        // Ben's wet diaper on day -1 is filed under another child. The diaper counts below
        // therefore stay at Mia's values, e.g. two wet on bar 5.
        int otherChild = addChild("Ben");
        insert(new Activity(otherChild, at(-1, 10, 0), null, Activity.ActivityType.Diaper,
                new Diaper(Diaper.DiaperType.Wet), user()));
        // days -2 and -1 are bars 4 and 5 of the last 7 days

        View all = openStatistics(R.id.all_statistics_card);
        // Bar 4 of set 0 is day -2. It is empty until the 21:00 bedtime, which gives 2100, and the
        // night then runs three hours to midnight, which gives 300.
        BarData allData = data(all, R.id.all_bar_chart);
        // stacked hours * 100 from midnight: gap, sleep, gap, sleep...
        assertArrayEquals(new float[]{2100, 300}, bar(allData, 0, 4).getYVals(), 0);
        // Day -1 starts inside the night, so there is no gap (0). The night runs to 06:00 for 600,
        // a 700 gap follows until 13:00, and the 90-minute nap is 150.
        assertArrayEquals(new float[]{0, 600, 700, 150}, bar(allData, 0, 5).getYVals(), 0);
        // Set 1 marks the diapers at 09:00, 12:00 and 15:00. A 900 gap comes first, then each
        // diaper is a 17-wide mark followed by a 283 gap, so 17 + 283 = 300 spaces them three
        // hours apart.
        assertArrayEquals(new float[]{900, 17, 283, 17, 283, 17}, bar(allData, 1, 5).getYVals(), 0);
        back();

        View food = openStatistics(R.id.food_statistics_card);
        BarData breast = ((CombinedData) data(food, R.id.combined_chart)).getBarData();
        // Breast durations are charted in hours. The left side's 20 minutes is 20 / 60 ≈ 0.333 on
        // set 0, and the right side's 10 minutes is on set 1.
        assertEquals(20 / 60f, bar(breast, 0, 5).getY(), 0.001);
        assertEquals(10 / 60f, bar(breast, 1, 5).getY(), 0.001);
        assertEquals("20min", text(food, R.id.duration_left));
        assertEquals("10min", text(food, R.id.duration_right));
        assertEquals("1 times per day", text(food, R.id.breast_avg_per_day));
        tap(food.findViewById(R.id.button_bottle));
        // The bottle bar is 120 ml divided by 29.5735, i.e. fluid ounces, about 4.06. This is why
        // the tolerance is the looser 0.01.
        assertEquals(120 / 29.5735f, bar(data(food, R.id.amount_bottle_chart), 0, 5).getY(), 0.01);
        back();

        View sleep = openStatistics(R.id.sleep_statistics_card);
        // With the auto timeframe on by default, day -1 gets the whole 9-hour night plus the
        // 1.5-hour nap: 9 + 1.5 = 10.5.
        assertEquals(10.5f, bar(data(sleep, R.id.bar_chart), 0, 5).getY(), 0.001);
        // the bedtime bars start at the earliest bedtime, 21:00
        assertArrayEquals(new float[]{0, 900, 700, 150}, bar(data(sleep, R.id.bedtime_bar_chart), 0, 5).getYVals(), 0);
        assertEquals("11h", text(sleep, R.id.sleep_avg_per_day));
        assertEquals("2 naps", text(sleep, R.id.sleep_avg_naps_per_day));
        back();

        View diapers = openStatistics(R.id.diaper_statistics_card);
        BarData wetDirty = ((CombinedData) data(diapers, R.id.combined_chart)).getBarData();
        // Set 0 counts wet diapers: one Wet on day -2, and Wet plus WetAndDirty on day -1, which
        // is 2. Set 1 counts Dirty plus WetAndDirty, also 2.
        assertEquals(1, bar(wetDirty, 0, 4).getY(), 0);
        assertEquals(2, bar(wetDirty, 0, 5).getY(), 0);
        assertEquals(2, bar(wetDirty, 1, 5).getY(), 0);
        assertEquals("2 Wet", text(diapers, R.id.diaper_avg_wet));
        assertEquals("2 Dirty", text(diapers, R.id.diaper_avg_dirty));
        back();

        View potty = openStatistics(R.id.potty_statistics_card);
        BarData peePoo = ((CombinedData) data(potty, R.id.combined_chart)).getBarData();
        // Set 0 is pee and set 1 is poo. The PEE on day -1 and the POO on day -2 each give a
        // single bar.
        assertEquals(1, bar(peePoo, 0, 5).getY(), 0);
        assertEquals(1, bar(peePoo, 1, 4).getY(), 0);
        assertEquals("1 Pee", text(potty, R.id.potty_avg_pee));
        back();

        View growth = openStatistics(R.id.growth_statistics_card);
        // The measurement sits in data set 1 with x = 4, which is the index of day -2 in the
        // range.
        Entry weight = data(growth, R.id.growth_weight_chart).getDataSetByIndex(1).getEntryForIndex(0);
        assertEquals(4, weight.getX(), 0);
        // Weight is charted in pounds: 4.5 kg × 2.20462 ≈ 9.92. The size chart likewise shows 55
        // cm / 2.54 ≈ 21.65 inches.
        assertEquals(4.5f * 2.20462f, weight.getY(), 0.01);
        assertEquals(55 / 2.54f, data(growth, R.id.growth_size_chart).getDataSetByIndex(1).getEntryForIndex(0).getY(), 0.01);
        back();

        View temperature = openStatistics(R.id.temp_statistics_card);
        LineData temperatures = data(temperature, R.id.temp_chart);
        // Entries follow time order, so day -2's 38.2 comes before day -1's 37.5. The min and max
        // labels then take 37.5 and 38.2.
        assertEquals(38.2f, temperatures.getDataSetByIndex(0).getEntryForIndex(0).getY(), 0);
        assertEquals(37.5f, temperatures.getDataSetByIndex(0).getEntryForIndex(1).getY(), 0);
        assertEquals("37.5°", text(temperature, R.id.temp_min));
        assertEquals("38.2°", text(temperature, R.id.temp_max));
    }

    @Test
    public void withoutDataInTheRangeEachScreenShowsTheEmptyScreen() throws Exception {
        // Both activities are on day -9, outside the default range. Every card in the loop must
        // fall back to empty_screen with no chart visible anywhere in its view tree.
        start();
        // older than the last 7 days
        diaper(at(-9, 9, 0), Diaper.DiaperType.Wet);
        sleep(at(-9, 13, 0), at(-9, 14, 0));
        int[] cards = {R.id.all_statistics_card, R.id.food_statistics_card, R.id.sleep_statistics_card,
                R.id.diaper_statistics_card, R.id.potty_statistics_card, R.id.growth_statistics_card,
                R.id.temp_statistics_card};
        for (int card : cards) {
            View screen = openStatistics(card);
            assertTrue(screen.findViewById(R.id.empty_screen).isShown());
            // chartsShown walks the whole screen, so a chart left visible behind the empty screen
            // fails here.
            assertFalse(chartsShown(screen));
            back();
        }
    }

    @Test
    public void foodFilterShowsTheChosenFoodTypeOrTheEmptyScreen() throws Exception {
        start();
        food(at(-1, 8, 0), at(-1, 8, 30), new Food(Food.FoodType.Breastfeed, null, 0, 30, 20, 10, Food.Breast.Right));
        food(at(-1, 12, 0), at(-1, 12, 0), new Food(Food.FoodType.Bottle, null, 120, 0, 0, 0, null));
        // The screen opens on breastfeeding: the breastfeed layout is shown and the bottle card is
        // hidden.
        View food = openStatistics(R.id.food_statistics_card);
        assertEquals("Breastfeeding", text(food, R.id.food_heading));
        assertTrue(food.findViewById(R.id.breastfeed_layout).isShown());
        assertFalse(food.findViewById(R.id.amount_bottle_card).isShown());

        tap(food.findViewById(R.id.button_bottle));
        assertEquals("Bottle", text(food, R.id.food_heading));
        assertTrue(food.findViewById(R.id.amount_bottle_card).isShown());
        assertFalse(food.findViewById(R.id.breastfeed_layout).isShown());

        // No solid food was inserted, so this filter leaves only the empty screen.
        tap(food.findViewById(R.id.button_solid));
        assertTrue(food.findViewById(R.id.empty_screen).isShown());
        assertFalse(food.findViewById(R.id.amount_bottle_card).isShown());

        tap(food.findViewById(R.id.button_all));
        assertTrue(food.findViewById(R.id.all_food_card).isShown());
        assertFalse(food.findViewById(R.id.empty_screen).isShown());
        // one row a day of the range; yesterday's holds both feedings
        List<String> table = visibleTexts(food.findViewById(R.id.recycler_view_all_food));
        // The table's texts go into the failure message, so a missing "30min" shows what the rows
        // held instead.
        assertTrue(table.toString(), table.contains("30min"));
    }

    @Test
    public void sleepAutoTimeframeCountsANightOnTheDayItEndsAndOffSplitsIt() throws Exception {
        start();
        // One night from 21:00 on day -2 to 06:00 on day -1, nine hours in all.
        sleep(at(-2, 21, 0), at(-1, 6, 0));
        View sleep = openStatistics(R.id.sleep_statistics_card);
        CheckBox auto = sleep.findViewById(R.id.adapt_timeframe_checkbox);
        assertTrue(auto.isChecked());
        BarData duration = data(sleep, R.id.bar_chart);
        // With the auto timeframe, the whole night counts on day -1, the day it ends: 0 on bar 4
        // and 9 on bar 5.
        assertEquals(0, bar(duration, 0, 4).getY(), 0);
        assertEquals(9, bar(duration, 0, 5).getY(), 0.001);

        // Tapping the row unchecks the box and stores the setting, which SharedPrefHelper then
        // reads back as off.
        tap(sleep.findViewById(R.id.adapt_timeframe));
        assertFalse(auto.isChecked());
        assertFalse(new SharedPrefHelper(app).isAutoSleepTimeframe());
        duration = data(sleep, R.id.bar_chart);
        // With the setting off, the night splits at midnight: 21:00 to 24:00 is 3 hours on day -2,
        // and 00:00 to 06:00 is 6 hours on day -1.
        assertEquals(3, bar(duration, 0, 4).getY(), 0.001);
        assertEquals(6, bar(duration, 0, 5).getY(), 0.001);
        assertArrayEquals(new float[]{2100, 300}, bar(data(sleep, R.id.bedtime_bar_chart), 0, 4).getYVals(), 0);
    }

    @Test
    public void freeUsersRangeChangeAndPagingBackOpenProAndAfterBuyingEachScreenKeepsItsRange() throws Exception {
        start();
        // The first of this month minus one day is the last day of the previous month, across a
        // year boundary too. The 10:00 hour keeps the diaper inside that day.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.DAY_OF_YEAR, -1);
        lastMonth.set(Calendar.HOUR_OF_DAY, 10);
        diaper(lastMonth.getTime(), Diaper.DiaperType.Wet);
        DateFormatter format = new DateFormatter(app);
        SharedPrefHelper prefs = new SharedPrefHelper(app);
        View diapers = openStatistics(R.id.diaper_statistics_card);
        String last7Days = format.getDayRange(at(-6, 0, 0), at(0, 0, 0));
        assertEquals(last7Days, text(diapers, R.id.statistics_date));
        // The default range ends today, so there is no later page to move to.
        assertFalse(diapers.findViewById(R.id.statistic_next).isEnabled());

        // For a free user, choosing the month range starts ProActivity for a result instead of
        // changing the range.
        chooseRange(R.id.month);
        Intent pro = proActivityOpened();
        tap(diapers.findViewById(R.id.statistic_prev));
        // Paging back is gated the same way. The date label and the stored range both stay on the
        // last 7 days.
        assertEquals(pro.getComponent(), proActivityOpened().getComponent());
        assertEquals(last7Days, text(diapers, R.id.statistics_date));
        assertEquals(StatisticsFilter.RangeType.LAST7DAYS, prefs.getStatisticsRangeDiaper());

        // After buying, the same choice takes effect. It is stored for diapers only, and potty
        // keeps its own range.
        buyPro(pro);
        chooseRange(R.id.month);
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        Calendar end = Calendar.getInstance();
        // The month range runs from the 1st to the month's actual last day, e.g. the 30th in a
        // 30-day month.
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
        String thisMonth = format.getDayRange(first.getTime(), end.getTime());
        assertEquals(thisMonth, text(diapers, R.id.statistics_date));
        assertEquals(StatisticsFilter.RangeType.MONTH, prefs.getStatisticsRangeDiaper());
        assertEquals(StatisticsFilter.RangeType.LAST7DAYS, prefs.getStatisticsRangePotty());

        tap(diapers.findViewById(R.id.statistic_prev));
        Calendar firstOfLast = (Calendar) lastMonth.clone();
        firstOfLast.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(format.getDayRange(firstOfLast.getTime(), lastMonth.getTime()), text(diapers, R.id.statistics_date));
        BarData wet = ((CombinedData) data(diapers, R.id.combined_chart)).getBarData();
        // Entries are indexed from 0 by day of month, so a diaper on the 31st is entry 30.
        assertEquals(1, bar(wet, 0, lastMonth.get(Calendar.DAY_OF_MONTH) - 1).getY(), 0);
        tap(diapers.findViewById(R.id.statistic_next));
        assertEquals(thisMonth, text(diapers, R.id.statistics_date));
        tap(diapers.findViewById(R.id.statistic_prev));
        Toolbar toolbar = diapers.findViewById(R.id.toolbar);
        // The today action returns from last month to the current one.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_today, 0));
        idleAndAnimate();
        assertEquals(thisMonth, text(diapers, R.id.statistics_date));
        back();

        // Potty still shows the last 7 days, and reopening diapers restores its stored month
        // range.
        View potty = openStatistics(R.id.potty_statistics_card);
        assertEquals(last7Days, text(potty, R.id.statistics_date));
        back();
        assertEquals(thisMonth, text(openStatistics(R.id.diaper_statistics_card), R.id.statistics_date));
    }

    @Test
    public void eachScreenOffersItsOwnRangesDayWeekAndAll() throws Exception {
        start();
        // The two growths are 50 days apart, so only the all range holds both. The temperature
        // readings are from yesterday and from today at 00:01.
        growth(at(-50, 10, 0), new Growth(50, 3.5f, 35));
        growth(at(-1, 10, 0), new Growth(55, 4.5f, 38));
        temperature(at(-1, 10, 0), 38.2f);
        temperature(at(0, 0, 1), 37.0f);
        DateFormatter format = new DateFormatter(app);

        View growth = openStatistics(R.id.growth_statistics_card);
        // The user is still free, so choosing week opens ProActivity. After that single purchase,
        // the temperature and diaper screens below change range without it.
        chooseRange(R.id.week);
        buyPro(proActivityOpened());
        // Growth offers no day range.
        assertFalse(rangeOffered(R.id.day));
        chooseRange(R.id.all);
        assertEquals("All time", text(growth, R.id.statistics_date));
        // All time has no earlier page. The size chart's set 0 holds both growth entries.
        assertFalse(growth.findViewById(R.id.statistic_prev).isEnabled());
        assertEquals(2, data(growth, R.id.growth_size_chart).getDataSetByIndex(0).getEntryCount());
        back();

        View temperature = openStatistics(R.id.temp_statistics_card);
        // Temperature offers the day range but not all.
        assertFalse(rangeOffered(R.id.all));
        chooseRange(R.id.day);
        assertEquals(format.getDay(new Date()), text(temperature, R.id.statistics_date));
        assertEquals("37.0°", text(temperature, R.id.temp_max));
        // Paging back one day reaches yesterday's 38.2 reading.
        tap(temperature.findViewById(R.id.statistic_prev));
        assertEquals("38.2°", text(temperature, R.id.temp_max));
        back();

        View diapers = openStatistics(R.id.diaper_statistics_card);
        assertFalse(rangeOffered(R.id.day) || rangeOffered(R.id.all));
        chooseRange(R.id.week);
        Calendar first = Calendar.getInstance();
        // The expected week starts on the locale's first day of the week and spans seven days.
        first.set(Calendar.DAY_OF_WEEK, first.getFirstDayOfWeek());
        Calendar last = (Calendar) first.clone();
        last.add(Calendar.DAY_OF_YEAR, 6);
        assertEquals(format.getDayRange(first.getTime(), last.getTime()), text(diapers, R.id.statistics_date));
        // Each screen keeps its own stored range: week for diapers, all for growth and day for
        // temperature.
        assertEquals(StatisticsFilter.RangeType.WEEK, new SharedPrefHelper(app).getStatisticsRangeDiaper());
        assertEquals(StatisticsFilter.RangeType.ALL, new SharedPrefHelper(app).getStatisticsRangeGrowth());
        assertEquals(StatisticsFilter.RangeType.DAY, new SharedPrefHelper(app).getStatisticsRangeTemperature());
    }

    @Test
    public void sharingAChartWritesItsImageWithCaptionToTheCacheAndOffersIt() throws Exception {
        start();
        diaper(at(-1, 9, 0), Diaper.DiaperType.Wet);
        sleep(at(-1, 13, 0), at(-1, 14, 30));
        // Both shares write to this one cache file. Each iteration therefore reads the image that
        // its own share just wrote.
        File image = new File(app.getCacheDir(), "chart_images/BabyTracker.jpg");
        // Each row holds a card to open, its share button, and the chart whose width the image
        // must match.
        int[][] shares = {{R.id.diaper_statistics_card, R.id.share_diaper_chart, R.id.combined_chart},
                {R.id.sleep_statistics_card, R.id.share_bedtime_chart, R.id.bedtime_bar_chart}};
        for (int[] share : shares) {
            View screen = openStatistics(share[0]);
            View chart = screen.findViewById(share[2]);
            tap(screen.findViewById(share[1]));
            // The share starts a chooser that wraps an ACTION_SEND of a JPEG. Its stream is a
            // content URI for the cache file.
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/jpeg", send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content://com.my.baby.tracker/chart_images/BabyTracker.jpg", uri.toString());
            Bitmap written = android.graphics.BitmapFactory.decodeFile(image.getPath());
            // the chart, and the caption in a band below it
            assertEquals(chart.getWidth(), written.getWidth());
            assertTrue(written.getHeight() > chart.getHeight());
            back();
        }
    }

    private void start() throws Exception {
        // Registration comes before startApp. The active child's id is read from the repository so
        // the insert helpers can file activities under it. The app must land on MainActivity for
        // the navigation helpers to work.
        registerWithChild("Mia", at(-60, 0, 0));
        childId = value(ChildRepository.getInstance(app).getActiveChild()).getID();
        activity = startApp();
        assertTrue(activity instanceof MainActivity);
    }

    private int addChild(String name) {
        // The insert callback can only write into an effectively final holder, hence the
        // one-element array. idle() lets the callback run before the id is returned. The lambda's
        // childId is its own parameter, not the field.
        int[] id = new int[1];
        ChildRepository.getInstance(app).insert(new Child(name, at(-90, 0, 0), null, false, true, null), true,
                childId -> id[0] = childId);
        idle();
        return id[0];
    }

    private void chooseRange(int range) {
        // Tapping the date label opens the range sheet, which is then found by its fragment tag.
        // tap() fails if the chosen option is hidden.
        tap(fragmentView().findViewById(R.id.statistics_date));
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("statistics_range_bottom_sheet");
        tap(sheet.requireView().findViewById(range));
    }

    /** Whether the range sheet offers this range (the sheet is closed again). */
    private boolean rangeOffered(int range) {
        tap(fragmentView().findViewById(R.id.statistics_date));
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("statistics_range_bottom_sheet");
        // isShown is false for an option the sheet hides on this screen. The sheet is dismissed
        // and idled so the next chooseRange opens a fresh one.
        boolean offered = sheet.requireView().findViewById(range).isShown();
        sheet.dismiss();
        idleAndAnimate();
        return offered;
    }

    private Intent proActivityOpened() {
        // Takes the next activity started for a result, removing it from the shadow's queue, and
        // checks that it targets ProActivity. The intent is returned for buyPro.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ProActivity.class.getName(), started.intent.getComponent().getClassName());
        return started.intent;
    }

    /** The user buys pro in the ProActivity the app opened, and comes back. */
    private void buyPro(Intent pro) throws Exception {
        // The purchase is registered before ProActivity launches, so the upgrade tap can use it.
        // waitFor then polls until PremiumRepository reports premium.
        BillingStandIn.setPurchase("pro_first", BillingClient.ProductType.INAPP, "token-statistics");
        android.app.Activity proScreen = launch(pro);
        tap(proScreen.findViewById(R.id.upgrade_button));
        waitFor(() -> Boolean.TRUE.equals(PremiumRepository.getInstance(app).isPremium().getValue()));
        assertTrue(proScreen.isFinishing());
        // The result goes to MainActivity under the same intent it started, since ShadowActivity
        // matches results to that intent.
        shadowOf(activity).receiveResult(pro, android.app.Activity.RESULT_OK, null);
        idleAndAnimate();
    }

    private User user() {
        SharedPrefHelper prefs = new SharedPrefHelper(app);
        // Each activity is stamped with the user stored in prefs.
        return new User(prefs.getUserId(), prefs.getUserName());
    }

    private void insert(Activity activity) {
        // idle() lets the write finish before the next insert or screen query reads the database.
        ActivityRepository.getInstance(app).insert(activity);
        idle();
    }

    private void diaper(Date at, Diaper.DiaperType type) {
        insert(new Activity(childId, at, null, Activity.ActivityType.Diaper, new Diaper(type), user()));
    }

    private void potty(Date at, Potty.PottyType type) {
        insert(new Activity(childId, at, null, Activity.ActivityType.Potty, new Potty(type), user()));
    }

    private void food(Date from, Date to, Food food) {
        // Food and sleep use the constructor that takes an end time. The other helpers pass only a
        // start.
        insert(new Activity(childId, from, to, null, Activity.ActivityType.Food, food, user()));
    }

    private void sleep(Date from, Date to) {
        insert(new Activity(childId, from, to, null, Activity.ActivityType.Sleep, user()));
    }

    private void growth(Date at, Growth growth) {
        insert(new Activity(childId, at, null, Activity.ActivityType.Growth, growth, user()));
    }

    private void temperature(Date at, float value) {
        insert(new Activity(childId, at, null, Activity.ActivityType.Temperature, new Temperature(value), user()));
    }

    /** From the statistics tab, taps the card of one screen. */
    private View openStatistics(int card) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_statistics);
        idleAndAnimate();
        // The statistics tab is selected every time, so this also works after back() has returned
        // to the tab. The view returned belongs to the card's destination.
        tap(fragmentView().findViewById(card));
        return fragmentView();
    }

    private void back() {
        activity.onBackPressed();
        idleAndAnimate();
    }

    private View fragmentView() {
        Fragment host = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The nav host's primary navigation fragment is its current destination, so this view
        // changes after each navigation.
        return host.getChildFragmentManager().getPrimaryNavigationFragment().getView();
    }

    /** Idles, and lets the screens' fade animations run to their end. */
    private static void idleAndAnimate() {
        idle();
        // Advancing the main looper by 500 ms runs the fades. The second idle() runs any work they
        // post when they end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        idle();
    }

    private static void tap(View view) {
        // Checking visibility first makes a hidden button fail the test instead of being clicked
        // silently.
        assertTrue("not on screen", view.isShown());
        view.performClick();
        idleAndAnimate();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The data a chart on screen was given. */
    @SuppressWarnings("unchecked")
    private static <T extends ChartData<?>> T data(View screen, int id) {
        Chart<?> chart = screen.findViewById(id);
        assertTrue("chart not on screen", chart.isShown());
        // This is an unchecked cast. A chart holding another data type throws ClassCastException
        // where the caller assigns the result.
        return (T) chart.getData();
    }

    private static BarEntry bar(ChartData<?> data, int set, int index) {
        // set picks the series and index picks the entry, which in these tests is one per day of
        // the range.
        return (BarEntry) data.getDataSetByIndex(set).getEntryForIndex(index);
    }

    private static boolean chartsShown(View view) {
        // A chart is not searched further; its own visibility decides the result.
        if (view instanceof Chart) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first, and the first shown chart ends it.
                if (chartsShown(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

}
