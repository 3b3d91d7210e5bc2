/*
 * Lets the user edit ten text snippets tied to the digits 0 to 9 and keeps them in default shared
 * preferences under num_string_0 to num_string_9. onCreate opens the preferences before bindViews
 * loads each saved string into its field and applies the bundled arial.ttf font, and onPause
 * writes all ten back. On resume the screen closes unless this app's keyboard is the current
 * default input method. A back press may first show an action ad through AdManager, with
 * onAdAction finishing afterwards, and a banner is attached by onResult and follows the activity
 * lifecycle.
 */
package com.lantavel.template.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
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

public class StringsForNumbersActivity extends Activity implements AdManager.AdActionListener, AdManager.AdBackListener {

    EditText numberText0;
    EditText numberText1;
    EditText numberText2;
    EditText numberText3;
    EditText numberText4;
    EditText numberText5;
    EditText numberText6;
    EditText numberText7;
    EditText numberText8;
    EditText numberText9;

    TextView labelText0;
    TextView labelText1;
    TextView labelText2;
    TextView labelText3;
    TextView labelText4;
    TextView labelText5;
    TextView labelText6;
    TextView labelText7;
    TextView labelText8;
    TextView labelText9;

    TextView saveLabel;

    Typeface typeface;

    RelativeLayout saveButton;
    RelativeLayout adContainer;

    /**
     * prefsEditor is created once in onCreate and reused by every onPause, so each pause commits
     * the current values of all ten fields.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    ImageView backButton;
    View header;

    /**
     * When this is set, the next onResume closes the screen.
     */
    boolean exitRequested = false;
    /**
     * The banner is created in onCreate, and every lifecycle call checks it for null first.
     */
    AdView adView;

    /**
     * Needs prefs to be set before it runs, because it reads the saved strings; its "num_string_"
     * + digit keys must match those in onPause, e.g. digit 3 uses num_string_3.
     */
    private void bindViews() {
        typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");
        adContainer = findViewById(R.id.adsdkContent);
        header = findViewById(R.id.header);
        backButton = header.findViewById(R.id.back_button);

        numberText0 = findViewById(R.id.number_0_text);
        numberText0.setText(prefs.getString("num_string_" + 0, ""));
        numberText0.setTypeface(typeface);
        numberText1 = findViewById(R.id.number_1_text);
        numberText1.setText(prefs.getString("num_string_" + 1, ""));
        numberText1.setTypeface(typeface);
        numberText2 = findViewById(R.id.number_2_text);
        numberText2.setText(prefs.getString("num_string_" + 2, ""));
        numberText2.setTypeface(typeface);
        numberText3 = findViewById(R.id.number_3_text);
        numberText3.setText(prefs.getString("num_string_" + 3, ""));
        numberText3.setTypeface(typeface);
        numberText4 = findViewById(R.id.number_4_text);
        numberText4.setText(prefs.getString("num_string_" + 4, ""));
        numberText4.setTypeface(typeface);
        numberText5 = findViewById(R.id.number_5_text);
        numberText5.setText(prefs.getString("num_string_" + 5, ""));
        numberText5.setTypeface(typeface);
        numberText6 = findViewById(R.id.number_6_text);
        numberText6.setText(prefs.getString("num_string_" + 6, ""));
        numberText6.setTypeface(typeface);
        numberText7 = findViewById(R.id.number_7_text);
        numberText7.setText(prefs.getString("num_string_" + 7, ""));
        numberText7.setTypeface(typeface);
        numberText8 = findViewById(R.id.number_8_text);
        numberText8.setText(prefs.getString("num_string_" + 8, ""));
        numberText8.setTypeface(typeface);
        numberText9 = findViewById(R.id.number_9_text);
        numberText9.setText(prefs.getString("num_string_" + 9, ""));
        numberText9.setTypeface(typeface);

        saveButton = findViewById(R.id.save_languages);
        saveLabel = findViewById(R.id.hotkeys_save_text);

        labelText0 = findViewById(R.id.text_view_0);
        labelText0.setTypeface(typeface);
        labelText1 = findViewById(R.id.text_view_1);
        labelText1.setTypeface(typeface);
        labelText2 = findViewById(R.id.text_view_2);
        labelText2.setTypeface(typeface);
        labelText3 = findViewById(R.id.text_view_3);
        labelText3.setTypeface(typeface);
        labelText4 = findViewById(R.id.text_view_4);
        labelText4.setTypeface(typeface);
        labelText5 = findViewById(R.id.text_view_5);
        labelText5.setTypeface(typeface);
        labelText6 = findViewById(R.id.text_view_6);
        labelText6.setTypeface(typeface);
        labelText7 = findViewById(R.id.text_view_7);
        labelText7.setTypeface(typeface);
        labelText8 = findViewById(R.id.text_view_8);
        labelText8.setTypeface(typeface);
        labelText9 = findViewById(R.id.text_view_9);
        labelText9.setTypeface(typeface);

        saveLabel.setTypeface(typeface);
    }

