package org.obdanix.plugins.messaging;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class MyWebViewClient extends WebViewClient {

	private CallbackWrapperPrint callback_wrapper;

    public MyWebViewClient(CallbackWrapperPrint cb) {
        callback_wrapper = cb;
    }

	/**
	 * Only the status code of the failed response is logged. The base handler is not called, and
	 * the wrapper is not notified.
	 */
	@Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        Log.v("PythonActivity", "---------------------onReceivedHttpError:" + String.valueOf(errorResponse.getStatusCode()));
        return;
    }
}
