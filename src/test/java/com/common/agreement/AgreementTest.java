/*
 * Robolectric tests for the Agreement activity. The option extra picks both the title, which is
 * the app name followed by the privacy policy or user agreement label, and the URL the WebView
 * loads; agreement is the default when the extra is absent. The back button closes the activity,
 * while the back key first steps back through the WebView history as long as there is any.
 */
package com.common.agreement;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.funpop.android_celebrityclean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private Agreement open(String option) {
        Intent intent = new Intent(context, Agreement.class);
        // A null option leaves the extra out, which is the case the third row of cases expects to
        // fall back to the user agreement.
        if (option != null) intent.putExtra("option", option);
        return Robolectric.buildActivity(Agreement.class, intent).setup().get();
    }

    @Test
    public void optionChoosesTitleAndPage() {
        String app = context.getString(R.string.app_name);
        String[][] cases = {
                {"privacy", app + context.getString(R.string.privacy_policy), context.getString(R.string.privacypolicy_url)},
                {"agreement", app + context.getString(R.string.user_agreement), context.getString(R.string.agreement_url)},
                {null, app + context.getString(R.string.user_agreement), context.getString(R.string.agreement_url)},
        };
        for (String[] c : cases) {
            Agreement agreement = open(c[0]);
            assertEquals(c[1], ((TextView) agreement.findViewById(R.id.textView)).getText().toString());
            assertEquals(c[2], shadowOf((WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
        }
    }

    @Test
    public void backButtonCloses() {
        Agreement agreement = open("privacy");
        agreement.findViewById(R.id.btn_back).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void backKeyStepsBackInHistoryFirst() {
        Agreement agreement = open("privacy");
        WebView webView = agreement.findViewById(R.id.webview);
        shadowOf(webView).setCanGoBack(true);
        // onKeyDown returns true to report that the key was handled by going back one page.
        assertTrue(agreement.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(agreement.isFinishing());

        shadowOf(webView).setCanGoBack(false);
        // Both halves of the key press are dispatched, as a real back press would send them.
        agreement.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        agreement.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The goBack count is still 1, so this press closed the activity instead of stepping back.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(agreement.isFinishing());
    }
}
