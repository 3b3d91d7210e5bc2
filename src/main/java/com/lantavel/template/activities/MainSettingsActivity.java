/*
 * Runs the keyboard's settings screen. It loads the vibration, sound and popup flags from the
 * default shared preferences into three toggles and writes each toggle change straight back. Taps
 * on its rows open the theme customizing, language and string screens, and the theme row may first
 * offer a rate-the-app dialog. On resume it closes itself unless this app's input method is the
 * system default. Back closes it at once when AdManager declines to show an ad, or later when
 * onAdAction reports the Back id. A banner from AdManager is added to the layout once onResult
 * reports success.
 */
package com.lantavel.template.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdView;
import com.lantavel.template.PreferenceApplier;
import com.lantavel.template.ads.AdManager;
import com.tupe.my.photo.emoji.keyboard.R;

import java.util.Calendar;
import java.util.List;

public class MainSettingsActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AdManager.AdActionListener, AdManager.AdBackListener {

    /**
     * UI elem
     */
    RelativeLayout themeSelectionLayout, languageSelectionLayout, stringSelectionLayout;
    RelativeLayout setTheKeyboardButton;
    TextView themeSelectionText, languageSelectionText, stringSelectionText, setTheKeyboardText;
    ToggleButton vibrationToggle, soundToggle, previewToggle;
    Typeface typeface;
    View header;
    ImageView backButton;

    /**
     * Sharedpref
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Defaults used only until onCreate replaces them with the stored values, which themselves
     * default to true.
     */
    Boolean vibrationOn = true, soundOn = true, popupOn = true;

    EditText testEditText;

    Calendar calendar;
    /**
     * Static, so once the dialog has been shown it stays true for the rest of the process, and the
     * theme row then stops offering the dialog.
     */
    public static boolean rateDialogShown = false;
    /**
     * Day of month and zero-based month joined by a slash, loaded from and saved under RATE_DATE.
     */
    public String rateDate = "";
    private boolean firstTime, rated;
    private String firstTimeKey = "FIRST_TIME_SP";
    String ratedKey = "RATED_SP";
    private String rateClickKey = "RATE_CLICK_SP";
    /**
     * Counts theme-row taps after the user has rated; it is persisted under rateClickKey so the
     * count survives restarts.
     */
    private int rateClickCount = 0;

    /**
     * Admob
     */
    AdView adView;
    RelativeLayout adContainer;

    /**
     * Needs testEditText already found and the three flags already loaded, because it styles the
     * test field and seeds the toggles from those flags.
     */
    private void initViews() {
        typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");

        languageSelectionText = findViewById(R.id.language_selection_text);
        stringSelectionText = findViewById(R.id.string_selection_text);
        themeSelectionText = findViewById(R.id.theme_selection_text);
        setTheKeyboardText = findViewById(R.id.set_the_keyboard_text);

        languageSelectionText.setTypeface(typeface);
        stringSelectionText.setTypeface(typeface);
        themeSelectionText.setTypeface(typeface);
        setTheKeyboardText.setTypeface(typeface);

        testEditText.setTypeface(typeface);

        adContainer = findViewById(R.id.adsdkContent);

        header = findViewById(R.id.header);
        backButton = header.findViewById(R.id.back_button);
        backButton.setOnClickListener(new SettingsBackClickListener(this));
        //settings section
        vibrationToggle = findViewById(R.id.vibration_onoff);
        vibrationToggle.setTypeface(typeface);
        soundToggle = findViewById(R.id.sound_onoff);
        soundToggle.setTypeface(typeface);
        previewToggle = findViewById(R.id.previewn_onoff);
        previewToggle.setTypeface(typeface);

        Log.v("CHECK_TEST", "vibrationOn = " + vibrationOn);
        if (vibrationOn)
            vibrationToggle.setChecked(true);
        else
            vibrationToggle.setChecked(false);

        if (soundOn)
            soundToggle.setChecked(true);
        else
            soundToggle.setChecked(false);

        if (popupOn)
            previewToggle.setChecked(true);
        else
            previewToggle.setChecked(false);

        // Listeners are attached only after setChecked, so seeding the toggles does not run
        // onCheckedChanged and its preference writes.
        vibrationToggle.setOnCheckedChangeListener(this);
        soundToggle.setOnCheckedChangeListener(this);
        previewToggle.setOnCheckedChangeListener(this);
        //navigation section
        themeSelectionLayout = findViewById(R.id.theme_selection_layout);
        themeSelectionLayout.setOnClickListener(this);

        languageSelectionLayout = findViewById(R.id.language_selection_layout);
        languageSelectionLayout.setOnClickListener(this);

        stringSelectionLayout = findViewById(R.id.string_selection_layout);
        stringSelectionLayout.setOnClickListener(this);

        setTheKeyboardButton = findViewById(R.id.set_the_keyboard_button);
        setTheKeyboardButton.setOnClickListener(this);
    }

