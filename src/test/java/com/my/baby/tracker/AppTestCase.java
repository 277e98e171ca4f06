package com.my.baby.tracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.impl.WorkManagerImpl;

import com.android.billingclient.api.BillingStandIn;
import com.google.android.gms.auth.GoogleAccountsStandIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.my.baby.tracker.billing.PremiumRepository;
import com.my.baby.tracker.database.RoomDatabase;
import com.my.baby.tracker.database.SyncManager;
import com.my.baby.tracker.database.activities.ActivityRepository;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.database.mutterkindpass.MutterKindRepository;
import com.my.baby.tracker.database.user.UserRepository;
import com.my.baby.tracker.signin.UserSetup;
import com.my.baby.tracker.utilities.MyFirebase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Base of the app's tests: a fresh app for each test (stand-ins emptied, the app's singletons
 * dropped), and the host's part of running it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected Application app;

    /** The activities a test started, oldest first: the host's back stack. */
    protected static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void resetApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The list is static and outlives a test, so it is emptied before anything is started.
        started.clear();
        FirebaseFirestore.reset();
        FirebaseAuth.reset();
        GoogleAccountsStandIn.reset();
        BillingStandIn.reset();
        // Each class listed here caches its own instance in a static field. Clearing it makes the
        // next getInstance build a new one for this test's app.
        Class<?>[] singletons = {RoomDatabase.class, ActivityRepository.class, ChildRepository.class,
                UserRepository.class, MutterKindRepository.class, SyncManager.class, MyFirebase.class,
                PremiumRepository.class, ViewModelProvider.AndroidViewModelFactory.class,
                WorkManagerImpl.class, AppInitializer.class};
        for (Class<?> type : singletons) {
            for (Field field : type.getDeclaredFields()) {
                // Only static fields whose type is the class itself are cleared. Other statics
                // stay, such as RoomDatabase.databaseWriteExecutor, which idle() and direct() rely
                // on.
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Reads the field by name. If the library renames it, this throws NoSuchFieldException and
        // every test fails in setup.
        Field fileProviders = FileProvider.class.getDeclaredField("sCache");
        fileProviders.setAccessible(true);
        ((Map<?, ?>) fileProviders.get(null)).clear();
        // the process start: androidx.startup's InitializationProvider (manifest) initializes WorkManager
        Robolectric.setupContentProvider(InitializationProvider.class, "com.my.baby.tracker.androidx-startup");
        // Room's queries run on the database writer threads, which idle() waits for.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                RoomDatabase.databaseWriteExecutor.execute(runnable);
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                new Handler(Looper.getMainLooper()).post(runnable);
            }

            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().isCurrentThread();
            }
        });
    }

    @After
    public void settle() {
        // Pending writes finish before the activities go, and the task executor is reset only
        // after both, because closing can still post work.
        idle();
        closeApp();
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    /** The app is closed: its activities are destroyed, as Android does. */
    protected static void closeApp() {
        // Newest first, as a back stack unwinds. Activities already destroyed, by launch or by a
        // test, are skipped.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
        started.clear();
        idle();
    }

    /** Runs the main looper and waits until the database writer threads are quiet. */
    public static void idle() {
        ThreadPoolExecutor writer = (ThreadPoolExecutor) RoomDatabase.databaseWriteExecutor;
        // Needs three quiet passes in a row, and any busy pass resets the count. After 500 passes
        // it returns without failing, even if work is still running.
        for (int quiet = 0, i = 0; quiet < 3 && i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // ThreadPoolExecutor's active count is only approximate, so a single quiet reading is
            // not trusted.
            boolean busy = writer.getActiveCount() > 0 || !writer.getQueue().isEmpty()
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            sleep(10);
        }
    }

    /** Idles until the condition holds; fails after five seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** The value a LiveData gives a screen that observes it. */
    public static <T> T value(LiveData<T> data) {
        // A LiveData may compute its value only while it has an active observer. This empty
        // observer starts it, and it is removed again so later calls begin fresh.
        Observer<T> observer = t -> { };
        data.observeForever(observer);
        idle();
        T value = data.getValue();
        data.removeObserver(observer);
        return value;
    }

    /** A time on the day {@code days} from today. */
    public static Date at(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // DAY_OF_YEAR rolls over month and year ends. For example, at(-1, 23, 30) is yesterday at
        // 23:30:00.000.
        c.add(Calendar.DAY_OF_YEAR, days);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** A user who went through the intro with a born child, set up by the app's own code. */
    protected void registerWithChild(String name, Date birthday) {
        // Idles afterwards so the user and child rows exist before the app is started.
        UserSetup.setupNewAnonymousUser(app, null);
        ChildRepository.getInstance(app).insert(new Child(name, birthday, null, true, true, null), true, null);
        idle();
    }

    /** Starts the app from its launcher and follows the activities it hands over to. */
    protected Activity startApp() throws Exception {
        return launch(new Intent(app, LaunchActivity.class));
    }

    /** Starts the app of a registered user with a child: it reaches MainActivity's home. */
    protected Activity startAtHome() throws Exception {
        Activity main = startApp();
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        return main;
    }

    /** Creates the activity on the host's back stack, without following what it starts. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, as if it were shown.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    public static Activity launch(Intent intent) throws Exception {
        // The intent must name a component class, or this fails with an exception.
        Activity activity = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // This is the controller that open() just added for this activity.
        ActivityController<? extends Activity> controller = started.get(started.size() - 1);
        for (int i = 0; i < 500; i++) {
            idle();
            // finish() only marks the activity. Here it is destroyed as Android would.
            if (activity.isFinishing() && !activity.isDestroyed()) {
                controller.pause().stop().destroy();
            }
            // Taking the next started intent removes it from the queue, so each hand-over is
            // followed once. Intents without a component, such as choosers, are left to the
            // caller.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return launch(next);
            }
            // the launcher only hands over: it is followed until it has
            if (!activity.isFinishing() && i > 2 && !(activity instanceof LaunchActivity)) {
                return activity;
            }
        }
        return activity;
    }

    /**
     * Depth first, in view order. A hidden view's whole subtree is skipped, as are empty texts.
     * EditText contents count, since EditText is a TextView.
     */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag. The calling loops still run to their end.
            Thread.currentThread().interrupt();
        }
    }
}
