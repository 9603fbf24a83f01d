/*
 * Fetches a URL body as a UTF-8 string away from the caller's thread. start() builds a Thread that
 * opens the connection, applies the headers, turns any status but 200 into an IOException and
 * reads the body in 4 KB chunks. It then calls one callback method unless the thread was
 * interrupted. interrupt() reaches the request through the mThread and mConnection fields that
 * start() and its thread set, so it acts on the latest start().
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Runs one HTTP GET per start() on its own thread and hands the body to onData, or the failure to
 * onError, on that thread. After interrupt() the running request reports nothing.
 */
public class HttpGetAsync
{
	private final String TAG = HttpGetAsync.class.getSimpleName();

	private Thread mThread = null;
	private HttpURLConnection mConnection = null;

	/**
	 * headers: request headers to send, none when null.
	 */
	public boolean start(final HttpGetAsyncCallback callback, final String url,
			final Map<String, String> headers)
	{
		Log.d(TAG, "start() url = " + url);
		mThread = new Thread()
		{
			@Override
			public void run()
			{
				String data = null;
				Exception error = null;
				try
				{
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// Published before the response is awaited, so interrupt() can disconnect a
					// request that is still waiting or reading.
					mConnection = connection;
					if (headers != null)
					{
						for (Map.Entry<String, String> header : headers.entrySet())
						{
							connection.setRequestProperty(header.getKey(), header.getValue());
						}
					}
					// Any status but 200 fails the request: a 500 reaches onError as an
					// IOException reading "HTTP 500 from " and the URL.
					int code = connection.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK)
					{
						throw new IOException("HTTP " + code + " from " + url);
					}
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					int count;
					while ((count = in.read(buffer)) > 0)
					{
						body.write(buffer, 0, count);
					}
					in.close();
					connection.disconnect();
					data = body.toString("UTF-8");
				}
				catch (Exception e)
				{
					error = e;
				}
				// Checked after the work, whatever its outcome: an interrupted request drops both
				// the data and the error, so the caller hears nothing.
				if (isInterrupted())
				{
					return;
				}
				if (error != null)
				{
					callback.onError(error);
				}
				else
				{
					callback.onData(data);
				}
			}
		};
		mThread.start();
		// The outcome arrives only through the callback; this return value is true on every path.
		return true;
	}

	public void interrupt()
	{
		// Each field is read once into a local, so the null check and the call use the same
		// object.
		Thread thread = mThread;
		if (thread != null)
		{
			thread.interrupt();
		}
		HttpURLConnection connection = mConnection;
		if (connection != null)
		{
			connection.disconnect();
		}
	}
}
