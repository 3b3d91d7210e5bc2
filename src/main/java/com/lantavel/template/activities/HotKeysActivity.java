/*
 * Lets the user edit ten strings, one per digit 0 to 9, kept in the default SharedPreferences
 * under the keys num_string_0 to num_string_9. onCreate opens the preferences and a single editor
 * before initViews, which fills each field from its key. onPause writes all ten fields back
 * through that same editor, so leaving the screen in any way stores the edits. onResume closes the
 * screen unless this app's input method is the current default. Back, from the device key or the
 * header arrow, goes through AdManager, which may show an ad first; onResult places the banner
 * once it reports ready.
 */
package com.lantavel.template.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lantavel.template.PreferenceApplier;
import com.lantavel.template.ads.AdManager;
import com.tupe.my.photo.emoji.keyboard.R;

import java.util.List;

/**
 * Implements both AdManager callbacks: onAdAction receives the reason code after an action ad, and
 * onResult reports whether the banner is ready.
 */
public class HotKeysActivity extends Activity implements AdManager.AdActionListener, AdManager.AdBackListener {

    /**
     * The digit N in these field names matches the preference key num_string_N and the view id
     * number_N_text. Keep all three in step when adding or renumbering rows.
     */
    EditText numberEditText0;
    EditText numberEditText1;
    EditText numberEditText2;
    EditText numberEditText3;
    EditText numberEditText4;
    EditText numberEditText5;
    EditText numberEditText6;
    EditText numberEditText7;
    EditText numberEditText8;
    EditText numberEditText9;

    RelativeLayout saveButton;

    AdView adView;

    RelativeLayout adContainer;

    /**
     * Both are created once in onCreate. initViews reads from preferences, and onPause writes
     * through the shared editor, which batches the ten puts before each apply.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    boolean finishPending = false;

    TextView saveText;
    TextView numberLabel0, numberLabel1, numberLabel2, numberLabel3, numberLabel4,
            numberLabel5, numberLabel6, numberLabel7, numberLabel8, numberLabel9;

    View header;
    ImageView backButton;

    /**
     * Loaded from the arial.ttf asset in initViews and applied to every field, every label and the
     * save text.
     */
    Typeface typeface;

    /**
     * Must run after preferences is assigned, because it reads each stored string; onCreate keeps
     * that order. A key that was never saved yields the empty-string default, so that field starts
     * blank.
     */
    private void initViews() {

        // Creating Font Object
        typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");

        // Ad Container
        adContainer = findViewById(R.id.adsdkContent);

        // Header
        header = findViewById(R.id.header);
        // The back arrow is looked up inside the included header view rather than the whole
        // layout.
        backButton = header.findViewById(R.id.back_button);

        numberEditText0 = findViewById(R.id.number_0_text);
        numberEditText0.setText(preferences.getString("num_string_0", ""));
        numberEditText0.setTypeface(typeface);
        numberEditText1 = findViewById(R.id.number_1_text);
        numberEditText1.setText(preferences.getString("num_string_1", ""));
        numberEditText1.setTypeface(typeface);
        numberEditText2 = findViewById(R.id.number_2_text);
        numberEditText2.setText(preferences.getString("num_string_2", ""));
        numberEditText2.setTypeface(typeface);
        numberEditText3 = findViewById(R.id.number_3_text);
        numberEditText3.setText(preferences.getString("num_string_3", ""));
        numberEditText3.setTypeface(typeface);
        numberEditText4 = findViewById(R.id.number_4_text);
        numberEditText4.setText(preferences.getString("num_string_4", ""));
        numberEditText4.setTypeface(typeface);
        numberEditText5 = findViewById(R.id.number_5_text);
        numberEditText5.setText(preferences.getString("num_string_5", ""));
        numberEditText5.setTypeface(typeface);
        numberEditText6 = findViewById(R.id.number_6_text);
        numberEditText6.setText(preferences.getString("num_string_6", ""));
        numberEditText6.setTypeface(typeface);
        numberEditText7 = findViewById(R.id.number_7_text);
        numberEditText7.setText(preferences.getString("num_string_7", ""));
        numberEditText7.setTypeface(typeface);
        numberEditText8 = findViewById(R.id.number_8_text);
        numberEditText8.setText(preferences.getString("num_string_8", ""));
        numberEditText8.setTypeface(typeface);
        numberEditText9 = findViewById(R.id.number_9_text);
        numberEditText9.setText(preferences.getString("num_string_9", ""));
        numberEditText9.setTypeface(typeface);

        saveButton = findViewById(R.id.save_languages);
        saveText = findViewById(R.id.hotkeys_save_text);

        numberLabel0 = findViewById(R.id.text_view_0);
        numberLabel0.setTypeface(typeface);
        numberLabel1 = findViewById(R.id.text_view_1);
        numberLabel1.setTypeface(typeface);
        numberLabel2 = findViewById(R.id.text_view_2);
        numberLabel2.setTypeface(typeface);
        numberLabel3 = findViewById(R.id.text_view_3);
        numberLabel3.setTypeface(typeface);
        numberLabel4 = findViewById(R.id.text_view_4);
        numberLabel4.setTypeface(typeface);
        numberLabel5 = findViewById(R.id.text_view_5);
        numberLabel5.setTypeface(typeface);
        numberLabel6 = findViewById(R.id.text_view_6);
        numberLabel6.setTypeface(typeface);
        numberLabel7 = findViewById(R.id.text_view_7);
        numberLabel7.setTypeface(typeface);
        numberLabel8 = findViewById(R.id.text_view_8);
        numberLabel8.setTypeface(typeface);
        numberLabel9 = findViewById(R.id.text_view_9);
        numberLabel9.setTypeface(typeface);
        saveText.setTypeface(typeface);
    }

