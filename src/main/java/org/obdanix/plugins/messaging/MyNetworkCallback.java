/*
 * Turns default-network events into onNetworkChange codes for the host: 1 when available, 0 when
 * lost and 2 when unavailable.
 */
package org.obdanix.plugins.messaging;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

 public class MyNetworkCallback extends ConnectivityManager.NetworkCallback{
    private CallbackWrapperPrint callback_wrapper=null;
    public MyNetworkCallback(CallbackWrapperPrint cb){
        callback_wrapper=cb;
    }

    //网络可用的回调
    @Override
    public void onAvailable(Network network) {
        Log.d("python", "onAvailable:");
        callback_wrapper.onNetworkChange(1);
    }
    //网络不可用的回调
    @Override
    public void onLost(Network network) {
        Log.d("python", "onLost:");
        callback_wrapper.onNetworkChange(0);
    }

     @Override
     public void onUnavailable() {
         Log.d("python", "onUnavailable:");
         callback_wrapper.onNetworkChange(2);
     }



}
