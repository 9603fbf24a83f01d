/*
 * Shows a splash screen whose two logo images fade out over two seconds, then routes the user to
 * the guide, authorization or main tabbed screen according to two stored boolean flags. _init
 * builds the views, opens the preferences, starts the fade and launches a worker thread that
 * prepares ini files and starts the CDN server. The fade's end listener is the only path onward:
 * it hides the logos and calls _startHomePageActivity, which may hand off to startHomePage. Every
 * branch finishes this window after starting the next one.
 */
package com.zalritix.istouch.client.screenmoving.window;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalritix.istouch.client.screenmoving.application.MainApplication;
import com.zalritix.istouch.client.screenmoving.market.R;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.CdnCtrl;
import com.zalritix.istouch.client.screenmoving.utils.IniFile;
import com.zalritix.istouch.framework.network.utility.NetUtility;
import com.zalritix.istouch.jni.screenmoving.Resource;

import java.io.File;
import java.io.IOException;

public final class LoadWindow extends ISTouchWindowAdapter {

    private static final String TAG = "LoadWindow";

    /**
     * Fade length in milliseconds, applied to the whole animation set rather than to the single
     * alpha animation inside it.
     */
    private static final int ANIMATION_TIMEOUT = 2000;

    private ImageView mImageLogo = null;
    private ImageView mImageLogoTwo = null;
    private ImageView mLoadingImage = null;

    protected BasePreferences mPref = null;
    /**
     * Preference key that chooses between the guide page and the rest of startup; startHomePage
     * sets it to true on both of its branches, so a later launch skips the guide.
     */
    protected final String KEY_IS_FIRST_EXECUTE = "IS_FIRST_EXECUTE";
    /**
     * Preference key that picks AuthesActivity when false and MainSlideTabActivity when true; the
     * shown code writes true only on the branch where it was already true.
     */
    protected final String AUTHES_IS_FIRST = "AUTHES_IS_FIRST";
    
    private AlphaAnimation alpha;
    private AnimationSet animations= null;

    @Override
    protected void _init(Bundle inst) {
        super._init(inst);
        
        isScrollShowMenu = false;

        // 界面初始化
        _initView();

        // Preferences must exist before the fade ends, since the end listener reads them through
        // _startHomePageActivity.
        mPref = new BasePreferences(this);

        // 开始Logo的隐藏动画
        _startHideLogoAnimation();
        // Called after the fade has started, so file copying and the CDN startup run on a worker
        // thread while the logos fade.
        prepareAssetsFiles();
    }

    @Override
    protected void _finish() {
        super._finish();
        // Both logos share one animation set, so each view's animation is cleared before the
        // reference to the set is dropped.
        mImageLogo.clearAnimation();
        mImageLogoTwo.clearAnimation();
        /* Animation的结束、停止 */
        animations = null;
    }

