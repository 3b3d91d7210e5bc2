/*
 * Click handler that forwards a tap on a view to the language selection screen's back handling, so
 * the tap acts like the system back key.
 */
package com.lantavel.template.activities;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final LanguageSelectionActivity languageActivity;

    BackClickListener(LanguageSelectionActivity languageActivity) {
        this.languageActivity = languageActivity;
    }

    @Override
    public void onClick(View v) {
        languageActivity.onBackPressed();
    }
}
