/*
 * Turns button presses, swipes on a touch pad and a held voice button into commands for a
 * connected server. Key buttons and gestures play a sound and pass a fixed integer code to the
 * application's API manager through _sendKeyEvent. The touch pad also draws a direction marker at
 * the release point, which fades out and then restarts the tip animation. The voice button starts
 * RemoteVAF recognition on press and schedules a delayed commit on release; recognizer callbacks
 * update isRec, isError and the button and meter images, and those flags decide whether the commit
 * is sent. _init must run first, because it reads the server address, initializes RemoteVAF and
 * finds every view that the lifecycle hooks and callbacks later use.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.app.Service;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.vaf.mobie.RemoteVAF;
import com.zalritix.android.mtpi.adapter.description.DeviceInfo;
import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.market.R;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.window.view.MultiDirectionSlidingDrawer;
import com.zalritix.istouch.client.screenmoving.window.view.MyLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Overrides the underscore lifecycle hooks of ISTouchWindowAdapter and receives recognizer
 * callbacks as the listener passed to RemoteVAF.start.
 */
public final class KeyWindow extends ISTouchWindowAdapter implements RemoteVAF.IVAFRecListener{

	protected static final String TAG = KeyWindow.class.getSimpleName();

	private Button mImageBack = null;
	private Button mImageMenu = null;
	private Button mImageSoundPlus = null;
	private Button mImageSoundMinus = null;
	
	private Button mImageNumber0 = null;
	private Button mImageNumber1 = null;
	private Button mImageNumber2 = null;
	private Button mImageNumber3 = null;
	private Button mImageNumber4 = null;
	private Button mImageNumber5 = null;
	private Button mImageNumber6 = null;
	private Button mImageNumber7 = null;
	private Button mImageNumber8 = null;
	private Button mImageNumber9 = null;
	private Button mImageNumberOk = null;
	private Button mImageNumberBack = null;
	
	private Vibrator vibrator = null;
	private LinearLayout contentLayout;
	private ImageView keyUpImageView = null;
	private ImageButton voiceImageView = null;
	private ImageView leftImageView = null;
	private ImageView rightImageView = null;
	private MultiDirectionSlidingDrawer drawerLayout;
	

	
	private static final int mVibratorTime = 100; //震动时间，毫秒
	private static final int mVibratorFrequency = -1; //震动重复频度    0表示无限循环 -1表示不重复
	/**
	 * Each KeyWindow keeps its own value, matching its own drawer. It is set both by the hide/show
	 * methods and by the drawer open/close listeners.
	 */
	protected boolean mMenuState = false; //菜单界面显示状态，true为显示，false为不显示
	/**
	 * Pixel threshold for gestures. A swipe must move more than 100 along one axis and less than
	 * 100 along the other; a tap on the touch pad must stay under 90 on both axes.
	 */
	private static final int mGestureValue = 100; //手势判断精度
	/**
	 * Static, and written on ACTION_DOWN by all three touch listeners, so each release is measured
	 * from the latest press on any of those views.
	 */
	private static float mOldY = 0;//按下时Y坐标
	private static float mOldX = 0; //按下时X坐标
	private LinearLayout mRemoteHelpLayout = null; //遥控使用帮助
	protected BasePreferences mPref = null;	
	/**
	 * The voice button's running frame animation, or null when none runs; startAnimation sets it
	 * and resetButton stops and clears it.
	 */
	private AnimationDrawable recordingDrawable = null;
	
	
	 protected ArrayList<HashMap<String, Object>> mDeviceNameList = null;
	 protected List<DeviceInfo> mDeviceInfoList = new ArrayList<DeviceInfo>();
	 
	 Object ext;
	 int protocol;
	 
	 /**
	  * Read from the application in _init and passed to RemoteVAF.init before any recognition can
	  * start.
	  */
	 protected String mServerIp = null;
	 
	 	private TextView mConnectText = null;
		private RelativeLayout layoutLine=null;
	    protected String saveIp = null;
	 boolean isConnectioned = false;
	 /**
	  * Written on the UI side by the voice button and recognizer callbacks, and read later by the
	  * commitRec timer task on its own thread.
	  */
	 boolean isRec = false;
	 boolean isError = false;
	    protected String mServerTag = null;
	    protected String serverTag = null;
	 

