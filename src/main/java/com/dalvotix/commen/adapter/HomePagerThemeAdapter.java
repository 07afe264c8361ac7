/*
 * Feeds a RecyclerView home page built from a list of HomeData entries, where each entry's
 * viewType picks one of the layouts and holder classes below. onCreateViewHolder inflates the
 * layout for a type and wraps it in the matching holder. onBindViewHolder checks the holder's
 * class and passes the entry's data, or a list inside it, to that holder's init or update. Several
 * holders nest their own RecyclerView or pager and keep the inner adapter in a field so a rebind
 * can reuse it. The holders share the outer context, screenWidth and itemClick, and their click
 * handlers open other screens, often only after a login check.
 */
package com.dalvotix.commen.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.general.ConstructionActivity;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.activity.mine.MineOrderActivity;
import com.dalvotix.commen.activity.mine.MineSpeakActivity;
import com.dalvotix.commen.data.home.AdvertVos;
import com.dalvotix.commen.data.home.ClassificationIngredientsVos;
import com.dalvotix.commen.data.home.HomeBean;
import com.dalvotix.commen.data.home.HomeData;
import com.dalvotix.commen.data.home.SceneSelectionPartVos;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.AutoScrollViewPager;
import com.dalvotix.commen.widget.FullyGridLayoutManager;

import java.util.List;

