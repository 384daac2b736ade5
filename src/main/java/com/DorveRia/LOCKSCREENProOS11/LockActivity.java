/*
 * Shows a numeric PIN lock screen as an overlay window above the system keyguard and finishes when
 * the typed digits equal the saved password. onCreate inflates the layout into wrapperView, adds
 * it to the WindowManager, reads the password from the "Password" preference and chooses six or
 * four dot indicators to match its length. Each digit button appends to PassEntered and calls
 * AddImagePass, which fills the next dot. Once as many digits as the password has are entered, it
 * either finishes or shakes the dots and resets the entry. An interstitial ad is loaded at start,
 * shown on the first key press and after each wrong attempt, and the overlay is hidden while the
 * ad is open. A call going off-hook also finishes the activity, and onDestroy removes the overlay
 * and the call listener.
 */
package com.DorveRia.LOCKSCREENProOS11;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class LockActivity extends Activity{

    ImageView imagePass1, imagePass2, imagePass3, imagePass4, imagePass5, imagePass6;
    ImageButton one, two, three, four, five, six, seven, eight, nine, zero;
    TextView Hour, delete, done, appName;
    Typeface font ;
    /**
     * Pass is the saved password; PassEntered collects the digits typed so far, one character per
     * press.
     */
    String Pass = "", PassEntered = "";
    LinearLayout RL ;
    LinearLayout ImagePassGroup ;
    /**
     * numPass is the password length; numPassEntered is both the count of filled dots and the
     * index of the next one; AdCount counts digit presses so the ad is shown on the first press
     * only.
     */
    int numPass = 0, numPassEntered = 0, AdCount = 0, LockBtnColor, ImagePassColor;
    SharedPreferences preferences;
    /**
     * Dot indicators in display order, six or four views depending on the password length;
     * numPassEntered indexes into this array.
     */
    private ImageView ImagePass[];
    private ImageButton NumbersButton[];
    InterstitialAd mInterstitialAd;
    WindowManager winMan;
    RelativeLayout wrapperView;
    TelephonyManager telephonyManager;
    /**
     * Registered for call-state changes in onCreate and unregistered in onDestroy.
     */
    StateListener stateListener = new StateListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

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
        View.inflate(this, R.layout.activity_lock, wrapperView);
        // The visible lock UI is wrapperView in its own system-alert window, so every lookup below
        // goes through wrapperView and onDestroy must remove it.
        winMan.addView(wrapperView, params);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Inter_ad_unit_id));
        // While an ad is open the overlay is made invisible so the ad can be seen. Closing the ad
        // restores the overlay and starts loading a fresh one, since an interstitial shows once
        // per load.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                wrapperView.setVisibility(View.VISIBLE);
                RequestAd();
            }
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                wrapperView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                wrapperView.setVisibility(View.INVISIBLE);
            }
        });
        // Starts loading the first ad early so it can be ready by the first key press.
        RequestAd();

        RL = wrapperView.findViewById(R.id.LockRL);

        appName = wrapperView.findViewById(R.id.app_name_lock);

        Hour = wrapperView.findViewById(R.id.Hour);
        imagePass1 = wrapperView.findViewById(R.id.image_pass1);
        imagePass2 = wrapperView.findViewById(R.id.image_pass2);
        imagePass3 = wrapperView.findViewById(R.id.image_pass3);
        imagePass4 = wrapperView.findViewById(R.id.image_pass4);
        imagePass5 = wrapperView.findViewById(R.id.image_pass5);
        imagePass6 = wrapperView.findViewById(R.id.image_pass6);
        ImagePassGroup = wrapperView.findViewById(R.id.ImagePassGroup);
        one = wrapperView.findViewById(R.id.btn_one);
        two = wrapperView.findViewById(R.id.btn_two);
        three = wrapperView.findViewById(R.id.btn_three);
        four = wrapperView.findViewById(R.id.btn_four);
        five = wrapperView.findViewById(R.id.btn_five);
        six = wrapperView.findViewById(R.id.btn_six);
        seven = wrapperView.findViewById(R.id.btn_seven);
        eight = wrapperView.findViewById(R.id.btn_eight);
        nine = wrapperView.findViewById(R.id.btn_nine);
        zero = wrapperView.findViewById(R.id.btn_zero);
        done = wrapperView.findViewById(R.id.btn_done_lock);
        delete = wrapperView.findViewById(R.id.btn_delete_lock);

        NumbersButton = new ImageButton[]{one, two, three, four, five,
                six, seven, eight, nine, zero};

        // The tint colours are stored as string resources and parsed as colour strings such as
        // "#RRGGBB".
        LockBtnColor = Color.parseColor(getString(R.string.LockBtnColor));
        ImagePassColor = Color.parseColor(getString(R.string.ImagePassColor));

        font = Typeface.createFromAsset(getAssets(), "FontEn.ttf");
        appName.setTypeface(font);
        Hour.setTypeface(font);

        Calendar c = Calendar.getInstance();
        // "h:mm a" gives a 12-hour time with AM/PM, for example 9:05 PM. The time is set once here
        // and is not updated afterwards.
        SimpleDateFormat df = new SimpleDateFormat("h:mm a");
        String formattedDate = df.format(c.getTime());
        Hour.setText(formattedDate);

        // Falls back to "123456" when no password has been saved, so numPass is 6 in that case.
        Pass = preferences.getString("Password", "123456");
        numPass = Pass.length();

        // A six-character password uses all six dots. Any other length hides the outer two dots
        // and uses the middle four, so a four-digit password fills dots 2 to 5.
        if(numPass == 6)
            ImagePass = new ImageView[]{imagePass1,
                    imagePass2, imagePass3, imagePass4,
                    imagePass5, imagePass6};

        else {
            imagePass1.setVisibility(View.INVISIBLE);
            imagePass6.setVisibility(View.INVISIBLE);

            ImagePass = new ImageView[]{
                    imagePass2, imagePass3, imagePass4,
                    imagePass5
            };

        }

        for (ImageButton btn : NumbersButton) {

            btn.setColorFilter(LockBtnColor);

        }
        for (ImageView image : ImagePass) {

            image.setColorFilter(ImagePassColor);

        }

        ClickListeners();

        // Call-state listening is wrapped in a try so that failing to get or register with the
        // telephony service does not stop the lock screen from starting.
        try {

            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);

        } catch (Exception e) { }

        done.setTypeface(font);
        delete.setTypeface(font);

        RL.setBackgroundResource(getResources().getIdentifier(preferences.getString("BG", "bg1"),
                "drawable", getPackageName()));

    }

    /**
     * Builds a default request and starts loading an interstitial; it is called at start and again
     * each time an ad is closed.
     */
    public void RequestAd(){

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

    }
    
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("Focus debug", "Focus changed !");

        // When focus is lost, for example when the notification shade is pulled down, this
        // broadcasts ACTION_CLOSE_SYSTEM_DIALOGS to close system dialogs and panels over the lock
        // screen.
        if (!hasFocus) {
            Log.d("Focus debug", "Lost focus !");

            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(closeDialog);
        }
    }

    public void ClickListeners(){
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every digit listener follows the same steps: append the digit, count the press,
                // fill a dot only while fewer than numPass are filled, then show the ad on the
                // very first press if one has loaded.
                PassEntered += "1";
                ++AdCount;

                if(numPassEntered != numPass){
                    AddImagePass();
                    AnimateBounce(one);
                }

                // AdCount only grows, so this condition holds only for the first digit press in
                // this activity instance.
                if( AdCount == 1 && mInterstitialAd.isLoaded() ) //Show Ad
                    mInterstitialAd.show();
            }
        });

        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PassEntered += "2";
                ++AdCount;

                if(numPassEntered != numPass){
                    AddImagePass();
                    AnimateBounce(two);
                }

                if( AdCount == 1 && mInterstitialAd.isLoaded() ) //Show Ad
                    mInterstitialAd.show();

            }
        });

        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PassEntered += "3";
                ++AdCount;

                if(numPassEntered != numPass){
                    AddImagePass();
                    AnimateBounce(three);
                }

                if( AdCount == 1 && mInterstitialAd.isLoaded() ) //Show Ad
                    mInterstitialAd.show();

            }
        });

        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PassEntered += "4";
                ++AdCount;

                if(numPassEntered != numPass){
                    AddImagePass();
                    AnimateBounce(four);
                }

                if( AdCount == 1 && mInterstitialAd.isLoaded() ) //Show Ad
                    mInterstitialAd.show();

            }
        });

        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PassEntered += "5";
                ++AdCount;

                if(numPassEntered != numPass){
                    AddImagePass();
                    AnimateBounce(five);
                }

                if( AdCount == 1 && mInterstitialAd.isLoaded() ) //Show Ad
                    mInterstitialAd.show();

            }
        });

        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PassEntered += "6";
                ++AdCount;

                if(numPassEntered != numPass){
                    AddImagePass();
                    AnimateBounce(six);
                }

                if( AdCount == 1 && mInterstitialAd.isLoaded() ) //Show Ad
                    mInterstitialAd.show();

            }
        });

        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PassEntered += "7";
                ++AdCount;

                if(numPassEntered != numPass){
                    AddImagePass();
                    AnimateBounce(seven);
                }

                if( AdCount == 1 && mInterstitialAd.isLoaded() ) //Show Ad
                    mInterstitialAd.show();

            }
        });

        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PassEntered += "8";
                ++AdCount;

                if(numPassEntered != numPass){
                    AddImagePass();
                    AnimateBounce(eight);
                }

                if( AdCount == 1 && mInterstitialAd.isLoaded() ) //Show Ad
                    mInterstitialAd.show();

            }
        });

        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PassEntered += "9";
                ++AdCount;

                if(numPassEntered != numPass){
                    AddImagePass();
                    AnimateBounce(nine);
                }

                if( AdCount == 1 && mInterstitialAd.isLoaded() ) //Show Ad
                    mInterstitialAd.show();

            }
        });

        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PassEntered += "0";
                ++AdCount;

                if(numPassEntered != numPass){
                    AddImagePass();
                    AnimateBounce(zero);
                }

                if( AdCount == 1 && mInterstitialAd.isLoaded() ) //Show Ad
                    mInterstitialAd.show();

            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The done button opens ForgotPassActivity in overlay mode (State 1) and finishes
                // this activity; ForgotPassActivity starts LockActivity again when the user backs
                // out.
                Intent intentForgot = new Intent(LockActivity.this, ForgotPassActivity.class);
                intentForgot.putExtra("State",1);
                startActivity(intentForgot);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete does nothing when no digit has been entered, which keeps MinusImagePass
                // from running with numPassEntered at 0.
                if( numPassEntered != 0 ) {
                    MinusImagePass();
                    AnimateBounce(delete);
                }
            }
        });

    }

    /**
     * Marks the dot at numPassEntered, then advances the index. When the index reaches numPass,
     * the typed string is compared to the saved password. Example with password "1234": after the
     * fourth press numPassEntered is 4; "1234" finishes the activity, while "1235" starts the
     * shake.
     */
    public void AddImagePass(){
        ImagePass[numPassEntered].setImageResource(R.drawable.ic_radio_button_checked);
        ++numPassEntered;

        if( numPassEntered == numPass ){

            if( PassEntered.equals(Pass) ) {
                System.out.println("UnLocked");
                finish(); /** UnLocked **/
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            else{

                Toast.makeText(this, "Wrong Password !", Toast.LENGTH_LONG).show();
                Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                v.vibrate(500);

                // On a wrong PIN the dot row slides 50 px right, then 50 px left, then back to 0,
                // each step 150 ms with a bounce. Only when the second step ends are the dots and
                // the entry reset.
                ImagePassGroup.clearAnimation();
                ImagePassGroup.animate().translationX(50.0f).setDuration(150)
                        .setInterpolator(new BounceInterpolator()).setListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) { }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        ImagePassGroup.animate().translationX(-50.0f).setDuration(150)
                                .setInterpolator(new BounceInterpolator()).setListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animation) { }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                ImagePassGroup.animate().translationX(0.0f).setDuration(150)
                                        .setInterpolator(new BounceInterpolator()).setListener(null);

                                // Resetting here, after the shake, keeps the dots filled while the
                                // row moves.
                                numPassEntered = 0;
                                PassEntered = "";

                                for (ImageView image : ImagePass) {
                                    image.setImageResource(R.drawable.ic_radio_button_unchecked);
                                }

                                    // If an ad has loaded, it is shown after every wrong attempt.
                                    if (mInterstitialAd.isLoaded())
                                        mInterstitialAd.show();

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) { }

                            @Override
                            public void onAnimationRepeat(Animator animation) { }

                            });
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) { }

                    @Override
                    public void onAnimationRepeat(Animator animation) { }

                    });
                }

        }

    }

    /**
     * Shrinks the view to 70% over 150 ms, and the end callback then returns it to full size,
     * giving a short press bounce. Setting a null listener on the second animation stops it from
     * chaining again.
     */
    public void AnimateBounce(final View view){
        view.clearAnimation();
        view.animate().scaleX(0.7f).scaleY(0.7f).setDuration(150).setInterpolator(new BounceInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) { }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).setInterpolator(new BounceInterpolator()).setListener(null);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) { }

                    @Override
                    public void onAnimationRepeat(Animator animation) { }
                });
    }

    /**
     * Moves the dot index back, clears that dot and drops the last typed digit. Callers must make
     * sure numPassEntered is above 0.
     */
    public void MinusImagePass(){
       --numPassEntered;
        ImagePass[numPassEntered].setImageResource(R.drawable.ic_radio_button_unchecked);
        PassEntered = PassEntered.substring(0, PassEntered.length() - 1);
    }

    /**
     * The empty body means back presses have no effect while locked.
     */
    @Override
    public void onBackPressed() {

        /** Unable Back Button **/

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false for back, without calling super, leaves the key unhandled by this
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay window added in onCreate; a view added to the WindowManager stays on
        // screen until it is removed.
        winMan.removeView(wrapperView);
        wrapperView.removeAllViews();
        // Stops call-state callbacks; the try matches onCreate, where registration may have
        // failed.
        try { telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE); } catch (Exception e) { }
   }

    /**
     * Finishes the lock screen when a call goes off-hook, that is, when a call is dialled or
     * answered. All other call states are ignored.
     */
    class StateListener extends PhoneStateListener {
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    finish();
                    break;
            }
        }
    }
}
