/*
 * Builds the home screen as one RecyclerView whose sections come from
 * ThemeUtils.translateLinkGroup applied to the home reply. onCreateView wires up the list and a
 * scroll listener that is handed the back-to-top button, both title views and the search box. It
 * also sets up click handling for search, city and back-to-top, then loads with a dialog. getData
 * is public, unlike the base version, and on success it also stores the customer-service hotline
 * in shared preferences.
 */
package com.dalvotix.commen.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.general.CurrentCityActivity;
import com.dalvotix.commen.activity.general.SearchActivity;
import com.dalvotix.commen.adapter.CSXHomePagerThemeAdapter;
import com.dalvotix.commen.adapter.TitleAllAdapter;
import com.dalvotix.commen.base.BaseFragment;
import com.dalvotix.commen.data.home.HomePageBean;
import com.dalvotix.commen.data.home.HomeResponse;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.SharedPreUtils;
import com.dalvotix.commen.utils.ThemeUtils;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.HomePageScrollerListener;
import com.dalvotix.commen.widget.MyLinearLayoutManager;

import java.util.ArrayList;

/**
 * 首页：轮播、四个入口、热销商品和分类推荐，标题栏随滚动渐显
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, TitleAllAdapter.ItemClick {

    private RecyclerView mRecyclerView;
    private MyLinearLayoutManager mLayoutManager;
    private CSXHomePagerThemeAdapter mAdapter;
    private TextView mToTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        // mContext must be set before the layout manager, adapter and scroll listener are built,
        // because each of them receives it.
        mContext = getActivity();
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_home);
        mToTop = (TextView) mView.findViewById(R.id.tv_to_top);
        TextView search = (TextView) mView.findViewById(R.id.ib_search);
        mLayoutManager = new MyLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter starts with null data; rows appear only after the first reply reaches
        // setDatas.
        mAdapter = new CSXHomePagerThemeAdapter(mContext, null, this);
        mRecyclerView.setAdapter(mAdapter);
        // translateLinkGroup makes no title strip, so there are no floating category titles.
        mRecyclerView.addOnScrollListener(new HomePageScrollerListener(mContext, mRecyclerView, mToTop,
                mView.findViewById(R.id.title_top), mView.findViewById(R.id.title_top_action),
                new ArrayList<HomePageBean>(), search));
        search.setOnClickListener(this);
        mView.findViewById(R.id.tv_city).setOnClickListener(this);
        mToTop.setOnClickListener(this);
        getData(true);
        return mView;
    }

    /**
     * 加载首页，登录或退出登录后也重新加载
     */
    @Override
    public void getData(boolean isShowDialog) {
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        if (isShowDialog) {
            dialog.show();
        }
        RetrofitUtil.getHttpService().getHomeIndex(Utils.getUserID(mContext))
                .compose(new RetrofitUtil.CommonOptions<HomeResponse>())
                .subscribe(new CodeHandledSubscriber<HomeResponse>() {
                    @Override
                    protected void onError(ApiException apiException) {
                        // This fragment never calls setSwipeLayout, so only the dialog needs
                        // dismissing.
                        dialog.dismiss();
                        ToastUtil.show(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(HomeResponse data) {
                        // The hotline is stored only when the reply has data; otherwise the value
                        // saved by an earlier load stays.
                        if (data.data != null) {
                            // 客服电话，Utils.callPhone 读取
                            SharedPreUtils.putString(mContext, "kefu_num", data.data.consumer_hotline);
                        }
                        // Runs even when data.data is null, in which case translateLinkGroup
                        // receives that null.
                        mAdapter.setDatas(ThemeUtils.translateLinkGroup(data.data));
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_search:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            case R.id.tv_city:
                startActivity(new Intent(mContext, CurrentCityActivity.class));
                break;
            case R.id.tv_to_top:
                // scrollToPosition jumps without animation, and the button is hidden right away.
                mRecyclerView.scrollToPosition(0);
                mToTop.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(int pos, View view) {
        // Only the title strip calls this, and the home list has none (see above).
    }
}