public class HomePagerThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * An Activity rather than a plain Context, because the click handlers start activities and
     * send broadcasts through it, and every holder builds its inner adapters with it.
     */
    private Activity context;
    private List<HomeData> datas;
    private LayoutInflater inflater;
    /**
     * Kept only to hand to each TitleAllAdapter built in TitleAllHolder.init.
     */
    private TitleAllAdapter.ItemClick itemClick;
    /**
     * Read once here. The carousel and picture holders size their views from it when they are
     * created, so a width change after construction is not reflected.
     */
    private int screenWidth;


    public HomePagerThemeAdapter(Activity context, List<HomeData> datas, TitleAllAdapter.ItemClick itemClick) {
        this.context = context;
        this.datas = datas;
        this.inflater = LayoutInflater.from(context);
        this.itemClick = itemClick;
        screenWidth = Utils.getScreenWidth(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the entry's stored viewType directly; it must be one of the HomeData constants
        // handled in onCreateViewHolder. RecyclerView asks only for positions below getItemCount,
        // so a null datas never reaches this line.
        return datas.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and filled
        // later with setDatas.
        return datas == null ? 0 : datas.size();
    }

    public void setDatas(List<HomeData> datas) {
        this.datas = datas;
        // A full refresh rebinds every visible row. Rows whose entries carry a different advertVos
        // list object rebuild their carousel instead of updating it.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View convertView = null;
        // Each case inflates against parent without attaching, which RecyclerView requires. A
        // viewType with no case here returns null, so every type that datas can carry needs a
        // case. theme_hot_sale backs four different holders, and each of them reads the rv_product
        // RecyclerView inside it.
        switch (viewType) {
            case HomeData.CAROUSEL:
                convertView = inflater.inflate(R.layout.theme_carousel, parent, false);
                viewHolder = new CarouselHolder(convertView);
                break;
            case HomeData.CATEGORY_TITLE:
                convertView = inflater.inflate(R.layout.theme_title_category, parent, false);
                viewHolder = new CategoryTitleHolder(convertView);
                break;
            case HomeData.FOURE_PICTURE_AND_TEXT:
                convertView = inflater.inflate(R.layout.theme_four_picture_and_text, parent, false);
                viewHolder = new FourPictureAndTextHolder(convertView);
                break;
            case HomeData.HOT_SALE_PRODUCT_OF_TWO:
                convertView = inflater.inflate(R.layout.theme_hot_sale, parent, false);
                viewHolder = new HotSaleOfTwoProductHolder(convertView);
                break;
            case HomeData.EIGHT_PICTURE_AND_TEXT:
                convertView = inflater.inflate(R.layout.theme_eight_picture_and_text, parent, false);
                viewHolder = new EightPictureAndTextHolder(convertView);
                break;
            case HomeData.TEXT_LINK:
                convertView = inflater.inflate(R.layout.theme_text_link, parent, false);
                viewHolder = new TextLinkHolder(convertView);
                break;
            case HomeData.HOT_SALE_FOOD:
                convertView = inflater.inflate(R.layout.theme_hot_sale, parent, false);
                viewHolder = new HotSaleFoodHolder(convertView);
                break;
            case HomeData.PICTURE_AND_SLIDE_PRODUCT:
                convertView = inflater.inflate(R.layout.theme_one_picture_and_slide_products, parent, false);
                viewHolder = new OnePicTureSlideProductsHolder(convertView);
                break;
            case HomeData.CATEGORY_PRODUCT:
                convertView = inflater.inflate(R.layout.theme_hot_sale, parent, false);
                viewHolder = new CategotyProductHolder(convertView);
                break;
            case HomeData.CATEGORY_TITLE_ALL:
                convertView = inflater.inflate(R.layout.theme_title_all, parent, false);
                viewHolder = new TitleAllHolder(convertView);
                break;
            case HomeData.THEME_PRODUCT_DETAIL:
                convertView = inflater.inflate(R.layout.theme_hot_sale, parent, false);
                viewHolder = new ProductAndDetailHolder(convertView);
                break;


        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class. The holder classes are unrelated to each other, so exactly
        // one branch matches and the order of the checks does not matter.
        if (holder instanceof CarouselHolder) {
            CarouselHolder viewHolder = (CarouselHolder) holder;
            // A recycled holder shown the same list only swaps its data; a first bind or a new list
            // builds the adapter, dots and listener. Types 4 and 9 follow the same pattern.
            if (viewHolder.adapter == null || viewHolder.items != datas.get(position).data.advertVos) {
                viewHolder.init(datas.get(position).data.advertVos);
            } else {
                viewHolder.update(datas.get(position).data.advertVos);
            }
        } else if (holder instanceof TextLinkHolder) {
            TextLinkHolder viewHolder = (TextLinkHolder) holder;
            // Passes the whole HomeBean; the holder reads only its text.
            viewHolder.init(datas.get(position).data);
        } else if (holder instanceof OnePicTureSlideProductsHolder) {
            OnePicTureSlideProductsHolder viewHolder = (OnePicTureSlideProductsHolder) holder;
            viewHolder.init(datas.get(position).data.sceneSelectionPartVos);
        } else if (holder instanceof HotSaleFoodHolder) {
            HotSaleFoodHolder viewHolder = (HotSaleFoodHolder) holder;
            // The inner list is built on the first bind only. Every later bind of this holder
            // passes the entry's list to the existing adapter, whatever list object it is.
            if (viewHolder.adapter == null) {
                viewHolder.init(datas.get(position).data.indexHotGoodsVos);
            } else {
                viewHolder.update(datas.get(position).data.indexHotGoodsVos);
            }
        } else if (holder instanceof TitleAllHolder) {
            TitleAllHolder viewHolder = (TitleAllHolder) holder;
            viewHolder.init(datas.get(position).data);
        } else if (holder instanceof CategoryTitleHolder) {
            CategoryTitleHolder viewHolder = (CategoryTitleHolder) holder;
            viewHolder.init(datas.get(position).data);
        } else if (holder instanceof CategotyProductHolder) {
            CategotyProductHolder viewHolder = (CategotyProductHolder) holder;
            // Unlike the init-once rows, this branch builds a fresh adapter on every bind.
            viewHolder.init(datas.get(position).data.classificationIngredientsVosBean);
        } else if (holder instanceof EightPictureAndTextHolder) {
            EightPictureAndTextHolder viewHolder = (EightPictureAndTextHolder) holder;
            // Listeners are set again on every bind. setOnClickListener replaces the previous one,
            // so a recycled holder does not stack handlers.
            viewHolder.wytcRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, not bind time, so a login that happens after the row
                    // was bound takes effect without a rebind.
                    if (Utils.isLoginUser(context)) {
                        Intent intent = new Intent(context, MineSpeakActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
            viewHolder.foolRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends a broadcast that carries only the action string and names no target
                    // component; any receiver registered for that action handles it.
                    Intent intent = new Intent("goto_recipe");
                    context.sendBroadcast(intent);
                }
            });

            viewHolder.lishiRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isLoginUser(context)) {
                        Intent intent = new Intent(context, MineOrderActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
                        context.startActivity(intent);
                    }
                }
            });

            viewHolder.kefuRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.callPhone(context);
                }
            });

            // These four tiles all start the same ConstructionActivity with no extras.
            viewHolder.pshouRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ConstructionActivity.class);
                    context.startActivity(intent);
                }
            });
            viewHolder.vipRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ConstructionActivity.class);
                    context.startActivity(intent);
                }
            });

            viewHolder.newpinRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ConstructionActivity.class);
                    context.startActivity(intent);
                }
            });
            viewHolder.bfRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ConstructionActivity.class);
                    context.startActivity(intent);
                }
            });


        } else if (holder instanceof FourPictureAndTextHolder) {
            FourPictureAndTextHolder viewHolder = (FourPictureAndTextHolder) holder;
            viewHolder.rlHomeFood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isLoginUser(context)) {
                        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
                        // Only the login path of the first two tiles here adds this flag; the
                        // tiles in EightPictureAndTextHolder start the login screen without it.
                        intent.putExtra("IS_MINE_FRAGMENT_LOGIN", true);
                        context.startActivity(intent);
                    } else {
                        // Logged-in users go straight to the category screen, with the id passed
                        // as the string "0".
                        LinkToUtils.gotoCategory(context, "0");
                    }
                }
            });
            viewHolder.rlHomePurchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isLoginUser(context)) {
                        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
                        intent.putExtra("IS_MINE_FRAGMENT_LOGIN", true);
                        context.startActivity(intent);
                    } else {
                        LinkToUtils.gotoCompanyActivity(context);
                    }
                }
            });
            viewHolder.rlHomeNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new-products and service tiles have no login check.
                    LinkToUtils.gotoNewRecommendationActivity(context);
                }
            });
            viewHolder.rlHomeService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.callPhone(context);
                }
            });
        } else if (holder instanceof ProductAndDetailHolder) {
            ProductAndDetailHolder viewHolder = (ProductAndDetailHolder) holder;
            // Follows the same init-once, update-afterwards pattern as HotSaleFoodHolder, but the
            // inner list is vertical.
            if (viewHolder.adapter == null) {
                viewHolder.init(datas.get(position).data.indexHotGoodsVos);
            } else {
                viewHolder.update(datas.get(position).data.indexHotGoodsVos);
            }
        } else if (holder instanceof HotSaleOfTwoProductHolder) {
            HotSaleOfTwoProductHolder viewHolder = (HotSaleOfTwoProductHolder) holder;
            // Builds a new two-column grid adapter on every bind from the entry's classification
            // data.
            viewHolder.init(datas.get(position).data.classificationIngredientsVosBean);
        }
    }


    /**
     * Shows the entry's adverts in an auto-scrolling pager with a row of dots. items and adapter
     * must belong together, because the page listener reads both fields whenever a page is
     * selected.
     */
    private class CarouselHolder extends RecyclerView.ViewHolder {

        ThemeCarouselPagerAdapter adapter;
        /**
         * The list that init or update last received. onBindViewHolder compares it by reference to
         * choose between rebuilding and updating.
         */
        List<AdvertVos> items;
        RelativeLayout layout;
        LinearLayout layoutDot;
        AutoScrollViewPager vpIcons;
        /**
         * Created once per holder and kept across re-inits, so the pager never gets a second copy
         * of it.
         */
        CarouselOnPageChangeListener listener;

        public CarouselHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout_theme_carousel);
            layoutDot = (LinearLayout) itemView.findViewById(R.id.layout_dot);
            vpIcons = (AutoScrollViewPager) itemView.findViewById(R.id.vp_icons);
            //设置轮播图
            layout.getLayoutParams().width = screenWidth;
            // Fixes the height at 380/750 of the screen width. For example, a width of 1080 px
            // gives 1080 * 380 / 750 = 547 px after integer division.
            layout.getLayoutParams().height = screenWidth * 380 / 750;
        }

        /**
         * Rebuilds the carousel for a list: a new adapter, one dot per item, the start page, the
         * listener (added once) and the auto-scroll state.
         */
        public void init(List<AdvertVos> items) {
            this.items = items;
            // A new adapter is made on every init, so a rebuilt carousel never shows the old
            // list's pages.
            adapter = new ThemeCarouselPagerAdapter(context, items);
            // With an empty list nothing is attached to the pager; a later bind with a new list
            // builds it.
            if (items.size() > 0) {
                adapter.setIsInfiniteLoop(true);
                // Clears dots left by an earlier init on this recycled holder before one dot per
                // item is added.
                layoutDot.removeAllViews();
                for (int i = 0; i < items.size(); i++) {
                    View point = new View(context);
                    point.setBackgroundResource(R.drawable.point_background);
                    // Converts 8 dp to pixels for both sides of the dot; the right margin is half
                    // of that, so the dots sit 4 dp apart.
                    int size = Utils.dipDimensionInteger(context, 8.0F);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size, size);
                    param.rightMargin = size / 2;
                    point.setLayoutParams(param);
                    // Only the first dot starts enabled; later selections move the enabled state
                    // through the page listener.
                    if (i == 0) {
                        point.setEnabled(true);
                    } else {
                        point.setEnabled(false);
                    }
                    layoutDot.addView(point);
                    // With exactly one advert, its dot is hidden but still added, so the listener
                    // can still index child 0.
                    if (items.size() <= 1) {
                        point.setVisibility(View.GONE);
                    }
                }
                vpIcons.setAdapter(adapter);
                // The start index is always a multiple of items.size(). With 3 items, 1073741823 %
                // 3 = 0, giving 3 + 1073741823 = 1073741826, which divides by 3. With 4 items,
                // 1073741823 % 4 = 3, giving 4 - 3 + 1073741823 = 1073741824, which divides by 4.
                vpIcons.setCurrentItem(items.size() - 1073741823 % items.size() + 1073741823);
                // The listener reads adapter and items through the holder's fields when it is
                // called, so after a re-init it already sees the new ones and does not need to be
                // added again.
                if (listener == null) {
                    listener = new CarouselOnPageChangeListener();
                    vpIcons.addOnPageChangeListener(listener);
                }
                // Auto scroll runs only with two or more adverts. Stopping it explicitly matters
                // when a recycled holder earlier held a longer list that had scrolling started.
                if (items.size() > 1) {
                    vpIcons.startAutoScroll();
                } else {
                    vpIcons.stopAutoScroll();
                }

                //设置滚动时停止轮播(在Touch事件中)
                vpIcons.setStopScrollWhenTouch(true);
            }
        }

        public void update(List<AdvertVos> items) {
            this.items = items;
            // Feeds the list into the existing adapter without touching the dots, the start page
            // or the scroll state built by init.
            adapter.setData(items);
        }

        /**
         * Only onPageSelected does any work: it moves the enabled state to the dot for the newly
         * selected item.
         */
        class CarouselOnPageChangeListener implements ViewPager.OnPageChangeListener {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int realPosition = adapter.getRealPosition(position);
                // Loops over items.size() and indexes layoutDot children, so the number of dots
                // built in init must be at least the current item count; update only runs for the
                // same list.
                for (int i = 0; i < items.size(); i++) {
                    if (i == realPosition) {
                        layoutDot.getChildAt(i).setEnabled(true);
                    } else {
                        layoutDot.getChildAt(i).setEnabled(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }

    }

    private class TextLinkHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        LinearLayout layout;

        public TextLinkHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);

        }

        public void init(HomeBean items) {
            // TextUtils.isEmpty treats null and "" alike, so a missing text hides the whole row,
            // and a later bind that has text shows it again.
            if (!TextUtils.isEmpty(items.text)) {
                layout.setVisibility(View.VISIBLE);
                tv_name.setText(items.text);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    private class CategoryTitleHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        public CategoryTitleHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

        }

        public void init(HomeBean items) {
            // There is no empty check here, unlike TextLinkHolder, so the title row stays visible
            // even without text.
            tv_name.setText(items.text);
        }
    }

    public class HotSaleFoodHolder extends RecyclerView.ViewHolder {

        RecyclerView hotSaleRecylerview;
        HotSaleAdapter adapter;
        List<Product> items;

        public HotSaleFoodHolder(View itemView) {
            super(itemView);
            hotSaleRecylerview = (RecyclerView) itemView.findViewById(R.id.rv_product);
        }

        /**
         * Sets up a horizontal list. The layout manager and adapter are set once per holder; after
         * that, update only swaps the data.
         */
        public void init(List<Product> items) {
            this.items = items;
            adapter = new HotSaleAdapter(context, items);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            hotSaleRecylerview.setLayoutManager(mLayoutManager);
            hotSaleRecylerview.setAdapter(adapter);
        }

        public void update(List<Product> items) {
            // Keeps items equal to the list last given to the adapter.
            this.items = items;
            adapter.setDatas(items);
        }
    }

    public class OnePicTureSlideProductsHolder extends RecyclerView.ViewHolder {

        RecyclerView mRecyclerView;
        View itemView;
        OnePicTureAndSlideProductsAdapter adapter;
        SimpleDraweeView simpleDraweeView;
        LinearLayout.LayoutParams ll;

        public OnePicTureSlideProductsHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.my_recycler_view);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_larget_picture);
            // Sets the picture height to 295/640 of the screen width. For example, 1080 * 295 /
            // 640 = 497 px after integer division.
            simpleDraweeView.getLayoutParams().height = screenWidth * 295 / 640;
            ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 545 / 640);

        }

        /**
         * Rebuilds the adapter on every bind from item.commonGoods and loads the large picture
         * from item.advertVo.picture_url, so item and its advertVo must be non-null.
         */
        public void init(SceneSelectionPartVos item) {
            adapter = new OnePicTureAndSlideProductsAdapter(context, item.commonGoods);
            simpleDraweeView.setImageURI(item.advertVo.picture_url);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(adapter);
        }

        public void update(List<Product> items) {
            adapter.setDatas(items);
        }
    }

    /**
     * The eight tile fields get their click handlers in onBindViewHolder, not in this class.
     */
    public class EightPictureAndTextHolder extends RecyclerView.ViewHolder {
        RelativeLayout wytcRl;//我要聚会
        RelativeLayout lishiRl;//历史订单
        RelativeLayout foolRl;//食尚品味菜谱
        RelativeLayout kefuRl;//专属客服
        RelativeLayout pshouRl;//物流配送
        RelativeLayout vipRl;//超值VIP
        RelativeLayout newpinRl;//新品推荐
        RelativeLayout bfRl;//商务福利

        OnePicTureAndSlideProductsAdapter adapter;
        SimpleDraweeView simpleDraweeView;
        RecyclerView mRecyclerView;
        LinearLayout.LayoutParams ll;

        public EightPictureAndTextHolder(View itemView) {
            super(itemView);
            wytcRl = (RelativeLayout) itemView.findViewById(R.id.wytc_rl);
            lishiRl = (RelativeLayout) itemView.findViewById(R.id.lishi_order_rl);
            foolRl = (RelativeLayout) itemView.findViewById(R.id.join_fool_rl);
            kefuRl = (RelativeLayout) itemView.findViewById(R.id.industry_rl);
            pshouRl = (RelativeLayout) itemView.findViewById(R.id.product_shou_rl);
            vipRl = (RelativeLayout) itemView.findViewById(R.id.vip_rl);
            newpinRl = (RelativeLayout) itemView.findViewById(R.id.new_pin_rl);
            bfRl = (RelativeLayout) itemView.findViewById(R.id.business_fuli_rl);

            View view = LayoutInflater.from(context).inflate(R.layout.theme_one_picture_and_slide_products, null);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
            simpleDraweeView = (SimpleDraweeView) view.findViewById(R.id.iv_larget_picture);
            simpleDraweeView.getLayoutParams().height = screenWidth * 295 / 640;
            ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth * 545 / 640);
        }

        /**
         * item is captured by the click listener, so the picture opens the hit_url of the item
         * passed to the most recent init.
         */
        public void init(SceneSelectionPartVos item) {
            adapter = new OnePicTureAndSlideProductsAdapter(context, item.commonGoods);
            simpleDraweeView.setImageURI(item.advertVo.picture_url);
            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkToUtils.gotoH5(context, item.advertVo.hit_url);
                }
            });
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(adapter);
        }
    }

    public class CategotyProductHolder extends RecyclerView.ViewHolder {


        OnePicTureAndSlideProductsAdapter adapter;
        RecyclerView mRecyclerView;

        public CategotyProductHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_product);
        }

        /**
         * Builds a three-column FullyGridLayoutManager grid; a new adapter and a new layout
         * manager are set on every bind.
         */
        public void init(ClassificationIngredientsVos item) {
            OnePicTureAndSlideProductsAdapter adapter = new OnePicTureAndSlideProductsAdapter(context, item.indexHotGoodsVos);
            FullyGridLayoutManager mLayoutManager = new FullyGridLayoutManager(context, 3);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * The constructor fills the four tile fields with findViewById. The companion view binder
     * assigns the same fields from the same ids when it is run, and nulls them on unbind.
     */
    public class FourPictureAndTextHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_home_food)
        RelativeLayout rlHomeFood;
        @BindView(R.id.rl_home_purchase)
        RelativeLayout rlHomePurchase;
        @BindView(R.id.rl_home_new)
        RelativeLayout rlHomeNew;
        @BindView(R.id.rl_home_service)
        RelativeLayout rlHomeService;


        public FourPictureAndTextHolder(View itemView) {
            super(itemView);
            rlHomeFood = (RelativeLayout) itemView.findViewById(R.id.rl_home_food);
            rlHomePurchase = (RelativeLayout) itemView.findViewById(R.id.rl_home_purchase);
            rlHomeNew = (RelativeLayout) itemView.findViewById(R.id.rl_home_new);
            rlHomeService = (RelativeLayout) itemView.findViewById(R.id.rl_home_service);
        }
    }

    public class ProductAndDetailHolder extends RecyclerView.ViewHolder {

        RecyclerView hotSaleRecylerview;
        ProductAndDetailAdapter adapter;
        List<Product> items;

        public ProductAndDetailHolder(View itemView) {
            super(itemView);
            hotSaleRecylerview = (RecyclerView) itemView.findViewById(R.id.rv_product);
        }

        /**
         * Builds a vertical list of the entry's products. init runs on the first bind, and
         * onBindViewHolder calls update on later binds.
         */
        public void init(List<Product> items) {
            this.items = items;
            adapter = new ProductAndDetailAdapter(context, items);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            hotSaleRecylerview.setLayoutManager(mLayoutManager);
            hotSaleRecylerview.setAdapter(adapter);
        }

        public void update(List<Product> items) {
            this.items = items;
            adapter.setDatas(items);
        }
    }

    public class HotSaleOfTwoProductHolder extends RecyclerView.ViewHolder {

        RecyclerView mRecyclerView;
        HotSaleOfTwoProductAdapter adapter;

        public HotSaleOfTwoProductHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_product);
        }

        /**
         * Builds a two-column grid; a new adapter and a new layout manager are set on each bind.
         */
        public void init(ClassificationIngredientsVos item) {
            adapter = new HotSaleOfTwoProductAdapter(context, item.indexHotGoodsVos);
            FullyGridLayoutManager mLayoutManager = new FullyGridLayoutManager(context, 2);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(adapter);
        }
    }

    public class TitleAllHolder extends RecyclerView.ViewHolder {

        TitleAllAdapter adapter;
        RecyclerView mRecyclerView;

        public TitleAllHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_title_all);
        }

        /**
         * Builds a horizontal row from item.titleText on every bind, and taps on it go to the
         * itemClick passed into the outer adapter's constructor.
         */
        public void init(HomeBean item) {
            adapter = new TitleAllAdapter(context, item.titleText, itemClick);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(adapter);
        }
    }


}
