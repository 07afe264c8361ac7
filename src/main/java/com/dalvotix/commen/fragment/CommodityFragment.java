/*
 * Shows one product's purchase page: a swipeable image banner with dot indicators, name, stock,
 * description and price, a quantity picker kept between 1 and 99, and a two-page snap layout whose
 * hint text follows the drag. onCreateView builds the layout once, and findViews then binds the
 * widgets and calls initData. initData requests the product by the "productCode" argument, and its
 * success path fills the views, starts the banner and passes the product and images to the host
 * ProductDetailsActivity. The quantity lives both in the EditText and in the quatity string, which
 * the watcher, add, subtract and initData keep in step for getQuatity.
 */
package com.dalvotix.commen.fragment;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.shopping.ProductDetailsActivity;
import com.dalvotix.commen.adapter.CarouselImageAdapter;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.data.product.ResponseProduct;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.MyAnimationUtils;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.AutoHeightGridView;
import com.dalvotix.commen.widget.AutoScrollViewPager;
import com.dalvotix.commen.widget.CircleTextView;
import com.dalvotix.commen.widget.ProductDetailsPage;
import com.dalvotix.commen.widget.ProductScrollView;
import com.dalvotix.commen.widget.ProductSnapPageLayout;
import com.dalvotix.commen.widget.ProductTopInfoPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class CommodityFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, ProductSnapPageLayout.pullDown {

    public static final int TAB_COMMODITY = 0;
    public static final int TAB_DETAILS = 1;
    public static final int TAB_COMMENT = 2;

    private View view;
    private List<SimpleDraweeView> imageViewList = new ArrayList<>();
    /**
     * Index of the dot that prepareData's page listener last lit, so that listener can switch it
     * off when the next page is selected.
     */
    private int previousPointEnable = 0;//最初始位置
    private ProductSnapPageLayout productSnapPageLayout = null;
    private ProductDetailsPage bottomPage = null;
    private ProductTopInfoPage topPage = null;

    private AutoScrollViewPager viewpagerAutoScrollViewPager;
    private List<String> images;
    private LinearLayout circleContainerLinearLayout;
    private AutoHeightGridView groupsAutoHeightGridView;

    private ProductDetailsActivity activity;
    private RelativeLayout bannerLayout;
    private RelativeLayout rlDefaultImg;

    private ImageButton addImageButton, subtractImageButton;
    private EditText numberEditText;
    private TextView summaryTextView, nameTextView, priceTextView, storageNoTV;
    private TextView stock;
    private ProductScrollView scrollView;
    private ImageView imageView;
    /**
     * quatity mirrors the quantity text; getQuatity parses it, so it must always hold a whole
     * number.
     */
    public String productCode, quatity;
    private TextView downInfo;
    private Subscription subscription;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A view built earlier is returned as it is, so inflating, binding and the product request
        // run only on the first call for this instance.
        if (view != null) return view;
        // The fragment must be created with arguments that carry "productCode", which initData
        // sends as the request "id".
        productCode = getArguments().getString("productCode");
        view = inflater.inflate(R.layout.fll_commodity, container, false);
        productSnapPageLayout = (ProductSnapPageLayout) view.findViewById(R.id.flipLayout);
        // This fragment receives the layout's pullDown callbacks (jumpPageOne, jumpPageTwo,
        // middlePage, titleInit), which update the hint text under the first page.
        productSnapPageLayout.setViewPullDn(this);
        topPage = new ProductTopInfoPage(activity, inflater.inflate(R.layout.fragment_commodity, null));
        bottomPage = new ProductDetailsPage(activity, inflater.inflate(R.layout.fragment_deatils, null));
        productSnapPageLayout.setSnapPages(topPage, bottomPage);
        downInfo = (TextView) view.findViewById(R.id.down_tv);
        findViews();
        return view;
    }


    /**
     * Countdown ticker driven by offsetTime. Each message shows the days, hours, minutes and
     * seconds left, posts itself again one second later and subtracts 1000 ms, and it stops once
     * offsetTime drops below zero.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (offsetTime >= 0) {
                // Splits the milliseconds by plain division and remainders. For example, 90061000
                // ms gives 1 day (86400000), then 1 hour from the 3661000 left, 1 minute from
                // 61000 and 1 second from 1000, shown as "1", "01", "01", "01".
                int day = (int) (offsetTime / (3600 * 24 * 1000));
                int hour = (int) (offsetTime % (3600 * 24 * 1000) / (3600 * 1000));
                int minute = (int) (offsetTime % (3600 * 24 * 1000) % (3600 * 1000) / (60 * 1000));
                int second = (int) (offsetTime % (3600 * 24 * 1000) % (3600 * 1000) % (60 * 1000)) / 1000;

                if (day > 0) {
                    dayCircleTextView.setVisibility(View.VISIBLE);
                    dayTipTextView.setVisibility(View.VISIBLE);
                    // More than 99 days is shown as "99+". The day views are only made visible
                    // here and are never hidden again on this path.
                    dayCircleTextView.setText(day > 99 ? "99+" : "" + day);
                } else {
                    dayCircleTextView.setText("00");
                }

                hourCircleTextView.setText(hour >= 10 ? "" + hour : "0" + hour);
                minuteCircleTextView.setText(minute >= 10 ? "" + minute : "0" + minute);
                secondsCircleTextView.setText(second >= 10 ? "" + second : "0" + second);
                handler.sendEmptyMessageDelayed(1, 1000);
                offsetTime = offsetTime - 1000;
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the view's normal handling still runs.
        return false;
    }

    /**
     * Picks the up or down drag icon for the hint. setCompoundDrawables draws a drawable at its
     * own bounds, so the bounds are set to the intrinsic minimum size first; without that the icon
     * would not appear.
     */
    public void setDrawable(boolean isUp) {
        final Resources resources = getResources();
        Drawable drawable;
        if (isUp) {
            drawable = resources.getDrawable(R.mipmap.icon_loaddrag_1);
        } else {
            drawable = resources.getDrawable(R.mipmap.icon_loaddrag);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        downInfo.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void jumpPageOne() {
        setDrawable(true);
        // The snap layout has settled on the first page. The host activity is told through
        // noView(false), and the hint points down to the details.
        activity.noView(false);
        downInfo.setText("下拉查看商品详情");
    }

    @Override
    public void jumpPageTwo() {
        setDrawable(false);
        // Same for the second page, with noView(true) and a hint pointing up.
        activity.noView(true);
        downInfo.setText("上拉查看图文详情");
    }

    @Override
    public void middlePage() {
        final Resources resources = getResources();
        Drawable drawable = resources.getDrawable(R.mipmap.icon_loading);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        downInfo.setText("松开可以刷新");
        downInfo.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void titleInit() {
        setDrawable(true);
        downInfo.setText("上拉查看商品详情");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 离开时不再处理未返回的商品详情
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    // 绑定控件
    private void findViews() {
        bannerLayout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
        rlDefaultImg = (RelativeLayout) view.findViewById(R.id.rl_default_img);
        circleContainerLinearLayout = (LinearLayout) view.findViewById(R.id.circleContainer);
        viewpagerAutoScrollViewPager = (AutoScrollViewPager) view.findViewById(R.id.viewpager);
        addImageButton = (ImageButton) view.findViewById(R.id.commodity_add);
        subtractImageButton = (ImageButton) view.findViewById(R.id.commodity_sub);
        numberEditText = (EditText) view.findViewById(R.id.commodity_number);
        summaryTextView = (TextView) view.findViewById(R.id.summary_tv);
        nameTextView = (TextView) view.findViewById(R.id.name_tv);
        priceTextView = (TextView) view.findViewById(R.id.price_tv);
        storageNoTV = (TextView) view.findViewById(R.id.storage_num);
        stock = (TextView) view.findViewById(R.id.stock);
        scrollView = (ProductScrollView) view.findViewById(R.id.scrollviewcontainer);
        dayCircleTextView = (CircleTextView) view.findViewById(R.id.day);
        hourCircleTextView = (CircleTextView) view.findViewById(R.id.hour);
        minuteCircleTextView = (CircleTextView) view.findViewById(R.id.minute);
        secondsCircleTextView = (CircleTextView) view.findViewById(R.id.seconds);
        dayTipTextView = (TextView) view.findViewById(R.id.dayTip);
        groupsAutoHeightGridView = (AutoHeightGridView) view.findViewById(R.id.groups);

        activity = (ProductDetailsActivity) getActivity();
        imageView = MyAnimationUtils.getShoppingCart(activity);

        addImageButton.setOnClickListener(this);
        subtractImageButton.setOnClickListener(this);

        // Makes the banner square, with both sides equal to the screen width.
        bannerLayout.getLayoutParams().width = Utils.getScreenWidth(activity);
        bannerLayout.getLayoutParams().height = bannerLayout.getLayoutParams().width;

        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the typed quantity between 1 and 99. "150" is rewritten to "99" and "0" or
                // an empty field to "1". Each setText here runs this watcher again with the
                // clamped text, and quatity is read back from the field afterwards.
                if (!TextUtils.isEmpty(s)) {
                    int number = Integer.valueOf(s.toString());
                    if (number > 99) {
                        numberEditText.setText(String.valueOf(99));
                    }
                    if (number < 1) {
                        numberEditText.setText(String.valueOf(1));
                    }
                    // The button states are set from the typed number before clamping, so 150
                    // still disables add because it is at least 99.
                    updateProductNumber(number);
                } else {
                    numberEditText.setText(String.valueOf(1));
                    updateProductNumber(1);
                }
                quatity = String.valueOf(numberEditText.getText());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The request starts only after every widget is bound, because the callbacks write
        // straight into them.
        initData(null);
    }

    // 事件监听
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.commodity_sub:
                subtract(v);
                // quatity is read again after add or subtract, because the watcher may have
                // rewritten the text.
                quatity = numberEditText.getText().toString().trim();
                break;
            case R.id.commodity_add:
                add(v);
                quatity = numberEditText.getText().toString().trim();
                break;
        }
    }


    // 初始化数据
    private void initData(Dialog dialog) {
        // Each load resets the quantity to 1. This also fires the watcher, which disables
        // subtract.
        numberEditText.setText("1");
        quatity = numberEditText.getText().toString().trim();
        if (Utils.isNetworkConnected(getActivity())) {

            // A caller may pass its own loading dialog; otherwise one is created. The error,
            // success and completion callbacks all dismiss it.
            final Dialog finalDialog = dialog == null ? LoadDialogUtil.createLoadingDialog(getActivity()) : dialog;
            finalDialog.show();
            Map<String, String> data = new HashMap<>();
            // The user id and token are sent only for a logged-in user; otherwise the request
            // carries just the product id.
            if (Utils.isLoginUser(getActivity())) {
                data.put("user_id", Utils.getUserID(getActivity()));
                data.put("token", Utils.getToken(getActivity()));
            }
            data.put("id", productCode);

            // The Subscription is kept so onDestroy can drop a reply that has not arrived yet.
            subscription = RetrofitUtil.getHttpService().getProductDetail(data)
                    .compose(new RetrofitUtil.CommonOptions<ResponseProduct>())
                    .subscribe(new CodeHandledSubscriber<ResponseProduct>() {
                        @Override
                        protected void onError(ApiException apiException) {
                            finalDialog.dismiss();
                            ToastUtil.show(apiException.getMessage());
                        }

                        @Override
                        protected void onBusinessNext(ResponseProduct data) {
                            activity.setProduct(data.data);
                            // setViews must run before setImages, because images is only assigned
                            // inside setBannerImages.
                            setViews(data.data);
                            activity.setImages(images);
                            finalDialog.dismiss();
                        }

                        @Override
                        public void onCompleted() {
                            finalDialog.dismiss();
                        }
                    });
        }
        // 更新购物车数量
        activity.updateCartNo();
    }

    // 设置控件显示内容
    private void setViews(Product result) {

        nameTextView.setText(result.getGoods_name());
        // 如果库存不为空
        if (!TextUtils.isEmpty(result.getGoods_inventory())) {
            storageNoTV.setVisibility(View.VISIBLE);
            storageNoTV.setText(result.getGoods_inventory());
            if ("补货中".equals(result.getGoods_inventory())) {// 补货中，不可以购买状态
                storageNoTV.setTextColor(getResources().getColor(R.color.color_12));
                ((ProductDetailsActivity) getActivity()).setBtnAddShoppingCartEnabled(false);
            } else {
                storageNoTV.setTextColor(getResources().getColor(R.color.color_1));
                ((ProductDetailsActivity) getActivity()).setBtnAddShoppingCartEnabled(true);
            }
        }
        // 如果详细描述不为空
        String describe = result.getGoods_details();
        if (!TextUtils.isEmpty(describe)) {
            summaryTextView.setVisibility(View.VISIBLE);
            summaryTextView.setText(result.getGoods_details());
        }
        // 商品价格不为空，或者单位为空的时候显示价格
        if (!TextUtils.isEmpty(result.getGoods_price()) || TextUtils.isEmpty(result.getUnit())) {
            priceTextView.setVisibility(View.VISIBLE);
            priceTextView.setText(Utils.PriceFormat(result.getGoods_price(), result.getUnit()));
        }

        setBannerImages(result);


        Bundle args = getArguments();
        // The product is added to this fragment's own argument Bundle, so that Bundle then carries
        // both "productCode" and "product".
        args.putParcelable("product", result);
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(args);
        bottomPage.setProduct(result, activity);
    }


    private CarouselImageAdapter adapter;
    private CarouselOnPageChangeListener listener;

    // 设置banner图片
    private void setBannerImages(Product result) {
        images = result.getImageMainPath();
        // The adapter is set to loop endlessly, and onPageSelected maps the pager position back to
        // an image with getRealPosition.
        adapter = new CarouselImageAdapter(activity, images);
        adapter.setIsInfiniteLoop(true);
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                View point = new View(activity);
                point.setBackgroundResource(R.drawable.point_background);
                // One 8 dp dot per image, with a 4 dp gap on the right. Only the first dot starts
                // lit; it is the one the point_background drawable shows as enabled.
                int size = Utils.dipDimensionInteger(activity, 8);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size, size);
                param.rightMargin = size / 2;
                point.setLayoutParams(param);
                if (i == 0) {
                    point.setEnabled(true);
                } else {
                    point.setEnabled(false);
                }
                circleContainerLinearLayout.addView(point);
                // With a single image, every dot it gets is hidden.
                if (images.size() <= 1) {
                    point.setVisibility(View.GONE);
                }
            }

            viewpagerAutoScrollViewPager.setAdapter(adapter);
            // Because % binds tighter than - and +, this is size - (50 % size) + 50. With 3 images
            // that is 3 - 2 + 50 = 51, a start index above 50.
            viewpagerAutoScrollViewPager.setCurrentItem(images.size() - 50 % images.size() + 50);
            // The listener is created and attached only once, so loading again does not stack
            // duplicate listeners.
            if (listener == null) {
                listener = new CarouselOnPageChangeListener();
                viewpagerAutoScrollViewPager.addOnPageChangeListener(listener);
            }
            if (images.size() > 1) {
                // isAutoSrcoll lets onResume restart the scrolling. It is set only when there is
                // more than one image to rotate.
                isAutoSrcoll = true;
                viewpagerAutoScrollViewPager.startAutoScroll();
            }
            viewpagerAutoScrollViewPager.setStopScrollWhenTouch(true);
        }
    }

    // 更新商品数量:最多 为99,最少为1
    private void updateProductNumber(int quatity) {
        // Greys out whichever button would take the count past its limit. At 1 subtract is
        // disabled, at 99 add is disabled, and any value between enables both.
        if (quatity <= 1) {
            subtractImageButton.setEnabled(false);
        } else {
            subtractImageButton.setEnabled(true);
        }

        if (quatity >= 99) {
            addImageButton.setEnabled(false);
        } else {
            addImageButton.setEnabled(true);
        }
    }

    public void add(View view) {
        int i = Integer.valueOf(numberEditText.getText().toString());
        // Above 99 the text is reset to 99 with a toast. Otherwise the count goes up by one, and
        // the watcher clamps the new text if it passes 99.
        if (i > 99) {
            ToastUtil.show("最多只能购买99件商品！");
            numberEditText.setText(String.valueOf(99));
        } else {
            i = i + 1;
            numberEditText.setText(String.valueOf(i));
            updateProductNumber(i);
            quatity = String.valueOf(i);
        }
    }

    public void subtract(View view) {
        int i = Integer.valueOf(numberEditText.getText().toString());
        // At 1 or below, a toast is shown and the field is forced to 1; otherwise 5 becomes 4.
        // Both paths then refresh the buttons and quatity.
        if (i <= 1) {
            ToastUtil.show("商品数量必须大于1！");
            numberEditText.setText(String.valueOf(1));
        } else {
            i--;
            numberEditText.setText(String.valueOf(i));
        }
        updateProductNumber(i);
        quatity = String.valueOf(i);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public int getQuatity() {
        // Parses the mirrored quantity string, so it throws NumberFormatException if quatity holds
        // no digits.
        return Integer.parseInt(quatity);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /**
     * Marks the item as restocking and locks the whole quantity picker: both buttons and the text
     * field.
     */
    public void unCount() {
        stock.setText("补货中");
        addImageButton.setEnabled(false);
        subtractImageButton.setEnabled(false);
        numberEditText.setEnabled(false);
    }


    // 给集合准备一些数据以及给点添加数据
    private void prepareData() {
        // Builds two more image views than there are images, one extra at each end, for the
        // wrap-around layout that MyOnPageChangeListener works with.
        int length = images.size() + 2;
        // 准备中间图片的数据
        for (int i = 0; i < length; i++) {
            SimpleDraweeView iv = new SimpleDraweeView(activity);
            ViewGroup.LayoutParams viewPagerImageViewParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setLayoutParams(viewPagerImageViewParams);
            imageViewList.add(iv);
        }
        // 准备点的数据,并添加到中间线性布局中
        circleContainerLinearLayout.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View point = new View(activity);
            point.setBackgroundResource(R.drawable.point_background);// 背景是一个选择器
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(20, 20);
            param.rightMargin = 10;
            point.setLayoutParams(param);
            point.setEnabled(false);
            circleContainerLinearLayout.addView(point);
        }
        // 给viewpager添加监听事件
        viewpagerAutoScrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Maps a page position to a dot with a modulo. Only the previously lit dot and the
                // new one change, which relies on previousPointEnable staying in step.
                int newPosition = position % images.size();
                // 取消上一次的选中效果
                circleContainerLinearLayout.getChildAt(previousPointEnable).setEnabled(false);
                // 更改当前position对应的状态
                circleContainerLinearLayout.getChildAt(newPosition).setEnabled(true);
                previousPointEnable = newPosition;

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected boolean isRefresh;
    private long offsetTime = 0;// 倒计时剩余毫秒数
    private boolean isAutoSrcoll = false;
    private CircleTextView dayCircleTextView, hourCircleTextView, minuteCircleTextView, secondsCircleTextView;
    private TextView dayTipTextView;


    // 当页面可见的时候开启轮播
    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner rotation on return, but only if setBannerImages switched it on.
        if (isAutoSrcoll) {
            viewpagerAutoScrollViewPager.startAutoScroll();
        }
    }

    /**
     * ViewPager改变监听器：改变点状态
     */
    class CarouselOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Lights only the dot at the adapter's real index and turns off the rest. This needs
            // the dot container to hold at least images.size() children.
            int realPosition = adapter.getRealPosition(position);
            for (int i = 0; i < images.size(); i++) {
                if (i == realPosition) {// 如果是当前被选中的，就设置为可用，否则不可用
                    circleContainerLinearLayout.getChildAt(i).setEnabled(true);
                } else {
                    circleContainerLinearLayout.getChildAt(i).setEnabled(false);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }


    /**
     * ViewPager改变监听器，处理第一条和最后一条无缝滚动代码
     *
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Assumes page 0 and page size+1 are copies of the last and first images. Landing on one
         * of them jumps, without animation, to the real page: with 3 images, 0 goes to 3 and 4
         * goes to 1.
         */
        public void onPageSelected(int position) {
            int newPostion = position;
            if (position == 0) {
                // 跳转到最后一张
                newPostion = images.size();
            } else if (position == images.size() + 1) {
                // 跳转到第一张
                newPostion = 1;
            }
            if (position != newPostion) {
                viewpagerAutoScrollViewPager.setCurrentItem(newPostion, false);
            }

        }
    }

}
