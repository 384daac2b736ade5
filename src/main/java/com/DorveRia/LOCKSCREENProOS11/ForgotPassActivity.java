/*
 * Asks the user the saved security question and, when the typed answer matches, opens
 * ChangePassActivity to set a new password. The "State" extra picks how the screen is shown. A
 * value of 1 means it was launched from LockActivity: the layout is then inflated into an overlay
 * window added through WindowManager above the lock screen, and leaving goes back to LockActivity.
 * Any other value uses an ordinary content view, and leaving simply finishes. Both branches fill
 * the same view fields, so the shared setup and click listeners after the branch work either way.
 */
package com.DorveRia.LOCKSCREENProOS11;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ForgotPassActivity extends Activity {

    SharedPreferences preferences;
    RelativeLayout RL ;
    EditText AnsEditText;
    TextView QuesLabel, ForgotLabel;
    Button BackBtn, SubmitBtn;
    Typeface font ;
    RelativeLayout wrapperView;
    WindowManager winMan;
    /**
     * Launch mode read from the "State" extra: 1 means overlay mode entered from the lock screen,
     * and 0 (kept when there are no extras) means a normal window.
     */
    int State = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            State = extras.getInt("State");
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The window flags are added before super.onCreate so they are already set when the
        // activity window is created.
        if (State == 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

            super.onCreate(savedInstanceState);

            //Overlay window shown above the lock screen
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,

                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_FULLSCREEN
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,

                    PixelFormat.TRANSLUCENT);

            winMan = (WindowManager) getApplicationContext().getSystemService(
                    Context.WINDOW_SERVICE);

            wrapperView = new RelativeLayout(getBaseContext());

            getWindow().setAttributes(params);
            View.inflate(this, R.layout.activity_forgot_pass, wrapperView);
            // The layout lives in wrapperView rather than the activity content, so views below are
            // looked up through wrapperView, and onDestroy must remove it from the WindowManager.
            winMan.addView(wrapperView, params);

            RL = wrapperView.findViewById(R.id.forgotRL);
            ForgotLabel = wrapperView.findViewById(R.id.ForgotLabel);
            QuesLabel = wrapperView.findViewById(R.id.QuesLabel) ;
            AnsEditText = wrapperView.findViewById(R.id.AnsEditText) ;
            SubmitBtn = wrapperView.findViewById(R.id.SubmitBtnForgot);
            BackBtn = wrapperView.findViewById(R.id.BackBtnForgot);

        }else {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_forgot_pass);

            RL = findViewById(R.id.forgotRL);
            ForgotLabel = findViewById(R.id.ForgotLabel);
            QuesLabel = findViewById(R.id.QuesLabel) ;
            AnsEditText = findViewById(R.id.AnsEditText) ;
            SubmitBtn = findViewById(R.id.SubmitBtnForgot);
            BackBtn = findViewById(R.id.BackBtnForgot);

        }

        font = Typeface.createFromAsset(getAssets(), "FontEn.ttf");
        ForgotLabel.setTypeface(font);
        QuesLabel.setTypeface(font);
        AnsEditText.setTypeface(font);
        SubmitBtn.setTypeface(font);
        BackBtn.setTypeface(font);

        // The question text comes from the "Question" preference, with a placeholder when none has
        // been saved.
        QuesLabel.setText(preferences.getString("Question", "No Question Set"));

        // The "BG" preference holds a drawable resource name; getIdentifier turns it into a
        // resource id, and "bg1" is used when nothing is stored.
        RL.setBackgroundResource(getResources().getIdentifier(preferences.getString("BG", "bg1"),
                "drawable", getPackageName()));

        ClickListeners();

    }

    @Override
    public void onBackPressed() {

        // In overlay mode, back opens LockActivity instead of only closing, so the user lands on
        // the lock screen again rather than on whatever was underneath.
        if(State != 1) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }else{
            Intent intentLock = new Intent(this, LockActivity.class);
            startActivity(intentLock);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    public void ClickListeners(){
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(State != 1) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }else{
                    Intent intentLock = new Intent(ForgotPassActivity.this, LockActivity.class);
                    startActivity(intentLock);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                }

            }
        });

        SubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty answer is rejected with a toast and a 500 ms vibration before any
                // comparison is made.
                if(AnsEditText.getText().toString().equals("")){
                    Toast.makeText(ForgotPassActivity.this, "All Fields Are Required !", Toast.LENGTH_LONG).show();
                    Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v1.vibrate(500);
                }else if(preferences.getString("Answer", "No Answer Set").equals(AnsEditText.getText().toString())){

                    Intent intentChange = new Intent(ForgotPassActivity.this, ChangePassActivity.class);
                    // These extras tell ChangePassActivity that it is setting a new password after
                    // the forgot-password flow.
                    intentChange.putExtra("SetPassFirst", true);
                    intentChange.putExtra("StateForgot", 1);
                    startActivity(intentChange);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();

                }else{

                    ForgotLabel.setText("Wrong Answer !");
                    Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    v1.vibrate(500);
                    // Clears the field so the next try starts empty, while the label keeps showing
                    // the wrong-answer text.
                    AnsEditText.setText("");
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only state 1 added wrapperView to the WindowManager, so the overlay is removed only in
        // that case.
        if(State == 1 ) {
            winMan.removeView(wrapperView);
            wrapperView.removeAllViews();
            State = 0 ;
        }
    }
}
