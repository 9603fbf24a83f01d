/*
 * Fetches the channel list over HTTP and hands back only the usable channels. start stores the
 * caller's callback in mCallback, then starts mHttpGet with a fixed request address and an
 * anonymous HttpGetAsyncCallback. When the body arrives, onData parses it as a JSON array of
 * channel objects and reports either the filtered list or the parse error through mCallback.
 * interrupt forwards to the same mHttpGet, so it acts on whatever request start began.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAsyncChannelList
{
	/**
	 * One parsed channel entry. The -1 and null defaults survive only on an instance the parser
	 * never filled, because the parser sets all six fields or throws.
	 */
	public static class ChannelData
	{
		public int mChannelID = -1;
		public String mChannelName = null;
		public String mChannelLogo = null;
		public String mChannelUUID = null;
		public String mChannelUrlID = null;
		public int mChannelUsable = -1;
	}
	
	private HttpGetAsync mHttpGet = new HttpGetAsync();
	/**
	 * The anonymous callback reads this field, so start assigns it before starting the request; a
	 * later start call replaces it.
	 */
	private HttpGetAsyncChannelListCallback mCallback = null;
	
	private final String TAG = HttpGetAsyncChannelList.class.getSimpleName();
		
	//Construction
	public HttpGetAsyncChannelList()
	{
		Log.d(TAG, "HttpGetAsyncChannelList() start");
		
		Log.d(TAG, "HttpGetAsyncChannelList() end");
	}
	
	//Public methods
	public boolean start(HttpGetAsyncChannelListCallback callback)
	{
		Log.d(TAG, "start() start");
		
		boolean result = false;
		
		// With a null callback nothing is requested and start returns false.
		if(callback != null)
		{
			try 
			{
				String url = "http://live.tvportal.example:8080/tv-lvoms-epg/epg/getChannels.shtml?templateId=99999&sortorder=desc";
				
				Log.d(TAG, "url ==" + url);
				
				if( (url != null) && (url.length() > 0))
				{
					mCallback = callback;
					
					// result is whatever mHttpGet.start returns; if that call throws, the outer
					// catch makes start return false.
					result = mHttpGet.start(
							new HttpGetAsyncCallback()
									{
										@Override
										public void onData(String data) 
										{
											// The loop body runs once and break ends it after a
											// successful report. On null or empty data neither
											// onChannelListData nor onError is called.
											do
											{
												if( (data != null) && (data.length() > 0))
												{
													try
													{
														Log.d(TAG, "ny data = " + data);
														JSONArray root = new JSONArray(data);
														
														int length = root.length();
														List<ChannelData> channelList = new ArrayList<ChannelData>();
														for(int i = 0; i < length; i ++)
														{
															ChannelData channelData = new ChannelData();
															
															JSONObject obj = root.getJSONObject(i);
															// Every key is required: a missing key or a wrong
															// type throws JSONException, so one bad entry sends
															// onError and drops the whole list.
															channelData.mChannelID = obj.getInt("no");
															channelData.mChannelName = obj.getString("channelName");
															channelData.mChannelLogo = obj.getString("logo");
															channelData.mChannelUUID = obj.getString("uuid");
															channelData.mChannelUrlID = obj.getString("urlid");
															channelData.mChannelUsable = obj.getInt("usable");
															
															// 判断不能用的频道
															if (channelData.mChannelUsable == 1) 
															{
																channelList.add(channelData);
															}
														}
														// 返回有用的频道
														mCallback.onChannelListData(channelList);
														
														break;
													}
													catch (JSONException e) 
													{
														mCallback.onError(e);
													}
													catch (Exception e) 
													{
														mCallback.onError(e);
													}				
												}
											}
											while(false);	
										}
										@Override
										public void onError(Exception e) 
										{
											mCallback.onError(e);
										}
									}, 
									url, 
									null);
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				result = false;
			}
		}
		
		Log.d(TAG, "start() end");
		
		return result;
	}
	
	public void interrupt() 
	{
		Log.d(TAG, "interrupt() start");
		
		try 
		{
			mHttpGet.interrupt();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		Log.d(TAG, "interrupt() end");
	}
}
