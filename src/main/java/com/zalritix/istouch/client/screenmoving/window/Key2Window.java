/*
 * Turns this window into a remote control: each button press vibrates and, for several buttons,
 * sends an integer key code through the application's API manager. A touch area reads each drag as
 * a left, right, up or down swipe or a tap, sends the matching code, and flashes a marker at the
 * finger that then fades out. Vertical drags on the drawer's handle or content open or close a
 * locked drawer. The three touch listeners share the static start point mOldX/mOldY: it is written
 * on ACTION_DOWN and read on ACTION_UP. mTouchHeight and mOutMetrics are filled at the end of
 * _initView and later bound the marker in _touch.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.os.Bundle;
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
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.market.R;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.window.view.MultiDirectionSlidingDrawer;
import com.zalritix.istouch.client.screenmoving.window.view.MultiDirectionSlidingDrawer.OnDrawerCloseListener;
import com.zalritix.istouch.client.screenmoving.window.view.MultiDirectionSlidingDrawer.OnDrawerOpenListener;
import com.zalritix.istouch.client.screenmoving.window.view.MyLinearLayout;

public final class Key2Window extends ISTouchWindowAdapter {

	/**
	 * Each Key2Window keeps its own drawer open flag, matching its own drawer.
	 */
	protected boolean mMenuState = false;

	protected static final String TAG = Key2Window.class.getSimpleName();

	private ImageButton mImagePower = null;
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


	/**
	 * Filled in _initView from the default display; its widthPixels is the right edge used when
	 * clamping the marker.
	 */
	private DisplayMetrics mOutMetrics = new DisplayMetrics();

	private FrameLayout mLayoutParent = null;
	private RelativeLayout mLayoutTouch = null;
	private LinearLayout mLayoutPoint = null;
	private static LinearLayout mRemoteHelpLayout = null;

	/**
	 * Static, so the handle, content and touch-area listeners all overwrite the same start point;
	 * each ACTION_UP measures its drag from whichever ACTION_DOWN came last.
	 */
	private static float mOldX = 0f;
	private static float mOldY = 0f;

	/**
	 * Pixel distance a drag must exceed on one axis to count as a swipe; a tap needs both axes
	 * under this value minus 10, i.e. 90.
	 */
	private static final int mGestureValue = 100;

	/**
	 * Lowest y, in pixels, that the marker may reach; computed in _initView and used by _touch for
	 * clamping.
	 */
	private int mTouchHeight = 0;

	private MultiDirectionSlidingDrawer drawerLayout;
	private LinearLayout contentLayout;

	private static final int mScrollHeight = 963;

	/**
	 * Ids passed to _touch that choose the marker's width and height.
	 */
	private class TouchID {
		public static final int OK = 1;
		public static final int TOP = 2;
		public static final int DOWN = 3;
		public static final int LEFT = 4;
		public static final int RIGHT = 5;
	}

	/**
	 * Used as both entries of the vibration pattern; Android reads the first entry as a delay, so
	 * each call waits 100 ms and then vibrates for 100 ms.
	 */
	private static final int mVibratorTime = 100;

	private static final int mVibratorFrequency = -1;

	private Vibrator vibrator = null;

	protected BasePreferences mPref = null;

	@Override
	protected void _init(Bundle savedInstanceState) {
		// The base class is set up first, then this window builds its views.
		super._init(savedInstanceState);
		Log.d(TAG, "_init() start");

		isScrollShowMenu = false;
		_initView();
		Log.d(TAG, "_init() end");
	}

	@Override
	protected void _finish() {
		super._finish();
		Log.d(TAG, "_finish() start");
		Log.d(TAG, "_finish() end");
	}

	/**
	 * Consumes only the Back key, which closes the window; any other key returns false so it is
	 * not handled here.
	 */
	@Override
	protected boolean _onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG, "_onKeyDown() start");
		boolean result = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			_closeWindow(false);
			result = true;
			break;
		}

		Log.d(TAG, "_onKeyDown() end");
		return result;
	}

	private void _initView() {

		Log.d(TAG, "_initView() start");

		// Must run before any findViewById below, or those lookups find no views.
		setContentView(R.layout.key2_window);

		mPref = new BasePreferences(this);

		mImagePower = (ImageButton) findViewById(R.id.power);
		mImagePower.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
				// The integer is handed unchanged to the API manager's sendkey; each button below
				// uses its own fixed code.
				_sendKeyEvent(9);
			}
		});
		mImageBack = (Button) findViewById(R.id.btnBack);
		mImageBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
				_sendKeyEvent(4);
			}
		});
		mImageMenu = (Button) findViewById(R.id.btnMenu);
		mImageMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
				_sendKeyEvent(10);
			}
		});
		mImageSoundMinus = (Button) findViewById(R.id.btnMinus);
		mImageSoundMinus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
				_sendKeyEvent(8);
			}
		});
		mImageSoundPlus = (Button) findViewById(R.id.btnplus);
		mImageSoundPlus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
				_sendKeyEvent(7);
			}
		});

		mImageNumber0 = (Button) findViewById(R.id.btnNumber0);
		mImageNumber0.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
			}
		});
		mImageNumber1 = (Button) findViewById(R.id.btnNumber1);
		mImageNumber1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
			}
		});
		mImageNumber2 = (Button) findViewById(R.id.btnNumber2);
		mImageNumber2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
			}
		});
		mImageNumber3 = (Button) findViewById(R.id.btnNumber3);
		mImageNumber3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
			}
		});
		mImageNumber4 = (Button) findViewById(R.id.btnNumber4);
		mImageNumber4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
			}
		});
		mImageNumber5 = (Button) findViewById(R.id.btnNumber5);
		mImageNumber5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
			}
		});
		mImageNumber6 = (Button) findViewById(R.id.btnNumber6);
		mImageNumber6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
			}
		});
		mImageNumber7 = (Button) findViewById(R.id.btnNumber7);
		mImageNumber7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
			}
		});
		mImageNumber8 = (Button) findViewById(R.id.btnNumber8);
		mImageNumber8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
			}
		});
		mImageNumber9 = (Button) findViewById(R.id.btnNumber9);
		mImageNumber9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
			}
		});
		mImageNumberOk = (Button) findViewById(R.id.btnNumberOk);
		mImageNumberOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
			}
		});

		mImageNumberBack = (Button) findViewById(R.id.btnNumberBack);
		mImageNumberBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				_vibrate();
			}
		});
		drawerLayout = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);
		// Locking stops the drawer from reacting to touches itself, so it moves only through
		// animateToggle from the gesture listeners.
		drawerLayout.lock();
		// These callbacks keep mMenuState matching the drawer after every open or close, whatever
		// started it.
		drawerLayout.setOnDrawerOpenListener(new OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				mMenuState = true;
			}
		});
		drawerLayout.setOnDrawerCloseListener(new OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				mMenuState = false;
			}
		});

		MyLinearLayout handleLayout = (MyLinearLayout) findViewById(R.id.handle);
		// A vertical drag longer than 100 px opens the drawer when it is upward and the drawer is
		// closed, and closes it when it is downward and the drawer is open. Example: down at
		// y=500, up at y=350 gives -150, which opens it. Returning true keeps the stream of
		// events, so ACTION_UP arrives here.
		handleLayout.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				Log.d(TAG, "mScrollView onTouch() start.");
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mOldX = event.getX();
					mOldY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					float y = event.getY();
					float valueY = y - mOldY;
					Log.d(TAG, "weiff y = " + valueY);
					if (Math.abs(valueY) > mGestureValue) {
						if (valueY > 0) {
							if (mMenuState) {
								_hideMenuByAnim();
							}
						} else if (valueY < 0) {
							if (!mMenuState) {
								_showMenuByAnim();
							}
						}
					}
					break;
				}
				Log.d(TAG, "mScrollView onTouch() end.");
				return true;
			}
		});

		// Handles drags on the drawer content exactly as the handle listener does, so a swipe on
		// either part toggles the drawer.
		contentLayout = (MyLinearLayout) findViewById(R.id.content);
		contentLayout.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				Log.d(TAG, "mScrollView onTouch() start.");
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mOldX = event.getX();
					mOldY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					float y = event.getY();
					float valueY = y - mOldY;
					Log.d(TAG, "weiff y = " + valueY);
					if (Math.abs(valueY) > mGestureValue) {
						if (valueY > 0) {
							if (mMenuState) {
								_hideMenuByAnim();
							}
						} else if (valueY < 0) {
							if (!mMenuState) {
								_showMenuByAnim();
							}
						}
					}
					break;
				}
				Log.d(TAG, "mScrollView onTouch() end.");
				return true;
			}
		});
		mLayoutParent = (FrameLayout) findViewById(R.id.layoutParent);
		mLayoutTouch = (RelativeLayout) findViewById(R.id.layoutTouch);
		mLayoutTouch.setFocusableInTouchMode(true);
		mLayoutTouch.setFocusable(true);
		mLayoutTouch.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.d(TAG, "mLayoutTouch onTouch() start.");
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mOldX = event.getX();
					mOldY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					float x = event.getX();
					float y = event.getY();
					float valueX = x - mOldX;
					float valueY = y - mOldY;
					// Examples: dx=150, dy=20 is a right swipe and sends 3; dx=-5, dy=8 is a tap
					// and sends 6; dx=95, dy=30 is neither a swipe nor a tap, and dx=150, dy=150
					// fails every branch, so no key is sent.
					if (Math.abs(valueX) > mGestureValue
							&& Math.abs(valueY) < mGestureValue) {
						if (valueX > 0) {
							// right
							Log.d(TAG, "mLayoutTouch onTouch() right");
							// mLayoutPoint is assigned only at the end of _initView; this works
							// because touches are delivered after setup has finished.
							mLayoutPoint
									.setBackgroundResource(R.drawable.key_right);
							_sendKeyEvent(3);

							_touch(x, y, TouchID.RIGHT);
						} else if (valueX < 0) {
							// left
							Log.e(TAG, "weiff left");
							mLayoutPoint
									.setBackgroundResource(R.drawable.key_left);
							_sendKeyEvent(2);
							_touch(x, y, TouchID.LEFT);
						} else {
							Log.d(TAG, "not test 1111");
						}

					} else if (Math.abs(valueX) < mGestureValue
							&& Math.abs(valueY) > mGestureValue) {
						if (valueY > 0) {
							// down
							Log.e(TAG, "weiff down");
							mLayoutPoint
									.setBackgroundResource(R.drawable.key_down);
							_sendKeyEvent(1);
							_touch(x, y, TouchID.DOWN);
						} else if (valueY < 0) {
							// up
							Log.e(TAG, "weiff up");
							mLayoutPoint
									.setBackgroundResource(R.drawable.key_top);
							_sendKeyEvent(0);
							_touch(x, y, TouchID.TOP);
						} else {
							Log.d(TAG, "not test 2222");
						}

					} else if (Math.abs(valueX) < mGestureValue - 10
							&& Math.abs(valueY) < mGestureValue - 10) {
						// click
						Log.e(TAG, "weiff click");
						mLayoutPoint
								.setBackgroundResource(R.drawable.key_ok);
						_sendKeyEvent(6);
						_touch(x, y, TouchID.OK);
					} else {
						Log.d(TAG, "not test 3333");
					}
					break;
				default:
					break;
				}
				Log.d(TAG, "mLayoutTouch onTouch() end.");
				return true;
			}
		});
		mLayoutPoint = (LinearLayout) findViewById(R.id.layoutPoint);

		Display display = getWindowManager().getDefaultDisplay();
		display.getMetrics(mOutMetrics);
		// The usable touch height is the screen height minus three button heights and two top
		// margins. Example: 1280 - 3*100 - 2*20 = 940.
		mTouchHeight = (int) (mOutMetrics.heightPixels
				- getResources().getDimension(R.dimen.sm_06_btnBack_height)
				* 3 - getResources().getDimension(
				R.dimen.sm_06_linearlayout_marginTop) * 2);

		Log.d(TAG, "_initView() end");
	}

	/**
	 * Clamps the touch point to the screen, centres a box of the chosen size on it, then slides
	 * the box back inside if it crosses an edge. Example with width 720 and RIGHT at x=700:
	 * left=700-92=608 and right=792, which exceeds 720, so the box becomes left=535, right=720.
	 */
	private synchronized void _touch(float x, float y, int touchid) {
		Log.d(TAG, "_touch() start");
		// Any help overlay still on screen is removed once the user touches.
		if (mRemoteHelpLayout != null && mRemoteHelpLayout.isShown()) {
			mRemoteHelpLayout.setVisibility(View.GONE);
		}

		// Made visible before positioning because the fade animation from an earlier touch leaves
		// it GONE.
		mLayoutPoint.setVisibility(View.VISIBLE);

		int pointWidth = 0;
		int pointHeight = 0;

		switch (touchid) {
		case TouchID.OK:
			pointWidth = 208;
			pointHeight = 208;
			break;

		case TouchID.TOP:
		case TouchID.DOWN:
			pointWidth = 80;
			pointHeight = 184;
			break;

		case TouchID.LEFT:
		case TouchID.RIGHT:
			pointWidth = 185;
			pointHeight = 84;
			break;

		default:
			// An unknown id leaves the size at 0, so the marker collapses to the point itself.
			break;
		}

		if (x > mOutMetrics.widthPixels) {
			x = mOutMetrics.widthPixels;
		}

		if (x < 0) {
			x = 0;
		}

		if (y > mTouchHeight) {
			y = mTouchHeight;
		}

		if (y < 0) {
			y = 0;
		}

		int left = (int) x - pointWidth / 2;
		int right = (int) x + pointWidth / 2;
		int top = (int) y - pointHeight / 2;
		int bottom = (int) y + pointHeight / 2;

		if (left < 0) {
			left = 0;
			right = pointWidth;
		}

		if (right > mOutMetrics.widthPixels) {
			left = mOutMetrics.widthPixels - pointWidth;
			right = mOutMetrics.widthPixels;
		}

		if (top < 0) {
			top = 0;
			bottom = pointHeight;
		}

		// Unlike the horizontal shift, this sets bottom first and derives top from it; a marker
		// taller than mTouchHeight would get a negative top.
		if (bottom > mTouchHeight) {
			bottom = mTouchHeight;
			top = bottom - pointHeight;
		}

		// layout() moves the view right away. The margins below keep it at that spot when the
		// parent next lays out its children.
		mLayoutPoint.layout(left, top, right, bottom);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutPoint.getLayoutParams();
		params.leftMargin = left;
		params.topMargin = top;
		mLayoutTouch.updateViewLayout(mLayoutPoint, params);

		Log.d(TAG, "weiff left = " + left + ", top = " + top + ", right="
				+ right + "bottom = " + bottom);

		_vibrate();

		// Each touch starts a new fade, which replaces any fade still running on the marker.
		_startHidePointAnimation();

		Log.d(TAG, "_touch() end");
	}

	/**
	 * Forwards the code to the application's API manager; the cast requires getApplication() to
	 * return a MainApplication.
	 */
	private void _sendKeyEvent(int key) {
		Log.d(TAG, "_sendKeyEvent() start");
		((MainApplication) getApplication()).getApiManager().sendkey(key);
		Log.d(TAG, "_sendKeyEvent() end");
	}

	protected void _hideMenuByAnim() {
		Log.d(TAG, "_hideMenuByAnim() start");
		// State is changed before the animation starts because animateToggle just flips whatever
		// state the drawer is in. Callers check mMenuState first so a toggle never runs in the
		// wrong direction.
		mMenuState = false;
		drawerLayout.animateToggle();
		Log.d(TAG, "_hideMenuByAnim() end");
	}

	protected void _showMenuByAnim() {
		Log.d(TAG, "_showMenuByAnim() start");
		mMenuState = true;
		drawerLayout.animateToggle();
	}

	private void _startHidePointAnimation() {
		Log.d(TAG, "_startHidePointAnimation() start");
		// Fades the marker from fully opaque to invisible over 500 ms, then sets it to GONE so it
		// no longer takes up space or shows.
		final AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		final AnimationSet animations = new AnimationSet(true);
		animations.addAnimation(alpha);
		animations.setDuration(500);

		animations.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				mLayoutPoint.setVisibility(View.GONE);
			}
		});

		mLayoutPoint.startAnimation(animations);
		Log.d(TAG, "_startHidePointAnimation() end");
	}

	private void _vibrate() {
		Log.d(TAG, "_vibrate() start ");
		// The service is fetched on first use and reused for later calls.
		if (vibrator == null) {
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		}
		long[] pattern = { mVibratorTime, mVibratorTime };
		// type -1 - no repeat
		vibrator.vibrate(pattern, mVibratorFrequency);
		Log.d(TAG, "_vibrate() end ");
	}
}
