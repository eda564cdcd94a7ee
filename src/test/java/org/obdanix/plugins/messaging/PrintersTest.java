/*
 * Checks both printer paths. DevicePrinter's calls reach PrinterManager, whose printPage and
 * paperFeed print lines to System.out. SendDataPrinter sends bytes over TCP to a listener opened
 * here on loopback. PrinterManager's status is static and outlives each test, so the @After sets
 * it back to ready.
 */
package org.obdanix.plugins.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.device.PrinterManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PrintersTest {

    @After
    public void printerReady() {
        PrinterManager.setStatus(0);
    }

    /** What PrintImage makes the printer write, and what it returns. */
    private String printImage(int[] result) throws Exception {
        // A real 200x80 PNG is written to a temp file, so PrintImage decodes a bitmap of known
        // size.
        File png = File.createTempFile("receipt", ".png");
        png.deleteOnExit();
        ImageIO.write(new BufferedImage(200, 80, BufferedImage.TYPE_INT_RGB), "png", png);
        // System.out is swapped for a buffer only around the call and put back in finally, so the
        // printer's lines are captured and a failure can't leave output redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            result[0] = new DevicePrinter().PrintImage(png.getPath());
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void printImageDrawsTheBitmapOnA384WidePage() throws Exception {
        // The array carries PrintImage's result out beside the captured text.
        int[] result = new int[1];
        String printed = printImage(result);

        assertEquals(0, result[0]);
        // PrinterManager prints what PrintImage passed: a 384 wide page with height -1, and the
        // 200x80 bitmap at x 30, y 0.
        assertTrue(printed, printed.contains("printed page 384x-1, bitmap 200x80 at 30,0"));
        // After the page, PrintImage feeds the paper by 120.
        assertTrue(printed, printed.contains("paper fed 120"));
    }

    @Test
    public void printImageGivesOneWhenTheImageIsMissingOrThePrinterIsNotReady() throws Exception {
        // With invalid image data disallowed, a missing file decodes to no bitmap, as on a device,
        // and PrintImage gives 1.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertEquals(1, new DevicePrinter().PrintImage(new File("no-such-receipt.png").getPath()));

        // A not-ready status also gives 1, and nothing is printed.
        PrinterManager.setStatus(-1);
        int[] result = new int[1];
        String printed = printImage(result);

        assertEquals(1, result[0]);
        assertFalse(printed, printed.contains("printed"));
    }

    @Test
    public void sendDataReachesTheNetworkPrinter() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        byte[] bytes = {0x1b, 0x40, 'o', 'r', 'd', 'e', 'r', '\n', 0x1d, 0x56, 0x00};
        // Port 0 takes a free port, and a backlog of one holds the single connection until accept.
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A ten-second timeout makes accept fail instead of hang if nothing connects.
            listener.setSoTimeout(10000);

            // send2printer returns before accept here, and in the next test it returns with 64 MiB
            // unsent, so the writing goes on in a thread of its own.
            assertEquals(0, new SendDataPrinter(activity).send2printer("127.0.0.1", listener.getLocalPort(), bytes, bytes.length));

            try (Socket printer = listener.accept(); InputStream in = printer.getInputStream()) {
                // readAllBytes reads to the end of the stream, so the sender also closed the
                // socket after the last byte.
                assertArrayEquals(bytes, in.readAllBytes());
            }
        }
    }

    @Test
    public void sendDataEndsWhenThePrinterDropsTheConnection() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 64 << 20 is 64 MiB, more than the socket buffers take, so the sender is still writing
        // when the connection drops.
        byte[] bytes = new byte[64 << 20];
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            listener.setSoTimeout(10000);
            new SendDataPrinter(activity).send2printer("127.0.0.1", listener.getLocalPort(), bytes, bytes.length);
            try (Socket printer = listener.accept()) {
                // Linger 0 makes close reset the connection, so the sender's next write fails.
                printer.setSoLinger(true, 0);
            }
        }
        boolean ended = false;
        // Polls the python log tag every 100 ms, for up to ten seconds, for the line that the send
        // thread logs as it ends.
        for (int i = 0; i < 100 && !ended; i++) {
            Thread.sleep(100);
            ended = ShadowLog.getLogsForTag("python").stream().anyMatch(log -> log.msg.equals("SendDataPrinter.run end"));
        }
        assertTrue("the send thread still runs", ended);
    }
}
