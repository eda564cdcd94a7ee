/*
 * Wraps the ESQRDevice singleton for a USB HID device. The constructor initialises the singleton
 * with the context. connect scans the attached USB devices, registers a listener that tracks
 * connection state, and hands each HID device to ESQRDevice. isAvailable then asks ESQRDevice
 * about the stored device. isAvailable checks a real device only after connect has found a HID
 * interface.
 */
package org.obdanix.plugins.messaging;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.excelsecu.qrspk.ESQRDevice;
import com.excelsecu.qrspk.StateChangeListener;

import java.util.HashMap;

public class ESQRWraper {

    private static final String TAG = "python";

    //PrintStatus

    private static final int PRNSTS_OK              = 0;
    /**
     * None of these status constants is compared anywhere in this class.
     */
    private static final int PRNSTS_OUT_OF_PAPER    = -1;
    private static final int PRNSTS_OVER_HEAT       = -2;
    private static final int PRNSTS_UNDER_VOLTAGE   = -3;
    private static final int PRNSTS_BUSY            = -4;
    private static final int PRNSTS_ERR             = 0xFFFFFF00;

    private static final int PRNSTS_ERR_DRIVER      = 0xFFFFFEFF;
    Context mContext;

    /**
     * Set to 1 by onConnected and 0 by onDisconnected of the listener registered in connect. It
     * starts at 0.
     */
    int	 _isConnected ;
    UsbDevice _usbDevice;

    String ACTION_USB_DEVICE_PERMISSION = "";

    //构造
    public ESQRWraper(Context pCtx)
    {
        mContext = pCtx;

        // _usbDevice stays null until connect finds a HID interface, and isAvailable passes
        // that null straight to the device.
        ESQRDevice.getInstance().init(mContext);
        _isConnected = 0;
        _usbDevice = null;
    }

    /**
     * Maps ESQRDevice.isAvailable to 1 for true and 0 for false.
     */
    public int isAvailable()
    {
        if(ESQRDevice.getInstance().isAvailable(_usbDevice)  == true)
        {
            return 1;
        }
        return 0;
    }

    /**
     * Returns 0 only when getDeviceList gives null. An empty list or a list with no HID interface
     * still returns 1, so 1 does not mean a device was found.
     */
    public int connect()
    {
        UsbManager mUsbManager = (UsbManager)mContext.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        if(deviceList == null)
        {
            return 0;
        }

        for (UsbDevice usb : deviceList.values())
        {
            int count = usb.getInterfaceCount();
            for (int i = 0; i < count; ++i)
            {
                // Every interface of every device is checked, and each class value is logged.
                int cls = usb.getInterface(i).getInterfaceClass();
                Log.d("python", "usb.device class = " + String.valueOf(cls));
                // Every matching HID interface re-registers the listener and replaces the device, so
                // the last match across all devices wins.
                if (cls == UsbConstants.USB_CLASS_HID)
                {
                    //建立连接
                    ESQRDevice.getInstance().setStateChangeListener(new StateChangeListener() {
                        @Override
                        public void onConnected() {
                            _isConnected = 1;
                        }

                        @Override
                        public void onDisconnected() {

                            _isConnected = 0;
                        }
                    });
                    // The listener is set before the device is handed over. _usbDevice is updated
                    // afterwards, so isAvailable sees the same device that ESQRDevice was given.
                    ESQRDevice.getInstance().updateUsbDevice(usb);

                    _usbDevice = usb;
                }
            }

        }


        return 1;
    }

}
