/*
 * Fetches one page of up to 10 comments for a product, filtered by the type argument. The caller
 * supplies startPage, and the presenter keeps no paging state. On code 0 the list from
 * jsonData.data goes to the view. A nonzero code or a parse error calls empty(), and a transport
 * failure calls fail(), so the view can tell "no data" from "no connection".
 */
package com.calvolix.fresh.ui.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.calvolix.fresh.api.Api;
import com.calvolix.fresh.api.HostType;
import com.calvolix.fresh.entity.Comment;
import com.calvolix.fresh.ui.view.ILoadCommentView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoadCommentPresenter extends BasePresenter<ILoadCommentView,BaseModel>{


    public void getCommentInfo(String productId, int startPage, int type){
        Api.getDefault(HostType.USER_HTTP_HOST).getProductCommentList(productId,startPage, 10,type).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseStr = response.body().string();
                    JSONObject json = new JSONObject(responseStr);
                    json.getString("message");
                    int code = json.getInt("code");
                    if (code == 0) {
                        // The comment array sits under jsonData.data.
                        String result = json.getJSONObject("jsonData").getString("data");
                        ArrayList<Comment> commentList = JSON.parseObject(result,
                                new TypeReference<ArrayList<Comment>>() {
                                });
                        mView.getCommentInfo(commentList);
                    } else {
                        // A nonzero server code is treated like an empty result, not as an error.
                        mView.empty();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.empty();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only a transport failure reaches fail().
                mView.fail();
            }
        });
    }
}
