/*
 * Callbacks that the host implements. In the classes shown, page JavaScript reaches the print and
 * do_something methods, and WebView progress, network changes and layout passes reach the others.
 */
package org.obdanix.plugins.messaging;

public interface CallbackWrapperPrint {
    String do_print(final String html , String IP , final int printer_type);
    String do_print2(final String html , String IP , final int printer_type,final int page_w);
    String do_print_stamp(final String html , String IP , final int printer_type,final int page_w,final int t);
    void onLoadPageProgress(final int progress,int t);

    int checkNetwork();

    /**
     * MyNetworkCallback sends 1 when a network is available, 0 when it is lost and 2 when none is
     * available.
     */
    void onNetworkChange(int state);

    void onKeyboard();

    void onTimer(int id);

    void onCallbackValueString(int id,String value);

    public String do_something(final int t,final String s1,final String s2);

}
