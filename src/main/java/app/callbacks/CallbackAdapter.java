package app.callbacks;

import android.content.SharedPreferences;
import android.database.Cursor;

import cache.CacheStore;
import cache.TrackMetadataCache;

import checks.NullChecks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import components.ConnectorHolder;
import components.ServiceHolder;

import configdata.ConfigNode;

import connector.EventConnector;

import decoder.DecoderFactory;

import drmprovider.SessionManagerSource;

import favorites.SettingsPreferences;

import functions.Mapper;

import guard.SyncGuard;

import inject.ComponentProvider;
import inject.LazyComponent;

import java.util.Iterator;

import media.MediaSourceHolder;

import mediaitems.MediaEntry;

import metrics.DropReport;

import playerprefs.PlayerPreferences;

import scheduling.ContextInitializer;
import scheduling.UploadRunner;

import service.ServiceApi;

import session.SessionCallbacks;

import topics.TopicsSync;

import transport.TransportTarget;

import v4.MetadataTable;

import ma.live.ugeentv.SplashActivity;

/**
 * One adapter for many listener interfaces. The value of type selects the branch in execute,
 * handle and onComplete, and target must be the class that branch casts to.
 */
public final class CallbackAdapter implements Mapper, SyncGuard.Section, TrackMetadataCache.TrackTagListener, MediaSourceHolder.MediaSourceListener, SessionManagerSource, DecoderFactory.Listener, LazyComponent.Handler, OnSuccessListener, OnCompleteListener
{
	public final int type;
	public final Object target;

	public CallbackAdapter(Object obj, int i) {
		this.type = i;
		this.target = obj;
	}

	/**
	 * Every SessionCallbacks this is applied to receives the same EventInfo held in target.
	 */
	@Override
	public final void invoke(Object obj) {
		SessionCallbacks.EventInfo eventInfo = (SessionCallbacks.EventInfo)this.target;
		((SessionCallbacks)obj).onSessionEvent(eventInfo);
	}

	/**
	 * Returns the same target for every media entry and ignores the argument.
	 */
	@Override
	public final com.google.android.exoplayer2.drm.f_2 get(MediaEntry mediaEntry) {
		return (com.google.android.exoplayer2.drm.f_2)this.target;
	}

	@Override
	public final Object apply(Object obj)
	{
		TrackMetadataCache metadataCache = (TrackMetadataCache)this.target;
		Cursor cursor = (Cursor)obj;
		MetadataTable table = TrackMetadataCache.metadataTable;
		metadataCache.getClass();
		while (cursor.moveToNext()) {
			int i = cursor.getInt(0);
			String str = cursor.getString(1);
			metadataCache.markDropped(i, DropReport.Reason.MESSAGE_TOO_OLD, str);
		}
		return null;
	}
	@Override
	public final Object execute()
	{
		// Type 2 resets the metrics store, and type 1 returns the loaded cache. Any other type
		// schedules each active context with 1 and returns null.
		int i = this.type;
		if (i != 2) {
			if (i == 1) {
				return ((CacheStore) this.target).load();
			}
			Iterator iterator = ((ContextInitializer)this.target).store.loadActiveContexts().iterator();
			while (iterator.hasNext()) {
				ContextInitializer initializer = (ContextInitializer)this.target;
				initializer.scheduler.schedule(((TransportTarget)iterator.next()), 1);
			}
		} else {
			((UploadRunner)this.target).metricsStore.reset();
		}
		return null;
	}

	@Override
	public final void handle(ComponentProvider provider) {
		// Type 8 stores an EventConnector. Every other type stores a ServiceApi in the holder's
		// reference.
		int i = this.type;
		if (i != 8) {
			((ServiceHolder)this.target).reference.set(((ServiceApi)provider.get()));
		} else {
			((ConnectorHolder)this.target).reference.set(((EventConnector)provider.get()));
		}
	}

