/*
 * A static slot for a Context shared across the process. The getter returns null until
 * setApplicationContext has run, and both methods write a debug log line.
 */
package org.obdanix.plugins.messaging;

import android.content.Context;
import android.util.Log;

public class ContextHolder {

    private static Context applicationContext;

    public static Context getApplicationContext(){
        Log.d("python", "getApplicationContext applicationContext.");
        return ContextHolder.applicationContext;
    }

    public static void setApplicationContext(Context applicationContext) {
        Log.d("python", "KVFireContextHolder received application context.");
        ContextHolder.applicationContext = applicationContext;
    }

}
