/*
 * Holds the form for adding or editing a feeding as LiveData: breastfeeding minutes per side,
 * bottle or complementary amount, description, and timer or manual entry. It validates that form
 * and turns it into a new or updated Activity, building on the base class's time, note, mode and
 * repository. It also follows the child's latest food activity through a switchMap on mChildID. A
 * breastfeeding record with no stop time counts as running, and selection changes are redirected
 * to editing it live. onLeft and onRight start, switch or pause a side by writing millisecond base
 * and stop times into that stored record, and finishLiveBreastfeeding turns them into whole
 * minutes per side before saving.
 */
package com.my.baby.tracker.home.add.food;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.home.add.AddActivityViewModel;
import com.my.baby.tracker.home.add.AddMode;
import com.my.baby.tracker.utilities.SharedPrefHelper;

import java.util.Calendar;
import java.util.Date;

public class AddFoodViewModel extends AddActivityViewModel {
    private final MutableLiveData<Food.FoodType> mType = new MutableLiveData<>();
    private final MutableLiveData<Float> mAmount = new MutableLiveData<>();
    private final MutableLiveData<String> mFoodDescription = new MutableLiveData<>();

    /**
     * Minutes entered or computed per side; unparseable text is stored as 0.
     */
    private final MutableLiveData<Integer> mDurLeft = new MutableLiveData<>();
    private final MutableLiveData<Integer> mDurRight = new MutableLiveData<>();
    private final SharedPrefHelper mSharedPrefHelper;

    /**
     * True for timer entry, false for manual; it matters to validation only in ADD_MODE.
     */
    private final MutableLiveData<Boolean> mTimer = new MutableLiveData<>();

    /**
     * Latest food activity of the current child, queried again whenever mChildID changes.
     */
    private final LiveData<Activity> mLatestFoodActivity;

    /**
     * Side whose timer is running in a live session, or null when neither side runs.
     */
    private Food.Breast mRunningBreast;
    /**
     * Stop time written into the saved activity; null leaves a breastfeeding record open.
     */
    private Date mTimestampStop;
    private Food.Breast mLastBreast;

    /**
     * Live timer times in ms, with -1 meaning unset. On resume a base is moved back by the time
     * already run, so stop minus base is the side's total.
     */
    private long mLeftBase;
    private long mRightBase;
    private long mLeftStop;
    private long mRightStop;

    public AddFoodViewModel(Application application) {
        super(application);

        mSharedPrefHelper = new SharedPrefHelper(application);

        // switchMap swaps the repository query whenever the child id changes.
        mLatestFoodActivity = Transformations.switchMap(mChildID, c -> {
            return mActivityRepository.getLatestFoodActivity(c);
        });
    }

    public MutableLiveData<Food.FoodType> getType() {
        // Defaults lazily to Breastfeed, so observers get a type before any edit or reset has set
        // one.
        if (this.mType.getValue() == null) {
            this.mType.setValue(Food.FoodType.Breastfeed);
        }
        return mType;
    }

    public void timerSelectionChanged(boolean isTimer) {
        mTimer.setValue(isTimer);
        updateIsCorrectInput();
    }

    public MutableLiveData<Boolean> getTimerSelection() {
        return mTimer;
    }

    public void typeChanged(Food.FoodType type) {
        this.mType.setValue(type);

        updateIsCorrectInput();
    }

    public MutableLiveData<Float> getAmount() {
        return mAmount;
    }

    /**
     * Unparseable text such as "" becomes 0f, which then fails validation for bottle and
     * complementary entries.
     */
    public void amountChanged(String amount) {
        try {
            mAmount.setValue(Float.valueOf(amount));
        } catch (NumberFormatException e) {
            mAmount.setValue(0f);
        }

        updateIsCorrectInput();
    }

    public MutableLiveData<String> getFoodDescription() {
        return mFoodDescription;
    }

    public void foodDescriptionChanged(String food) {
        mFoodDescription.setValue(food);
    }


    /**
     * Text such as "abc" becomes 0 minutes rather than keeping the previous value.
     */
    public void durRightChanged(String minutes) {
        try {
            mDurRight.setValue(Integer.parseInt(minutes));
        } catch (NumberFormatException e) {
            mDurRight.setValue(0);
        }

        updateIsCorrectInput();
    }

    public MutableLiveData<Integer> getDurationRight() {
        return mDurRight;
    }

