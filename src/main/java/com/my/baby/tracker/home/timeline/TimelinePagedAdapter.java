/*
 * Renders a paged timeline of logged baby activities (sleep, food, diaper, potty, growth,
 * temperature) as list rows. Each row gets a time-based main line, a type-specific detail line, an
 * icon with a matching tint and background, a note indicator, and a day header when the day
 * changes from the row above. Formatters and unit converters are built from the parent's context
 * when a holder is created, and binding then uses them. Row taps, the overflow button and the
 * upgrade button are passed to a registered listener. For non-premium users, the last loaded row
 * also shows an upgrade prompt.
 */
package com.my.baby.tracker.home.timeline;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.activities.Growth;
import com.my.baby.tracker.utilities.DateFormatter;
import com.my.baby.tracker.utilities.DurationLocalized;
import com.my.baby.tracker.utilities.TimeFormatterLocalized;
import com.my.baby.tracker.utilities.units.converter.LiquidFactory;
import com.my.baby.tracker.utilities.units.converter.SizeFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimelinePagedAdapter extends PagedListAdapter<Activity, TimelinePagedAdapter.ViewHolder> {

    /**
     * Two rows count as the same item when their activity IDs match, so an edited activity is
     * animated in place rather than removed and re-inserted. Whether the row is redrawn depends on
     * Activity.equals.
     */
    private static final DiffUtil.ItemCallback<Activity> DIFF_CALLBACK = new DiffUtil.ItemCallback<Activity>() {
        @Override
        public boolean areItemsTheSame(@NonNull Activity oldItem, @NonNull Activity newItem) {
            return oldItem.mActivityID == newItem.mActivityID;
        }

        @Override
        public boolean areContentsTheSame(@NonNull Activity oldItem, @NonNull Activity newItem) {
            return oldItem.equals(newItem);
        }
    };

    private final DateFormatter mDateFormatter = new DateFormatter();
    /**
     * Assigned in onCreateViewHolder rather than the constructor because the adapter is built
     * without a context. The formatter and factory fields below are set at the same point. Binding
     * only happens on a holder that was created first, so they are set by the time
     * onBindViewHolder reads them.
     */
    private Context context;
    /**
     * Controls whether sleep, diaper and potty main texts append their type label. With the ALL
     * filter, mixed rows need the label; a single-type timeline leaves it out.
     */
    private final TimelineFragment.TIMELINE_FILTER mFilter;
    private TimeFormatterLocalized mTimeFormatter;
    private DurationLocalized mDuration;
    private Resources mResources;
    private WeightFactory mWeightFactory;
    private LiquidFactory mLiquidFactory;
    private SizeFactory mSizeFactory;
    /**
     * Fixed at construction, so a change in premium status only takes effect when a new adapter is
     * built.
     */
    private final boolean mIsPro;


    /**
     * May stay null; every click handler checks it before forwarding, so clicks are simply ignored
     * without a listener.
     */
    private TimelinePagedAdapter.ListFragmentInteractionListener mListener;

    /**
     * The filter and premium flag are stored once here. Everything that needs a Context is created
     * later, in onCreateViewHolder.
     */
    public TimelinePagedAdapter(TimelineFragment.TIMELINE_FILTER mFilter, boolean isPro) {
        super(DIFF_CALLBACK);
        this.mFilter = mFilter;
        this.mIsPro = isPro;
    }

    @NonNull
    @Override
    public TimelinePagedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_timeline, parent, false);
        // Rebuilt for every new holder; all holders share one parent, so the values stay
        // equivalent.
        context = parent.getContext();
        mTimeFormatter = new TimeFormatterLocalized(context);
        mDuration = new DurationLocalized(context);
        mResources = context.getResources();
        mWeightFactory = new WeightFactory(context);
        mSizeFactory = new SizeFactory(context);
        mLiquidFactory = new LiquidFactory(context);
        return new TimelinePagedAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Activity itemActivity = getItem(position);

        // The click lambdas read holder.mItem when clicked, not the item captured at bind time. A
        // recycled holder therefore always reports the activity it currently shows.
        holder.mItem = itemActivity;

        holder.mMainText.setText(getMainText(itemActivity));
        holder.mSubText.setText(getSubText(itemActivity));

        holder.mHasNote.setVisibility(hasNote(itemActivity) ? View.VISIBLE : View.GONE);
        holder.mIcon.setImageResource(getDrawable(itemActivity));
        // getColor returns a color resource id, so it is resolved to an actual color value here
        // before being applied as the icon tint.
        holder.mIcon.setColorFilter(ContextCompat.getColor(context, getColor(itemActivity)));
        holder.mIcon.setBackgroundResource(getBackground(itemActivity));

        setDayCaption(position, holder);

        holder.mView.setOnClickListener(view -> {
            if (null != mListener) {
                mListener.onListFragmentInteraction(holder.mItem);
            }
        });
        holder.mMoreButton.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onListFragmentMoreButton(holder.mItem);
            }
        });

        // Only the final position of the currently loaded list gets the upgrade overlay. Every
        // other row explicitly hides it, which is needed because recycled holders would otherwise
        // keep the overlay from an earlier bind.
        if (!mIsPro && position == getItemCount() - 1) {
            holder.showProRestricted(true);
            holder.mProRestricted.findViewById(R.id.upgrade_button).setOnClickListener(view -> {
                if (null != mListener) mListener.onProRequested();
            });
        } else
            holder.showProRestricted(false);
    }

    /**
     * Food uses accent, diaper and potty share blue, temperature red, growth green; sleep and any
     * other type use the primary circle. These mirror the tint choices in getColor.
     */
    private int getBackground(Activity activity) {
        switch (activity.mActivityType) {
            case Food:
                return R.drawable.shortcut_circle_accent;
            case Diaper:
            case Potty:
                return R.drawable.shortcut_circle_blue;
            case Temperature:
                return R.drawable.shortcut_circle_red;
            case Growth:
                return R.drawable.shortcut_circle_green;
            case Sleep:
            default:
                return R.drawable.shortcut_circle_primary;
        }
    }

    /**
     * Returns a color resource id using the same type-to-color grouping as getBackground, so the
     * icon tint matches its circle.
     */
    private int getColor(Activity activity) {
        switch (activity.mActivityType) {
            case Food:
                return R.color.shortcut_icon_tint_accent;
            case Diaper:
            case Potty:
                return R.color.shortcut_icon_tint_blue;
            case Temperature:
                return R.color.shortcut_icon_tint_red;
            case Growth:
                return R.color.shortcut_icon_tint_green;
            case Sleep:
            default:
                return R.color.shortcut_icon_tint_primary;
        }
    }

    /**
     * Food and diaper icons depend on their subtype; potty takes its icon from its potty type; the
     * other types have a fixed icon, and unknown types get the pacifier.
     */
    private int getDrawable(Activity activity) {
        switch (activity.mActivityType) {
            case Food:
                if (activity.mFood.mFoodType == Food.FoodType.Bottle)
                    return R.drawable.ic_baby_bottle_outline;
                else if (activity.mFood.mFoodType == Food.FoodType.Breastfeed)
                    return R.drawable.ic_mother_nurse;
                else
                    return R.drawable.ic_food_apple_outline;
            // A diaper with no diaper record or no type gets the close icon instead of failing on
            // the type check.
            case Diaper:
                if (activity.mDiaper == null || activity.mDiaper.mDiaperType == null)
                    return R.drawable.ic_round_close_24;
                else if (activity.mDiaper.mDiaperType == Diaper.DiaperType.Wet)
                    return R.drawable.ic_wet_24dp;
                else if (activity.mDiaper.mDiaperType == Diaper.DiaperType.Dirty)
                    return R.drawable.stuhl;
                else if (activity.mDiaper.mDiaperType == Diaper.DiaperType.WetAndDirty)
                    return R.drawable.nass_stuhl;
                else
                    return R.drawable.ic_filter_vintage_black_24dp;
            case Growth:
                return R.drawable.ic_straighten_black_24dp;
            case Potty:
                return activity.mPotty.mPottyType.getIconResource();
            case Sleep:
                return R.drawable.ic_bedtime_24px;
            case Temperature:
                return R.drawable.ic_round_device_thermostat_24;
            default:
                return R.drawable.ic_pacifier;
        }
    }

    /**
     * A note counts only if it is non-null and not empty.
     */
    private boolean hasNote(Activity activity) {
        return (activity.mNote != null && !activity.mNote.equals(""));
    }

    /**
     * Shows the date header on the first row, and on any row whose day differs from the row
     * directly above it. So a run of activities on one day shares a single header.
     */
    private void setDayCaption(final int position, final ViewHolder holder) {
        Activity curActivity = getItem(position);
        Activity preActivity;

        if (position == 0) {
            preActivity = null;
        } else {
            preActivity = getItem(position - 1);
        }

        // Position 0 has no predecessor and so always shows the caption with its own day.
        if (preActivity != null && isSameDay(preActivity, curActivity)) {
            holder.showDateCaption(false);
        } else {
            holder.showDateCaption(true);
            holder.mDateCaptionView.setText(mDateFormatter.getDateWithWeekdayLong(getDay(curActivity)));
        }
    }

    /**
     * Days are compared by formatting both dates as year-month-day strings in the default time
     * zone, which ignores the time of day. For example, 23:50 and 00:10 on the next day give
     * different strings, so the later row starts a new day group.
     */
    private boolean isSameDay(Activity activity1, Activity activity2) {
        Date date1 = getDay(activity1);
        Date date2 = getDay(activity2);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String strDate1 = simpleDateFormat.format(date2);
        String strDate2 = simpleDateFormat.format(date1);
        return strDate1.equals(strDate2);
    }

    public void setListener(TimelinePagedAdapter.ListFragmentInteractionListener listener) {
        this.mListener = listener;
    }

    /**
     * Finds every child view once at creation, so binding does not repeat the lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mMainText;
        final TextView mSubText;
        final ImageView mIcon;
        final TextView mDateCaptionView;
        final ImageView mHasNote;
        final ImageButton mMoreButton;
        final View mProRestricted;
        /**
         * The activity currently bound to this holder; replaced on every bind and read by the
         * click handlers.
         */
        Activity mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mMainText = view.findViewById(R.id.item_overline);
            mSubText = view.findViewById(R.id.item_subtext);
            mIcon = view.findViewById(R.id.timeline_image);
            mDateCaptionView = view.findViewById(R.id.item_caption);
            mHasNote = view.findViewById(R.id.has_note);
            mMoreButton = view.findViewById(R.id.list_date__more_button);
            mProRestricted = view.findViewById(R.id.pro_restricted);
        }

        void showDateCaption(boolean show) {
            mDateCaptionView.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        void showProRestricted(boolean show) {mProRestricted.setVisibility(show ? View.VISIBLE : View.GONE);}
    }

    /**
     * Implemented by the host screen to handle a row tap, the row's more button, and the upgrade
     * button on the restricted last row.
     */
    public interface ListFragmentInteractionListener {
        void onListFragmentInteraction(Activity activity);

        void onListFragmentMoreButton(Activity activity);

        void onProRequested();
    }

    /**
     * Builds the first line of a row, usually the start time plus a type label. Sleep shows a
     * start–stop range once finished, or a "sleeping" string while ongoing. Unknown types give an
     * empty string.
     */
    private String getMainText(Activity activity) {
        switch (activity.mActivityType) {
            case Sleep:
                StringBuilder sleepStringBuilder = new StringBuilder();
                if (activity.mTimestampStop != null) {
                    Date sleepStart = activity.mTimestamp;
                    Date sleepEnd = activity.mTimestampStop;
                    sleepStringBuilder.append(mDateFormatter.getTime(sleepStart));
                    sleepStringBuilder.append(" - ");
                    sleepStringBuilder.append(mDateFormatter.getTime(sleepEnd));
                    // The sleep label is added only for a finished sleep and only on the ALL
                    // timeline; an ongoing sleep shows just the sleeping text.
                    if (mFilter == TimelineFragment.TIMELINE_FILTER.ALL) {
                        sleepStringBuilder.append(" • ");
                        sleepStringBuilder.append(mResources.getString(R.string.sleep));
                    }
                } else {
                    sleepStringBuilder.append(mResources.getString(R.string.sleep_sleeping));
                }
                return sleepStringBuilder.toString();
            case Diaper:
                StringBuilder diaperStringBuilder = new StringBuilder();
                diaperStringBuilder.append(mDateFormatter.getTime(activity.mTimestamp));
                if (mFilter == TimelineFragment.TIMELINE_FILTER.ALL) {
                    diaperStringBuilder.append(" • ");
                    diaperStringBuilder.append(mResources.getString(R.string.diaper));
                }
                return diaperStringBuilder.toString();
            case Potty:
                StringBuilder pottyStringBuilder = new StringBuilder();
                pottyStringBuilder.append(mDateFormatter.getTime(activity.mTimestamp));
                if (mFilter == TimelineFragment.TIMELINE_FILTER.ALL) {
                    pottyStringBuilder.append(" • ");
                    pottyStringBuilder.append(mResources.getString(R.string.potty));
                }
                return pottyStringBuilder.toString();
            // Growth and temperature always include their label, whatever the filter.
            case Growth:
                String growthString =
                        mDateFormatter.getTime(activity.mTimestamp)
                                + " • "
                                + mResources.getString(R.string.growth);
                return growthString;
            case Food:
                return getFoodMainText(activity);
            case Temperature:
                String temperatureString =
                        mDateFormatter.getTime(activity.mTimestamp)
                                + " • "
                                + mResources.getString(R.string.temperature);
                return temperatureString;
            default:
                return "";
        }
    }

    /**
     * Builds the second line of a row from the type-specific record: a duration, a type string,
     * measurements, a food amount or a temperature.
     */
    private String getSubText(Activity activity) {
        StringBuilder stringBuilder = new StringBuilder();
        switch (activity.mActivityType) {
            case Sleep:
                // A finished sleep shows start-to-stop duration. An ongoing one measures up to the
                // current time at bind, so the shown duration changes only when the row is bound
                // again.
                if (activity.mTimestampStop != null) {
                    stringBuilder.append(
                            mDuration.getDurationHoursMinutes(activity.mTimestamp, activity.mTimestampStop));
                } else
                    stringBuilder.append(
                            mDuration.getDurationHoursMinutes(activity.mTimestamp, new Date()));
                return stringBuilder.toString();
            case Diaper:
                // A missing diaper record or diaper type throws a NullPointerException here. It is
                // reported to Crashlytics and replaced by the no-type string, so the row still
                // renders.
                try {
                    stringBuilder.append(mResources.getString(activity.mDiaper.mDiaperType.getStringResource()));
                } catch (NullPointerException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    stringBuilder.append(mResources.getString(R.string.diaper_no_type));
                }
                return stringBuilder.toString();
            case Potty:
                stringBuilder.append(mResources.getString(activity.mPotty.mPottyType.getStringResource()));
                return stringBuilder.toString();
            case Growth:
                return getGrowthSubtext(activity);
            case Food:
                return getFoodSubtext(activity);
            case Temperature:
                // The raw float is shown as given by Float.toString, without unit conversion or
                // localisation; for example 37.5f becomes "37.5".
                stringBuilder.append(Float.toString(activity.mTemperature.mTemperature));
                return stringBuilder.toString();
            default:
                return "";
        }
    }

    /**
     * Joins the non-zero growth values in the order size, weight, head, with " • " only between
     * values that are present. For example, size 50 and head 35 with weight 0 gives the size
     * string, the separator, then the head string. All zero gives an empty string.
     */
    private String getGrowthSubtext(Activity activity) {
        Growth growth = activity.mGrowth;
        StringBuilder growthStringBuilder = new StringBuilder();
        if (growth.mSize > 0) {
            growthStringBuilder.append(mSizeFactory.getString(growth.mSize));
        }
        if (growth.mWeight > 0) {
            // The separator goes before weight only if a size was written first.
            if (growth.mSize > 0) growthStringBuilder.append(" • ");
            growthStringBuilder.append(mWeightFactory.getStringBig(growth.mWeight));
        }
        if (growth.mHead > 0) {
            // Head needs a separator if either earlier value was written.
            if (growth.mWeight > 0 || growth.mSize > 0) growthStringBuilder.append(" • ");
            growthStringBuilder.append(mSizeFactory.getString(growth.mHead));
        }
        return growthStringBuilder.toString();
    }

    /**
     * Breastfeeding uses durations per side, or elapsed time while still ongoing. Solid food shows
     * an optional name followed by a small weight. Any other food type is treated as a liquid
     * amount.
     */
    private String getFoodSubtext(Activity activity) {
        Food food = activity.mFood;
        StringBuilder foodStringBuilder = new StringBuilder();
        if (food.mFoodType == Food.FoodType.Breastfeed) {
            if (activity.mTimestampStop != null) {
                // With both sides used, both are listed left then right, and the side stored as
                // last breast is marked. For example, 10 left and 5 right with last Right gives
                // "10… left • 5… right (last)".
                if (food.mFoodDurationLeft > 0 && food.mFoodDurationRight > 0) {
                    FirebaseCrashlytics.getInstance()
                            .log("TimelineRecyclerViewAdapter - foodSubtext: " + food.mLastBreast);
                    foodStringBuilder.append(mTimeFormatter.getDurationFromMinutes(food.mFoodDurationLeft));
                    foodStringBuilder.append(" ");
                    foodStringBuilder.append(mResources.getString(R.string.food_breast_left));
                    if (food.mLastBreast == Food.Breast.Left) {
                        foodStringBuilder.append(" (");
                        foodStringBuilder.append(mResources.getString(R.string.food_last_breast));
                        foodStringBuilder.append(")");
                    }
                    foodStringBuilder.append(" • ");
                    foodStringBuilder.append(mTimeFormatter.getDurationFromMinutes(food.mFoodDurationRight));
                    foodStringBuilder.append(" ");
                    foodStringBuilder.append(mResources.getString(R.string.food_breast_right));
                    if (food.mLastBreast == Food.Breast.Right) {
                        foodStringBuilder.append(" (");
                        foodStringBuilder.append(mResources.getString(R.string.food_last_breast));
                        foodStringBuilder.append(")");
                    }
                } else if (food.mFoodDurationLeft > 0) {
                    foodStringBuilder.append(mTimeFormatter.getDurationFromMinutes(food.mFoodDurationLeft));
                    foodStringBuilder.append(" ");
                    foodStringBuilder.append(mResources.getString(R.string.food_breast_left));
                } else {
                    // Reached when the left side is zero, including when both sides are zero, in
                    // which case a zero right-side duration is shown.
                    foodStringBuilder.append(mTimeFormatter.getDurationFromMinutes(food.mFoodDurationRight));
                    foodStringBuilder.append(" ");
                    foodStringBuilder.append(mResources.getString(R.string.food_breast_right));
                }
            } else {
                // An ongoing feed shows time elapsed from its start until now.
                foodStringBuilder.append(mDuration.getDurationHoursMinutes(activity.mTimestamp, new Date()));
            }
        } else if (food.mFoodType == Food.FoodType.Complementary) {
            // The name and its separator are added only for a non-empty name, so a nameless solid
            // shows just the amount.
            if (food.mFoodName != null && !food.mFoodName.equals("")) {
                foodStringBuilder.append(food.mFoodName);
                foodStringBuilder.append(" • ");
            }
            foodStringBuilder.append(mWeightFactory.getStringSmall(food.mFoodAmount));
        } else {
            foodStringBuilder.append(mLiquidFactory.getString(food.mFoodAmount));
        }

        return foodStringBuilder.toString();
    }

    /**
     * A timed activity is placed on the day it stopped; one without a stop time is placed on the
     * day it started. Day grouping and header text both use this date.
     */
    private Date getDay(Activity activity) {
        Date date;
        if (activity.mTimestampStop != null) {
            date = activity.mTimestampStop;
        } else {
            date = activity.mTimestamp;
        }
        return date;
    }

    /**
     * Always begins with the start time. The label tells a finished breastfeed from one still in
     * progress, and otherwise names solid or bottle.
     */
    private String getFoodMainText(Activity activity) {
        StringBuilder foodStringBuilder = new StringBuilder();
        foodStringBuilder.append(mDateFormatter.getTime(activity.mTimestamp));
        foodStringBuilder.append(" • ");
        Food food = activity.mFood;
        if (food.mFoodType == Food.FoodType.Breastfeed) {
            if (activity.mTimestampStop != null) {
                foodStringBuilder.append(mResources.getString(R.string.food_breastfeed));
            } else {
                foodStringBuilder.append(mResources.getString(R.string.food_breastfeeding));
            }
        } else if (food.mFoodType == Food.FoodType.Complementary) {
            foodStringBuilder.append(mResources.getString(R.string.food_solid));
        } else {
            foodStringBuilder.append(mResources.getString(R.string.food_bottle));
        }
        return foodStringBuilder.toString();
    }

}