	public final void onComplete(Task task) {
		int i = this.type;
		// Type 11 completes the pending messaging task with null. Every other type handles the
		// remote config result for SplashActivity.
		if (i != 11) {
			SplashActivity activity = (SplashActivity)this.target;
			int launchState = SplashActivity.launchState;
			NullChecks.checkParameter(activity, "this$0");
			NullChecks.checkParameter(task, "task");
			if(task.isSuccessful())
			{
				ConfigNode snapshot = (ConfigNode)task.getResult();
				String urlApi = snapshot.child("baseURL").getValue(String.class);
				String urlRadio = snapshot.child("urlLIVE").getValue(String.class);
				String urlTwitter = snapshot.child("twitter").getValue(String.class);
				String urlWebsite = snapshot.child("website").getValue(String.class);
				String urlShare = snapshot.child("share").getValue(String.class);
				String youtubeApi = snapshot.child("youtubeapi").getValue(String.class);
				// The three flags are read as booleans and held boxed, so they can be null until
				// they are checked below.
				Boolean xtreamApi = snapshot.child("xtream_api").getValue(boolean.class);
				Boolean matchApi = snapshot.child("match_api").getValue(boolean.class);
				Boolean vpn = snapshot.child("vpn").getValue(boolean.class);

				SettingsPreferences settingsPreferences = activity.settingsPreferences;
				if (settingsPreferences == null) {
					NullChecks.throwUninitialized("settingsPreferences");
					throw null;
				}
				NullChecks.checkNotNull(urlApi);
				NullChecks.checkNotNull(youtubeApi);
				NullChecks.checkNotNull(urlTwitter);
				NullChecks.checkNotNull(urlWebsite);
				NullChecks.checkNotNull(urlShare);
				NullChecks.checkNotNull(xtreamApi);
				boolean xtreamEnabled = xtreamApi;
				NullChecks.checkNotNull(matchApi);
				boolean matchEnabled = matchApi;
				NullChecks.checkNotNull(vpn);
				boolean vpnEnabled = vpn;
				// All eight settings are committed by the single apply below. The player url goes
				// to a separate store with its own apply.
				settingsPreferences.editor.putString("baseURL", urlApi);
				settingsPreferences.editor.putString("youtubeApi", youtubeApi);
				settingsPreferences.editor.putString("share", urlShare);
				settingsPreferences.editor.putString("twitter", urlTwitter);
				settingsPreferences.editor.putString("website", urlWebsite);
				settingsPreferences.editor.putBoolean("xtreamApi", xtreamEnabled);
				settingsPreferences.editor.putBoolean("matchApi", matchEnabled);
				settingsPreferences.editor.putBoolean("vpn", vpnEnabled);
				settingsPreferences.editor.apply();

				PlayerPreferences playerPreferences = activity.playerPreferences;
				if (playerPreferences == null) {
					NullChecks.throwUninitialized("playerPreferences");
					throw null;
				}
				// urlLIVE skips checkNotNull, and String.valueOf turns a missing value into the
				// text "null" instead of leaving the key unset.
				String url = String.valueOf((urlRadio));
				((SharedPreferences.Editor)playerPreferences.editor).putString("url", url);
				((SharedPreferences.Editor)playerPreferences.editor).apply();
			}
			else
			{
				// When the task fails, neither preference store is written.
				Throwable exception = task.getException();
				NullChecks.checkNotNull(exception);
				NullChecks.checkNotNull(exception.getMessage());
			}
		} else {
			com.google.firebase.messaging.c_2.a_2 pending = (com.google.firebase.messaging.c_2.a_2)this.target;
			int state = com.google.firebase.messaging.b_2.b;
			pending.b.trySetResult(null);
		}
	}

	public final void onSuccess(Object obj) {
		FirebaseMessaging messaging = (FirebaseMessaging)this.target;
		TopicsSync topicsSync = (TopicsSync)obj;
		com.google.firebase.messaging.a_2 store = FirebaseMessaging.n;
		boolean z;
		// The flag is read while holding the lock on g. When c is null, the value comes from h()
		// instead.
		synchronized (messaging.g)
		{
			messaging.g.a();
			Boolean bool = messaging.g.c;
			if (bool == null) {
				z = messaging.g.this$0.a.h();
			} else {
				z = ((boolean)(bool));
			}
		}
		// Topic sync is started outside the lock, and only when the flag is true.
		if (z) {
			topicsSync.startSyncIfNeeded();
		}
	}
}
