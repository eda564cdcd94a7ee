/*
 * Adapts WebView's ValueCallback so each received string goes to
 * CallbackWrapperPrint.onCallbackValueString with the id fixed at construction, letting one
 * receiver tell callbacks apart.
 */
package org.obdanix.plugins.messaging;

import android.util.Log;
import android.webkit.ValueCallback;

public class ValueCallbackString implements ValueCallback<String>{
	private CallbackWrapperPrint callback_wrapper;
	private int _id;
	public ValueCallbackString(CallbackWrapperPrint cb,int id){
		callback_wrapper = cb;
		_id=id;
	}
		
	@Override
	public void onReceiveValue(String value) {
		Log.d("python","onReceiveValue:");
		callback_wrapper.onCallbackValueString(_id,value);
	}
				
}
;