    /**
     * Saves today's key before showing the dialog, so the date test in onClick skips the dialog
     * for the rest of the day even if the process restarts.
     */
    private void showRateDialog() {
        // Calendar.MONTH is zero-based, so 5 March gives "5/2". The calendar is captured in
        // onCreate, so this is the date the screen was opened.
        rateDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.MONTH);
        rateDialogShown = true;
        prefsEditor.putString("RATE_DATE", rateDate);
        PreferenceApplier.apply(prefsEditor);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout_yn);

        TextView dialogText = dialog.findViewById(R.id.dialog_text);
        dialogText.setTypeface(typeface);
        dialogText.setText(getString(R.string.settings_activity_rate_text));

        Button yesButton = dialog.findViewById(R.id.dialog_button_yes);
        yesButton.setBackgroundResource(R.drawable.btn_empty);
        yesButton.setTypeface(typeface);
        yesButton.setOnClickListener(new RateAppClickListener(this, dialog));

        Button noButton = dialog.findViewById(R.id.dialog_button_no);
        noButton.setBackgroundResource(R.drawable.btn_empty);
        noButton.setTypeface(typeface);
        noButton.setOnClickListener(new CustomizeClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Finds the enabled input method whose id equals the system's default input method setting and
     * reports whether it belongs to this package.
     */
    public boolean isDefaultKeyboard() {
        // How to check if this is the default app for input method
        InputMethodManager mImeMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        final List<InputMethodInfo> listInputMethods = mImeMgr.getEnabledInputMethodList();

        final int sz = listInputMethods.size();
        for (int i = 0; i < sz; i++) {
            final InputMethodInfo property = listInputMethods.get(i);
            final String str = property.getId();

            if (str.equals(Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD))) {
                // The first matching id decides the result; other enabled methods are not checked
                // after it.
                return property.getPackageName().equals(getPackageName());
            }
        }

        // Reached when no enabled method matches the default setting, including when the list is
        // empty.
        return false;
    }


    //-----------------------------------------------Overriden methods-----------------------------------------------------------------------


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the customize screen focuses the test field and forces the soft
        // keyboard up, so the chosen theme can be tried at once.
        if (requestCode == 10001) {
            if (resultCode == RESULT_OK) {
                testEditText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } else {
            // Any other code except 1234 is ignored; 1234 opens the customize screen under 10001,
            // so its result ends up in the branch above.
            if (requestCode == 1234)
                startActivityForResult(new Intent(MainSettingsActivity.this, CustomizeActivity.class), 10001);
        }
    }

    @Override
    public void onBackPressed() {
        // When showActionAd returns false no ad is shown and the screen closes right away; otherwise
        // closing waits for onAdAction with the Back id.
        if (!AdManager.getInstance().showActionAd(getResources().getInteger(R.integer.Back), this))
            finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Each case stores the toggle's current state under the key that onCreate reads for that
        // flag.
        int id = compoundButton.getId();
        switch (id) {
            case R.id.previewn_onoff:
                prefsEditor.putBoolean("popup_on", previewToggle.isChecked());
                Log.v("CHECK_TEST", "check = " + previewToggle.isChecked());
                PreferenceApplier.apply(prefsEditor);
                break;
            case R.id.vibration_onoff:
                prefsEditor.putBoolean("vibrate_on", vibrationToggle.isChecked());
                Log.v("CHECK_TEST", "check = " + vibrationToggle.isChecked());
                PreferenceApplier.apply(prefsEditor);
                break;
            case R.id.sound_onoff:
                prefsEditor.putBoolean("sound_on", soundToggle.isChecked());
                Log.v("CHECK_TEST", "check = " + soundToggle.isChecked());
                PreferenceApplier.apply(prefsEditor);
                break;
        }

        // Runs for every toggle, including ids not in the switch, and closes the soft keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(testEditText.getWindowToken(), 0);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.theme_selection_layout:
                Log.v("RATE_TEST", "first = " + firstTime + ", rated = " + rated + ", shown = " + rateDialogShown + ", rateClick = " + rateClickCount);
                // After rating, each tap counts and the count wraps past 10, so it runs 1 to 10
                // and then starts again at 1. For example, at 9 a tap makes 10, which is saved and
                // then triggers the second branch below.
                if (rated) {
                    rateClickCount++;
                    if (rateClickCount > 10)
                        rateClickCount = 0;
                    prefsEditor.putInt(rateClickKey, rateClickCount);
                    PreferenceApplier.apply(prefsEditor);
                }
                // Offers the dialog only to an unrated user who has opened this screen before,
                // when no dialog has been shown in this process and none was shown today. The
                // second branch re-offers it to a rated user on every tenth tap.
                if (!firstTime && !rated && !rateDialogShown && !rateDate.equalsIgnoreCase(calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.MONTH))) {
                    showRateDialog();
                    break;
                } else if (rated && !rateDialogShown && rateClickCount == 10) {
                    // Resets and saves the count before showing the dialog, so the next nine taps
                    // go straight to customizing.
                    rateClickCount = 0;
                    prefsEditor.putInt(rateClickKey, rateClickCount);
                    PreferenceApplier.apply(prefsEditor);
                    showRateDialog();
                    break;
                } else {
                    // Uses request code 10001 so that onActivityResult raises the keyboard on the
                    // test field when customizing succeeds.
                    startActivityForResult(new Intent(this, CustomizeActivity.class), 10001);
                    break;
                }
            case R.id.language_selection_layout:
                Intent languageIntent = new Intent(this, LanguageSelectionActivity.class);
                startActivity(languageIntent);
                break;
            case R.id.string_selection_layout:
                Intent stringsIntent = new Intent(this, StringsForNumbersActivity.class);
                startActivity(stringsIntent);
                break;
            case R.id.set_the_keyboard_button:
                // Hides the soft keyboard, then leaves the screen the same way as the back key.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(testEditText.getWindowToken(), 0);
                if (!AdManager.getInstance().showActionAd(getResources().getInteger(R.integer.Back), this))
                    finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_settings);
        // Must be found before initViews, which sets this field's typeface.
        testEditText = findViewById(R.id.test_edit_text);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // Each flag defaults to true when the key has never been written.
        vibrationOn = prefs.getBoolean("vibrate_on", true);
        soundOn = prefs.getBoolean("sound_on", true);
        popupOn = prefs.getBoolean("popup_on", true);

        calendar = Calendar.getInstance();
        rateDate = prefs.getString("RATE_DATE", "");

        // Runs after the flags are loaded, because it seeds the toggles from them.
        initViews();

        // Writes the vibration and sound values back from the freshly seeded toggles, so both keys
        // exist in the preferences after the first launch.
        prefsEditor.putBoolean("vibrate_on", vibrationToggle.isChecked());
        prefsEditor.putBoolean("sound_on", soundToggle.isChecked());
        PreferenceApplier.apply(prefsEditor);

        Log.v("SETTINGS_KB", vibrationOn.toString() + soundOn.toString() + popupOn.toString());

        // Rate state is read here and used only later, by onClick.
        firstTime = prefs.getBoolean(firstTimeKey, true);
        rated = prefs.getBoolean(ratedKey, false);
        rateClickCount = prefs.getInt(rateClickKey, 0);

        // This activity is both the ad action and the banner result listener; the banner is
        // attached in onResult.
        adView = AdManager.getInstance().createBanner(this, this);
    }

    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {

        // Hides the keyboard from the test field before the activity goes into the background.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(testEditText.getWindowToken(), 0);
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        // Closes the screen whenever the default input method is not this app's, checked on every
        // resume.
        if (!isDefaultKeyboard())//input method manager: check here if your keyboard is the current keyboard from the list of enabled keyboards
            finish();
    }

    @Override
    public void onAdAction(int resId) {
        // Closes only for the Back id, which both the back key and the set-keyboard button pass to
        // showActionAd.
        if (resId == getResources().getInteger(R.integer.Back))
            finish();
    }

    @Override
    public void onResult(boolean result) {
        // Adds the banner only on success and only once the container exists, removing any earlier
        // child first so one banner is shown.
        if (result && adView != null) {
            if (adContainer != null) {
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
            }
        }
    }
}
