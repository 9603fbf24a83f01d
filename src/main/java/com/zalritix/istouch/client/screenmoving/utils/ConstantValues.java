/*
 * Shared constants for the rest of the program: preference keys for first-start flags, intent
 * action names, intent extra keys for playback and panels, video type values, scheme prefixes,
 * asset paths and request addresses. Many addresses end in a query key with "=", or in "?" or "!",
 * so the caller appends a value, query or action name to finish the request. The rest are used
 * whole.
 */
package com.zalritix.istouch.client.screenmoving.utils;

public class ConstantValues {

	/**
	 * Each key string equals its field name without the KEY_ prefix.
	 */
	public static final String KEY_IS_FIRST_START_VIDEO = "IS_FIRST_START_VIDEO";
	public static final String KEY_IS_FIRST_START_KEYWINDOW = "IS_FIRST_START_KEYWINDOW";
	public static final String KEY_IS_FIRST_START_LIVE = "IS_FIRST_START_LIVE";
	public static final String KEY_IS_FIRST_START_SECOND = "IS_FIRST_START_SECOND";

	/**
	 * Two distinct codes, 0 and 1, that are compared by value.
	 */
	public static final int LOAD = 0;
	public static final int SET = 1;
	
	public static final int LEFT_ROTATION = 270;
	public static final int RIGHT_ROTATION = 90;
	/**
	 * 从原生系统开始投屏控制器
	 */
	public static final String FROM_NATIVE_TO_PANEL = "fromNativeToPanel";
	/**
	 * 从原生系统开始投屏控制器变成横屏
	 */
	public static final String FROM_NATIVE_TO_PANEL_TO_LAND = "fromNativeToPanelToLand";
	
	/**
	 * 横竖屏是否注销的标记
	 */
	public static final String IS_QUITE = "is_quite";

	
	/**
	 * 断开
	 */
	public static final String INTENT_SHOW_LOCAL_CONTROL_PANEL = "android.intent.action.SHOW_LOCAL_CONTROL_PANEL";
	/**
	 * 开始跳转播放
	 */
	public static final String INTENT_SHOW_CASTSCREEN_DIALOG = "android.intent.action.SHOW_CASTSCREEN_DIALOG";
	/**
	 * 显示控制面板
	 */
	public static final String INTENT_SHOW_CONTROL_PANEL = "android.intent.action.SHOW_CONTROL_PANEL";
	
	/**
	 * 回看
	 */
	public static final String INTENT_LOOK_BACK_PANEL = "android.intent.action.LOOK_BACK_CONTROL_PANEL";
	/**
	 * 显示连接不畅对话框
	 */
	public static final String INTENT_SHOW_CONNECT_DIALOG = "android.intent.action.SHOW_CONNECT_DIALOG";
	/**
	 * 是否是推送来的全屏视频
	 */
	public static final String IS_PUSH = "isPushed";
	/**
	 * 视频播放结束
	 */
	public static final String INTENT_PLAY_COMPLETION = "android.intent.action.PLAY_COMPLETION";
	/**
	 * 视频可播放的播放时间
	 */
	public static final String INTENT_PLAY_RECORD = "android.intent.action.PLAY_RECORD";
	/**
	 * 视频播放错误
	 */
	public static final String INTENT_PLAY_ERROR = "android.intent.action.PLAY_ERROR";
	/**
	 * 播放视频的Intent标记
	 */
	public static final String INTENT_VIDEO_PLAYER = "android.intent.action.videoplayer";
	/**
	 * 视频路径地址
	 */
	public static final String VIDEO_URL = "video_url";
	
	public static final String VIDEO_URL_BOX = "video_url_box";
	
