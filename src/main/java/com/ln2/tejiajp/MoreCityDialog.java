/*
 * Shows a list of city names picked by index, and when a row is tapped turns that city into a
 * three-letter code, appends it to a query URL, closes the dialog and runs PriceListTask. The task
 * fetches JSON over HTTP in the background, converts it through CTArrayList and stores the result
 * in the static SpecialPriceActivity.hkInfo. If that list is not empty it starts SpecCity with the
 * tapped city's full label. onCreate calls selectData before showViews, so mData is filled and the
 * click listener is set before the adapter wraps the data. Only the three-argument constructor
 * sets mContext, which onCreate, the adapter and the task all use.
 */
package com.ln2.tejiajp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.ln2.R;
import com.ln2.Staclass.StaticClass;
import com.ln2.getproperties.Guonei_class;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MoreCityDialog extends Dialog {

	private ArrayList<HashMap<String, Object>> mData = null;
	private ListView mListView = null;
	private SimpleAdapter mSA = null;
	/**
	 * Selects which Cities array selectData loads; 4, 5, 13 and any value above 20 fall to the
	 * default case and leave the list empty.
	 */
	private int index = 0;
	private Context mContext = null;
	private List<String> arrList;
	private String url;
	private ProgressDialog progressDialog;
	/**
	 * Starts true and becomes false after SpecCity has been launched once; from then on each new
	 * fetch clears the old hkInfo before replacing it.
	 */
	private boolean bool = true;

	public MoreCityDialog(Context context) {
		super(context);
	}

	public MoreCityDialog(Context context, int theme, int index) {
		super(context, theme);
		this.index = index;
		this.mContext = context;
		// The tapped city's three-letter code is appended directly after the trailing '?'.
		url = "http://airfare.example/YOUR_PATH_TOKEN/tejiachangepara.asp?";
	}

	public void canclemyself() {
		cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tejia_tickets_more_city);
		mListView = (ListView) findViewById(R.id.lv_more_city_tejiaTickets);
		mData = new ArrayList<HashMap<String, Object>>();
		arrList = new ArrayList<String>();
		progressDialog = new ProgressDialog(mContext);
		selectData();
		showViews();

	}
	/**
	 * GNList and city are handed to StaticClass.getcity on every code lookup in subString.
	 */
	List<Guonei_class> GNList;
	ArrayList<String> city = new ArrayList<String>();
	/**
	 * Keeps the tapped row's full label so onPostExecute can pass it to SpecCity under the
	 * "SpecCity" extra.
	 */
	private String strCity;

	// 把数据筛选出来
	private void selectData() {
		// Each case clears arrList, copies one Cities array into it in order, then calls setData;
		// for example, index 2 loads citiesC.
		switch (index) {
		case 0:
			checkList();
			int l = Cities.citiesA.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesA[i]);
			}
			setData();
			break;
		case 1:
			checkList();
			l = Cities.citiesB.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesB[i]);
			}
			setData();
			break;
		case 2:
			checkList();
			l = Cities.citiesC.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesC[i]);
			}
			Log.i("MoreCity selData中 arrlist toString",
					arrList.toString());
			setData();
			break;
		case 3:
			checkList();
			l = Cities.citiesD.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesD[i]);
			}
			Log.i("MoreCity selData中 arrList to String",
					arrList.toString());
			setData();
			break;
		case 6:
			checkList();
			l = Cities.citiesG.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesG[i]);
			}
			setData();
			break;
		case 7:
			checkList();
			l = Cities.citiesH.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesH[i]);
			}
			setData();
			break;
		case 8:
			checkList();
			l = Cities.citiesJ.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesJ[i]);
			}
			setData();
			break;
		case 9:
			checkList();
			l = Cities.citiesK.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesK[i]);
			}
			setData();
			break;
		case 10:
			checkList();
			l = Cities.citiesL.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesL[i]);
			}
			setData();
			break;
		case 11:
			checkList();
			l = Cities.citiesM.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesM[i]);
			}
			setData();
			break;
		case 12:
			checkList();
			l = Cities.citiesN.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesN[i]);
			}
			setData();
			break;

		case 14:
			checkList();
			l = Cities.citiesQ.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesQ[i]);
			}
			setData();
			break;
		case 15:
			checkList();
			l = Cities.citiesS.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesS[i]);
			}
			setData();
			break;
		case 16:
			checkList();
			l = Cities.citiesT.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesT[i]);
			}
			setData();
			break;
		case 17:
			checkList();
			l = Cities.citiesW.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesW[i]);
			}
			setData();
			break;
		case 18:
			checkList();
			l = Cities.citiesX.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesX[i]);
			}
			setData();
			break;
		case 19:
			checkList();
			l = Cities.citiesY.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesY[i]);
			}
			setData();
			break;
		case 20:
			checkList();
			l = Cities.citiesZ.length;
			for (int i = 0; i < l; i++) {
				arrList.add(Cities.citiesZ[i]);
			}
			setData();
			break;
		default:
			break;

		}
	}

	// 检查arrList的大小
	private void checkList() {
		// Emptying arrList keeps a repeated selectData call from appending to an earlier city set;
		// mData is not cleared here.
		Log.i("More city arrList 的大小 （CheckList）",
				String.valueOf(arrList.size()));
		if (arrList.isEmpty() == false) {
			arrList.clear();
		}
	}

	/**
	 * Each city becomes a one-entry map under "City", the same key showViews binds, so list
	 * positions in mData and arrList match and a click position can index arrList directly.
	 */
	private void setData() {
		int l;
		l = arrList.size();
		Log.i("More City arrList 的大小 （setData）", String.valueOf(l));
		for (int i = 0; i < l; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("City", arrList.get(i));
			mData.add(map);
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 当点击相应城市的item的时候，弹出该上的特价机票
				// 在此处进行网络联接，把信息传到相应的list里面去实现相应的操作
				StringBuffer sb = new StringBuffer(url);
				String S = subString(arrList.get(position));
				// push中城市名字
				strCity = arrList.get(position);
				sb.append(S);
				// The dialog is closed before the task starts; the task only uses mContext and
				// progressDialog, not the dialog's views.
				canclemyself();
				new PriceListTask().execute(sb.toString());
			}
		});
	}

	private void showViews() {
		mSA = new SimpleAdapter(mContext, mData,
				R.layout.tejia_tickets_more_city_lv,
				new String[] { "City" }, new int[] { R.id.more_city });
		mListView.setAdapter(mSA);
	}

	private String subString(String arg) {
		// 截取后4位，然后转换成茅村过去的相应的3位码
		String str = arg.substring(0, arg.length() - 4);
		Log.i("特价城市源码", str);
		StaticClass sc = new StaticClass();
		sc.getcity(mContext, GNList, city);
		String code3 = sc.show3code(str);
		Log.i("特价城市三字ma", code3);
		return code3;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses the dialog and still passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	class PriceListTask extends AsyncTask<String, Integer, String> {

		/**
		 * Stays "" when the status is not 200, so new JSONObject("") throws, the catch returns
		 * null and the failure toast is shown.
		 */
		String strResult = "";

		public PriceListTask() {
		}

		@Override
		protected void onPreExecute() {
			progressDialog.setMessage("特价机票正在查询中，请稍后……");
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {

			String url = params[0];
			HttpGet httpRequest = new HttpGet(url);
			HttpResponse httpResponse;
			try {
				httpResponse = new DefaultHttpClient().execute(httpRequest);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					strResult = EntityUtils.toString(httpResponse.getEntity(),
							"utf-8");
				}
				// Clears the list left by an earlier successful query before the new parse
				// replaces it.
				if (bool == false) {
					if (SpecialPriceActivity.hkInfo.isEmpty() == false) {
						SpecialPriceActivity.hkInfo.clear();
					}
				}
				// 使用json解析数据
				JSONObject json_result = new JSONObject(strResult);
				CTArrayList arraylist_result = new CTArrayList(json_result);
				SpecialPriceActivity.hkInfo = arraylist_result.getArrayList();

				return "ok";
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// A null result means an exception during the fetch or the parse, which includes a
			// non-200 status.
			if (result == null) {
				progressDialog.cancel();
				Toast.makeText(mContext, "联网失败，请查询网络状态！",
						Toast.LENGTH_LONG).show();
			} else {
				progressDialog.cancel();
				if (SpecialPriceActivity.hkInfo == null) {
					progressDialog.cancel();
					Toast.makeText(mContext, "您所查的城市暂时没有特价机票!深感抱歉",
							Toast.LENGTH_LONG).show();
				} else {
					// An empty list prints as "[]" and gets the same "no special fares" toast as a
					// null list.
					if (SpecialPriceActivity.hkInfo.toString().equals("[]")) {
						progressDialog.cancel();
						Toast.makeText(mContext, "您所查的城市暂时没有特价机票!深感抱歉",
								Toast.LENGTH_LONG).show();
					} else {
						Intent intent = new Intent();
						intent.putExtra("SpecCity", strCity);
						intent.setClass(mContext, SpecCity.class);
						mContext.startActivity(intent);
						// Marks that the next query must clear the list that SpecCity now
						// displays.
						bool = false;
					}
				}
			}
		}

	}

}
