/*
 * Backs the home screen by deriving, from the active child, live streams for the profile picture,
 * the latest diaper, potty, food, sleep and growth entries, a growth subtitle and two checkup
 * reminders. Each child-dependent stream is a map or switchMap on mCurrentChild, so changing the
 * active child re-targets all of them at once. A reminder stream emits an appointment only when
 * its preference is on and its date check passes, and null otherwise. addDiaper and addPotty store
 * quick entries for the current child, stamped with the user kept in preferences.
 */
package com.my.baby.tracker.home;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Growth;
import com.my.baby.tracker.database.activities.Potty;
import com.my.baby.tracker.database.activities.User;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.database.mutterkindpass.MutterKind;
import com.my.baby.tracker.database.mutterkindpass.MutterKindRepository;
import com.my.baby.tracker.mutterkind.appointment.MutterKindRangeCalc;
import com.my.baby.tracker.utilities.ImageStorage;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.units.converter.SizeFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;

import java.util.Calendar;
import java.util.Date;

public class HomeViewModel extends AndroidViewModel {
    private final ActivityRepository mRepository;
    private final ChildRepository mChildRepository;
    private final MutterKindRepository mutterKindRepository;

    /**
     * Profile image shown on the home screen, fed by two sources: a child change reloads the
     * stored picture, and profileImageChanged pushes a new bitmap. Whichever source fired last
     * wins.
     */
    private final MediatorLiveData<Bitmap> mProfilImage = new MediatorLiveData<>();
    private final MutableLiveData<Bitmap> mProfileBitmap = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mNeedsIntro = new MutableLiveData<>();
    private final LiveData<Activity> tempDiaper;
    private final LiveData<Activity> tempPotty;
    private final LiveData<Activity> tempFood;
    private final LiveData<Activity> tempSleep;
    private final LiveData<Activity> mLastBreastfeed;
    private final LiveData<Bitmap> mBitmap;
    private final LiveData<Child> mCurrentChild;
    private final LiveData<GrowthDisplay> mGrowthSubtitle;
    private final WeightFactory mWeightFactory;
    private final SizeFactory mSizeFactory;
    private final SharedPrefHelper mPreferences;

    //MKP
    private LiveData<MutterKind> mMakeAppointmentNotification;
    /**
     * Not final because initMKPnotifications reassigns both fields each time one of the reminder
     * getters runs.
     */
    private LiveData<MutterKind> mAppointmentNotification;

