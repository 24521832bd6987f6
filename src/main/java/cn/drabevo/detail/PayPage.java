/*
 * Builds the payment screen in code and fills it from a Bundle. The screen has a title bar with a
 * home button, a bottom bar, and between them a scrolling column with order details, card radio
 * buttons, a password field and an OK button. buildLayout first creates the two listeners that
 * point back at this page, then the views, then parses the "PayOrder" array of key=value entries
 * into package-private fields. CardSelectListener writes selectedCardNo, and PayClickListener
 * reads passwordInput and every order field when OK is pressed.
 */
package cn.drabevo.detail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.drabevo.account.ConfigStore;
import cn.drabevo.account.LayoutNavigator;
import cn.drabevo.account.PaymentMessage;
import cn.drabevo.account.UnbindDialog;

import com.ln2.R;

public class PayPage extends UnbindDialog{
     
    /**
     * Created in buildLayout and attached to the OK button; the listener keeps this page and reads
     * its fields only at click time.
     */
    private View.OnClickListener okListener;
    private RadioGroup.OnCheckedChangeListener checkListener;
    private RelativeLayout rootLayout;
    EditText passwordInput;
    /**
     * Sizes cardNumbers and bounds the id search in CardSelectListener. cardNumbers is created
     * from it once at construction, so changing it later does not resize the array.
     */
    int maxCards = 6;
    /**
     * A Cardno value equal to this string is stored but gets no radio button and does not advance
     * cardIndex.
     */
    private String emptyCardNo = "0000000000";
    /**
     * These fields are filled from the PayOrder entries. Each stays null if its key is absent, and
     * PayClickListener copies them into the Bundle as they are.
     */
    String payNumber = null;
    String orderNumber = null;
    String productName = null;
    String merchant = null;
    String amount = null;
    String orderDate = null;
    String status = null;
    String productDesc = null;
    /**
     * Set to cardNumbers[0] after each visible card is added; CardSelectListener replaces it when
     * the user checks another button.
     */
    String selectedCardNo = null;
    private String formattedDate = null;
    /**
     * The next free slot in cardNumbers and the id given to the next card's radio button; it only
     * moves past non-empty cards.
     */
    private int cardIndex = 0;
    String[] cardNumbers = new String[maxCards];  
    /**
     * The tag PayClickListener uses when it logs.
     */
    String logTag = "PayLayout";
    
