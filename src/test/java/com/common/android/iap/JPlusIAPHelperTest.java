/*
 * Robolectric tests for JPlusIAPHelper. Purchase, restore and query results are sent to the game
 * through a UnityMessageListener as game object, method and JSON payload. Nothing is sent without
 * a listener or for an empty or null list. The native side is checked only as far as the JVM
 * allows: calls into native methods throw UnsatisfiedLinkError, and platformCode decides whether
 * destory reaches one.
 */
package com.common.android.iap;

import static org.junit.Assert.*;

import com.common.ads.UnityMessageListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JPlusIAPHelperTest {
    /**
     * Each sendMessage call is stored as gameObject.method params for comparison.
     */
    private final List<String> sent = new ArrayList<>();
    private final JPlusIAPHelper helper = new JPlusIAPHelper(RuntimeEnvironment.getApplication());

    private void listen() {
        helper.setGameObjName("IAP");
        helper.setUnityMessageListener(new UnityMessageListener() {
            @Override
            public void sendMessage(String gameObject, String method, String params) {
                sent.add(gameObject + "." + method + " " + params);
            }
        });
    }

    @Test
    public void tellsTheGameThroughItsListener() {
        listen();
        helper.OnPurchaseSuccess("gold");
        helper.OnPurchaseFailed("gold");
        helper.OnRestoreSuccess("vip");
        helper.OnRestoreFailed("vip");
        helper.OnQuerySuccess(Arrays.asList("a", "b"));
        // The method sent is OnRestoreQuerySuccess, spelled unlike the helper's own
        // OnRestoreQuerrySuccess.
        helper.OnRestoreQuerrySuccess(Arrays.asList("c"));
        // OnNoRestore sends empty params, which is why the expected line ends in a space.
        helper.OnNoRestore("r");
        assertEquals(Arrays.asList(
                "IAP.OnPurchaseSuccess {\"product_id\":\"gold\"}",
                "IAP.OnPurchaseFailed {\"product_id\":\"gold\"}",
                "IAP.OnRestoreSuccess {\"product_id\":\"vip\"}",
                "IAP.OnRestoreFailed {\"product_id\":\"vip\"}",
                "IAP.OnQuerySuccess {\"product_ids\":[\"a\",\"b\"]}",
                "IAP.OnRestoreQuerySuccess {\"product_ids\":[\"c\"]}",
                "IAP.OnNoRestore "), sent);
    }

    @Test
    public void emptyListsAndNoListenerSendNothing() {
        // Before listen() there is no listener, so these calls must send nothing and must not
        // throw.
        helper.OnPurchaseSuccess("gold");
        helper.OnQuerySuccess(Arrays.asList("a"));
        listen();
        helper.OnQuerySuccess(Collections.<String>emptyList());
        helper.OnRestoreQuerrySuccess(null);
        assertTrue(sent.isEmpty());
    }

    @Test
    public void nativeRequestsAreMarkedInProgress() {
        helper.onPurchase_Native("key", "gold");
        helper.onQuery_Native(false);
        assertTrue(helper.purchaseNative);
        assertTrue(helper.queryNative);
        assertEquals("key", helper.lastPurchaseKey);
    }

    @Test
    public void nativeEnvReachesTheGamesLibraryAndPlatformCodePicksTheInit() {
        try {
            helper.initNativeEnv();
            fail("nativeInit is the game's");
        } catch (UnsatisfiedLinkError expected) {
        }
        // initNativeEnv failed, so the inited flag is set by hand before each initIAP.
        helper.mBNativeInited = true;
        // platformCode is static; with 32, destory returns normally, while with 0 it calls into
        // native code and throws.
        JPlusIAPHelper.platformCode = 32;
        helper.initIAP();
        helper.destory();
        helper.mBNativeInited = true;
        JPlusIAPHelper.platformCode = 0;
        helper.initIAP();
        try {
            helper.destory();
            fail("nativeFinalize is the game's");
        } catch (UnsatisfiedLinkError expected) {
        }
    }
}
