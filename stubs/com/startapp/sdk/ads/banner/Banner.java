/* Stand-in for the Start.io SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.startapp.sdk.adsbase.StartAppSDK;

/** A banner: a solid 320x50 dp block with the word AD; a load answers on the main looper. */
public class Banner extends TextView {
    private BannerListener bannerListener;

    public Banner(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setWidth((int) (320 * density));
        setHeight((int) (50 * density));
        setText("AD");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(21, 101, 192));
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void loadAd() {
        // Success here depends only on StartAppSDK having a non-empty app id, and onImpression and
        // onClick are never called.
        final boolean ready = StartAppSDK.isReady();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bannerListener == null) return;
                if (ready) {
                    bannerListener.onReceiveAd(Banner.this);
                } else {
                    bannerListener.onFailedToReceiveAd(Banner.this);
                }
            }
        });
    }
}
