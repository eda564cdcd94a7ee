package org.obdanix.plugins.messaging;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.util.Timer;

import f.EsErrorCodeUtil;

/**
 * Plays the Kivy app's part: wires these classes the way the Python app does through pyjnius, then
 * prints what the app would show. Start it with: mvn -q test -Dtest=Example [-Dprinter=host:port]
 * [-Dimage=path] [-Dcode=number]
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        WebViewTest.WebActivity activity = Robolectric.buildActivity(WebViewTest.WebActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        RecordingCallback cb = new RecordingCallback();

        activity.webView.setWebViewClient(new MyWebViewClient(cb));
        // The 1 is the type that page progress is reported with, as WebViewTest checks with 2.
        activity.webView.setWebChromeClient(new CustomWebChromeClient(cb, 1));
        // Page scripts reach JS_callback_print under the name Printer.
        activity.webView.addJavascriptInterface(new JS_callback_print(cb), "Printer");
        MyAdjustPan.assistActivity(activity, cb);
        new CheckNetwork(app, cb).registerNetworkCallback();
        Timer timer = new Timer();
        // The task runs once and at once; the sleep at the end gives the tick time to arrive
        // before cancel.
        timer.schedule(new mTimerTask(1, cb), 0);
        ContextHolder.setApplicationContext(app);
        KivyFirebaseMessagingBackgroundExecutor.startBackgroundPythonService();
        // One global layout makes MyAdjustPan report onKeyboard.
        activity.webView.getViewTreeObserver().dispatchOnGlobalLayout();

        System.out.println("USB printers: " + new UsbPrinter(activity).ScanUsb());
        GetWiFiAddress wifi = new GetWiFiAddress(activity);
        System.out.println("Wi-Fi address: " + wifi.getLocalIpAddress() + ", signal: " + wifi.check_wifi_signal() + "%");

        // A value without a colon splits into one element, so printer[1] below throws
        // ArrayIndexOutOfBoundsException.
        String[] printer = System.getProperty("printer", "127.0.0.1:9100").split(":");
        // All of these bytes are sent, since the length passed is receipt.length.
        byte[] receipt = {0x1b, 0x40, 'O', 'r', 'd', 'e', 'r', ' ', '1', '\n', 0x1d, 0x56, 0x00};
        System.out.println("network print to " + printer[0] + ":" + printer[1] + ": "
                + new SendDataPrinter(activity).send2printer(printer[0], Integer.parseInt(printer[1]), receipt, receipt.length));

        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: no bitmap for a missing file
        if (System.getProperty("image") != null) {
            System.out.println("built-in printer: " + new DevicePrinter().PrintImage(System.getProperty("image")));
        }

        ESQRWraper qr = new ESQRWraper(activity);
        System.out.println("QR reader connect: " + qr.connect() + ", available: " + qr.isAvailable());

        if (System.getProperty("code") != null) {
            // Long.decode reads 0x hex above Integer.MAX_VALUE, such as 0xE0616A82, and intValue
            // keeps the low 32 bits, which gives the same negative int that the constants hold.
            System.out.println(EsErrorCodeUtil.getErrorMessage(Long.decode(System.getProperty("code")).intValue()));
        }

        // This leaves half a second for the timer and any send thread to finish before the test
        // returns.
        Thread.sleep(500);
        timer.cancel();
    }
}
