package cn.drabevo.activation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ln2.R;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.UnbindDialog;

/**
 * Builds the first activation screen, which collects certificate and account details and hands
 * them to ActivationStepOne.
 */
public class ActivationPage extends ActivationPageBase {

    /**
     * These fields are filled by SubmitClickListener from the inputs; the trailing comments give
     * the Bundle key each value is sent under.
     */
    protected String telNumber;     // tel
    protected String certType;      // cerType
    protected String certNumber;    // s_cerNumber
    protected String userName;      // s_username
    protected String englishName;   // s_enname
    protected String bankNumber;    // s_bankNum
    protected String email;         // emailString

    /**
     * Display names for the spinner; the entry at index i pairs with certTypeValues[i], so both
     * arrays must keep the same length and order.
     */
    private String[] certTypeNames = {"居民身份证", "护照", "军人身份证",
            "股东代码证", "武警身份证", "港澳身份证", "台湾居民身份证",
            "外国公民护照", "户口本", "临时身份证", "警察证", "其它证件",};
    /**
     * Codes sent under "cerType"; CertTypeSelectedListener indexes this array by spinner position,
     * so a shorter array would throw on selection.
     */
    static final String[] certTypeValues = {
            "0", "1", "2", "5", "A", "B", "C", "D", "E", "F", "G", "Z"
    };
    String logTag = "ActivationLayout1";
    private RelativeLayout layoutRoot;
    private ArrayAdapter certTypeAdapter;
    private View.OnClickListener submitListener;
    private SharedPreferences prefs;
    EditText certNumberInput;
    EditText userNameInput;
    EditText englishNameInput;
    EditText emailInput;
    EditText bankNumberInput;

    /**
     * Sets a starting value so certType is not null before the spinner reports its first
     * selection.
     */
    public ActivationPage() {
        certType = certTypeNames[0];
    }

