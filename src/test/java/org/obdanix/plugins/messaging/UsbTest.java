/*
 * Checks UsbPrinter and ESQRWraper against Robolectric's shadow UsbManager, which each test fills
 * with devices built by device(). A printer-class interface makes a device a printer and a HID
 * interface makes it a QR reader. The flag given to addOrUpdateUsbDevice grants or withholds
 * permission. One test swaps in CountingConnection as the connection shadow, to count how the
 * device is let go.
 */
package org.obdanix.plugins.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.shadows.ShadowUsbManager;

@RunWith(RobolectricTestRunner.class)
public class UsbTest {

    private Application app;
    private ShadowUsbManager usb;

    @Before
    public void setUp() {
        // Robolectric gives each test a new application, so the device list starts empty.
        app = RuntimeEnvironment.getApplication();
        usb = shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE));
    }

    /** A device with one interface of the given class, holding an IN and an OUT bulk endpoint. */
    static UsbDevice device(String name, String maker, int vendor, int product, int interfaceClass) {
        // This is interface 0, of the given class; the scan test shows that the class decides
        // whether a device is listed as a printer.
        UsbInterface iface = new UsbInterface(0, 0, "if", interfaceClass, 0, 0);
        // Bit 7 of the address marks the direction, so 0x81 is IN and 0x02 is OUT, the endpoint a
        // sender can write to.
        iface.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, "config", 0, 0);
        config.setInterfaces(new UsbInterface[] {iface});
        // The name, the vendor and product ids and the maker are what ScanUsb reports; the serial
        // reader answers any package.
        return new UsbDevice.Builder(name, vendor, product, 0, 0, 0, maker, "product", "1.0",
                new UsbConfiguration[] {config}, "serial", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "serial";
                    }
                });
    }

    @Test
    public void scanListsPrintersAndAsksPermissionForThoseThatLackIt() {
        // Acme is a printer without permission, and Keys is a HID device with permission.
        usb.addOrUpdateUsbDevice(device("/dev/bus/usb/001/002", "Acme", 1208, 514, UsbConstants.USB_CLASS_PRINTER), false);
        usb.addOrUpdateUsbDevice(device("/dev/bus/usb/001/003", "Keys", 1, 2, UsbConstants.USB_CLASS_HID), true);

        // Only the printer is listed, as maker|vendor|product.
        assertEquals("Acme|1208|514", new UsbPrinter(app).ScanUsb());
        // FLAG_NO_CREATE gives null unless this broadcast PendingIntent already exists, so a
        // non-null result proves that ScanUsb asked permission for the printer that lacked it.
        assertNotNull(PendingIntent.getBroadcast(app, 0,
                new Intent(app.getPackageName() + ".action.USB_PERMISSION"), PendingIntent.FLAG_NO_CREATE));
    }

    /** Counts the interfaces released and the connections closed. */
    @Implements(UsbDeviceConnection.class)
    public static class CountingConnection extends ShadowUsbDeviceConnection {
        /**
         * These are static because Robolectric gives each connection its own shadow; the test
         * zeroes them before use.
         */
        static int released;
        static int closed;

        @Implementation
        @Override
        protected boolean releaseInterface(UsbInterface iface) {
            released++;
            return super.releaseInterface(iface);
        }

        @Implementation
        protected void close() {
            // This only counts; the shadow's own close is not called.
            closed++;
        }
    }

    @Test
    @Config(shadows = CountingConnection.class)
    public void sendReachesThePrintersOutEndpointAndLetsTheDeviceGo() {
        UsbDevice printer = device("/dev/bus/usb/001/002", "Acme", 1208, 514, UsbConstants.USB_CLASS_PRINTER);
        usb.addOrUpdateUsbDevice(printer, true);
        byte[] bytes = {0x1b, 0x40, 'h', 'i', '\n'};
        CountingConnection.released = CountingConnection.closed = 0;

        // Vendor 1208 with product 0 still reaches the printer whose product is 514.
        assertEquals("ok", new UsbPrinter(app).send2printer(1208, 0, bytes, bytes.length));
        // One release and one close show that the interface and the connection are let go after
        // the write.
        assertEquals(1, CountingConnection.released);
        assertEquals(1, CountingConnection.closed);
    }

    @Test
    public void sendWithoutPermissionOrMatchingDeviceGivesNoOk() {
        UsbPrinter printer = new UsbPrinter(app);
        byte[] bytes = {0x1b, 0x40};
        usb.addOrUpdateUsbDevice(device("/dev/bus/usb/001/002", "Acme", 1208, 514, UsbConstants.USB_CLASS_PRINTER), true);

        // No device has vendor 99, and the answer echoes the vendor, the product, the first byte
        // (0x1b is 27) and the length.
        assertEquals("send2printer-----------:99,0,27,2", printer.send2printer(99, 0, bytes, 2));

        // Updating the same device with false takes its permission away.
        usb.addOrUpdateUsbDevice(device("/dev/bus/usb/001/002", "Acme", 1208, 514, UsbConstants.USB_CLASS_PRINTER), false);
        assertEquals("error: Not permission.", printer.send2printer(1208, 514, bytes, 2));
    }

    @Test
    public void qrReaderConnectsToTheHidDevice() {
        ESQRWraper reader = new ESQRWraper(app);
        // This is 0 before any HID device is attached.
        assertEquals(0, reader.isAvailable());

        UsbDevice scanner = device("/dev/bus/usb/001/004", "Scan", 5, 6, UsbConstants.USB_CLASS_HID);
        usb.addOrUpdateUsbDevice(scanner, true);
        // connect hands the HID scanner to ESQRDevice, which tells the listener that it is
        // connected.
        assertEquals(1, reader.connect());
        assertEquals(1, reader.isAvailable());

        usb.removeUsbDevice(scanner);
        // ESQRDevice's isAvailable checks UsbManager's device list, so removing the scanner gives
        // 0.
        assertEquals(0, reader.isAvailable());
    }
}
