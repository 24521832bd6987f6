package cn.drabevo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.ErrorMessages;
import cn.drabevo.account.HttpRequest;
import cn.drabevo.account.PaymentMessage;
import cn.drabevo.cert.CertificateManager;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.X509Name;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

/**
 * Builds a key pair and signing request, sends it with the card data, then reports back through
 * the page handler.
 */
final class LoginThread extends Thread{
		private final Activity activity;
		private final Bundle bundle;
		private LoginClickListener parent;
		
		LoginThread(LoginClickListener parent,Activity Paramactivity,Bundle bundle) {
			this.parent = parent;
			this.activity   = Paramactivity;
		    this.bundle     = bundle;
		}
		
		public final void run() {
			// Stays true unless any step of key or request creation throws; then only message 0 is
			// sent.
			boolean  isGenerate = true;
			// The session is stored on the page so the handler can encode the same key pair after
			// a successful reply.
			parent.getBackCfcaLayout2.session = new CertificateManager(); 
	    	String  base64Encoded = null;

			try {
				parent.getBackCfcaLayout2.session.initKeyPair();
				X509Name certSubject  = new X509Name("O=examplecorp");
				SubjectPublicKeyInfo csr = parent.getBackCfcaLayout2.session.createKeyInfo();
				RSAPrivateCrtKeyParameters certPrivate =  	parent.getBackCfcaLayout2.session.getCertInfo();
				base64Encoded = CertificateManager.createRequestPem(certSubject, csr, certPrivate);
				// Drops the first line of the PEM text, the header line.
				base64Encoded = base64Encoded.substring(base64Encoded.indexOf("\n")+1);
				// Cuts at the first dash, removing the footer line so only the encoded body is
				// sent as publicKey.
				base64Encoded = base64Encoded.substring(0,base64Encoded.indexOf("-"));
				
			} catch (Exception e) {
				e.printStackTrace();
				isGenerate  = false;
			}
			
			if(isGenerate){
				try{ 
					String sendInfo = PaymentMessage.buildXml("561121",new String[][] { 
						{ "PhoneNumber",  	ConfigStore.getPrefs(activity).getString(ConfigStore.getConfig("TelNumber"),"")}, 
						{ "Cardno", 		parent.getBackCfcaLayout2.firstCardNo  }, 
						{ "Cardpin",  		bundle.getString("Cardpin") },
						{ "publicKey", 		base64Encoded } });
					
					/**
					 * log (the request carries the card PIN, so only the code is logged)
					 */
					Log.i(parent.getBackCfcaLayout2.logTag, "561121"+"Send");
					//send data
					String html  = (new HttpRequest(activity, sendInfo)).getResponse();
					/**
					 * log
					 */
					Log.i(parent.getBackCfcaLayout2.logTag, "561121"+"Get:"+html);
					//update global var by response
					parent.getBackCfcaLayout2.arguments  = PaymentMessage.parseReply(html);
	
					//map the error code
					String ercode = ErrorMessages.lookupErrorMessage(parent.getBackCfcaLayout2.arguments.getString("Errorcode"));
					
					//advance page to process responseMsg 
					if ("0".equals(ercode)) {
						// Message 1 stores the key and certificate; message 2 shows the mapped
						// error.
						parent.getBackCfcaLayout2.handler.sendEmptyMessage(1);
					}else{
						parent.getBackCfcaLayout2.handler.sendEmptyMessage(2);
					}
				}catch (Exception e){
					// A failure here is reported as message 0, which closes the progress dialog.
					e.printStackTrace();
					parent.getBackCfcaLayout2.handler.sendEmptyMessage(0);
				}
			}else{
				parent.getBackCfcaLayout2.handler.sendEmptyMessage(0);
			}
		}
	}
