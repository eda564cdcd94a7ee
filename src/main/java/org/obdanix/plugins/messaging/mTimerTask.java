package org.obdanix.plugins.messaging;

import java.util.TimerTask;

public class mTimerTask extends TimerTask{
	private int m_id;
	private CallbackWrapperPrint callback_wrapper;
	public mTimerTask(int uuid, CallbackWrapperPrint cb){
		callback_wrapper = cb;
		m_id = uuid;
	}
	
	/**
	 * Runs on the Timer's thread and passes only the id to the wrapper.
	 */
	@Override
	public void run(){
		callback_wrapper.onTimer(m_id);
	}	
};
