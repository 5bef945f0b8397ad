package com.calvolix.fresh.utils;

import android.content.Context;
import android.os.Handler;

import com.jude.utils.JUtils;
import com.calvolix.fresh.model.UpdateAppModel;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the old interface for the newest Android version of the app.
 */
public class UpdateUtils {

    /**
     * What handler is told when a newer version is out (SystemSettingActivity.RQ_UPDATE).
     */
    public static final int HAS_UPDATE = 0;

    private final Context context;

    private UpdateUtils(Context context) {
        this.context = context;
    }

    public static UpdateUtils init(Context context) {
        return new UpdateUtils(context);
    }

    /**
     * When the reply's version differs from this app's, tells handler (if tellUpdate); when it
     * doesn't, says so in a toast (if tellLatest).
     */
    public void getAppInfo(final boolean tellUpdate, final boolean tellLatest, final Handler handler) {
        UpdateAppModel.getUpdateAppInfo(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.getInt("code") != 0) {
                        return;
                    }
                    String version = json.getJSONObject("data").optString("version");
                    if (!version.isEmpty() && !version.equals(JUtils.getAppVersionName())) {
                        if (tellUpdate) {
                            handler.sendEmptyMessage(HAS_UPDATE);
                        }
                    } else if (tellLatest) {
                        ToastUtil.show("已是最新版本");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        }, "1", "android");
    }
}
