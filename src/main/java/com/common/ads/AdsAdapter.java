/*
 * Groups the ads of one AdsType. A subclass's onAdsInit builds one ad per matching config entry,
 * adds it to Adses and passes it to pushRandAds, which gives it the current listener and starts
 * its load. randAds() draws an ad uniformly from the pool, and show() delegates to currentAds.
 */
package com.common.ads;

import android.app.Activity;

import com.common.ads.util.AdsInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Holds the ads of one type and shows one of them, drawn at random from those pushed.
 */
public abstract class AdsAdapter {
    protected Activity mainActivity;
    /**
     * Every ad of the adapter, which setListener walks; randAdses is the pool that draws come
     * from, and SplashAdsAdapter fills both.
     */
    protected List<AILINAds> Adses = new ArrayList<AILINAds>();
    protected AILINAds currentAds;
    protected AdsListener listene;
    private List<AILINAds> randAdses = new ArrayList<AILINAds>();
    private Random random = new Random();

    public AdsAdapter(Activity activity) {
        this.mainActivity = activity;
    }

    /**
     * Called with each configured ad; an adapter takes the entries of its own type.
     */
    public abstract void onAdsInit(AdsInfoBean adsInfo);

    public abstract AdsType getAdsType();

    /**
     * Puts the ad into the random pool and starts its load.
     */
    protected void pushRandAds(AdsInfoBean adsInfo, AILINAds ads) {
        randAdses.add(ads);
        // Uses the listener set so far. An ad pushed before setListener gets null here, and it
        // only receives a listener later if it is also in Adses.
        ads.setListener(listene);
        ads.preload();
    }

    /**
     * One ad of the pool at random, or null when the pool is empty.
     */
    protected AILINAds randAds() {
        if (randAdses.isEmpty()) return null;
        return randAdses.get(random.nextInt(randAdses.size()));
    }

    public boolean show() {
        // No ad configured for this type means there is nothing to show.
        if (currentAds == null) return false;
        return currentAds.show();
    }

    /**
     * The listener reaches every ad of the adapter, so events after show() still arrive.
     */
    public void setListener(AdsListener listener) {
        this.listene = listener;
        for (AILINAds ads : Adses) {
            ads.setListener(listener);
        }
    }
}
