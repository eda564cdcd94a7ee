package org.obdanix.plugins.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Sends WebView chrome events to the host: file choosers, alerts and load progress.
 */
public class CustomWebChromeClient extends WebChromeClient {
    private CallbackWrapperPrint callback_wrapper=null;
    /**
     * This tag is passed unchanged as the second argument of onLoadPageProgress, so the host can
     * tell which WebView is reporting.
     */
    private int m_type=0;

    public CustomWebChromeClient(final CallbackWrapperPrint cb, int t) {
        callback_wrapper = cb;
        m_type = t;

    }
    @Override
    public boolean onShowFileChooser(final WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        Log.v("PythonActivity", "----------------------------------onShowFileChooser:");
        Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        Context context = webView.getContext();

        // The activity's result handler must match request code 7777. Without an Activity no
        // picker opens and false lets WebView cancel the request.
        if (context instanceof  Activity){
             ((Activity)context).startActivityForResult(Intent.createChooser(intent, "File Chooser"), 7777);
        }
        else return false;

        // The callback is stored only after the picker has started. A second chooser opened before
        // a result arrives replaces the earlier callback.
        FileValueCallback.getInstance().setFilePathCallback(filePathCallback);

        // Returning true tells WebView that the result will come later through filePathCallback,
        // which FileValueCallback.onReceiveValueCallBack completes.
        return true;
    }
    public boolean onJsAlert(WebView view,
                             String url,
                             String message,
                             JsResult result) {
        Log.d("python", "----------------------------------onJsAlert:" + message);
        // The alert goes to the default handling with the url replaced by an empty string.
        return super.onJsAlert(view, "", message, result);
    }

    public void onProgressChanged(WebView view, final int newProgress) {
        Log.d("python", "onProgressChanged:" + String.valueOf(newProgress));
        // callback_wrapper is not null-checked, so a client built with a null callback throws here
        // on the first progress event.
        callback_wrapper.onLoadPageProgress(newProgress,m_type);
    }

}
