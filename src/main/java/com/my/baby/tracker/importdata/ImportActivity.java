/*
 * Turns the fields encoded in a shared uri into an Activity, shows it in a details layout, and
 * stores a new copy for the active child when the import button is pressed. onCreate parses the
 * uri once into mUri. createActivity reads it through UriGenerator on each call: first with child
 * id 0, only to fill the preview, then with the real child id on a background thread. setupView
 * hides every row in DETAIL_ROWS, then reveals through show only the rows that fit the activity's
 * type.
 */
package com.my.baby.tracker.importdata;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.my.baby.tracker.R;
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
import com.my.baby.tracker.ui.elements.TextListEntryItem;
import com.my.baby.tracker.utilities.DateFormatter;
import com.my.baby.tracker.utilities.DurationLocalized;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.TimeFormatterLocalized;
import com.my.baby.tracker.utilities.units.converter.LiquidFactory;
import com.my.baby.tracker.utilities.units.converter.SizeFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;
import com.my.baby.tracker.utilities.uri.UriGenerator;

import java.util.Date;

/**
 * Shows an activity shared as a link (extra "uri", see UriGenerator) and adds it to the active child.
 */
public class ImportActivity extends AppCompatActivity {

    /**
     * Every optional detail row. setupView hides all of them first so only the rows of the shown
     * type become visible.
     */
    private static final int[] DETAIL_ROWS = {
            R.id.details_time, R.id.details_temperature, R.id.diaper_details_type, R.id.potty_details_type,
            R.id.food_details_amount_bottle, R.id.food_details_amount_solid, R.id.food_details_left,
            R.id.food_details_right, R.id.food_details_name, R.id.growth_details_size,
            R.id.growth_details_weight, R.id.growth_details_head, R.id.sleep_details_duration,
            R.id.sleep_details_fell_asleep, R.id.sleep_details_woke_up};

