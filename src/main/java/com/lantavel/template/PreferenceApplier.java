package com.lantavel.template;

import android.content.SharedPreferences;

/**
 * Writes the changes gathered in a preferences editor.
 */
public class PreferenceApplier {

    /**
     * Commits the editor's changes: in memory at once, to disk in the background.
     */
    public static void apply(SharedPreferences.Editor editor) {
        // apply() returns before the disk write, so a failed write is never reported to the
        // caller.
        editor.apply();
    }
}
