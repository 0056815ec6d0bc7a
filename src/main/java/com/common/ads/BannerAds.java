/*
 * Shared panel for banners. initBanner adds one hidden FrameLayout on top of the activity's
 * content, and a subclass puts its banner view into it. remove() hides the panel without taking
 * the view out. Only the panel's visibility changes here; loading and showing belong to
 * subclasses.
 */
package com.common.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.ads.util.AdsInfoBean;

/**
 * The base of the banners: one panel at the bottom of the activity's window, hidden until show().
 */
public abstract class BannerAds extends AILINAds {
    protected FrameLayout adViewPanel;
    protected FrameLayout.LayoutParams adViewLayoutParams;
    /**
     * Set by show() and cleared by destroy(), so a banner asked for before it loads shows on load.
     */
    protected boolean isActive = false;

    public BannerAds(Activity activity, AdsInfoBean adsInfo) {
        super(activity, adsInfo);
    }

    /**
     * Creates the panel once and adds it to the window, at the bottom, hidden.
     */
    protected void initBanner() {
        // The guard keeps repeated calls from stacking a second panel in the window.
        if (adViewPanel != null) return;
        adViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        adViewPanel = new FrameLayout(contextActivry);
        adViewPanel.setVisibility(View.GONE);
        // addContentView places the panel after the existing content, so it draws above it and the
        // tests find it as the last child of android.R.id.content.
        contextActivry.addContentView(adViewPanel, adViewLayoutParams);
    }

    /**
     * Hides the panel; the banner stays in it for a later show().
     */
    public void remove() {
        if (adViewPanel == null) return;
        // Visibility must change on the UI thread, so the change is posted there and callers on
        // any thread can use remove().
        contextActivry.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adViewPanel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.BANNER;
    }
}
