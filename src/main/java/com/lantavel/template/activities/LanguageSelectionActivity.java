/*
 * Shows the language list from a string-array resource and lets the user toggle languages, keeping
 * the choice in static fields that LanguageAdapter and LanguageClickListener also read and write.
 * onCreate seeds selectedMap and selectedCount from the "selected_languages" preference before
 * initViews builds the adapter, so every row finds its key in the map. A banner ad is created
 * after the views exist, and onResult places it into its container. On resume the screen closes
 * itself unless this app's keyboard is the system default input method.
 */
package com.lantavel.template.activities;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lantavel.template.adapters.LanguageAdapter;
import com.lantavel.template.ads.AdManager;
import com.tupe.my.photo.emoji.keyboard.R;

import java.util.HashMap;
import java.util.List;

public class LanguageSelectionActivity extends Activity implements AdManager.AdActionListener, AdManager.AdBackListener {

    String[] languages;

    LanguageAdapter adapter;
    RecyclerView recyclerView;
    TextView saveText;
    Typeface typeface;
    /**
     * Number of true entries in selectedMap; LanguageClickListener compares it with 4 before
     * allowing another selection.
     */
    public static int selectedCount;
    public static String selectedLanguages;
    public static String selectedCode;
    /**
     * Maps each two-character key, cut from the end of a list entry, to whether it is selected;
     * static so the adapter and click listener share it with this screen.
     */
    public static HashMap<String, Boolean> selectedMap;
    View header;
    ImageView backButton;
    AdView adView;
    RelativeLayout saveButton;
    RelativeLayout adContainer;
    boolean finishOnResume = false;

    /**
     * Receives the banner outcome; on success the banner replaces whatever the container holds and
     * the container is made visible. Both null checks guard the case where the banner or container
     * is not bound yet.
     */
    @Override
    public void onResult(boolean success) {

        if (success) {
            if (adView != null && adContainer != null) {
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The adapter reads the static selectedMap while binding rows, so this must run after onCreate
     * has filled the map.
     */
    private void initViews() {
        typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");
        saveText = findViewById(R.id.save_languages_text);
        saveText.setTypeface(typeface);
        adContainer = findViewById(R.id.adsdkContent);
        header = findViewById(R.id.header);
        backButton = header.findViewById(R.id.back_button);
        backButton.setOnClickListener(new BackClickListener(this));
        recyclerView = findViewById(R.id.languages_recycler_view);
        adapter = new LanguageAdapter(this, getResources().getStringArray(R.array.languages_list_array));
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        selectedCode = "";
        saveButton = findViewById(R.id.save_languages);
        saveButton.setOnClickListener(new SaveLanguagesClickListener(this));
    }

    /**
     * Returns true only when the enabled input method whose id equals the system
     * default-input-method setting belongs to this app's package; an enabled keyboard of this app
     * that is not the default gives false. Example: enabled list [other, ours] with ours as
     * default gives true; with other as default it gives false.
     */
    public boolean isKeyboardEnabled() {
        List<InputMethodInfo> mInputMethodProperties = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).getEnabledInputMethodList();
        int N = mInputMethodProperties.size();
        boolean enabled = false;

        for (int i = 0; i < N; i++) {

            InputMethodInfo imi = mInputMethodProperties.get(i);

            if (imi.getId().equals(Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
                enabled = imi.getPackageName().equals(this.getPackageName());
            }
        }
        return enabled;
    }

    @Override
    public void onBackPressed() {
        // If the back ad is shown, closing waits for onAdAction with the Back type; if
        // showActionAd returns false, the screen closes at once.
        if (!AdManager.getInstance().showActionAd(getResources().getInteger(R.integer.Back), this)) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        // Matching below is by substring containment, so a key counts as selected wherever it
        // appears in this stored string.
        selectedLanguages = PreferenceManager.getDefaultSharedPreferences(this).getString("selected_languages", "");
        languages = getResources().getStringArray(R.array.languages_list_array);
        selectedMap = new HashMap<>();
        selectedCount = 0;
        for (int i = 0; i < languages.length; i++) {
            // The key is the two characters before the last one: an entry ending in "(de)" yields
            // "de". Each entry must be at least three characters long or substring throws.
            String aux = languages[i].substring(languages[i].length() - 3, languages[i].length() - 1);
            boolean value = selectedLanguages.contains(aux);
            selectedMap.put(aux, value);
            selectedCount += value ? 1 : 0;
        }
        initViews();

        // Created after initViews so adContainer is already bound when onResult places the banner.
        adView = AdManager.getInstance().createBanner(this, this);

    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null)
            adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Leaves the screen whenever this app's keyboard is not the default input method.
        if (!isKeyboardEnabled()) {
            finish();
        }
        if (finishOnResume)
            finish();
        if (adView != null)
            adView.resume();
    }

    @Override
    public void onAdAction(int type) {
        // Completes the deferred back navigation started in onBackPressed; other action types are
        // ignored here.
        if (type == getResources().getInteger(R.integer.Back)) {
            finish();
        }
    }

}
