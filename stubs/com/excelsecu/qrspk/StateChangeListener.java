/*
 * Stand-in for the QR reader's SDK (a USB HID device that can't be had here): the listener that
 * ESQRDevice tells of connects and disconnects.
 */
package com.excelsecu.qrspk;

public interface StateChangeListener {
    void onConnected();

    void onDisconnected();
}
