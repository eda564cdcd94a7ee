/*
 * Stand-in for the QR reader's SDK (a USB HID device that can't be had here). It keeps the device
 * that it is given, tells the listener that it is connected, and finds it available while Android's
 * UsbManager still lists it.
 */
package com.excelsecu.qrspk;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class ESQRDevice {

    private static ESQRDevice instance;

    private Context context;
    private StateChangeListener listener;
    private UsbDevice device;

    public static synchronized ESQRDevice getInstance() {
        if (instance == null) {
            instance = new ESQRDevice();
        }
        return instance;
    }

    public void init(Context ctx) {
        context = ctx;
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        listener = stateChangeListener;
    }

    public void updateUsbDevice(UsbDevice usbDevice) {
        device = usbDevice;
        if (listener != null) {
            listener.onConnected();
        }
    }

    public boolean isAvailable(UsbDevice usbDevice) {
        if (usbDevice == null || !usbDevice.equals(device)) {
            return false;
        }
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        return manager.getDeviceList().containsValue(usbDevice);
    }
}
