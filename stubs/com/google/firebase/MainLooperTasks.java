// Stand-in helper shared by the Firebase and Google sign-in stand-ins: real Tasks completed on the main looper.
package com.google.firebase;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class MainLooperTasks {
    private MainLooperTasks() {
    }

    /** A real Task that runs the work on the main looper and completes with its result or exception. */
    public static <T> Task<T> run(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            T result;
            try {
                result = work.call();
            } catch (Exception e) {
                source.setException(e);
                return;
            }
            source.setResult(result);
        });
        return source.getTask();
    }

    /** A real Task that completes on the main looper with the result, or fails with the error if there is one. */
    public static <T> Task<T> completed(T result, Exception error) {
        return run(() -> {
            if (error != null) {
                throw error;
            }
            return result;
        });
    }
}
