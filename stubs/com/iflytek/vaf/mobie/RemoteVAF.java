package com.iflytek.vaf.mobie;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the voice command service. There is no recognizer here: it drives the listener
 * through a recognition as the service would, with every callback on the main thread. start()
 * reports onRec and then a volume every 100 ms while recording; commitRec() ends the recording
 * with onRecognizing and then onDone; cancel() ends it with onEnd. Without a TV address from
 * init() the service has nothing to command, and start() reports error 5.
 */
public final class RemoteVAF {

	public interface IVAFRecListener {
		void onRec();

		void onVolume(int vol);

		void onRecognizing();

		void onDone();

		void onEnd();

		void onError(int what, String message);
	}

	private static final int ERROR_NO_CONNECT_TV = 5;
	private static final long VOLUME_INTERVAL = 100;

	private static Handler sMainHandler = null;
	private static String sServer = null;
	private static IVAFRecListener sListener = null;
	private static boolean sRecording = false;
	private static int sVolume = 0;

	private static final Runnable sVolumeReport = new Runnable() {
		@Override
		public void run() {
			if (sRecording) {
				sVolume = (sVolume + 1) % 10;
				sListener.onVolume(sVolume);
				sMainHandler.postDelayed(this, VOLUME_INTERVAL);
			}
		}
	};

	public static void init(Context context, String server) {
		Log.d("RemoteVAF", "init server = " + server);
		sMainHandler = new Handler(Looper.getMainLooper());
		sServer = server;
	}

	public static void start(final IVAFRecListener listener) {
		sListener = listener;
		sMainHandler.removeCallbacks(sVolumeReport);
		if (sServer == null) {
			sRecording = false;
			sMainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.onError(ERROR_NO_CONNECT_TV, "no TV connected");
				}
			});
			return;
		}
		sRecording = true;
		sVolume = 0;
		sMainHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onRec();
			}
		});
		sMainHandler.postDelayed(sVolumeReport, VOLUME_INTERVAL);
	}

	public static void commitRec() {
		sMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sRecording) {
					sRecording = false;
					sListener.onRecognizing();
					sListener.onDone();
				}
			}
		});
	}

	public static void cancel() {
		sMainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sRecording) {
					sRecording = false;
					sListener.onEnd();
				}
			}
		});
	}
}