    /**
     * Replaces the activity's content view with a freshly built form; each call creates new input
     * views and rebinds the EditText fields.
     */
    public final void buildLayout(Activity activity) {
        // Static field shared with UnbindDialog, so the last page built decides the value every
        // instance sees.
        UnbindDialog.message = "ActivationLayout1";
        prefs = ConfigStore.getPrefs(activity);
        // An empty string is shown after the label when no number has been stored.
        telNumber = prefs.getString("TelNumber", "");
        submitListener = new SubmitClickListener(this, activity);

        // 根布局
        layoutRoot = new RelativeLayout(activity);
        activity.setContentView(layoutRoot);
        layoutRoot.setBackgroundResource(R.drawable.a_ic_bg);

        // 标题布局
        RelativeLayout title = new RelativeLayout(activity);
        // The ids 111 and 222 are what the scroll view's BELOW and ABOVE rules refer to; changing
        // one means changing both places.
        title.setId(111);
        title.setBackgroundResource(R.drawable.a_ic_title_bg);
        //标题名字
        TextView titleText = new TextView(activity);
        titleText.setText(R.string.attestation);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(20);
        titleText.setPadding(LayoutNavigator.dpToPx(activity, 5.0), 0, 0, 0);
        RelativeLayout.LayoutParams titleParamt = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParamt.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleParamt.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.addView(titleText, titleParamt);
        //标题home按钮
        ImageButton homeBut = new ImageButton(activity);

        homeBut.setBackgroundResource(R.drawable.a_buttonhome);
        homeBut.setPadding(0, 0, 0, LayoutNavigator.dpToPx(activity, 5.0));
        RelativeLayout.LayoutParams homeParamt = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        homeParamt.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        HomeClickListener hcl = new HomeClickListener(this, activity);
        homeBut.setOnClickListener(hcl);
        title.addView(homeBut, homeParamt);
        RelativeLayout.LayoutParams layoutTitle = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutTitle.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // The title bar is pinned to the top and the bottom bar to the bottom; the scroll view
        // sits between them.
        layoutRoot.addView(title, layoutTitle);
        // 底栏
        RelativeLayout bottomBox = new RelativeLayout(activity);
        // Must be set before the scroll view's ABOVE rule, which refers to id 222, is laid out.
        bottomBox.setId(222);
        bottomBox.setBackgroundResource(R.drawable.a_ic_title_bg);
        TextView bottomtip = new TextView(activity);
        bottomtip.setText(R.string.prompt_message);
        bottomtip.setTextColor(Color.WHITE);
        bottomtip.setTextSize(17);
        RelativeLayout.LayoutParams bottomParamt = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomParamt.addRule(RelativeLayout.CENTER_IN_PARENT);

        bottomBox.addView(bottomtip, bottomParamt);
        RelativeLayout.LayoutParams bottomlayou = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomlayou.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutRoot.addView(bottomBox, bottomlayou);
        // 中间布局
        ScrollView scrollView = new ScrollView(activity);
        RelativeLayout.LayoutParams scrollViewParamt = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With both rules the scrollable area is clamped between the title and bottom bars, so
        // long forms scroll instead of being covered.
        scrollViewParamt.addRule(RelativeLayout.ABOVE, 222);
        scrollViewParamt.addRule(RelativeLayout.BELOW, 111);
        layoutRoot.addView(scrollView, scrollViewParamt);

        LinearLayout textLayout = new LinearLayout(activity);
        scrollView.addView(textLayout);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding comes from ConfigStore as strings; a missing or non-numeric entry makes parseInt
        // throw and the screen is not built.
        textLayout.setPadding(
                Integer.parseInt(ConfigStore.getConfig("marginLeft")),
                Integer.parseInt(ConfigStore.getConfig("marginTop")),
                Integer.parseInt(ConfigStore.getConfig("marginRight")),
                Integer.parseInt(ConfigStore.getConfig("marginBottom")));

        // About
        LinearLayout lLayout = new LinearLayout(activity);
        textLayout.addView(lLayout);
        lLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
        lLayout.setOrientation(LinearLayout.HORIZONTAL);
        lLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView aboutTxt = new TextView(activity);
        lLayout.addView(aboutTxt);
        aboutTxt.setText(R.string.prompt_message2);
        aboutTxt.setTextSize(17);
        aboutTxt.setTextColor(Color.WHITE);

        // 手机号码
        LinearLayout tLayout = new LinearLayout(activity);
        textLayout.addView(tLayout);
        tLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
        tLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView telTxt = new TextView(activity);
        tLayout.addView(telTxt);
        // The phone number is shown read-only; it comes from preferences, not from user input.
        telTxt.setText(activity.getResources().getString(R.string.text_tel) + telNumber);
        telTxt.setTextSize(17);
        telTxt.setTextColor(Color.WHITE);

        // 证件类型
        LinearLayout cLayout = new LinearLayout(activity);
        textLayout.addView(cLayout);
        cLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0), 0, 0);
        cLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView certTypeLabel = new TextView(activity);
        cLayout.addView(certTypeLabel);
        certTypeLabel.setText(R.string.text_certtype);
        certTypeLabel.setTextSize(17);
        certTypeLabel.setTextColor(Color.WHITE);

        Spinner certTypeSelect = new Spinner(activity);
        cLayout.addView(certTypeSelect);
        certTypeAdapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, certTypeNames);
        certTypeAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
        certTypeSelect.setAdapter(certTypeAdapter);
        // The listener stores the code, not the display name, in certType.
        certTypeSelect.setOnItemSelectedListener(new CertTypeSelectedListener(this));

        // One params object is shared by all five inputs so each spans the full width.
        LinearLayout.LayoutParams inputLayout = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // 证件号码
        LinearLayout cerLayout = new LinearLayout(activity);
        textLayout.addView(cerLayout);
        cerLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 5.0), 0, 0);
        cerLayout.setOrientation(LinearLayout.VERTICAL);

        TextView certNumberLabel = new TextView(activity);
        cerLayout.addView(certNumberLabel);
        certNumberLabel.setText(R.string.text_cernumber);
        certNumberLabel.setTextSize(17);
        certNumberLabel.setTextColor(Color.WHITE);

        certNumberInput = new EditText(activity);
        cerLayout.addView(certNumberInput);
        certNumberInput.setLayoutParams(inputLayout);

        // 姓名
        LinearLayout userNameLayout = new LinearLayout(activity);
        textLayout.addView(userNameLayout);
        userNameLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 5.0), 0, 0);
        userNameLayout.setOrientation(LinearLayout.VERTICAL);
        TextView userNameLabel = new TextView(activity);
        userNameLayout.addView(userNameLabel);
        userNameLabel.setText(R.string.text_username);
        userNameLabel.setTextSize(17);
        userNameLabel.setTextColor(Color.WHITE);

        userNameInput = new EditText(activity);
        userNameLayout.addView(userNameInput);
        userNameInput.setLayoutParams(inputLayout);

        // 英文名
        LinearLayout enNameLayout = new LinearLayout(activity);
        textLayout.addView(enNameLayout);
        enNameLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 5.0), 0, 0);
        enNameLayout.setOrientation(LinearLayout.VERTICAL);

        TextView enNameLabel = new TextView(activity);
        enNameLayout.addView(enNameLabel);
        enNameLabel.setText(R.string.text_enname);
        enNameLabel.setTextSize(17);
        enNameLabel.setTextColor(Color.WHITE);

        englishNameInput = new EditText(activity);
        enNameLayout.addView(englishNameInput);
        englishNameInput.setLayoutParams(inputLayout);

        // 邮箱
        LinearLayout mailLayout = new LinearLayout(activity);
        textLayout.addView(mailLayout);
        mailLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 5.0), 0, 0);
        mailLayout.setOrientation(LinearLayout.VERTICAL);

        TextView mailLabel = new TextView(activity);
        mailLayout.addView(mailLabel);
        mailLabel.setText(R.string.text_mail);
        mailLabel.setTextSize(17);
        mailLabel.setTextColor(Color.WHITE);

        emailInput = new EditText(activity);
        mailLayout.addView(emailInput);
        emailInput.setLayoutParams(inputLayout);

        // 银行卡
        LinearLayout bcLayout = new LinearLayout(activity);
        textLayout.addView(bcLayout);
        bcLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 5.0), 0, 0);
        bcLayout.setOrientation(LinearLayout.VERTICAL);

        TextView bcNumberLabel = new TextView(activity);
        bcLayout.addView(bcNumberLabel);
        bcNumberLabel.setText(R.string.text_bcnumber);
        bcNumberLabel.setTextSize(17);
        bcNumberLabel.setTextColor(Color.WHITE);

        bankNumberInput = new EditText(activity);
        bcLayout.addView(bankNumberInput);
        bankNumberInput.setLayoutParams(inputLayout);

        // 提交按钮
        LinearLayout submitLayout = new LinearLayout(activity);
        textLayout.addView(submitLayout);
        submitLayout.setPadding(0, LayoutNavigator.dpToPx(activity, 10.0),
                0, LayoutNavigator.dpToPx(activity, 10.0));
        Button submit = new Button(activity);
        submitLayout.addView(submit);
        // SubmitClickListener only acts on a view with id 555, so this id has to match it.
        submit.setId(555);
        submit.setText(R.string.button_submit);
        submit.setTextSize(17);
        submit.setOnClickListener(submitListener);

        LinearLayout.LayoutParams submitParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        submit.setLayoutParams(submitParam);

    }

}