    /**
     * Needs extras to hold a non-null "PayOrder" array, because order.length is read without a
     * check.
     */
    public final void buildLayout(Activity activity, Bundle extras) {
    	message = "PayLayout";
    	
    	extras.getString("source");
    	
        // The listeners are made before the views because the OK button and the radio group are
        // wired to them while being built. passwordInput is assigned further down, which works
        // because PayClickListener reads it only on click.
        okListener = new PayClickListener(this,activity,extras);
        checkListener = new CardSelectListener(this);

        rootLayout = new RelativeLayout(activity);
        // Setting a new RelativeLayout as the content view replaces whatever the activity was
        // showing.
        activity.setContentView(rootLayout);
        rootLayout.setBackgroundResource(R.drawable.a_ic_bg);
        
        RelativeLayout titleLayout = new RelativeLayout(activity);
        // Ids 111 and 222 let the scroll view be placed BELOW 111 and ABOVE 222, so it fills the
        // space between the title bar and the bottom bar.
        titleLayout.setId(111);
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
        TextView titleLabel = new TextView(activity);
        titleLabel.setText(R.string.payment_detail);
        titleLabel.setTextColor(Color.WHITE);
        titleLabel.setTextSize(20);
        titleLabel.setPadding(LayoutNavigator.dpToPx(activity, 5), 0, 0, 0);
        RelativeLayout.LayoutParams labelParams1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        labelParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        labelParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(titleLabel, labelParams1);

        ImageButton homeButton = new ImageButton(activity);
        homeButton.setBackgroundResource(R.drawable.a_buttonhome);
        homeButton.setPadding(0, 0, 0,
                LayoutNavigator.dpToPx(activity, 5));
        RelativeLayout.LayoutParams homeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        homeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        homeButton.setOnClickListener(new PayHomeClickListener(this,activity));
        titleLayout.addView(homeButton, homeParams);

        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(titleLayout, titleLayoutParams);
        
        RelativeLayout bottomLayout = new RelativeLayout(activity);
        bottomLayout.setId(222);
        bottomLayout.setBackgroundResource(R.drawable.a_ic_title_bg);
        TextView bottomLabel = new TextView(activity);
        bottomLabel.setText(R.string.buzhoulable);
        bottomLabel.setTextColor(Color.WHITE);
        bottomLabel.setTextSize(17);
        RelativeLayout.LayoutParams bottomLabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLabelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bottomLayout.addView(bottomLabel,bottomLabelParams);
        RelativeLayout.LayoutParams bottomLayoutParams1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        
        rootLayout.addView(bottomLayout,bottomLayoutParams1);
        
        ScrollView scrollView = new ScrollView(activity);
        
        RelativeLayout.LayoutParams scrViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        scrViewParams.addRule(RelativeLayout.ABOVE,222);
        scrViewParams.addRule(RelativeLayout.BELOW,111);
        
        rootLayout.addView(scrollView, scrViewParams);
        
        LinearLayout inflayout = new LinearLayout(activity);
        scrollView.addView(inflayout);
        inflayout.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding comes from the marginBottom config value parsed as an int. A missing or
        // non-numeric value makes parseInt throw, and the layout is not finished.
        inflayout.setPadding(LayoutNavigator.dpToPx(activity,10),
                LayoutNavigator.dpToPx(activity,10),
                LayoutNavigator.dpToPx(activity,10),
                LayoutNavigator.dpToPx(activity,Integer.parseInt(ConfigStore.getConfig("marginBottom"))));
        LinearLayout payLayout = new LinearLayout(activity);
        inflayout.addView(payLayout);
        // The side and bottom padding here are 50 raw pixels, while the top is 50 dp converted
        // through dpToPx.
        payLayout.setPadding(50, LayoutNavigator.dpToPx(activity,50), 50, 50);
        payLayout.setOrientation(LinearLayout.VERTICAL);
        payLayout.setBackgroundResource(R.drawable.a_whiterounded_bg);
        LinearLayout payInnerLayout = new LinearLayout(activity);
        payLayout.addView(payInnerLayout);
        payInnerLayout.setPadding(
                LayoutNavigator.dpToPx(activity, 10),
                LayoutNavigator.dpToPx(activity, 10),
                LayoutNavigator.dpToPx(activity, 5),
                LayoutNavigator.dpToPx(activity, 10));
        payInnerLayout.setOrientation(LinearLayout.VERTICAL);
        // Each detail row is a horizontal pair: a black label from resources and a gray value
        // TextView that is filled after the PayOrder loop.
        LinearLayout linearLayoutOne = new LinearLayout(activity);
        payInnerLayout.addView(linearLayoutOne);
        linearLayoutOne.setOrientation(LinearLayout.HORIZONTAL);
        TextView merchantLable = new TextView(activity);
        linearLayoutOne.addView(merchantLable);
        merchantLable.setTextSize(20);
        merchantLable.setTextColor(Color.BLACK);
        merchantLable.setText(R.string.merchantNamePay);
        TextView merchantValue = new TextView(activity);
        linearLayoutOne.addView(merchantValue);
        merchantValue.setTextSize(20);
        merchantValue.setTextColor(Color.GRAY);
        // A light-gray TextView, 1 dp tall, serves as the divider between rows.
        TextView splitLine1 = new TextView(activity);
        payInnerLayout.addView(splitLine1);
        splitLine1.setPadding(
                LayoutNavigator.dpToPx(activity, 5), 0,
                LayoutNavigator.dpToPx(activity, 105), 0);
        splitLine1.setBackgroundColor(Color.LTGRAY);
        splitLine1.setHeight(LayoutNavigator.dpToPx(activity, 1));
        LinearLayout linearLayoutTwo = new LinearLayout(activity);
        payInnerLayout.addView(linearLayoutTwo);
        linearLayoutTwo.setOrientation(LinearLayout.HORIZONTAL);
        TextView dateLable = new TextView(activity);
        linearLayoutTwo.addView(dateLable);
        dateLable.setTextSize(20);
        dateLable.setTextColor(Color.BLACK);
        dateLable.setText(R.string.orderdate);
        TextView dateValue = new TextView(activity);
        linearLayoutTwo.addView(dateValue);
        dateValue.setTextSize(20);
        dateValue.setTextColor(Color.GRAY);
        TextView splitLine2 = new TextView(activity);
        payInnerLayout.addView(splitLine2);
        splitLine2.setPadding(LayoutNavigator.dpToPx(activity, 5), 0,
                LayoutNavigator.dpToPx(activity, 105), 0);
        splitLine2.setBackgroundColor(Color.LTGRAY);
        splitLine2.setHeight(LayoutNavigator.dpToPx(activity, 1));
        LinearLayout linearLayoutThree = new LinearLayout(activity);
        payInnerLayout.addView(linearLayoutThree);
        linearLayoutThree.setOrientation(LinearLayout.HORIZONTAL);
        TextView orderNumberLable = new TextView(activity);
        linearLayoutThree.addView(orderNumberLable);
        orderNumberLable.setTextSize(20);
        orderNumberLable.setTextColor(Color.BLACK);
        orderNumberLable.setText(R.string.order_number);
        TextView orderNumberValue = new TextView(activity);
        linearLayoutThree.addView(orderNumberValue);
        orderNumberValue.setTextSize(20);
        orderNumberValue.setTextColor(Color.GRAY);
        TextView splitLine3 = new TextView(activity);
        payInnerLayout.addView(splitLine3);
        splitLine3.setPadding(LayoutNavigator.dpToPx(activity, 5), 0,
                LayoutNavigator.dpToPx(activity, 105), 0);
        splitLine3.setBackgroundColor(Color.LTGRAY);
        splitLine3.setHeight( LayoutNavigator.dpToPx(activity, 1));
        LinearLayout linearLayout4 = new LinearLayout(activity);
        payInnerLayout.addView(linearLayout4);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        TextView proNameLabel = new TextView(activity);
        linearLayout4.addView(proNameLabel);
        proNameLabel.setTextSize(20);
        proNameLabel.setTextColor(Color.BLACK);
        proNameLabel.setText(R.string.proName);
        TextView proNameValue = new TextView(activity);
        linearLayout4.addView(proNameValue);
        proNameValue.setTextSize(20);
        proNameValue.setTextColor(Color.GRAY);
        TextView splitLine4 = new TextView(activity);
        payInnerLayout.addView(splitLine4);
        splitLine4.setPadding(LayoutNavigator.dpToPx(activity, 5), 0,
                LayoutNavigator.dpToPx(activity, 105), 0);
        splitLine4.setBackgroundColor(Color.LTGRAY);
        splitLine4.setHeight(LayoutNavigator.dpToPx(activity, 1));
        LinearLayout linearLayout5 = new LinearLayout(activity);
        payInnerLayout.addView(linearLayout5);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        TextView priceLabel = new TextView(activity);
        linearLayout5.addView(priceLabel);
        priceLabel.setTextSize(20);
        priceLabel.setTextColor(Color.BLACK);
        priceLabel.setText(R.string.price);
        TextView priceValue = new TextView(activity);
        linearLayout5.addView(priceValue);
        priceValue.setTextSize(20);
        priceValue.setTextColor(Color.GRAY);
        TextView payText = new TextView(activity);
        inflayout.addView(payText);
        payText.setText(R.string.pay_mode);
        payText.setTextSize(17);
        payText.setTextColor(Color.WHITE);
        payText.setPadding(0,LayoutNavigator.dpToPx(activity, 10),0,0);
        TextView payTextTwo = new TextView(activity);
        inflayout.addView(payTextTwo);
        payTextTwo.setBackgroundColor(Color.WHITE);
        payTextTwo.setHeight(LayoutNavigator.dpToPx(activity, 1));
        // Card radio buttons are added to this group inside the parsing loop below; its listener
        // maps the checked id back to cardNumbers.
        RadioGroup paymode = new RadioGroup(activity);
        inflayout.addView(paymode);
        paymode.setOnCheckedChangeListener(checkListener);
        
        TextView payTextThree = new TextView(activity);
        inflayout.addView(payTextThree);
        payTextThree.setText(R.string.verify_pwd);
        payTextThree.setTextSize(17);
        payTextThree.setTextColor(Color.WHITE);
        payTextThree.setPadding(0,LayoutNavigator.dpToPx(activity, 10), 0, 0);
        
        passwordInput = new EditText(activity);
        inflayout.addView(passwordInput);
        
        // Masks the typed characters; the length is checked only in PayClickListener.
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        
        LinearLayout okLayout = new LinearLayout(activity);
        inflayout.addView(okLayout);
        okLayout.setPadding(0,
                LayoutNavigator.dpToPx(activity, 10), 0,
                LayoutNavigator.dpToPx(activity, 10));
        Button okButton = new Button(activity);
        okLayout.addView(okButton);
        // 555 is the id PayClickListener switches on; any other id would make its click do
        // nothing.
        okButton.setId(555);
        okButton.setText(R.string.ok);
        okButton.setTextSize(17);
        okButton.setOnClickListener(okListener);
        // FILL_PARENT makes the button as wide as okLayout.
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        okButton.setLayoutParams(okParams);
        
//接收数据
        String[] order = extras.getStringArray("PayOrder");
        
        // Entries are matched by prefix in this order, so a key that starts with an earlier name
        // lands in that branch; for example, "Orderdate2=x" is taken as Orderdate.
        for (int i = 0, j = order.length; i < j; i++) {
            if (order[i].startsWith("Paynumber")) {
                // The value is everything after the first "=", so "Paynumber=AB=1" gives "AB=1".
                // An entry with no "=" yields the whole string, because indexOf returns -1 and -1
                // + 1 is 0.
                payNumber = order[i].substring(order[i].indexOf("=") + 1);
            } else if (order[i].startsWith("Ordernumber")) {
                orderNumber = order[i].substring(order[i].indexOf("=") + 1);
            } else if (order[i].startsWith("Productname")) {
                productName = order[i].substring(order[i].indexOf("=") + 1);
            } else if (order[i].startsWith("Merchant")) {
                merchant = order[i].substring(order[i].indexOf("=") + 1);
            } else if (order[i].startsWith("Transamt")) {
                amount = order[i].substring(order[i].indexOf("=") + 1);
            } else if (order[i].startsWith("Orderdate")) {
                orderDate = order[i].substring(order[i].indexOf("=") + 1);
                formattedDate = orderDate;
                // Cuts the raw value at fixed offsets, so it needs at least 12 characters. For
                // example, "12345678901234" becomes "1234.56.78  90:12:34", while a shorter value
                // throws StringIndexOutOfBoundsException.
                formattedDate = formattedDate.substring(0, 4) + "."
                        + formattedDate.substring(4, 6) + "."
                        + formattedDate.substring(6, 8) + "  "
                        + formattedDate.substring(8, 10) + ":"
                        + formattedDate.substring(10, 12) + ":"
                        + formattedDate.substring(12);
            } else if (order[i].startsWith("Status")) {
                status = order[i].substring(order[i].indexOf("=") + 1);
            } else if (order[i].startsWith("Productdes")) {
                productDesc = order[i].substring(order[i].indexOf("=") + 1);
            } else if (order[i].startsWith("Cardno")) {
                // The value is written before the empty check, so an empty card still takes the
                // slot, and the next Cardno entry overwrites it.
                cardNumbers[cardIndex] = order[i].substring(order[i].indexOf("=") + 1);
                
                String cardno = cardNumbers[cardIndex];
                // continue skips both the radio button and the cardIndex increment.
                if(emptyCardNo.equals(cardNumbers[cardIndex]))
                    continue;
                RadioButton type1 = new RadioButton(activity);
                // Shows the first four and last four characters around ten asterisks; for example,
                // "1234567890123456" shows "1234**********3456". A number shorter than four
                // characters throws.
                type1.setText(cardno.substring(0,4) +"**********" + cardNumbers[cardIndex].substring(cardNumbers[cardIndex].length()-4) );
                // The id equals the slot, so CardSelectListener can find the number from
                // checkedId.
                type1.setId(cardIndex);
                //选中第一个
                if(cardIndex == 0) {
                    // Only slot 0 starts checked. A first real card that follows an empty entry
                    // still gets slot 0, because cardIndex had not moved.
                    type1.setChecked(true);
                }
                paymode.addView(type1);
                // Always points at slot 0, the card that starts checked, however many cards
                // follow.
                selectedCardNo = cardNumbers[0];
                
                // A seventh non-empty card would index past the six-slot array and throw
                // ArrayIndexOutOfBoundsException.
                cardIndex++;
            }
        }
        
        merchantValue.setText(merchant);
        // The date row is formatted by PaymentMessage from the top-level "Orderdate" extra, not
        // from the PayOrder entry parsed above.
        dateValue.setText(PaymentMessage.formatDate(extras.getString("Orderdate")));
        orderNumberValue.setText(orderNumber);
        proNameValue.setText(productName);
        // If no Transamt entry was found, amount is null and string concatenation shows "￥null".
        priceValue.setText("￥"+amount);
        
    }
}