	/**
	 * Extra keys for a playback intent, used alongside VIDEO_URL and VIDEO_URL_BOX.
	 */
	public static final String VIDEO_RECORD_POSITION = "recordPosition";
	public static final String VIDEO_START_TIME = "startTime";
	public static final String VIDEO_NAME = "video_name";
	public static final String VIDEO_CHANNEL_NAME = "video_channel_name";
	/**
	 * VIDEO_TYPE is the extra key. VIDEO_TYPE_NATIVE, VIDEO_TYPE_NETWORK and VIDEO_TYPE_LOOKBACK
	 * are the values stored under it, so comparisons must use those value constants, not the key.
	 */
	public static final String VIDEO_TYPE = "type";
	/**
	 * 视频是本地视频
	 */
	public static final String VIDEO_TYPE_NATIVE = "native";
	/**
	 * 视频是点播视频
	 */
	public static final String VIDEO_TYPE_NETWORK = "network";
	/**
	 * 视频是回看视频
	 */
	public static final String VIDEO_TYPE_LOOKBACK = "lookback";
	/**
	 * 标记视频是否是网络视频
	 */
	public static final String ISNETWORKVIDEO = "isNetWorkVideo";
	/**
	 * 开始播放视频的加载时间
	 */
	public static final int PLAY_DELAY = 5000;
	/**
	 * 标记投屏按钮的显示
	 */
	public static final String FROM_NATIVE = "isFromNative";
	/**
	 * 用来记录机卡是否已验证
	 */
	public static final String AUTHES_IS_FIRST = "AUTHES_IS_FIRST";
	
	/**
	 * 全局的http连接url
	 */
	public static final String HTTP_PRE = "http://";
	/**
	 * Like HTTP_PRE, these prefixes include the scheme separator, so a test such as
	 * url.startsWith(RTSP_PRE) matches the whole scheme and not just its name.
	 */
	public static final String FILE_PRE = "file:///";
	public static final String RTSP_PRE = "rtsp://";
	// 访问网络的URL
	public static final String BASIC_HOSTNAME = "http://epg.tvportal.example:8080/tv-epg/web/program!";
	/**
	 * A complete address to an XML document, used with no suffix.
	 */
	public static final String RECOMMENDPAG = "http://images.tvportal.example:8080/images/portal/images/phone_application/recommendlist.xml";

	/**
	 * An extra key, not an address.
	 */
	public static final String START_INDEX = "startIndex";
	
	// 模板id
	public static final String TEMPLATE_ID = "&templateId=51000004";
	/**
	 * Built when the class loads. It asks for the top level with parentCatgId 0, page 0 and up to
	 * 100 entries. TEMPLATE_ID starts with "&", so it can follow the other parameters directly.
	 */
	public static final String FIRSTMENU ="http://epg.tvportal.example:8080/tv-epg/web/program!getMenuList.action?parentCatgId"
			+ "=0&pageNumber=0&pageSize=100" + TEMPLATE_ID;
	/** 差一个标签 */
	public static final String SECONDMENUDATA = "http://epg.tvportal.example:8080/tv-epg/web/program!"
			+ "getMenuList.action?pageNumber=0&pageSize=100" + TEMPLATE_ID + "&parentCatgId=";
	// 一级菜单url
	public static final String MENUDATA = "http://search.tvportal.example:8080"
			+ "/tv-search/program!getRetrievalProgramSerialListByKeywordXML.action?type=";
	// 二级列表页标签和记载访问url
	/** 差一标签 */
	public static final String MOVIEPOSTERPAGE = "http://epg.tvportal.example:8080" + "/tv-epg/web/program!"
			+ "getMovieList.action?catgId=";
	// 详情页的api
	public static final String DETAILSAPI = "http://search.tvportal.example:8080"
			+ "/tv-search/program!getSearchProgramSerialListByKeywordXML.action?keyword=";
	// 详情页中相关视频和更新视频
	/** 差一标签 */
	public static final String TODETAILSAPI = "http://epg.tvportal.example:8080" + "/tv-epg/web/program!"
			+ "getMovieDetailByDefinition.action?programSeriesId=";
	
	/**
	 * Ends in "programSeriesId=", as TODETAILSAPI and TODETAILS_URL do, so the series id must be
	 * appended before the address can be used.
	 */
	public static final String TOMICROVIDEOAPI = "http://epg.tvportal.example:8080" + "/tv-epg/web/program!"
			+ "getMicVideosList.action?programSeriesId=";

