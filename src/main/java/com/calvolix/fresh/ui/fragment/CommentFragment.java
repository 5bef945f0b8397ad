/*
 * Shows a product's comments as a paged list inside a scroll view, and opens a photo preview when
 * a comment picture is tapped. onCreateView reads the product id and a token, then onRefresh
 * fetches page 1. Each server page of ten items either replaces the adapter contents or is
 * appended to them. The adapter is built lazily on the first response or failure, so its load-more
 * and no-more footers exist before any error is shown. currentPage is shared by onRefresh and
 * onLoadMore and holds the next page to request. A picture tap stores the clicked layout, and
 * photoPreviewWrapper opens the preview once external-storage write permission is granted, asking
 * for it otherwise.
 */
package com.calvolix.fresh.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.calvolix.fresh.R;
import com.calvolix.fresh.adapter.CommentProductAdapter;
import com.calvolix.fresh.model.ProductModel;
import com.calvolix.fresh.model.bean.CommentProductDataModel;
import com.calvolix.fresh.ui.activity.ProductDetailActivity;
import com.calvolix.fresh.util.BaseUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentFragment extends ScrollAbleFragment implements EasyPermissions.PermissionCallbacks, BGANinePhotoLayout.Delegate,
        BGAOnRVItemClickListener, BGAOnRVItemLongClickListener, RecyclerArrayAdapter.OnLoadMoreListener {
    @BindView(R.id.sub_comment_root_view)
    ScrollView sub_comment_root_view;
    @BindView(R.id.comment_content)
    EasyRecyclerView recyclerView;
    private CommentProductAdapter mMomentAdapter;
    private GridLayoutManager girdLayoutManager;
    /**
     * Next page number to request; starts at 1 and is incremented right after each request is
     * sent, before its response arrives.
     */
    private int currentPage = 1;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PREVIEW = 1;
    /**
     * Nine-photo layout tapped last; photoPreviewWrapper reads it, including when EasyPermissions
     * calls that method again after a grant.
     */
    private BGANinePhotoLayout mCurrentClickNpl;
    private Context mContext;
    String productId;
    /**
     * Sent with each comment request; onCreateView sets it to either an empty string or the stored
     * user's token.
     */
    protected String token;


    /**
     * Requests one page of ten comments for productId and passes it to the adapter. The response
     * body is read into a string once, since an OkHttp body can be consumed only once, and that
     * string is then parsed. A code of 0 means success: the array under data.data becomes
     * CommentProductDataModel items, and data.recordsTotal goes into the host's title. When
     * isRefresh is true the adapter contents are replaced; when it is false they are appended.
     */
    private void getData(String currentPage, final boolean isRefresh) {
        ProductModel.getProductComment(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // HTTP errors and empty bodies go to the same error display as a network
                    // failure.
                    if (!response.isSuccessful() || response.body() == null) {
                        showLoadError();
                        return;
                    }
                    String responseStr = response.body().string();
                    int code = new JSONObject(responseStr).getInt("code");
                    // The adapter is created before the branch, so both the success path and the
                    // pauseMore call below have one to act on.
                    if (mMomentAdapter == null) {
                        initAdapter();
                    }
                    if (code == 0) {

                        String dataStr = null;
                        try {
                            dataStr = new JSONObject(responseStr).getJSONObject("data").getJSONArray("data").toString();
                            // The host activity is cast to ProductDetailActivity, so this fragment
                            // must be attached to one; a different host throws ClassCastException,
                            // which the catches here do not handle. The count is shown as the raw
                            // recordsTotal string.
                            String count = new JSONObject(responseStr).getJSONObject("data").getString("recordsTotal");
                            ((ProductDetailActivity) mContext).updateTitle("详情", "评论(" + count + ")");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Missing data fields count as a failed load, and the return skips
                            // parsing a null dataStr.
                            showLoadError();
                            return;
                        }
                        List<CommentProductDataModel> commentProductDataModelList = JSON.parseObject(dataStr.toString(),
                                new TypeReference<ArrayList<CommentProductDataModel>>() {
                                });
                        // Example: after onRefresh the adapter is cleared and page 1 is shown;
                        // each later onLoadMore appends pages 2, 3 and so on.
                        if (isRefresh) {
                            mMomentAdapter.clear();
                            mMomentAdapter.addAll(commentProductDataModelList);
                        } else {
                            mMomentAdapter.addAll(commentProductDataModelList);
                        }

                    } else {
                        // A non-zero code pauses further load-more attempts and switches the list
                        // to its error view.
                        mMomentAdapter.pauseMore();
                        recyclerView.showError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showLoadError();
            }
        }, currentPage, "10", productId, token);
    }

    /**
     * Shared error path for failed calls. It creates the adapter first if needed, so pauseMore has
     * an object to act on, then pauses load-more and shows the recycler's error view.
     */
    private void showLoadError() {
        if (mMomentAdapter == null) {
            initAdapter();
        }
        mMomentAdapter.pauseMore();
        recyclerView.showError();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent. ButterKnife.bind must follow, so recyclerView
        // and the scroll view are set before any callback touches them.
        View view = inflater.inflate(R.layout.fragment_comment, null);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        // productId comes from the arguments set by newInstance; a fragment built without them has
        // null arguments and fails here.
        productId = getArguments().getString("productId");
        // When BaseUtils.checkLogin(activity, false) returns true the token stays empty; otherwise
        // it is read from the locally saved user.
        if(BaseUtils.checkLogin(getActivity(),false)) {
            token = "";
        }
        else{
            token = BaseUtils.readLocalUser(getActivity()).getUser().getToken();
        }
        // Starts the first load only after mContext and token are set, since getData and
        // initAdapter both read them.
        onRefresh();


        return view;
    }

    /**
     * Builds a CommentProductAdapter, passing it this fragment, and attaches it to the list.
     * Tapping the no-more footer resumes load-more, and setMore makes this fragment the
     * OnLoadMoreListener. The grid has a single column and takes its span lookup from the adapter.
     * The layout manager, refresh color, error view and empty view are all set before
     * setAdapterWithProgress, which shows a progress view until data arrives.
     */
    private void initAdapter() {
        mMomentAdapter = new CommentProductAdapter(getActivity(), this);
        mMomentAdapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {

            @Override
            public void onNoMoreShow() {
            }

            @Override
            public void onNoMoreClick() {
                mMomentAdapter.resumeMore();
            }
        });
        mMomentAdapter.setMore(R.layout.view_more, this);
        girdLayoutManager = new GridLayoutManager(getActivity(), 1);
        girdLayoutManager.setSpanSizeLookup(mMomentAdapter.obtainTipSpanSizeLookUp());
        recyclerView.setLayoutManager(girdLayoutManager);
        recyclerView.setRefreshingColor(mContext.getResources().getColor(R.color.cFF8019));
        recyclerView.setErrorView(R.layout.view_error);
        recyclerView.setEmptyView(R.layout.comment_no_data_error);
        recyclerView.setAdapterWithProgress(mMomentAdapter);
    }

    @Override
    public void onLoadMore() {
        // Example: with currentPage 2 this requests page "2" as an append and leaves currentPage
        // at 3.
        getData("" + currentPage, false);
        currentPage++;
    }

    public void onRefresh() {
        // Resets paging so page 1 is fetched with isRefresh true, which replaces the list, and
        // leaves currentPage at 2 for the next load-more.
        currentPage = 1;
        getData("" + currentPage, true);
        currentPage++;
    }

    /**
     * Stores productId in the arguments bundle, which is how onCreateView receives it.
     */
    public static CommentFragment newInstance(String productId) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Because of this annotation, EasyPermissions calls the method again once the request with
     * code 1 is granted.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PREVIEW)
    private void photoPreviewWrapper() {
        // Nothing has been tapped yet, so there is nothing to preview.
        if (mCurrentClickNpl == null) {
            return;
        }

        File downloadDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerDownload");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // A single picture opens the single-image preview. More than one passes the whole list
            // and the tapped position. A count of zero starts nothing. In both cases the preview
            // is given a BGAPhotoPickerDownload folder on external storage.
            if (mCurrentClickNpl.getItemCount() == 1) {
                // 预览单张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir,
                        mCurrentClickNpl.getCurrentClickItem()));
            } else if (mCurrentClickNpl.getItemCount() > 1) {
                // 预览多张图片
                startActivity(BGAPhotoPreviewActivity.newIntent(getActivity(), downloadDir,
                        mCurrentClickNpl.getData(),
                        mCurrentClickNpl.getCurrentClickItemPosition()));
            }
        } else {
            // Without write permission the request is made with code 1, so the annotated method
            // runs again after a grant.
            EasyPermissions.requestPermissions(this, "图片预览需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PREVIEW, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what leads to onPermissionsGranted, onPermissionsDenied
        // and the annotated photoPreviewWrapper being called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Left empty because the granted case is handled by the annotated photoPreviewWrapper.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo-preview request code shows the denial toast.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PREVIEW) {
            Toast.makeText(getActivity(), "您拒绝了「图片预览」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        // The layout must be stored before the call, since photoPreviewWrapper reads this field
        // rather than taking a parameter.
        mCurrentClickNpl = ninePhotoLayout;
        photoPreviewWrapper();
    }

    /**
     * Returning true consumes the long press, so it is not handled further.
     */
    public boolean onLongClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
        return true;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    }

    @Override
    public boolean onRVItemLongClick(ViewGroup parent, View itemView, int position) {
        return true;
    }

    /**
     * Returns the ScrollView bound by ButterKnife as this fragment's scrollable view; it is null
     * until onCreateView has bound it.
     */
    @Override
    public View getScrollableView() {
        return sub_comment_root_view;
    }
}
