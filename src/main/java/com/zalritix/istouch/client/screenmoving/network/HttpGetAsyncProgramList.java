/*
 * Fetches a channel's all-day program guide over HTTP and hands it back grouped by day. start puts
 * channelID into the request address as the uuid value, stores the callback in mCallback and
 * starts mHttpGet with an anonymous callback. onData parses a JSON array of day objects, each with
 * a playDate and an optional programs array, into a list of ProgramInfo, then reports that list or
 * the parse error through mCallback. interrupt forwards to the same mHttpGet.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAsyncProgramList
{
	/**
	 * The parser fills programId, programName, startTime, endTime, programUrl, urlType, des and
	 * desImg; mChannelID, mClassID and mDate keep their defaults here.
	 */
	public static class ProgramData
	{
		public int mChannelID = -1;
		public String mClassID = null;
		public int mProgramID = -1;
		public String mProgramName = null;
		public String mDate = null;
		public long mBeginTime = -1;
		public long mEndTime = -1;
		public String mProgramUrl = null;
		public String mUrlType = null;
		public String mDes = null;
		public String mDesImg = null;
	}
	
	/**
	 * One day of the guide. mProgramData stays null when the day object has no programs key, but
	 * is an empty list when that key holds an empty array, so readers must handle both.
	 */
	public static class ProgramInfo
	{
		public List<ProgramData> mProgramData = null;
		public long mPlayDate = -1;
	}
	
	private HttpGetAsync mHttpGet = new HttpGetAsync();
	private HttpGetAsyncProgramListCallback mCallback = null;
	
	private final String TAG = HttpGetAsyncProgramList.class.getSimpleName();
	
	//Construction
	public HttpGetAsyncProgramList()
	{
		Log.d(TAG, "HttpGetAsyncProgramList() start");
		
		Log.d(TAG, "HttpGetAsyncProgramList() end");
	}
	
	//Public methods
	public boolean start(HttpGetAsyncProgramListCallback callback, String channelID)
	{
		Log.d(TAG, "start() start");
		
		boolean result = false;
		
		try 
		{
			// channelID is concatenated as is, with no encoding; a null channelID becomes the text
			// "null" in the query.
			String url = "http://live.tvportal.example:8080/tv-lvoms-epg/epg/getAllDayPrograms.shtml?templateId=99999&uuid="
					+ channelID + "&sortorder=desc";
			Log.d(TAG, "url ====" + url);
			if( (url != null) && (url.length() > 0))
			{
				// Set before the request starts because the anonymous callback reads it; a later
				// start call replaces it.
				mCallback = callback;
				
				// result is what mHttpGet.start returns, or false if that call throws.
				result = mHttpGet.start(
						new HttpGetAsyncCallback()
								{
									@Override
									public void onData(String data) 
									{
										// Runs once; break follows a successful report, and null
										// or empty data calls neither callback method.
										do
										{
											if( (data != null) && (data.length() > 0))
											{
												try
												{
													List<ProgramInfo> programList = new ArrayList<ProgramInfo>();
													
													JSONArray root = new JSONArray(data);
													
													int length = root.length();
													for(int j = 0; j < length; j ++)
													{
														ProgramInfo programInfo = new ProgramInfo();
														
														JSONObject dayObject = root.getJSONObject(j);
														
														// playDate is required on every day object; without
														// it the whole response becomes a single onError
														// call.
														programInfo.mPlayDate = dayObject.getLong("playDate");
														
														if(dayObject.has("programs"))
														{
															JSONArray jsonObjs = dayObject.getJSONArray("programs");
															List<ProgramData> programDataList = new ArrayList<ProgramData>();
															for(int i = 0; i < jsonObjs.length(); i ++)
															{
																ProgramData programData = new ProgramData();
																
																JSONObject obj = jsonObjs.getJSONObject(i);
																// Every program key is required, so one incomplete
																// program fails the whole response. Days and
																// programs keep array order: two days with 3 and 0
																// programs give two ProgramInfo whose lists have
																// sizes 3 and 0.
																programData.mProgramID = obj.getInt("programId");
																programData.mProgramName = obj.getString("programName");
																programData.mBeginTime = obj.getLong("startTime");
																programData.mEndTime = obj.getLong("endTime");
																programData.mProgramUrl = obj.getString("programUrl");
																programData.mUrlType = obj.getString("urlType");
																programData.mDes = obj.getString("des");
																programData.mDesImg = obj.getString("desImg");
																
																programDataList.add(programData);
															}
															
															programInfo.mProgramData = programDataList;
														}
														
														programList.add(programInfo);
													}
	
													mCallback.onProgramListData(programList);
													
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
