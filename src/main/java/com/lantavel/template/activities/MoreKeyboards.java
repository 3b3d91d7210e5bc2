/*
 * Shows a list of other keyboards loaded from a server. onCreate checks for an active connection
 * and either starts KeyboardListLoader or shows the empty-list text. The loader shows a progress
 * dialog, runs CrossPromoParser on a background thread, then on the UI thread builds an
 * AppListAdapter from the parser's titles, icon links and app links, or shows the empty text when
 * loading failed. errorMessage, listParser and loadingDialog are fields shared between the loader
 * and the activity, and loadingDialog is dismissed and set to null by whichever of onPostExecute
 * and onDestroy runs first. Back and the banner use AdManager the same way as the settings screen.
 */
package com.lantavel.template.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.lantavel.template.ads.AdManager;
import com.lantavel.template.crosspromo.AppListAdapter;
import com.lantavel.template.crosspromo.CrossPromoParser;
import com.tupe.my.photo.emoji.keyboard.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

public class MoreKeyboards extends Activity implements AdManager.AdActionListener, AdManager.AdBackListener {

    AppListAdapter adapter;
    View header;
    ImageView backButton;
    TextView emptyText;
    ListView keyboardListView;
    ProgressDialog loadingDialog;
    CrossPromoParser listParser;
    String errorMessage = "";
    /**
     * Admob
     */
    AdView adView;
    RelativeLayout bannerLayout;
    Map<String, String> keyboardMap;

    /**
     * Treats a missing active network as offline, as well as one that is present but not
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Closes at once when no ad is shown; otherwise onAdAction closes it on the Back id.
        if (!AdManager.getInstance().showActionAd(getResources().getInteger(R.integer.Back), this))
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_keyboards);

        bannerLayout = findViewById(R.id.BannerLayout);
        keyboardListView = findViewById(R.id.keyboard_list_view);
        emptyText = findViewById(R.id.emptyListText);
        emptyText.setTypeface(Typeface.createFromAsset(getAssets(), "arial.ttf"));
        keyboardMap = new HashMap<>();
        header = findViewById(R.id.header);
        backButton = header.findViewById(R.id.back_button);
        backButton.setOnClickListener(new MoreKeyboardsBackClickListener(this));

        loadingDialog = new ProgressDialog(this, 0);
        loadingDialog.setMessage("Loading keyboard list...");
        loadingDialog.setCancelable(false);
        loadingDialog.setIndeterminate(true);

        // With no connection the loader never runs, so the progress dialog is never shown and the
        // empty text stays visible.
        if (isNetworkAvailable())
            new KeyboardListLoader().execute();
        else {
            emptyText.setVisibility(View.VISIBLE);
            keyboardListView.setVisibility(View.GONE);
        }

        adView = AdManager.getInstance().createBanner(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing if the activity ends before loading finishes,
        // and nulls it so onPostExecute skips it later.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (adView != null)
            adView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            if (adView != null) {
                if (bannerLayout != null) {
                    bannerLayout.removeAllViews();
                    bannerLayout.addView(adView);
                    bannerLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onAdAction(int resId) {
        if (resId == getResources().getInteger(R.integer.Back))
            finish();
    }

    class KeyboardListLoader extends AsyncTask<Integer, Integer, Integer> {

        final MoreKeyboards moreKeyboards = MoreKeyboards.this;

        /**
         * Runs off the UI thread; returns 1 when loadFromServer completes and -1 on any exception,
         * with the reason left in errorMessage for onPostExecute to log.
         */
        @Override
        protected Integer doInBackground(Integer... params) {
            listParser = new CrossPromoParser(getApplicationContext(), 0);
            try {
                Log.v("XML_TEST", "usao u try parse u klasi");
                listParser.loadFromServer(getApplicationContext());
            } catch (Exception e) {
                // Prefers the exception's message; when it has none, a fixed label chosen by the
                // exception type is stored instead.
                if (e.getMessage() != null)
                    errorMessage = e.getMessage();
                else {
                    if (e instanceof NullPointerException)
                        errorMessage = "NullPointerException";
                    else {
                        if (e instanceof IOException)
                            errorMessage = "IOException";
                        else if (e instanceof MalformedURLException)
                            errorMessage = "MalformedURLException";
                        else
                            errorMessage = "Exception";
                    }
                }
                return -1;
            }
            return 1;
        }

        /**
         * Runs on the UI thread before the background work: it swaps the empty text for the list
         * and shows the non-cancelable dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            emptyText.setVisibility(View.GONE);
            keyboardListView.setVisibility(View.VISIBLE);
            loadingDialog.show();
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            // A result of 1 with null titles leaves the list empty and only logs it.
            if (integer == 1) {
                if (listParser != null && listParser.appTitles != null) {
                    try {
                        adapter = new AppListAdapter(getApplicationContext(), listParser.appTitles, listParser.iconLinks, listParser.appLinks);
                        keyboardListView.setAdapter(adapter);
                        if (keyboardListView != null) {
                            if (listParser != null) {
                                if (listParser.appLinks != null && listParser.appTitles != null) {
                                    // Rows become clickable only when there is at least one icon
                                    // link; the click listener is given this loader.
                                    if (listParser.iconLinks.size() > 0)
                                        keyboardListView.setOnItemClickListener(new StoreItemClickListener(this));
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (e.getMessage() != null)
                            errorMessage = e.getMessage();
                        else {
                            if (e instanceof NullPointerException)
                                errorMessage = "NullPointerException";
                            else {
                                if (e instanceof IOException)
                                    errorMessage = "IOException";
                                else if (e instanceof MalformedURLException)
                                    errorMessage = "MalformedURLException";
                                else
                                    errorMessage = "Exception";
                            }
                        }
                    }
                } else {
                    Log.e("XML_TEST", "Titles list null");
                }
            } else {
                // On failure the empty text replaces the list and the stored reason is logged.
                emptyText.setVisibility(View.VISIBLE);
                keyboardListView.setVisibility(View.GONE);
                Log.e("XML_TEST", "res je -1");
                Log.e("XML_TEST", errorMessage);
            }
            // Dismisses the dialog on both outcomes; if that throws, the activity is finished.
            try {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing())
                        loadingDialog.dismiss();
                    loadingDialog = null;
                }
            } catch (Exception e) {
                finish();
            }
        }

    }

}
