/*
 * Serves as the app's home screen. On creation it reads a stored flag to decide between sending
 * the user to the login screen and showing a logo for five seconds, registers a push device
 * record, starts the push service, and fills a grid with nine image resources. When the logo delay
 * ends, a handler message reveals the main layout, logs in automatically over HTTP with the stored
 * number and password, and calls StaticClass.getcitys. The back key offers a return to login,
 * quitting, or an update check. The update check compares a server version code with the installed
 * one, downloads an APK on a worker thread, and opens the installer only when the archive's
 * package name and signatures match the installed app.
 */
package com.ln2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.MyApplication;
import com.app.PushControler;
import com.easaa.push.DBControler;
import com.easaa.push.DeviceBean;
import com.easaa.push.PushService;
import com.ln2.Staclass.StaticClass;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class mainUI extends EasaaActivity implements View.OnClickListener{
	/**
	 * Remember-login flag read from the database by isRemember; 0 sends the user to the login
	 * screen. Being static, it keeps its last value across instances of this activity in the same
	 * process.
	 */
	static int isrem = 0;	
	/**
	 * When true, onCreate skips the stored-flag check, and isgoto takes the credentials from the
	 * launching intent instead.
	 */
	public static boolean isGotoLogin = false;
	mAdapter adapter = null;
	
	private ImageButton zd_img;
	private EditText zd_edt;
	GridView gridview = null;
	ArrayList<Integer> img = new ArrayList<Integer>(9);
	/**
	 * Credentials come either from the database (readPerson_Info) or from intent extras (isgoto);
	 * login() sends both.
	 */
	String p_No = null;
	String p_word = null;
	/**
	 * Created during field initialisation, before onCreate; each reader opens it and closes it
	 * again around its queries.
	 */
	PerSonInfoDB sgdb = new PerSonInfoDB(this);
	private RelativeLayout mainshow = null;
	private RelativeLayout logo = null;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		MyApplication.getInstance().OnlyOneExist();
		// isRemember may call finish() and start LoginActivity, but finish() does not end this
		// method, so the layout, push registration and view binding below still run.
		if(isGotoLogin == false)
		{
			isRemember();
		}
		setContentView(R.layout.main);
		
		// The device record is inserted and the database closed before PushService starts.
		DBControler dBControler = new DBControler(this);
		dBControler.InsertDevice(new DeviceBean(getResources().getString(R.string.Push_Key), 
				R.drawable.icon, "通知", PushControler.class.getName(), "GetPush"));
		dBControler.close();
		startService(new Intent(this, PushService.class));
		
		zd_edt = (EditText) findViewById(R.id.sousuo);
		zd_img = (ImageButton) findViewById(R.id.zd_img);
		zd_img.setOnClickListener(this);
		gridview = (GridView) findViewById(R.id.gridview);
		mainshow = (RelativeLayout) findViewById(R.id.mainshow);
		logo = (RelativeLayout) findViewById(R.id.logo);
		addimg();
		adapter = new mAdapter(this, img);
		gridview.setAdapter(adapter);
		// Must run after the views are bound, because it toggles the logo and mainshow visibility.
		isgoto();
	}

	public void addimg() {		// 加载gridview
		// Clearing first means repeated calls still leave exactly nine ids, i_1 to i_9 in order,
		// rather than appending duplicates.
		img.clear();
		img.trimToSize();
		Integer[] imgid = { R.drawable.i_1, R.drawable.i_2, R.drawable.i_3,
				R.drawable.i_4, R.drawable.i_5, R.drawable.i_6,
				R.drawable.i_7, R.drawable.i_8, R.drawable.i_9 };
		for (Integer i : imgid)
			img.add(i);
	}

	private void isRemember() {
		sgdb.open();
		Cursor titles1 = sgdb.getAllTitles1();
		// The flag row is read only if the table has at least one row; otherwise isrem keeps its
		// current static value (0 at first), and the user is sent to login.
		if (titles1.moveToFirst()) {
			Cursor cr1 = sgdb.getTitle1(1);
			isrem = cr1.getInt(1);
			cr1.close();
		}
		sgdb.close();
		titles1.close();
		isStartLogin(isrem);
	}

	public void readPerson_Info() {
		sgdb.open();
		Cursor titles2 = sgdb.getAllTitles2();
		if (titles2.moveToFirst()) {
			Cursor cr2 = sgdb.getTitle2(1);
			p_No = cr2.getString(1);
			p_word = cr2.getString(2);
			cr2.close();
		}
		sgdb.close();
		titles2.close();
	}

	/**
	 * A zero flag opens LoginActivity and finishes this screen. Any other value starts the
	 * 5-second logo timer and loads the credentials, so they are ready before login() runs from
	 * the handler.
	 */
	public void isStartLogin(int isrem) {
		if(isrem == 0)
		{
			Intent intent = new Intent();
			intent.setClass(mainUI.this, LoginActivity.class);
			startActivity(intent);
			finish();
			MyApplication.getInstance().clearActivity(this);
		}
		else
		{				
			showLogo();
			readPerson_Info();
		}
		
	}
	
	public void isgoto() //上一个Activity传过来的人员信息
	{
		// Assumes the launching intent carries extras. The logo is hidden at once here because
		// this path never calls showLogo, so the automatic login does not run.
		if(isGotoLogin)
		{
			Intent intent = getIntent();
			Bundle bundle = intent.getExtras();
			p_No = bundle.getString("PNO");
			p_word = bundle.getString("PWD");
			logo.setVisibility(View.GONE);
			mainshow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			new AlertDialog.Builder(this).setMessage(R.string.Quit)			//如果按下返回键，弹出提示框销毁此Activity,
				.setPositiveButton(R.string.Sure_Change, new DialogInterface.OnClickListener() {    	//这里的会返回登录界面

					public void onClick(DialogInterface dialog, int which) {
						// SecondLogin is set before returning to login.
						// FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing LoginActivity to the
						// front instead of stacking a new one.
						mAdapter.SecondLogin = true;
						Intent intent = new Intent();
						intent.setClass(mainUI.this, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
						finish();
						MyApplication.getInstance().clearActivity(mainUI.this);
					}
				})
				.setNegativeButton(R.string.QuitApp, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						MyApplication.getInstance().exit();
					}
				})
				.setNeutralButton("检查更新",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The version check runs directly inside this click handler.
						tryUpdate();
					}
				}).show();
		}else if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();
		}	
		// BACK and MENU are consumed here; because of short-circuiting, super.onKeyDown is called
		// only for other keys.
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}
		
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result, whatever its requestCode, is passed to showPayResult.
		showPayResult(this, resultCode, data);
	}

	/** Shows how the payment plug-in ended: its Notify text, or that it did not exit safely. */
	public static void showPayResult(Activity screen, int resultCode, Intent data) {
		// 0 is the value of Activity.RESULT_CANCELED; here it is the case that carries a Notify
		// text to display.
		if (resultCode == 0) {
			Toast.makeText(screen, data.getStringExtra("Notify"), Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(screen, "未安全退出腾付通", Toast.LENGTH_LONG).show();
		}
	}
			
	/**
	 * STOP is the only message code the splash handler handles; SLEEPTIME is in milliseconds.
	 */
	private final short STOP = 0;
	private final int SLEEPTIME = 5000;
	/**
	 * Set to 1 by showLogo; the handler reveals the main screen only when it reads 1.
	 */
	private short staus = 0;
	public void showLogo(){							//停留logo界面5秒
		Message msg = new Message();
		msg.what = STOP;
		staus = 1;
		// The handler was created on the main thread, so the message arrives there after 5000 ms.
		splashHandler.sendMessageDelayed(msg, SLEEPTIME);	
	}
	
	private Handler splashHandler = new Handler(){
		public void handleMessage(Message msg){
			
			switch (msg.what) {
			case STOP:
				if(staus == 1)
				{
					logo.setVisibility(View.GONE);
					mainshow.setVisibility(View.VISIBLE);
					// login(), and the city call after it, run on the main thread inside this
					// message.
					login();
					StaticClass sc = new StaticClass();
					sc.getcitys(mainUI.this);
				}else
				{
					// Re-posts STOP and checks the flag again every 5 seconds until it is 1.
					this.sendEmptyMessageDelayed(STOP, SLEEPTIME);
				}
				break;
			}
			super.handleMessage(msg); 
		}
		
	};

	public void login() // 自动登录			
	{
		String strResult = "";
		// The number and password are URI-encoded into the iU and iP query parameters.
		String uriAPI = "http://www.travel-portal.example/74f07aa965520121a45c57a4134f8db0/checkpostlogin.asp?iU="
				+ Uri.encode(p_No) + "&iP=" + Uri.encode(p_word);
		HttpGet httpRequest = new HttpGet(uriAPI);
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			// A non-200 reply leaves strResult empty, and "".split("/") yields one empty element.
			// A body "a/b/c" yields three elements, so setUser is called three times with the same
			// array.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
			}
			String[] info = strResult.split("/");
			for (int i = 0; i < info.length; i++) {
				StaticClass.setUser(info);
			}
			return;
		} catch (Exception e) {
			new AlertDialog.Builder(this).setMessage("联网失败，无法自动登陆！请查看网络状态！")
			.setPositiveButton(R.string.Sure_Change,new DialogInterface.OnClickListener() {
			
				public void onClick(DialogInterface dialog,int which) {
					Intent intent = new Intent();
					mAdapter.SecondLogin = true;			//标记一下如果是网络问题，回到登陆界面
					intent.setClass(mainUI.this,LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
					finish();
					MyApplication.getInstance().clearActivity(mainUI.this);
				}
			}).show();
			e.printStackTrace();
		}
	}
	
	// 检查更新
	private int newVerCode;
	public void tryUpdate() {
		// Nothing is shown if the server value could not be read. For example, installed 3 and
		// server 4 opens the update dialog, while server 3 opens the up-to-date dialog.
		if (getNewVerCode()) {
			int curVerCode = getCurVerCode();
			if (curVerCode < newVerCode) {
				doNewVersionUpdate(curVerCode);
			} else {
				notNewVersion(curVerCode);
			}
		}
	}
	private String updateServerInfoUrl = "http://www.travel-portal.example/mobile/versioncode.html";

	private String updateServerAPKUrl = "http://www.travel-portal.example/mobile/update.apk";

	private String getInfoFromServer(String url) throws ClientProtocolException,IOException {
		StringBuffer sb = new StringBuffer();
		HttpClient httpClient = new DefaultHttpClient();
		// 请求超时，和读取超时设置
		HttpParams httpParams = httpClient.getParams();
		// 3-second connect and 5-second read timeouts; the APK download client sets none.
		HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		HttpConnectionParams.setSoTimeout(httpParams, 5000);
		HttpResponse response = httpClient.execute(new HttpGet(url));
		HttpEntity entity = response.getEntity();
		if (entity != null) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(entity.getContent(), "UTF-8"), 8192);
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Each line gets a newline and trim() removes the trailing one, so a body "12\n"
				// becomes "12" for parseInt. A multi-line body keeps its inner newlines and fails
				// to parse.
				sb.append(line + "\n");
			}
			reader.close();
		}
		Log.i("getInfoFromServer", sb.toString().trim());
		return sb.toString().trim();// 去掉末尾的空格之类
	}

	private int getCurVerCode() {
		// Stays -1 if the package is not found, which makes any positive server code look newer.
		int verCode = -1;
		try {
			verCode = getPackageManager()
					.getPackageInfo("com.ln2", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Update", e.getMessage());
		}
		return verCode;

	}

	private boolean getNewVerCode() {
		boolean ok = false;
		try {
			// Every failure sets newVerCode to -1 and returns false, so tryUpdate stops without a
			// dialog.
			newVerCode = Integer.parseInt(getInfoFromServer(updateServerInfoUrl));
			ok = true;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			newVerCode = -1;
			Log.i("getNewVerCode", "String(Server return) format to Integer failed !");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			newVerCode = -1;
			Log.i("getNewVerCode", "Client dose not support http protocol");
		} catch (IOException e) {
			e.printStackTrace();
			newVerCode = -1;
			Log.i("getNewVerCode","Unknow Exception");
		}
		return ok;
	}

	private void notNewVersion(int curVerCode) {
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本: ");
		sb.append(curVerCode);
		sb.append("\n已经是最新版本,无需更新!");
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("软件更新")
				.setMessage(sb.toString())// 设置内容
				.setPositiveButton("确定",// 设置确定按钮
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		dialog.show();
	}

	private void doNewVersionUpdate(int curVerCode) {
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本: ");
		sb.append(curVerCode);
		sb.append("\n最新版本: ");
		sb.append(newVerCode);
		sb.append("\n是否更新?");
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("软件更新")
				.setMessage(sb.toString())
				// 设置内容
				.setPositiveButton("更新",// 设置确定按钮
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// A new progress dialog is built on each click; downFile shows it
								// and down() cancels it.
								pD = new ProgressDialog(mainUI.this);    //进度条，在下载的时候用到
								pD.setTitle("正在下载");
								pD.setMessage("请稍候...");
								pD.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								downFile(updateServerAPKUrl);
							}
						})
				.setNegativeButton("暂不更新",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 点击"暂不更新"按钮之后关闭对话框
								dialog.dismiss();
							}
						}).create();// 创建
		// 显示对话框
		dialog.show();
	}

	private ProgressDialog pD;
	final String APK_SAVE_NAME = "_Update.apk";
	/**
	 * The copy runs on a new thread and overwrites APK_SAVE_NAME in the external storage root,
	 * then hands back to the UI thread through down().
	 */
	private void downFile(final String url) {
		pD.show();
		new Thread() {
			public void run() {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				try {
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					entity.getContentLength();
					InputStream is = entity.getContent();
					FileOutputStream fileOutputStream = null;
					if (is != null) {
						File file = new File(
								Environment.getExternalStorageDirectory(),
								APK_SAVE_NAME);
						fileOutputStream = new FileOutputStream(file);
						// The body is copied in 1 KB chunks until read() returns -1.
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						System.out.println(count);
						while ((ch = is.read(buf)) != -1) {
							fileOutputStream.write(buf, 0, ch);
							count += ch;
						}
					}
					fileOutputStream.flush();
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
					down();
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	void down() {
		// handler belongs to the main thread, so cancelling the dialog and starting the installer
		// happen there, as the UI calls require.
		handler.post(new Runnable() {
			public void run() {
				pD.cancel();
				update();
			}
		});
	}

	void update() {
		File apkFile = new File(Environment.getExternalStorageDirectory(), APK_SAVE_NAME);
		// A file whose package or signatures differ from the installed app is deleted, and the
		// installer is not opened.
		if (!matchesInstalledSignature(apkFile)) {
			apkFile.delete();
			Toast.makeText(this, "更新包校验失败，请稍后重试", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivity(intent);
		// The whole app exits right after the installer is started.
		MyApplication.getInstance().exit();
	}

	private boolean matchesInstalledSignature(File apkFile) {
		PackageManager pm = getPackageManager();
		// Returns null for an archive it cannot parse, which is treated as a mismatch.
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0 || !"com.ln2".equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			Signature[] installed = pm.getPackageInfo("com.ln2", PackageManager.GET_SIGNATURES).signatures;
			// Arrays.equals compares the two signature arrays element by element, in order; both
			// must be non-empty.
			return installed != null && installed.length > 0 && Arrays.equals(installed, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Update", e.getMessage());
			return false;
		}
	}

	private Handler handler = new Handler();

	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.zd_img:
			// The trimmed search text is appended to the base address without encoding; " abc "
			// adds "abc". The result is passed to ZDWebView as the "url" extra.
			String trueurlString = "http://go.search-vendor.example/"+zd_edt.getText().toString().trim();   //字符串拼接
			Intent intent = new Intent();
			intent.setClass(this, ZDWebView.class);
			intent.putExtra("url", trueurlString);
			startActivity(intent);
			break;
		}
	}
}
