package com.lantavel.template.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * Opens the store link of the clicked keyboard.
 */
class StoreItemClickListener implements AdapterView.OnItemClickListener 	{
	    
	final MoreKeyboards.KeyboardListLoader owner;
	
	StoreItemClickListener(MoreKeyboards.KeyboardListLoader owner) {
	        this.owner = owner;
	    }


		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The list position indexes appLinks and appTitles in parallel. A null link
			// means the item does nothing on click.
			if (null != owner.moreKeyboards.listParser.appLinks.get(position)) {
				// The keyboard name is recorded before launching, so it is kept even if starting
				// the store fails.
				owner.moreKeyboards.keyboardMap.put("open_keyboard", owner.moreKeyboards.listParser.appTitles.get(position));
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(owner.moreKeyboards.listParser.appLinks.get(position)));
				try {
					// ActivityNotFoundException is caught here when no app can view the link. The
					// user sees a toast instead of a crash.
					owner.moreKeyboards.startActivity(intent);
				} catch (ActivityNotFoundException anf) {
					Toast.makeText(owner.moreKeyboards.getApplicationContext(), "Error while starting Google Play Store, please try again later!", Toast.LENGTH_SHORT).show();
				}
			}
		}
}
