/*
 * Shows either a courier-tracking timeline or a refund-progress timeline for the one order passed
 * in the Intent. initData reads the order and fills in the recipient fields. It then picks a data
 * source: the third-party trace query when the courier way is 1, otherwise the app's own logistics
 * list, which refund mode also always uses. Both network callbacks turn their results into
 * ThirdLogistics rows and pass them to setData. setData appends the rows to the shared dateList,
 * looks for a courier phone number and installs an adapter that reads dateList. The loading tip
 * shows the loading, finished, empty and error states.
 */
package com.calvolix.fresh.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.base.BaseAppActivity;
import com.calvolix.fresh.entity.Logistics;
import com.calvolix.fresh.entity.Order;
import com.calvolix.fresh.entity.ThirdLogistics;
import com.calvolix.fresh.util.BaseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 查看物流界面
 */

public class ViewCourierActivity extends BaseAppActivity{
	@BindView(R.id.ntb)
	NormalTitleBar ntb;
	@BindView(R.id.tv_userinfo)
	TextView tvUserinfo;
	@BindView(R.id.tv_username)
	TextView tvUsername;
	@BindView(R.id.tv_user_tel)
	TextView tvUserTel;
	@BindView(R.id.tv_user_address)
	TextView tvUserAddress;
	@BindView(R.id.tv_courier_info)
	TextView tvCourierInfo;
	@BindView(R.id.tv_courier_tel)
	TextView tvCourierTel;
	@BindView(R.id.lv_courier)
	ListView lvCourier;
	@BindView(R.id.loadedTip)
	LoadingTip loadedTip;
	@BindView(R.id.rl_courier_man_info)
	RelativeLayout rlCourierManInfo;//配送员信息的布局
	@BindView(R.id.iv_courier_phone)
	ImageView ivCourierPhone;
	@BindView(R.id.rl_userinfo)
	RelativeLayout rlUserinfo;//退款进度时候需要隐藏
	@BindView(R.id.tv_type_name)
	TextView tvTypeName;//退款进度时候需要修改名字改成物流信息
	/**
	 * Set in initData before either request starts, and sent as the order key in both queries.
	 */
	private String orderId;
	/**
	 * True when the order's courier way is 1; outside refund mode it selects the third-party trace
	 * query.
	 */
	private boolean isPostage;
	/**
	 * Set from whether the extra is present, not from its value. In refund mode the recipient
	 * block is hidden, rows keep their server order and the own logistics list is always used.
	 */
	private boolean isRefunds;
	/**
	 * The last adapter setData installed; each setData call replaces it.
	 */
	BaseAdapter adapter;

	/**
	 * 启动这个Activity的Intent
	 */
	public static void actionStart(Activity context, Order orderModel, boolean... isRufunds) {
		Intent it = new Intent(context, ViewCourierActivity.class);
		it.putExtra("Order", orderModel);
		// Only the first vararg is read, and the extra is added only when it is true, because
		// initData tests whether the extra exists.
		if (isRufunds.length > 0 && isRufunds[0]) {
			it.putExtra("isRefunds", true);
		}
		context.startActivity(it);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Requires the Order extra that actionStart puts in; a null here would fail at getOrderId.
		Order order = (Order) getIntent().getSerializableExtra("Order");
		isRefunds = getIntent().hasExtra("isRefunds");
		orderId = order.getOrderId();
		isPostage = order.getCourierWay() == 1;
		tvUsername.setText(order.getName());
		tvUserTel.setText(order.getMobile());
		tvUserAddress.setText(order.getAddress());
		// Refund mode returns early, so the courier-way choice below never applies to it.
		if(isRefunds){
			ntb.setTitleText(mContext.getString(R.string.order_refuns_progress));
			rlUserinfo.setVisibility(View.GONE);
			tvTypeName.setText(mContext.getString(R.string.order_refuns_info));
			getLogisticsList();
			return;
		}
		if (isPostage) {
			getThirdLogistics();
		} else {
			getLogisticsList();
		}
	}
	/**
	 * Backing list for the adapter. setData only appends to it; only the third-party path clears
	 * it first.
	 */
	ArrayList<ThirdLogistics> dateList = new ArrayList<>();

