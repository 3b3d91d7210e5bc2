/*
 * Shows a list of sounds, saves the tapped position under the "sound_type" preference and plays
 * that sample through a SoundPool as a preview. onCreate builds the ad banner and the pool, then
 * setupViews reads the saved choice and wires up the list, whose adapter reports taps back through
 * onSoundSelected. A back press first asks AdManager for an action ad. The screen closes either at
 * once or later, when onAdAction reports the Back id.
 */
package com.lantavel.template.activities

import android.app.Activity
import android.content.SharedPreferences
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.gms.ads.AdView
import com.lantavel.template.adapters.SoundListAdapter
import com.lantavel.template.ads.AdManager
import com.lantavel.template.listeners.SoundSelectListener
import com.tupe.my.photo.emoji.keyboard.R
import com.tupe.my.photo.emoji.keyboard.R.id as ViewIds

class SoundActivity: Activity(), AdManager.AdBackListener, AdManager.AdActionListener, SoundSelectListener {
	private lateinit var banner: AdView
	override fun onBackPressed() {
		// A false result from showActionAd means no ad was shown, so the screen closes now;
		// otherwise closing waits for onAdAction.
		if (!AdManager.getInstance().showActionAd(resources.getInteger(R.integer.Back), this))
			finish()
	}
	
	//BELOW ARE SOUND SETTINGS & FUNCTIONS
	//---------------------------------------------------------------
	private lateinit var soundPool: SoundPool
	private lateinit var soundListAdapter: SoundListAdapter
	private var soundType = 0
	/**
	 * Pool id of the sample loaded last; it is unloaded before the next load, so the pool holds at
	 * most one list sample.
	 */
	private var soundId = 0
	// false while a sample is loading, so no second load starts meanwhile
	private var soundReady = true
	private lateinit var sharedPreferences: SharedPreferences

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_sound)
		banner = AdManager.getInstance().createBanner(this, this)
		
		// Allows three simultaneous streams; older platforms use the deprecated constructor on the
		// system stream with default quality.
		soundPool = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			SoundPool.Builder().setMaxStreams(3).build()
		} else {
			@Suppress("DEPRECATION")
			SoundPool(3, AudioManager.STREAM_SYSTEM, 0)
		}
		
		setupViews()
	}
	
	override fun onDestroy() {
		// Frees the pool's native resources; the pool must not be used after this.
		soundPool.release()
		super.onDestroy()
	}
	
	override fun onSoundSelected(position: Int) {
		soundListAdapter.selectSound(position)
		sharedPreferences.edit().putInt("sound_type", position).apply()
		playSound(position)
	}
	
	/**
	 * Loads the raw resource "sound<position>" (position 3 loads sound3) and plays it once loading
	 * finishes; position 0 loads nothing and just sets soundId to 0. The listener is set again on
	 * every call and plays whatever soundId holds when a load completes, which is the id of the
	 * most recent load.
	 */
	private fun playSound(position: Int){
		if (position > 0 && soundReady) {
			soundReady = false
			soundPool.unload(soundId)
			soundId = soundPool.load(applicationContext, applicationContext.resources.getIdentifier("sound$position", "raw", packageName), 1)
		} else if (position == 0) soundId = 0
		soundPool.setOnLoadCompleteListener { _, _, _ ->
			soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
			soundReady = true
		}
	}
	
	private fun setupViews(){
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

		// Position 1 is selected when no choice has been saved yet.
		soundType = sharedPreferences.getInt("sound_type", 1)
		soundListAdapter = SoundListAdapter(this, this)
		val soundRecyclerView: RecyclerView = findViewById(ViewIds.sound_recycler_view)
		soundRecyclerView.adapter = soundListAdapter
		soundRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
		soundRecyclerView.itemAnimator = DefaultItemAnimator()
		(soundRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
		// Marks the saved row without playing it.
		soundListAdapter.selectSound(soundType)
		
		findViewById<ImageView>(R.id.back_button).setOnClickListener { onBackPressed() }
		
	}

	
	override fun onResult(show: Boolean) {
		if(show){
			// Clears the container first, so the banner does not end up beside an earlier copy.
			findViewById<RelativeLayout>(ViewIds.adsdkContent).removeAllViews()
			findViewById<RelativeLayout>(ViewIds.adsdkContent).addView(banner)
			findViewById<RelativeLayout>(ViewIds.adsdkContent).visibility = View.VISIBLE
		}
	}
	
	override fun onAdAction(id: Int) {
		if(id == resources.getInteger(R.integer.Back)) {
			System.gc()
			finish()
		}
	}
}
