/*
 * Backs the settings screen: it exposes notification toggles and a flag read from shared
 * preferences, applies theme changes, and gates CSV export and backup behind the premium status
 * from PremiumRepository. Toggle getters reload from preferences on each call, and the matching
 * change methods write back only when the value differs. Export runs on a background thread that
 * reads every row of activity_table, turns each database column into one CSV column with the
 * user's current units and localized labels, and reports Started, then Error or Finished, through
 * an event LiveData. Export and backup do nothing until both the premium status and, for export,
 * the child list have loaded.
 */
package com.my.baby.tracker.profile.settings;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.R;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.Converters;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.activities.Activity;
import com.my.baby.tracker.database.activities.Diaper;
import com.my.baby.tracker.database.activities.Food;
import com.my.baby.tracker.database.activities.Potty;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.profile.settings.csv.ColumnMatcher;
import com.my.baby.tracker.profile.settings.csv.ExportState;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.events.Event;
import com.my.baby.tracker.utilities.units.CSVWriter;
import com.my.baby.tracker.utilities.units.WeightUnit;
import com.my.baby.tracker.utilities.units.converter.LiquidFactory;
import com.my.baby.tracker.utilities.units.converter.SizeFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;
import java.util.List;

public class SettingsViewModel extends AndroidViewModel {

    /**
     * Both notification flags stay empty until their getters are first called, which is why the
     * change methods also treat a null value as a change.
     */
    private final MutableLiveData<Boolean> mAppointmentNotification = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mMakeAppointmentNotification = new MutableLiveData<>();

    /**
     * Set once in the constructor from preferences and never updated afterwards by this class.
     */
    private final MutableLiveData<Boolean> mHasMutterKindPass = new MutableLiveData<>();

    /**
     * Shared by export and backup: either one posts here when the user is not premium.
     */
    private final MutableLiveData<Event<Boolean>> mProViewNeeded = new MutableLiveData<>();
    private final MutableLiveData<Event<ExportState>> mExportCSVState = new MutableLiveData<>();
    private final MutableLiveData<Event<Boolean>> mBackupData = new MutableLiveData<>();
    /**
     * Observed from ChildRepository; export needs its current value to turn child IDs into names.
     */
    private final LiveData<List<Child>> mChilds;

    private final LiveData<Boolean> mIsPro;

    private final SharedPrefHelper prefHelper;

    public SettingsViewModel(Application application) {
        super(application);
        ChildRepository childRepository = ChildRepository.getInstance(application);
        mIsPro = PremiumRepository.getInstance(application).isPremium();
        mChilds = childRepository.getChilds();

        prefHelper = new SharedPrefHelper(application);
        mHasMutterKindPass.setValue(prefHelper.hasMutterKind());
    }

    public LiveData<List<Child>> getChilds(){
        return mChilds;
    }

    /**
     * Re-reads the preference on every call, so each caller that fetches the LiveData gets a value
     * in step with storage, then gets the same instance back.
     */
    public MutableLiveData<Boolean> isAppointmentNotEnabled() {
        mAppointmentNotification.setValue(prefHelper.isAppointmentNotificationEnabled());
        return mAppointmentNotification;
    }

    public void appointmentNotificationChanged(boolean isEnabled) {
        // Writing only on a real change skips redundant preference writes and re-emissions when
        // the toggle is set to the value it already holds.
        if (mAppointmentNotification.getValue() == null || mAppointmentNotification.getValue() != isEnabled) {
            prefHelper.setAppointmentNotEnabled(isEnabled);
            mAppointmentNotification.setValue(isEnabled);
        }
    }

    public MutableLiveData<Boolean> isMakeAppointmentEnabled() {
        mMakeAppointmentNotification.setValue(prefHelper.isMakeAppointmentNotificationEnabled());
        return mMakeAppointmentNotification;
    }

    public void makeAppointmentChanged(boolean isEnabled) {
        // Same change guard as the appointment toggle: a null current value or a differing one is
        // written to preferences, then published.
        if (mMakeAppointmentNotification.getValue() == null || mMakeAppointmentNotification.getValue() != isEnabled) {
            prefHelper.setMakeAppointmentNotificationEnabled(isEnabled);
            mMakeAppointmentNotification.setValue(isEnabled);
        }
    }

    public MutableLiveData<Boolean> showMutterKindPass() {
        return mHasMutterKindPass;
    }

    public void themeChanged(int newThemeMode) {
        // The night mode is applied at once and also stored, so the choice is kept across
        // launches.
        AppCompatDelegate.setDefaultNightMode(newThemeMode);
        prefHelper.setMode(newThemeMode);
    }

    public void onExport() {
        // If the premium status or child list has not been delivered yet, the call returns without
        // posting anything, so the UI gets no Started, Error or pro-view event.
        if (mIsPro == null || mIsPro.getValue() == null || mChilds == null || mChilds.getValue() == null) {
            return;
        }

        if (mIsPro.getValue()) {
            // Started is set on the calling thread before the worker starts, so it always reaches
            // observers before the Error or Finished posted later.
            mExportCSVState.setValue(new Event<>(new ExportState(ExportState.State.Started)));
            createCSVFile();
        } else {
            mProViewNeeded.setValue(new Event<>(true));
        }
    }

