/*
 * Toggles one language row. A selected key is cleared and the count lowered; an unselected key is
 * set only while fewer than four are selected, and otherwise a toast refuses it. The row's
 * background changes directly, and the shared static map and count in LanguageSelectionActivity
 * are updated.
 */
package com.lantavel.template.adapters;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavel.template.activities.LanguageSelectionActivity;
import com.tupe.my.photo.emoji.keyboard.R;

class LanguageClickListener implements View.OnClickListener {

    final int position;
    final LanguageAdapter adapter;

    LanguageClickListener(LanguageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedLang = adapter.languages[position].substring(adapter.languages[position].length() - 3, adapter.languages[position].length() - 1);
        TextView tv = (TextView) v;
        if (LanguageSelectionActivity.selectedMap.get(adapter.selectedLang)) {
            tv.setBackgroundResource(R.drawable.list_item_bg);
            LanguageSelectionActivity.selectedMap.put(adapter.selectedLang, false);
            LanguageSelectionActivity.selectedCount--;
        } else {
            // Example: with 3 selected a tap makes 4; at 4 the next tap on an unselected row is
            // refused and its background stays unselected.
            if (LanguageSelectionActivity.selectedCount < 4) {
                tv.setBackgroundResource(R.drawable.list_item_bg_sel);
                LanguageSelectionActivity.selectedMap.put(adapter.selectedLang, true);
                LanguageSelectionActivity.selectedCount++;
            } else {
                Toast.makeText(adapter.context, R.string.select_max_4_lang, Toast.LENGTH_SHORT).show();
                tv.setBackgroundResource(R.drawable.list_item_bg);
            }
        }
    }

}
