/*
 * Timer task that, whenever a Timer runs it, calls CallbackWrapperPrint.onTimer with the id fixed
 * at construction.
 */
package org.obdanix.plugins.messaging;

import java.util.TimerTask;

public class mTimerTask extends TimerTask{
	private int m_id;
	private CallbackWrapperPrint callback_wrapper;
	public mTimerTask(int id, CallbackWrapperPrint cb){
		callback_wrapper = cb;
		m_id = id;
	}
	
	@Override
	public void run(){
		callback_wrapper.onTimer(m_id);
	}	
};
