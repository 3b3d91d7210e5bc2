/*
 * Adapts the language-name array to a RecyclerView, highlighting each row whose two-character key
 * is true in LanguageSelectionActivity.selectedMap. Each row gets a LanguageClickListener that
 * toggles that key. selectedLang is scratch state overwritten on every bind and click.
 */
package com.lantavel.template.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.template.activities.LanguageSelectionActivity;
import com.tupe.my.photo.emoji.keyboard.R;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    Context context;
    String[] languages;
    String selectedLang = "en";

    public LanguageAdapter(Context context, String[] languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.textView.setText(languages[position]);

        // Same key rule as the activity. Each key must already be in selectedMap, since a missing
        // key fails on unboxing, so the map has to be filled before the list binds.
        selectedLang = languages[position].substring(languages[position].length() - 3, languages[position].length() - 1);
        if (LanguageSelectionActivity.selectedMap.get(selectedLang)) {
            holder.textView.setBackgroundResource(R.drawable.list_item_bg_sel);
        } else {
            holder.textView.setBackgroundResource(R.drawable.list_item_bg);
        }

        // A new listener on each bind captures this row's position.
        holder.textView.setOnClickListener(new LanguageClickListener(this, position));

    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_recycler_item, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return languages.length;
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.lang_text_item);
        }
    }

}
