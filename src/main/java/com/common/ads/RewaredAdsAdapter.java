/*
 * Builds reward-type ad objects for each configured platform and registers them with the inherited
 * pool and random picker. onAdsInit adds one ad per configuration entry and re-picks currentAds
 * each time. show picks a random ad again. When none is available, it still ends the listener's
 * flow with a synthetic reward and close, and returns true.
 */
package com.common.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.common.ads.googleplay.GoogleplayRewaredAds;
import com.common.ads.pangle.PangleRewaredAds;
import com.common.ads.startapp.StartappRewaredAds;
import com.common.ads.tencent.TencentRewaredAds;
import com.common.ads.util.AdsInfoBean;
import com.common.ads.vivo.VivoRewaredAds;

/**
 * 激励广告适配器
 *
 * */
public class RewaredAdsAdapter extends AdsAdapter {
 
    public RewaredAdsAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public void onAdsInit(AdsInfoBean adsInfo) {
        // Entries whose type is not REWARD are skipped entirely, so no ad object is built for
        // them.
        if(adsInfo.getAds_type()==AdsType.REWARD) {
            AILINAds ads = null;
            // A platform without a case here leaves ads null, so nothing is registered for that
            // entry.
            switch (adsInfo.getAds_platform()) {
                case STARTAPP:
                    ads = new StartappRewaredAds(mainActivity,adsInfo);
				
                    break;
                case GOOGLEPLAY:
                    ads = new GoogleplayRewaredAds(mainActivity,adsInfo);
                    break;
                case PANGLE:
                    ads = new PangleRewaredAds(mainActivity,adsInfo);
                    break;
                case VIVO:
                    ads = new VivoRewaredAds(mainActivity,adsInfo);
                    break;
                case TENCENT:
                    ads = new TencentRewaredAds(mainActivity,adsInfo);
                    break;
            }
            // Each new ad is added to Adses and passed with its info to pushRandAds, then
            // currentAds is re-picked so the choice reflects the enlarged pool.
            if (ads != null) {
                Adses.add(ads);
                pushRandAds(adsInfo, ads);
                currentAds = randAds();
            }

        }

    }

    @Override
    public boolean show() {

		// A fresh random pick is made on every call; null means no registered reward ad is
		// available to show.
		currentAds =  randAds();
		if(currentAds==null){
          if(listene!=null) {
              // With no ad, the listener still gets a completion 50 ms later on the main thread: a
              // reward named "Reward" with count 1 and skip false (only for a RewaredAdsListener),
              // then a close.
              new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                  @Override
                  public void run() {
                      // This placeholder loads and shows nothing; it exists only to be passed to
                      // onAdsClosed.
                      AILINAds ads  = new AILINAds(mainActivity, new AdsInfoBean()) {
                          @Override
                          public void preload() {

                          }

                          @Override
                          public boolean show() {
                              return false;
                          }

                          @Override
                          public AdsType getAdsType() {
                              return AdsType.REWARD;
                          }

                          @Override
                          public void destroy() {

                          }
                      };
					  if(listene instanceof RewaredAdsAdapter.RewaredAdsListener){
					  ((RewaredAdsAdapter.RewaredAdsListener)listene).onRewarded("Reward",1,false);
					 }
						listene.onAdsClosed(ads);
                  }
              }, 50);
          }
			// The fallback path also returns true, so the return value does not tell a real show
			// from the synthetic completion.
			return true;
		}else {
			return super.show();
		}
    }

    @Override
    public AdsType getAdsType() {
        return AdsType.REWARD;
    }

	/**
	 * Listeners implementing this also receive the reward name, amount and skip flag; plain
	 * AdsListener instances only see the close.
	 */
	public  interface RewaredAdsListener extends AdsListener{
     public void    onRewarded(String name, int count, boolean skip);

	}

}
