/*
 * Shows the cached startup ad full screen for three seconds with a skip button and a countdown
 * ring, then opens MainActivity or LoginActivity according to the "nextpage" extra. A background
 * thread advances the ring once per second while a main-thread Handler fires the timed exit. The
 * skip click clears the shared skip flag, so the timer does nothing afterwards. login() checks the
 * stored phone credentials against the user host and opens MainActivity on success, or
 * LoginActivity otherwise.
 */
package com.calvolix.fresh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.entity.StartUp;
import com.calvolix.fresh.entity.User;
import com.calvolix.fresh.util.AdPreference;
import com.calvolix.fresh.util.BaseUtils;
import com.calvolix.fresh.widget.TasksCompletedView;

import io.realm.Realm;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StartupAdPageActivity extends Activity {
	ImageView ivAd;
	TasksCompletedView mTasksView;
	LinearLayout lvSkip;

	private int mCurrentProgress;// 进度
	private int mTotalProgress;    // 总进度
	private Realm realm;

	/**
	 * This sets both the exit delay (3 × 1000 = 3000 ms) and the ring's scale.
	 */
	private int displaySecond = 3;// 3秒
	/**
	 * True means the timer may still navigate; only the skip click sets it to false.
	 */
	private boolean skip = true;

	String nextPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		realm = Realm.getInstance(Constant.shopcartConfig);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
		setContentView(R.layout.activity_startupadpage);

		nextPage = getIntent().getStringExtra("nextpage");

		initUI();


		// getUrl is called directly, so the cached ad page must exist. SplashActivity starts this
		// activity only after checking that the ad page has a non-empty URL.
		StartUp startupAdPage = AdPreference.getInstance().getStartupAdPage("StartupAdPage");

		lvSkip.setVisibility(View.VISIBLE);
		ImageLoaderUtils.display(this, ivAd, startupAdPage.getUrl());
		displaySecond = 3;

		// This must follow initUI, because it calls mTasksView.
		initVariable();

		ivAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		lvSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				skip = false;

				// An empty value opens MainActivity, "enter" opens LoginActivity and "experience"
				// opens MainActivity. Unlike SplashActivity, this does not forward the
				// "experience" extra, and any other value starts nothing.
				if (TextUtils.isEmpty(nextPage)) {
					Intent intent = new Intent(StartupAdPageActivity.this, MainActivity.class);
					startActivity(intent);
					StartupAdPageActivity.this.finish();
				} else if (nextPage.equals("enter")) {
					Intent intent = new Intent(StartupAdPageActivity.this, LoginActivity.class);
					startActivity(intent);
					StartupAdPageActivity.this.finish();
				} else if (nextPage.equals("experience")) {
					Intent intent = new Intent(StartupAdPageActivity.this, MainActivity.class);
					startActivity(intent);
					StartupAdPageActivity.this.finish();
				}
			}
		});


		// The thread calls mTasksView.setProgress directly from off the main thread and keeps
		// running after the 3-second exit.
		new Thread(new ProgressRunable()).start();

		// This routes the same way as the skip click, but only if skip is still true when the
		// delay ends.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (skip) {
					if (TextUtils.isEmpty(nextPage)) {
						Intent intent = new Intent(StartupAdPageActivity.this, MainActivity.class);
						startActivity(intent);
						StartupAdPageActivity.this.finish();
					} else if (nextPage.equals("enter")) {
						Intent intent = new Intent(StartupAdPageActivity.this, LoginActivity.class);
						startActivity(intent);
						StartupAdPageActivity.this.finish();
					} else if (nextPage.equals("experience")) {
						Intent intent = new Intent(StartupAdPageActivity.this, MainActivity.class);
						startActivity(intent);
						StartupAdPageActivity.this.finish();
					}
				}
			}

		}, displaySecond * 1000);

	}

	private void initUI() {
		ivAd = (ImageView) findViewById(R.id.ivAd);
		mTasksView = (TasksCompletedView) findViewById(R.id.mTasksView);
		lvSkip = (LinearLayout) findViewById(R.id.lvSkip);
	}

	private void initVariable() {
		// The ring total is displaySecond + 1 = 4, while the loop limit mTotalProgress is 3.
		mTasksView.setTotalProgress(displaySecond + 1);
		mTotalProgress = displaySecond;
		mCurrentProgress = 0;
	}

	class ProgressRunable implements Runnable {
		@Override
		public void run() {
			// The loop runs while mCurrentProgress <= 4. Starting from 0, it sets progress 1, 2,
			// 3, 4 and 5, sleeping one second after each step, about five seconds in all.
			while (mCurrentProgress <= mTotalProgress + 1) {
				try {
					mCurrentProgress++;
					mTasksView.setProgress(mCurrentProgress);
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 自动登录
	 */
	public void login() {
		String phone = SPUtils.getSharedStringData(this, "phone");
		String password = SPUtils.getSharedStringData(this, "password");

		// Both values must be non-empty; otherwise LoginActivity opens without a request.
		if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)) {
			Api.getDefault(HostType.USER_HTTP_HOST).login(phone, BaseUtils.Md5(password)).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(final Call<ResponseBody> call, Response<ResponseBody> response) {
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
							Intent intent = new Intent(StartupAdPageActivity.this, MainActivity.class);
							startActivity(intent);
							finish();
						} else {
							Intent intent = new Intent(StartupAdPageActivity.this, LoginActivity.class);
							startActivity(intent);
							finish();
						}
					} catch (Exception e) {
						// A parse error is only printed, so this path starts no activity.
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					Intent intent = new Intent(StartupAdPageActivity.this, LoginActivity.class);
					startActivity(intent);
					finish();
				}
			});
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This closes the Realm opened at the start of onCreate.
		realm.close();
	}
}
