/*
 * Stores and loads per-child profile pictures as JPEG files in the app's internal files directory.
 * Each file is named by putting the child ID in front of a fixed file name. Saving and loading
 * derive the name the same way, so a picture saved for an ID is found again by that ID. The rename
 * helper moves a file with the bare, unprefixed name to child 1's name.
 */
package com.my.baby.tracker.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Handles profile picture images.
 * One internal file per child holds one profile picture.
 */
public class ImageStorage {

    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 1;
    private static final String PROFILEPIC = "profilepic.jpg";

    /**
     * @return Result, one of {@link #RESULT_ERROR} or {@link #RESULT_OK}
     */
    public static int saveProfilePicForChild(int childID, Context context, Bitmap finalBitmap) {
        // Writes at full JPEG quality and replaces any earlier picture for this child. Any
        // exception is reported to Crashlytics and printed, and the method then returns
        // RESULT_ERROR.
        File pictureFile = new File(context.getFilesDir(), getProfilePicUri(childID));
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                return RESULT_OK;
            } catch (Exception error) {
                FirebaseCrashlytics.getInstance().recordException(error);
                error.printStackTrace();

                return RESULT_ERROR;
            }
    }

    public static Bitmap getProfilePic(int childID, Context context) {
        File pictureFile = new File(context.getFilesDir(), getProfilePicUri(childID));
        // Returns null when no picture was saved for this child; BitmapFactory also returns null
        // for a file it cannot decode.
        if(pictureFile.exists()) {
            return BitmapFactory.decodeFile(pictureFile.getAbsolutePath());
        }
        else {
            return null;
        }
    }

    private static String getProfilePicUri(int childID) {
        // Example: childID 2 gives "2profilepic.jpg".
        return childID + PROFILEPIC;
    }

    /**
     * Renames the existing profile image file from {@link #PROFILEPIC} to {@link #getProfilePicUri(int)} with childID 1
     */
    public static void renameExistingProfileImage(Context context) {
        File pictureFile = new File(context.getFilesDir(), PROFILEPIC);
        if(pictureFile.exists()) {
            pictureFile.renameTo(new File(context.getFilesDir(), getProfilePicUri(1)));
        }
    }

}
