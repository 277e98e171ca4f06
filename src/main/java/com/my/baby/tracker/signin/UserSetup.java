/*
 * Writes the local profile after sign-in events: the stored user name, a new User row, the
 * Firebase uid, registration flags and default measurement units. updateAnonymousUser only
 * refreshes the name, while setupReturningUser records an existing account's uid and sets the
 * intro flag. setupNewAnonymousUser signs in anonymously when no one is signed in and picks units
 * from the default locale.
 */
package com.my.baby.tracker.signin;

import android.app.Application;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.my.baby.tracker.database.user.User;
import com.my.baby.tracker.database.user.UserRepository;
import com.my.baby.tracker.utilities.MyFirebase;
import com.my.baby.tracker.utilities.SharedPrefHelper;
import com.my.baby.tracker.utilities.units.LiquidUnit;
import com.my.baby.tracker.utilities.units.SizeUnit;
import com.my.baby.tracker.utilities.units.WeightUnit;
import com.my.baby.tracker.utilities.units.converter.LiquidFactory;
import com.my.baby.tracker.utilities.units.converter.SizeFactory;
import com.my.baby.tracker.utilities.units.converter.WeightFactory;

import java.util.Locale;

/**
 * Contains functions to setup the default preferences and settings for a user either when registering
 * or signing in
 */
public class UserSetup {

    /**
     * Update the user name of the anonymous user when they signed in.
     * @param application The application
     * @param firebaseUser Firebase user
     */
    public static void updateAnonymousUser(Application application, FirebaseUser firebaseUser){
        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper(application);
        sharedPrefHelper.setUserName(getUserName(firebaseUser));
    }

    /**
     * Expects an already signed-in Firebase user. Stores its uid and name, sets both the
     * registered and intro-consumed flags, and leaves the unit settings unchanged.
     */
    public static void setupReturningUser(Application application, FirebaseUser firebaseUser){
        UserRepository repository = UserRepository.getInstance(application);
        repository.insert(new User());

        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper(application);
        sharedPrefHelper.setUserId(firebaseUser.getUid());
        sharedPrefHelper.setUserName(getUserName(firebaseUser));

        sharedPrefHelper.setRegistered();
        sharedPrefHelper.setIntroConsumed();
    }

    public static void setupNewAnonymousUser(Application application, UserSetupListener listener){
        UserRepository repository = UserRepository.getInstance(application);
        // Inserts a default User row first, regardless of whether the later sign-in succeeds.
        repository.insert(new User());

        SharedPrefHelper sharedPrefHelper = new SharedPrefHelper(application);

        //Check user is already signed in, otherwise sign in anonymously
        if(MyFirebase.getInstance().getAuth().getCurrentUser() == null) {
            // Sign-in is asynchronous, so the uid is stored and the listener called only when it
            // completes. The listener is never called if a user was already signed in.
            MyFirebase.getInstance().getAuth().signInAnonymously()
                    .addOnSuccessListener(authResult -> {
                        sharedPrefHelper.setUserId(authResult.getUser().getUid());

                        if(listener != null)
                            listener.setupFinished(true);
                    })
                    .addOnFailureListener(e -> {
                        if(listener != null)
                            listener.setupFinished(false);
                    });
        }

        // Runs at once without waiting for the anonymous sign-in, so registration and units are
        // stored even if that sign-in later fails.
        sharedPrefHelper.setRegistered();
        setUnits(application, Locale.getDefault());
    }

    // Setup units based on locale
    private static void setUnits(Application application, Locale locale) {
        // Only the country code is used. US gives inches, pounds and US fluid ounces, and GB gives
        // centimeters, kilograms and UK fluid ounces. Any other country, including an empty one,
        // gives centimeters, kilograms and milliliters.
        setLiquidUnit(application, locale);
        setSizeUnit(application, locale);
        setWeightUnit(application, locale);
    }

    private static void setSizeUnit(Application application, Locale locale){
        SizeFactory sizeFactory = new SizeFactory(application);
        if(locale.getCountry().equals("US"))
            sizeFactory.setUnit(SizeUnit.Inch);
        else
            sizeFactory.setUnit(SizeUnit.Centimeters);
    }

    private static void setWeightUnit(Application application, Locale locale){
        WeightFactory weightFactory = new WeightFactory(application);
        if(locale.getCountry().equals("US"))
            weightFactory.setUnit(WeightUnit.Pounds);
        else
            weightFactory.setUnit(WeightUnit.Kilogram);
    }

    private static void setLiquidUnit(Application application, Locale locale){
        LiquidFactory liquidFactory = new LiquidFactory(application);
        if(locale.getCountry().equals("US"))
            liquidFactory.setUnit(LiquidUnit.USfl);
        else if(locale.getCountry().equals("GB"))
            liquidFactory.setUnit(LiquidUnit.UKfl);
        else
            liquidFactory.setUnit(LiquidUnit.Milliliter);
    }

    /**
     * Get the display name. Sometimes the main user has no display name, so we have to iterate through available
     * linked providers to get their display name
     * @param user Firebase user
     * @return String user name
     */
    private static String getUserName(FirebaseUser user) {
        // Checks the top-level name first, then the provider entries in order. Example: with no
        // top-level name, a Firebase entry with none and a Google entry with a name, the Google
        // name is returned. With no name anywhere, the empty string is returned.
        if(user.getDisplayName() != null && !user.getDisplayName().isEmpty())
            return user.getDisplayName();
        else {
            for (UserInfo userInfo : user.getProviderData()) {
                if (userInfo.getDisplayName() != null && !userInfo.getDisplayName().isEmpty()) {
                    return userInfo.getDisplayName();
                }
            }
        }
        return "";
    }

    public interface UserSetupListener{
        void setupFinished(boolean success);
    }
}