    public MutableLiveData<Integer> getDurationLeft() {
        return mDurLeft;
    }

    public void durLeftChanged(String minutes) {
        try {
            mDurLeft.setValue(Integer.parseInt(minutes));
        } catch (NumberFormatException e) {
            mDurLeft.setValue(0);
        }

        updateIsCorrectInput();
    }

    @Override
    protected void updateIsCorrectInput() {
        // For breastfeeding in EDIT_MODE, or in ADD_MODE with manual entry, at least one side
        // needs minutes: left 0 and right 5 passes, 0 and 0 fails. In any other mode, or with the
        // timer, zero minutes pass. Other food types need a non-null, non-zero amount.
        if (mType.getValue() == Food.FoodType.Breastfeed) {
            if (
                    // EDIT does not accept 00:00
                    (mAddMode.getValue() == AddMode.EDIT_MODE) ||
                    // ADD in manual mode does not accept 00:00
                    (mAddMode.getValue() == AddMode.ADD_MODE && !mTimer.getValue())
            ) {
                // at least one minute
                mIsCorrectInput.setValue(mDurLeft.getValue() != 0 || mDurRight.getValue() != 0);
            } else {
                // no need for duration input, 00:00 is acceptable
                mIsCorrectInput.setValue(true);
            }
        } else {
            // amount != 0
            mIsCorrectInput.setValue(mAmount.getValue() != null && mAmount.getValue() != 0.0f);
        }
    }

    @Override
    protected Activity getNewActivity(int childId) {
        // Unboxing assumes the fields were filled by initFields or setupEditValues.
        float amount = mAmount.getValue();
        int left = mDurLeft.getValue();
        int right = mDurRight.getValue();
        int durTotal = left + right;

        Food.Breast lastBreast = null;
        // Bottle and complementary amounts go through the liquid and weight converters; a
        // breastfeed keeps the amount as entered.
        if (mType.getValue() == Food.FoodType.Bottle) {
            amount = mLiquidConverter.save(mAmount.getValue());
        } else if (mType.getValue() == Food.FoodType.Complementary) {
            amount = mWeightConverter.saveSmall(mAmount.getValue());
        } else {
            // Last breast is the only side with minutes, otherwise the remembered mLastBreast. For
            // example, left 7 and right 0 gives Left, while left 5 and right 3 gives mLastBreast.
            if (left > 0 && right == 0) {
                lastBreast = Food.Breast.Left;
            } else if (right > 0 && left == 0) {
                lastBreast = Food.Breast.Right;
            } else if (mLastBreast != null) {
                lastBreast = mLastBreast;
            }
        }

        // Non-breastfeed entries stop at their start time. A breastfeed with minutes stops that
        // many minutes later, e.g. 10:00 plus 5 + 10 gives 10:15. With zero minutes mTimestampStop
        // is kept (null after initFields), so the record counts as running.
        if (mType.getValue() != Food.FoodType.Breastfeed) {
            mTimestampStop = mTime.getValue();
        } else if (durTotal > 0) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(mTime.getValue());
            cal.add(Calendar.MINUTE, durTotal);
            mTimestampStop = cal.getTime();
        }

        Food food = new Food(mType.getValue(), mFoodDescription.getValue(), amount, durTotal, left, right, lastBreast);

        // Live timer times are stored only on breastfeeding records.
        if (mType.getValue() == Food.FoodType.Breastfeed) {
            food.mRunningBreast = mRunningBreast;
            food.mLeftBaseTime = mLeftBase;
            food.mRightBaseTime = mRightBase;
            food.mRightStopTime = mRightStop;
            food.mLeftStopTime = mLeftStop;
        }