	/**
	 * Holds the same value as BASIC_LIVE_HOST, and the same host and port that the channel and
	 * program list requests write out in full.
	 */
	public static final String BASE_URL = "http://live.tvportal.example:8080";
	// 首页数据的httpurl
	public static final String BASIC_LIVE_HOST = "http://live.tvportal.example:8080";
	/**
	 * An extra key, not an address.
	 */
	public static final String DETAILS_URL = "url";
	/**
	 * Same ending as TOMICROVIDEOAPI: the caller appends the series id.
	 */
	public static final String TODETAILS_URL = "http://epg.tvportal.example:8080"
			+ "/tv-epg/web/program!getMovieDetailList.action?programSeriesId=";

	/**
	 * A complete address with no parameter to append.
	 */
	public static final String RECOMMENDMENUPAGE = "http://search.tvportal.example:8080"
			+ "/tv-search/program!getRetrievalKeywordsXML.action";

	public static final String HELP_URL_1 = "assets://help1.png";
	public static final String HELP_URL_2 = "assets://help2.png";
	public static final String HELP_URL_3 = "assets://help3.png";
	public static final String HELP_URL_4 = "assets://help4.png";

	// 图标资源
	public static final String JX_ICON_LOGO_ONE = "jx_icon/load_logo_one.png";
	public static final String JX_ICON_LOGO_TWO = "jx_icon/load_logo_two.png";
	public static final String JX_ICON_LOGO_TOP = "jx_icon/top_logo.png";
	
	/**
	 * Both end in "?", so the caller appends the query string. BATCH_COLLECTION and SCORE_RECORD
	 * have no "?", so a query appended to them would need one added.
	 */
	public static final String	BATCH_WATCHED	= "http://192.168.1.116/box_api/cntv-api/setSeen.php?";
	public static final String	WATCHED			= "http://192.168.1.116/box_api/cntv-api/select.php?";
	
	public static final String	BATCH_COLLECTION	= "http://192.168.1.116/box_api/cntv-api/setcollection.php";
	/**
	 * Unlike its neighbours, this address uses a named host rather than a numeric one.
	 */
	public static final String	COLLECTION			= "http://sns.tvportal.example/box_api/cntv-api/getcollection.php?";
	public static final String	SCORE_RECORD		= "http://192.168.1.116/box_api/cntv-api/statistics.php";
	
	
	/**
	 * OBTAIN_UUID differs from the next three. SELECT_COLLECTION, SET_COLLECTION and SET_WATCHED
	 * hold the same address, so the request itself must say which operation it means, because the
	 * address alone cannot.
	 */
	public static final String	OBTAIN_UUID		="http://192.168.1.116/box_api/panel/panelUser.php";
	public static final String	SELECT_COLLECTION	="http://192.168.1.116/box_api/SW_sns_setObject.php";
	public static final String	SET_COLLECTION		="http://192.168.1.116/box_api/SW_sns_setObject.php";
	public static final String	SET_WATCHED		="http://192.168.1.116/box_api/SW_sns_setObject.php";
	
	
	/**
	 * VIDEOINFOLIST is a key name for a list; VIDEO_RELATED_LIST is an intent action name.
	 */
	public static final String	VIDEOINFOLIST			="VideoInfoList";
	public static final String	VIDEO_RELATED_LIST = "android.intent.action.VIDEO_RELATED_LIST";
	
	/**
	 * Window tags compared by value, not addresses.
	 */
	public static final String	CHANNEL_WINDOW			= "channel";
	public static final String	LOOKBACK_DETAIL			= "detailwindow";

	// 横屏播放的标记
	public static final String LOOKBACK_LANDSCAPEPLAYER = "lookback_landscapeplayer";
	
	/**
	 * An extra key whose stored value marks a connection error.
	 */
	public static final String CONNECT_ERROR = "isError";
	
	/**
	 * The key under which search text is passed.
	 */
	public static final String SEARCH_KEY = "key";

}
