/*
 * Main game activity that links the native game layer to Android services. Because onCreate
 * registers it as the AndroidNDKHelper receiver, its public methods taking a JSONObject handle
 * requests such as connect, send, openWebview and requestProductID, and replies go back through
 * SendMessageWithParameters under named events. onCreate also builds a hidden WebView for web
 * login, prepares the Facebook request dialog and wires PhoneHelper callbacks for toasts,
 * vibration, SMS and calls. The static instance is shared with the network receiver and the static
 * notification helpers, so those work only after onCreate has run. Socket traffic goes through the
 * Session singleton, and incoming packets reach native code through messageHandler.
 */
package org.cocos2dx.hellocpp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.meltanix.tutorial.simpleinappbillingv3.domain.items.Item;
import com.meltanix.tutorial.simpleinappbillingv3.ui.PurchaseItemActivity;
import com.easyndk.classes.AndroidNDKHelper;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalnotor.casino.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sonar.systems.framework.SonarFrameworkActivity;

import vn.syvira.nplay.network.SenderParket;
import vn.syvira.nplay.network.Session;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class HelloCpp extends SonarFrameworkActivity {
	private static final String TAG = "HelloCpp";
	// Assigned in onCreate and not cleared in onDestroy; NetworkChangeReceiver, onCALL and the
	// static alarm helpers all read it.
	public static HelloCpp instance = null;

	// Set to empty at the start of each purchase and sent as transactionReceipt after a successful
	// one; the field is public, so other classes can write it between those two steps.
	public String purchaseData = "";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private WebView mWebView;
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	public static final int REQUEST_ITEM_PURCHASE = 2012;
	private static final int REQUEST_INVITE_FACEBOOK = 1010;
	String regid;
	public int iconID = R.drawable.icon_xct;
	String mediaSource = "Organic";
	String campaign = "Organic";

	final int REQUEST_CODE_ASK_PERMISSIONS = 10;
	// Request code whose permission result replays intent_call; isPermissionGranted uses code 1
	// instead, which falls to the default branch.
	final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 11;

	// call intent kept until the CALL_PHONE permission is granted
	Intent intent_call = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the display on while this activity's window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Builds the hidden WebView before instance is set, so mWebView exists by the time any
		// openWebview request can arrive.
		createWebViewLayout();

		printHashKey(this);
		// Must run before inviteFriendFb or a Facebook activity result, since both dereference the
		// dialog and callback manager made here.
		initInviteCallBack();

		instance = this;
		// If anything in this block throws, a crash event is logged and the activity finishes, but
		// the scene event after the catch is still sent.
		try {
			AndroidNDKHelper.SetNDKReciever(this);
			initPushNotification();
			PhoneHelper.sharedInstance().setListener(
					new PhoneHelper.ReceiveCallBack() {

						@Override
						public void onShowToastNotVideo(final String msg) {
							// The toast is posted to the UI thread because the callback may be
							// invoked from a thread without a Looper.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(HelloCpp.this, msg, Toast.LENGTH_SHORT).show();
								}
							});
							Log.i(TAG, msg);
						}

						// Vibrates for t milliseconds.
						@Override
						public void onVibrate(int t) {
							((Vibrator) getSystemService(VIBRATOR_SERVICE))
									.vibrate(t);
						}

						@Override
						public void onSMS(Intent intent) {
							startActivity(intent);
						}

						@Override
						public void onCALL(Intent intent) {
							// Kept so onRequestPermissionsResult can start the same call once
							// CALL_PHONE is granted.
							intent_call = intent;
							// Without the permission the call is only requested here; the dial
							// itself happens later in the MY_PERMISSIONS_REQUEST_CALL_PHONE
							// branch, and not at all if the user denies.
							if (ContextCompat.checkSelfPermission(
									HelloCpp.instance, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
								// check call phone permission is granted
								ActivityCompat
										.requestPermissions(
												HelloCpp.instance,
												new String[] { Manifest.permission.CALL_PHONE },
												MY_PERMISSIONS_REQUEST_CALL_PHONE);
							} else {
								try {
									// A SecurityException is caught so a revoked permission cannot
									// crash the activity; the call simply does not start.
									startActivity(intent);
								} catch (SecurityException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onSendEventToGA(String category,
								String action, String Text) {
							Utils.sendEventToGA(HelloCpp.this, category, action,
									Text, TAG);
						}

						@Override
						public void onSendSceneToGA(String sceneName) {
							Utils.sendSceneToGA(HelloCpp.this, sceneName);
						}
					});

			Utils.sendEventToGA(this, "View", "Home View", "Home View", TAG);
		} catch (Exception e) {
			Utils.sendEventToGA(this, "Crash", "Crash", "Crash-Android-onCreate", TAG);
			e.printStackTrace();
			this.finish();
		}

		Utils.sendSceneToGA(this, "HelloCpp");
	}

	public boolean isPermissionGranted() {
		// From API 23 (M) CALL_PHONE is a runtime permission; below that it is granted at install
		// time, so true is returned straight away.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (checkSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
				Log.v("TAG", "Permission is granted");
				return true;
			} else {

				Log.v("TAG", "Permission is revoked");
				// Returns false at once without waiting for the user's answer, so the caller must
				// ask again after the grant.
				ActivityCompat.requestPermissions(this,
						new String[] { Manifest.permission.CALL_PHONE }, 1); // 1 is request code
				return false;
			}
		} else { // permission is automatically granted on sdk<23 upon
					// installation
			Log.v("TAG", "Permission is granted");
			return true;
		}
	}

	// Computes a SHA digest of each signing certificate of the named package and logs it
	// Base64-encoded under the KeyHash: tag. If that package is not installed, or the algorithm is
	// missing, the exception is swallowed and nothing is logged.
	public void printHashKey(Context pContext) {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.jalnotor.casino", PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
	}

	// This snippet hides the system bars.

	private void hideSystemUI(Activity context) {
		// Set the IMMERSIVE flag.
		// Set the content to appear under the system bars so that the content
		// doesn't resize when the system bars hide and show.
		if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			context.getWindow()
					.getDecorView()
					.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_STABLE
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
									| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
									| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
									| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
									| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

					);
	}

	// Returns null for null or empty text and for malformed JSON, so callers can receive null in
	// place of an object; for example, an empty string gives null and a valid object string gives
	// a JSONObject.
	private JSONObject getMyJSONObject(String data) {
		JSONObject producedObject = null;
		try {
			if (!TextUtils.isEmpty(data)) {
				producedObject = new JSONObject(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return producedObject;
	}

	public void requestLoginGooglePlus(JSONObject json) {
	}

	// Logs the request, sends an analytics event, then asks the shared Session to disconnect.
	public void disconnect(JSONObject json) {
		Log.e(TAG, "disconnect");
		Utils.sendEventToGA(this, "Session", "Android_HelloCpp-disconnect", "HelloCpp-disconnect", TAG);
		Session.gI().disconnect();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		Log.i("HelloCPP", "onRequestPermissionsResult");
		switch (requestCode) {
		// Code 10 only logs the outcome; no action waits on it.
		case REQUEST_CODE_ASK_PERMISSIONS:
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Log.i("HelloCPP",
						"onRequestPermissionsResult , REQUEST_CODE_ASK_PERMISSIONS , PERMISSION_GRANTED");
				// Permission Granted
			} else {
				// Permission Denied
				Log.i("HelloCPP",
						"onRequestPermissionsResult , REQUEST_CODE_ASK_PERMISSIONS , Permission Denied");
			}
			break;
		case MY_PERMISSIONS_REQUEST_CALL_PHONE:
			// An empty grantResults array means the request was cancelled, so the stored call is
			// not started.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED)
				startActivity(intent_call);
			break;
		default:
			// Codes this switch does not match, such as the 1 used by isPermissionGranted, go to
			// the superclass.
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	// Expects a raw byte array for one outgoing packet. Any other object throws a
	// ClassCastException, and null throws a NullPointerException; both are caught and printed, and
	// nothing is sent.
	public void send(Object obj) {
		try {
			// packet
			byte[] bytes = (byte[]) obj;
			Session.gI().sendMessage(new SenderParket(bytes, bytes.length));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void connect(JSONObject json) {
		try {
			// Reads the host string under myIP and the port integer under myPort; if either key is
			// missing or the port is not numeric, a JSONException is caught and no connection is
			// attempted.
			String ip = json.getString("myIP");
			int port = json.getInt("myPort");
			Session.gI().connect(HelloCpp.this, ip, port);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void closeSocket(JSONObject json) {
		Session.gI().close();
	}

	public void requestLogoutGooglePlus(JSONObject json) {
	
	}

	// Entry point for received packets; only the raw byte array is passed to native code through
	// jniReceiMsg.
	public void messageHandler(SenderParket msg) {
		Cocos2dxNativeHelper.jniReceiMsg(msg.bytes);
	}

	private void initPushNotification() {
		// Logs every extra of the launching intent, for example the data fields carried when the
		// app is opened from a push notification.
		if (getIntent().getExtras() != null) {
			for (String key : getIntent().getExtras().keySet()) {
				Object value = getIntent().getExtras().get(key);
				Log.d(TAG, "Key: " + key + " Value: " + value);
			}
		}

		// subscribe this device to a topic
		FirebaseMessaging.getInstance().subscribeToTopic("news");
		String msg = getString(R.string.msg_subscribed);
		Log.d(TAG, msg);

		String token = FirebaseInstanceId.getInstance().getToken();
		msg = getString(R.string.msg_token_fmt, token);
		Log.d(TAG, msg);
	}

	private void registerInBackground() {
	}

	// Saves the version code next to the ID so getRegistrationId can discard the ID after an app
	// update.
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();
	}

	private boolean checkPlayServices() {
		return true;
	}

	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (TextUtils.isEmpty(registrationId)) {
			return "";
		}
		// Integer.MIN_VALUE as the default makes a missing stored version never equal the real
		// one, so an ID stored without a version is treated as stale.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		// For example, an ID stored under version code 5 reads back as empty once the app runs as
		// version 6.
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}

	private SharedPreferences getGCMPreferences(Context context) {
		// The preferences file is named after the class, HelloCpp, and is private to this app.
		return getSharedPreferences(HelloCpp.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Purchase results go to the success or failure path; Facebook results go to the
			// callback manager, which then invokes fbCallBack.
			if (REQUEST_ITEM_PURCHASE == requestCode) {
				if (Activity.RESULT_OK == resultCode) {
					dealWithSuccessfulPurchase();
				} else {
					dealWithFailedPurchase();
				}
			} else if (REQUEST_INVITE_FACEBOOK == requestCode) {
				callbackManager.onActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			// Any exception from either path is logged as a crash event with its message instead
			// of propagating, and super still runs afterwards.
			Utils.sendEventToGA(this, "Crash", "Crash", e.getMessage(), TAG);
			e.printStackTrace();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// HelloCpp should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	public void openBrowser(JSONObject prms) throws Exception {
		String url = prms.getString("url");
		String check = "details";
		if (url.startsWith(check, 0)) {
			Uri uri = Uri.parse("market://" + url);
			Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(myAppLinkToMarket);
		} else {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));
			startActivity(browserIntent);
		}
	}

	// A missing url key is caught and logged, and the WebView stays hidden.
	public void openWebview(JSONObject prms) {
		String url;
		try {
			url = prms.getString("url");
			mWebView.setVisibility(View.VISIBLE);
			mWebView.loadUrl(url);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// Only hides the view; the loaded page stays in the WebView and is not stopped.
	public void closedWebView(JSONObject prms) {
		if (mWebView != null) {
			mWebView.setVisibility(View.GONE);
		}
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link is loaded inside the same WebView, so navigation never leaves for an
			// external browser and onPageFinished sees each page.
			mWebView.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// After every page load, the body's inner text is sent to
			// JavascriptAccessor.getYerData through the interface registered in
			// createWebViewLayout.
			mWebView.loadUrl("javascript:window.javascriptAccessor.getYerData(document.getElementsByTagName('body')[0].innerText);");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	class JavascriptAccessor {
		/**
		 * Runs on a WebView background thread, not the UI thread. It acts only when the page text
		 * contains both token and code; it sends the parsed JSON, which is null if the text is not
		 * valid JSON, as receiveWebLogin, then finishes the activity.
		 */
		@JavascriptInterface
		public void getYerData(String data) {
			if (data != null && data.contains("token") && data.contains("code")) {
				AndroidNDKHelper.SendMessageWithParameters("receiveWebLogin",
						getMyJSONObject(data));
				HelloCpp.this.finish();
			}
		}
	}

	// A hidden WebView over the game view; openWebview shows it.
	public void createWebViewLayout() {
		mWebView = new WebView(this);
		// JavaScript must be enabled for the script injected in onPageFinished to run.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new MyWebViewClient());
		// The name javascriptAccessor must match the object named in the script built in
		// onPageFinished.
		mWebView.addJavascriptInterface(new JavascriptAccessor(), "javascriptAccessor");
		mWebView.setVisibility(View.GONE);
		addContentView(mWebView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void getClientInfor(JSONObject prms) {
		JSONObject obj = new JSONObject();
		try {
			// Each put can throw only a JSONException; if one does, the object is still sent below
			// with the fields added so far.
			obj.put("deviceid", Utils.updateDeviceInfo(this));
			obj.put("os", "android");
			obj.put("osversion", Build.VERSION.SDK_INT);
			obj.put("version", getString(R.string.version));
			// The model key carries the manufacturer, and modelDevice carries the model name.
			obj.put("model", Build.MANUFACTURER);
			obj.put("bundleID", getPackageName());
			obj.put("modelDevice", Build.MODEL);
			obj.put("softwareVersion", Build.VERSION.RELEASE);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		AndroidNDKHelper.SendMessageWithParameters("receiveClientInfor", obj);
	}

	AtomicInteger msgId = new AtomicInteger();

	// Shows the game request dialog; the recipients arrive later through fbCallBack, once
	// onActivityResult passes the result to callbackManager.
	public void inviteFriendFb(JSONObject prms) {
		GameRequestContent content = new GameRequestContent.Builder()
				.setMessage("Come play this level with me")
				.build();

		requestDialog.show(content);

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void MailHelper(JSONObject prms) {
		try {
			String _to = prms.getString("_to");
			String _sub = prms.getString("_sub");
			String _content = prms.getString("_content");
			Intent email = new Intent(Intent.ACTION_SEND);
			email.putExtra(Intent.EXTRA_EMAIL, new String[] { _to });
			email.putExtra(Intent.EXTRA_SUBJECT, _sub);
			email.putExtra(Intent.EXTRA_TEXT, _content);

			// need this to prompts email client only
			email.setType("message/rfc822");

			startActivity(Intent.createChooser(email,
					"Choose an Email client :"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// Clears the last receipt, sets the SKU on the shared Item, then opens PurchaseItemActivity;
	// the outcome returns through onActivityResult with REQUEST_ITEM_PURCHASE.
	public void requestProductID(JSONObject json) {
		try {
			purchaseData = "";
			String productID = json.getString("productID");
			Log.i("product_id", productID);
			Item.gI().setSKU(productID);

			this.toPurchaseItemActivityForResult();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void toPurchaseItemActivityForResult() {
		Intent intent = new Intent(HelloCpp.this, PurchaseItemActivity.class);
		startActivityForResult(intent, REQUEST_ITEM_PURCHASE);
	}

	// Sends whatever purchaseData holds when the purchase screen returns RESULT_OK, under the
	// transactionReceipt key.
	private void dealWithSuccessfulPurchase() {
			JSONObject object = new JSONObject();
			try {
				object.put("transactionReceipt", purchaseData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AndroidNDKHelper.SendMessageWithParameters("receivetransaction",
					object);
	}

	// No message is sent to native code on a failed or cancelled purchase.
	private void dealWithFailedPurchase() {
	}

	// The parameters shadow the fields of the same names, so the Organic defaults of those fields
	// are not used here.
	public void sendAppsFlyerInfo(String mediaSource, String campaign) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("mediaSource", mediaSource);
			obj.put("campaign", campaign);
			Log.i("getClientInfor", "mediaSource : " + mediaSource);
			Log.i("getClientInfor", "campaign : " + campaign);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AndroidNDKHelper.SendMessageWithParameters("receiveAppsFlyer", obj);
	}

	// Schedules one RTC_WAKEUP alarm interval seconds from now; for example, interval 3600 fires
	// one hour later. It needs HelloCpp.instance, since the alarm service and the PendingIntent
	// both come from it.
	public static void showLocalNotification(String message, int interval,
			int tag) {
		Log.v("HelloCpp", "showLocalNotification = " + tag);
		PendingIntent pendingIntent = getPendingIntent(message, tag);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, interval);
		AlarmManager am = (AlarmManager) HelloCpp.instance
				.getSystemService(HelloCpp.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				pendingIntent);
		Log.i(TAG, message);
	}

	private static PendingIntent getPendingIntent(String message, int tag) {

		Intent i = new Intent(HelloCpp.instance.getApplicationContext(),
				LocalNotificationReceiver.class);
		// The tag is both the notification_id extra and the PendingIntent request code, so
		// scheduling again with the same tag reuses the PendingIntent and replaces the earlier
		// alarm.
		i.putExtra("notification_id", tag);
		// When message is null the extra is left out, so the receiver finds no message key.
		if (message != null) {
			i.putExtra("message", message);
		}
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				HelloCpp.instance, tag, i, 0);
		return pendingIntent;
	}

	// Share app
	CallbackManager callbackManager;
	// Both Facebook fields stay null until initInviteCallBack runs in onCreate.
	GameRequestDialog requestDialog;

	void initInviteCallBack() {
		// The second argument is the SDK's callback request code offset.
		FacebookSdk.sdkInitialize(getApplicationContext(), 1006);
		callbackManager = CallbackManager.Factory.create();
		requestDialog = new GameRequestDialog(this);
		requestDialog.registerCallback(callbackManager, fbCallBack);
	}

	// The field initializer runs before onCreate, so the callback exists when initInviteCallBack
	// registers it. Cancel and error send nothing to native code.
	FacebookCallback fbCallBack = new FacebookCallback<GameRequestDialog.Result>() {

		@Override
		public void onCancel() {
		}

		@Override
		public void onError(FacebookException error) {
		}

		@Override
		public void onSuccess(GameRequestDialog.Result result) {
			// handle the result
			final List<String> invits = result.getRequestRecipients();

			JSONArray array = new JSONArray();
			// Copies each recipient ID into a JSON array, which is sent under the to key as
			// receiveInviteFacebook.
			for (int i = 0; i < invits.size(); i++) {
				array.put(invits.get(i));
			}

			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("to", array);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			AndroidNDKHelper.SendMessageWithParameters("receiveInviteFacebook",
					jsonObj);
		}
	};

}