        return new Activity(
                childId,
                mTime.getValue(),
                mTimestampStop,
                mNote.getValue(),
                Activity.ActivityType.Food,
                food,
                getUser()
        );
    }

    @Override
    protected Activity getUpdatedActivity(Activity old) {
        int left = mDurLeft.getValue();
        int right = mDurRight.getValue();
        int durTotal = left + right;

        // Mutates the given activity in place and returns the same object.
        old.mFood.mFoodType = mType.getValue();
        old.mFood.mFoodDurationTotal = durTotal;
        old.mFood.mFoodDurationLeft = left;
        old.mFood.mFoodDurationRight = right;

        if (mType.getValue() == Food.FoodType.Bottle) {
            old.mFood.mFoodAmount = mLiquidConverter.save(mAmount.getValue());
        } else if (mType.getValue() == Food.FoodType.Complementary) {
            old.mFood.mFoodAmount = mWeightConverter.saveSmall(mAmount.getValue());
        } else {
            if (left > 0 && right == 0) {
                old.mFood.mLastBreast = Food.Breast.Left;
            } else if (right > 0 && left == 0) {
                old.mFood.mLastBreast = Food.Breast.Right;
            } else if (mLastBreast != null) {
                old.mFood.mLastBreast = mLastBreast;
            }
        }

        // The candidate stop is the stored start plus the total minutes.
        Calendar calTimestamp = Calendar.getInstance();
        calTimestamp.setTime(old.mTimestamp);
        calTimestamp.add(Calendar.MINUTE, durTotal);
        Date newMaxTimestampStop = calTimestamp.getTime();

        FirebaseCrashlytics.getInstance().log("set timestampStop in AddFoodViewModel.getUpdatedActivity: mTimestampStop: " + mTimestampStop + ", activity.timestampStop: " + old.mTimestampStop);
        // Adopts the candidate stop when the record has none, in EDIT_MODE, or when it is later
        // than mTimestampStop. Start 10:00 with 18 minutes gives 10:18; with a stored stop and
        // mTimestampStop of 10:20 outside EDIT_MODE, 10:20 stays, while a record without a stop
        // gets 10:18.
        if (old.mTimestampStop == null || (mTimestampStop != null && newMaxTimestampStop.after(mTimestampStop)) || mAddMode.getValue() == AddMode.EDIT_MODE) {
            mTimestampStop = newMaxTimestampStop;
        }
        old.mFood.mFoodName = mFoodDescription.getValue();
        old.mTimestampStop = mTimestampStop;

        return old;
    }

    @Override
    protected void setupEditValues(Activity activity) {
        mType.setValue(activity.mFood.mFoodType);

        // Stored amounts are converted back for display; the description is restored only for
        // complementary food and a breastfeed shows amount 0.
        if (activity.mFood.mFoodType == Food.FoodType.Complementary) {
            mAmount.setValue(mWeightConverter.loadSmall(activity.mFood.mFoodAmount));
            mFoodDescription.setValue(activity.mFood.mFoodName);
        } else if (activity.mFood.mFoodType == Food.FoodType.Bottle) {
            mAmount.setValue(mLiquidConverter.load(activity.mFood.mFoodAmount));
        } else {
            mAmount.setValue(0f);
        }

        // Edits use manual minute entry rather than the timer.
        mTimer.setValue(false);
        mDurLeft.setValue((int) activity.mFood.mFoodDurationLeft);
        mDurRight.setValue((int) activity.mFood.mFoodDurationRight);

        // Live timer fields are reloaded so a later save or saveLive continues from the stored
        // times.
        mTimestampStop = activity.mTimestampStop;
        mLastBreast = activity.mFood.mLastBreast;

        mRunningBreast = activity.mFood.mRunningBreast;
        mRightBase = activity.mFood.mRightBaseTime;
        mLeftBase = activity.mFood.mLeftBaseTime;
        mRightStop = activity.mFood.mRightStopTime;
        mLeftStop = activity.mFood.mLeftStopTime;

        updateIsCorrectInput();
    }

    @Override
    protected void initFields() {
        mAmount.setValue(0f);
        mDurLeft.setValue(0);
        mDurRight.setValue(0);
        mTimer.setValue(true);
        mFoodDescription.setValue("");
        mTimestampStop = null;
        mLastBreast = null;

        mRunningBreast = null;
        // -1 marks a timer time as unset, which getDurationInMinutes counts as zero minutes.
        mLeftBase = -1L;
        mRightBase = -1L;
        mRightStop = -1L;
        mLeftStop = -1L;

        mTime.setValue(new Date());
    }

    public void startLiveBreastfeeding(Food.Breast breast) {
        // Resets the form, or, while a feed is running, loads that feed through createNewActivity
        // before the fields below are overwritten.
        selectedActivityChanged(null);

        mType.setValue(Food.FoodType.Breastfeed);
        mTime.setValue(new Date());

        mLastBreast = breast;
        mRunningBreast = breast;

        // Only the chosen side gets a base of now; both stops are cleared so the started side
        // reads as running.
        long timeNow = getCurrentTime();
        mRightStop = -1L;
        mLeftStop = -1L;

        if (breast == Food.Breast.Left) {
            mLeftBase = timeNow;
        } else {
            mRightBase = timeNow;
        }

        saveActivity();
    }

    public void finishLiveBreastfeeding() {
        // Makes the running record the selected one; mTimestampStop = now then stops the running
        // side in saveLive and feeds the stop rule in getUpdatedActivity.
        selectedActivityChanged(mLatestFoodActivity.getValue());

        mTimestampStop = new Date();

        saveLive();
    }

    private void saveLive() {
        // The running side is read from the stored record, because onLeft and onRight write their
        // changes there; this needs a latest activity to exist.
        Food food = mLatestFoodActivity.getValue().mFood;
        if (food.mRunningBreast == Food.Breast.Left) {
            mLeftStop = mTimestampStop.getTime();
        } else if (food.mRunningBreast == Food.Breast.Right) {
            mRightStop = mTimestampStop.getTime();
        }

        // A side that never started or never stopped counts as 0 minutes.
        int durLeft = getDurationInMinutes(mLeftBase, mLeftStop);
        int durRight = getDurationInMinutes(mRightBase, mRightStop);

        mDurLeft.setValue(durLeft);
        mDurRight.setValue(durRight);

        saveActivity();
    }

    private int getDurationInMinutes(long base, long stop) {
        if (base == -1L || stop == -1L) {
            return 0;
        } else {
            // Rounds to the nearest minute: 150000 ms is 2.5 minutes, and Math.round gives 3.
            return Math.round((stop - base) / 60000f);
        }
    }

    /**
     * Switches to LIVE_MODE with the timer, selects the latest record, loads its values, then
     * applies its time and note; a null note becomes "".
     */
    public void editLifeFood() {
        mAddMode.setValue(AddMode.LIVE_MODE);
        mTimer.setValue(true);

        mSelectedActivity.setValue(mLatestFoodActivity.getValue());

        setupEditValues(mLatestFoodActivity.getValue());

        timeChanged(mLatestFoodActivity.getValue().mTimestamp);
        noteChanged(mLatestFoodActivity.getValue().mNote != null ? mLatestFoodActivity.getValue().mNote : "");
    }

    @Override
    public void selectedActivityChanged(Activity activity) {
        // A running feed that matches the latest id opens live editing, any other activity opens a
        // normal edit, and null starts a new entry.
        if (activity != null && isFeeding() && mLatestFoodActivity.getValue() != null && activity.mActivityID == mLatestFoodActivity.getValue().mActivityID) {
            editLifeFood();
        } else if (activity != null) {
            editActivity(activity);
        } else {
            createNewActivity();
        }
    }

    @Override
    protected void createNewActivity() {
        // While a feed runs, a new entry becomes live editing of it, so a second open breastfeed
        // is not started here.
        if (isFeeding()) {
            editLifeFood();
        } else {
            super.createNewActivity();
        }
    }

    @Override
    public void noteChanged(String note) {
        super.noteChanged(note);

        // During a running feed, each note change is written at once to the selected record in the
        // repository.
        if (isFeeding() && mSelectedActivity.getValue() != null) {
            mActivityRepository.updateNote(mSelectedActivity.getValue(), note);
        }
    }

    private boolean isFeeding() {
        // Running means the latest food activity is a breastfeed with no stop time.
        return mLatestFoodActivity.getValue() != null && mLatestFoodActivity.getValue().mFood.mFoodType == Food.FoodType.Breastfeed && mLatestFoodActivity.getValue().mTimestampStop == null;
    }

    public void promptFinished() {
        mSharedPrefHelper.setViewCloseableIntroConsumed();
    }

    public boolean introNeeded() {
        return mSharedPrefHelper.needsViewCloseableIntro();
    }

    public void saveBottleLive(float amount) {
        // Resets or routes the form as in startLiveBreastfeeding, then saves a bottle feed of the
        // given amount starting now.
        selectedActivityChanged(null);

        mType.setValue(Food.FoodType.Bottle);
        mTime.setValue(new Date());

        mAmount.setValue(amount);

        saveActivity();
    }

    public LiveData<Activity> getLatestActivity() {
        return mLatestFoodActivity;
    }

    /**
     * Pressing left has three outcomes: it pauses left if left runs, switches from right to left,
     * or starts or resumes left. The change is written into the latest stored activity and
     * persisted, so that activity must not be null.
     */
    public void onLeft() {
        long timeNow = getCurrentTime();
        Activity activity = mLatestFoodActivity.getValue();
        activity.mEditedBy = getUser();

        Food food = activity.mFood;
        if (food.mRunningBreast == Food.Breast.Left) {
            // stop running side left
            food.mLeftStopTime = timeNow;
            food.mRunningBreast = null;

            activity.mFood = food;
            mActivityRepository.updateBreastfeeding(activity);
        } else if (food.mRunningBreast == Food.Breast.Right) {
            // stop running Right, reset left base if there is a duration, start running left

            long duration = 0;
            // Resume example: left ran from base 1,000,000 to stop 1,060,000 (60 s); pressing at
            // 2,000,000 sets base 1,940,000, so the next stop minus base includes those 60 s.
            // Without both times left starts fresh at now.
            if (food.mLeftStopTime != -1L && food.mLeftBaseTime != -1L) {
                duration = food.mLeftStopTime - food.mLeftBaseTime;
            }
            long timeNowMinusLeft = timeNow - duration;

            // resume left, stop right
            food.mLeftBaseTime = timeNowMinusLeft;
            // Stops right at the moment left takes over; left's old stop time is left as is until
            // left is stopped again.
            food.mRightStopTime = timeNow;

            // start left running
            food.mRunningBreast = Food.Breast.Left;
            food.mLastBreast = Food.Breast.Left;

            activity.mFood = food;
            mActivityRepository.updateBreastfeeding(activity);
        } else {
            // start left

            long duration = 0;
            if (food.mLeftStopTime != -1L && food.mLeftBaseTime != -1L) {
                duration = food.mLeftStopTime - food.mLeftBaseTime;
            }
            long timeNowMinusLeft = timeNow - duration;

            // resume left
            food.mLeftBaseTime = timeNowMinusLeft;

            // start left running
            food.mRunningBreast = Food.Breast.Left;
            food.mLastBreast = Food.Breast.Left;

            activity.mFood = food;
            mActivityRepository.updateBreastfeeding(activity);
        }
    }

    /**
     * Mirrors onLeft with the sides swapped, acting on the same stored record.
     */
    public void onRight() {
        long timeNow = getCurrentTime();
        Activity activity = mLatestFoodActivity.getValue();
        activity.mEditedBy = getUser();

        Food food = activity.mFood;
        if (food.mRunningBreast == Food.Breast.Right) {
            // stop running Right

            food.mRightStopTime = timeNow;
            food.mRunningBreast = null;

            activity.mFood = food;
            mActivityRepository.updateBreastfeeding(activity);
        } else if (food.mRunningBreast == Food.Breast.Left) {
            // stop running Left, reset right base if there is a duration, start running Right


            long duration = 0;
            // Same resume rule as onLeft: the earlier right run is subtracted from now only when
            // both its times are set.
            if (food.mRightStopTime != -1L && food.mRightBaseTime != -1L) {
                duration = food.mRightStopTime - food.mRightBaseTime;
            }
            long timeNowMinusRight = timeNow - duration;

            // stop left, resume right
            food.mLeftStopTime = timeNow;
            food.mRightBaseTime = timeNowMinusRight;

            // start Right running
            food.mRunningBreast = Food.Breast.Right;
            food.mLastBreast = Food.Breast.Right;

            activity.mFood = food;
            mActivityRepository.updateBreastfeeding(activity);
        } else {
            // start Right

            long duration = 0;
            if (food.mRightStopTime != -1L && food.mRightBaseTime != -1L) {
                duration = food.mRightStopTime - food.mRightBaseTime;
            }
            long timeNowMinusRight = timeNow - duration;

            // resume right
            food.mRightBaseTime = timeNowMinusRight;

            // start Right running
            food.mRunningBreast = Food.Breast.Right;
            food.mLastBreast = Food.Breast.Right;

            activity.mFood = food;
            mActivityRepository.updateBreastfeeding(activity);
        }
    }

    private long getCurrentTime() {
        // Truncates to whole seconds, e.g. 12,345,678 ms becomes 12,345,000, so stored differences
        // are whole seconds.
        return ((System.currentTimeMillis() / 1000L) * 1000L);
    }
}
