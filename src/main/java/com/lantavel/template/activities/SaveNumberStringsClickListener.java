/*
 * Click listener that copies the text of the ten number fields of StringsForNumbersActivity into
 * that activity's preferences editor and applies them through PreferenceApplier. Every field is
 * written, including empty ones, so clearing a field stores an empty string instead of keeping the
 * earlier value.
 */
package com.lantavel.template.activities;

import android.view.View;

import com.lantavel.template.PreferenceApplier;

/**
 * Saves the strings entered for the number keys.
 */
class SaveNumberStringsClickListener implements View.OnClickListener 	{
	    
	final StringsForNumbersActivity activity;
	
	SaveNumberStringsClickListener(StringsForNumbersActivity activity) {
	        this.activity = activity;
	    }


		@Override
		public void onClick(View v) {
			// The key suffix matches the field's digit, e.g. numberText3 is stored as
			// num_string_3.
			activity.prefsEditor.putString("num_string_0", activity.numberText0.getText().toString());
			activity.prefsEditor.putString("num_string_1", activity.numberText1.getText().toString());
			activity.prefsEditor.putString("num_string_2", activity.numberText2.getText().toString());
			activity.prefsEditor.putString("num_string_3", activity.numberText3.getText().toString());
			activity.prefsEditor.putString("num_string_4", activity.numberText4.getText().toString());
			activity.prefsEditor.putString("num_string_5", activity.numberText5.getText().toString());
			activity.prefsEditor.putString("num_string_6", activity.numberText6.getText().toString());
			activity.prefsEditor.putString("num_string_7", activity.numberText7.getText().toString());
			activity.prefsEditor.putString("num_string_8", activity.numberText8.getText().toString());
			activity.prefsEditor.putString("num_string_9", activity.numberText9.getText().toString());
			// A single apply covers all ten puts, after every field has been read.
			PreferenceApplier.apply(activity.prefsEditor);
		}
}
