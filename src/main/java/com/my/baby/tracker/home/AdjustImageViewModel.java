/*
 * Loads an image from a content URI on a background thread, downsampled so its longer side is near
 * 400 pixels, and exposes it as a temporary bitmap for editing. A confirmed bitmap is saved as the
 * active child's profile picture and then published through a second LiveData. Saving reads the
 * active child's current value, so a screen observes that LiveData first.
 */
package com.my.baby.tracker.home;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.database.child.Child;
import com.my.baby.tracker.database.child.ChildRepository;
import com.my.baby.tracker.utilities.ImageStorage;

import java.io.IOException;
import java.io.InputStream;

public class AdjustImageViewModel extends AndroidViewModel {

    private final LiveData<Child> mCurrentChild;
    /**
     * Not final because bitmapConsumed swaps in a fresh instance. Observers must fetch it again
     * through getBitmap, since the old instance receives no further values.
     */
    private MutableLiveData<Bitmap> mBitmap;
    private final MutableLiveData<Bitmap> mTempBitmap = new MutableLiveData<>();

    public AdjustImageViewModel(Application application) {
        super(application);
        mBitmap = new MutableLiveData<>();

        mCurrentChild = ChildRepository.getInstance(application).getActiveChild();
    }

    //only observed so that the active child LiveData has an active observer
    public LiveData<Child> getDummyObserver() {
        return mCurrentChild;
    }

    MutableLiveData<Bitmap> getTempBitmap() {
        return mTempBitmap;
    }

    void bitmapChanged(Bitmap bitmap) {

        new Thread(() -> {
            // Saving happens before the post, so observers of mBitmap see a bitmap only after it
            // has been written for the child active at this moment.
            ImageStorage.saveProfilePicForChild(mCurrentChild.getValue().getID(),
                    getApplication().getApplicationContext(), bitmap);
            mBitmap.postValue(bitmap);
        }).start();
    }

    public MutableLiveData<Bitmap> getBitmap() {
        return mBitmap;
    }

    public void tempBitmapChanged(Uri uri) {

        new Thread(() -> {
            try {
                // An undecodable image posts null. Any exception, including one from a null
                // stream, is recorded to Crashlytics and nothing is posted.
                mTempBitmap.postValue(getBitmap(uri));
            }
            catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }

        }).start();
    }

    private Bitmap getBitmap(Uri imageUri) throws IOException, NullPointerException{

        InputStream in = getApplication().getContentResolver().openInputStream(imageUri);

        final BitmapFactory.Options options = new BitmapFactory.Options();
        //only reads the bounds for calculating the ratio without loading the entire image as a Bitmap
        options.inJustDecodeBounds = true;
        // The first pass reads only the dimensions. The stream is then closed and opened again,
        // because it cannot be rewound for the second decode.
        BitmapFactory.decodeStream(in, null, options);

        in.close();

        // A size of -1 means the decoder could not read the header, so no bitmap is produced.
        if ((options.outWidth == -1) || (options.outHeight == -1))
            return null;

        //the larger side of the image
        double decreaseSizeByFactor = (options.outHeight > options.outWidth) ?
                options.outHeight : options.outWidth;
        //no scaling if the larger side is at most 400 pixels
        if (decreaseSizeByFactor > 400) {
            // For example, a 3000x2000 image gives 3000 / 400 = 7.5.
            decreaseSizeByFactor = decreaseSizeByFactor / 400d;
        }
        else
            decreaseSizeByFactor = 1.0d;

        final BitmapFactory.Options optionsReuseable = new BitmapFactory.Options();
        //sample the image down to roughly the target size while decoding
        optionsReuseable.inSampleSize = getPowerOfTwoForSampleRatio(decreaseSizeByFactor);

        in = getApplication().getContentResolver().openInputStream(imageUri);

        Bitmap bitmap = BitmapFactory.decodeStream(in, null, optionsReuseable);

        in.close();

        return bitmap;
    }

    private int getPowerOfTwoForSampleRatio(double ratio){
        // highestOneBit keeps the largest power of two not above the floored ratio: 7 gives 4, and
        // 8 gives 8. A ratio below 1 floors to 0, which is mapped to 1, the smallest valid sample
        // size.
        int k = Integer.highestOneBit((int)Math.floor(ratio));
        if(k==0) return 1;
        else return k;
    }

    public void bitmapConsumed() {
        // Replaces the LiveData instead of clearing its value, so a later getBitmap call returns
        // one without the last bitmap, while existing observers stay attached to the old instance.
        mBitmap = new MutableLiveData<>();
    }
}
