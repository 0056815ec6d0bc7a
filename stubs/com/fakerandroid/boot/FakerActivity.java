/* Stand-in for the game's own activity, which the host game engine provides and which is not
 * rebuilt here: an empty screen that BootActivity opens last. */
package com.fakerandroid.boot;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class FakerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
