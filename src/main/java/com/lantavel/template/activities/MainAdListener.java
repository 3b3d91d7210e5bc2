package com.lantavel.template.activities;

class MainAdListener extends com.google.android.gms.ads.k.a_2 {
	final Main mainActivity;
	
	MainAdListener(Main mainActivity) {		
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void a() {
		// This only defers to the base class and adds nothing of its own.
		super.a();
	}
}
