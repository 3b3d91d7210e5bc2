package com.lantavel.template.listeners;

/**
 * Told which row of the sound list was clicked.
 */
public interface SoundSelectListener {

    /**
     * @param position 0 for no sound, n for the raw sound n
     */
    void onSoundSelected(int position);
}
