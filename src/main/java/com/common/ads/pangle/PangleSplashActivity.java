/*
 * Shows a Pangle splash ad over the whole screen and finishes the activity once the ad ends, fails
 * or is never shown. onCreate reads the SPLASH_ID intent extra; without it, only a 5000 ms
 * runnable closes the screen, and with it fetchSplashAD requests an ad with this activity as the
 * SDK listener. onSplashAdLoad puts the returned view into the container and routes skip and
 * time-over to next(). isLoaded is read by the delayed runnables, isFinish lets toNextActivity
 * finish only once, and canJump ties the end of the ad to pause and resume so the activity closes
 * only while in the foreground.
 */
package com.common.ads.pangle;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.common.ads.FullScreenAds;
import com.common.ads.R;

public class PangleSplashActivity extends Activity implements TTAdNative.SplashAdListener {

  private static final String TAG = "PangleSplashActivity";

  /**
   * Set by onResume and next(), cleared by onPause; it decides whether an ended ad finishes the
   * activity now or on the next resume.
   */
  public boolean canJump = false;
  private FrameLayout mSplashContainer;
  private String splashId;
  protected TTAdNative adNative;
  private boolean isLoaded = false;
  private boolean isLoading = false;
  private boolean mIsSplashClickEye = false;

  /**
   * Guards toNextActivity so finish() runs at most once even when a delayed runnable and an SDK
   * callback both fire.
   */
  boolean isFinish = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    mSplashContainer = findViewById(R.id.splash_container);
    adNative = TTAdSdk.getAdManager().createAdNative(this);

    splashId = getIntent().getStringExtra("SPLASH_ID");
    if (splashId == null) {
      // no splash id: close after a short delay unless a load has started
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        public void run() {
          if (isLoading) {
            return;
          }
          if (!isLoaded) {
            toNextActivity();
          }
        }
      }, 5000);
      return;
    } else {
      fetchSplashAD(splashId);
    }
  }

  protected void fetchSplashAD(String mAdPlaceId) {
    if (isLoading) return;
    isLoading = true;
    // After 15000 ms this finishes unless onAdShow, a skip, time-over, onError or onTimeout has
    // set isLoaded; it also covers onSplashAdLoad returning early on a null ad.
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      public void run() {
        // close the splash if nothing was shown in time
        if (!isLoaded) {
          toNextActivity();
        }
      }
    }, 15000);
    try {
      //穿山甲开屏点睛单独控制
      SplashClickEyeManager.getInstance().setSupportSplashClickEye(mIsSplashClickEye);

      int orientation = getResources().getConfiguration().orientation;
      AdSlot adSlot;
      if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        adSlot = new AdSlot.Builder()
                .setCodeId(mAdPlaceId) //广告代码位ID
                .setExpressViewAcceptedSize(1920, 1080) //传入view的宽高
                .setOrientation(2)
                .build();
      } else {
        adSlot = new AdSlot.Builder()
                .setCodeId(mAdPlaceId) //广告代码位 ID
                .setExpressViewAcceptedSize(1080, 1920) //传入view的宽高
                .setOrientation(1)
                .build();
      }
      // The third argument is the SDK's load timeout in milliseconds, so onTimeout can arrive well
      // before the 15-second runnable.
      adNative.loadSplashAd(adSlot, this, 3000);
    } catch (Exception e) {
      // Any exception while building or requesting the slot closes the splash at once instead of
      // waiting for the delayed runnable.
      toNextActivity();
    }
  }


  @Override
  public void onSplashAdLoad(TTSplashAd ad) {
    Log.d(TAG, "开屏广告请求成功");
    if (ad == null) {
      return;
    }
    //获取SplashView
    View view = ad.getSplashView();
    // The view is attached only while the activity is not already finishing; otherwise it closes,
    // though the interaction listener below is still set.
    if (view != null && mSplashContainer != null && !this.isFinishing()) {
      mSplashContainer.setVisibility(View.VISIBLE);
      //把SplashView 添加到ViewGroup中
      mSplashContainer.removeAllViews();
      mSplashContainer.addView(view);
    } else {
      toNextActivity();
    }

    //设置SplashView的交互监听器
    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
      @Override
      public void onAdClicked(View view, int type) {
        Log.d(TAG, "onAdClicked");
      }

      @Override
      public void onAdShow(View view, int type) {
        Log.d(TAG, "onAdShow");
        isLoaded = true;
      }

      @Override
      public void onAdSkip() {
        Log.d(TAG, "onAdSkip");
        isLoaded = true;
        next();
      }

      @Override
      public void onAdTimeOver() {
        Log.d(TAG, "onAdTimeOver");
        isLoaded = true;
        next();
      }
    });
  }

  @Override
  public void onError(int code, String message) {
    // isLoaded is set here as in onTimeout, so the delayed check no longer treats the ad as
    // pending.
    isLoaded = true;
    Log.d(TAG, "onNoAD:" + message);
    toNextActivity();
  }

  @Override
  public void onTimeout() {
    Log.d(TAG, "timeCout");
    isLoaded = true;
    toNextActivity();
  }


  /**
   * Finishes only if the activity has been resumed since its last pause; otherwise it arms canJump
   * so the next onResume finishes. Example: time-over while paused finds canJump false and sets it
   * true; onResume then sees true, calls next() and finishes.
   */
  private void next() {
    if (canJump) {
      toNextActivity();
    } else {
      canJump = true;
    }
  }

  private void toNextActivity() {
    if (isFinish) return;
    isFinish = true;
    finish();
  }

  @Override
  protected void onStart() {
    super.onStart();
    FullScreenAds.setFullScreenAdsShowing(true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The flag is raised in onStart and onPause and ends lowered here, so it stays set for the
    // activity's whole visible life.
    FullScreenAds.setFullScreenAdsShowing(true);
    FullScreenAds.setFullScreenAdsShowing(false);
  }

  @Override
  protected void onPause() {
    FullScreenAds.setFullScreenAdsShowing(true);
    super.onPause();
    canJump = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (canJump) {
      next();
    }
    canJump = true;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back and home key presses are reported as handled, so the key cannot close the splash before
    // the ad ends.
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }
}
