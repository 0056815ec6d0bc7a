/*
 * A launch screen that leads to FakerActivity only after a privacy consent step, a runtime
 * permission step and a splash ad. On its first onResume it compares the stored "LastAppVersion"
 * with the package version code: a mismatch shows the consent dialog, and a match skips straight
 * to the permission step. choicePrivacy and hasPermission must both be true before gotoSplash sets
 * up ads and shows the splash ad, and hasGotoSplash keeps that from running twice. Declining
 * consent resets the stored version, broadcasts "action.exit" and ends the process. Back and home
 * key presses are consumed while this screen is up.
 */
package com.galritix.unicornfoodfair;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.common.ads.AILINAds;
import com.common.ads.AdsAdapter;
import com.common.ads.AdsListener;
import com.common.ads.AdsManager;
import com.common.ads.AdsType;
import com.common.ads.FullScreenAds;
import com.common.ads.util.AdsSetUp;
import com.common.agreement.Agreement;
import com.fakerandroid.boot.FakerActivity;
import com.funpop.android_celebrityclean.R;

import java.util.ArrayList;
import java.util.List;

public class BootActivity extends Activity {
    /**
     * The version check and consent dialog run once per activity, so a recreated or relaunched
     * activity runs them again.
     */
    boolean isFirst = true;
    /**
     * When true, the next onResume clears it and treats the permission step as settled, which
     * moves on toward the splash.
     */
    boolean isGotoSetting = false;
    boolean choicePrivacy = false;
    boolean hasPermission = false;
    /**
     * One-shot guard so ad setup and the move to FakerActivity start at most once per activity
     * instance.
     */
    boolean hasGotoSplash=false;
    String appName="";
    /**
     * Kept as "1.0" if reading package info throws. It is still compared with the stored value and
     * saved on agreement.
     */
    String appVersion="1.0";
    /**
     * Assigned on the first onResume pass. The dialog buttons write through it, so the dialog must
     * not be shown before that assignment.
     */
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boot);

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isFirst) {
            isFirst = false;
            pref = PreferenceManager.getDefaultSharedPreferences(this);
            // "NEVER_USED" is returned when nothing is stored. It never equals a version string
            // built from a number or "1.0", so a first launch always shows the dialog.
            String version = pref.getString("LastAppVersion", "NEVER_USED");
            try {
                PackageManager packageManager = getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
                // Any exception in this block is caught below and leaves appName and appVersion at
                // their defaults.
                appName = getResources().getString(packageInfo.applicationInfo.labelRes);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // getLongVersionCode returns a long
                    long usCode = (long) PackageInfo.class.getDeclaredMethod("getLongVersionCode").invoke(packageInfo);
                    appVersion = Integer.toString((int) usCode);
                } else {
                    appVersion = Integer.toString(packageInfo.versionCode);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: with "12" stored and version code 12 the dialog is skipped; after an update
            // to 13 it is shown again. A decline stores "NEVER_USED", so the dialog returns on the
            // next launch.
            if (!appVersion.equals(version)) {
                startPrivacyDialog();
            } else {
                finishGetChoice();
            }

        }
        // Checked on every resume, not only the first.
        if (isGotoSetting) {
            isGotoSetting = false;
            finishGetPermission();
        }

    }

    /**
     * The permission step counts as settled whether or not permissions were granted; gotoSplash
     * then decides whether to proceed.
     */
    private void finishGetPermission() {
        hasPermission = true;
        gotoSplash();
    }

    /**
     * Runtime permission requests exist only from API 23 (M); on older versions the permission
     * step is done at once.
     */
    private void finishGetChoice() {
        choicePrivacy = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            finishGetPermission();
        }
    }

    /**
     * Persists nothing itself; the decline button has already reset the stored version.
     * System.exit(0) ends the whole process right after the broadcast and finish.
     */
    private void canclegetChoice() {

        Intent intent = new Intent("action.exit");
        sendBroadcast(intent);
        finish();
        System.exit(0);


    }

    /**
     * All three flags guard entry. On the isGotoSetting path choicePrivacy may still be false, and
     * then this does nothing.
     */
    private void gotoSplash() {
        if (hasPermission && choicePrivacy && !hasGotoSplash) {
            hasGotoSplash = true;
            // The activity is registered with AdsSetUp before initAds, and the splash is shown
            // only from the initfinish callback.
            AdsSetUp.getInstance().setMainActivity(BootActivity.this);
            AdsSetUp.getInstance().initAds(new AdsSetUp.InitAdsListener() {
                @Override
                public void initfinish() {
                    // Posts to the main looper so ad setup, show() and activity transitions run on
                    // the UI thread whatever thread initfinish is called on.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Sets up the splash type before asking for its adapter, which may
                            // still come back null and is checked below.
                            AdsManager.getInstance(BootActivity.this).setup(AdsType.SPLASH.value);
                            AdsAdapter adsAdapter = AdsManager.getInstance(BootActivity.this).getAds(AdsType.SPLASH);
                            // The listener is attached before show(), so an end reported while
                            // it runs is not lost. onAdsClosed and onLoadedFail move on; the
                            // other callbacks leave this screen in place. Without an adapter, or
                            // when show() fails, it moves on at once.
                            if (adsAdapter != null) {
                                adsAdapter.setListener(new AdsListener() {
                                    @Override
                                    public void onLoadedSuccess(AILINAds adapter) {

                                    }

                                    @Override
                                    public void onLoadedFail(AILINAds adapter) {
                                        onAdsClosed(adapter);
                                    }

                                    @Override
                                    public void onAdsOpened(AILINAds adapter) {

                                    }

                                    @Override
                                    public void onAdsClicked(AILINAds adapter) {

                                    }

                                    @Override
                                    public void onAdsClosed(AILINAds adapter) {
                                        new Handler(BootActivity.this.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Already moved on, by show() failing or an earlier end.
                                                if (isFinishing()) return;
                                                finish();
                                                startActivity(new Intent(BootActivity.this, FakerActivity.class));
                                                overridePendingTransition(0, 0);
                                            }
                                        });

                                    }

                                    @Override
                                    public void onOtherEvent(AILINAds adapter, String key, Object... arr) {
                                    }
                                });
                            }
                            if (adsAdapter == null || !adsAdapter.show()) {
                                finish();
                                startActivity(new Intent(BootActivity.this, FakerActivity.class));
                                overridePendingTransition(0, 0);
                            }


                        }
                    });
                }
            });

        }
    }


    /**
     * Collects only the permissions not yet granted; for example, if phone state is granted but
     * storage is not, a one-element array is requested. The request code 3333 ties the answer to
     * onRequestPermissionsResult.
     */
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (lackedPermission.size() == 0) {
            finishGetPermission();
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 3333);
        }
    }

    /**
     * Returns false on the first denial. An empty array, which Android passes when the request is
     * interrupted, counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both outcomes continue to the splash; a denial only shows a toast first, so the app goes
        // on without the permissions.
        if (requestCode == 3333) {
            if (hasAllPermissionsGranted(grantResults)) {
                finishGetPermission();
            } else {
                Toast.makeText(this, R.string.open_settings_title, Toast.LENGTH_LONG).show();
                finishGetPermission();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so back cannot leave this screen during the dialog,
        // permission or splash steps.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is set true in onStart and again in onPause and cleared only in onDestroy, so
        // it stays true for as long as this activity exists.
        FullScreenAds.setFullScreenAdsShowing(true);

    }

    @Override
    protected void onPause() {
        FullScreenAds.setFullScreenAdsShowing(true);
        super.onPause();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        FullScreenAds.setFullScreenAdsShowing(false);
    }

    /**
     * Built on the UI thread, because onResume may call this while other steps are still running.
     */
    private void startPrivacyDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog privacyDialog = new AlertDialog.Builder(BootActivity.this).create();
                // The custom layout is set on the window after show(), which replaces the dialog's
                // default content. Because the dialog is not cancelable, back and outside touches
                // cannot dismiss it, so a button must be chosen.
                privacyDialog.show();
                privacyDialog.setCancelable(false);
                Window window = privacyDialog.getWindow();
                if (window != null) {
                    window.setContentView(R.layout.dialog_initmate);
                    window.setGravity(Gravity.CENTER);
                    TextView tvTitle = window.findViewById(R.id.tv_title);
                    TextView tvContent = window.findViewById(R.id.tv_content);
                    TextView tvCancel = window.findViewById(R.id.tv_cancel);
                    TextView tvAgree = window.findViewById(R.id.tv_agree);
                    String content0 = getString(R.string.tvContent0);
                    String content1 = getString(R.string.tvContent1);
                    // The body text is the first string resource, then the app label, then the
                    // second string resource.
                    String content = content0 + appName + content1;
                    tvContent.setText(content);
                    TextView tvAll = window.findViewById(R.id.tv_all);
                    //设置成为超链接
                    String allContent = tvAll.getText().toString();
                    SpannableStringBuilder style = new SpannableStringBuilder();
                    style.append(allContent);
                    // The first 《 and 》 bound the privacy link, and end1 + 1 makes the span
                    // include the closing bracket. For example, in "read 《A》 and 《B》" the first
                    // span covers "《A》".
                    int start1 = allContent.indexOf("《");
                    int end1 = allContent.indexOf("》");
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(BootActivity.this, Agreement.class);
                            intent.putExtra("option", "privacy");
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.tpsl2Blue));
                            ds.setUnderlineText(false);   //取消下划线
                        }
                    };
                    // Flags of 0 set no special span behaviour for text inserted at the edges.
                    style.setSpan(clickableSpan, start1, end1 + 1, 0);
                    // The last 《 and 》 bound the agreement link, so for "read 《A》 and 《B》" this
                    // span covers "《B》". With only one bracket pair, both spans cover the same
                    // text.
                    int start2 = allContent.lastIndexOf("《");
                    int end2 = allContent.lastIndexOf("》");
                    ClickableSpan clickableSpan2 = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {

                            Intent intent = new Intent(BootActivity.this, Agreement.class);
                            intent.putExtra("option", "agreement");
                            startActivity(intent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.tpsl2Blue));
                            ds.setUnderlineText(false);   //取消下划线
                        }
                    };
                    style.setSpan(clickableSpan2, start2, end2 + 1, 0);
                    tvAll.setMovementMethod(LinkMovementMethod.getInstance());//一定要写这句话，让超链接可以点击
                    tvAll.setText(style, TextView.BufferType.SPANNABLE);//这个需要在设置属性后设置
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Declining writes "NEVER_USED" so the next launch still sees a
                            // mismatch and asks again before the process ends.
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("LastAppVersion", "NEVER_USED"); //版本号
                            editor.apply();
                            privacyDialog.cancel();
                            canclegetChoice();
                        }
                    });
                    tvAgree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Agreeing stores the current version, so later launches with the same
                            // version code skip the dialog and go straight to the permission step.
                            SharedPreferences.Editor editor = pref.edit();
                            editor.putString("LastAppVersion", appVersion); //版本号
                            editor.apply();
                            privacyDialog.cancel();
                            finishGetChoice();
                        }
                    });
                }
            }
        });

    }

}