    /**
     * Returns true only when the system default input method belongs to this app's package. It
     * walks the enabled input methods, finds the one whose id equals the DEFAULT_INPUT_METHOD
     * secure setting, and compares its package with getPackageName(). If the default is not in the
     * enabled list, or the list is empty, the result stays false.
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
            // The secure setting is read again on each pass. Because the ids are compared with
            // equals, a null setting never matches and the result stays false.
            if ( id.equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
                result = inputMethod.getPackageName().equals(getPackageName());
            }
        }
        return result;
    }

    @Override
    public void onBackPressed(){
        // showActionAd returns true when an ad will be shown. Finishing is then left to
        // onAdAction, which gets the same Back reason code after the ad. Returns false when no ad
        // is shown, so the screen closes right away.
        boolean pending = AdManager.getInstance().showActionAd(getResources().getInteger(R.integer.Back), this);

        if(!pending) {
            finish();
        }
    }


    /**
     * The order matters here. The layout must be set before any findViewById call, and the
     * preferences must exist before initViews reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strings_for_numbers);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        initViews();

        saveButton = findViewById(R.id.hotkeys_save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {

                                              preferencesEditor.putString("num_string_0", numberEditText0.getText().toString());
                                              preferencesEditor.putString("num_string_1", numberEditText1.getText().toString());
                                              preferencesEditor.putString("num_string_2", numberEditText2.getText().toString());
                                              preferencesEditor.putString("num_string_3", numberEditText3.getText().toString());
                                              preferencesEditor.putString("num_string_4", numberEditText4.getText().toString());
                                              preferencesEditor.putString("num_string_5", numberEditText5.getText().toString());
                                              preferencesEditor.putString("num_string_6", numberEditText6.getText().toString());
                                              preferencesEditor.putString("num_string_7", numberEditText7.getText().toString());
                                              preferencesEditor.putString("num_string_8", numberEditText8.getText().toString());
                                              preferencesEditor.putString("num_string_9", numberEditText9.getText().toString());

                                              PreferenceApplier.apply(preferencesEditor);
                                          }
                                      }
        );

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // setOnClickListener keeps only the last listener set, so a tap on this button opens
        // OptionsActivity. The edited strings reach preferences through onPause as this screen
        // leaves the foreground.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("BACK_INTENT", "SAVE BUTTON");

                Intent gotoOptionsScreen = new Intent(HotKeysActivity.this, OptionsActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if an OptionsActivity is already in the task,
                // everything above that instance is closed, this screen included, instead of
                // stacking a new copy.
                gotoOptionsScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(gotoOptionsScreen);
            }
        });

        // The banner may be null. onResult attaches it later, once the ad reports that it is
        // ready.
        adView = AdManager.getInstance().createBanner(this, this);

    }

    /**
     * Releases the banner, when one was created, before the activity is torn down. A null banner
     * is skipped.
     */
    @Override
    public void onDestroy() {

        if(adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    /**
     * Saves on every pause, not only on a button, so the edits survive Back, Home or a switch to
     * another screen. An empty field is stored as an empty string rather than removed.
     */
    @Override
    public void onPause(){

        super.onPause();

        preferencesEditor.putString("num_string_0", numberEditText0.getText().toString());
        preferencesEditor.putString("num_string_1", numberEditText1.getText().toString());
        preferencesEditor.putString("num_string_2", numberEditText2.getText().toString());
        preferencesEditor.putString("num_string_3", numberEditText3.getText().toString());
        preferencesEditor.putString("num_string_4", numberEditText4.getText().toString());
        preferencesEditor.putString("num_string_5", numberEditText5.getText().toString());
        preferencesEditor.putString("num_string_6", numberEditText6.getText().toString());
        preferencesEditor.putString("num_string_7", numberEditText7.getText().toString());
        preferencesEditor.putString("num_string_8", numberEditText8.getText().toString());
        preferencesEditor.putString("num_string_9", numberEditText9.getText().toString());

        // Hands the batched puts to PreferenceApplier in one call. The editor is reused across
        // pauses, and each pause writes the same ten keys again with the current text.
        PreferenceApplier.apply(preferencesEditor);

        // pause the ad view
        if(adView != null) {
            adView.pause();
        }

    }

    @Override
    public void onResume(){
        super.onResume();

        // Closes the screen whenever this app's keyboard is not the system default, checked on
        // every return to the foreground. finish() does not end this method, so the checks and the
        // banner resume below still run.
        if(!isKeyboardEnabled())
            finish();

        if(finishPending)
            finish();

        if(adView != null) {
            adView.resume();
        }
    }

    /**
     * AdManager calls this after an action ad. Only the Back reason code closes the screen; any
     * other code leaves it open.
     */
    @Override
    public void onAdAction(int reason) {
        if(reason == getResources().getInteger(R.integer.Back)){
            finish();
        }
    }

    @Override
    public void onResult(boolean ready) {
        // Attaches the banner only once it reports ready and both the banner and its container
        // exist. removeAllViews runs first so that a second ready report re-adds the same view
        // instead of failing because the view already has a parent.
        if(ready && adView != null && adContainer != null){
            adContainer.removeAllViews();
            adContainer.addView(adView);
            adContainer.setVisibility(View.VISIBLE);
        }
    }
}
