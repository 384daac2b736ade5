/*
 * Collects a new password plus a security question and answer, checks them in a fixed order, and
 * writes all three to the default shared preferences in one edit before closing with a fade. Two
 * intent extras choose the mode: SetPassFirst drops the current-password field and its check, and
 * a StateForgot of 1 lets the window show over the lock. The checks run in this order: empty
 * fields, then the current password, then the new password's format. The first check that fails
 * stops the submit with a vibration. The background comes from the same preferences under "BG",
 * the key whose value BGAdapter marks as chosen.
 */
package com.DorveRia.LOCKSCREENProOS11;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

/**
 * Sets the password that LockActivity asks for, and the question and answer that ForgotPassActivity asks.
 */
public class ChangePassActivity extends Activity {

    SharedPreferences preferences;
    RelativeLayout RL ;
    EditText OldPassEditText, NewPassEditText, QuesEditText, AnsEditText;
    TextView ChangeLabel;
    Button BackBtn, SubmitBtn;
    Typeface font ;
    /**
     * False unless the SetPassFirst extra is true; while false, the current password must be typed
     * and must match the saved one.
     */
    boolean SetPassFirst = false;
    /**
     * Only the value 1 changes anything; a missing extra leaves 0.
     */
    int StateForgot = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Extras are null when the screen is opened with a bare intent, as MainActivity's button
        // does, so both modes then keep their defaults.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            SetPassFirst = extras.getBoolean("SetPassFirst");
            StateForgot = extras.getInt("StateForgot");
        }

        // Opened from the forgot-password screen, above the lock screen
        if (StateForgot == 1)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        RL = findViewById(R.id.changeRL);
        ChangeLabel = findViewById(R.id.ChangeLabel);
        OldPassEditText = findViewById(R.id.OldPassEditText);
        NewPassEditText = findViewById(R.id.NewPassEditText);
        QuesEditText = findViewById(R.id.QuesEditText);
        AnsEditText = findViewById(R.id.AnsEditTextChange);
        SubmitBtn = findViewById(R.id.SubmitBtnChange);
        BackBtn = findViewById(R.id.BackBtnChange);

        // The forgot-password screen has proved who the user is: no current password is asked
        if (SetPassFirst)
            OldPassEditText.setVisibility(View.GONE);

        // Button and EditText both extend TextView, so one loop can give the asset font to the
        // label, every field and both buttons.
        font = Typeface.createFromAsset(getAssets(), "FontEn.ttf");
        for (TextView view : new TextView[]{ChangeLabel, OldPassEditText, NewPassEditText,
                QuesEditText, AnsEditText, SubmitBtn, BackBtn}) {
            view.setTypeface(font);
        }

        // getIdentifier turns the saved name into a drawable id, falling back to "bg1" when
        // nothing is saved, the same default BGAdapter uses for its mark; a name with no drawable
        // gives 0, which leaves no background.
        RL.setBackgroundResource(getResources().getIdentifier(preferences.getString("BG", "bg1"),
                "drawable", getPackageName()));

        // Listeners are attached only after every view field is assigned, because both click
        // handlers read those fields.
        ClickListeners();
    }

    @Override
    public void onBackPressed() {
        // The back key and BackBtn close the screen the same way, with the same fade as a
        // successful save, and nothing is written.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void ClickListeners(){
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text is read at click time, so the checks see what the fields hold now.
                String OldPass = OldPassEditText.getText().toString();
                String NewPass = NewPassEditText.getText().toString();
                String Question = QuesEditText.getText().toString();
                String Answer = AnsEditText.getText().toString();

                // The current password counts as required only when SetPassFirst is false, so from
                // the forgot screen the hidden, empty field passes; an empty answer still stops
                // here in either mode.
                if((!SetPassFirst && OldPass.equals("")) || NewPass.equals("") || Question.equals("")
                        || Answer.equals("")){
                    Toast.makeText(ChangePassActivity.this, "All Fields Are Required !", Toast.LENGTH_LONG).show();
                    Vibrate();
                }else if(!SetPassFirst && !preferences.getString("Password", "123456").equals(OldPass)){
                    ChangeLabel.setText("Wrong Password !");
                    Vibrate();
                    OldPassEditText.setText("");
                }else if(!NewPass.matches("[0-9]{4}|[0-9]{6}")){
                    // LockActivity shows 4 dots, or 6 for a 6-digit password
                    ChangeLabel.setText("Password Must Be 4 Or 6 Digits !");
                    // matches() must fit the whole string to one alternative, so 4321 and 654321
                    // pass while 12345 or 12a4 fail; the label changes and the fields are kept.
                    Vibrate();
                }else{
                    // One editor carries all three keys, so they are saved together; apply()
                    // updates the in-memory preferences at once, so a LockActivity created right
                    // after already sees the new password.
                    preferences.edit().putString("Password", NewPass).putString("Question", Question)
                            .putString("Answer", Answer).apply();
                    // overridePendingTransition must follow finish() directly to set the closing
                    // animation.
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });
    }

    /**
     * Vibrates for 500 ms on each refused submit.
     */
    public void Vibrate(){
        Vibrator v1 = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v1.vibrate(500);
    }
}
