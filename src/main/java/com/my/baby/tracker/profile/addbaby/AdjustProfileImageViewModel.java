/*
 * Decodes a picked image Uri on a background thread and posts the bitmap to the preview holder.
 * Images whose longer side exceeds 400 pixels are sampled down to between 400 and 800 pixels. A
 * second holder carries the bitmap the adjust screen finally selects back to the add-baby screen,
 * and init replaces that holder with an empty one.
 */
package com.my.baby.tracker.profile.addbaby;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.io.InputStream;

public class AdjustProfileImageViewModel extends AndroidViewModel {
    private MutableLiveData<Bitmap> mTempBitmap = new MutableLiveData<>();
    private MutableLiveData<Bitmap> mSelectedImage;

    public AdjustProfileImageViewModel(Application application) {
        super(application);
        init();
    }

    public void init() {
        mSelectedImage = new MutableLiveData<>();
    }

    MutableLiveData<Bitmap> getTempBitmap() {
        return mTempBitmap;
    }

    public MutableLiveData<Bitmap> getSelectedImage() {
        return mSelectedImage;
    }

    public void selectedImageChanged(Bitmap bitmap) {
        mSelectedImage.setValue(bitmap);
    }

    public void tempBitmapChanged(final Uri uri) {
        // each picture gets a new preview, which keeps its bitmap when the picking screen pauses
        final MutableLiveData<Bitmap> tempBitmap = mTempBitmap = new MutableLiveData<>();
        Thread thread = new Thread(() -> {
            try {
                Bitmap bitmap = getBitmap(uri);
                // Uses postValue because this runs off the main thread; the local holder captured
                // above gets the result even if a later pick has replaced mTempBitmap.
                tempBitmap.postValue(bitmap);
            } catch (Exception e) {
                // On failure nothing is posted, so the preview holder keeps no value.
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        });
        thread.start();
    }

    private Bitmap getBitmap(Uri selectedImage) throws IOException, NullPointerException {
        Bitmap bm = null;
        InputStream stream = getApplication().getContentResolver().openInputStream(selectedImage);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels. It consumes the
        // stream, so a second stream is opened for the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        stream.close();
        // Dimensions of -1 mean the data could not be decoded, and null is returned.
        if (options.outWidth != -1 && options.outHeight != -1) {
            final double originalSize = (options.outHeight > options.outWidth) ? options.outHeight
                    : options.outWidth;
            final double MAX_SIZE = 400.0;
            double ratio = (originalSize > MAX_SIZE) ? (originalSize / MAX_SIZE) : 1.0;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // E.g. a 3000x2000 image gives ratio 7.5, floor 7 and sample size 4, so it decodes to
            // about 750x500.
            opts.inSampleSize = getPowerOfTwoForSampleRatio(ratio);

            stream = getApplication().getContentResolver().openInputStream(selectedImage);
            bm = BitmapFactory.decodeStream(stream, null, opts);
            stream.close();
        }
        return bm;
    }

    private int getPowerOfTwoForSampleRatio(double ratio) {
        final int k = Integer.highestOneBit((int) Math.floor(ratio));
        // Largest power of two not above the floored ratio, or 1 when the floor is 0.
        return k == 0 ? 1 : k;
    }

}
