/*
 * Drives the keyboard setup screen: it checks whether this app's input method is enabled and
 * whether it is the default, then shows exactly one of the enable, set-default or customize rows.
 * A splash overlay with a ten-second countdown covers the screen while ads load. onAdAction hides
 * it after an ad action, and onRequestResult fades it out. refreshKeyboardState reruns on resume
 * and after the input method picker closes; defaultStep tracks the picker through focus changes.
 * Native ads arriving through onNativeAdLoaded are bound into a holder view, replacing the
 * previous one.
 */
package com.lantavel.template.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lantavel.template.PreferenceApplier;
import com.lantavel.template.ads.AdManager;
import com.lantavel.template.ads.LoadingTimer;
import com.lantavel.template.services.MyIntentService;
import com.tupe.my.photo.emoji.keyboard.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class Main extends Activity implements View.OnClickListener, AdManager.AdActionListener, AdManager.NativeAdLoadListener, AdManager.AdRequestListener {

    /**
     * Results of the last refreshKeyboardState pass; updateViews reads only these two.
     */
    private boolean keyboardEnabled;
    private boolean keyboardDefault;
    /**
     * Picker tracking: 0 idle, 1 picker just opened, 2 focus lost to the picker; see
     * onWindowFocusChanged.
     */
    private int defaultStep;
    /**
     * Request code used when opening the input method settings; the return is handled through
     * onResume and pendingEnable.
     */
    private static final int DEFAULT_IME_REQUEST_CODE = 2000;

    Typeface typeface;

    RelativeLayout enableKbLayout;
    RelativeLayout defaultKbLayout;
    RelativeLayout customizeKbLayout;
    RelativeLayout moreKeyboardsLayout;
    RelativeLayout instructionsLayout;

    RelativeLayout loadingHolder;
    RelativeLayout nativeAdHolder;
    RelativeLayout emptyLayout;

    AVLoadingIndicatorView loadingIndicator;

    /**
     * Static flag set when the user leaves for input method settings; onResume consumes it once to
     * show the Back action ad.
     */
    public static boolean pendingEnable;

    TextView enableKbText;
    TextView defaultKbText;
    TextView customizeKbText;
    TextView moreKeyboardsText;
    TextView instructionsText;

    /**
     * Splash countdown; set to null once the overlay is dismissed, after which onPause and
     * onResume no longer pause or resume it.
     */
    LoadingTimer timer = null;

    boolean loadingShowing = true;
    boolean wasPaused = false;
    boolean visibleFlag = true;
    /**
     * adReady gates onRequestResult; while it is false the outcome is only recorded in adState as
     * 1 for success or 2 for failure, with 0 meaning none yet.
     */
    boolean adReady = false;
    int adState = 0;
    UnifiedNativeAd mNativeAd = null;

    /**
     * Exit finishes the activity, completing the deferred path of onBackPressed; any other action
     * type hides the loading overlay at once and drops the timer reference.
     */
    @Override
    public void onAdAction(int type) {
        if (type == getResources().getInteger(R.integer.Exit)) {
            finish();
        } else {
            loadingIndicator.hide();
            loadingShowing = false;
            loadingHolder.setVisibility(View.GONE);
            if (timer != null) {
                timer = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With no exit ad to show, the activity closes immediately.
        if (!AdManager.getInstance().showExitAd(getResources().getInteger(R.integer.Exit), this)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.enable_kb_layout:

                // Set before leaving so that onResume, on return, shows the Back action ad once.
                pendingEnable = true;

                Intent refresh_service = new Intent(Main.this, MyIntentService.class);
                startService(refresh_service);

                startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), DEFAULT_IME_REQUEST_CODE);
                break;

            case R.id.default_kb_layout:

                InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imeManager != null) {
                    imeManager.showInputMethodPicker();
                    // Setting 1 lets the next two focus changes detect the picker opening and
                    // closing.
                    defaultStep = 1;
                } else {
                    Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
                }
                // The picker choice is made after showInputMethodPicker returns, so the real
                // update comes from onWindowFocusChanged.
                refreshKeyboardState();
                break;

            case R.id.customize_kb_layout:
                startActivity(new Intent(this, MainSettingsActivity.class));
                break;

            case R.id.more_keyboards:
                startActivity(new Intent(this, MoreKeyboards.class));
                break;

            case R.id.instructions_layout:
                showInfoDialog(1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // Runs first so loadingHolder and the countdown exist before AdManager is initialised and
        // can report back.
        startLoading();

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Forces "popup_on" to false each time this screen is created; the edit is written through
        // PreferenceApplier.
        editor.putBoolean("popup_on", false);

        PreferenceApplier.apply(editor);

        nativeAdHolder = findViewById(R.id.native_ad_holder);
        nativeAdHolder.setVisibility(View.GONE);

        // initViews has to run before refreshKeyboardState, whose updateViews call touches the row
        // layouts.
        initViews();

        resetState();

        refreshKeyboardState();

        defaultStep = 0;

        // Notification channels exist only from Android O; this one uses the package name as id
        // and low importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = getPackageName();
            CharSequence name = getString(R.string.app_name);

            NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }

        // AdManager is initialised before any load call.
        AdManager.getInstance().init(this, this, this);

        AdManager.getInstance().loadNative(this);

        AdManager.getInstance().loadAll();
        AdManager.getInstance().setTestDevice("EBA64CD59424A0D9CA25C8E869A50AA1");

        setupShortcuts();
        findViewById(R.id.privacy_policy_text).setOnClickListener(new PrivacyPolicyClickListener(this));
    }

    @Override
    public void onDestroy() {

        // Destruction clears MainSettingsActivity's static rateDialogShown flag, stores
        // FIRST_TIME_SP as false, then releases the native ad.
        MainSettingsActivity.rateDialogShown = false;

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(Main.this).edit();
        editor.putBoolean("FIRST_TIME_SP", false);
        PreferenceApplier.apply(editor);
        Log.v("TEST_TEST_TEST", "ON DESTROY");
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        visibleFlag = false;
        // The countdown is paused only while it still exists; wasPaused tells onResume there is
        // something to resume.
        if (timer != null) {
            timer.pause();
            wasPaused = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (timer != null && wasPaused) {
            timer.resume();
        }
        // Settings may have changed while the screen was away, so the rows are recomputed on every
        // resume.
        refreshKeyboardState();
        if (pendingEnable) {
            pendingEnable = false;
            AdManager.getInstance().showActionAd(getResources().getInteger(R.integer.Back), this);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        super.onWindowFocusChanged(hasFocus);

        // Example: tapping set-default sets 1; the picker taking focus fires this and moves it to
        // 2; closing the picker fires it again, the state is re-read and the step returns to 0.
        if (defaultStep == 1) {
            defaultStep = 2;
        } else if (defaultStep == 2) {
            refreshKeyboardState();
            defaultStep = 0;
        }
    }

    private void startLoading() {
        loadingShowing = true;
        loadingHolder = findViewById(R.id.loading_holder);
        loadingIndicator = findViewById(R.id.avi);

        // 10 000 ms in total with 1 000 ms ticks; the reference is kept in timer so the lifecycle
        // methods can pause and resume it.
        LoadingTimer countdown = new SplashCountdown(this, 10000L, 1000L);
        countdown.start();
        timer = countdown;
    }

    private void showInfoDialog(int type) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_layout);
        ((TextView) dialog.findViewById(R.id.dialog_text_caption)).setTypeface(typeface);
        ((TextView) dialog.findViewById(R.id.dialog_text)).setTypeface(typeface);

        // Type 0 shows the warning text and 1 the tutorial; any other value leaves the layout's
        // own texts. Both texts take the keyboard name string as a format argument.
        if (type == 0) {
            ((TextView) dialog.findViewById(R.id.dialog_text_caption)).setText(getString(R.string.main_warning_caption));
            ((TextView) dialog.findViewById(R.id.dialog_text)).setText(getString(R.string.main_warning_warning, getString(R.string.english_ime_name)));
        } else if (type == 1) {
            ((TextView) dialog.findViewById(R.id.dialog_text_caption)).setText(getString(R.string.main_tutorial_caption));
            ((TextView) dialog.findViewById(R.id.dialog_text)).setText(getString(R.string.main_tutorial_text_1, getString(R.string.english_ime_name), getString(R.string.english_ime_name)));
        }

        Button dialogButton = dialog.findViewById(R.id.dialog_button);
        dialogButton.setTypeface(typeface);
        dialogButton.setBackgroundResource(R.drawable.btn_empty);
        dialogButton.setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }

    private void refreshKeyboardState() {

        String id;
        // Each enabled input method is checked, and the default-method setting is read again on
        // every pass.
        List<InputMethodInfo> mInputMethodProperties = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).getEnabledInputMethodList();
        int N = mInputMethodProperties.size();

        keyboardEnabled = false;
        keyboardDefault = false;

        for (int i = 0; i < N; i++) {

            InputMethodInfo imi = mInputMethodProperties.get(i);

            // Any enabled method from this package marks the keyboard as enabled.
            if (imi.getPackageName().equals(this.getPackageName())) {
                keyboardEnabled = true;
            }

            id = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

            // Only the entry matching the default id decides keyboardDefault. Example: enabled
            // [other, ours] with other as default gives enabled true and default false, so
            // updateViews shows the set-default row.
            if (imi.getId().equals(id)) {
                if (imi.getPackageName().equals(this.getPackageName())) {
                    keyboardDefault = true;
                } else {
                    keyboardDefault = false;
                }
            }
        }

        updateViews();
    }

    private void setupShortcuts() {
        // Dynamic shortcuts need API 25. setDynamicShortcuts replaces any earlier dynamic set, so
        // repeating this on each creation adds no duplicates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            ShortcutInfo openApp = new ShortcutInfo.Builder(this, "id0")
                    .setShortLabel(getString(R.string.shortcut_text_open_app_short))
                    .setLongLabel(getString(R.string.shortcut_text_open_app, getString(R.string.english_ime_name)))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_open_app))
                    .setIntent(new Intent(Intent.ACTION_MAIN, Uri.EMPTY, getApplicationContext(), Main.class))
                    .build();

            ShortcutInfo moreKeyboards = new ShortcutInfo.Builder(this, "id1")
                    .setShortLabel(getString(R.string.shortcut_text_more_kb_short))
                    .setLongLabel(getString(R.string.shortcut_text_more_kb))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_more_keyboards))
                    .setIntent(new Intent(Intent.ACTION_MAIN, Uri.EMPTY, getApplicationContext(), MoreKeyboards.class))
                    .build();

            // Opens the link_to_channel string with ACTION_VIEW rather than an activity of this
            // app.
            ShortcutInfo openChannel = new ShortcutInfo.Builder(this, "id2")
                    .setShortLabel(getString(R.string.shortcut_text_open_channel_short))
                    .setLongLabel(getString(R.string.shortcut_text_open_channel))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_channel_link))
                    .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.link_to_channel))))
                    .build();

            List<ShortcutInfo> shortcutList = new ArrayList<>();
            shortcutList.add(openApp);
            shortcutList.add(moreKeyboards);
            shortcutList.add(openChannel);

            shortcutManager.setDynamicShortcuts(shortcutList);
        }
    }

    private void updateViews() {
        // Three states: not enabled shows only the enable row; enabled but not default shows only
        // the set-default row; enabled and default shows only customize.
        if (keyboardEnabled) {
            enableKbLayout.setVisibility(View.GONE);
            if (keyboardDefault) {
                defaultKbLayout.setVisibility(View.GONE);
                customizeKbLayout.setVisibility(View.VISIBLE);
            } else {
                defaultKbLayout.setVisibility(View.VISIBLE);
                customizeKbLayout.setVisibility(View.GONE);
            }
        } else {
            enableKbLayout.setVisibility(View.VISIBLE);
            defaultKbLayout.setVisibility(View.GONE);
            customizeKbLayout.setVisibility(View.GONE);
        }
    }

    private void resetState() {
        keyboardEnabled = false;
        keyboardDefault = false;
    }

    private void initViews() {
        typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");
        nativeAdHolder = findViewById(R.id.native_ad_holder);
        nativeAdHolder.setVisibility(View.GONE);
        emptyLayout = findViewById(R.id.empty);
        emptyLayout.setVisibility(View.VISIBLE);
        enableKbLayout = findViewById(R.id.enable_kb_layout);
        enableKbLayout.setOnClickListener(this);
        defaultKbLayout = findViewById(R.id.default_kb_layout);
        defaultKbLayout.setOnClickListener(this);
        customizeKbLayout = findViewById(R.id.customize_kb_layout);
        customizeKbLayout.setOnClickListener(this);
        instructionsLayout = findViewById(R.id.instructions_layout);
        instructionsLayout.setOnClickListener(this);
        enableKbText = findViewById(R.id.enable_kb_text);
        enableKbText.setTypeface(typeface);
        defaultKbText = findViewById(R.id.default_kb_text);
        defaultKbText.setTypeface(typeface);
        customizeKbText = findViewById(R.id.customize_kb_text);
        customizeKbText.setTypeface(typeface);
        moreKeyboardsText = findViewById(R.id.more_keyboards_text);
        moreKeyboardsText.setTypeface(typeface);
        instructionsText = findViewById(R.id.instructions_text);
        instructionsText.setTypeface(typeface);
        moreKeyboardsLayout = findViewById(R.id.more_keyboards);
        moreKeyboardsLayout.setOnClickListener(this);
    }

    @Override
    public void onNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
        // release the previously shown native ad before replacing it
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }

        // Inflated with no parent; it gets its layout params when added to nativeAdHolder.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_app_install, null);
        mNativeAd = unifiedNativeAd;
        Log.e("Native", "ID: " + mNativeAd.toString());

        // Any failure while binding is caught and leaves the holder's contents and visibility as
        // they were, while mNativeAd already points to the new ad.
        try {
            bindNativeAd(mNativeAd, adView);

            if (nativeAdHolder != null) {
                nativeAdHolder.removeAllViews();
                nativeAdHolder.addView(adView);
                nativeAdHolder.setVisibility(View.VISIBLE);
                Log.e("NATIVE", "ADDED!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        VideoController videoController = nativeAd.getVideoController();

        // Video callbacks go to MainAdListener whether or not the ad has video.
        videoController.setVideoLifecycleCallbacks(new MainAdListener(this));

        MediaView mediaView = adView.findViewById(R.id.mediaView);
        ImageView mainImageView = adView.findViewById(R.id.imgMainImage);

        // Only one media view is registered and shown: video ads use the MediaView, all others the
        // first image.
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {

            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            try {
                // An ad with no images throws here; the catch leaves the image view empty.
                mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        adView.setHeadlineView(adView.findViewById(R.id.txtTittle));
        adView.setBodyView(adView.findViewById(R.id.txtBody));
        adView.setCallToActionView(adView.findViewById(R.id.btnCTA));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Registered last, after every asset view has been assigned to the ad view.
        adView.setNativeAd(nativeAd);

    }

    @Override
    public void onRequestResult(boolean success) {

        // When adReady is set, a successful request with the overlay still up shows the start ad;
        // otherwise the overlay fades out over 500 ms and the timer is dropped.
        if (adReady) {
            if (success && loadingShowing) {
                AdManager.getInstance().showStartAd(this);
            } else {
                loadingShowing = false;
                loadingHolder.animate().alpha(0.0f).setDuration(500).setListener(new HideOnAnimationEndListener(Main.this));
                if (timer != null) {
                    timer = null;
                }
            }
        } else {
            if (success) {
                adState = 1;
            } else {
                adState = 2;
            }
        }

    }

}
