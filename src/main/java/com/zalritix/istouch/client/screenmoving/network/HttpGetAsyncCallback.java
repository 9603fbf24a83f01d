/*
 * Gets one HttpGetAsync request's outcome on its worker thread: body or failure.
 */
package com.zalritix.istouch.client.screenmoving.network;

public interface HttpGetAsyncCallback
{
	void onData(String data);

	void onError(Exception e);
}
