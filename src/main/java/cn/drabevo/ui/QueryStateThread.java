/*
 * Queries the account status off the calling thread. It sends request code "561120" with the
 * stored phone number, merges the parsed reply into the shared bundle, and posts a result code to
 * ManagerLayout's stateHandler. When the error lookup gives "0", it saves the user info and posts
 * 0 if realState is "1" or empty, and 1 otherwise. Any other lookup value posts 2, and any
 * exception posts 5.
 */
package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;

final class QueryStateThread extends Thread{
	private final Activity activity;
    private final Bundle bundle;
    private ManagerButtonClickListener listener;
	 QueryStateThread(ManagerButtonClickListener mbcl, Activity a, Bundle b) {
		 listener=mbcl;
	        activity = a;
	        bundle = b;
	}
	public final void run() {
            try {
                String xml= PaymentMessage.buildXml("561120", new String[][]
                        {{"PhoneNumber", listener.manager.telNumber}});
                 Log.i(listener.manager.logTag,"561120SEND:"+xml);
                HttpRequest rq = new HttpRequest(activity,xml);
               
                // Only whether the reply is non-empty is logged, not its content.
                Log.i(listener.manager.logTag,"561120GET:"+!"".equals(rq.getResponse()));
				Bundle result = PaymentMessage.parseReply(rq.getResponse());
				bundle.putAll(result);
				String errorcode= ErrorMessages.lookupErrorMessage(bundle.getString("Errorcode"));
                if("0".equals(errorcode)){
                	 String realState = bundle.getString("realState");
                	 ConfigStore.saveUserInfo(activity,bundle);
                	 // A missing realState is null and matches neither test, so it posts 1.
                	 if("1".equals(realState)|| "".equals(realState)){
                		 listener. manager.stateHandler.sendEmptyMessage(0); 
                	 }else {
                		 listener. manager.stateHandler.sendEmptyMessage(1);
					}
                }else{
                	listener. manager.stateHandler.sendEmptyMessage(2);
                }			
		
			} catch (Exception e) {
				e.printStackTrace();
				listener.manager.stateHandler.sendEmptyMessage(5);
			}	
	}
}
