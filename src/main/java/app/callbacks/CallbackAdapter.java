/*
 * Copies the configuration read from a Firebase Realtime Database fetch into two preference stores
 * held by a SplashActivity, which is the target. Type 11 does nothing. Any other type casts the
 * target to SplashActivity and, on success, reads nine children of the snapshot and null-checks
 * the required ones. It then writes them through the settings editor and applies them, and finally
 * stores the live URL in the player preferences. On failure it only null-checks the exception and
 * its message, and stores nothing.
 */
package app.callbacks;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;

import favorites.SettingsPreferences;

import preferences.PlayerPreferences;

import ma.live.ugeentv.SplashActivity;

/**
 * The value of type selects the branch in onComplete, and target must be the class that branch
 * casts to.
 */
public final class CallbackAdapter implements OnCompleteListener<DataSnapshot>
{
	public final int type;
	public final Object target;

	public CallbackAdapter(Object obj, int i) {
		this.type = i;
		this.target = obj;
	}


	public final void onComplete(Task task) {
		int i = this.type;
		// Type 11 skips all work, so every other value must come with a SplashActivity target or
		// the cast throws ClassCastException.
		if (i != 11) {
			SplashActivity activity = (SplashActivity)this.target;
			Intrinsics.checkNotNullParameter(activity, "this$0");
			Intrinsics.checkNotNullParameter(task, "task");
			if(task.isSuccessful())
			{
				DataSnapshot snapshot = (DataSnapshot)task.getResult();
				String urlApi = snapshot.child("baseURL").getValue(String.class);
				String urlRadio = snapshot.child("urlLIVE").getValue(String.class);
				String urlTwitter = snapshot.child("twitter").getValue(String.class);
				String urlWebsite = snapshot.child("website").getValue(String.class);
				String urlShare = snapshot.child("share").getValue(String.class);
				String youtubeApi = snapshot.child("youtubeapi").getValue(String.class);
				// A missing boolean child comes back as a null Boolean, which the checks further
				// down reject.
				Boolean xtreamApi = snapshot.child("xtream_api").getValue(boolean.class);
				Boolean matchApi = snapshot.child("match_api").getValue(boolean.class);
				Boolean vpn = snapshot.child("vpn").getValue(boolean.class);

				SettingsPreferences settingsPreferences = activity.settingsPreferences;
				// Mirrors a Kotlin lateinit read: the task must not complete before the activity
				// has set settingsPreferences, or this throws.
				if (settingsPreferences == null) {
					Intrinsics.throwUninitializedPropertyAccessException("settingsPreferences");
					throw null;
				}
				// All checks run before the first put, so one missing child throws
				// NullPointerException and leaves the settings editor with nothing written.
				Intrinsics.checkNotNull(urlApi);
				Intrinsics.checkNotNull(youtubeApi);
				Intrinsics.checkNotNull(urlTwitter);
				Intrinsics.checkNotNull(urlWebsite);
				Intrinsics.checkNotNull(urlShare);
				Intrinsics.checkNotNull(xtreamApi);
				boolean xtreamEnabled = xtreamApi;
				Intrinsics.checkNotNull(matchApi);
				boolean matchEnabled = matchApi;
				Intrinsics.checkNotNull(vpn);
				boolean vpnEnabled = vpn;
				settingsPreferences.editor.putString("baseURL", urlApi);
				settingsPreferences.editor.putString("youtubeApi", youtubeApi);
				settingsPreferences.editor.putString("share", urlShare);
				settingsPreferences.editor.putString("twitter", urlTwitter);
				settingsPreferences.editor.putString("website", urlWebsite);
				settingsPreferences.editor.putBoolean("xtreamApi", xtreamEnabled);
				settingsPreferences.editor.putBoolean("matchApi", matchEnabled);
				settingsPreferences.editor.putBoolean("vpn", vpnEnabled);
				// apply() commits the batched edits to disk asynchronously, so nothing reaches
				// storage until this call.
				settingsPreferences.editor.apply();

				PlayerPreferences playerPreferences = activity.playerPreferences;
				if (playerPreferences == null) {
					Intrinsics.throwUninitializedPropertyAccessException("playerPreferences");
					throw null;
				}
				// urlRadio is never null-checked, so a missing urlLIVE child is stored as the text
				// "null" rather than throwing.
				String url = String.valueOf((urlRadio));
				((SharedPreferences.Editor)playerPreferences.editor).putString("url", url);
				((SharedPreferences.Editor)playerPreferences.editor).apply();
			}
			else
			{
				// The failure path logs nothing and writes nothing, so stored preferences keep
				// their earlier values.
				Throwable exception = task.getException();
				Intrinsics.checkNotNull(exception);
				Intrinsics.checkNotNull(exception.getMessage());
			}
		}
	}
}
