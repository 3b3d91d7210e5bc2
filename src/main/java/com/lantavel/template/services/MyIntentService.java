/*
 * Runs on the IntentService worker thread and blocks until this app's own input method appears in
 * the system's enabled input method list. It then sets Main.pendingEnable and brings Main to the
 * front.
 */
package com.lantavel.template.services;

import android.app.IntentService;
import android.content.Intent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.lantavel.template.activities.Main;

import java.util.List;

public class MyIntentService extends IntentService {



    public MyIntentService() {
        super("MyService");

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        //cekaja dok se ne dobije IME
        String packageName = getPackageName();
        boolean loop = true;
        // The enabled list is fetched fresh on each pass, with no delay or timeout, so the loop
        // keeps polling until the keyboard is enabled.
        while (loop) {

            InputMethodManager imeManager =  (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            List<InputMethodInfo> imeList = imeManager.getEnabledInputMethodList();

            for (InputMethodInfo ime : imeList) {
                if (ime.getPackageName().equals(packageName)) {
                    loop = false;
                    break;
                }
            }

        }

        Main.pendingEnable = true;
        Intent mainIntent = new Intent(this,Main.class);
        // NEW_TASK is required to start an activity from a service context, and CLEAR_TOP removes
        // any activities above an existing Main instance.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
    }}
