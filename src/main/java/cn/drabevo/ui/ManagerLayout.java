/*
 * Builds the main account screen in code: a title bar, a bottom category bar, and a scrolling body
 * of status text, user details and eight buttons. It then fits the screen to the activation state
 * saved in shared preferences. One ManagerButtonClickListener serves every button and tells them
 * apart by the ids set here. The fields telNumber, activeState, progressDialog and stateHandler
 * are shared with that listener, QueryStateThread and ButtonStateHandler. Those classes read the
 * phone number, keep the progress dialog and post query results back to change the screen. The
 * handler is created at the end of buildLayout, after the buttons that can start a query.
 */
package cn.drabevo.ui;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;

import com.ln2.R;

/**
 * 主功能页面的layout，根据不同的状态，显示不同的布局
 */
public final class ManagerLayout extends UnbindDialog {

    /**
     * This single listener serves all eight buttons and switches on each button's id, so the ids
     * set below must match its cases.
     */
    private View.OnClickListener btn1;
    private RelativeLayout layout;
    private SharedPreferences settings;
    /**
     * Read from preferences in buildLayout; it stays null when the key is missing.
     */
    String telNumber;
    /**
     * A value of "0" means not activated, and it is also "0" when the preference is absent.
     */
    String activeState;
    String logTag="ManagerLayout";
    /**
     * Created by the listener when the status query starts, and dismissed by ButtonStateHandler.
     */
    ProgressDialog progressDialog;
    /**
     * Receives the status query's result codes; it is assigned at the end of buildLayout.
     */
    Handler stateHandler;
    /**
     * Each call replaces the activity's content view, so calling it again, as ReloadClickListener
     * does, starts from a fresh view tree with a fresh listener and handler.
     */
    public final void buildLayout(Activity activity, Bundle args) {
    	message="ManagerLayout";

        //按钮事件监听
        btn1 = new ManagerButtonClickListener(this, activity, args);

        RelativeLayout.LayoutParams p;

        layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        layout
                .setBackgroundResource(R.drawable.a_ic_bg);

        //标题文字实例
        TextView tv;


        //标题布局实例
        final RelativeLayout header = new RelativeLayout(activity);
        // Ids 111 and 222 anchor the scroll view between the title bar and the bottom bar through
        // the ABOVE and BELOW rules further down.
        header.setId(111);
        header
                .setBackgroundResource(R.drawable.a_ic_title_bg);

        //分类布局实例
        final RelativeLayout header2 = new RelativeLayout(activity);
        header2.setId(222);
        header2
                .setBackgroundResource(R.drawable.a_ic_title_bg);

        //标题头文字
        tv = new TextView(activity);
        tv
                .setText(2131034218);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(20);
        tv.setPadding(LayoutNavigator.dpToPx(activity, 5), 0, 0,
                0);
        p = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);

        header.addView(tv, p);


        //标题头按钮

