/*
 * Builds the keyboard's main settings menu and sends each tile to its screen. onCreate reads the
 * display width before initViews, which sizes the tiles from it into rows of full-width and
 * half-width tiles and registers this activity as their click handler. The customize tile starts
 * CustomizeActivity for a result; onActivityResult then focuses the test field and forces the soft
 * keyboard up. The header arrow, the device Back key and the set-keyboard tile all go through
 * AdManager, which may show an ad before onAdAction finishes the screen. onResume closes the menu
 * when this app's keyboard is not the default.
 */
package com.lantavel.template.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lantavel.template.ads.AdManager;
import com.tupe.my.photo.emoji.keyboard.R;

import java.util.List;

/**
 * Acts as the click listener for every tile and as the callback target for both the action ad and
 * the banner.
 */
public class OptionsActivity extends Activity implements View.OnClickListener, AdManager.AdActionListener, AdManager.AdBackListener {

    AdView adView;
    Typeface typeface;

    /**
     * These three flags are only written to the log in onCreate.
     */
    Boolean enabledFlag1 = true, enabledFlag2 = true, enabledFlag3 = true;

    // layout references
    RelativeLayout customizeButton;
    RelativeLayout languageButton, hotKeysButton;
    RelativeLayout vibrationButton, soundButton;
    RelativeLayout keyboardButton;

    TextView customizeText;
    TextView languageText, hotKeysText;
    TextView vibrationText, soundText;
    TextView keyboardText;

    EditText testEditText;

    View header;
    ImageView backButton;

    RelativeLayout adContainer;

    /**
     * Display width in pixels. onCreate sets it before initViews, and every tile size in initViews
     * is derived from it.
     */
    int screenWidth;

    /**
     * Each tile height is floor(screenWidth / 4.86). Full-width rows use screenWidth, and paired
     * tiles use floor(screenWidth / 2). For a display 1080 pixels wide, every tile is 222 pixels
     * tall (1080 / 4.86 = 222.2), and each half tile is 540 pixels wide.
     */
    private void initViews() {
        typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");
        testEditText = findViewById(R.id.test_edit_text);
        testEditText.setTypeface(typeface);

        customizeButton = findViewById(R.id.btn_customize);
        // The top row sits below the test field. The rows after it are anchored to the customize,
        // language and vibration ids in turn.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int)Math.floor(screenWidth / 4.86f));
        params.addRule(RelativeLayout.BELOW, R.id.test_edit_text);
        customizeButton.setLayoutParams(params);

        customizeButton.setOnClickListener(this);
        customizeText = findViewById(R.id.btn_customize_text);
        customizeText.setTypeface(typeface);

        params = new RelativeLayout.LayoutParams((int)Math.floor(screenWidth / 2f), (int)Math.floor(screenWidth / 4.86f));
        params.addRule(RelativeLayout.BELOW, R.id.btn_customize);
        // RelativeLayout.TRUE turns the alignment rule on. Full-width rows are
        // chained one below another through BELOW rules, so layout order depends on these ids.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        languageButton = findViewById(R.id.btn_language);
        languageButton.setLayoutParams(params);
        languageButton.setOnClickListener(this);
        languageText = findViewById(R.id.btn_language_text);
        languageText.setTypeface(typeface);

        params = new RelativeLayout.LayoutParams((int)Math.floor(screenWidth / 2f), (int)Math.floor(screenWidth / 4.86f));
        params.addRule(RelativeLayout.BELOW, R.id.btn_customize);
        // Shares the language tile's row but is pinned to the right edge, so the two half tiles
        // fill the width.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        hotKeysButton = findViewById(R.id.btn_hot_keys);
        hotKeysButton.setLayoutParams(params);
        hotKeysButton.setOnClickListener(this);
        hotKeysText = findViewById(R.id.btn_hot_keys_text);
        hotKeysText.setTypeface(typeface);

        params = new RelativeLayout.LayoutParams((int) Math.floor(screenWidth / 2f), (int) Math.floor(screenWidth / 4.86f));
        params.addRule(RelativeLayout.BELOW, R.id.btn_language);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        vibrationButton = findViewById(R.id.btn_vibration);
        vibrationButton.setLayoutParams(params);
        vibrationButton.setOnClickListener(this);
        vibrationText = findViewById(R.id.btn_vibration_text);
        vibrationText.setTypeface(typeface);

        params = new RelativeLayout.LayoutParams((int) Math.floor(screenWidth / 2f), (int) Math.floor(screenWidth / 4.86f));
        params.addRule(RelativeLayout.BELOW, R.id.btn_language);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        soundButton = findViewById(R.id.btn_sound);
        soundButton.setLayoutParams(params);
        soundButton.setOnClickListener(this);
        soundText = findViewById(R.id.btn_sound_text);
        soundText.setTypeface(typeface);

        params = new RelativeLayout.LayoutParams(screenWidth, (int)Math.floor(screenWidth / 4.86f));
        params.addRule(RelativeLayout.BELOW, R.id.btn_vibration);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        keyboardButton = findViewById(R.id.btn_set_keyboard);
        keyboardButton.setLayoutParams(params);
        keyboardButton.setOnClickListener(this);

        keyboardText = findViewById(R.id.btn_set_keyboard_text);
        keyboardText.setTypeface(typeface);

        // Ad Container
        adContainer = findViewById(R.id.adsdkContent);

        // Header
        header = findViewById(R.id.header);
        // The back arrow is looked up inside the included header view.
        backButton = header.findViewById(R.id.back_button);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        INPUT_METHOD_SERVICE);
                // Hides any soft keyboard opened on the test field before the possible ad appears
                // or the screen closes.
                imm.hideSoftInputFromWindow(testEditText.getWindowToken(),
                        0);

