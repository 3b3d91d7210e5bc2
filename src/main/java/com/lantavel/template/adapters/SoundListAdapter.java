/*
 * Binds the names from the sound_names string array to rows and gives only the row at
 * selectedPosition the on image. A click does not change the selection itself: it reports the
 * row's position to the listener. The selection moves only when selectSound is called, which
 * rebinds every row.
 */
package com.lantavel.template.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.template.listeners.SoundSelectListener;
import com.tupe.my.photo.emoji.keyboard.R;

/**
 * Rows of the sound choices: row 0 is no sound, row n the raw sound n. The chosen row shows the
 * switch_on image, the others switch_off.
 */
public class SoundListAdapter extends RecyclerView.Adapter<SoundListAdapter.SoundViewHolder> {

    String[] soundNames;
    SoundSelectListener listener;
    /**
     * Row 0 starts selected. A value outside 0 to count-1 leaves every row showing the off image.
     */
    int selectedPosition = 0;

    public SoundListAdapter(Context context, SoundSelectListener listener) {
        this.soundNames = context.getResources().getStringArray(R.array.sound_names);
        this.listener = listener;
    }

    public void selectSound(int position) {
        selectedPosition = position;
        // A full refresh is used because both the old and the new row change their image.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SoundViewHolder holder, final int position) {
        holder.nameText.setText(soundNames[position]);
        holder.switchImage.setImageResource(position == selectedPosition ? R.drawable.switch_on : R.drawable.switch_off);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this row was last bound.
                listener.onSoundSelected(position);
            }
        });
    }

    @Override
    public SoundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sound_list_item, parent, false);
        return new SoundViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return soundNames.length;
    }

    public class SoundViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        ImageView switchImage;

        public SoundViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.sound_name);
            switchImage = itemView.findViewById(R.id.sound_switch);
        }
    }

}