	public void setData(ArrayList<ThirdLogistics> list) {
		// An empty result still gives one row, stamped with the current time and carrying the
		// no-data text.
		if (list.size() <= 0) {
			ThirdLogistics t = new ThirdLogistics();
			t.setAcceptTime(TimeUtil.formatData2(TimeUtil.dateFormatYMDHM, System.currentTimeMillis()));
			t.setAcceptStation(getString(R.string.order_no_data));
			list.add(t);
		}
		//如果是退款进度，不需要反转
		if(!isRefunds){
			// The reversal happens before appending, so for tracking, a list of A then B is shown
			// as B then A.
			Collections.reverse(list);
		}
		dateList.addAll(list);
		// Matches 1, then 3, 5 or 8, then nine digits, either alone or after an 861 prefix. The
		// 861 form is 13 characters long and fails the length check below, so only the
		// 11-character form is shown.
		Pattern p = Pattern.compile("(1|861)(3|5|8)\\d{9}$*");
		// Scans only the rows from this call, in display order, and stops at the first usable
		// number; if no row matches, the courier panel is left unchanged.
		for (ThirdLogistics logistics : list) {
			String message = logistics.getAcceptStation();
			Matcher m = p.matcher(message);
			if (m.find()) {
				final String numberData = m.group();
				if (numberData.length() == 11) {
					rlCourierManInfo.setVisibility(View.VISIBLE);
					tvCourierTel.setText(numberData);
					ivCourierPhone.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BaseUtils.callServiceDialog(mActivity, numberData);
						}
					});
					break;
				}
			}
		}
		// Each call sets a new adapter over dateList, so rows appended by earlier calls are still
		// shown.
		lvCourier.setAdapter(adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return dateList.size();
			}

			@Override
			public ThirdLogistics getItem(int position) {
				return dateList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				CourierHolder courierHolder;
				// Inflates a row only when there is no recycled view; otherwise the cached holder
				// is reused.
				if (convertView == null) {
					convertView = View.inflate(mContext, R.layout.item_view_courier, null);
					courierHolder = new CourierHolder();
					courierHolder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
					courierHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
					courierHolder.line_top = convertView.findViewById(R.id.line_top);
					courierHolder.line_bottom = convertView.findViewById(R.id.line_bottom);
					courierHolder.point = convertView.findViewById(R.id.point);
					convertView.setTag(courierHolder);
				} else {
					courierHolder = (CourierHolder) convertView.getTag();
				}
				ThirdLogistics thirdLogistics = getItem(position);
				courierHolder.tv_message.setText(thirdLogistics.getAcceptStation());
				courierHolder.tv_time.setText(thirdLogistics.getAcceptTime());
				// Timeline connectors: the first row has no top line and the last row has no
				// bottom line, so a single row shows neither. Only row 0 gets the selected dot.
				courierHolder.line_top.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
				courierHolder.line_bottom.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);
				courierHolder.point.setSelected(position == 0 ? true : false);
				return convertView;
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_view_courier;
	}

	@Override
	public void initPresenter() {
	}

	@Override
	public void initView() {
		ntb.setTitleText(mContext.getString(R.string.order_view_delivery));
		ntb.setBackGroundColor(mContext.getResources().getColor(R.color.white));
		ntb.setTitleColor(mContext.getResources().getColor(R.color.gray_333333));
		ntb.setTvLeftVisiable(true);
	}

	////////////第三方接口
	public void getThirdLogistics() {
		loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
		Api.getDefault(HostType.USER_HTTP_HOST).getThirdLogistics(orderId).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					// A null body or a missing key throws here or below, and the catch turns that
					// into the error state.
					String responseStr = response.body().string();
					JSONObject json = new JSONObject(responseStr);
					String msg = json.getString("message");
					int code = json.getInt("code");
					if (code == 0) {
						JSONObject object = json.getJSONObject("jsonData");
						// A Reason key becomes the empty-state message, yet Traces is still
						// parsed; an empty array then yields the placeholder row.
						if (object.has("Reason")) {
							loadedTip.setNoDataTips(object.optString("Reason", getString(R.string.order_no_express_info)));
							loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
						} else {
							loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
						}
						// Cleared only after a zero code, so a refresh that fails keeps the old
						// rows.
						dateList.clear();
						String result = object.getString("Traces");
						ArrayList<ThirdLogistics> bannerEntityList = JSON.parseObject(result, new TypeReference<ArrayList<ThirdLogistics>>() {
						});
						setData(bannerEntityList);

					} else {
						// A nonzero code shows the server message and does not change the tip from
						// loading.
						showShortToast(msg);
					}
				} catch (Exception e) {
					loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
			}
		});
	}

	public void getLogisticsList() {
		loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
		// Unlike the trace query, this call sends the token of the user stored in realm.
		Api.getDefault(HostType.USER_HTTP_HOST).getLogisticsList(BaseUtils.readLocalUser(realm).getToken(), orderId, 0, 100).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					// The tip is marked finished before parsing. A later parse failure switches
					// it to the error state.
					loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
					String responseStr = response.body().string();
					JSONObject json = new JSONObject(responseStr);
					String msg = json.getString("message");
					int code = json.getInt("code");
					if (code == 0) {
						// The rows sit under jsonData.data.
						String result = json.getJSONObject("jsonData").getString("data");
						ArrayList<Logistics> bannerEntityList = JSON.parseObject(result, new TypeReference<ArrayList<Logistics>>() {
						});
						ArrayList<ThirdLogistics> thirdList = new ArrayList<>();
						// Copies each entry's content into the station text and its creation time
						// into the time, so setData and the adapter handle one row type.
						for (int i = 0; i < bannerEntityList.size(); i++) {
							ThirdLogistics thirdLogistics = new ThirdLogistics();
							thirdLogistics.setAcceptStation(bannerEntityList.get(i).getContent());
							thirdLogistics.setAcceptTime(bannerEntityList.get(i).getCreateTime());
							thirdList.add(thirdLogistics);
						}
						// dateList is not cleared on this path, so these rows are added after any
						// rows already held.
						setData(thirdList);

					} else {
						showShortToast(msg);
					}
				} catch (Exception e) {
					loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
			}
		});
	}
	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip the findViewById calls.
	 */
	private class CourierHolder {
		TextView tv_message;
		TextView tv_time;
		View line_top;
		View line_bottom;
		View point;
	}
}
