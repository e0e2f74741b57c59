/*
 * Shows a full-screen, title-less screen with a centered white waiting message. After a delay
 * taken from the launching Intent, it returns RESULT_OK with an empty "result" extra and finishes.
 * The delay is the "ethernet" long extra, or 0 when the Intent has no extras. onCreate starts the
 * timer and onDestroy cancels it, so a destroyed screen never reaches onFinish's setResult.
 */
package com.hd.house.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdWaitActivity extends Activity {

    long waitDuration;
    Bundle extras;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();

        if (extras == null) {
            waitDuration = 0;
        }
        else {
            // getLong returns 0 for a missing key, so a bundle without this extra also gives no
            // delay.
            waitDuration = extras.getLong("ethernet");
        }

        // requestWindowFeature has to run before setContentView below, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        TextView header = new TextView(this);

        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        header.setText("Please wait, ad is loading...");
        header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        header.setTextColor(Color.WHITE);

        RelativeLayout.LayoutParams headerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        headerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        relativeLayout.addView(header, headerParams);

        setContentView(relativeLayout);

        // The duration serves as both total and interval, and onTick is empty, so only onFinish
        // acts; with 0 it finishes almost at once.
        timer = new CountDownTimer(waitDuration, waitDuration) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("result","");
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
