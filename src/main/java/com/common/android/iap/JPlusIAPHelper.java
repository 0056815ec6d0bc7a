/*
 * Bridges in-app purchase events between native code and a Unity scene. The constructor stores
 * itself as the static instance that getInstance returns, so the most recently built helper is the
 * one other code reaches. The native-facing entry points mark a purchase or query as pending
 * through purchaseNative and queryNative, and the private completion methods clear those flags.
 * The public On* methods wrap product ids in JSON and send them by method name to the Unity object
 * named by setGameObjName, through the listener set with setUnityMessageListener; while that
 * listener is null they do nothing.
 */
package com.common.android.iap;

import android.content.Context;

import com.common.ads.UnityMessageListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//本地购买
public class JPlusIAPHelper {
    //Managed 产品
    public static final String SKU_TYPE_MANAGE = "Managed";
    public static final String SKU_TYPE_UNMANAGE = "Unmanaged";

    /**
     * Read by initIAP: the value 32 selects the init_IAP_GP branch and every other value,
     * including the default 0, selects init_IAP_Amazon.
     */
    public static int platformCode;
    private static JPlusIAPHelper instance;
    /**
     * Gates nativeFinalize in destory; in this class only init_IAP_GP assigns it, and only to
     * false.
     */
    protected boolean mBNativeInited;
    protected Context mContext;
    protected String lastPurchaseKey;
    /**
     * Set true by onPurchase_Native and onQuery_Native to mark a request as pending; the matching
     * success or failure method sets it back to false.
     */
    protected boolean purchaseNative, queryNative;
    protected boolean mIsDebugMode = false;

    private UnityMessageListener unityMessageListener;

    //unity中当前场景的挂件名称
    private String gameObjName;

    /**
     * Each construction replaces the static instance, so an earlier helper is no longer returned
     * by getInstance.
     */
    public JPlusIAPHelper(Context context) {
        mContext = context;
        JPlusIAPHelper.instance = this;
    }

    /**
     * Returns null until a helper has been constructed.
     */
    public static JPlusIAPHelper getInstance() {
        return JPlusIAPHelper.instance;
    }

    private void init_IAP_Amazon() {
    }

    protected void init_IAP_GP() {
        mBNativeInited = false;
    }

    public void initIAP() {
        if (JPlusIAPHelper.platformCode == 32) {
            this.init_IAP_GP();
        } else {
            this.init_IAP_Amazon();
        }
    }

    public void initNativeEnv() {
        this.nativeInit();
    }

    /**
     * Success and failure end the same way here: both only clear the pending-purchase flag, and
     * the reason is not used.
     */
    private void nativePurchaseFailed(final int reason) {
        if (this.purchaseNative) {
            this.purchaseNative = false;
        }
    }

    private void nativePurchaseSuccess(final String receipt) {
        if (this.purchaseNative) {
            this.purchaseNative = false;
        }
    }

    /**
     * Clears the pending-query flag; the exception and reason arguments are not used.
     */
    private void nativeQuerryFailed(boolean exception, int reason) {
        if (this.queryNative) {
            queryNative = false;
        }
    }

    private void nativeQuerrySuccess(String[] skuList) {
        if (this.queryNative) {
            queryNative = false;
        }
    }

    /**
     * Native methods must be bound by a loaded native library before they are called, or the call
     * fails with UnsatisfiedLinkError.
     */
    private native void nativeFinalize();

    private native void nativeInit();

    public native void NativeSetupFinished(final boolean netState);

    // native interface
    public native void consumeFailed(final int reason, final String thirdpartyReceipt);

    // native interface
    public native void consumeSuccess(final String thirdpartyReceipt);

    public void onConsumePurchase_native(String product_id) {

    }


    /**
     * Marks a purchase as pending and remembers its key; nativePurchaseSuccess or
     * nativePurchaseFailed clears the flag again.
     */
    public void onPurchase_Native(String purchase_key, String product_name) {
        this.purchaseNative = true;
        this.lastPurchaseKey = purchase_key;
    }

    public void onQuery_Native(boolean isQuery_Other) {
        this.queryNative = true;
    }

