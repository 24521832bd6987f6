/*
 * Shows a booking summary for a chosen flight, or for an outbound and return pair when
 * Guonei.OpenTodate is set, and submits it as an order over HTTP. onCreate reads the flight
 * strings and search values from the intent. findViews fills in the passenger fields from
 * StaticClass, and initData builds the fare, flight, date, city and seat texts, keeping the fare
 * in quanjia and the city names in city1 and city2. Pressing confirm runs the Dingdan task, which
 * sends those values plus the StaticClass passenger data as a GET query. On an HTTP 200 reply it
 * hands the trimmed reply text, as the order number, to the payment screen. The round-trip path
 * reads the outbound flight from Guonei.firstFlight at Guonei.fIndex, so both must be set before
 * this screen opens.
 */
package com.ln2.ResultForQuery;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ln2.EasaaActivity;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;
import com.ln2.Staclass.StaticClass;
import com.ln2.dingdangl.DingdanManagerment;
import com.ln2.getproperties.Guonei_class;
import com.ln2.guonei.Guonei;
import com.ln2.tft.TFTPLuginLibsDemoPay;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class BookTicketActivity extends EasaaActivity {
    private Intent				intent				= null;
    private Bundle				bundle				= null;
    /**
     * Flight strings from the "hbInfo" extra, read by fixed position: positions 0 to 14 hold
     * fields shared by the flight, and each fare option takes a block of five entries starting at
     * position 15, picked by index.
     */
    private ArrayList<String>	info				= null;
    /**
     * Collects the six display texts in the order initData shows them.
     */
    private ArrayList<String>	list				= null;
    private TextView			tvTotalCost			= null;
    private TextView			tvFlightNum			= null;
    private TextView			tvStartTime			= null;
    private TextView			tvStartCity			= null;
    private TextView			tvEndCity			= null;
    private TextView			tvSeatType			= null;
    private TextView			userNameInBookTicket	= null;
    private TextView			userNumInBookTicket	= null;
    private TextView			userMoblieInBookTicket	= null;

    private TextView			userEmailInBookTicket	= null;
    private TextView			userInfoInBookTicket	= null;

    private TextView			userBXInBookTicket		= null;
    private Button				btnConfirm			= null;

    String						sCity				= null;
    String						dCity				= null;
    String						sDate				= null;
    String						eDate				= null;
    /**
     * Selects which five-entry fare block in info is booked.
     */
    private int					index				= 0;
    PublicClass					pc;
    private ProgressDialog		progressDialog;

    // ////滚动条变量
    HorizontalScrollView footScrollView;
    /**
     * Message code that the scroll handler both handles and reposts to itself.
     */
    private final short STOP = 0x00;
    private final int SLEEPTIME = 100;
    /**
     * Set to 1 by sethsc; while it is 0 the handler keeps reposting instead of scrolling.
     */
    private short staus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将activity加入统一管理
        com.app.MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.book_ticket);
        intent = getIntent();
        bundle = intent.getExtras();
        info = bundle.getStringArrayList("hbInfo");

        for (int i = 0; i < info.size(); i++) {
        	Log.d("Sy", "第"+i+"个："+info.get(i));
        	Log.d("Sy", "找你半天了，   第"+i+"个");
        }
        // Bundle.getInt returns 0 when the extra is missing, which selects the first fare block.
        index = bundle.getInt("index");
        sCity = bundle.getString("sCity");
        dCity = bundle.getString("dCity");
        sDate = bundle.getString("sDate");
        eDate = bundle.getString("eDate");

        // findViews must run before initData, which writes into the views it looks up, and pc must
        // exist before initData registers its listeners on it.
        findViews();
        pc = new PublicClass(this);
        initData();
    }

    public void findViews() {
        userNameInBookTicket = (TextView) findViewById(R.id.userNameInBookTicket);
        userNameInBookTicket.setText("名字:" + StaticClass.TrueName);
        userNumInBookTicket = (TextView) findViewById(R.id.userNumInBookTicket);
        userNumInBookTicket.setText("身份证:" + StaticClass.TrueID_No);
        userMoblieInBookTicket = (TextView) findViewById(R.id.userMoblieInBookTicket);
        userMoblieInBookTicket
                .setText("手机:" + StaticClass.TrueMobile);
        userEmailInBookTicket = (TextView) findViewById(R.id.userEmailInBookTicket);
        userEmailInBookTicket.setText("Email:" + StaticClass.TrueEmail);
        userBXInBookTicket = (TextView) findViewById(R.id.userBXInBookTicket);
        // equals is called on TrueBaoXian, so it must be set before this screen opens; only the
        // exact string "1" shows yes.
        userBXInBookTicket.setText("保险（20元/份）："
                + (StaticClass.TrueBaoXian.equals("1") ? "是" : "否"));
        userInfoInBookTicket = (TextView) findViewById(R.id.userInfoInBookTicket);
        userInfoInBookTicket
                .setText("当前账号："
                        + StaticClass.UserID
                        + "\n联系方式："
                        + StaticClass.MobilPhone);

        tvTotalCost = (TextView) findViewById(R.id.totalCost);
        tvFlightNum = (TextView) findViewById(R.id.flightNumInBookTicket);
        tvStartTime = (TextView) findViewById(R.id.startTimeInBookTicket);
        tvStartCity = (TextView) findViewById(R.id.startCityInBookTicket);
        tvEndCity = (TextView) findViewById(R.id.endCityInBookTicket);
        tvSeatType = (TextView) findViewById(R.id.seatTypeInBookTicket);
        btnConfirm = (Button) findViewById(R.id.comfirmInBookTicket);
        footScrollView = (HorizontalScrollView) findViewById(R.id.footscroll);

        // The radio group is kept in a PublicClass static; on the comeFormTJJP path the fourth
        // button is checked and sethsc scrolls the footer, otherwise the first button is checked.
        PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
        // 这里要判断选中的是哪个button;
        if (!StaticClass.comeFormTJJP) {
            PublicClass.icon.check(PublicClass.id[0]);
        }

        else {
            PublicClass.icon.check(PublicClass.id[3]);
            sethsc();
        }
        PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
        PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);

        // Created once here and reused by every Dingdan run.
        progressDialog = new ProgressDialog(this);
    }

    public void initData() {
        list = new ArrayList<String>();

        // The fare entry loses four leading characters and one trailing character, leaving the
        // bare integer that parseInt needs.
        String temp =  info.get(index * 5 + 15);
        temp = temp.substring(4, temp.length() - 1);
        // tmp stays empty for one-way trips, so no label below gets an outbound part; in
        // round-trip mode each block overwrites it with "\n（往）outbound\n（返）" before the return
        // value is appended.
        String tmp = ""; //去程处理
        if (Guonei.OpenTodate)
        {
        	 tmp =  Guonei.firstFlight.get(Guonei.fIndex * 5 + 15);
			 tmp = tmp.substring(4, tmp.length() - 1);
            // Round trips show the sum of both legs, e.g. an outbound fare of 800 and a return
            // fare of 650 give "1450".
            temp=String.valueOf(Integer.parseInt(tmp)+Integer.parseInt(temp));
        }
        // quanjia keeps the bare number for the order query and jiage the same value for the
        // payment screen, both taken before the currency sign is added.
        quanjia = temp;
        jiage=quanjia;
        temp = "¥" + temp;
        tvTotalCost.setText(temp);
        list.add(temp);

        
        String temp1 = info.get(3);
        if (Guonei.OpenTodate)
        {
        	tmp = Guonei.firstFlight.get(3).substring(4);
        	tmp = "\n（往）"+tmp+"\n（返）";
        }
        temp1 = "航班号：" + tmp + temp1.substring(4);
        tvFlightNum.setText(temp1);
        list.add(temp1);

        // One-way trips show the date from info with five characters cut; round trips ignore it
        // and use sDate for the outbound leg and eDate for the return.
        String temp2 = info.get(2).substring(5);
        if (Guonei.OpenTodate)
        {
        	tmp = sDate; //出发时间
        	tmp = "\n（往）"+tmp+"\n（返）";
        	temp2 = eDate; //返回时间
        }
        
        temp2 = "出发日期：" + tmp + temp2;
        tvStartTime.setText(temp2);
        Log.d("Sy","出发日期是："+temp2);
        list.add(temp2);

        String temp3 = info.get(0);
        temp3 = temp3.substring(4);
        if (Guonei.OpenTodate)
        {
        	tmp = sCity;
        	tmp = "\n（往）"+tmp+"\n（返）";
        	temp3 = dCity ;
        	//chufa是拿来出发到达的。
        }
        temp3 = tmp + temp3;
        tvStartCity.setText(temp3);
        // temp3 already starts with tmp, so chufa repeats it; this is used only when tmp is empty,
        // the one-way case.
        String chufa = tmp + temp3;
        // For one-way trips the city is the text after the first full-width colon; if there is
        // none, indexOf gives -1 and -1 + 1 is 0, so the whole string is kept.
        city1 = Guonei.OpenTodate ? sCity : chufa.substring(chufa.indexOf("：")+1, chufa.length());
        Log.d("Sy","出发城市是："+chufa);
        Log.d("Sy","出发城市是2："+chufa.substring(chufa.indexOf("：")+1, chufa.length()));
        list.add(temp3);

        String temp4 = info.get(1);
        temp4 = temp4.substring(4);
        if (Guonei.OpenTodate)
        {
        	tmp = dCity;
        	tmp = "\n（往）"+tmp+"\n（返）";
        	// On the return leg the arrival is the original start city, so sCity and dCity swap
        	// places here.
        	temp4 = sCity;
        	//daoda是拿来出发到达的。
        }
        temp4 = tmp + temp4;
        tvEndCity.setText(temp4);
        String daoda = tmp+temp4;
        // Same rule as city1: dCity for round trips, otherwise the text after the first full-width
        // colon.
        city2 = Guonei.OpenTodate ? dCity : daoda.substring(daoda.indexOf("：")+1, daoda.length());
        Log.d("Sy","到达城市是："+daoda);
        Log.d("Sy","到达城市是2："+daoda.substring(daoda.indexOf("：")+1, daoda.length()));
        list.add(temp4);

        //舱位类型
        String temp5 = info.get(index * 5 + 18);
        // The seat entry has three leading characters cut, not four like most other fields.
        temp5 = temp5.substring(3);
        if (Guonei.OpenTodate)
        {
        	tmp = Guonei.firstFlight.get(Guonei.fIndex * 5 + 18);
        	tmp = tmp.substring(3);
        	tmp = "\n（往）"+tmp+"\n（返）";
        }
        temp5 = "舱位"+tmp + temp5;
        tvSeatType.setText(temp5);
        list.add(temp5);

        // Each tap creates a new Dingdan, since an AsyncTask instance can be executed only once.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Dingdan ding=new Dingdan();
            	ding.execute("");
            	Log.v("Sy", Guonei.OpenTodate ?Guonei.firstFlight.get(3).substring(4).substring(0, 2)+"^"+info.get(3).substring(4).substring(0, 2):info.get(3).substring(4).substring(0, 2)+">>>>>HK");
            }
        });

        // Registers the back and home buttons that findViews stored in PublicClass statics.
        pc.setBackListener2();
        pc.setMainListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        // Back does not leave directly: a dialog asks first, and only OK goes to the main screen
        // through pc.gotoMainUI.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            new AlertDialog.Builder(this)
                    .setMessage("是否要取消支付,并返回主界面?" )
                    .setPositiveButton(R.string.OK,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                        int which) {
                                    pc.gotoMainUI();
                                }
                            }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();
        }
       
        else if (keyCode == KeyEvent.KEYCODE_MENU) {
            super.openOptionsMenu();
        }
        // Returning true for back and menu stops the default handling, such as closing the
        // activity on back; other keys go to the superclass.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, msg);

    }

    @Override
    protected void onDestroy() {
        // Drops the references to the flight data and the helper when the activity ends.
        info = null;
        list = null;
        pc = null;
        super.onDestroy();
    }

    // /////自动滚动
    private Handler splashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case STOP: {
                // Scrolls the footer to x = 270 once staus is 1; until then the message is
                // reposted every SLEEPTIME, 100 ms.
                if (staus == 1) {
                    footScrollView.scrollTo(270, 0);
                }

                else {
                    this.sendEmptyMessageDelayed(STOP, SLEEPTIME);
                }
            }
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    public void sethsc() {
        Message msg = new Message();
        msg.what = STOP;
        // staus is set before posting, so the first message, 100 ms later, already scrolls.
        staus = 1;
        splashHandler.sendMessageDelayed(msg, SLEEPTIME);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is RESULT_CANCELED; in that case the "Notify" extra of the returned intent
        // is shown.
        if (resultCode == 0) {
            Toast.makeText(this, data.getStringExtra("Notify"), Toast.LENGTH_LONG).show();
        }
    }

    
    /**
     * Submits the order off the main thread: onPreExecute shows the progress dialog,
     * doInBackground builds and sends the query and leaves the reply body in strResult, and
     * onPostExecute closes the dialog and leads on to payment or reports the failure. The result
     * is "ok" only for an HTTP 200 reply; any other status or an exception gives null.
     */
    class Dingdan extends AsyncTask<String, Integer, String> {
        /*
         * 1入参 proxyId 地接唯一码 AdultNum, 成人数量 airKind 机票类型 qfcs 出发城市 ddcs 到达城市 cfrq 出发日期 qfrq
         * 起飞日期 ddrq 到达日期 hkgsmc 航空公司名称 planetype 机型 airwayscode 航班代码 hbh 航班号 jixing 机型
         * TakeOffTime 起飞时间 quanjia 全价 AirportTax 机场税 fueltax 燃油费 piaojia 票价 zhekou 折扣 Totalairporttax
         * 机场总费用 Totalfueltax 燃油总费用 TotalPriceByOnlinePay 应付款 iMemberId 会员ID adultName 乘机人姓名
         * passengerno 证件编号 Insurance 保险费 linkman 联系人 LinkMobile 联系电话 Email 电子邮箱
         */
        String strResult = "";
		@Override
		protected void onPreExecute() {
		      progressDialog.setMessage("正在生成订单，请稍后……");
		      progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			StaticClass sc = new StaticClass();
			// Runs with city and GNList before the show3code calls that produce the qfcs and ddcs
			// values.
			sc.getcity(BookTicketActivity.this, GNList, city);
			// For round trips each leg-specific parameter joins the outbound and return values
			// with a comma, e.g. cfrq becomes sDate,eDate. hkgsmc takes the first two characters
			// of the flight number and airwayscode the rest. The total tax and fuel fields send
			// fixed amounts that double for round trips (100 and 280 against 50 and 140), and
			// TotalPriceByOnlinePay adds MyApplication2.Infrastructure_fuel to quanjia. Only the
			// passenger and contact fields pass through URLEncoder.
			String url="http://www.airticket.example/PATH_KEY_PLACEHOLDER/SubmitInputOrders.asp?proxyId=PROXY_ID_PLACEHOLDER&AdultNum=&airkind="+
			 	(Guonei.OpenTodate ?"往返":"dd")+"&qfcs="+(Guonei.OpenTodate ?(sc.show3code(sCity)+","+sc.show3code(dCity)):sc.show3code(dCity))+
			 	"&ddcs="+(Guonei.OpenTodate ?(sc.show3code(dCity)+","+sc.show3code(sCity)):sc.show3code(sCity))+"&cfrq="+(Guonei.OpenTodate ?(sDate+","+eDate):sDate)+
			 	"&qfrq="+(Guonei.OpenTodate ?(sDate+","+eDate):sDate)+"&ddrq="+(Guonei.OpenTodate ?(sDate+","+eDate):sDate)+
			 	"&hkgsmc="+(Guonei.OpenTodate ?(Guonei.firstFlight.get(3).substring(4).substring(0, 2)+","+info.get(3).substring(4).substring(0, 2)):info.get(3).substring(4).substring(0, 2))+"&planetype="+	
			 	(Guonei.OpenTodate ?(Guonei.firstFlight.get(5).substring(3)+","+info.get(5).substring(3)):info.get(5).substring(3))+"&airwayscode="+
			 	(Guonei.OpenTodate ?(Guonei.firstFlight.get(3).substring(4).substring(2)+","+info.get(3).substring(4).substring(2)):info.get(3).substring(4).substring(2))+"&hbh="+
			 	(Guonei.OpenTodate ?(Guonei.firstFlight.get(3).substring(4)+","+info.get(3).substring(4)):info.get(3).substring(4))+
			 	"&jixing="+(Guonei.OpenTodate ?(Guonei.firstFlight.get(5).substring(3)+","+info.get(5).substring(3)):info.get(5).substring(3))+
			    "&takeofftime="+info.get(6).substring(5,info.get(6).length())+	
				"&quanjia="+	quanjia+
				"&airtax="+info.get(13).substring(4, info.get(13).length()-1)+
			 	"&fueltax="+info.get(14).substring(4, info.get(14).length()-1)+
			 	"&piaojia="+info.get(index*5+15).substring(4, info.get(index*5+15).length()-1)+
			 	"&TotalPriceByOnlinePay="+(Integer.parseInt(quanjia)+MyApplication2.Infrastructure_fuel)+
			 	"&iMemberId="+StaticClass.UserID+
			 	"&TotalPrice="+quanjia+
			 	"&zhekou="+info.get(index*5+16).substring(5,info.get(index*5+16).length())+
			 	"&Totalairporttax="+(Guonei.OpenTodate ?"100":"50")+
			 	"&Totalfueltax="+(Guonei.OpenTodate ?"280":"140")+
			 	"&adultName="+URLEncoder.encode(StaticClass.TrueName)+
			 	"&passengertype=身份证"+
			 	"&passengerno="+URLEncoder.encode(StaticClass.TrueID_No)+
			 	"&Insurance="+StaticClass.TrueBaoXian+
			 	"&Linkman="+URLEncoder.encode(StaticClass.LoginName)+
			 	"&LinkmanSex="+URLEncoder.encode(StaticClass.Sex)+
			 	"&LinkMobile="+URLEncoder.encode(StaticClass.MobilPhone)+
			 	"&Email="+URLEncoder.encode(StaticClass.E_Mail)    ;
				// the query carries the passenger's ID number, phone and e-mail, so only the address is logged
				Log.v("Sy", "url的值是>>>>>>>>>>>>"+url.substring(0, url.indexOf('?')));
			 	System.out.println(info.get(6).substring(1, 3)+"       length:"+info.get(6).length());
			 	
			 	
			 // HttpGet连接对象
		    HttpGet httpRequest = new HttpGet(url);
		    try {
				// 取得HttpResponse
				HttpResponse httpResponse = new DefaultHttpClient()
						.execute(httpRequest);
				// HttpStatus.SC_OK表示连接成功
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// 取得返回的字符串
					 strResult = EntityUtils.toString(httpResponse
							.getEntity(), "utf-8");
					// The trimmed body becomes the order number, so surrounding whitespace does
					// not reach the payment screen.
					strResult = strResult.trim();
					System.out
							.println("-------------------------------------------------------------------------------     "
									+ strResult);
					Log.d("Sy", "这个值是："+">>>>>>>>>>"+strResult);
				} else {
					// any other status made no order
					return null;
				}
				return "ok";
			} catch (Exception e) {
				e.printStackTrace();
			} 
		 	// Reached only after an exception, which is printed and then reported as a failure.
		 	return null;	
		}
		
		@Override
		protected void onPostExecute(String result) {
            try {
                progressDialog.cancel();
                // Assigned whether or not the request succeeded; a failed request leaves strResult
                // as the empty string it started with.
                StaticClass.TrueOrderID = strResult;
                if (result == null) {
                    Toast.makeText(getBaseContext(),
                            "联网失败！请确认网络状态！", Toast.LENGTH_SHORT).show();
                }

                else {
                    // Payment is offered only through this dialog's button. The order number, fare
                    // and journey go to the payment screen, and this activity finishes so that
                    // back does not return to the summary.
                    new AlertDialog.Builder(BookTicketActivity.this)
                            .setTitle(R.string.Show)
                            .setMessage(
                                    "生成订单成功，可查询！\n欢迎使用“支付宝”第三方支付平台")
                            .setNegativeButton(
                                    "进入支付！",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
											Log.d("Sy","在BookTicketActivity类里面strResult的值是："+strResult);
                                            // The order date records when the pay button is
                                            // tapped, not when the server answered.
                                            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy年MM月dd日    HH:mm:ss");
                                            Date curDate = new Date(System.currentTimeMillis());
                                            dingdanriqi = formatter.format(curDate);
                                            Intent intent = new Intent();
                                            // The journey joins the names chosen in initData, e.g.
                                            // city1 "A" and city2 "B" give "A--B".
                                            xingcheng = city1+"--"+city2;
                                            intent.putExtra("journey",xingcheng); 
                                            intent.putExtra("price",jiage);
                                            intent.putExtra("ordernum",strResult);
                                            intent.putExtra("orderdate",dingdanriqi);
                                            // The same reply text is sent both as ordernum and as
                                            // Dingdanid.
                                            intent.putExtra("Dingdanid", strResult);   //将订单号传过去
                                            intent.setClass(BookTicketActivity.this, TFTPLuginLibsDemoPay.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }).show();
                }
            } 
            catch (Exception e) 
            {
                // Any exception while handling the result falls back to a dialog that sends the
                // user to order management instead of payment.
                new AlertDialog.Builder(BookTicketActivity.this)
                .setTitle(R.string.Show)
                .setMessage(
                        "尊敬的用户，您的手机信号不稳定，为了保障您的出行，请进去订单管理完成支付！")
                .setNegativeButton(
                        "进入订单管理！",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                            
                                Intent intent = new Intent();
                                intent.setClass(BookTicketActivity.this, DingdanManagerment.class);
                                startActivity(intent);
                                finish();
                            }
                        }).show();	
            }
		}
    	
    }
   
    
    
    
    /**
     * Passed with GNList to StaticClass.getcity before the city values for the query are looked
     * up.
     */
    ArrayList<String> city = new ArrayList<String>();
	List<Guonei_class> GNList;
	String code3;
	
	
	
	
	
	 /**
	  * Bare fare total set by initData; Dingdan parses it as an integer, so initData must have run
	  * before confirm is pressed.
	  */
	 String quanjia = "";
	 private String jiage = null;
		private String dingdanriqi = null;
		/**
		 * Start and end city names joined into the journey text for the payment screen.
		 */
		private String city1 = null;
		private String city2 = null;
		private String xingcheng = null;
}
