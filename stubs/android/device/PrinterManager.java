/*
 * Stand-in for the built-in printer of the POS terminal (a device that can't be had here). It keeps
 * what it is given and, on printPage, writes one line saying what reached the printer.
 */
package android.device;

import android.graphics.Bitmap;

public class PrinterManager {

    private static int status = 0;

    private int pageWidth;
    private int pageHeight;
    private Bitmap bitmap;
    private int x;
    private int y;

    /**
     * The status that getStatus answers from now on: 0 when ready, -1 out of paper, and so on.
     */
    public static void setStatus(int printerStatus) {
        status = printerStatus;
    }

    public void open() {
    }

    public int getStatus() {
        return status;
    }

    public int setupPage(int width, int height) {
        pageWidth = width;
        pageHeight = height;
        return 0;
    }

    public int clearPage() {
        bitmap = null;
        return 0;
    }

    public int drawBitmap(Bitmap bmp, int xDest, int yDest) {
        bitmap = bmp;
        x = xDest;
        y = yDest;
        return 0;
    }

    public int printPage(int rotate) {
        String drawn = bitmap == null ? "nothing"
                : "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + " at " + x + "," + y;
        System.out.println("PrinterManager: printed page " + pageWidth + "x" + pageHeight + ", " + drawn);
        return 0;
    }

    public int paperFeed(int length) {
        System.out.println("PrinterManager: paper fed " + length);
        return 0;
    }

    public void close() {
    }
}
