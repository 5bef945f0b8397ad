/*
 * Shows a full-screen splash image, then after 1.5 seconds routes on the "nextpage" extra. An
 * empty value goes to MainActivity; "enter" and "experience" go through StartupAdPageActivity when
 * a cached ad page has a URL, or else to LoginActivity or MainActivity. When the "first_open"
 * preference reads false, WelcomeGuideActivity opens instead and no splash is shown. A Realm
 * opened in onCreate is shared with the login callbacks, which save the user through it, and is
 * closed in onDestroy. login() sends the stored phone or third-party credentials to the user host
 * and then moves on to MainActivity or a bind-phone page.
 */
package com.calvolix.fresh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.entity.StartUp;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.util.AdPreference;
import com.calvolix.fresh.util.BaseUtils;

import io.realm.Realm;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends Activity {
	ImageView iv_splash;
	StartUp startupAdPage;

	private Realm realm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Realm has to be opened before Constant.init receives it. It stays open for the whole
		// activity lifetime because the login callbacks write the user through it.
		realm = Realm.getInstance(Constant.shopcartConfig);
		Constant.init(realm);
		// Inside the Retrofit callbacks, this refers to the anonymous Callback, so this field
		// supplies the Context for preferences and the toast.
		activity = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏

		// The guide branch finishes without setting a layout, so iv_splash and the delayed
		// hand-off are never set up on that path.
		boolean isFirstOpen = SPUtils.getSharedBooleanData(SplashActivity.this, "first_open");
		if (!isFirstOpen) {
			Intent intent = new Intent(this, WelcomeGuideActivity.class);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.activity_splash);
			iv_splash = (ImageView) findViewById(R.id.iv_splash);

			// The bundled image is shown first. A cached startup page replaces it, and the same
			// drawable serves as its placeholder and error image.
			ImageLoaderUtils.displayBigPhoto(this, iv_splash, R.drawable.startup_homepage);
			// This overwrites the field's "" default and is null when the extra is absent.
			// TextUtils.isEmpty in enterHomeActivity treats null and "" alike.
			nextPage = getIntent().getStringExtra("nextpage");
			StartUp startupPage = AdPreference.getInstance().getStartupAdPage("StartupPage");

			// This is read now so that enterHomeActivity can decide, after the delay, whether the
			// ad page has anything to show.
			startupAdPage = AdPreference.getInstance().getStartupAdPage("StartupAdPage");
			if (startupPage != null) {
				ImageLoaderUtils.display(this, iv_splash, startupPage.getUrl(), R.drawable.startup_homepage, R.drawable.startup_homepage);
			}
			// The Handler is created on the main thread, so enterHomeActivity runs on the UI
			// thread 1500 ms after onCreate.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					enterHomeActivity();
				}

			}, 1500);
		}


	}

	Activity activity;
	String nextPage = "";


	public void login() {
		String phone = SPUtils.getSharedStringData(this, "phone");
		String password = SPUtils.getSharedStringData(this, "password");
		LogUtil.i("thirdloginbug", "phone:" + phone);

		String loginType = SPUtils.getSharedStringData(this, "type");

		// An empty type means no stored login, so no request is made. "phone" uses the phone and
		// password; any other value is sent as the third-party type along with the stored uid,
		// nickname and avatar.
		if (!TextUtils.isEmpty(loginType)) {
			if (loginType.equals("phone")) {
				phoneLogin(phone, password);
			} else {
				String uid = SPUtils.getSharedStringData(this, "uid");
				String nickname = SPUtils.getSharedStringData(this, "nickname");
				String avator = SPUtils.getSharedStringData(this, "avatar");
				thirdLogin(uid, loginType, nickname, avator);

			}
		} else {
			LogUtil.i("thirdloginbug", "isEmpty phone pwd");
			gotoMainActivity();
		}
	}

	private void phoneLogin(String phone, String password) {
		// The password is hashed with BaseUtils.Md5 before it is sent. Each outcome (code 0,
		// another code, a parse error or a network failure) ends in gotoMainActivity. Only code 0
		// saves the user to Realm first.
		Api.getDefault(HostType.USER_HTTP_HOST).login(phone, BaseUtils.Md5(password)).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(final Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					String responseStr = response.body().string();

					LogUtil.i("thirdloginbug", "responseStr:" + responseStr);
					JSONObject json = new JSONObject(responseStr);
					// The value is discarded, but if the key is absent, getString throws
					// JSONException and control passes to the catch block.
					json.getString("message");
					int code = json.getInt("code");
					if (code == 0) {
						String result = json.getString("jsonData");
						// jsonData holds the user as a JSON string, which fastjson turns into a
						// User.
						User userData = JSON.parseObject(result,
								new TypeReference<User>() {
								}.getType());

						BaseUtils.saveLocalUser(realm, userData);
						gotoMainActivity();
					} else {
						gotoMainActivity();
					}
				} catch (Exception e) {
					gotoMainActivity();
					LogUtil.i("thirdloginbug", "Exception:" + e);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				LogUtil.i("thirdloginbug", "onFailure:" + t);
				gotoMainActivity();
			}
		});
	}


	/**
	 * 免登
	 */
	public void gotoMainActivity() {
		// Finishing removes the splash, so pressing Back in MainActivity does not return here.
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 第三方登录
	 */
	private void thirdLogin(final String uid, String type, final String nickname, final String avatar) {
		// Code 0 saves the user and sets isExperience to false. It then opens BindTelActivity1
		// when the saved user has no mobile number, or MainActivity otherwise. Code 1003 stores
		// the nickname and avatar and opens BindTelActivity1 without saving a user. Any other code
		// only shows a toast and starts nothing.
		Api.getDefault(HostType.USER_HTTP_HOST).thirdLogin(uid, type, nickname, avatar).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					String responseStr = response.body().string();
					JSONObject json = new JSONObject(responseStr);
					json.getString("message");
					int code = json.getInt("code");
					if (code == 0) {
						String result = json.getString("jsonData");
						User userData = JSON.parseObject(result,
								new TypeReference<User>() {
								}.getType());

						BaseUtils.saveLocalUser(realm, userData);
						SPUtils.setSharedBooleanData(activity, "isExperience", false);

						// 根据手机号是否为空来跳转绑定手机页
						if (TextUtils.isEmpty(BaseUtils.readLocalUser(realm).getMobile())) {
							// startActivity(Class) does not finish, so the splash remains beneath
							// BindTelActivity1.
							startActivity(BindTelActivity1.class);
						} else {
							gotoMainActivity();
						}
						SPUtils.setSharedStringData(activity, "nickname", nickname);
						SPUtils.setSharedStringData(activity, "avatar", avatar);
					} else if (code == 1003) {
						SPUtils.setSharedStringData(activity, "nickname", nickname);
						SPUtils.setSharedStringData(activity, "avatar", avatar);

						startActivity(BindTelActivity1.class);
					} else {
						Toast.makeText(activity, "msg", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					gotoMainActivity();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				LogUtil.i("thirdloginbug", "onFailure:" + t);
				gotoMainActivity();
			}
		});
	}

	/**
	 * The ad page is chosen only when startupAdPage is non-null and has a non-empty URL. nextpage
	 * is forwarded so the ad page routes the same way. A value other than empty, "enter" or
	 * "experience" starts nothing and leaves the splash showing.
	 */
	private void enterHomeActivity() {
		if (TextUtils.isEmpty(nextPage)) {
			gotoMainActivity();
		} else if (nextPage.equals("enter")) {
			if (startupAdPage != null && !TextUtils.isEmpty(startupAdPage.getUrl())) {
				Intent intent = new Intent(this, StartupAdPageActivity.class);
				intent.putExtra("nextpage", "enter");
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		} else if (nextPage.equals("experience")) {
			if (startupAdPage != null && !TextUtils.isEmpty(startupAdPage.getUrl())) {
				Intent intent = new Intent(this, StartupAdPageActivity.class);
				intent.putExtra("nextpage", "experience");
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("nextpage", "experience");
				startActivity(intent);
				finish();
			}
		}
	}

	/**
	 * 用于页面跳转
	 */
	public void startActivity(Class<?> cls, Bundle bundle) {
		// A null bundle adds no extras. Unlike gotoMainActivity, this method does not finish the
		// current activity.
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	public void startActivity(Class<?> cls) {
		startActivity(cls, null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with Realm.getInstance in onCreate, which runs on both the guide and splash
		// paths.
		realm.close();
	}
}
