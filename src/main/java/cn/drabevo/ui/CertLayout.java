/*
 * Reads the user's certificate from the app's private file named by the "mycert" config entry,
 * then decodes and parses it. It lists the subject, issuer, validity dates, version, serial number
 * and signature algorithm in white text on a black screen. Reading, decoding and parsing all run
 * on the calling thread inside one try block. Any failure is only printed, leaving the text view
 * empty on an otherwise built screen.
 */
package cn.drabevo.ui;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.UnbindDialog;
import cn.drabevo.cert.CertificateManager;
import org.bouncycastle.asn1.x509.X509CertificateStructure;
import org.bouncycastle.asn1.x509.TBSCertificateStructure;
import org.bouncycastle.util.encoders.Base64;

/**
 * 解析数字证书,并做显示的页面layout
 */
public final class CertLayout extends UnbindDialog {

    private LinearLayout layout;
    private String logTag = "ShowCertLayout";

    public void showCertificate(Activity activity) {
    	message="ShowCertLayout";
        layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.BLACK);
        activity.setContentView(layout);

        ScrollView scrollView = new ScrollView(activity);
        RelativeLayout.LayoutParams p =
                new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        p.addRule(RelativeLayout.ABOVE, 222);
        p.addRule(RelativeLayout.BELOW, 111);
        layout.addView(scrollView, p);

        LinearLayout parentLayout = new LinearLayout(activity);
        scrollView.addView(parentLayout);

        // One TextView holds the whole report, and it sits in a ScrollView so that long subject
        // and issuer names can scroll.
        TextView textView = new TextView(activity);
        parentLayout.addView(textView);

        textView.setTextSize(18);
        textView.setTextColor(Color.WHITE);

        CertificateManager cm = new CertificateManager();

        BufferedReader br = null;
        FileInputStream fis = null;
        try {

            // openFileInput reads from this app's private files directory, so the config entry
            // must hold a bare file name without path separators.
            fis = activity.openFileInput(ConfigStore.getConfig("mycert"));
            br = new BufferedReader(new InputStreamReader(fis));
            String line;
            String certBase64Buffer = "";
            while (true) {
                if ((line = br.readLine()) != null) {
                    // Lines starting with "--" are the PEM armour lines, such as the BEGIN and END
                    // markers; all other lines are base64 body text and are joined without line
                    // breaks.
                    if (!line.startsWith("--")) {
                        certBase64Buffer = certBase64Buffer + line;
                    }
                } else {
                    break;
                }
            }
            certBase64Buffer = certBase64Buffer.replaceAll("\n", "");
            byte tmp[] = Base64.decode(certBase64Buffer);
            Log.i(logTag, certBase64Buffer);
            X509CertificateStructure certificate = CertificateManager.parseCertificate(tmp);
            TBSCertificateStructure tbs = certificate.getTBSCertificate();
            String subjectName = tbs.getSubject().toString();
            String issueName = tbs.getIssuer().toString();
            // getTime returns the time as a yyyyMMddHHmmss-style string, so its first eight
            // characters are the calendar date alone.
            String startDate = tbs.getStartDate().getTime().substring(0, 8);
            String endDate = tbs.getEndDate().getTime().substring(0, 8);
            String version = "V" + String.valueOf(certificate.getVersion());
            String serialNumber = String.valueOf(tbs.getSerialNumber());
            String signType;
            // Only the sha1WithRSAEncryption OID gets a name; any other algorithm shows a generic
            // label instead of its own name.
            if ("1.2.840.113549.1.1.5".equals(
                    tbs.getSignature().getAlgorithm().getId())) {
                signType = "sha1WithRSAEncryption";
            } else {
                signType = "非sha1WithRSAEncryption算法";
            }
            textView.setText("主题:\n" + subjectName + "\n"
                    + "签发人:\n" + issueName + "\n" + "有效期开始自：\n"
                    + startDate + "\n" + "有效截止到：" + "\n" + endDate + "\n"
                    + "版本:\n" + version + "\n" + "序列号:\n" + serialNumber + "\n" +
                    "签名算法:\n" + signType);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