	protected static final int CONNECT_TIMEOUT = 10 * 1000;	
	protected static final int ANIMATION_TIME = 6000;
	public static final int CONNECT_TV_TIMEOUT = 2; //连接目标服务器超时消息
	public static final int ANIMATION_TIMEOUT = 3; //播放动画超时消息
	
	private RelativeLayout mLayoutTouch = null; //触摸事件布局
	private LinearLayout mLayoutPoint = null; //触摸点布局
	/**
	 * Bottom limit for the marker drawn by _touch. It is computed at the end of _initView as
	 * screen height minus three back-button heights and two top margins.
	 */
	private int	mTouchHeight = 0; //触摸有效高度
	/**
	 * Filled from the default display in _initView; _touch uses widthPixels as the right limit for
	 * the marker.
	 */
	private DisplayMetrics mOutMetrics = new DisplayMetrics(); //屏幕尺寸
	HashMap<String, String> hashMap = new HashMap<String, String>();

	/**
	 * One pool per sound, each loading a single sample whose id is stored below and passed to
	 * play; _finish releases all three pools.
	 */
	private SoundPool okSoundPool = null;  
	private SoundPool scrollSoundPool = null;
	private SoundPool downSoundPool = null;
	 private int okMusic;
	 private int scrollMusic;   
	 private int downMusic;   

	boolean isTenSeconds = false;
	boolean isAddFirst = false;
	boolean isActivityResult = false; 
	private String tagHome = null;
 
	
	
	@Override
	protected void _init(Bundle savedInstanceState) {
		super._init(savedInstanceState);
		
		isScrollShowMenu = false;
		
		mServerIp = ((MainApplication)getApplication()).getmServerAddr();
		
		tagHome=((MainApplication)getApplication()).getTag();
		Log.d("debugtag", "KeyWindow   tagHome =="+tagHome+">>>mServerIp=="+mServerIp);

		RemoteVAF.init(this, mServerIp);
		
		_initView();
		
		connectState();
	
	}
	

	@Override
	protected void _resume() {
		super._resume();
		//初始化界面
		keyUpImageView.setVisibility(View.VISIBLE);
		voiceImageView.setVisibility(View.VISIBLE);
		mImageBack.setVisibility(View.VISIBLE);
		mImageMenu.setVisibility(View.VISIBLE);
		mImageSoundMinus.setVisibility(View.VISIBLE);
		mImageSoundPlus.setVisibility(View.VISIBLE);
		layoutLine.setVisibility(View.VISIBLE);
	}

	
	@Override
	protected void _finish() {
		super._finish();
		Log.d(TAG, "_finish() start");
		okSoundPool.release();
		scrollSoundPool.release();
		downSoundPool.release();
		
		Log.d(TAG, "_finish() end");
	}
	
	@Override
	protected void _stop() {
		super._stop();
		RemoteVAF.cancel();
		Log.d(TAG, "_stop() start");
		
		Log.d(TAG, "_stop() end");
	}
	
