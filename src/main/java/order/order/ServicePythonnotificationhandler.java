/*
 * Starts the app's background service with an explicit intent and turns down every bind.
 */
package order.order;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service. The Python script that it runs belongs to the Python app, which
 * is not part of this build; here the service is only started, with its argument as an extra.
 */
public class ServicePythonnotificationhandler extends Service {

    public static void start(Context ctx, String pythonServiceArgument) {
        Intent intent = new Intent(ctx, ServicePythonnotificationhandler.class);
        // AppTest reads the argument back under this key, and there it arrives empty.
        intent.putExtra("pythonServiceArgument", pythonServiceArgument);
        ctx.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means a bindService call gets no binder, so the service is used only by starting
        // it.
        return null;
    }

}
