/*
 * Offers five vibration settings, off plus four pulse lengths, and keeps the chosen one in the
 * default shared preferences. Each row tap goes through onClick to applyVibrationMode. That method
 * writes the mode keys into an editor, redraws the switch images, hands the editor to
 * PreferenceApplier and, unless the mode is off, vibrates once at the chosen length as a preview.
 * onCreate reads the saved mode and applies it, so opening the screen rewrites the same values and
 * plays the preview. A back press may show an action ad first, and onAdAction closes the screen
 * when that ad reports the Back id.
 */
package com.lantavel.template.activities

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.google.android.gms.ads.AdView
import com.lantavel.template.PreferenceApplier
import com.lantavel.template.ads.AdManager
import com.tupe.my.photo.emoji.keyboard.R
import com.tupe.my.photo.emoji.keyboard.R.id as ViewIds

class VibrationActivity : Activity(), View.OnClickListener, AdManager.AdBackListener, AdManager.AdActionListener {
	private lateinit var sharedPreferences: SharedPreferences
	/**
	 * Last applied mode, 0 to 4; it only mirrors the argument of the latest applyVibrationMode
	 * call.
	 */
	private var vibrationMode = 0
	private lateinit var banner: AdView
	
	/**
	 * The rows and the back button share this activity as their click listener; onClick tells them
	 * apart by view id.
	 */
	private fun setupClickListeners(){
		findViewById<RelativeLayout>(ViewIds.vibration_off).setOnClickListener(this)
		findViewById<RelativeLayout>(ViewIds.vibration_1).setOnClickListener(this)
		findViewById<RelativeLayout>(ViewIds.vibration_2).setOnClickListener(this)
		findViewById<RelativeLayout>(ViewIds.vibration_3).setOnClickListener(this)
		findViewById<RelativeLayout>(ViewIds.vibration_4).setOnClickListener(this)
		findViewById<ImageView>(ViewIds.back_button).setOnClickListener(this)
	}

	//BELOW ARE VIBRATION settings & functions
	//--------------------------------------------------------
	private fun applyVibrationMode(mode: Int) {
		// Inside with, this is the preference editor, so every put lands on one editor and
		// PreferenceApplier.apply receives that editor; this method itself never calls apply or
		// commit on it. Modes map to lengths as follows: 0 off, 1 is 20 ms, 2 is 70 ms, 3 is 200
		// ms and 4 is 400 ms. VIB_MODE stores the mode number itself.
		with(sharedPreferences.edit()){
			vibrationMode = mode
			Log.v("VIB_TEST", "mode: $vibrationMode")
			var duration = 0L
			// A mode outside 0 to 4 matches no branch. Nothing is put, no switch changes and
			// duration stays 0, so no vibration follows.
			when (vibrationMode) {
				0 -> {
					// Off writes no vibrate_len, so the previous length stays stored beside
					// vibrate_on false.
					putBoolean("vibrate_on", false)
					putInt("VIB_MODE", 0)
					duration = 0L
				}
				1 -> {
					putBoolean("vibrate_on", true)
					putInt("vibrate_len", 20)
					putInt("VIB_MODE", 1)
					duration = 20L
				}
				2 -> {
					putBoolean("vibrate_on", true)
					putInt("vibrate_len", 70)
					putInt("VIB_MODE", 2)
					duration = 70L
				}
				3 -> {
					putBoolean("vibrate_on", true)
					putInt("vibrate_len", 200)
					putInt("VIB_MODE", 3)
					duration = 200L
				}
				4 -> {
					putBoolean("vibrate_on", true)
					putInt("vibrate_len", 400)
					putInt("VIB_MODE", 4)
					duration = 400L
				}
			}
			
			updateSwitches(mode)
			PreferenceApplier.apply(this)
			// Because with is inline, returning here leaves applyVibrationMode entirely.
			if (duration == 0L) return // off: nothing to preview
			// getSystemService resolves to the activity, since the editor receiver has no such
			// member.
			val vib = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				try{
					// One pulse of duration milliseconds at amplitude 200 on the 1 to 255 scale.
					vib.vibrate(VibrationEffect.createOneShot(duration, 200))
				}catch (e: Exception){
					// If creating or playing the effect throws, a 1 ms pulse at the same amplitude
					// is tried instead; an exception from this retry is not caught.
					vib.vibrate(VibrationEffect.createOneShot(1, 200))
				}
			}else{
				// Before API 26 the deprecated millisecond overload is used, which has no
				// amplitude control.
				vib.vibrate(duration)
			}
		}
	}
	
	/**
	 * Sets exactly one switch image to switch_on, the one for mode, and the rest to switch_off;
	 * for mode 3, only vibration_3_switch shows on. Any other mode leaves all images untouched.
	 */
	private fun updateSwitches(mode: Int){
		when (mode) {
			0 -> {
				findViewById<ImageView>(ViewIds.vibration_off_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on))
				findViewById<ImageView>(ViewIds.vibration_1_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_2_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_3_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_4_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
			}
			1 -> {
				findViewById<ImageView>(ViewIds.vibration_off_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_1_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on))
				findViewById<ImageView>(ViewIds.vibration_2_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_3_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_4_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
			}
			2 -> {
				findViewById<ImageView>(ViewIds.vibration_off_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_1_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_2_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on))
				findViewById<ImageView>(ViewIds.vibration_3_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_4_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
			}
			3 -> {
				findViewById<ImageView>(ViewIds.vibration_off_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_1_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_2_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_3_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on))
				findViewById<ImageView>(ViewIds.vibration_4_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
			}
			4 -> {
				findViewById<ImageView>(ViewIds.vibration_off_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_1_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_2_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_3_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_off))
				findViewById<ImageView>(ViewIds.vibration_4_switch).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.switch_on))
			}
		}
	}

	override fun onBackPressed() {
		// A false result from showActionAd means no ad was shown, so the screen closes now;
		// otherwise closing waits for onAdAction.
		if (!AdManager.getInstance().showActionAd(resources.getInteger(R.integer.Back), this))
			finish()
	}

	/**
	 * Back uses the same ad-gated path as the system back key; each row id maps to its mode
	 * number.
	 */
	override fun onClick(v: View) {
		when (v.id) {
			R.id.back_button -> onBackPressed()
			R.id.vibration_off -> applyVibrationMode(0)
			R.id.vibration_1 -> applyVibrationMode(1)
			R.id.vibration_2 -> applyVibrationMode(2)
			R.id.vibration_3 -> applyVibrationMode(3)
			R.id.vibration_4 -> applyVibrationMode(4)
		}
	}
	
	/**
	 * setContentView must run before any findViewById. sharedPreferences must be set before
	 * applyVibrationMode, which reads it through the lateinit field.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_vibration)
		banner = AdManager.getInstance().createBanner(this, this)
		sharedPreferences =  PreferenceManager.getDefaultSharedPreferences(applicationContext)
		// Mode 2, the 70 ms pulse, is used when nothing has been saved.
		vibrationMode = sharedPreferences.getInt("VIB_MODE", 2)
		setupClickListeners()
		applyVibrationMode(vibrationMode)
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
			// Requests a garbage collection before closing after the Back ad; other ad ids are
			// ignored.
			System.gc()
			finish()
		}
	}
}
