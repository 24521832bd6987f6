/*
 * Shows a feedback form and submits it to a web service. onCreate binds the form fields and the
 * shared footer views, and setListener prefills mobile and email from StaticClass. setListener
 * then records the chosen feedback type in msg whenever the radio selection changes, and starts a
 * new FeedbackSender on each click of the send button. FeedbackSender sends name, mobile, type and
 * message as URL-encoded query parameters of an HTTP GET off the UI thread and reports the outcome
 * in a toast. A handler scrolls the footer bar to a fixed offset shortly after creation.
 */
package com.ln2.yijian;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.app.MyApplication;
import com.ln2.EasaaActivity;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;
import com.ln2.Staclass.StaticClass;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * <p/>
 * Description:反馈
 */
public class YijianActivity extends EasaaActivity  {


    /**
     * Feedback type sent as msgtype; it stays null until a radio button is chosen, and encode then
     * sends the text "null".
     */
    String msg;
    EditText name, mobilephone, phone, email, message;

    RadioGroup leixing;
    Button sendmsg;


    /**
     * Handdler执行定时任务 监控滚动条
     */
    private final short STOP = 0x00;
    /**
     * Delay in milliseconds before a STOP message is handled, and between re-posts.
     */
    private final int SLEEPTIME = 100;
    /**
     * sethsc sets this to 1 before posting; while it is not 1, the handler keeps re-posting STOP
     * every SLEEPTIME ms.
     */
    private short staus = STOP;

    HorizontalScrollView footScrollView;

    private Handler splashHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case STOP:
                    // Because sethsc sets staus to 1 before posting, the first STOP message
                    // scrolls the footer straight to x = 690; the else branch only runs for a STOP
                    // that arrives while staus is still 0.
                    if (staus == 1) {
                        footScrollView.scrollTo(690, 0);
                    } else {
                        splashHandler.sendEmptyMessageDelayed(STOP, SLEEPTIME);
                    }
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };
    /**
     * 建立进度条
     */

    private ProgressDialog progressDialog;
    PublicClass pc;

    /**
     * 初始化数据
     *
     * @param savedInstanceState 保存的状态
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the application object before its layout is set.
        MyApplication.getInstance().addActivity(this);
        MyApplication.getInstance().OnlyOneExist();
        setContentView(R.layout.yi_jian);
        name = (EditText) findViewById(R.id.u_name);
        mobilephone = (EditText) findViewById(R.id.u_telphone);
        phone = (EditText) findViewById(R.id.telphone);
        email = (EditText) findViewById(R.id.e_mail);
        message = (EditText) findViewById(R.id.msg);
        leixing = (RadioGroup) findViewById(R.id.radiogroup1);
        sendmsg = (Button) findViewById(R.id.send_msg);

        // The footer's back, home and tab views go into static fields of PublicClass, assigned
        // here before pc is created and before setListener attaches the back and main listeners
        // through pc.
        PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
        PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);
        PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
        footScrollView = (HorizontalScrollView) findViewById(R.id.footscroll);

        progressDialog = new ProgressDialog(this);
        // Selects the footer tab whose id sits at index 6 of PublicClass.id.
        PublicClass.icon.check(PublicClass.id[6]);
        pc = new PublicClass(this);
        sethsc();
        setListener();
    }

    /**
     * 监听类
     */
    public void setListener() {

        mobilephone.setText(StaticClass.MobilPhone);
        email.setText(StaticClass.E_Mail);
        //监听 RadioGroup 选中类型
        leixing.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup leixing, int id) {
                // Ids other than the three buttons leave msg unchanged.
                switch (id) {
                    case R.id.radiobutton1:
                        msg = "咨询";
                        break;
                    case R.id.radiobutton2:
                        msg = "投诉";
                        break;
                    case R.id.radiobutton3:
                        msg = "建议";
                        break;

                }

            }
        });
        //监听提交按钮
        sendmsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task is built per click because an AsyncTask instance can execute only
                // once; clicking again while one runs starts a second request.
                FeedbackSender ls = new FeedbackSender();
                ls.execute("");
            }
        });
        pc.setBackListener1();
        pc.setMainListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so it never falls through to the default finish; pc is nulled
            // after navigating away, and a second Back before this screen is gone does nothing.
            if (pc != null) {
                pc.gotoMainUI();
            }
            pc = null;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            //事件处理
            super.openOptionsMenu();
        }
        // Returns true for Back and Menu so the system applies no default action to them; every
        // other key goes to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
    }

    /**
     * Schedules the footer scroll: staus becomes 1 first, so the STOP message delivered after
     * SLEEPTIME (100 ms) scrolls once instead of re-posting.
     */
    public void sethsc() {
        Message msg = new Message();
        msg.what = STOP;
        staus = 1;
        splashHandler.sendMessageDelayed(msg, SLEEPTIME);
    }

    /*
	 *
	 * 异步线程提交反馈信息
	 *
	 */
    class FeedbackSender extends AsyncTask<String, Integer, String> {
        /**
         * Response body, written in doInBackground and read in onPostExecute; it stays empty when
         * the request fails.
         */
        String strResult = "";

        @Override
        protected void onPreExecute() {

            // Runs on the UI thread before doInBackground; onPostExecute cancels the same dialog.
            progressDialog.setMessage("正在提交您的意见，请稍后……");
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... v) {

             // Each value goes through encode, so a space or Chinese characters in a field become
             // percent-encoded UTF-8 bytes instead of breaking the query string.
             String uriAPI = "http://www.service-host.example/74f07aa965520121a45c57a4134f8db0/addMsgbynet.asp?username="+ encode(name.getText())+"&usermobile="+encode(mobilephone.getText())
                     +"&msgtype="+encode(msg)+"&msg="+encode(message.getText());
            HttpGet httpRequest = new HttpGet(uriAPI);
            try {
                HttpResponse httpResponse = new DefaultHttpClient()
                        .execute(httpRequest);
                // Any other status than 200 is a failure, reported as null like a lost connection.
                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    // The body is decoded as UTF-8 and kept in strResult; the returned "ok" only
                    // marks success.
                    strResult = EntityUtils.toString(httpResponse.getEntity(),
                            "utf-8");
                } else {
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return "ok";
        }

        // 对查询参数进行URL编码
        private String encode(Object value) {
            try {
                // String.valueOf turns the Editable into its text; every Java platform must
                // support UTF-8, so the raw-text fallback is not expected to run.
                return URLEncoder.encode(String.valueOf(value), "utf-8");
            } catch (UnsupportedEncodingException e) {
                return String.valueOf(value);
            }
        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.cancel();
            // Null means no usable reply. Otherwise the first character of the body selects a
            // branch and the rest is shown, e.g. "0abc" shows "abc"; an empty body or one starting
            // with any other character shows nothing.
            if (result == null)
                Toast.makeText(getBaseContext(), "联网失败,请查阅您的网络状态！",
                        Toast.LENGTH_LONG).show();
            else if (strResult.length() > 0 && strResult.substring(0, 1).equals("0")) {
                Toast.makeText(getBaseContext(), strResult.substring(1),
                        Toast.LENGTH_LONG).show();

            } else if (strResult.length() > 0 && strResult.substring(0, 1).equals("1")) {
                Toast.makeText(getBaseContext(), strResult.substring(1),
                        Toast.LENGTH_LONG).show();

            }

        }
    }

}