    /**
     * Set once in onCreate and read by every createActivity call.
     */
    private Uri mUri;
    private DateFormatter mDateFormatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import);

        mUri = Uri.parse(getIntent().getStringExtra("uri"));
        mDateFormatter = new DateFormatter(this);

        Toolbar toolbar = findViewById(R.id.import_toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());

        // Child id 0 is only for the preview. This Activity is never stored.
        setupView(createActivity(0));

        findViewById(R.id.import_button).setOnClickListener(v -> importActivity());
    }

    /**
     * The direct child lookup and the insert run on a new thread, off the main thread. If no child
     * is active, nothing is inserted.
     */
    private void importActivity() {
        new Thread(() -> {
            Child child = ChildRepository.getInstance(getApplication()).getActiveChildDirect();
            if (child != null) {
                ActivityRepository.getInstance(getApplication()).insert(createActivity(child.getID()));
            }
        }).start();
        // finish() runs at once and does not wait for the thread. The insert still completes after
        // the screen closes.
        finish();
    }

    /**
     * Builds a new Activity on each call. The user is taken from this device's preferences, not
     * from the uri, so the person importing is recorded as its author.
     */
    private Activity createActivity(int childId) {
        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper(getApplication());
        User user = new User(sharedPrefHelper.getUserId(), sharedPrefHelper.getUserName());
        Date timestamp = UriGenerator.getTimestamp(mUri);
        Date timestampStop = UriGenerator.getTimestampStop(mUri);
        String note = UriGenerator.getNote(mUri);
        Activity.ActivityType type = UriGenerator.getActivityType(mUri);

        // Diaper, Potty, Growth and Temperature entries are built without the stop timestamp. Food
        // and every other type keep it.
        switch (type) {
            case Diaper:
                return new Activity(childId, timestamp, note, type,
                        new Diaper(UriGenerator.getDiaperType(mUri)), user);
            case Potty:
                return new Activity(childId, timestamp, note, type,
                        new Potty(UriGenerator.getPottyType(mUri)), user);
            case Growth:
                return new Activity(childId, timestamp, note, type,
                        new Growth(UriGenerator.getSize(mUri), UriGenerator.getWeight(mUri), UriGenerator.getHead(mUri)), user);
            case Temperature:
                return new Activity(childId, timestamp, note, type,
                        new Temperature(UriGenerator.getTempValue(mUri)), user);
            case Food:
                Food food = new Food(UriGenerator.getFoodType(mUri), UriGenerator.getFoodName(mUri),
                        UriGenerator.getFoodAmount(mUri), UriGenerator.getDurTotal(mUri),
                        UriGenerator.getDurLeft(mUri), UriGenerator.getDurRight(mUri), UriGenerator.getLastBreast(mUri));
                // Only a breastfeed with no stop time was still running when it was shared. Its
                // timer state is then copied so the feed can continue. Finished feeds skip these
                // fields.
                if (food.mFoodType == Food.FoodType.Breastfeed && timestampStop == null) {
                    // still running when shared
                    food.mRunningBreast = UriGenerator.getRunningBreast(mUri);
                    food.mLeftBaseTime = UriGenerator.getBaseLeft(mUri);
                    food.mRightBaseTime = UriGenerator.getBaseRight(mUri);
                    food.mLeftStopTime = UriGenerator.getStopLeft(mUri);
                    food.mRightStopTime = UriGenerator.getStopRight(mUri);
                }
                // Food keeps the stop timestamp, which may be null for a running feed.
                return new Activity(childId, timestamp, timestampStop, note, type, food, user);
            default:
                // Any other type, such as Sleep, carries only its timestamps and note.
                return new Activity(childId, timestamp, timestampStop, note, type, user);
        }
    }

    /**
     * Fills the details screen from the activity. Each type reveals only its own rows through
     * show.
     */
    private void setupView(Activity activity) {
        for (int id : DETAIL_ROWS) {
            findViewById(id).setVisibility(View.GONE);
        }

        TextView title = findViewById(R.id.details_view_title);
        // The type's title. setupFoodContent replaces it for food.
        title.setText(activity.mActivityType.getStringResource());

        ((TextView) findViewById(R.id.sleep_details_date)).setText(mDateFormatter.getDateWithWeekday(activity.mTimestamp));
        ((TextView) findViewById(R.id.sleep_details_note)).setText(activity.hasNote() ? activity.mNote : getString(R.string.no_notes));

        // Sleep shows its start in the fell-asleep row instead of the plain time row.
        if (activity.mActivityType != Activity.ActivityType.Sleep) {
            show(R.id.details_time, mDateFormatter.getTime(activity.mTimestamp));
        }

        switch (activity.mActivityType) {
            case Sleep:
                show(R.id.sleep_details_fell_asleep, mDateFormatter.getTime(activity.mTimestamp));
                // A missing stop time means the sleep was still going: the sleeping text replaces
                // the wake time and no duration is shown.
                if (activity.mTimestampStop != null) {
                    show(R.id.sleep_details_woke_up, mDateFormatter.getTime(activity.mTimestampStop));
                    show(R.id.sleep_details_duration, new DurationLocalized(this)
                            .getDurationHoursMinutes(activity.mTimestamp, activity.mTimestampStop));
                } else {
                    show(R.id.sleep_details_woke_up, getString(R.string.sleep_sleeping));
                }
                break;
            case Diaper:
                TextListEntryItem diaperType = show(R.id.diaper_details_type,
                        getString(activity.mDiaper.mDiaperType.getStringResource()));
                diaperType.setIcon(activity.mDiaper.mDiaperType.getIconResource());
                break;
            case Potty:
                TextListEntryItem pottyType = show(R.id.potty_details_type,
                        getString(activity.mPotty.mPottyType.getStringResource()));
                pottyType.setIcon(activity.mPotty.mPottyType.getIconResource());
                break;
            case Food:
                setupFoodContent(activity.mFood);
                break;
            case Growth:
                SizeFactory sizeFactory = new SizeFactory(getApplication());
                // Each measurement shows only when it is above 0, so a growth entry with just a
                // weight shows one row.
                if (activity.mGrowth.mSize > 0) {
                    show(R.id.growth_details_size, sizeFactory.getString(activity.mGrowth.mSize));
                }
                if (activity.mGrowth.mWeight > 0) {
                    // Weight uses getStringBig, while solid food amounts use getStringSmall.
                    show(R.id.growth_details_weight, new WeightFactory(getApplication()).getStringBig(activity.mGrowth.mWeight));
                }
                if (activity.mGrowth.mHead > 0) {
                    show(R.id.growth_details_head, sizeFactory.getString(activity.mGrowth.mHead));
                }
                break;
            case Temperature:
                // Shown as Float.toString gives it, for example 37.5f as "37.5", with no unit
                // added.
                show(R.id.details_temperature, Float.toString(activity.mTemperature.mTemperature));
                break;
        }
    }

    /**
     * Sets the food title and rows by food type. The breastfeed durations are stored in minutes
     * and formatted as durations.
     */
    private void setupFoodContent(Food food) {
        TextView title = findViewById(R.id.details_view_title);
        if (food.mFoodType == Food.FoodType.Breastfeed) {
            title.setText(R.string.food_breastfeed);
            TimeFormatterLocalized timeFormatter = new TimeFormatterLocalized(this);
            // The total reuses the sleep duration row.
            show(R.id.sleep_details_duration, timeFormatter.getDurationFromMinutes(food.mFoodDurationTotal));
            show(R.id.food_details_left, timeFormatter.getDurationFromMinutes(food.mFoodDurationLeft));
            show(R.id.food_details_right, timeFormatter.getDurationFromMinutes(food.mFoodDurationRight));
        } else if (food.mFoodType == Food.FoodType.Bottle) {
            title.setText(R.string.food_bottle);
            show(R.id.food_details_amount_bottle, new LiquidFactory(getApplication()).getString(food.mFoodAmount));
        } else {
            title.setText(R.string.food_solid);
            show(R.id.food_details_amount_solid, new WeightFactory(getApplication()).getStringSmall(food.mFoodAmount));
            // The name row appears only for a non-null, non-empty name.
            if (food.mFoodName != null && !food.mFoodName.equals("")) {
                show(R.id.food_details_name, food.mFoodName);
            }
        }
    }

    /**
     * Makes a row visible, sets its subtext and returns it, so callers can add an icon as the
     * diaper and potty cases do.
     */
    private TextListEntryItem show(int id, String text) {
        TextListEntryItem item = findViewById(id);
        item.setVisibility(View.VISIBLE);
        item.setSubText(text);
        return item;
    }
}
