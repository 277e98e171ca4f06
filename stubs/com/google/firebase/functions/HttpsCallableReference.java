// Stand-in for Firebase Functions: a callable by name; the result or error arrives on the main looper.
package com.google.firebase.functions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.MainLooperTasks;

public class HttpsCallableReference {

    private final String mName;

    HttpsCallableReference(String name) {
        mName = name;
    }

    @NonNull
    public Task<HttpsCallableResult> call(@Nullable Object data) {
        return MainLooperTasks.run(() -> new HttpsCallableResult(ServerFunctions.run(mName, data)));
    }
}
