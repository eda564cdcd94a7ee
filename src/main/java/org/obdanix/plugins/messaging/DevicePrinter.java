/*
 * Prints an image file on an attached printer through PrinterManager. PrintImage decodes the file,
 * opens the printer and checks its status. Only on status 0 does it set up, clear, draw and print
 * a page and then feed paper, and it closes the printer on both status paths.
 */
package org.obdanix.plugins.messaging;

import android.device.PrinterManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class DevicePrinter {
    private static final String TAG = "PythonActivity";

    //PrintStatus

    private static final int PRNSTS_OK              = 0;
    /**
     * Of these status codes, only PRNSTS_OK is compared, against getStatus.
     */
    private static final int PRNSTS_OUT_OF_PAPER    = -1;
    private static final int PRNSTS_OVER_HEAT       = -2;
    private static final int PRNSTS_UNDER_VOLTAGE   = -3;
    private static final int PRNSTS_BUSY            = -4;
    private static final int PRNSTS_ERR             = 0xFFFFFF00;

    private static final int PRNSTS_ERR_DRIVER      = 0xFFFFFEFF;


    //构造
    public DevicePrinter()
    {

    }
    /**
     * Returns 0 only when the image decodes and getStatus gave 0, otherwise 1. The setupPage,
     * drawBitmap, printPage and paperFeed results do not change the return value.
     */
    public int PrintImage(String img_path)
    {
        int ret,err=0;
        String reply="0";
        Log.v(TAG,"PrintImage-----------:"+img_path);
        // decodeFile yields null for a missing or undecodable file.
        Bitmap bmImg= BitmapFactory.decodeFile(img_path);
        // Returning here comes before any printer call, so an unreadable file never opens the
        // printer.
        if(bmImg==null) return 1;
        Log.v(TAG,"PrintImage-----------:"+String.valueOf(bmImg.getHeight())+","+String.valueOf(bmImg.getWidth()));
        PrinterManager printerManager = new PrinterManager();
        // The printer is opened before getStatus and closed at the end of both branches.
        printerManager.open();
        ret=printerManager.getStatus();
        Log.v(TAG,"printerManager.getStatus = "+String.valueOf(ret));
        reply+=","+String.valueOf(ret);
        // Any nonzero status, for example -4 (PRNSTS_BUSY), sets err to 1 and skips drawing and
        // printing.
        if(ret==PRNSTS_OK) {
            ret = printerManager.setupPage(384, -1);
            ret = printerManager.clearPage();
            ret = printerManager.drawBitmap(bmImg, 30, 0);
            ret = printerManager.printPage(0);
            Log.v(TAG, "printerManager.printPage = " + String.valueOf(ret));
            reply += "," + String.valueOf(ret);
            // Paper is fed only after printPage, and its result is overwritten nowhere that
            // matters to the return value.
            ret = printerManager.paperFeed(120);
        }
        else
        {
            err=1;
        }
        reply+=","+String.valueOf(err);
        printerManager.close();
        return err;
    }

}
