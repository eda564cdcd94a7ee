/*
 * Every method goes through record, which gives each call one fixed text form; tests compare the
 * calls list, or single entries, with those strings.
 */
package org.obdanix.plugins.messaging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the Python app's CallbackWrapperPrint: prints and records each call that it gets.
 */
public class RecordingCallback implements CallbackWrapperPrint {

    /**
     * The Timer thread adds calls while the test thread reads them, and a CopyOnWriteArrayList
     * allows this without locking.
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * checkNetwork answers this value; WebViewTest sets 0 to have navigation cancelled and 1 to
     * let it go on.
     */
    public int network = 1;

    private String record(String call) {
        // The printed line is what Example shows of each call.
        System.out.println("callback: " + call);
        calls.add(call);
        // The print methods and do_something return this, so tests can see the answer reach the
        // page as done followed by the call.
        return "done " + call;
    }

    @Override
    public String do_print(String html, String IP, int printer_type) {
        return record("do_print(" + html + "," + IP + "," + printer_type + ")");
    }

    @Override
    public String do_print2(String html, String IP, int printer_type, int page_w) {
        return record("do_print2(" + html + "," + IP + "," + printer_type + "," + page_w + ")");
    }

    @Override
    public String do_print_stamp(String html, String IP, int printer_type, int page_w, int t) {
        return record("do_print_stamp(" + html + "," + IP + "," + printer_type + "," + page_w + "," + t + ")");
    }

    @Override
    public void onLoadPageProgress(int progress, int t) {
        record("onLoadPageProgress(" + progress + "," + t + ")");
    }

    @Override
    public int checkNetwork() {
        record("checkNetwork()");
        return network;
    }

    @Override
    public void onNetworkChange(int state) {
        record("onNetworkChange(" + state + ")");
    }

    @Override
    public void onKeyboard() {
        record("onKeyboard()");
    }

    @Override
    public void onTimer(int id) {
        record("onTimer(" + id + ")");
    }

    @Override
    public void onCallbackValueString(int id, String value) {
        record("onCallbackValueString(" + id + "," + value + ")");
    }

    @Override
    public String do_something(int t, String s1, String s2) {
        return record("do_something(" + t + "," + s1 + "," + s2 + ")");
    }
}