        //图片
        ImageButton btn;
        btn = new ImageButton(activity);
        btn
                .setBackgroundResource(R.drawable.a_buttonhome);
        btn.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity,
                5));
        
        p = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The home button is the only control in the header, and its click goes to showClearDialog
        // through HomeClickListener.
        btn.setOnClickListener(new HomeClickListener(this, activity));
        header.addView(btn, p);

        //标题头布局加入页面
        p = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.addView(header, p);

        //分类名称
        tv = new TextView(activity);
        tv.setText(2131034211);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(17);

        p = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        header2.addView(tv, p);
        p = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(header2, p);

        //滚动区域，包含所有操作
        ScrollView scrollView = new ScrollView(activity);

        p = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // getId is read at this point, so the bars' ids must be set before these rules; an unset
        // id would be View.NO_ID.
        p.addRule(RelativeLayout.ABOVE, header2.getId());
        p.addRule(RelativeLayout.BELOW, header.getId());
        layout.addView(scrollView, p);

        LinearLayout parentLayout = new LinearLayout(activity);
        scrollView.addView(parentLayout);
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is a raw pixel count parsed from the "marginBottom" config value;
        // Integer.parseInt throws NumberFormatException if that value is null or not a decimal
        // integer, which aborts the whole build.
        parentLayout.setPadding(LayoutNavigator.dpToPx(activity,10),
                LayoutNavigator.dpToPx(activity,10),
                LayoutNavigator.dpToPx(activity,10),
                Integer.parseInt(ConfigStore.getConfig("marginBottom")));

        //创建第一行布局，包含1个按钮和1行文字
        LinearLayout line1 = new LinearLayout(activity);
        parentLayout.addView(line1);
        line1.setPadding(0, LayoutNavigator.dpToPx(activity,10), 0,
                0);
        line1.setOrientation(LinearLayout.HORIZONTAL);

        //状态显示
        final TextView state = new TextView(activity);
        line1.addView(state);

        state.setId(999);
        state.setTextSize(17);
        state.setTextColor(Color.WHITE);

        //激活按钮
        final Button btnSign = new Button(activity);
        line1.addView(btnSign);
        // Id 555 opens the activation page; the button starts hidden and is shown by the inactive
        // branch below or by result code 3.
        btnSign.setId(555);

        LinearLayout.LayoutParams t1;
        t1 = new LinearLayout.LayoutParams(LayoutNavigator.dpToPx(activity,
                125), LayoutNavigator.dpToPx(activity,43.5));
        t1.setMargins(LayoutNavigator.dpToPx(activity,10), 0, 0, 0);
        btnSign.setLayoutParams(t1);
        btnSign
                .setText(2131034258);

        btnSign.setTextSize(17);
        btnSign.setOnClickListener(btn1);
        btnSign.setVisibility(View.GONE);

        //创建第二行布局，包含2行文字
        LinearLayout line2 = new LinearLayout(activity);
        parentLayout.addView(line2);
        line2.setOrientation(LinearLayout.HORIZONTAL);

        //用户名称
        final TextView userName = new TextView(activity);
        line2.addView(userName);
        userName
                .setText(2131034300);

        userName.setTextSize(17);
        userName.setTextColor(Color.WHITE);

        //用户名名字显示
        final TextView nameShow = new TextView(activity);
        line2.addView(nameShow);
        nameShow
                .setText(2131034300);

        nameShow.setTextSize(17);
        nameShow.setTextColor(Color.WHITE);
      
        LinearLayout line3 = new LinearLayout(activity);
        parentLayout.addView(line3);
        line3.setOrientation(LinearLayout.HORIZONTAL);

        //用户身份证号码
        final TextView userId = new TextView(activity);
        line3.addView(userId);
        userId
                .setText(2131034301);

        userId.setTextSize(17);
        userId.setTextColor(Color.WHITE);

        //用户身份证号码显示
        final TextView userIdShow = new TextView(activity);
        line3.addView(userIdShow);
        userIdShow
                .setText(2131034300);

        userIdShow.setTextSize(17);
        userIdShow.setTextColor(Color.WHITE);
        
        LinearLayout line4 = new LinearLayout(activity);
        parentLayout.addView(line4);
        line3.setOrientation(LinearLayout.HORIZONTAL);

        //激活时间
        final TextView activeTime = new TextView(activity);
        line4.addView(activeTime);
        activeTime
                .setText(2131034302);

        activeTime.setTextSize(17);
        activeTime.setTextColor(Color.WHITE);

        //激活时间显示
        final TextView activeTimeShow = new TextView(activity);
        // Left without text here; it is filled only in the activated branch.
        line4.addView(activeTimeShow);

        activeTimeShow.setTextSize(17);
        activeTimeShow.setTextColor(Color.WHITE);

        LinearLayout line5 = new LinearLayout(activity);
        parentLayout.addView(line5);
        line5.setPadding(0, LayoutNavigator.dpToPx(activity,10), 0,
                0);
        line5.setOrientation(LinearLayout.VERTICAL);

        //签约信息操作
        //标题
        tv = new TextView(activity);
        line5.addView(tv);
         tv.setText(2131034235);
        tv.setTextSize(17);
        tv.setTextColor(Color.WHITE);

        //分割线
        final TextView divider1 = new TextView(activity);
        // Each section title is followed by a full-width white TextView one unit high (passed
        // through dpToPx) that serves as a divider line.
        line5.addView(divider1);
        divider1.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, LayoutNavigator.dpToPx(activity,
                1)));
        divider1.setBackgroundColor(Color.WHITE);

        //按钮所在布局
        LinearLayout line6 = new LinearLayout(activity);
        line5.addView(line6);
        line6.setPadding(0, LayoutNavigator.dpToPx(activity,5), 0, 0);

        final Button btnUpdateCert = new Button(activity);
        line6.addView(btnUpdateCert);
        // Id 666 opens CfcaPwdInputActivity with request 3; ButtonStateHandler keeps this button
        // enabled for code 4.
        btnUpdateCert.setId(666);

        LinearLayout.LayoutParams lp;
        // Each button is 140 units wide (passed through dpToPx) with wrap-content height; the
        // MarginLayoutParams copy constructor yields fresh params of the same size.
        lp = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LayoutNavigator.dpToPx(
                activity,140), WRAP_CONTENT));
        btnUpdateCert.setLayoutParams(lp);
        btnUpdateCert
                .setText(2131034236);

        btnUpdateCert.setTextSize(17);
        btnUpdateCert.setOnClickListener(btn1);

        final Button updateSign = new Button(activity);
        line6.addView(updateSign);
        // Id 77799 opens the certificate password change layout.
        updateSign.setId(77799);

        lp = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LayoutNavigator.dpToPx(
                activity,140), WRAP_CONTENT));
        lp.setMargins(LayoutNavigator.dpToPx(activity,10), 0, 0, 0);
        updateSign.setLayoutParams(lp);
        updateSign
                .setText(2131034224);

        updateSign.setTextSize(17);
        updateSign.setOnClickListener(btn1);
      

        LinearLayout line7 = new LinearLayout(activity);
        parentLayout.addView(line7);
        line7.setPadding(0, LayoutNavigator.dpToPx(activity,10), 0,
                0);
        line7.setOrientation(LinearLayout.VERTICAL);

        //标题
        TextView intrTitle = new TextView(activity);
        line7.addView(intrTitle);
        intrTitle
                .setText(2131034220);

        intrTitle.setTextSize(17);
        intrTitle.setTextColor(Color.WHITE);

        //分割线
        tv = new TextView(activity);
        line7.addView(tv);
        tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, LayoutNavigator.dpToPx(activity,
                1)));
        tv.setBackgroundColor(Color.WHITE);

        //证书操作按钮布局
        LinearLayout layout10 = new LinearLayout(activity);
        line7.addView(layout10);
        layout10.setPadding(0, LayoutNavigator.dpToPx(activity,5), 0,
                0);

        final Button certDownLoad = new Button(activity);
        layout10.addView(certDownLoad);
        // Id 6662 shows the stored certificate through CertLayout.
        certDownLoad.setId(6662);

        lp = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LayoutNavigator.dpToPx(
                activity,140), WRAP_CONTENT));
        certDownLoad.setLayoutParams(lp);
        certDownLoad
                .setText(2131034221);

        certDownLoad.setTextSize(17);
        certDownLoad.setOnClickListener(btn1);

        final Button addBank = new Button(activity);
        layout10.addView(addBank);
        // Id 5553 opens the password input with request 6.
        addBank.setId(5553);


        lp = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LayoutNavigator.dpToPx(
                activity,140), WRAP_CONTENT));
        lp.setMargins(LayoutNavigator.dpToPx(activity,10), 0, 0, 0);
        addBank.setLayoutParams(lp);
        addBank
                .setText(2131034223);

        addBank.setTextSize(17);
        addBank.setOnClickListener(btn1);


        LinearLayout layout11 = new LinearLayout(activity);
        line7.addView(layout11);
        layout11.setPadding(0, LayoutNavigator.dpToPx(activity,5), 0,
                0);

        final Button rechargeRemind = new Button(activity);
        layout11.addView(rechargeRemind);
        // Id 6664 starts the status query in a background thread, and its result comes back to
        // stateHandler.
        rechargeRemind.setId(6664);

        lp = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LayoutNavigator.dpToPx(
                activity,140), WRAP_CONTENT));
        rechargeRemind.setLayoutParams(lp);
        rechargeRemind
                .setText(2131034225);

        rechargeRemind.setTextSize(17);
        rechargeRemind.setOnClickListener(btn1);


        LinearLayout line8 = new LinearLayout(activity);
        parentLayout.addView(line8);
        line8.setPadding(0, LayoutNavigator.dpToPx(activity,10), 0,
                0);
        line8.setOrientation(LinearLayout.VERTICAL);

        //标题
        final TextView bankInfo = new TextView(activity);
        line8.addView(bankInfo);
        bankInfo
                .setText(2131034226);

        bankInfo.setTextSize(17);
        bankInfo.setTextColor(Color.WHITE);

        //分割线
        tv = new TextView(activity);
        line8.addView(tv);
        tv.setLayoutParams(new LinearLayout.LayoutParams(MATCH_PARENT, LayoutNavigator.dpToPx(activity,
                1)));
        tv.setBackgroundColor(Color.WHITE);

        LinearLayout layout12 = new LinearLayout(activity);
        line8.addView(layout12);
        layout12.setPadding(0, LayoutNavigator.dpToPx(activity,5), 0,
                0);

        //重置银行
        Button btnRestBank = new Button(activity);
        layout12.addView(btnRestBank);
        // Id 5555 opens the bank reset layout.
        btnRestBank.setId(5555);

        lp = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LayoutNavigator.dpToPx(
                activity,140), WRAP_CONTENT));
        btnRestBank.setLayoutParams(lp);
        btnRestBank
                .setText(2131034228);
        btnRestBank.setTextSize(17);
        btnRestBank.setOnClickListener(btn1);

        final Button btnTransform = new Button(activity);
        layout12.addView(btnTransform);
        // Id 6666 opens the password input with request 5.
        btnTransform.setId(6666);


        lp = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(LayoutNavigator.dpToPx(
                activity,140), WRAP_CONTENT)
        );
        // Only this last button gets a bottom margin, which leaves space below the final row.
        lp.setMargins(LayoutNavigator.dpToPx(activity,10), 0, 0,
                LayoutNavigator.dpToPx(activity,5));
        btnTransform.setLayoutParams(lp);
        btnTransform
                .setText(2131034227);
        btnTransform.setTextSize(17);
        btnTransform.setOnClickListener(btn1);

        // The key name for the phone number is itself read from config, while activeState,
        // SetCFCAPWD and the user fields use literal keys.
        settings = ConfigStore.getPrefs(activity);
        // contains is checked first, so telNumber stays null rather than empty when the key is
        // missing; string concatenation then shows it as the text null in the status line.
        if (settings.contains(ConfigStore.getConfig("TelNumber"))) {
            telNumber = settings.getString(ConfigStore.getConfig("TelNumber"), "");
        }
        state.setText(activity.getResources().getString(2131034234) + telNumber);
        activeState = settings.getString("activeState", "0");
        String setPwd = settings.getString("SetCFCAPWD", "1");
       

        //未激活状态
        if (("0").equals(activeState) || ("0").equals(activeState)&&("0").equals(setPwd)) {
            // An inactive account hides the name, ID and activation time rows, shows the
            // activation button and disables all seven other buttons.
            userName.setVisibility(View.GONE);
            nameShow.setVisibility(View.GONE);
            userId.setVisibility(View.GONE);
            userIdShow.setVisibility(View.GONE);
            activeTime.setVisibility(View.GONE);
            activeTimeShow.setVisibility(View.GONE);

            btnSign.setVisibility(View.VISIBLE);

            certDownLoad.setEnabled(false);
            updateSign.setEnabled(false);
            btnTransform.setEnabled(false);
            btnUpdateCert.setEnabled(false);
            addBank.setEnabled(false);
            btnRestBank.setEnabled(false);
            rechargeRemind.setEnabled(false);
           
        }
        //已激活状态
        else {
            nameShow
                    .setText(settings.getString("userName", ""));
            String idNum = settings.getString("userIdNo", "");
            String showIDNum = "";
            // Empty and "null" IDs are shown as they are; any other ID is masked so that only its
            // last four characters remain, e.g. "ABCDEFGH" becomes "****EFGH". The mask assumes at
            // least four characters: for a shorter ID the loop runs zero times, but substring gets
            // a negative index and throws.
            if ("".equals(idNum) || "null".equals(idNum)) {
            } else {
                for (int i = 0; i < idNum.length() - 4; i++) {
                    showIDNum = showIDNum + "*";
                }
                idNum = idNum.substring(idNum.length() - 4);
            }
            userIdShow.setText(showIDNum + idNum);
            String activeTimetemp = settings.getString("activeTime", "");
            // A stored "null" string is treated as no activation time.
            if ("null".equals(activeTimetemp)) {
                activeTimetemp = "";
            }
            if (!"".equals(activeTimetemp) && !"null".equals(activeTimetemp)) {
                // Splits a yyyyMMddHHmmss value into yyyy-MM-dd HH:mm:ss, e.g. "12345678901234"
                // becomes "1234-56-78 90:12:34". substring(12) keeps any characters after the
                // twelfth, and values shorter than twelve characters make substring throw.
                activeTimetemp = activeTimetemp.substring(0, 4)+"-"+
                        activeTimetemp.substring(4, 6) + "-" +
                        activeTimetemp.substring(6, 8) + " " +
                        activeTimetemp.substring(8, 10) + ":" +
                        activeTimetemp.substring(10, 12) + ":" +
                        activeTimetemp.substring(12);

                activeTimeShow.setText(activeTimetemp);
            } else {
                //为空的情况
                activeTimeShow.setText(activeTimetemp);
            }
        }
        //处理查询结果及按钮状态
        stateHandler =new ButtonStateHandler(this,activity,args,btnSign,certDownLoad,updateSign,btnTransform,btnUpdateCert,addBank,btnRestBank,rechargeRemind);
      

    }
}