    public HomeViewModel(Application application) {
        super(application);
        mRepository = ActivityRepository.getInstance(application);
        mChildRepository = ChildRepository.getInstance(application);
        mutterKindRepository = MutterKindRepository.getInstance(application);
        mWeightFactory = new WeightFactory(application);
        mSizeFactory = new SizeFactory(application);
        mPreferences = new SharedPrefHelper(application);
        mCurrentChild = mChildRepository.getActiveChild();
        initMKPnotifications();
        mProfilImage.addSource(mCurrentChild, child -> mProfilImage.setValue(ImageStorage.getProfilePic(child.getID(), application.getApplicationContext())));
        // Null bitmaps are dropped here, so pushing null keeps the last picture instead of
        // clearing it.
        mProfilImage.addSource(mProfileBitmap, bitmap -> {if (bitmap != null) {
            mProfilImage.setValue(bitmap);
        }});
        // Unlike mProfilImage, this only follows child changes; bitmaps passed to
        // profileImageChanged never reach it.
        mBitmap = Transformations.map(mCurrentChild, input -> ImageStorage.getProfilePic(input.getID(), application.getApplicationContext()));
        // When the active child changes, switchMap stops observing the previous child's query, so
        // each card shows only entries of the child now selected.
        tempDiaper = Transformations.switchMap(mCurrentChild,
                (child) -> mRepository.getLatestDiaperActivity(child.getID()));
        tempPotty = Transformations.switchMap(mCurrentChild,
                (child) -> mRepository.getLatestPottyActivity(child.getID()));
        tempFood = Transformations.switchMap(mCurrentChild,
                (child) -> mRepository.getLatestFoodActivity(child.getID()));
        tempSleep = Transformations.switchMap(mCurrentChild,
                (child) -> mRepository.getLatestSleepActivity(child.getID()));
        LiveData<Activity> mLastGrowth = Transformations.switchMap(mCurrentChild,
                (child) -> mRepository.getLatestGrowthActivity(child.getID()));
        // Not keyed by child: it comes straight from the repository and does not follow changes of
        // the active child.
        mLastBreastfeed = mRepository.getLastBreastfeed();

        // Builds two strings from the latest growth entry and skips any measurement of zero or
        // below. With size S, weight W and head H all set, the first is "S • W • H • " (the
        // trailing separator is always added) and the second is " • S • W". With only weight set
        // they are "W • " and " • W". With no entry at all, an empty GrowthDisplay is emitted.
        mGrowthSubtitle = Transformations.map(mLastGrowth, (growthActivity ->  {
            if (growthActivity == null) {
                return new GrowthDisplay();
            }
            Growth activity = growthActivity.mGrowth;
            StringBuilder result = new StringBuilder();
            if (activity.mSize > 0) {
                result.append(mSizeFactory.getString(activity.mSize));
            }
            if (activity.mWeight > 0) {
                if (activity.mSize > 0) {
                    result.append(" • ");
                }
                result.append(mWeightFactory.getStringBig(activity.mWeight));
            }
            if (activity.mHead > 0) {
                if (activity.mWeight > 0 || activity.mSize > 0) {
                    result.append(" • ");
                }
                result.append(mSizeFactory.getString(activity.mHead));
            }
            result.append(" • ");
            String second;
            StringBuilder resultNoHead = new StringBuilder();
            if (activity.mSize > 0) {
                resultNoHead.append(" • ");
                resultNoHead.append(mSizeFactory.getString(activity.mSize));
            }
            if (activity.mWeight > 0) {
                resultNoHead.append(" • ");
                resultNoHead.append(mWeightFactory.getStringBig(activity.mWeight));
            }
            second = resultNoHead.toString();
            return new GrowthDisplay(result.toString(), second, growthActivity.mTimestamp);
        }));
    }

    /**
     * Builds both reminder chains on mCurrentChild. Each call creates new LiveData objects and
     * overwrites the fields, so observers attached to earlier objects stay on the old chains.
     */
    private void initMKPnotifications() {
        //load MKP
        mAppointmentNotification = Transformations.map(Transformations.switchMap(mCurrentChild,
                (child) -> {
                    if (child.getBirthday() != null) {
                        return mutterKindRepository.getNextPending(child.getID());
                    } else {
                        // Returning null from switchMap leaves it without a source, so no new
                        // value is emitted for a child whose birthday is unset.
                        return null;
                    }
                }),
                appointment -> {
                    // Passes the pending appointment through only when it exists, this reminder is
                    // enabled, and the date check passes; any failing check yields null.
                    if (appointment != null && mPreferences.isAppointmentNotificationEnabled() && needsAppointmentReminder(appointment)) {
                        return appointment;
                    }
                    return null;
                }
        );
        mMakeAppointmentNotification =  Transformations.map(Transformations.switchMap(mCurrentChild,
                (child) -> {
                    if (child.getBirthday() != null) {
                        // Looks up the record entry for the checkup number that
                        // MutterKindRangeCalc derives from the birthday.
                        return mutterKindRepository.getMutterKind(MutterKindRangeCalc.getNextAppointmentNeeded(child.getBirthday()),child.getID());
                    } else {
                        return null;
                    }
                }),
                appointment -> {
                    if (appointment != null && mPreferences.isMakeAppointmentNotificationEnabled() && needsMakeAppointmentReminder(appointment)) {
                        return appointment;
                    }
                    return null;
                }
        );
    }

