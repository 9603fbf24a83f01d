/*
 * Gets the parsed channel list, or the failure of the request or its parsing.
 */
package com.zalritix.istouch.client.screenmoving.network;

import java.util.List;

public interface HttpGetAsyncChannelListCallback
{
	void onChannelListData(List<HttpGetAsyncChannelList.ChannelData> channelList);

	void onError(Exception e);
}
