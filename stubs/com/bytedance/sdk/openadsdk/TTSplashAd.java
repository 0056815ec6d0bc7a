/* Stand-in for the Pangle SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A splash ad: a solid block of the slot's size with the word AD. Once its listener is set it
 * reports shown, and time over SHOW_MS later; a tap on it skips.
 */
public class TTSplashAd {
    public static final long SHOW_MS = 3000;
    private final TextView splashView;
    private AdInteractionListener listener;
    private boolean ended = false;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context, int width, int height) {
        splashView = new TextView(context);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        splashView.setText("AD");
        splashView.setGravity(Gravity.CENTER);
        splashView.setTextColor(Color.WHITE);
        splashView.setBackgroundColor(Color.rgb(198, 40, 40));
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the view reports onAdSkip in this stub and onAdClicked is
                // never called, whereas in Pangle a tap on the ad reports a click and a skip comes
                // from its skip button.
                if (end()) listener.onAdSkip();
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener interactionListener) {
        this.listener = interactionListener;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(splashView, 1);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (end()) listener.onAdTimeOver();
            }
        }, SHOW_MS);
    }

    private boolean end() {
        if (ended || listener == null) return false;
        ended = true;
        return true;
    }
}
