/*
 * Packs one of several deferred calls into a Runnable. The type chooses the branch that run
 * executes, and first, second and third hold that branch's arguments. Each branch casts the three
 * fields to the types it expects, so a mismatch throws ClassCastException when the task runs. Type
 * 2 updates the object held in source's ValueHolder, type 3 passes a format change to a video
 * listener, and the default hands a string and a config snapshot to a BiConsumer. Types 0 and 1
 * throw NullPointerException after their casts.
 */
package app.callbacks;

import com.google.android.gms.common.util.BiConsumer;

import decoder.ReuseEvaluation;

import holders.ValueHolder;

import media.DeviceInfo;

import mediaitems.TrackFormat;

import remoteconfig.ConfigValueParser;
import remoteconfig.RemoteConfigSnapshot;

import sqlite.Query;

import tasks.PendingTask;

import video.VideoEventListener;

import java.util.regex.Pattern;

public final class TaskRunner implements Runnable
{
	public final int type;
	public final Object first;
	public final Object second;
	public final Object third;

	public TaskRunner(Object obj, Object obj2, Object obj3, int i) {
		this.type = i;
		this.first = obj;
		this.second = obj2;
		this.third = obj3;
	}

	public final void run()
	{
		switch (this.type)
		{
		case 0:
			CursorCallback cursorCallback = (CursorCallback)this.first;
			Query query = (Query)this.second;
			StatementBinder statementBinder = (StatementBinder)this.third;
			cursorCallback.getClass();
			query.getSql();
			Object bindTarget = statementBinder.target;
			throw null;
		case 1:
			((PendingTask)this.first).getClass();
			throw null;
		case 2:
			com.google.android.exoplayer2.source.rtsp.b_2 source = (com.google.android.exoplayer2.source.rtsp.b_2)this.first;
			String str = (String)this.second;
			com.google.android.exoplayer2.source.rtsp.a_2 response = (com.google.android.exoplayer2.source.rtsp.a_2)this.third;
			// The target object is reached through source.c, which must be a ValueHolder whose
			// value has the listener type below.
			ValueHolder holder = (ValueHolder)source.c;
			com.google.android.exoplayer2.source.rtsp.f_2.c_2 listener = (com.google.android.exoplayer2.source.rtsp.f_2.c_2)holder.value;
			// The string is stored before the optional map update, so it is set even when
			// response.i() returns null.
			listener.c = str;
			com.google.android.exoplayer2.source.rtsp.g_2.a_2 entry = response.i();
			// Only a non-null entry is stored, keyed by response.d(), and only then is flag t
			// raised; m() runs either way.
			if (entry != null) {
				listener.this$0.d_3.i.c.put(response.d(), entry);
				listener.this$0.t = true;
			}
			listener.this$0.m();
			break;
		case 3:
			VideoEventListener.Dispatcher dispatcher = (VideoEventListener.Dispatcher)this.first;
			TrackFormat format = (TrackFormat)this.second;
			ReuseEvaluation evaluation = (ReuseEvaluation)this.third;
			// reading the static field makes sure the class is initialized
			int sdkLevel = DeviceInfo.sdkLevel;
			// beforeFormatChange is always called before onInputFormatChanged, so the listener
			// sees the two steps in that order.
			dispatcher.listener.beforeFormatChange();
			dispatcher.listener.onInputFormatChanged(format, evaluation);
			break;
		// Every type other than 0 to 3 lands here, with first a BiConsumer, second a String and
		// third a RemoteConfigSnapshot.
		default:
			// reading the static field makes sure the class is initialized
			Pattern pattern = ConfigValueParser.pattern;
			((BiConsumer)this.first).accept((String)this.second, (RemoteConfigSnapshot)this.third);
		}
	}
}
