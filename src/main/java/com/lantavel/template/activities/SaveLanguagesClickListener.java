/*
 * Builds a comma-separated list of the chosen language codes, saves it to default shared
 * preferences under selected_languages, and closes the language screen.
 */
package com.lantavel.template.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.lantavel.template.PreferenceApplier;

class SaveLanguagesClickListener implements View.OnClickListener {
    final LanguageSelectionActivity languageActivity;

    SaveLanguagesClickListener(LanguageSelectionActivity languageActivity) {
        this.languageActivity = languageActivity;
    }

    @Override
    public void onClick(View v) {
        LanguageSelectionActivity.selectedCode = "";
        // Walks languages by index up to selectedMap's size, so languages must hold at least that
        // many entries.
        for (int i = 0; i < LanguageSelectionActivity.selectedMap.size(); i++) {
            // language code taken from the two characters before the last one
            String code = languageActivity.languages[i].substring(languageActivity.languages[i].length() - 3, languageActivity.languages[i].length() - 1);
            if (LanguageSelectionActivity.selectedMap.get(code)) {
                LanguageSelectionActivity.selectedCode += code + ",";
            }
        }
        // Each code keeps its trailing comma, e.g. "en,fr,"; with nothing selected the empty
        // string becomes null, and putString with null removes the key.
        if (LanguageSelectionActivity.selectedCode.length() < 1)
            LanguageSelectionActivity.selectedCode = null;
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(languageActivity).edit();
        prefs.putString("selected_languages", LanguageSelectionActivity.selectedCode);
        PreferenceApplier.apply(prefs);

        languageActivity.finish();
    }
}