                // Takes the same path as onBackPressed. If an ad is pending, onAdAction finishes
                // later with the Back code; otherwise the screen closes now.
                boolean pending = AdManager.getInstance().showActionAd(getResources().getInteger(R.integer.Back), OptionsActivity.this);
                if(!pending) {
                    finish();
                }
            }
        } );
    }

    /**
     * Same check as in HotKeysActivity: true only when the enabled input method matching the
     * DEFAULT_INPUT_METHOD setting belongs to this package, and false when none matches.
     */
    public boolean isKeyboardEnabled() {
        boolean result = false;
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();

        int n = mInputMethodProperties.size();
        for ( int i = 0; i < n; i++ ) {
            InputMethodInfo inputMethod = mInputMethodProperties.get(i);

            //one of the input methods :inputMethod
            String id = inputMethod.getId();
            if ( id.equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
                result = inputMethod.getPackageName().equals(getPackageName());
            }
        }
        return result;
    }

    /**
     * Request 10001 comes back from the customize screen. Only RESULT_OK triggers the follow-up:
     * the test field takes focus, and SHOW_FORCED raises the soft keyboard so the field can be
     * typed into at once. A 1234 result, whatever its code, opens CustomizeActivity under 10001
     * and joins the same flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                testEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else if (requestCode == 1234) {
            Intent customizeIntent = new Intent(this, CustomizeActivity.class);
            startActivityForResult(customizeIntent, 10001);
        }
    }

    @Override
    public void onBackPressed(){

        boolean pending = AdManager.getInstance().showActionAd(getResources().getInteger(R.integer.Back), this);
        if(!pending) {
            finish();
        }
    }

    /**
     * Dispatches on the clicked view's id. Only tiles registered in initViews reach here. The
     * vibration, sound, hot-keys and language tiles open their screens without expecting a result.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_customize: {
                    Intent intent = new Intent(this, CustomizeActivity.class);
                    startActivityForResult(intent, 10001);
                }
                break;
            case R.id.btn_vibration: {
                    Intent intent = new Intent(this, VibrationActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_sound: {
                Intent intent = new Intent(this, SoundActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.btn_set_keyboard: {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(testEditText.getWindowToken(),
                            0);
                    // Uses the Back reason code, so after an ad onAdAction closes the menu just as
                    // Back would; with no ad, the menu closes at once.
                    boolean pending= AdManager.getInstance().showActionAd(getResources().getInteger(R.integer.Back), this);
                    if(!pending) {
                        finish();
                    }
                }
                break;
            case R.id.btn_hot_keys: {
                Intent hotKeysIntent = new Intent(OptionsActivity.this, HotKeysActivity.class);
                startActivity(hotKeysIntent);
            }
            break;
            case R.id.btn_language:
            {
                Intent languageIntent = new Intent(OptionsActivity.this, LanguageSelectionActivity.class);
                startActivity(languageIntent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width must be read before initViews, because initViews sizes every tile from it.
        screenWidth = metrics.widthPixels;

        initViews();

        Log.v("SETTINGS_KB",enabledFlag1.toString()+enabledFlag2.toString()+enabledFlag3.toString());

        // load the ad view
        adView = AdManager.getInstance().createBanner(this, this);

    }

    /**
     * Releases the banner, when one exists, before the activity is destroyed.
     */
    @Override
    public void onDestroy() {

        if(adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard tied to the test field on every pause, then pauses the banner.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(testEditText.getWindowToken(),
                0);

        super.onPause();

        if(adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if(adView != null) {
            adView.resume();
        }
        // Reads a separate preferences file named after the package, not the default preferences
        // that HotKeysActivity uses. Once KEY_NEW_CONTENT_1 is true, the new-content marker is
        // hidden; a missing flag defaults to false and leaves the marker shown.
        SharedPreferences prefs = getSharedPreferences(getPackageName(),MODE_PRIVATE);
        boolean newContentSeen = prefs.getBoolean("KEY_NEW_CONTENT_1", false);
        if(newContentSeen) {
            // If the layout has no such view, findViewById returns null, and the resulting
            // exception is caught and printed instead of ending the resume.
            try {
                findViewById(R.id.new_content_icon).setVisibility(View.GONE);
            } catch(Exception e){
                e.printStackTrace();
            }
        }


        // Runs after the banner has been resumed, and closes the menu whenever this app's keyboard
        // is not the system default.
        if(!isKeyboardEnabled())
            finish();
    }

    @Override
    public void onAdAction(int reason) {
        // Only the Back reason code closes the menu; any other code from AdManager leaves it open.
        if(reason == getResources().getInteger(R.integer.Back)){
            finish();
        }
    }

    @Override
    public void onResult(boolean ready) {
        // Attaches the banner only when it is ready and both views exist. Clearing the container
        // first lets a repeated ready report re-add the same view.
        if(ready && adView != null && adContainer != null){
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
        }
    }


}
