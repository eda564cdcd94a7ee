package org.obdanix.plugins.messaging;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import order.order.ServicePythonnotificationhandler;

/**
 * Starts the background python service.
 */
public class KivyFirebaseMessagingBackgroundExecutor {

    private static AtomicBoolean started = new AtomicBoolean(false);

   public static void startBackgroundPythonService(){
       Log.d("python", "BackgroundExecutor Starting background service");
       try{
           // Needs ContextHolder to hold a context first. A failure is logged with its exception.
           ServicePythonnotificationhandler.start(ContextHolder.getApplicationContext(), "");
       }catch (Exception e){

           Log.d("python", "startBackgroundPythonService exception:", e);
           return;

       }
         Log.d("python", "BackgroundExecutor Background service started");
    }

}
