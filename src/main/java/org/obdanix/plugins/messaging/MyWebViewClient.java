/*
 * Blocks WebView navigation when the network is down and logs HTTP errors. Both
 * shouldOverrideUrlLoading overloads ask the shared CallbackWrapperPrint for checkNetwork() and
 * cancel the load when it reports zero or less.
 */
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

	@Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Only logs the status code; no recovery is attempted.
        Log.v("PythonActivity", "---------------------onReceivedHttpError:" + String.valueOf(errorResponse.getStatusCode()));
        return;
    }

	@Override
	public boolean shouldOverrideUrlLoading(WebView web, String url) {
       Log.d("python","shouldOverrideUrlLoading:"+url);		
		int nwok = callback_wrapper.checkNetwork();
		// Returning true tells the WebView the URL is handled, so nothing loads: a check result of
		// 0 blocks the load, while 1 lets the WebView load it.
		if(nwok<=0) return true;
		return false;
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView web, WebResourceRequest request) {
        String url = request.getUrl().toString();
        Log.d("python","shouldOverrideUrlLoading2:"+url);		

		int nwok = callback_wrapper.checkNetwork();
		if(nwok<=0) return true;
        return false;
    }
}
