/*
 * Collects a flight route, a date range, either a discount ceiling or a target price, and a phone
 * and email, then sends them to a remote booking service as a GET query. In cancel mode only the
 * phone number is sent. The city and date pickers are driven through static fields (StaticClass,
 * SearchCityAdatper, RiliAdapter, and the public static views here), so this screen and the
 * dialogs share state rather than passing values. onCreate must look up the views and create pc
 * before setListener runs. In add mode, a server reply starting with "1" opens
 * SpecialBookInfoActivity with the entered texts.
 */
package com.ln2.tejiayy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ln2.EasaaActivity;
import com.ln2.PublicClass.PublicClass;
import com.ln2.R;
import com.ln2.Staclass.StaticClass;
import com.ln2.guonei.city.CityDialog;
import com.ln2.guonei.city.SearchCityAdatper;
import com.ln2.guonei.rili.RiliAdapter;
import com.ln2.guonei.rili.dateDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The ATT background task reads addorcancle, isprice, ZeKou and the text views when it builds its
 * request, so their values at click time decide what gets sent.
 */
public class SpecialBookActivity extends EasaaActivity {
	private Button mBook, mCancel, mBookSubmit;
	/**
	 * These are only the default route codes. doInBackground copies StaticClass.go3city/to3city
	 * back into these fields, so the StaticClass values at send time are what gets sent.
	 */
	private String go3city = "SZX";
	private String to3city = "PEK";
	private RadioGroup choice;
	private LinearLayout zhekoulayout, pricelayout, shanglayout;
	private TextView mTvDiscount, mTvPrice, mTvMail, mTvTel;
	private ImageButton mFromCity, mToCity, mFromDate, mToDate, mDisconut,
			mPrice;
	private ProgressDialog progressDialog;

	/**
	 * Because these are public and static, they always refer to the views and dialogs of the most
	 * recent instance of this screen. setCityDialog and setDate replace the dialog objects on each
	 * call.
	 */
	public static CityDialog Citydialog;
	public static TextView mTvFromCity, mTvToCity, mTvFromDate, mTvToDate;
	public static dateDialog Datedialog;// 时间控件
	
	/**
	 * Sent as zhekou. It holds the first character of the chosen discount label; for example,
	 * picking "3折以下" stores "3". It stays "1" until the user picks a discount.
	 */
	private String ZeKou = "1";

	HorizontalScrollView footScrollView;

	private boolean addorcancle = true;// 默认是添加
	/**
	 * When true, the request carries priceselect=price with the URL-encoded price text. When
	 * false, it carries priceselect=zk with ZeKou.
	 */
	private boolean isprice = false;// 默认是输入折扣

