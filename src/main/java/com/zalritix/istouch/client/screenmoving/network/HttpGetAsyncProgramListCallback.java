/*
 * Gets one channel's program days, or the failure of the request or its parsing.
 */
package com.zalritix.istouch.client.screenmoving.network;

import java.util.List;

public interface HttpGetAsyncProgramListCallback
{
	void onProgramListData(List<HttpGetAsyncProgramList.ProgramInfo> programList);

	void onError(Exception e);
}
