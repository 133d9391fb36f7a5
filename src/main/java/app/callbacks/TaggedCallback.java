/*
 * Copies ad-network settings from a completed Firebase database read into the splash activity's ad
 * preferences. onComplete treats target as the SplashActivity and pulls thirteen string children
 * from the returned DataSnapshot. It writes them through the shared SettingsPreferences editor and
 * applies them as one batch. A failed task writes nothing.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;

import ma.live.ugeentv.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

import favorites.SettingsPreferences;

/**
 * Each method casts target to the type it needs, so an instance may only be handed to the
 * interface that matches its target; any other pairing fails with a ClassCastException.
 */
public final class TaggedCallback implements OnCompleteListener<DataSnapshot> {
    public final int kind;
    public final Object target;

    /**
     * Both values are stored unchecked. A null target gets past the cast in onComplete but then
     * fails the this$0 null check there.
     */
    public TaggedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onComplete(Task task) {
        SplashActivity splashActivity = (SplashActivity) this.target;
        int mode = SplashActivity.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        if (task.isSuccessful()) {
            DataSnapshot dataSnapshot = (DataSnapshot) task.getResult();
            // Each child is read as a String, and a missing child gives null. Several snapshot
            // keys differ in case from the preference keys written below, e.g. AdmobPublisherID is
            // stored as admobPublisherID, so readers of the preferences must use the lower-case
            // names.
            String publisherId = dataSnapshot.child("AdmobPublisherID").getValue(String.class);
            String admobBannerId = dataSnapshot.child("admobBannerID").getValue(String.class);
            String admobInterstitialId = dataSnapshot.child("admobInterstitialID").getValue(String.class);
            String appLovinBannerId = dataSnapshot.child("AppLovinBannerID").getValue(String.class);
            String appLovinInterstitialId = dataSnapshot.child("AppLovinInterstitialID").getValue(String.class);
            String mopubBannerId = dataSnapshot.child("MopubBannerID").getValue(String.class);
            String mopubInterstitialId = dataSnapshot.child("MopubInterstitialID").getValue(String.class);
            String unityBannerId = dataSnapshot.child("UnityBannerID").getValue(String.class);
            String unityInterstitialId = dataSnapshot.child("UnityInterstitialID").getValue(String.class);
            String startappId = dataSnapshot.child("startappID").getValue(String.class);
            String unityId = dataSnapshot.child("unityID").getValue(String.class);
            String type = dataSnapshot.child("type").getValue(String.class);
            String state = dataSnapshot.child("state").getValue(String.class);
            SettingsPreferences settingsPreferences = splashActivity.adsPreferences;
            // adsPreferences is a late-initialized property of the activity. If this callback runs
            // before it is set, an UninitializedPropertyAccessException is thrown rather than a
            // plain NullPointerException.
            if (settingsPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adsPreferences");
                throw null;
            }
            // All thirteen values are checked before the first putString. So one missing child
            // throws a NullPointerException, aborts the whole update, and leaves the stored
            // preferences unchanged.
            Intrinsics.checkNotNull(publisherId);
            Intrinsics.checkNotNull(admobBannerId);
            Intrinsics.checkNotNull(admobInterstitialId);
            Intrinsics.checkNotNull(appLovinBannerId);
            Intrinsics.checkNotNull(appLovinInterstitialId);
            Intrinsics.checkNotNull(mopubBannerId);
            Intrinsics.checkNotNull(mopubInterstitialId);
            Intrinsics.checkNotNull(unityBannerId);
            Intrinsics.checkNotNull(unityInterstitialId);
            Intrinsics.checkNotNull(startappId);
            Intrinsics.checkNotNull(unityId);
            Intrinsics.checkNotNull(type);
            Intrinsics.checkNotNull(state);
            // The writes stay pending in the editor until the apply call below commits them
            // together.
            settingsPreferences.editor.putString("admobPublisherID", publisherId);
            settingsPreferences.editor.putString("admobBannerID", admobBannerId);
            settingsPreferences.editor.putString("admobInterstitialID", admobInterstitialId);
            settingsPreferences.editor.putString("appLovinBannerID", appLovinBannerId);
            settingsPreferences.editor.putString("appLovinInterstitialID", appLovinInterstitialId);
            settingsPreferences.editor.putString("mopubBannerID", mopubBannerId);
            settingsPreferences.editor.putString("mopubInterstitialID", mopubInterstitialId);
            settingsPreferences.editor.putString("unityBannerID", unityBannerId);
            settingsPreferences.editor.putString("unityInterstitialID", unityInterstitialId);
            settingsPreferences.editor.putString("startappID", startappId);
            settingsPreferences.editor.putString("unityID", unityId);
            settingsPreferences.editor.putString("type", type);
            settingsPreferences.editor.putString("state", state);
            settingsPreferences.editor.apply();
            return;
        }
        // On failure the exception and its message are only null-checked, with no logging or
        // retry. A failure with no exception or with a null message throws a NullPointerException
        // here.
        Throwable exception = task.getException();
        Intrinsics.checkNotNull(exception);
        Intrinsics.checkNotNull(exception.getMessage());
    }
}
