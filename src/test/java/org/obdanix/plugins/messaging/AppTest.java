/*
 * Drives the app's Android glue classes under Robolectric, with shadows as the system services,
 * and checks what each class passes on, mostly as calls recorded by a RecordingCallback. JUnit
 * builds a new instance for each test, so the app and callback fields start fresh and recorded
 * calls never carry over between tests.
 */
package org.obdanix.plugins.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final RecordingCallback cb = new RecordingCallback();

    @Test
    public void wifiAddressAndSignalInPercent() throws Exception {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The shadow WifiManager answers with this WifiInfo, whose address and RSSI are set
        // directly.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(info).setRssi(-60);
        shadowOf(wifi).setConnectionInfo(info);
        // The Wi-Fi service answers level 3 for -60 dBm, of levels up to 4.
        ReflectionHelpers.setField(wifi, "mService", Proxy.newProxyInstance(IWifiManager.class.getClassLoader(),
                new Class<?>[] {IWifiManager.class},
                (proxy, method, args) -> (int) args[0] == -60 ? 3 : 4));

        GetWiFiAddress address = new GetWiFiAddress(app);
        assertEquals("192.168.1.23", address.getLocalIpAddress());
        // The proxy answers 3 for the -60 reading and 4 for any other call, so 75 is level 3 of 4
        // as a percentage.
        assertEquals(75, address.check_wifi_signal());
    }

    @Test
    public void networkChangesReachTheApp() {
        // Registering puts CheckNetwork's callback into the shadow ConnectivityManager, where the
        // loop below fires it by hand.
        new CheckNetwork(app, cb).registerNetworkCallback();
        Network network = ShadowNetwork.newInstance(100);

        for (ConnectivityManager.NetworkCallback callback
                : shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkCallbacks()) {
            // Available, lost and unavailable, in this order, must map to states 1, 0 and 2.
            callback.onAvailable(network);
            callback.onLost(network);
            callback.onUnavailable();
        }

        assertEquals("[onNetworkChange(1), onNetworkChange(0), onNetworkChange(2)]", cb.calls.toString());
    }

    @Test
    public void timerTicksReachTheAppWithTheirId() throws Exception {
        Timer timer = new Timer();
        // A delay with no period runs the task once, on the Timer's own thread.
        timer.schedule(new mTimerTask(9, cb), 0);
        // The tick lands on another thread, so the test polls every 10 ms for up to about five
        // seconds.
        for (int i = 0; i < 500 && cb.calls.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // Ends the Timer's thread so that it doesn't outlive the test.
        timer.cancel();

        assertEquals("[onTimer(9)]", cb.calls.toString());
    }

    @Test
    public void layoutChangesReachTheAppAndTheVisibleFrameIsMeasured() {
        // WebViewTest's activity gives MyAdjustPan a real view tree to listen on.
        WebViewTest.WebActivity activity = Robolectric.buildActivity(WebViewTest.WebActivity.class).setup().get();

        MyAdjustPan.assistActivity(activity, cb);
        // Robolectric shows no keyboard, so a global layout is dispatched by hand; the listener
        // that assistActivity added reports it as onKeyboard.
        activity.webView.getViewTreeObserver().dispatchOnGlobalLayout();

        assertEquals("onKeyboard()", cb.calls.get(0));
        // Under Robolectric the visible frame starts at the top of the window and has some
        // positive height.
        assertEquals(0, MyAdjustPan.getDisplayTop(activity));
        assertTrue(MyAdjustPan.getDisplayHeight(activity) > 0);
    }

    @Test
    public void backgroundPythonServiceStartsWithItsArgument() {
        // The executor is given no Context, so one is set on ContextHolder first.
        ContextHolder.setApplicationContext(app);

        KivyFirebaseMessagingBackgroundExecutor.startBackgroundPythonService();

        Intent started = shadowOf(app).getNextStartedService();
        // The class name and the empty extra match the intent that
        // ServicePythonnotificationhandler.start builds.
        assertEquals("order.order.ServicePythonnotificationhandler", started.getComponent().getClassName());
        assertEquals("", started.getStringExtra("pythonServiceArgument"));
    }

    @Test
    public void pushTokenHoldsTheNewestAndMessagesAreIgnored() {
        // setupService takes the service through its creation lifecycle before the calls below.
        KivyFirebaseMessagingService service = Robolectric.setupService(KivyFirebaseMessagingService.class);

        service.onNewToken("token-1");
        service.onNewToken("token-2");
        // A message with no content is passed to show that receiving a message leaves the token as
        // it was.
        service.onMessageReceived(new RemoteMessage());

        assertEquals("token-2", PlatformIntermediate.token);
    }
}
