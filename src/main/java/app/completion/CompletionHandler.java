/*
 * Handles the result of a one-time database read for a SplashActivity. On success, the string
 * children of the snapshot are copied into adHelper's preferences through a single editor. On
 * failure, only the task's exception is inspected.
 */
package app.completion;

import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;

import kotlin.jvm.internal.Intrinsics;

import ma.live.ugeentv.SplashActivity;

import preferences.FirebasePreferences;

/**
 * Type 12 stores the database paths of SplashActivity's signature node: each child c1 to c8 that
 * holds a string goes to adHelper under its own key. On failure nothing is stored.
 */
public final class CompletionHandler implements OnCompleteListener<DataSnapshot> {
    /**
     * target must be a SplashActivity, because onComplete casts it.
     */
    public final Object target;
    public final int type;

    public CompletionHandler(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onComplete(Task<DataSnapshot> task) {
        SplashActivity splashActivity = (SplashActivity) this.target;
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            DataSnapshot dataSnapshot = task.getResult();
            FirebasePreferences firebasePreferences = splashActivity.adHelper;
            // An uninitialized adHelper throws here, before any value is written.
            if (firebasePreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adHelper");
                throw null;
            }
            // A path missing from the node keeps its stored value, or the default "true".
            SharedPreferences.Editor editor = firebasePreferences.prefs.edit();
            for (int i = 1; i <= 8; i++) {
                // getValue(String.class) gives null for a missing child, so only present paths are
                // written. For example, a node with only c1 and c3 writes just those two keys.
                String path = dataSnapshot.child("c" + i).getValue(String.class);
                if (path != null) {
                    editor.putString("c" + i, path);
                }
            }
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background; all keys found go in this one edit.
            editor.apply();
            return;
        }
        // On failure nothing is stored. The exception and its message are only checked for null.
        Throwable exception = task.getException();
        // A failed task with no exception, or an exception with no message, makes these checks
        // throw NullPointerException.
        Intrinsics.checkNotNull(exception);
        Intrinsics.checkNotNull(exception.getMessage());
    }
}
