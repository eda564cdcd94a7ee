/*
 * Checks the WebView-side classes inside a real activity: MyWebViewClient's navigation and error
 * handling, CustomWebChromeClient's progress and file chooser, the JS_callback_print bridge and
 * ValueCallbackString. Each test installs a class on the WebView and, where it can, reads it back
 * through the Robolectric shadow, so the class is tested as the view holds it. It then calls the
 * hooks by hand, since Robolectric loads no pages. Every result is read from the RecordingCallback
 * or from what the page side receives.
 */
package org.obdanix.plugins.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /** The app's activity, with its WebView as content. */
    public static class WebActivity extends Activity {
        /**
         * Set in onCreate, so it is null until the activity is set up; package-visible so that
         * AppTest and Example can reach it.
         */
        WebView webView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The view is built in code, not from a layout, so the activity needs no resources.
            webView = new WebView(this);
            setContentView(webView);
        }
    }

    private final RecordingCallback cb = new RecordingCallback();
    private WebActivity activity;
    private WebView webView;

    @Before
    public void setUp() {
        // setup runs create, start and resume, so webView exists before each test.
        activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        webView = activity.webView;
    }

    /**
     * Only the URL varies; the rest describes a main-frame GET with a user gesture.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void navigationIsCancelledWithoutNetworkAndHttpErrorsAreLogged() {
        webView.setWebViewClient(new MyWebViewClient(cb));
        // The client is read back from the shadow so that it is tested as the WebView holds it.
        MyWebViewClient client = (MyWebViewClient) shadowOf(webView).getWebViewClient();

        // Both overloads ask checkNetwork: with 1 they return false and the load goes on, and with
        // 0 they return true and the load is cancelled.
        cb.network = 1;
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://shop.example/menu"));
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://shop.example/menu")));
        cb.network = 0;
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://shop.example/menu"));
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://shop.example/menu")));

        // A 404 goes to a verbose log under the PythonActivity tag, ending in the status code.
        client.onReceivedHttpError(webView, request("https://shop.example/x"),
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", null, null));
        assertTrue(ShadowLog.getLogsForTag("PythonActivity").stream()
                .anyMatch(log -> log.type == Log.VERBOSE && log.msg.endsWith("onReceivedHttpError:404")));
    }

    @Test
    public void pageProgressReachesTheAppWithTheViewsType() {
        CustomWebChromeClient chrome = new CustomWebChromeClient(cb, 2);
        webView.setWebChromeClient(chrome);

        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);

        // Progress 60 reaches the app paired with the type 2 that the client was built with.
        assertEquals("onLoadPageProgress(60,2)", cb.calls.get(0));
    }

    @Test
    public void pickedFileOrCancelReachesThePage() {
        CustomWebChromeClient chrome = new CustomWebChromeClient(cb, 1);
        // An array cell lets the lambda pass out what the page receives.
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> page = value -> received[0] = value;

        // Returning true takes the chooser on; the client starts a picker for a result with
        // request code 7777.
        assertTrue(chrome.onShowFileChooser(webView, page, null));
        assertEquals(7777, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        Uri picked = Uri.parse("content://media/external/images/media/12");
        // The result is fed by hand to FileValueCallback's singleton, which holds the page's
        // callback from onShowFileChooser.
        FileValueCallback.onReceiveValueCallBack(FileValueCallback.getInstance().getFilePathCallback(),
                7777, Activity.RESULT_OK, new Intent().setData(picked));
        // RESULT_OK with data gives a one-element array of the picked Uri.
        assertArrayEquals(new Uri[] {picked}, received[0]);

        // A fresh chooser is opened and then cancelled without data, which the page receives as
        // null.
        chrome.onShowFileChooser(webView, page, null);
        FileValueCallback.onReceiveValueCallBack(FileValueCallback.getInstance().getFilePathCallback(),
                7777, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);
    }

    @Test
    public void pageCallsReturnTheWrappersAnswer() {
        webView.addJavascriptInterface(new JS_callback_print(cb), "Printer");
        // Reading the interface back from the shadow shows that it was registered as Printer.
        JS_callback_print js = (JS_callback_print) shadowOf(webView).getJavascriptInterface("Printer");

        // Each page call passes its arguments to the matching callback method and returns that
        // answer unchanged.
        assertEquals("done do_print(<p>1</p>,192.168.1.9,1)", js.printContent("<p>1</p>", "192.168.1.9", 1));
        assertEquals("done do_print2(<p>2</p>,usb,2,576)", js.printContent2("<p>2</p>", "usb", 2, 576));
        assertEquals("done do_print_stamp(<p>3</p>,usb,3,384,4)", js.printContent_stamp("<p>3</p>", "usb", 3, 384, 4));
        assertEquals("done do_something(5,a,b)", js.do_something(5, "a", "b"));
    }

    @Test
    public void scriptResultReachesTheAppWithItsId() {
        // 42 tags the result on its way to onCallbackValueString.
        webView.evaluateJavascript("document.title", new ValueCallbackString(cb, 42));

        // evaluateJavascript returns JSON, so a string comes back quoted, and the app gets it
        // quoted as it is.
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Orders\"");

        assertEquals("onCallbackValueString(42,\"Orders\")", cb.calls.get(0));
    }
}
