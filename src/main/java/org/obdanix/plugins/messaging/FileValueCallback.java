/*
 * Carries a WebView file-chooser callback from CustomWebChromeClient, which stores it before
 * starting the picker, to the activity result, where onReceiveValueCallBack completes it. The
 * singleton is created lazily on the first getInstance call, with no locking. The stored callback
 * stays set after use until setFilePathCallback replaces it.
 */
package org.obdanix.plugins.messaging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;

public class FileValueCallback {
    private static final String TAGLOG = "FileValueCallback";

    private static FileValueCallback instance;

    private ValueCallback<Uri[]> mFilePathCallback;

    public static FileValueCallback getInstance() {
        if (instance == null) {
            instance = new FileValueCallback();
        }
        return instance;

    }


    public ValueCallback<Uri[]> getFilePathCallback() {
        return mFilePathCallback;
    }

    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        this.mFilePathCallback = filePathCallback;
    }


    /**
     * Static, so the caller passes in the callback, usually from getFilePathCallback. requestCode
     * is only received, not checked. With RESULT_OK and a data string, WebView gets a one-element
     * array. With a cancelled result, a null intent or no data, it gets null, which WebView treats
     * as a cancelled choice.
     */
    public static void onReceiveValueCallBack(ValueCallback<Uri[]> valueCallback, int requestCode, int resultCode, Intent intent) {

        try {
            Log.d(TAGLOG, "----------------------------------");

            Log.d(TAGLOG, "Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
            // A null valueCallback throws here. The catch below logs it, and no value is
            // delivered.
            Log.d(TAGLOG, "filePathCallback: " + valueCallback.toString());
            Log.d(TAGLOG, "resultCode: " + resultCode);
            Log.d(TAGLOG, "Activity.RESULT_OK: " + Activity.RESULT_OK);

            Uri[] uris = null;

            if (resultCode == Activity.RESULT_OK) {

                if (intent != null) {
                    Log.d(TAGLOG, "Intent: " + intent.toString());

                    // Only the intent's primary data URI is read, so at most one file is returned.
                    String dataString = intent.getDataString();


                    if (dataString != null) {
                        uris = new Uri[]{Uri.parse(dataString)};
                    }
                }

            }


            if (uris == null) {
                valueCallback.onReceiveValue(null);
            } else {
                valueCallback.onReceiveValue(uris);
            }

            Log.d(TAGLOG, "onReceiveValue: OK");
        } catch (Exception e) {
            Log.e(TAGLOG, "Exception in onReceiveValueCallBack", e);
        }


    }

}