    @Override
    protected boolean _onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key code, marking each key press as handled by this window.
        return true;
    }

    @Override
    protected void _onMessage(Message msg) {
        Log.d(TAG, "_onMessage() start");
        if (msg != null) {
            // Only a message with arg1 2 whose bundle carries TYPE 5 does anything; it restarts
            // the logo fade, which builds a fresh animation set and listener.
            switch (msg.arg1) {
            case 2:
                Bundle bundle = msg.getData();
                int type = bundle.getInt("TYPE");
                switch (type) {
                case 5:
                    // 耳帽服務狀態
                    String server = bundle
                            .getString("STATE");
                    Log.d("lixp","_onMessage(): server ===="+server);
                    _startHideLogoAnimation();
                    break;
                default:
                    break;
                }
                break;
            default:
                break;
            }
        }
        Log.d(TAG, "_onMessage() end");
    }

    /**
     * 第一次启动时打开引导页，否则打开首页
     */
    private void _startHomePageActivity() {
        Log.d(TAG, "_startHomePageActivity() start");
        boolean isFirst = mPref.getBooleanData(KEY_IS_FIRST_EXECUTE); // 是否第一次启动
        // A false flag sends the user to GuideActivity with SRC_ACTIVITY_ID 0 and no transition
        // animation; a true flag goes to startHomePage.
        if (!isFirst) {
            Intent intent = new Intent();
            intent.putExtra("SRC_ACTIVITY_ID", 0);
            intent.setClass(this, GuideActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0); // 取消adt 转场效果
            finish();
        } else {
            // Both branches start the home page; the connectivity check only decides whether a
            // no-network toast is shown afterwards.
            if (NetUtility.getConnectivityState(getApplicationContext())) {
                 startHomePage();
            } else {
                 startHomePage();
                 Toast.makeText(getApplicationContext(), getString(R.string.sm_no_network), Toast.LENGTH_SHORT).show();
            }
        }
        Log.d(TAG, "_startHomePageActivity() end");
    }
    private void startHomePage() {
        Intent intent = new Intent();
        boolean isFirstAuthes = mPref.getBooleanData(AUTHES_IS_FIRST);
        Log.e("lixp", "isFirstAuthes ==" + isFirstAuthes);
        // With AUTHES_IS_FIRST false the user goes to AuthesActivity and the flag stays false, so
        // the next launch lands here again; with it true the main tabs open at index 0. Both
        // branches mark KEY_IS_FIRST_EXECUTE true.
        if (!isFirstAuthes) {
            intent.setClass(this, AuthesActivity.class);
            mPref.setBooleanData(AUTHES_IS_FIRST, false);
            mPref.setBooleanData(KEY_IS_FIRST_EXECUTE, true);
        } else {
            intent.setClass(this, MainSlideTabActivity.class);
            intent.putExtra("index", 0);
            mPref.setBooleanData(AUTHES_IS_FIRST, true);
            mPref.setBooleanData(KEY_IS_FIRST_EXECUTE, true);
        }
        startActivity(intent);
        finish();

    }
    /**
     * Activity的初始化
     */
    private void _initView() {
        setContentView(R.layout.sm_load_window);

        mImageLogo = (ImageView) findViewById(R.id.imageLogo); // 添加LoadTV字体图标imageview
        mImageLogoTwo = (ImageView) findViewById(R.id.imageLogoTwo);// 添加耳帽LOGO字体图标imageview
        // The loading image is fetched by URL through the application's image loader rather than
        // taken from the layout's resources.
        mLoadingImage = (ImageView) findViewById(R.id.loading_image);
        ((MainApplication) getApplication()).ImageLoaderGetInstance().displayImage(
        		"http://images.example/images/app/images/PANEL_image/icon/mbh/loading.png", mLoadingImage);
    }

    /**
     * Logo动画
     */
    private void _startHideLogoAnimation() {
        alpha = new AlphaAnimation(1.0f, 0.0f);
        animations = new AnimationSet(true);// 当设置为 ture 的时候使用的是同一个动画插入器
        animations.addAnimation(alpha);
        animations.setDuration(ANIMATION_TIMEOUT); // 动画时间
        // When the fade ends the logos are set invisible so they do not return to full alpha, and
        // only then is the next screen chosen.
        animations.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
                mImageLogo.setVisibility(View.INVISIBLE);
                mImageLogoTwo.setVisibility(View.INVISIBLE);
                _startHomePageActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });

        // The same set object drives both logos so they fade together over the same duration.
        mImageLogo.startAnimation(animations);
        mImageLogoTwo.startAnimation(animations);
    }
    private void prepareAssetsFiles() {
        // File IO and the CDN startup run on this thread; it touches no views.
        new Thread() {
            public void run() {
                // 资源文件夹复制
                File iniDir = new File(getFilesDir() + "/ini");
                // The ini directory is created first because LogCfg.ini and DeviceID.ini are both
                // written into it; a failure is only logged and the later steps still run.
                if (!iniDir.exists() && !iniDir.mkdir()) // 如果ini文件夹不存在则创建文件夹
                {
                    Log.i(TAG, "iniDir create failed!");
                }
                if (!copyLogCfgFile()) {
                    Log.i(TAG, "copyLogCfgFile failed!");
                }
                // 把当前设备的UDID写进ini文件
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = tm.getDeviceId();
                // Any old DeviceID.ini is deleted so the file is rebuilt from scratch, holding the
                // current device id under section DEVICE, key DeviceId.
                File file = new File(getFilesDir() + "/ini/DeviceID.ini");
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                    IniFile iniFile = new IniFile(file);
                    iniFile.set("DEVICE", "DeviceId", deviceId);
                    iniFile.save();
                    Log.i(TAG, "ini file path = " + file.getPath());
                } catch (IOException ie) {
                    ie.printStackTrace();
                }
                // The CDN server is started only when the YstCdnManager asset copied successfully;
                // a failed copy skips it without logging.
                if (copyServiceFile()) {
                    Resource.getInstance().startCdnServer(LoadWindow.this);
                }
            }
        }.start();
    }

    private boolean copyLogCfgFile() {
        // Its boolean result is what prepareAssetsFiles checks before logging a copy failure.
        return CdnCtrl.copyAssetsFile(this, "LogCfg.ini", "ini/LogCfg.ini",
                true);
    }

    private boolean copyServiceFile() {
        return CdnCtrl.copyAssetsFile(this, "YstCdnManager", "YstCdnManager",
                true);
    }
}