    public MutableLiveData<Event<Boolean>> isProViewNeeded() {
        return mProViewNeeded;
    }

    public void onBackup() {
        // Unlike export, backup does not need the child list; it only signals observers, and the
        // backup work itself happens wherever backupDataEvent is observed.
        if (mIsPro == null || mIsPro.getValue() == null) {
            return;
        }

        if (mIsPro.getValue()) {
            mBackupData.setValue(new Event<>(true));
        } else {
            mProViewNeeded.setValue(new Event<>(true));
        }
    }

    public MutableLiveData<Event<Boolean>> backupDataEvent() {
        return mBackupData;
    }

    public MutableLiveData<Event<ExportState>> getExportCSVState() {
        return mExportCSVState;
    }

    private void createCSVFile() {
        // Runs off the main thread, so all results go out through postValue rather than setValue,
        // which LiveData allows only on the main thread.
        new Thread(() -> {
            File cacheDir = new File(getApplication().getCacheDir(), "activities_csv_files");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // The name is fixed and FileWriter truncates an existing file, so each export replaces
            // the previous one.
            File file = new File(cacheDir, "BabyTracker.csv");

            try {
                WeightFactory weightFactory = new WeightFactory(getApplication());
                LiquidFactory liquidFactory = new LiquidFactory(getApplication());
                SizeFactory sizeFactory = new SizeFactory(getApplication());

                // The amount column can hold either a liquid or a small weight, so its header
                // names both units; with Kilogram set the small unit is grams, otherwise the
                // pounds abbreviation.
                String smallBigWeightAbbr = getApplication().getString(weightFactory.getUnit() == WeightUnit.Kilogram
                        ? R.string.abbr_gramm : R.string.abbr_pounds);

                String weightUnit = getApplication().getString(weightFactory.getUnit().getAbbrStringResource());
                String liquidUnit = getApplication().getString(liquidFactory.getUnit().getAbbrStringResource());
                String sizeUnit = getApplication().getString(sizeFactory.getUnit().getAbbrStringResource());

                RoomDatabase db = RoomDatabase.getDatabase(getApplication());

                file.createNewFile();
                CSVWriter writer = new CSVWriter(new FileWriter(file));

                // Reads all activities of all children at once; cursor columns are handled by
                // index, so the mapping below depends on the column order that SELECT * returns.
                Cursor cursor = db.query("SELECT * from activity_table", null);

                // The header has 19 entries, and every data row uses the same length, so each
                // value lands under its header via the column's CSV position.
                String[] cols = new String[19];
                cols[0] = "ID";
                cols[1] = getApplication().getString(R.string.export_csv_babyname);
                cols[2] = getApplication().getString(R.string.export_csv_start);
                cols[3] = getApplication().getString(R.string.export_csv_stop);
                cols[4] = getApplication().getString(R.string.note);
                cols[5] = getApplication().getString(R.string.export_csv_activity);
                cols[6] = getApplication().getString(R.string.food);
                cols[7] = getApplication().getString(R.string.export_csv_solid_name);
                cols[8] = getApplication().getString(R.string.amount_liquide) + " (" + smallBigWeightAbbr + ", " + liquidUnit + ")";
                cols[9] = getApplication().getString(R.string.export_csv_duration);
                cols[10] = getApplication().getString(R.string.export_csv_duration_left);
                cols[11] = getApplication().getString(R.string.export_csv_duration_right);
                cols[12] = getApplication().getString(R.string.export_csv_last_breast);
                cols[13] = getApplication().getString(R.string.diaper);
                cols[14] = getApplication().getString(R.string.growth_height) + " (" + sizeUnit + ")";
                cols[15] = getApplication().getString(R.string.growth_weight) + " (" + weightUnit + ")";
                cols[16] = getApplication().getString(R.string.growth_head) + " (" + sizeUnit + ")";
                cols[17] = getApplication().getString(R.string.temperature);
                cols[18] = getApplication().getString(R.string.potty);
                writer.writeNext(cols);

                // Declared outside the row loop, so FOOD_AMOUNT uses whichever food type a
                // FOOD_TYPE column set most recently.
                Food.FoodType foodType = null;

                String[] data;
                while (cursor.moveToNext()) {
                    Log.d("test", "in da while");
                    data = new String[cols.length];

                    for (int i = 0; i < cursor.getColumnCount(); ++i) {
                        // ColumnMatcher turns a cursor column index into an enum value that
                        // carries the target CSV position, with -1 meaning the column is not
                        // exported.
                        ColumnMatcher.Column column = ColumnMatcher.getColumnFromRoom(i);
                        int csvColumn = column.getCSVColumn();

                        // database columns without a CSV position are not exported
                        if (csvColumn == -1) {
                            continue;
                        }

                        String result = "";
                        switch (column) {
                            case CHILD_ID:
                                int val = cursor.getInt(i);
                                // The loop does not stop at a match, so with duplicate IDs the
                                // last matching child's name wins; an ID with no match leaves the
                                // cell empty.
                                for (Child child : mChilds.getValue()) {
                                    if (child.getID() == val) {
                                        result = child.getName();
                                    }
                                }

                                data[csvColumn] = result;
                                break;
                            case ACTIVITY_TYPE:
                                // Types that Converters cannot map come back null and leave an
                                // empty cell instead of a label.
                                Activity.ActivityType type = Converters.typeFromInt(cursor.getInt(i));

                                if (type != null) {
                                    result = getApplication().getString(type.getStringResource());
                                }
                                data[csvColumn] = result;

                                break;
                            case TIMESTAMP_START:
                            case TIMESTAMP_END:
                                // Checking isNull passes a real null to the converter for an empty
                                // timestamp, for example an activity without an end time, which
                                // then exports as an empty cell; otherwise Date.toString's default
                                // format is used.
                                Date date = Converters.fromTimestamp(cursor.isNull(i) ? null : cursor.getLong(i));
                                if (date != null) {
                                    result = date.toString();
                                }
                                data[csvColumn] = result;
                                break;
                            case FOOD_TYPE:
                                foodType = Converters.intToFoodType(cursor.getInt(i));

                                if (foodType != null) {
                                    result = getApplication().getString(foodType.getStringResource());
                                }
                                data[csvColumn] = result;
                                break;
                            case LAST_BREAST:
                                Food.Breast lastBreast = Converters.intToBreast(cursor.getInt(i));

                                if (lastBreast != null) {
                                    result = getApplication().getString(lastBreast.getStringResourceID());
                                }
                                data[csvColumn] = result;
                                break;
                            case FOOD_AMOUNT:
                                // A value of zero or less is treated as no amount and exported
                                // empty, as is any amount read before a food type is known.
                                float amount = cursor.getFloat(i);

                                if (amount > 0 && foodType != null) {
                                    // Bottle amounts go through the liquid converter; every other
                                    // food type is a small weight, for example grams when the
                                    // weight unit is Kilogram.
                                    if (foodType.equals(Food.FoodType.Bottle)) {
                                        result = "" + liquidFactory.load(amount);
                                    } else {
                                        result = "" + weightFactory.loadSmall(amount);
                                    }
                                }
                                data[csvColumn] = result;
                                break;
                            case DIAPER_TYPE:
                                Diaper.DiaperType diaperType = Converters.intToDiaperType(cursor.getInt(i));

                                if (diaperType != null) {
                                    result = getApplication().getString(diaperType.getStringResource());
                                }
                                data[csvColumn] = result;
                                break;
                            case GROWTH_SIZE:
                            case GROWTH_HEAD:
                                // Height and head size share the size converter and the header
                                // unit sizeUnit, and only positive values are written.
                                float size = cursor.getFloat(i);

                                if (size > 0) {
                                    result = "" + sizeFactory.load(size);
                                }
                                data[csvColumn] = result;
                                break;
                            case GROWTH_WEIGHT:
                                float weight = cursor.getFloat(i);

                                if (weight > 0) {
                                    // Body weight uses the big weight unit, matching the
                                    // weightUnit shown in the header of that column.
                                    result = "" + weightFactory.loadBig(weight);
                                }
                                data[csvColumn] = result;
                                break;
                            case POTTY_TYPE:
                                Potty.PottyType pottyType = Converters.intToPottyType(cursor.getInt(i));

                                if (pottyType != null) {
                                    result = getApplication().getString(pottyType.getStringResource());
                                }
                                data[csvColumn] = result;
                                break;
                            case TEMPERATURE:
                                // Temperature is written as stored, with no unit conversion, and
                                // values of zero or below are left empty.
                                if (cursor.getFloat(i) > 0) {
                                    result = "" + cursor.getFloat(i);
                                }
                                data[csvColumn] = result;
                                break;
                            default:
                                // Any other mapped column, such as the ID or the note, is copied
                                // as the cursor's raw string.
                                data[csvColumn] = cursor.getString(i);
                                break;
                        }
                    }

                    writer.writeNext(data);
                }

                writer.close();
                cursor.close();
            } catch (Exception e) {
                // Any failure while creating, querying or writing is sent to Crashlytics and
                // reported as Error; the early return keeps Finished from being posted.
                FirebaseCrashlytics.getInstance().recordException(e);
                mExportCSVState.postValue(new Event<>(new ExportState(ExportState.State.Error)));
                return;
            }

            // The authority passed to FileProvider must match the provider declared for the app,
            // or this call fails; the content URI is passed on with Finished so the file can be
            // handed to other apps.
            Uri uri = FileProvider.getUriForFile(getApplication(), "com.my.baby.tracker", file);
            mExportCSVState.postValue(new Event<>(new ExportState(ExportState.State.Finished, uri)));
        }).start();
    }

}
