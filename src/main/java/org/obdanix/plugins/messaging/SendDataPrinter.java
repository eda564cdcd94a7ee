/*
 * Sends a byte buffer to a TCP host and port from a background thread. send2printer copies its
 * arguments into fields, then starts a new Thread on the single socketThread Runnable, which reads
 * those fields, connects, writes once and closes. The caller gets 0 at once and never learns
 * whether delivery succeeded; failures only print stack traces.
 */
package org.obdanix.plugins.messaging;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class SendDataPrinter {
	private Activity m_Activity;
	private String SERVER_ADDRESS;
	private int SERVER_PORT ;
	private byte[] m_buffer;
	private int m_bufflen ;
	public SendDataPrinter(Activity mActivity){
		Log.d("python","SendDataPrinter");
		m_Activity=mActivity;
	}
	
	public int send2printer(String ip, int port, byte[] buffer,int bufflen){
		SERVER_ADDRESS = ip; SERVER_PORT=port;
		m_buffer=buffer;m_bufflen=bufflen;
	
		new Thread(socketThread).start(); 
		return(0);
	}		
	


	private Runnable socketThread = new Runnable(){
	
		public void run(){
			Log.d("python","SendDataPrinter.run start");
		
		
		java.net.Socket clientSocket = null;
		try {
			// getByName accepts a host name or a literal IP address; if resolving or connecting
			// fails, clientSocket stays null and nothing is sent.
			clientSocket = new java.net.Socket(InetAddress.getByName(SERVER_ADDRESS), SERVER_PORT);
		}catch (UnknownHostException e) {
         		e.printStackTrace();
        } catch (IOException e) {
         		e.printStackTrace();
        }

		if(clientSocket!=null){
		OutputStream clientSocketOut = null;
			try {
         		// If this throws, clientSocketOut stays null, so the loop below never runs and the
         		// socket is left as is.
         		clientSocketOut = clientSocket.getOutputStream();
        	} catch (IOException e) {
         		e.printStackTrace();
        	} 
		
	
   		
			// The loop exits after one write, whether it succeeds or fails; the socket is closed.
			while(clientSocketOut!=null && clientSocket.isConnected()){
						
				Log.d("python","SendDataPrinter.run socket connected");
				try {
                		// Writes the whole m_buffer array; m_bufflen is not consulted here.
                		clientSocketOut.write(m_buffer);
						clientSocketOut.flush();
						clientSocket.close();
						Log.d("python","SendDataPrinter.run send");
						break;
                
            	} catch (IOException e) {
            		e.printStackTrace();
            		try { clientSocket.close(); } catch (IOException e2) { e2.printStackTrace(); }
            		break;
       				}

			} // while

		}// if clientSocket != null
		Log.d("python","SendDataPrinter.run end");
		
	}
		
	
	}; //Runnable socketThread
	
}
