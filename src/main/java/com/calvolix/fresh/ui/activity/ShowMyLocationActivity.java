/*
 * Lets the user pick a place and returns its address and coordinates to the calling activity as a
 * result. On creation it requests location updates. The first successful fix places a marker and
 * an accuracy circle, centers the map, stops further updates and fetches nearby points of interest
 * into the bottom list. Lifting a finger from the map fetches again around the current map center.
 * Typing in the search box sends keyword suggestion queries, whose results reach the suggestion
 * list through a handler. Picking an entry from either list puts "poiAddr", "lat" and "lng" into
 * the result with RESULT_OK and finishes the activity.
 */
package com.calvolix.fresh.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.KeyBordUtil;
import com.jaydenxiao.common.commonutils.LogUtil;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mapsdk.raster.model.BitmapDescriptorFactory;
import com.tencent.mapsdk.raster.model.Circle;
import com.tencent.mapsdk.raster.model.CircleOptions;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.mapsdk.raster.model.Marker;
import com.tencent.mapsdk.raster.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.map.MapActivity;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.TencentMap;
import com.calvolix.fresh.R;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.app.Constant;
import com.calvolix.fresh.entity.Pois;
import com.calvolix.fresh.ui.adapter.LocationAdddressAdapter;
import com.calvolix.fresh.util.BaseUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class ShowMyLocationActivity extends MapActivity implements TencentLocationListener, View.OnTouchListener{
	/**
	 * Message code for suggestion results posted to the handler; handleMessage ignores any other
	 * code.
	 */
	private static final int MSG_SUGGESTION = 100000;
	private ImageView iv_red_point,btnShowLocation,iv_del_search;
	private EditText tv_hint;
	private TextView tv_cancel,tv_back;
	private TencentMap tencentMap;
	private TencentLocationManager locationManager;
	private TencentLocationRequest locationRequest;
	private MapView mapView;

	LatLng latLng;
	private Marker myLocation;
	private Circle accuracy;
	
	private ListView mListView;
	
	private ListView lvSearch;
	private SuggestionAdapter searchAdapter;
	String keyword;
	
	/**
	 * Starts null, so the nearby adapter is built with no data; each successful nearby response
	 * replaces it with a new list.
	 */
	ArrayList<Pois> arrayList = null;
	Pois pois = null;
	/**
	 * The chosen address and coordinates that are copied into the result intent; lat and lng are
	 * put as float extras, so the caller must read them as floats.
	 */
	private String poiAddr;//地点
	private float lat;//纬度
	private float lng;//经度
	LocationAdddressAdapter mapAdapter ;
	
	/**
	 * One span instance is shared by every suggestion row that highlights the keyword.
	 */
	ForegroundColorSpan greenSpan = new ForegroundColorSpan(BaseUtils.mainColors);
	/**
	 * Created in a field initializer, so it binds to the looper of the thread constructing the
	 * activity, and the search callback's results are handled there.
	 */
	private final MyHandler handler = new MyHandler(this);
    TextWatcher textWatcher;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_location);
		init();
		bindListener();
	}
	
	/**
	 * Whitespace-only input sends no query. The keyword is stored before the request so rows can
	 * highlight it. A null result, or a search box emptied while the request was in flight, hides
	 * the suggestion list. Failures are ignored and the list keeps its previous contents.
	 */
	protected void suggestion(String keyword) {
        if(!(keyword.trim().length() == 0)){
            this.keyword = keyword;
            TencentSearch tencentSearch = new TencentSearch(this);
            SuggestionParam suggestionParam = new SuggestionParam().keyword(keyword);
            tencentSearch.suggestion(suggestionParam, new HttpResponseListener() {
                @Override
                public void onSuccess(int i, BaseObject baseObject) {
                    if(baseObject == null || (ShowMyLocationActivity.this.tv_hint.getText().toString().trim().length() == 0)){
                        lvSearch.setVisibility(View.GONE);
                    }else{
                        Message msg = new Message();
                        msg.what = MSG_SUGGESTION;
                        msg.obj = baseObject;
                        handler.sendMessage(msg);
                    }
                }
                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                }
            });
        }
    }

    /**
     * Called by MyHandler; only MSG_SUGGESTION carries a payload, a SuggestionResultObject.
     */
    public void handleMessage(Message msg) {
        switch (msg.what)
        {
            case MSG_SUGGESTION:
                showAutoComplet((SuggestionResultObject)msg.obj);
                break;
            default:
                break;
        }
    }
	
	/**
	 * An empty result hides the list. The first non-empty result creates the adapter; later ones
	 * swap its data list and refresh it.
	 */
	protected void showAutoComplet(SuggestionResultObject obj) {
        if(obj.data.size() == 0){
            lvSearch.setVisibility(View.GONE);
        }else{
            if (searchAdapter==null){
                searchAdapter = new SuggestionAdapter(obj.data);
                lvSearch.setAdapter(searchAdapter);
            }else{
                searchAdapter.setDatas(obj.data);
                searchAdapter.notifyDataSetChanged();
            }
            lvSearch.setVisibility(View.VISIBLE);
        }
    }
	
	/**
	 * Shows the title and address of each suggestion; the adapter keeps a reference to the
	 * result's own list rather than a copy of it.
	 */
	class SuggestionAdapter extends BaseAdapter {

        List<SuggestionResultObject.SuggestionData> mSuggestionDatas;
        
        public SuggestionAdapter(List<SuggestionResultObject.SuggestionData> suggestionDatas) {
            setDatas(suggestionDatas);
        }

        public void setDatas(List<SuggestionResultObject.SuggestionData> suggestionDatas){
            mSuggestionDatas = suggestionDatas;
        }

        /**
         * Empties the list it was given in place, which is the SDK result's data list.
         */
        public void cleanAll() {
            if(mSuggestionDatas!=null){
                mSuggestionDatas.clear();
                notifyDataSetChanged();
            }

        }

        @Override
        public int getCount() {
            return mSuggestionDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mSuggestionDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(ShowMyLocationActivity.this,R.layout.item_location_address,null);
                viewHolder = new ViewHolder();
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String title = mSuggestionDatas.get(position).title;
            viewHolder.tv_address.setText(mSuggestionDatas.get(position).address);
            viewHolder.tv_title.setText(title);
            // Uses the activity's latest keyword, so rows from an older response are highlighted
            // against the newest query. Example: keyword "Park" in title "Central Park Gate" gives
            // start 8 and a span from 8 to 12; only the first match is colored.
            if(keyword!=null){
                if(title.contains(keyword)){
                    // highlight the first match of the keyword in the title
                    int start = title.indexOf(keyword);
                    LogUtil.i("keyword","显示关键字:"+start);

                    SpannableStringBuilder nameBuilder = new  SpannableStringBuilder(title);
                    nameBuilder.setSpan(greenSpan, start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    viewHolder.tv_title.setText(nameBuilder);
                }
            }
            return convertView;
        }

        private class ViewHolder {
            TextView tv_title;
            TextView tv_address;
        }
    }

	/**
	 * Holds the activity weakly, so a message delivered after the activity has been collected is
	 * dropped instead of dispatched.
	 */
	private static class MyHandler extends Handler {
        private WeakReference<ShowMyLocationActivity> mActivity;
        public MyHandler(ShowMyLocationActivity activity){
            mActivity = new WeakReference<ShowMyLocationActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            ShowMyLocationActivity activity = mActivity.get();
            if(activity!=null){
                activity.handleMessage(msg);
            }
        }
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also covers the case where no successful fix ever arrived, since onLocationChanged
		// removes updates only on success.
		locationManager.removeUpdates(this);
	}
	
	protected void init(){
		iv_red_point = (ImageView) findViewById(R.id.iv_red_point);
		iv_del_search = (ImageView) findViewById(R.id.iv_del_search);
		btnShowLocation = (ImageView) findViewById(R.id.btn_show_location);
		tv_hint = (EditText) findViewById(R.id.tv_hint);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_back = (TextView) findViewById(R.id.tv_back);
		lvSearch =  (ListView) findViewById(R.id.lv_suggestions);
		locationManager = TencentLocationManager.getInstance(this);
		locationRequest = TencentLocationRequest.create();
		mapView = (MapView) findViewById(R.id.map);
		tencentMap = mapView.getMap();
		// The touch listener returns false, so the map still pans and zooms while lifting a finger
		// triggers a nearby refresh.
		mapView.setOnTouchListener(this);
		mListView = (ListView) findViewById(R.id.id_listview);
		
		tv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ShowMyLocationActivity.this.finish();
			}
		});
		mapAdapter = new LocationAdddressAdapter(this,arrayList,new LocationAdddressAdapter.OnItemClickListener() {
			
			@Override
			public void itemClick(Pois pois, int position) {
				// Detached first so that writing the address into the box does not start another
				// suggestion query just before finishing.
				tv_hint.removeTextChangedListener(textWatcher);
				tv_hint.setText(pois.getAddress());
				poiAddr = pois.getAddress();
				lat = pois.getLat();
				lng = pois.getLng();
				Intent intent = new Intent();
				intent.putExtra("poiAddr", poiAddr);
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		mListView.setAdapter(mapAdapter);
		locationManager.requestLocationUpdates(locationRequest, this);
		// The interval is in milliseconds, 20000 being 20 seconds.
		locationRequest.setInterval(20000);
		textWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String keyword = s.toString();
                if(TextUtils.isEmpty(keyword)){
                    iv_del_search.setVisibility(View.GONE);
                } else{
                	tv_cancel.setVisibility(View.VISIBLE);
                    iv_del_search.setVisibility(View.VISIBLE);
                    suggestion(s.toString());
                }
			}
		};
		iv_del_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Goes through the text watcher, which hides this clear button again.
				tv_hint.setText("");
			}
		});
		// Attached only after the watcher object exists; the item-click handlers detach this same
		// instance.
		tv_hint.addTextChangedListener(textWatcher);
		tv_hint.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Reshows the suggestion list with whatever results it last held.
				tv_cancel.setVisibility(View.VISIBLE);
				lvSearch.setVisibility(View.VISIBLE);
			}
		});
		lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Detached for the same reason as in the nearby list click; the row is looked up
            	// by position in the adapter's current data.
            	tv_hint.removeTextChangedListener(textWatcher);
                SuggestionResultObject.SuggestionData currentSelectPositon = searchAdapter.mSuggestionDatas.get(position);
                poiAddr = currentSelectPositon.address;
                lat = currentSelectPositon.location.lat;
                lng = currentSelectPositon.location.lng;
                Intent intent = new Intent();
                intent.putExtra("poiAddr", poiAddr);
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
	}
	
	protected void bindListener(){
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Hides the list and keyboard, clears the box and empties the shown suggestions,
				// so a later tap on the box shows an empty list.
				lvSearch.setVisibility(View.GONE);
				tv_cancel.setVisibility(View.GONE);
				KeyBordUtil.hideSoftKeyboard(tv_hint);
				tv_hint.setText("");
				if(searchAdapter!=null){
					searchAdapter.cleanAll();
				}
			}
		});
		btnShowLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// latLng stays null until the first successful fix, so before then this button
				// does nothing.
				if(latLng != null){
					tencentMap.animateTo(latLng);
					tencentMap.setZoom(16);
				}
			}
		});
	}

	@Override
	public void onLocationChanged(TencentLocation location, int error, String reason) {
		
		if (error == TencentLocation.ERROR_OK) {
			latLng = new LatLng(location.getLatitude(), location.getLongitude());
			
			// The marker and circle are created once and afterwards only moved and resized.
			if (myLocation == null) {
				myLocation = tencentMap.addMarker(new MarkerOptions()
						.position(latLng)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.img_map_4))
						.anchor(0.5f, 0.5f));
			}
			
			if (accuracy == null) {
				accuracy = tencentMap.addCircle(new CircleOptions()
						.center(latLng).radius(location.getAccuracy())
						.fillColor(0x440000FF).strokeWidth(0));
			}
			
			myLocation.setPosition(latLng);
			accuracy.setCenter(latLng);
			accuracy.setRadius(location.getAccuracy());

			tencentMap.animateTo(latLng);
			tencentMap.setZoom(16);
			
			//获取附近位置
			getNearByPosition(latLng.getLatitude()+","+latLng.getLongitude(),Constant.MAP_APP_ID,"1");
			
			// Only the first successful fix is used; later nearby lookups come from map touches.
			locationManager.removeUpdates(this);
		} else {
			// On error the subscription stays active, so a later successful fix can still run the
			// block above.
			Log.e("location", "location failed:" + reason);
		}
	}

	@Override
	public void onStatusUpdate(String name, int status, String desc) {
		// Only logs; the numeric status is mapped to a message, and unknown codes log an empty
		// message.
		String msg = "";
		switch (status) {
		case 0:msg = "模块关闭";break;
		case 1: msg = "模块开启";break;
		case 2: msg = "权限被禁止";break;
		case 3: msg = "GPS可用，代表GPS开关打开，且搜星定位成功";break;
		case 4: msg = "GPS不可用，可能 gps 权限被禁止或无法成功搜星";break;
		case 5: msg = "位置信息开关关闭，在android M系统中，此时禁止进行wifi扫描";break;
		default: break;
		}
		Log.e("location", "location status:" + name + ", " + desc + " " + msg);
	}
	
	/**
	 * Looks up points around whatever is at the map center, not the device position.
	 */
	private void updatePosition(){

		LatLng c = mapView.getMapCenter();
		double lat = c.getLatitude();
		double lng = c.getLongitude();
		getNearByPosition(lat+","+lng,Constant.MAP_APP_ID,"1");
	}
	
	/**
	 * The response body is JSON; only status "0" is used, reading result.pois into a fresh list
	 * that replaces the nearby adapter's data. A JSON error at any entry abandons the whole batch,
	 * because the adapter is updated only after the loop. Failed requests are ignored.
	 */
	public void getNearByPosition(String location, String key, String get_poi){
		Api.getDefault(HostType.MAP_HTTP_HOST).getNearByPosition(location,key,get_poi).enqueue(new retrofit2.Callback<ResponseBody>() {

			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				
				try {
					if(response.body() == null){
						return;
					}
					// The body can be read only once, so it is kept as a string before parsing.
					String json = response.body().string();
					if(!TextUtils.isEmpty(json)){
						JSONObject jObject = new JSONObject(json);
						String status = jObject.getString("status");
						String result = jObject.getString("result");
						if("0".equals(status)){
							JSONObject jObject2 = new JSONObject(result);
							String pois2 = jObject2.getString("pois");
							JSONArray joArray = new JSONArray(pois2);
							arrayList = new ArrayList<Pois>();
							for (int i = 0; i < joArray.length(); i++) {
								pois = new Pois();
								jObject = joArray.getJSONObject(i);
								pois.setId(jObject.getString("id"));
								pois.setTitle(jObject.getString("title"));
								pois.setAddress(jObject.getString("address"));
								pois.setCategory(jObject.getString("category"));
								// Coordinates are read as strings and narrowed to float, matching
								// the float result extras.
								pois.setLat(Float.valueOf(jObject.getJSONObject("location").getString("lat")));
								pois.setLng(Float.valueOf(jObject.getJSONObject("location").getString("lng")));
								pois.set_distance(jObject.getString("_distance"));
								arrayList.add(pois);
							}
							//更新数据
							mapAdapter.changeData(arrayList);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> arg0, Throwable arg1) {
			}
		});
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Only the finger lifting off triggers a refresh, so one drag causes one request, not one
		// per move event.
		if(arg1.getAction() == MotionEvent.ACTION_UP){
			updatePosition();
		}
		return false;
	}

	
}
