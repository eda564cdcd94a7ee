/*
 * Registers a MyNetworkCallback on the device's default network, so each change of availability
 * reaches the given CallbackWrapperPrint through onNetworkChange.
 */
package org.obdanix.plugins.messaging;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.util.Log;

public class CheckNetwork {
    private Context context = null;
    private CallbackWrapperPrint callback_wrapper=null;

    public CheckNetwork(Context context,CallbackWrapperPrint cb) {
        this.context = context;
        callback_wrapper = cb;
    }

    /**
     * Each call registers a new callback. Any exception, such as a SecurityException or a null
     * context, is only logged, so the caller cannot tell whether registration worked.
     */
    public void registerNetworkCallback() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkRequest.Builder builder = new NetworkRequest.Builder();

            // 注册监听networkCallback
            connectivityManager.registerDefaultNetworkCallback(new MyNetworkCallback(callback_wrapper));
        } catch (Exception e) {
            Log.d("python", "registerNetworkCallback exception:" + e.toString());
        }
    }
}