    /**
     * Returns true only when the system default input method is among the enabled methods and
     * belongs to this package; a keyboard from this app that is enabled but not selected gives
     * false.
     */
    public boolean isKeyboardEnabled() {
        InputMethodManager imm =
                (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        List<InputMethodInfo> enabledInputMethodList = imm.getEnabledInputMethodList();
        int size = enabledInputMethodList.size();
        boolean enabled = false;
        for (int i = 0; i < size; i++) {
            InputMethodInfo method = enabledInputMethodList.get(i);
            // Matches IDs first, then checks the package name, so only this app's own input method
            // makes the result true.
            if (method.getId().equals(
                    Settings.Secure.getString(getContentResolver(),
                            Settings.Secure.DEFAULT_INPUT_METHOD))) {
                enabled = method.getPackageName().equals(getPackageName());
            }
        }
        return enabled;
    }

    @Override
    public void onBackPressed() {
        // showActionAd reports whether an ad will handle the exit; if it will, finishing waits for
        // onAdAction with the Back id.
        boolean pending = AdManager.getInstance().showActionAd(getResources().getInteger(R.integer.Back), this);

        if (!pending)
            finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strings_for_numbers);

        // The preferences must exist before bindViews runs, because it reads from them.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        bindViews();

        saveButton = findViewById(R.id.hotkeys_save_btn);
        saveButton.setOnClickListener(new SaveNumberStringsClickListener(StringsForNumbersActivity.this));
        backButton.setOnClickListener(new BackPressClickListener(this));
        saveButton.setOnClickListener(new OpenSettingsClickListener(this));


        // The banner is not shown yet; onResult adds it to adContainer once it has loaded.
        adView = AdManager.getInstance().createBanner(this, this);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause rather than on a button press keeps edits when the user leaves by
        // back, home or switching apps.
        prefsEditor.putString("num_string_" + 0, numberText0.getText().toString());
        prefsEditor.putString("num_string_" + 1, numberText1.getText().toString());
        prefsEditor.putString("num_string_" + 2, numberText2.getText().toString());
        prefsEditor.putString("num_string_" + 3, numberText3.getText().toString());
        prefsEditor.putString("num_string_" + 4, numberText4.getText().toString());
        prefsEditor.putString("num_string_" + 5, numberText5.getText().toString());
        prefsEditor.putString("num_string_" + 6, numberText6.getText().toString());
        prefsEditor.putString("num_string_" + 7, numberText7.getText().toString());
        prefsEditor.putString("num_string_" + 8, numberText8.getText().toString());
        prefsEditor.putString("num_string_" + 9, numberText9.getText().toString());
        PreferenceApplier.apply(prefsEditor);

        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Coming back from settings or anywhere else closes this screen unless this app's keyboard
        // is the current default.
        if (!isKeyboardEnabled())
            finish();

        if (exitRequested)
            finish();

        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onAdAction(int id) {
        // Only the Back action closes the screen; any other action id leaves it open.
        if (id == getResources().getInteger(R.integer.Back))
            finish();
    }

    @Override
    public void onResult(boolean loaded) {
        // Attaches the banner only when it has loaded and both views exist; clearing the container
        // first keeps just one banner if loading is reported more than once.
        if (loaded) {
            if (adView != null) {
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(adView);
                    adContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