    /**
     * Sends an empty string as the payload, unlike the other On* methods, which send JSON.
     */
    public void OnNoRestore(String receipt) {
        if (unityMessageListener != null) {
            unityMessageListener.sendMessage(getGameObjName(), "OnNoRestore", "");
        }
    }

    /**
     * The receipt is sent under the key "product_id"; for example "sku1" becomes
     * {"product_id":"sku1"}, sent to the Unity method "OnPurchaseFailed". If building the JSON
     * throws, the error is printed and nothing is sent.
     */
    public void OnPurchaseFailed(String receipt) {
        if (unityMessageListener != null) {
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("product_id", receipt);
                String params = jsonParams.toString();
                unityMessageListener.sendMessage(getGameObjName(), "OnPurchaseFailed", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public void OnPurchaseSuccess(String receipt) {
        if (unityMessageListener != null) {
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("product_id", receipt);
                String params = jsonParams.toString();
                unityMessageListener.sendMessage(getGameObjName(), "OnPurchaseSuccess", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty list sends nothing, so Unity gets no OnQuerySuccess call at all; a list
     * ["a","b"] is sent as {"product_ids":["a","b"]}.
     */
    public void OnQuerySuccess(List<String> arrayList) {
        if (unityMessageListener == null) {
            return;
        }
        if (arrayList != null && !arrayList.isEmpty()) {
            try {
                JSONObject jsonParams = new JSONObject();
                JSONArray jsonArray = new JSONArray(arrayList);
                jsonParams.put("product_ids", jsonArray);
                String params = jsonParams.toString();
                unityMessageListener.sendMessage(getGameObjName(), "OnQuerySuccess", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void OnRestoreFailed(String receipt) {
        if (unityMessageListener != null) {
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("product_id", receipt);
                String params = jsonParams.toString();
                unityMessageListener.sendMessage(getGameObjName(), "OnRestoreFailed", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Works like OnQuerySuccess, but the Unity method name is spelled "OnRestoreQuerySuccess",
     * which differs from this Java method's name.
     */
    public void OnRestoreQuerrySuccess(List<String> arrayList) {
        if (unityMessageListener == null) {
            return;
        }
        if (arrayList != null && !arrayList.isEmpty()) {
            try {
                JSONObject jsonParams = new JSONObject();
                JSONArray jsonArray = new JSONArray(arrayList);
                jsonParams.put("product_ids", jsonArray);
                String params = jsonParams.toString();
                unityMessageListener.sendMessage(getGameObjName(), "OnRestoreQuerySuccess", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as OnPurchaseSuccess; only the Unity method name differs.
     */
    public void OnRestoreSuccess(String receipt) {
        if (unityMessageListener != null) {
            try {
                JSONObject jsonParams = new JSONObject();
                jsonParams.put("product_id", receipt);
                String params = jsonParams.toString();
                unityMessageListener.sendMessage(getGameObjName(), "OnRestoreSuccess", params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Native callbacks that report purchase and query outcomes to the native side.
     */
    public native void purchaseFailed(final int reason);

    public native void purchaseSuccess(final String receipt);

    public native void queryFailed(final int reason);

    public native void querySuccess(final String[] list);

    public void setPublicKey(String publicKey) {

    }

    /**
     * Calls nativeFinalize only when mBNativeInited is true, so no native call is made when the
     * native side is not marked as set up.
     */
    public void destory() {
        if (this.mBNativeInited) {
            this.nativeFinalize();
        }
    }

    public boolean getDebugMode() {
        return this.mIsDebugMode;
    }

    public void setDebugMode(boolean isDebugMode) {
        mIsDebugMode = isDebugMode;
    }

    public void onStartSetupBilling() {

    }

    /**
     * Used as the target object name for every Unity message; null until setGameObjName is called.
     */
    public String getGameObjName() {
        return gameObjName;
    }

    public void setGameObjName(String gameObjName) {
        this.gameObjName = gameObjName;
    }

    public void setUnityMessageListener(UnityMessageListener unityMessageListener) {
        this.unityMessageListener = unityMessageListener;
    }

    public UnityMessageListener getUnityMessageListener() {
        return this.unityMessageListener;
    }
}
