/*
 * Refreshes the stored profile from the server when a phone number is bound. It sends a 561120
 * request carrying the number through HttpRequest and parses the reply into a Bundle. It saves the
 * Bundle with ConfigStore.saveUserInfo only when the error-code lookup gives "0".
 */
package cn.drabevo.account;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

public final class UserInfoLoader {
	private String logTag = "LoadUserInfo";

	public final void loadUserInfo(Activity context) {
		
		SharedPreferences userInfo = ConfigStore.getPrefs(context);
		String tel = userInfo.getString(ConfigStore.getConfig("TelNumber"), "");
		
		// The empty default means no number is stored, and then no request is made.
		if (!"".equals(tel)) {
			Bundle bundle = null;						//返回信息数据包
			String xml = null;
			String response = null;
			HttpRequest loadUserInfoCon = null;
			String[][] content = {{"PhoneNumber", tel}};
			String code = "561120";
			
			try {
				xml = PaymentMessage.buildXml(code, content);
				Log.i(logTag, "561120SEND" + xml);
				loadUserInfoCon = new HttpRequest(context, xml);
				response = loadUserInfoCon.getResponse();			//取得服务器返回数据
				Log.i(logTag, "561120GET" + !"".equals(response));
				bundle = PaymentMessage.parseResponse(loadUserInfoCon.getResponse());
				
				String code1 = ErrorMessages.lookupErrorMessage(bundle.getString("Errorcode"));
				if ("0".equals(code1))
					ConfigStore.saveUserInfo(context, bundle);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