	@Override
	protected boolean _onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "_onKeyDown() start");
		boolean ret = false;
		
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			_closeWindow(false);
			ret = true;
			break;
		}
		
		Log.d(TAG, "_onKeyDown() end");
		
		return ret;
	}

	
	
	/**  
	* 初始化控件
	*/
	private void _initView() {
		Log.d(TAG, "_initView() start");
		
		// Must come before every findViewById call below, since those look inside this layout.
		setContentView(R.layout.key_window);
		
		mPref = new BasePreferences(this);
		
		//第一次进入初始化
		String isFirst = mPref.getStringData("IS_FIRST_START_KEYWINDOW");
		mRemoteHelpLayout = (LinearLayout)findViewById(R.id.remoteHelpLayout);
		mRemoteHelpLayout.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				mRemoteHelpLayout.setVisibility(View.GONE);
				_startShowTipAnimation();
			}
		});

		if((isFirst == null) || ("".equals(isFirst))) {
			mRemoteHelpLayout.setVisibility(View.VISIBLE);
		} else {
			mRemoteHelpLayout.setVisibility(View.GONE);
			_startShowTipAnimation();
		}
		// Written after the check, so only the first launch, when the preference is still empty,
		// shows the help overlay.
		mPref.setStringData("IS_FIRST_START_KEYWINDOW", "NOT_FIRST");
		
		//声音对象
		okSoundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);  
		scrollSoundPool= new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);  
		downSoundPool= new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		// SoundPool.load returns a sample id right away but decodes in the background, so a play
		// call made before loading finishes may produce no sound.
		okMusic = okSoundPool.load(this, R.raw.ok, 1); //直接从raw文件夹中获取     
		scrollMusic = scrollSoundPool.load(this, R.raw.scroll, 1); //直接从raw文件夹中获取    
		downMusic = downSoundPool.load(this, R.raw.down, 1); 
		
		
		mConnectText = (TextView)findViewById(R.id.tv_text);
		mConnectText.setText(tagHome.toString());
		layoutLine=(RelativeLayout)findViewById(R.id.layoutLine);
		
		
		
		//初始化事件
		keyUpImageView = (ImageView)findViewById(R.id.imageKeyUp);
		// Vibrates, then opens or closes the drawer depending on mMenuState; the icon shows
		// btn_key_down while the menu is open and btn_key_up while it is closed.
		keyUpImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				_vibrate();
				if(mMenuState) {
					_hideMenuByAnim();
					keyUpImageView.setBackgroundResource(R.drawable.btn_key_up);
				} else {
					_showMenuByAnim();
					keyUpImageView.setBackgroundResource(R.drawable.btn_key_down);
				}
			}
		});
		
		
		
		leftImageView=(ImageView)findViewById(R.id.btn_left);
		rightImageView=(ImageView)findViewById(R.id.btn_right);
		
		voiceImageView = (ImageButton)findViewById(R.id.imageKeyVoice);
		voiceImageView.setLongClickable(true); 
		// Press starts recognition with this window as listener. Release schedules the delayed
		// commit, switches the button to its frame animation, and then clears isRec, so the commit
		// depends on a callback setting the flag again.
		voiceImageView.setOnTouchListener(new View.OnTouchListener() {  

			 public boolean onTouch(View view, MotionEvent event) {  
			    switch (event.getAction()) {  
			    case MotionEvent.ACTION_DOWN: //按下事件  
			    	RemoteVAF.start(KeyWindow.this);
			    	isRec = true;
			    	break;
			    case MotionEvent.ACTION_UP: //松开事件  
			    	commitRec();	
			    	startAnimation();
			    	
			    	isRec = false;
			    	break;  
			    default:  
			    	break;
			    }  
			    // Consuming the event, ACTION_DOWN included, is what keeps the matching ACTION_UP
			    // coming to this view for the same press.
			    return true;  
			   }  
		});
			
		// Every key button below follows the same pattern: play the down sound, then send a fixed
		// integer code through _sendKeyEvent. Back sends 4, menu 10, minus 8 and plus 7; the API
		// manager decides what each code means.
		mImageBack = (Button)findViewById(R.id.btnBack);
		mImageBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(4);
			}
		});
		
		mImageMenu = (Button)findViewById(R.id.btnMenu);
		mImageMenu.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(10);
			}
		});
		
		mImageSoundMinus = (Button)findViewById(R.id.btnMinus);
		mImageSoundMinus.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(8);
			}
		});

		mImageSoundPlus = (Button)findViewById(R.id.btnPlus);
		mImageSoundPlus.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(7);
			}
		});
		
		
		//初始化数字按键
		mImageNumber0 = (Button)findViewById(R.id.btnNumber0);
		mImageNumber0.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(16);
			}
		});	
		mImageNumber1 = (Button)findViewById(R.id.btnNumber1);
		mImageNumber1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(17);
			}
		});	
		mImageNumber2 = (Button)findViewById(R.id.btnNumber2);
		mImageNumber2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(18);
			}
		});	
		mImageNumber3 = (Button)findViewById(R.id.btnNumber3);
		mImageNumber3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(19);
			}
		});	
		mImageNumber4 = (Button)findViewById(R.id.btnNumber4);
		mImageNumber4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(20);
			}
		});	
		mImageNumber5 = (Button)findViewById(R.id.btnNumber5);
		mImageNumber5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(21);
			}
		});	
		mImageNumber6 = (Button)findViewById(R.id.btnNumber6);
		mImageNumber6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(22);
			}
		});	
		mImageNumber7 = (Button)findViewById(R.id.btnNumber7);
		mImageNumber7.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(23);
			}
		});	
		mImageNumber8 = (Button)findViewById(R.id.btnNumber8);
		mImageNumber8.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(24);
			}
		});	
		mImageNumber9 = (Button)findViewById(R.id.btnNumber9);
		mImageNumber9.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(25);
			}
		});	
		mImageNumberOk = (Button)findViewById(R.id.btnNumberOk);
		mImageNumberOk.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(6);
			}
		});	
		mImageNumberBack = (Button)findViewById(R.id.btnNumberBack);
		mImageNumberBack.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				downSoundPool.play(downMusic, 1, 1, 0, 0, 1);
				_sendKeyEvent(5);
			}
		});	
		
		//初始化动画控件
		//侧滑layout 
		drawerLayout = (MultiDirectionSlidingDrawer)findViewById(R.id.drawer);
		drawerLayout.lock();
		
		// The open and close listeners set mMenuState again when the drawer actually finishes
		// moving, which keeps the flag in step with the drawer.
		drawerLayout.setOnDrawerOpenListener(new  MultiDirectionSlidingDrawer.OnDrawerOpenListener() {			
			@Override
			public void onDrawerOpened() {
				mMenuState = true;
			}
		});
		
		drawerLayout.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener() {			
			@Override
			public void onDrawerClosed() {
				mMenuState = false;
			}
		});
		
		//菜单控制
		LinearLayout handleLayout = (MyLinearLayout)findViewById(R.id.handle);
		// Only vertical travel between press and release counts here. Pressing at y=500 and
		// releasing at y=350 gives valueY -150, which opens a closed menu; a downward move over
		// 100 closes an open one. Horizontal travel is ignored.
		handleLayout.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d(TAG, "mScrollView onTouch() start.");
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:			//按下时
					mOldX = event.getX();
					mOldY = event.getY();
					break;
				case MotionEvent.ACTION_UP:					//弹起暨移动停止时
					
					float y = event.getY();
					float valueY = y - mOldY;
					
					if(Math.abs(valueY) > mGestureValue) {
						if(valueY > 0) {
							if(mMenuState) {
								_hideMenuByAnim();
								keyUpImageView.setBackgroundResource(R.drawable.btn_key_up);
							}
						} else if(valueY < 0) {
							if(!mMenuState) {
								_showMenuByAnim();
								keyUpImageView.setBackgroundResource(R.drawable.btn_key_down);
							}
						}
					}
					break;
				}
				
				Log.d(TAG, "mScrollView onTouch() end.");
				return true;
			}
		});
		 
		contentLayout = (MyLinearLayout)findViewById(R.id.content);
		// Uses the same swipe rule as the handle, so vertical swipes over the menu content open or
		// close it as well.
		contentLayout.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d(TAG, "mScrollView onTouch() start.");
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:			//按下时
					mOldX = event.getX();
					mOldY = event.getY();
					break;
				case MotionEvent.ACTION_UP:					//弹起暨移动停止时
					float y = event.getY();
					float valueY = y - mOldY;
					
					if(Math.abs(valueY) > mGestureValue) {
						if(valueY > 0) {
							if(mMenuState) {
								_hideMenuByAnim();
								 keyUpImageView.setBackgroundResource(R.drawable.btn_key_up);
							}
						} else if(valueY < 0) {
							if(!mMenuState) {
								_showMenuByAnim();
								keyUpImageView.setBackgroundResource(R.drawable.btn_key_down);
							}
						}
					}
					
					break;
				}
				Log.d(TAG, "mScrollView onTouch() end.");
				return true;
			}
		});
		
		
		//touch界面
		mLayoutTouch = (RelativeLayout)findViewById(R.id.layoutTouch);
		mLayoutTouch.setFocusableInTouchMode(true);  
		mLayoutTouch.setFocusable(true);
		mLayoutTouch.setOnTouchListener(new OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d(TAG, "mLayoutTouch onTouch() start.");
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:			//按下时
					mOldX = event.getX();
					mOldY = event.getY();
					// A new press stops the tip animation so it does not run during the gesture;
					// it restarts after the marker fades or after an unrecognized gesture.
					_stopShowTipAnimation();
					break;
				case MotionEvent.ACTION_UP:				//弹起暨移动停止时
					float x = event.getX();
					float y = event.getY();
					float valueX = x - mOldX;
					float valueY = y - mOldY;
					
					// 右
					if(Math.abs(valueX) > mGestureValue && Math.abs(valueY) < mGestureValue) {
						if(valueX > 0) {
							Log.d(TAG, "mLayoutTouch onTouch() right");
							scrollSoundPool.play(scrollMusic, 1, 1, 0, 0, 1);
							mLayoutPoint.setBackgroundResource(R.drawable.key_right);
							_sendKeyEvent(3);
							_touch(x, y, TouchID.RIGHT);
						}			
						// 左
						else if(valueX < 0) {
							Log.e(TAG, "gesture left");

							scrollSoundPool.play(scrollMusic, 1, 1, 0, 0, 1);
							mLayoutPoint.setBackgroundResource(R.drawable.key_left);
							_sendKeyEvent(2);
							_touch(x, y, TouchID.LEFT);
						} else {
							Log.d(TAG, "not test 1111");
						}
					}
					// 下
					else if(Math.abs(valueX) < mGestureValue && Math.abs(valueY) > mGestureValue) {					
						if(valueY > 0) {
							Log.e(TAG, "gesture down");

							scrollSoundPool.play(scrollMusic, 1, 1, 0, 0, 1);
							mLayoutPoint.setBackgroundResource(R.drawable.key_down);
							_sendKeyEvent(1);
							_touch(x, y, TouchID.DOWN);
							
						}						
						// 上
						else if(valueY < 0) {
							Log.e(TAG, "gesture up");

							scrollSoundPool.play(scrollMusic, 1, 1, 0, 0, 1);
							mLayoutPoint.setBackgroundResource(R.drawable.key_top);
							_sendKeyEvent(0);
							_touch(x, y, TouchID.TOP);
						} else {
							Log.d(TAG, "not test 2222");
						}
					} 
					//OK 
					else if(Math.abs(valueX) < (mGestureValue - 10) && Math.abs(valueY) < (mGestureValue - 10)) {
						Log.e(TAG, "gesture click");
						okSoundPool.play(okMusic, 1, 1, 0, 0, 1);
						mLayoutPoint.setBackgroundResource(R.drawable.key_ok);
						_sendKeyEvent(6);
						_touch(x, y, TouchID.OK);
					} else {
						Log.d(TAG, "not test 3333");
						_startShowTipAnimation();
					}
					break;
				}					
				Log.d(TAG, "mLayoutTouch onTouch() end.");
				return true;
			}
		});
		// Assigned after the listener is attached; the listener only uses it on release, which
		// comes after _initView has returned.
		mLayoutPoint = (LinearLayout)findViewById(R.id.layoutPoint);
		//获得屏幕尺寸
		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(mOutMetrics);
		//设置触碰图片显示高度
		mTouchHeight =  (int) (mOutMetrics.heightPixels
				     - (3 * getResources().getDimension(R.dimen.sm_06_btnBack_height))
				     - (2 * getResources().getDimension(R.dimen.sm_06_linearlayout_marginTop)));
		
		Log.d(TAG, "_initView() end");
	}
	
	/**
	 * Selects the marker size in _touch: a square for OK, a tall box for up and down, a wide box
	 * for left and right.
	 */
	private class TouchID {
		public final static int OK = 1;
		public final static int TOP = 2;
		public final static int DOWN = 3;
		public final static int LEFT = 4;
		public final static int RIGHT = 5;
	}
	
	/**
	 * Clamps the release point into the touch area, centers the marker box on it, then shifts the
	 * box back inside any edge it crosses. On a 720-pixel-wide screen, a right swipe ending at
	 * x=700 gives a box width of 185 and a half-width of 92 (integer division), so left=608 and
	 * right=792. That overflows, so the box becomes 535 to 720.
	 */
	private synchronized void _touch(float x, float y, int id) {
		Log.d(TAG, "_touch() start");
		
		//初始化触摸点
		mLayoutPoint.setVisibility(View.VISIBLE);
		//根据不同触摸方向来设定初始尺寸
		int width = 0;
		int height = 0;
		switch(id) {
		case TouchID.OK:
			width = 208;
			height = 208;
			break;
		case TouchID.TOP:
		case TouchID.DOWN:
			width = 80;
			height = 184;
			break;
		case TouchID.LEFT:
		case TouchID.RIGHT:
			width = 185;
			height = 84;
			break;
		}
		
		//滑动边缘塑形处理
		if(x > mOutMetrics.widthPixels) {
			x = mOutMetrics.widthPixels;
		}
		if(x < 0) {
			x = 0;
		}
		if(y > mTouchHeight) {
			y = mTouchHeight;
		}
		if(y < 0) {
			y = 0;
		}
		
		int left = (int) x - width / 2;
		int right = (int) x + width / 2;
		int top = (int) y - height / 2;
		int bottom = (int) y + height / 2;
		
		if(left < 0) {
			left = 0;
			right = width;
		}
		
		if(right > mOutMetrics.widthPixels) {
			left = mOutMetrics.widthPixels - width;
			right = mOutMetrics.widthPixels;
		}
		
		if(top < 0) {
			top = 0;
			bottom = height;
		}
		
		if(bottom > mTouchHeight) {
			bottom = mTouchHeight;
			top = mTouchHeight - height;
		}
		
		// layout() moves the view at once. The margins are also written into its RelativeLayout
		// params so that the next layout pass inside mLayoutTouch keeps the same position.
		mLayoutPoint.layout(left, top, right, bottom);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLayoutPoint.getLayoutParams();
		lp.leftMargin  = left;
		lp.topMargin = top;
		mLayoutTouch.updateViewLayout(mLayoutPoint, lp);
		
		// The fade hides the marker when it ends and restarts the tip, so each gesture ends with
		// the tip showing again.
		_startHidePointAnimation();
		
		Log.d(TAG, "_touch() end");
	}
	
	//提示动画
	private LinearLayout mTipHelpLayout = null;
	/**
	 * Shows the tip layout and runs the alpha_tip animation on it; the end listener sets the
	 * layout back to GONE.
	 */
	private void _startShowTipAnimation() {
		if(mTipHelpLayout == null) {
			mTipHelpLayout = (LinearLayout)findViewById(R.id.layoutTip);
		}
		mTipHelpLayout.setVisibility(View.VISIBLE);
		
		Animation animations = AnimationUtils.loadAnimation(this, R.anim.alpha_tip);
		animations.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d(TAG, "onAnimationEnd ");
				mTipHelpLayout.setVisibility(View.GONE);
			}
		});
		mTipHelpLayout.startAnimation(animations);		
	}
	
	private void _stopShowTipAnimation() {
		if(mTipHelpLayout == null) {
			mTipHelpLayout = (LinearLayout)findViewById(R.id.layoutTip);
		}
		mTipHelpLayout.clearAnimation();
	}
	
	//触摸隐藏动画
	private void _startHidePointAnimation() {
		Log.d(TAG, "_startHidePointAnimation() start");		

		// Fades the marker from opaque to transparent. The 500 ms duration is set on the set,
		// which applies it to the alpha animation it holds.
		AlphaAnimation alpha = new AlphaAnimation(1, 0); 
		AnimationSet animations = new AnimationSet(true);
		animations.addAnimation(alpha); 
		animations.setDuration(500);// 设置动画持续时间
		animations.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				mLayoutPoint.setVisibility(View.GONE);
				_startShowTipAnimation();
			
			}
		});
		mLayoutPoint.startAnimation(animations);
		
		Log.d(TAG, "_startHidePointAnimation() end");
	}
	

	//设置已连接状态的按钮背景
	private void connectState(){
		
		voiceImageView.setBackgroundResource(R.drawable.btn_key_voice_connection);
		mImageBack.setBackgroundResource(R.drawable.btn_key_back_connection);
		mImageMenu.setBackgroundResource(R.drawable.btn_key_menu_connection);
		mImageSoundMinus.setBackgroundResource(R.drawable.btn_key_minus_connection);
		mImageSoundPlus.setBackgroundResource(R.drawable.btn_key_plus_connection);
		
	}
	
	
	
	@Override
	protected void _onMessage(Message msg) {
		Log.d(TAG, "_onMessage() start");
		
		
	}

	/**  
	* 发送遥控按键服务
	* @param keycode
	*/
	private void _sendKeyEvent(int keycode) {
		Log.d(TAG, "_sendKeyEvent() start");
		
		((MainApplication)getApplication()).getApiManager().sendkey(keycode);
		
		Log.d(TAG, "_sendKeyEvent() end");
	}
	
	/**  
	* 菜单界面滑动隐藏
	*/
	protected void _hideMenuByAnim() {
		Log.d(TAG, "_hideMenuByAnim() start");
		
		mMenuState = false;
		drawerLayout.animateToggle();
		
		Log.d(TAG, "_hideMenuByAnim() end");
	}
	
	/**  
	* 菜单界面滑动显示
	*/
	protected void _showMenuByAnim() {
		Log.d(TAG, "_showMenuByAnim() start");
		
		mMenuState = true;
		drawerLayout.animateToggle();
		
	}
	

	 /**  
		* 震动
		*/
		private void _vibrate() {
			// Gets the Vibrator only on the first call and reuses it after that.
			Log.d(TAG, "_vibrate() start ");
			if(vibrator == null) {
				vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
			}
			
			// With repeat -1, Vibrator reads the pattern as a 100 ms wait followed by 100 ms of
			// vibration, played once.
			long[] pattern = {mVibratorTime, mVibratorTime}; //震动时间 
			vibrator.vibrate(pattern, mVibratorFrequency); //得到控制震动类，设置震动时间，重复频度
			
			Log.d(TAG, "_vibrate() end ");
		}
		

	
	/**
	 * Stops the looping frame animation if one runs, drops the reference, and puts back the
	 * connected background. onDone and onEnd call it.
	 */
	private void resetButton() {
		if(recordingDrawable != null) {
			recordingDrawable.stop();
			recordingDrawable = null;
		}
		voiceImageView.setBackgroundResource(R.drawable.btn_key_voice_connection);
	}
	/**
	 * Releasing the voice button commits the recording 300 ms later on a daemon Timer thread, so a
	 * pending commit never keeps the process alive. The task reads isRec and isError when it runs,
	 * not when it is scheduled. ACTION_UP clears isRec right after this call, so the commit only
	 * goes out if a recognizer callback (onRec, onRecognizing, onVolume) sets isRec back to true
	 * within those 300 ms. Any onError code from 1 to 5 cancels it. Each release creates a new
	 * Timer, which the task cancels once it has run so that its thread ends.
	 */
	private void commitRec() {
		
		Log.d(TAG, "ny commitRec()");
		final Timer timer = new Timer(true);
		final TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if (isRec && !isError) {
					Log.d(TAG, "RemoteVAF.commitRec();");
					RemoteVAF.commitRec();
				}
				timer.cancel();
			}
		};
		timer.schedule(task, 300);
	}

	@Override
	public void onDone() {
		Log.d(TAG, "onDone()");
		isRec = false;
		isError = false;
		resetButton();
	}

	@Override
	public void onEnd() {
		Log.d(TAG, "onEnd()");
		leftImageView.setVisibility(View.INVISIBLE);
		rightImageView.setVisibility(View.INVISIBLE);
		resetButton();
		
		isRec = false;
		isError = false;
	}

	@Override
	public void onError(int what, String message) {
		Log.e("debugtag","errcode ===" +what+">>>rawtext="+message );
		leftImageView.setVisibility(View.INVISIBLE);
		rightImageView.setVisibility(View.INVISIBLE);
		isRec = false;
		if(what == 1){
			isError = true;
		}else if(what == 2){
			isError = true;
		}else if(what == 3){
			isError = true;
		}else if(what == 4){
			isError = true;
		}else if(what == 5){
			Toast.makeText(this, R.string.str_noconnect_tv, Toast.LENGTH_LONG).show();
			isError = true;
		}
		
	}
	@Override
	public void onRec() {
		Log.e("debugtag","1214   onRec()=====" );
		isRec = true;
		
		isError = false;
		leftImageView.setVisibility(View.VISIBLE);
		rightImageView.setVisibility(View.VISIBLE);
		
		voiceImageView.setBackgroundResource(R.drawable.voice_collect);
	
	}
	
	@Override
	public void onRecognizing() {
		Log.e("debugtag","1228   onRecognizing()=====" );
		isRec = true;
		isError = false;
		startAnimation();
		
	}

	
	/**
	 * getBackground returns the drawable that setBackgroundResource has just set, so
	 * voice_frame_animation must be an animation-list for this cast to succeed. Without one-shot
	 * it loops until resetButton stops it, and each call replaces the stored reference.
	 */
	private void startAnimation() {
		voiceImageView.setBackgroundResource(R.drawable.voice_frame_animation);

		leftImageView.setVisibility(View.INVISIBLE);
		rightImageView.setVisibility(View.INVISIBLE);

		recordingDrawable = (AnimationDrawable) voiceImageView.getBackground();
		recordingDrawable.setOneShot(false);

		recordingDrawable.start();
	}
	/**
	 * Volume level maps to meter images: 0 is n, 1 is zero, 2–3 is one, 4–5 is two, 6–7 is three, and
	 * anything above 7 or below 0 shows the full meter. Each callback also marks recording as
	 * active, which lets a pending commit go through.
	 */
	@Override
	public void onVolume(int vol) {
		Log.e("debugtag","1250   onVolume()=====" );
		switch (vol) {
		case 0: {
			leftImageView.setBackgroundResource(R.drawable.voice_left_n);
			rightImageView.setBackgroundResource(R.drawable.voice_left_n);
			break;
		}
		case 1: {
			leftImageView.setBackgroundResource(R.drawable.voice_left_zero);
			rightImageView.setBackgroundResource(R.drawable.voice_right_zero);
			break;
		}
		case 2:
		case 3: {
			leftImageView.setBackgroundResource(R.drawable.voice_left_one);
			rightImageView.setBackgroundResource(R.drawable.voice_right_one);
			break;
		}
		case 4:
		case 5: {
			leftImageView.setBackgroundResource(R.drawable.voice_left_two);
			rightImageView.setBackgroundResource(R.drawable.voice_right_two);
			break;
		}
		case 6:
		case 7: {
			leftImageView.setBackgroundResource(R.drawable.voice_left_three);
			rightImageView.setBackgroundResource(R.drawable.voice_right_three);
			break;
		}
		default: {
			leftImageView.setBackgroundResource(R.drawable.voice_left_all);
			rightImageView.setBackgroundResource(R.drawable.voice_left_all);
			break;
		}
		}

		isRec = true;
		isError = false;

	}
	

	 /**  
		* 连接ISTouch服务器
		*/
		protected void _sendLoginServerInfoISTouchBroadcast(String serverAddr, String serverName, int protocol, Object ext, String tag) {
			Log.d(TAG, "_sendLoginServerInfoISTouchBroadcast() start");
			
			String clientName = getString(R.string.sm_str_app_name);
			
			((MainApplication)getApplication()).getApiManager().connect(clientName, serverName, serverAddr, protocol, ext, tag);
			
			Log.d(TAG, "_sendLoginServerInfoISTouchBroadcast() end");
		}

	
	
}