    /**
     * True once the current moment is past one day before the stored date. For an appointment on
     * the 10th at 09:00, this turns true on the 9th at 09:00 and stays true after the appointment,
     * since there is no upper bound.
     */
    private boolean needsAppointmentReminder(MutterKind pendingEntryValue) {
        Calendar appointmentDate = Calendar.getInstance();
        Date currentDate = appointmentDate.getTime();
        appointmentDate.setTime(pendingEntryValue.mDate);
        appointmentDate.add(Calendar.DAY_OF_YEAR, -1);
        return currentDate.after(appointmentDate.getTime());
    }

    private boolean needsMakeAppointmentReminder(MutterKind nextAppointment) {
        // Only entries still in state None get a reminder to book; any other state ends here.
        if (nextAppointment.mState != MutterKind.AppointmentState.None) {
            return false;
        }
        Calendar startDate = Calendar.getInstance();
        // The window runs from one week before the range start up to the range end, so a range
        // from the 8th to the 30th shows the reminder from the 1st until the 30th. The birthday is
        // read from mCurrentChild, which already holds a child because this chain only emits after
        // a child arrives.
        startDate.setTime(MutterKindRangeCalc.getFrom(mCurrentChild.getValue().getBirthday(),nextAppointment.mAppointmentNum));
        startDate.add(Calendar.WEEK_OF_YEAR, -1);
        Date from = startDate.getTime();
        startDate.setTime(MutterKindRangeCalc.getTo(mCurrentChild.getValue().getBirthday(),nextAppointment.mAppointmentNum));
        Date to= startDate.getTime();
        Date currentDate = new Date();
        if (currentDate.after(to)) {
            return false;
        }
        return (currentDate.after(from));
    }

    public MediatorLiveData<Bitmap> getProfileImage() {
        return mProfilImage;
    }

    LiveData<Child> getCurrentChild() {
        return mCurrentChild;
    }

    LiveData<GrowthDisplay> getLatestGrowthSubtitle() {
        return mGrowthSubtitle;
    }

    /**
     * Rereads the preference on every call and sets it into the same LiveData object.
     */
    MutableLiveData<Boolean> needsIntro() {
        mNeedsIntro.setValue(mPreferences.needsIntro());
        return mNeedsIntro;
    }

    public LiveData<Bitmap> getBitmap() {
        return mBitmap;
    }

    void setIntroConsumed() {
        mPreferences.setIntroConsumed();
    }

    public void profileImageChanged(Bitmap resource) {
        mProfileBitmap.setValue(resource);
    }

    /**
     * Rebuilds the reminder chains before returning, so each call hands back a new LiveData
     * object.
     */
    public LiveData<MutterKind> needsAppointmentNotification() {
        initMKPnotifications();
        return mAppointmentNotification;
    }

    public LiveData<MutterKind> needsMakeAppointmentNotification() {
        initMKPnotifications();
        return mMakeAppointmentNotification;
    }

    public void setAppointmentDone(int mID) {
        mutterKindRepository.setState(mID, MutterKind.AppointmentState.Done);
    }

    public LiveData<Activity> getRecentSleep() {
        return tempSleep;
    }

    public LiveData<Activity> getRecentDiaper() {
        return tempDiaper;
    }

    public LiveData<Activity> getRecentPotty() {
        return tempPotty;
    }

    public LiveData<Activity> getRecentFood() {
        return tempFood;
    }

    public LiveData<Activity> getLastBreastfeed() {
        return mLastBreastfeed;
    }

    /**
     * Author stored on each quick entry, built fresh from the ID and name held in shared
     * preferences.
     */
    private User getUser() {
        return new User(mPreferences.getUserId(), mPreferences.getUserName());
    }

    /**
     * Stores a diaper entry stamped with the current time and null as the third argument.
     * mCurrentChild must already hold a child, since its value is read and dereferenced directly.
     */
    public void addDiaper(Diaper.DiaperType pee) {
        mRepository.insert(new Activity(mCurrentChild.getValue().getID(),
                new Date(), null,
                Activity.ActivityType.Diaper, new Diaper(pee),
                getUser()));
    }

    public void addPotty(Potty.PottyType potty) {
        mRepository.insert(new Activity(mCurrentChild.getValue().getID(),
                new Date(), null,
                Activity.ActivityType.Potty, new Potty(potty),
                getUser()));
    }
}
