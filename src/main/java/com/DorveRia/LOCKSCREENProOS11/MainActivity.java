/*
 * Starts LockService every time the launcher screen is created, and wires three buttons that open
 * the password, background and forgot-password screens with a fade. Each of those screens gets an
 * intent with no extras, so it opens in its default mode.
 */
package com.DorveRia.LOCKSCREENProOS11;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen: starts LockService and opens the settings screens.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Repeating this on each creation does not create a running service again, so its
        // screen-off receiver is registered only once.
        startService(new Intent(this, LockService.class));

        Open(R.id.ChangePassBtn, ChangePassActivity.class);
        Open(R.id.ChangeBGBtn, ChangeBGActivity.class);
        Open(R.id.ForgotPassBtn, ForgotPassActivity.class);
    }

    public void Open(int buttonId, final Class<? extends Activity> screen){
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }
}
