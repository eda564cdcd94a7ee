/*
 * Finds USB devices that expose a printer-class interface and sends raw bytes to them. ScanUsb and
 * send2printer each walk the UsbManager device list, take the first printer-class interface on
 * each device, and fire a broadcast PendingIntent permission request when access is missing. The
 * request does not wait for the user's answer, so send2printer fails until permission is granted
 * and must then be called again. ScanUsb only reports devices, while send2printer opens the first
 * matching device, claims the interface, does one bulk transfer and closes the connection.
 */
package org.obdanix.plugins.messaging;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Iterator;

public class UsbPrinter{
   private static final String TAG = "PythonActivity";
	Context mContext;
    /**
     * Empty until the first permission request, then the package name followed by
     * ".action.USB_PERMISSION".
     */
    String ACTION_USB_DEVICE_PERMISSION = "";
    
	private static final int PRNSTS_OK = 0x0; 
    private static final int PRNSTS_OUT_OF_PAPER = 0xffffffff; 
    private static final int PRNSTS_OVER_HEAT = 0xfffffffe; 
    private static final int PRNSTS_UNDER_VOLTAGE = 0xfffffffd; 
    private static final int PRNSTS_BUSY = 0xfffffffc; 
    private static final int PRNSTS_ERR = 0xffffff00; 
    private static final int PRNSTS_ERR_DRIVER = 0xfffffeff;   
   
    public UsbPrinter(Context pContext){
		mContext = pContext;
			
    }
    
    
    public String ScanUsb(){
		
		String res = "";
        
		UsbManager manager = (UsbManager)mContext.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        
        while (deviceIterator.hasNext()) {
            UsbDevice device = deviceIterator.next();
            // get device interface (should have printer interface)
            int count = device.getInterfaceCount();
            // Stays -1 when the device has no printer-class interface; the loop stops at the first
            // match.
            int inf_idx=-1;
			for (int i = 0; i < count; i++) {
                UsbInterface iface = device.getInterface(i);
                if (iface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    inf_idx=i;break;
                }
            }
			
			if(inf_idx>=0){
                // The request does not block, so the device is still listed even before access is
                // granted.
                if(!manager.hasPermission(device)){
                    ACTION_USB_DEVICE_PERMISSION = mContext.getPackageName() + ".action.USB_PERMISSION";
                    PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, 
                                    new Intent(ACTION_USB_DEVICE_PERMISSION), 0);
					
                    manager.requestPermission(device, mPermissionIntent);
                }
        		String DeviceName = device.getDeviceName();
        		String name = device.getManufacturerName();
        		int DeviceId  = device.getDeviceId();
                int Vendor  = device.getVendorId();
                int Product = device.getProductId();
        		int DeviceClass = device.getDeviceClass();
                int DeviceSubclass = device.getDeviceSubclass();
				// Entry format is manufacturer|vendor|product, e.g. vendor 1155 and product 22304
				// give "X|1155|22304"; a null manufacturer name prints as "null".
				String tmp = name+"|"+String.valueOf(Vendor)+"|"+String.valueOf(Product);
				// Only the first entry goes in without a leading ';', so two printers give
				// "A|1|2;B|3|4".
				if(res=="") res = tmp; 
				else {res = res+";"+tmp;}
    	    }
         
		}
		// Empty string when no printer-class device is attached.
		return(res);
    }
  

    
    
    public String send2printer(int vendor,int product,byte[] buffer,int bufflen){
		// Default result, returned when no device matches; building it reads buffer[0], so an
		// empty buffer throws before any USB work.
		String res="send2printer-----------:"+
                                String.valueOf(vendor)+","+
                                String.valueOf(product)+","+
                                String.valueOf(buffer[0])+","+
                                String.valueOf(bufflen)
                                ;
                                
        
		UsbManager mUsbManager = (UsbManager)mContext.getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        
        if(deviceList == null){
		   return("error: No device.");
		}
		
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            int count, inf_idx;
            boolean rc;
            UsbEndpoint ep, send_ep;
            UsbDeviceConnection conn = null;
    
            UsbDevice device = deviceIterator.next();
            // get device interface (should have printer interface)
              count = device.getInterfaceCount();
              inf_idx=-1;
              UsbInterface iface = null;            
              for (int i = 0; i < count; i++) {
                  iface = device.getInterface(i);
                  if (iface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                      inf_idx=i;break;
                  }
              }
              if(inf_idx<0)continue;
              
              				// A printer without permission ends the whole call at once, even if a
              				// later device would match; the request is fired so a retry can
              				// succeed.
              				if(!mUsbManager.hasPermission(device)){
							
				ACTION_USB_DEVICE_PERMISSION = mContext.getPackageName() + ".action.USB_PERMISSION";

                PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, 
                new Intent(ACTION_USB_DEVICE_PERMISSION), 0);

           		 mUsbManager.requestPermission(device, mPermissionIntent);
					
           		return("error: Not permission.");
			}

              // A vendor or product of 0 matches any device
			  int Vendor  = device.getVendorId();
              int Product = device.getProductId();
         		         
              // Example: vendor 0 and product 0 pick the first permitted printer, while vendor
              // 1155 with product 0 accepts any product from that vendor.
              if((vendor==0 || vendor==Vendor)&&
                 (product==0 || product==Product)){
           				// Open device connection
				
           			    conn = mUsbManager.openDevice(device);
           				// A failed open returns at once rather than trying other matching devices.
           				if (conn == null)
						{
               				
							return ("error: Could not obtain device connection.");
           				}
                      // We'll loop through the endpoints, looking for input, output
                      send_ep = null;
                      ep = null;
  
                      boolean input_found = false;
                      boolean output_found = false;
                      // send_ep becomes the first endpoint whose direction is not IN; later OUT
                      // endpoints are ignored.
                      for (int kk = 0; kk < iface.getEndpointCount(); kk++) {
                         ep = iface.getEndpoint(kk);
                         if (ep.getDirection() == UsbConstants.USB_DIR_IN)
                              input_found = true;
                         else if(output_found==false){
                              send_ep = ep;
                              output_found = true;
                         }
                      }
                      
                      // Without an OUT endpoint the opened connection is closed before returning.
                      if (send_ep == null) {
                        conn.close();
						return ("error: Unable to find bulk endpoints.");
					  }
                      
                      // Mux the interface in to the kernel
                      rc = conn.claimInterface(iface, true);
                     
                      // Claiming with force true detaches any kernel driver; on failure the
                      // connection is closed so it is not leaked.
                      if (rc == false) {
                         conn.close();
						 return( "error: Could not claim interface.");
                      }

                      // Sends up to bufflen bytes with a 4000 ms timeout; bulkTransfer returns the
                      // count sent or a negative value, e.g. -1 yields "error: -1", and a short
                      // write of 10 out of 20 gives "error: 10".
                      int nsend = conn.bulkTransfer(send_ep, buffer, bufflen, 4000);
                      conn.releaseInterface(iface);
                      conn.close();
					  if(nsend==bufflen) return("ok");
					  else
					  res = "error: "+String.valueOf(nsend);
                      return(res);
                                      
           }
		   
           
        }
       // Reached only when no printer-class device matched vendor and product; returns the
       // diagnostic string built at the start.
       return(res);
   

    }
    

  
}
