/*
 * An object exposed to page JavaScript. Each @JavascriptInterface method passes its arguments
 * unchanged to the matching CallbackWrapperPrint method and returns that string to the page.
 * WebView runs these methods on a background thread, not the UI thread.
 */
package org.obdanix.plugins.messaging;

import android.webkit.JavascriptInterface;

public class JS_callback_print {

    /**
     * Not null-checked, so a null callback throws on the first JavaScript call.
     */
    private CallbackWrapperPrint callback_wrapper=null;

    public JS_callback_print(final CallbackWrapperPrint cb) {
        callback_wrapper = cb;

    }


    @JavascriptInterface
    public String printContent(final String html,final String IP,final int printer_type){
        return callback_wrapper.do_print(html,IP,printer_type);
    }

    @JavascriptInterface
    public String printContent2(final String html,final String IP,final int printer_type, final int page_w){
        return callback_wrapper.do_print2(html,IP,printer_type,page_w);
    }

    @JavascriptInterface
    public String printContent_stamp(final String html,final String IP,final int printer_type, final int page_w,final int t){
        return callback_wrapper.do_print_stamp(html,IP,printer_type,page_w,t);
    }

    @JavascriptInterface
    public String do_something(final int t, final String s1,final String s2) {
        return callback_wrapper.do_something(t,s1,s2);
    }

}