	PublicClass pc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.app.MyApplication.getInstance().addActivity(this);
		com.app.MyApplication.getInstance().OnlyOneExist();
		this.setContentView(R.layout.special_book);
		// Views must be looked up before setListener and init_date run, because both dereference
		// them.
		getObject();
		// Seeds the shared route codes so that a request sent before any city is picked uses the
		// defaults.
		StaticClass.go3city = go3city;
		StaticClass.to3city = to3city;
		// pc must exist before setListener, which calls its listener setters.
		pc = new PublicClass(SpecialBookActivity.this);
		setListener();
		init_date();// 初始化日期为当天日期
	}

	// 捕捉返回事件按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// pc is cleared here, so a second Back before this screen is gone does nothing.
			if (pc != null) {
				pc.gotoMainUI();
			}
			pc = null;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();
		}
		// Back and menu are consumed; other keys get the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}

	private void setListener() {
		mBook.setOnClickListener(mButtonListener);
		mCancel.setOnClickListener(mButtonListener);
		mBookSubmit.setOnClickListener(mButtonListener);
		mFromCity.setOnClickListener(mButtonListener);
		mToCity.setOnClickListener(mButtonListener);
		mFromDate.setOnClickListener(mButtonListener);
		mToDate.setOnClickListener(mButtonListener);
		mDisconut.setOnClickListener(mButtonListener);
		mPrice.setOnClickListener(mButtonListener);
		mTvTel.setOnClickListener(mButtonListener);
		mTvMail.setOnClickListener(mButtonListener);
		choice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.price:
					if (pricelayout.getVisibility() == View.GONE) {
						pricelayout.setVisibility(View.VISIBLE);
						zhekoulayout.setVisibility(View.GONE);
						isprice = true;
					}
					break;
				case R.id.zhekou:
					if (zhekoulayout.getVisibility() == View.GONE) {
						zhekoulayout.setVisibility(View.VISIBLE);
						pricelayout.setVisibility(View.GONE);
						isprice = false;
					}
					break;

				}
			}

		});
		// 返回按钮的点击响应事件
		pc.setBackListener1();
		pc.setMainListener();
	}

	/**
	 * One listener serves every clickable view and dispatches on the view id. City and date
	 * pickers all open with activity code 4 and a boolean that is true for the departure city or
	 * from date.
	 */
	private Button.OnClickListener mButtonListener = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_to_city:
				setCityDialog(4, false);
				break;
			case R.id.bt_book_single:
				// Switches to add mode: highlights this tab, relabels the submit button, and shows
				// the section that cancel mode hides.
				mBook.setBackgroundResource(R.drawable.buttonshare_1);
				mBook.setTextColor(Color.WHITE);
				mCancel.setBackgroundResource(R.drawable.buttonshare_4);
				mCancel.setTextColor(Color.BLACK);
				mBookSubmit.setText("提交预约");
				addorcancle = true;
				if(shanglayout.getVisibility()==View.GONE){
					shanglayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.bt_book_cancel:
				mCancel.setBackgroundResource(R.drawable.buttonshare_2);
				mCancel.setTextColor(Color.WHITE);
				mBookSubmit.setText("取消预约");
				mBook.setBackgroundResource(R.drawable.buttonshare_3);
				mBook.setTextColor(Color.BLACK);
				addorcancle = false;
				// A cancel request sends only the phone number, so the route and discount section
				// is hidden.
				shanglayout.setVisibility(View.GONE);
				break;
			case R.id.bt_from_city:
				setCityDialog(4, true);
				break;
			case R.id.bt_from_date:
				setDate(4, true);
				break;
			case R.id.bt_to_date:
				setDate(4, false);
				break;
			case R.id.bt_discount:
				setDiscount();
				break;
			case R.id.bt_price:
				setPrice();
				break;
			case R.id.tv_tel:
				setTel();
				break;
			case R.id.tv_mail:
				setMail();
				break;
			case R.id.bt_book:
				displayBookInfo();
				break;

			}
		}
	};
	
		/**
		 * Besides the view lookups, this seeds default texts: a price of 2000 and contact fields
		 * from StaticClass. It registers this screen's back/home buttons and footer radio group in
		 * PublicClass statics and checks footer entry 4.
		 */
		private void getObject() {
		mBook = (Button) this.findViewById(R.id.bt_book_single);
		mCancel = (Button) this.findViewById(R.id.bt_book_cancel);
		mBookSubmit = (Button) this.findViewById(R.id.bt_book);

		mFromCity = (ImageButton) this.findViewById(R.id.bt_from_city);
		mToCity = (ImageButton) this.findViewById(R.id.bt_to_city);
		mFromDate = (ImageButton) this.findViewById(R.id.bt_from_date);
		mToDate = (ImageButton) this.findViewById(R.id.bt_to_date);
		mDisconut = (ImageButton) this.findViewById(R.id.bt_discount);
		mPrice = (ImageButton) this.findViewById(R.id.bt_price);

		mTvDiscount = (TextView) this.findViewById(R.id.tv_discount);
		
		mTvPrice = (TextView) this.findViewById(R.id.tv_price);
		mTvPrice.setText("2000");
		
		mTvTel = (TextView) this.findViewById(R.id.tv_tel);
		mTvTel.setText(StaticClass.MobilPhone);
		
		mTvMail = (TextView) this.findViewById(R.id.tv_mail);
		mTvMail.setText(StaticClass.E_Mail);
		
		mTvFromCity = (TextView) this.findViewById(R.id.tv_from_city);
		mTvToCity = (TextView) this.findViewById(R.id.tv_to_city);
		mTvFromDate = (TextView) this.findViewById(R.id.tv_from_date);
		mTvToDate = (TextView) this.findViewById(R.id.tv_to_date);
		footScrollView = (HorizontalScrollView) findViewById(R.id.footscroll);
		zhekoulayout = (LinearLayout) findViewById(R.id.zhekoulayout);
		pricelayout = (LinearLayout) findViewById(R.id.pricelayout);
		shanglayout=(LinearLayout) findViewById(R.id.shanglayout);
		choice = (RadioGroup) findViewById(R.id.leixing);

		// One progress dialog is shared by every ATT run; onPreExecute shows it and onPostExecute
		// cancels it.
		progressDialog = new ProgressDialog(this);
		PublicClass.backto = (ImageButton) findViewById(R.id.backtobefore);
		PublicClass.tomain = (ImageButton) findViewById(R.id.maintoinfo);

		PublicClass.icon = (RadioGroup) findViewById(R.id.radiogroup);
		PublicClass.icon.check(PublicClass.id[4]);

		sethsc();
	}

	/**
	 * STOP is the only message code the handler reacts to; staus decides whether it scrolls or
	 * reposts.
	 */
	private final short STOP = 0;
	private final int SLEEPTIME = 100;
	private short staus = 0;

	/**
	 * Sets staus to 1 before posting, so the handler's first run 100 ms later scrolls the footer
	 * to x=420 once instead of reposting.
	 */
	public void sethsc() {
		Message msg = new Message();
		msg.what = STOP;
		staus = 1;
		splashHandler.sendMessageDelayed(msg, SLEEPTIME);
	}

	private Handler splashHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOP:
				if (staus == 1) {
					footScrollView.scrollTo(420, 0);
				} else {
					Message m = new Message();
					m.what = STOP;
					splashHandler.sendMessageDelayed(m, SLEEPTIME);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * The choice is applied as soon as an item is tapped, before OK is pressed; OK only closes the
	 * dialog.
	 */
	private void setDiscount() {
		// 创建一个对话框，并且设置它的属性
		final String[] sDiscount = new String[] { "1折以下", "2折以下", "3折以下",
				"4折以下", "5折以下", "6折以下", "7折以下", "8折以下", "9折以下" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Item 0 is shown as checked, matching ZeKou's starting value "1".
		builder.setSingleChoiceItems(sDiscount, 0,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mTvDiscount.setText(sDiscount[which]);
						// Keeps only the first character, so each label must start with a single
						// digit; for example, index 5, "6折以下", gives "6".
						ZeKou = sDiscount[which].substring(0, 1);
					}
				});
		// 标题
		builder.setTitle("输入折扣");
		// 正面按钮，文本为OK
		builder.setPositiveButton(R.string.OK, null);
		builder.show();
	}
	
	/**
	 * The confirmed text becomes mTvTel, which is sent URL-encoded as mobile when adding and as
	 * contact when cancelling.
	 */
	private void setTel() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText editText = new EditText(this);
		editText.setText("输入手机号");
		builder.setTitle("输入手机号");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mTvTel.setText(editText.getText());
					}
				});
		builder.setView(editText);
		builder.show();
	}

	/**
	 * The field starts empty, with only a hint, so confirming without typing sets the price text
	 * to an empty string.
	 */
	private void setPrice() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText editText = new EditText(this);
		editText.setHint("输入价格");
		builder.setTitle("输入价格");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mTvPrice.setText(editText.getText());
					}
				});
		builder.setView(editText);
		builder.show();
	}

	/**
	 * The confirmed text is sent URL-encoded as the email parameter of add requests.
	 */
	private void setMail() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final EditText editText = new EditText(this);
		editText.setText("输入邮箱");
		builder.setTitle("输入邮箱");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mTvMail.setText(editText.getText());
					}
				});
		builder.setView(editText);
		builder.show();
	}

	/**
	 * A new task is created for each click; doInBackground ignores its string argument.
	 */
	public void displayBookInfo() {
		ATT bkt = new ATT();
		bkt.execute("");
	}

	// 提交或取消预约的后台任务
	class ATT extends AsyncTask<String, Integer, String> {
		// 网页返回的信息
		String strResult = "";

		// 对用户输入的文本进行URL编码
		private String encodeParam(CharSequence text) {
			try {
				return URLEncoder.encode(text.toString(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this branch exists only to satisfy
				// the checked exception.
				return text.toString();
			}
		}

		protected void onPreExecute() {
			progressDialog.setMessage("预约中，请稍后……");
			progressDialog.show();
		}

		/**
		 * Builds one of three URLs: add with discount, add with price, or cancel by phone. Dates
		 * and city codes are inserted as-is, while phone, email and price are URL-encoded. Returns
		 * "ok" on HTTP 200 with the response body in strResult, and null on any other status or
		 * any exception.
		 */
		protected String doInBackground(String... params) {
			go3city = StaticClass.go3city;
			to3city = StaticClass.to3city;
			final String uriAPI;
			if (addorcancle) {
				if (!isprice) {
					uriAPI = "http://www.airfare-booking.example/YOUR_API_KEY/action.asp?sc="
							+ go3city
							+ "&ec="
							+ to3city
							+ "&sd1="
							+ mTvFromDate.getText()
							+ "&sd2="
							+ mTvToDate.getText()
							+ "&priceselect=zk&zhekou="
							+ ZeKou
							+ "&mobile="
							+ encodeParam(mTvTel.getText())
							+ "&email="
							+ encodeParam(mTvMail.getText()) + "&t=add";
				} else {
					uriAPI = "http://www.airfare-booking.example/YOUR_API_KEY/action.asp?sc="
							+ go3city
							+ "&ec="
							+ to3city
							+ "&sd1="
							+ mTvFromDate.getText()
							+ "&sd2="
							+ mTvToDate.getText()
							+ "&priceselect=price&price="
							+ encodeParam(mTvPrice.getText())
							+ "&mobile="
							+ encodeParam(mTvTel.getText())
							+ "&email=" + encodeParam(mTvMail.getText()) + "&t=add";
				}
			} else {
				uriAPI = "http://www.airfare-booking.example/YOUR_API_KEY/action.asp?t=cancel&contact="
						+ encodeParam(mTvTel.getText());
			}
			// The request is a blocking network call, so it runs here on the background thread
			// rather than in onPostExecute.
			HttpGet httpRequest = new HttpGet(uriAPI);
			try {
				// 取得HttpResponse
				HttpResponse httpResponse = new DefaultHttpClient()
						.execute(httpRequest);
				// 若状态码为200， 请求和响应成功
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					// 取得返回的字符串
					strResult = EntityUtils.toString(httpResponse.getEntity(),
							"UTF-8");
				} else {
					// any other status is a failure, shown as one
					return null;
				}
				// "ok" only means the HTTP exchange succeeded. Whether the server accepted the
				// request is judged from strResult in onPostExecute.
				return "ok";
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.cancel();
			// A null result covers both a non-200 status and any exception thrown during the
			// request.
			if (result == null) {
				Toast.makeText(getBaseContext(), "联网失败", Toast.LENGTH_LONG)
						.show();
			} else {
				if (addorcancle) {
					// The first character of the reply is a status flag. "1" means success; "0"
					// means failure, with a message after it, so "0abc" shows "abc". Any other
					// reply shows nothing.
					if (strResult.startsWith("1")) {
						Toast.makeText(getBaseContext(), "预约成功",
								Toast.LENGTH_LONG).show();
						// Passes the displayed texts, not the city codes or ZeKou, to the summary
						// screen. "discount" is the discount label even when price mode was used.
						Intent intent = new Intent(SpecialBookActivity.this,
								SpecialBookInfoActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("from_city", mTvFromCity.getText()
								.toString());
						bundle.putString("to_city", mTvToCity.getText()
								.toString());
						bundle.putString("from_date", mTvFromDate.getText()
								.toString());
						bundle.putString("to_date", mTvToDate.getText()
								.toString());
						bundle.putString("discount", mTvDiscount.getText()
								.toString());
						bundle.putString("tel", mTvTel.getText()
								.toString());
						bundle.putString("mail", mTvMail.getText()
								.toString());

						intent.putExtras(bundle);
						startActivity(intent);
					} else if (strResult.startsWith("0")) {
						Toast.makeText(getBaseContext(),
								strResult.substring(1), Toast.LENGTH_LONG)
								.show();
					}
				} else {
					// Cancel replies use the same "1"/"0" prefix rule as add replies, but success
					// shows a dialog instead of opening another screen.
					if (strResult.startsWith("1")) {
						new AlertDialog.Builder(SpecialBookActivity.this)
								.setTitle(R.string.Show)
								.setMessage("取消预约成功！")
								.setPositiveButton(R.string.OK,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										}).show();
					} else if (strResult.startsWith("0")) {
						Toast.makeText(getBaseContext(),
								strResult.substring(1), Toast.LENGTH_LONG)
								.show();
					}
				}
			}
		}// onPostExecute method end
	}

	/**
	 * Sets the static adapter flags before showing the dialog, so the shared city adapter sees
	 * activity code 4 and which end of the route is being picked.
	 */
	public void setCityDialog(int which_Act, boolean departure) {
		Citydialog = new CityDialog(this);
		SearchCityAdatper.Which_Activity = which_Act;
		SearchCityAdatper.pickingDeparture = departure;

		Citydialog.bindEvent(this);
		Citydialog.show();
	}

	// 给当前时间赋值
	public void init_date() {
		// Calendar.MONTH is zero-based, hence the +1. Month and day are zero-padded to two digits,
		// so month 3, day 2 becomes "-03-02" after the year.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);

		String today_date = "";
		today_date = today_date + year + "-";
		if (month < 10)
			today_date = today_date + "0";
		today_date = today_date + month + "-";
		if (day < 10)
			today_date = today_date + "0";
		today_date = today_date + day;
		mTvFromDate.setText(today_date);
		mTvToDate.setText(today_date);
	}

	/**
	 * RiliAdapter's static flags tell the shared calendar which activity called (4) and whether
	 * the from date (true) or to date (false) is being set. DateButtonflag is assigned before
	 * show.
	 */
	public void setDate(int Which_Act, boolean FromDateflag) {
		RiliAdapter.Which_Activity = Which_Act;
		Datedialog = new dateDialog(this, R.style.dateDialog);
		Datedialog.bindEvent(this);
		RiliAdapter.DateButtonflag = FromDateflag;
		Datedialog.show();
	}
	
	
	/**
	 * Returns true when the from date is on or before the to date, comparing year, then month,
	 * then day. Values are read at fixed positions 0-4, 5-7 and 8-10, so both texts must use the
	 * yyyy-MM-dd layout that init_date writes. For example, equal year and month with days 10 and
	 * 9 returns false.
	 */
	public boolean checkdate() {
		boolean flag = false;
		int gd_year = Integer.valueOf((String) (mTvFromDate.getText()
				.subSequence(0, 4)));
		int gd_month = Integer.valueOf((String) (mTvFromDate.getText()
				.subSequence(5, 7)));
		int gd_day = Integer.valueOf((String) (mTvFromDate.getText()
				.subSequence(8, 10)));
		int td_year = Integer.valueOf((String) (mTvToDate.getText()
				.subSequence(0, 4)));
		int td_month = Integer.valueOf((String) (mTvToDate.getText()
				.subSequence(5, 7)));
		int td_day = Integer.valueOf((String) (mTvToDate.getText().subSequence(
				8, 10)));

		if (gd_year > td_year) {
			return flag;
		} else if (gd_year < td_year) {
			flag = true;
			return flag;
		} else if (gd_year == td_year) {
			if (gd_month > td_month) {
				return flag;
			} else if (gd_month < td_month) {
				flag = true;
				return flag;
			} else if (gd_month == td_month) {
				if (gd_day <= td_day) {
					flag = true;
					return flag;
				}else{
					return flag;
				}
			}
		}
		return flag;
	}
}
