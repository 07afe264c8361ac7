/*
 * Shows a home page as a RecyclerView of LinkGroup rows, each drawn by a holder chosen from the
 * row's displayTheme string. getItemViewType maps the theme to an int code, onCreateViewHolder
 * inflates the layout for that code, and onBindViewHolder fills the holder from the group's
 * themeItems. The click listeners it attaches open login, a category, product detail, the
 * add-to-cart dialog or a phone call. Every holder constructor sizes its views from screenWidth,
 * which the adapter constructor reads once. The list comes from the constructor or setDatas, and a
 * null list shows no rows.
 */
package com.dalvotix.commen.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.data.home.LinkGroup;
import com.dalvotix.commen.data.home.ThemeItem;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题商品adapter
 */
public class CSXHomePagerThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row type codes. They are only compared with each other, and UNKNOWN (-1) marks a
     * displayTheme that matches none of the known strings.
     */
    private static final int DETAILOFPRODUCT = 3;
    private static final int FOURE_PICTURE_AND_TEXT = 2;
    private static final int CAROUSEL = 1;
    private static final int HOT_SALE_PRODUCTS_ALL_TITLE = 4;
    private static final int HOT_SALE_PRODUCTS_TITLE = 5;
    private static final int HOT_SALE_PRODUCT_OF_TWO = 6;
    private static final int HOT_SALE_PRODUCT_OF_THREE = 7;
    private static final int INTERVAL = 8;
    private static final int PRODUCT_CATEGORY = 9;
    private static final int GET_MORE_PRODUCT = 10;
    private static final int UNKNOWN = -1;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Read once in the constructor. Holder constructors use it to give banners, product images and
     * column slots sizes in proportion to the screen.
     */
    private int screenWidth;
    /**
     * May be null. getItemCount then returns 0, so no other method reads it.
     */
    private List<LinkGroup> datas;
    /**
     * Handed unchanged to each TitleAllAdapter that TitleAllHolder.init creates.
     */
    private TitleAllAdapter.ItemClick itemClick;
    private int i=0;

    public CSXHomePagerThemeAdapter(Context context, List<LinkGroup> datas, TitleAllAdapter.ItemClick itemClick) {
        this.context = context;
        this.datas = datas;
        this.itemClick = itemClick;
        inflater = LayoutInflater.from(context);
        screenWidth = Utils.getScreenWidth(context);
    }

    /**
     * Swaps in the caller's list reference and rebinds every row. A carousel whose group now holds
     * a different list instance is rebuilt by init rather than updated.
     */
    public void setDatas(List<LinkGroup> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Matching is exact and case-sensitive, and a null theme returns UNKNOWN because equals(null)
     * is false. Example: "HotSaleProductOfTwo" gives 6, while "hotsaleproductoftwo" gives -1.
     */
    private int getMyItemViewType(String displayTheme) {
        return "Carousel".equals(displayTheme) ? CAROUSEL :
                "foure_picture_and_text".equals(displayTheme) ? FOURE_PICTURE_AND_TEXT :
                        "DetailOfProduct".equals(displayTheme) ? DETAILOFPRODUCT :
                                "HotSaleProductsTitle".equals(displayTheme) ? HOT_SALE_PRODUCTS_TITLE :
                        "HotSaleProductsAllTitle".equals(displayTheme) ? HOT_SALE_PRODUCTS_ALL_TITLE :
                                "HotSaleProductOfTwo".equals(displayTheme) ? HOT_SALE_PRODUCT_OF_TWO :
                                        "Interval".equals(displayTheme) ? INTERVAL :
                                                "product_category".equals(displayTheme) ? PRODUCT_CATEGORY :
                                                        "HotSaleProductOfThree".equals(displayTheme) ? HOT_SALE_PRODUCT_OF_THREE :
                                                                "get_more_product".equals(displayTheme) ? GET_MORE_PRODUCT :
                                                                        UNKNOWN;//未供展示的item
    }

    @Override
    public int getItemViewType(int position) {
        // datas cannot be null here, because a null list makes getItemCount return 0 and no
        // position is ever asked for.
        return getMyItemViewType(datas.get(position).displayTheme);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Each case inflates with attachToRoot false, because RecyclerView adds the view to parent
        // itself. Passing parent still lets the layout's own size params be resolved.
        switch (viewType) {
            case CAROUSEL:
                View convertView = inflater.inflate(R.layout.theme_carousel, parent, false);
                viewHolder = new CarouselHolder(convertView);
                break;
            case FOURE_PICTURE_AND_TEXT:
                View convertView1 = inflater.inflate(R.layout.theme_four_picture_and_text, parent, false);
                viewHolder = new FourPictureAndTextHolder(convertView1);
                break;
            case DETAILOFPRODUCT:
                View convertView2 = inflater.inflate(R.layout.theme_product_of_detail, parent, false);
                viewHolder = new DetailOfProductHolder(convertView2);
                break;
            case HOT_SALE_PRODUCTS_ALL_TITLE:
                View convertView3 = inflater.inflate(R.layout.theme_title_all, parent, false);
                viewHolder = new TitleAllHolder(convertView3);
                break;
            case HOT_SALE_PRODUCTS_TITLE:
                View convertView4 = inflater.inflate(R.layout.theme_title_category, parent, false);
                viewHolder = new HotSaleProductsTitleHolder(convertView4);
                break;
            case HOT_SALE_PRODUCT_OF_TWO:
                View convertView5 = inflater.inflate(R.layout.theme_hot_sale_product, parent, false);
                viewHolder = new HotSaleProductHolder(convertView5);
                break;
            case HOT_SALE_PRODUCT_OF_THREE:
                View convertView6 = inflater.inflate(R.layout.theme_hot_sale_product_of_three, parent, false);
                viewHolder = new HotSaleProductOfThreeHolder(convertView6);
                break;
            case INTERVAL:
                View convertView7 = inflater.inflate(R.layout.theme_interval, parent, false);
                viewHolder = new IntervalHolder(convertView7);
                break;
            case PRODUCT_CATEGORY:
                View convertView8 = inflater.inflate(R.layout.theme_text_link, parent, false);
                viewHolder = new ProductCategoryHolder(convertView8);
                break;
            case GET_MORE_PRODUCT:
                View convertView9 = inflater.inflate(R.layout.theme_text_link_get_more_product, parent, false);
                viewHolder = new GetMoreProductHolder(convertView9);
                break;
            // UNKNOWN and any other code share a placeholder layout, so an unmatched theme still
            // gets a view and does not crash the list.
            case UNKNOWN:
            default:
                View convertView10 = inflater.inflate(R.layout.theme_unknown, parent, false);
                viewHolder = new UnknownHolder(convertView10);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // themeItems is not checked here. The detail, title-all and hot-sale branches index or
        // iterate it, so for those themes it must be non-null and, except for title-all, hold at
        // least one item.
        LinkGroup linkGroup = datas.get(position);
        final List<ThemeItem> themeItems = linkGroup.themeItems;
        if(holder instanceof CarouselHolder) {
            CarouselHolder viewHolder = (CarouselHolder)holder;
            // Reuse is decided by reference identity. If the same list instance is bound again,
            // only the existing pager adapter's data is replaced. A new list, even one with equal
            // contents, goes through init, which rebuilds the adapter and dots.
            if (viewHolder.adapter != null && viewHolder.items == linkGroup.themeItems) {
                viewHolder.update(linkGroup.themeItems);
            } else {
                viewHolder.init(linkGroup.themeItems);
            }
        } else if (holder instanceof FourPictureAndTextHolder) {
            FourPictureAndTextHolder viewHolder = (FourPictureAndTextHolder)holder;
            //四个标题板块
            viewHolder.rlHomeFood .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login gate: a user who is not logged in is sent to LoginOrRegisterActivity
                    // with IS_MINE_FRAGMENT_LOGIN set to true, and a logged-in user opens category
                    // "0". tvGetMore below uses the same rule.
                    if(!Utils.isLoginUser(context)){
                        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
                        intent.putExtra("IS_MINE_FRAGMENT_LOGIN",true);
                        context.startActivity(intent);
                    }else{
                        LinkToUtils.gotoCategory(context, "0");
                    }
                }
            });
            viewHolder.rlHomePurchase .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkToUtils.gotoCompanyActivity(context);
                }
            });
            viewHolder.rlHomeNew .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkToUtils.gotoNewRecommendationActivity(context);
                }
            });
            viewHolder.rlHomeService .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.callPhone(context);
                }
            });
        } else if(holder instanceof DetailOfProductHolder) {
            DetailOfProductHolder viewHolder = (DetailOfProductHolder) holder;
            // Only the first theme item is shown. An empty list throws IndexOutOfBoundsException
            // here.
            final Product product = themeItems.get(0).product;
            viewHolder.tvName.setText(product.getGoods_title());
            viewHolder.tvDescription.setText(product.goods_detail);
            viewHolder.tvStandard.setText(product.getGoods_name());
            viewHolder.simpleDraweeView.setImageURI(product.goods_picture_url);
            //商品标价
            viewHolder.tvPrice.setText(Utils.PriceFormat(product.getGoods_price(),product.getUnit()));
            //购物车添加
            viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // context is cast to Activity when tapped, so the adapter must be built with
                    // an Activity context or this click throws ClassCastException.
                    Utils.showAddToCardDialog((Activity) context, product, false, 1);
                }
            });
            viewHolder.simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image, name, description and standard text all open the same product
                    // detail screen with false as the last argument.
                    LinkToUtils.gotoProductDetail(context, product.getId(), false);
                }
            });
            viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkToUtils.gotoProductDetail(context, product.getId(), false);
                }
            });
            viewHolder.tvDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkToUtils.gotoProductDetail(context, product.getId(), false);
                }
            });
            viewHolder.tvStandard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkToUtils.gotoProductDetail(context, product.getId(), false);
                }
            });
        } else if(holder instanceof TitleAllHolder){
            TitleAllHolder viewHolder = (TitleAllHolder) holder;
            // Builds a new TitleAllAdapter and layout manager on every bind, even when the holder
            // is reused for the same group.
            viewHolder.init(themeItems);
        } else if(holder instanceof HotSaleProductsTitleHolder){
            HotSaleProductsTitleHolder viewHolder = (HotSaleProductsTitleHolder) holder;
            // The title comes from the group's displayName, not from any of its items.
            viewHolder.tvTitle.setText(linkGroup.displayName);//设置分类的标题名称
        } else if(holder instanceof HotSaleProductHolder) {
            HotSaleProductHolder viewHolder = (HotSaleProductHolder) holder;
            // The second slot is filled only when there are exactly two items. Any other count
            // hides it, so a group of three still shows one product in this row. INVISIBLE keeps
            // the slot's space, so the first slot keeps its half-screen position.
            if (themeItems.size()==2){
                viewHolder.layout2.setVisibility(View.VISIBLE);
                final ThemeItem item = themeItems.get(1);
                viewHolder.tvName2.setText(item.product.getGoods_name());
                viewHolder.ivGoods2.setImageURI(item.product.goods_picture_url);
                viewHolder.tvCurrentPrice2.setText(Utils.PriceFormat(item.product.getGoods_price(),item.product.getUnit()));
                viewHolder.btnAdd2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.showAddToCardDialog((Activity) context, item.product, false, 1);
                    }
                });
                viewHolder.ivGoods2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkToUtils.gotoProductDetail(context, item.product.getId(), false);
                    }
                });
            }
            else {
                viewHolder.layout2.setVisibility(View.INVISIBLE);
            }
                // The first slot is filled for every count, so this row needs at least one item or
                // get(0) throws.
                viewHolder.tvName1.setText(themeItems.get(0).product.getGoods_name());
                viewHolder.ivGoods1.setImageURI(themeItems.get(0).product.goods_picture_url);
                viewHolder.tvCurrentPrice1.setText(Utils.PriceFormat(themeItems.get(0).product.getGoods_price(), themeItems.get(0).product.getUnit()));
                viewHolder.btnAdd1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // themeItems is read again when the button is tapped, so it shows whatever
                        // is first in the captured list at that moment.
                        Utils.showAddToCardDialog((Activity) context, themeItems.get(0).product, false, 1);
                    }
                });
                viewHolder.ivGoods1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkToUtils.gotoProductDetail(context, themeItems.get(0).product.getId(), false);
                    }
                });

        } else if(holder instanceof HotSaleProductOfThreeHolder) {
            HotSaleProductOfThreeHolder viewHolder = (HotSaleProductOfThreeHolder) holder;
            // The third slot appears only for exactly three items. For four or more it is hidden
            // and items past the third are not shown.
            if (themeItems.size()==3){
                viewHolder.layout3.setVisibility(View.VISIBLE);
                final ThemeItem item = themeItems.get(2);
                viewHolder.tvName3.setText(item.product.getGoods_name());
                viewHolder.ivGoods3.setImageURI(item.product.goods_picture_url);
                viewHolder.tvCurrentPrice3.setText(Utils.PriceFormat(item.product.getGoods_price(),item.product.getUnit()));
                viewHolder.btnAdd3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.showAddToCardDialog((Activity) context, item.product, false, 1);
                    }
                });
                viewHolder.layout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkToUtils.gotoProductDetail(context, item.product.getId(), false);
                    }
                });
                viewHolder.ivGoods3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkToUtils.gotoProductDetail(context, item.product.getId(), false);
                    }
                });
            }
            else {
                viewHolder.layout3.setVisibility(View.INVISIBLE);
            }
            // For two or more items, slot two and both view1 and view2 are shown. For one item,
            // the else branch hides slots two and three and both views. Example: size 2 leaves
            // layout3 hidden but view1 and view2 visible; size 1 hides all four.
            if (themeItems.size()>=2){
                viewHolder.layout2.setVisibility(View.VISIBLE);
                viewHolder.view1.setVisibility(View.VISIBLE);
                viewHolder.view2.setVisibility(View.VISIBLE);
                final ThemeItem item = themeItems.get(1);
                viewHolder.tvName2.setText(item.product.getGoods_name());
                viewHolder.ivGoods2.setImageURI(item.product.goods_picture_url);
                viewHolder.tvCurrentPrice2.setText(Utils.PriceFormat(item.product.getGoods_price(),item.product.getUnit()));
                viewHolder.btnAdd2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.showAddToCardDialog((Activity) context, item.product, false, 1);
                    }
                });
                viewHolder.ivGoods2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkToUtils.gotoProductDetail(context, item.product.getId(), false);
                    }
                });
                // In this three-column row the whole slot also opens product detail. The
                // two-column row makes only its image clickable.
                viewHolder.layout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LinkToUtils.gotoProductDetail(context, item.product.getId(), false);
                    }
                });
            }
            else {
                viewHolder.layout2.setVisibility(View.INVISIBLE);
                viewHolder.layout3.setVisibility(View.INVISIBLE);
                viewHolder.view1.setVisibility(View.INVISIBLE);
                viewHolder.view2.setVisibility(View.INVISIBLE);
            }
            viewHolder.tvName1.setText(themeItems.get(0).product.getGoods_name());
            viewHolder.ivGoods1.setImageURI(themeItems.get(0).product.goods_picture_url);
            viewHolder.tvCurrentPrice1.setText(Utils.PriceFormat(themeItems.get(0).product.getGoods_price(), themeItems.get(0).product.getUnit()));
            viewHolder.btnAdd1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        Utils.showAddToCardDialog((Activity) context, themeItems.get(0).product, false, 1);
                    }
                });
            viewHolder.ivGoods1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkToUtils.gotoProductDetail(context, themeItems.get(0).product.getId(), false);
                }
            });
            // The first slot is always clickable here, on the image and on the whole layout, and
            // both open the same detail screen.
            viewHolder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkToUtils.gotoProductDetail(context, themeItems.get(0).product.getId(), false);
                }
            });
        }else if(holder instanceof GetMoreProductHolder){
            GetMoreProductHolder viewHolder = (GetMoreProductHolder)holder;
            viewHolder.tvGetMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!Utils.isLoginUser(context)){
                        Intent intent = new Intent(context, LoginOrRegisterActivity.class);
                        intent.putExtra("IS_MINE_FRAGMENT_LOGIN",true);
                        context.startActivity(intent);
                    }else{
                        LinkToUtils.gotoCategory(context, "0");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps getItemViewType and onBindViewHolder from being
        // called on it.
        return datas == null ? 0 : datas.size();
    }

    /**
     * Banner row. items and adapter are kept so that onBindViewHolder can check whether the same
     * list is being bound again, and listener is created once per holder.
     */
    public class CarouselHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        AutoScrollViewPager vpIcons;
        LinearLayout layoutDot;
        List<ThemeItem> items;
        CSXThemeCarouselPagerAdapter adapter;
        CarouselOnPageChangeListener listener;

        public CarouselHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout_theme_carousel);
            vpIcons = (AutoScrollViewPager) itemView.findViewById(R.id.vp_icons);
            layoutDot = (LinearLayout) itemView.findViewById(R.id.layout_dot);
            // Full screen width, with height in a 380:750 ratio using integer division. Example: a
            // width of 1080 gives 1080*380/750 = 547.
            layout.getLayoutParams().width = screenWidth;
            layout.getLayoutParams().height = screenWidth*380/750;
        }

        /**
         * Rebuilds everything for a new list: a looping pager adapter, one dot per item, the
         * starting page, and auto-scroll, which runs only when there is more than one item.
         */
        public void init(List<ThemeItem> items) {
            this.items = items;
            adapter = new CSXThemeCarouselPagerAdapter(context, items);
            adapter.setIsInfiniteLoop(true);
            //先移除之前的小圆点
            layoutDot.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                View point = new View(context);
                point.setBackgroundResource(R.drawable.point_background);
                // Each dot is 8dp square, with a right margin of half that size, computed by
                // integer division.
                int size = Utils.dipDimensionInteger(context, 8);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(size, size);
                param.rightMargin = size / 2;
                point.setLayoutParams(param);
                //第一个小圆点默认点亮
                if (i == 0) {
                    point.setEnabled(true);
                } else {
                    point.setEnabled(false);
                }

                layoutDot.addView(point);
                //只有一张图的时候不展示小点
                if (items.size() <= 1) {
                    point.setVisibility(View.GONE);
                }
            }
            vpIcons.setAdapter(adapter);
            // The start page is computed as size - 1073741823 % size + 1073741823. Example: size 4
            // gives 1073741823 % 4 = 3, so 4 - 3 + 1073741823 = 1073741824. An empty list makes
            // the modulo divide by zero and throw ArithmeticException.
            vpIcons.setCurrentItem(items.size()-1073741823%items.size() + 1073741823);
            // The listener is added only once per holder, because repeated init calls would
            // otherwise stack listeners on the same pager. It reads the holder's current adapter
            // and items fields when a page changes.
            if (listener == null) {
                listener = new CarouselOnPageChangeListener();
                vpIcons.addOnPageChangeListener(listener);
            }
            //自动滚动接口,如果只有一张图，自动滚动没意义。
            if(items.size()>1)
            vpIcons.startAutoScroll();
            else
            vpIcons.stopAutoScroll();
            // Touching the pager stops auto-scroll.
            vpIcons.setStopScrollWhenTouch(true);
        }

        /**
         * Keeps the existing adapter and dots and only swaps the data. onBindViewHolder calls it
         * only when the list instance is unchanged, so the dot count built by init is not redone
         * here.
         */
        public void update(List<ThemeItem> items) {
            this.items = items;
            adapter.setData(items);
        }

        class CarouselOnPageChangeListener implements ViewPager.OnPageChangeListener {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Converts the looping pager position into an index into items. It assumes
                // layoutDot has one child per item, as built by init.
                int realPosition = adapter.getRealPosition(position);
                //选中的小圆点点亮
                for (int i = 0; i < items.size(); i++) {
                    if (i == realPosition) {
                        layoutDot.getChildAt(i).setEnabled(true);
                    } else {
                        layoutDot.getChildAt(i).setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Fields carry Butter Knife annotations, but the constructor also looks each view up directly,
     * so they are set even without a bind call.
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

    /**
     * Single-product row. The image is full screen width and half as tall; for example, 1080 gives
     * a height of 1080*320/640 = 540.
     */
    public class DetailOfProductHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView tvName;
        TextView tvDescription;
        TextView tvStandard;
        TextView tvPrice;
        ImageView ivAdd;

        public DetailOfProductHolder(View itemView) {
            super(itemView);
            simpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description);
            tvStandard = (TextView) itemView.findViewById(R.id.tv_product_standard);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_current_price);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
            //商品图尺寸
            simpleDraweeView.getLayoutParams().width=screenWidth;
            simpleDraweeView.getLayoutParams().height=screenWidth*320/640;
        }
    }

    public class TitleAllHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;
        TitleAllAdapter adapter;

        public TitleAllHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv_title_all);
        }

        /**
         * Collects each item's displayName, in list order, as the tab labels. The labels scroll
         * horizontally through a fresh layout manager and adapter.
         */
        public void init(final List<ThemeItem> themeItems) {
            List<String> strings = new ArrayList<>();
            for (ThemeItem themeItem:themeItems){
                strings.add(themeItem.displayName);
            }
            adapter = new TitleAllAdapter(context, strings, itemClick);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(adapter);
        }
    }

    public class HotSaleProductsTitleHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public HotSaleProductsTitleHolder(View itemView) {
            super(itemView);
            // Reuses the tv_name id from the category title layout.
            tvTitle = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    //热销商品
    public class HotSaleProductHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout1;
        RelativeLayout layout2;
        SimpleDraweeView ivGoods1;
        SimpleDraweeView ivGoods2;
        TextView tvName1;
        TextView tvName2;
        TextView tvCurrentPrice1;
        TextView tvCurrentPrice2;
        ImageView btnAdd1;
        ImageView btnAdd2;

        public HotSaleProductHolder(View itemView) {
            super(itemView);
            layout1=(RelativeLayout)itemView.findViewById(R.id.layout1);
            layout2=(RelativeLayout)itemView.findViewById(R.id.layout2);
            ivGoods1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods1);
            ivGoods2 = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods2);
            tvName1 = (TextView) itemView.findViewById(R.id.tv_name1);
            tvName2 = (TextView) itemView.findViewById(R.id.tv_name2);
            tvCurrentPrice1 = (TextView) itemView.findViewById(R.id.tv_current_price1);
            tvCurrentPrice2 = (TextView) itemView.findViewById(R.id.tv_current_price2);
            btnAdd1 = (ImageView) itemView.findViewById(R.id.ib_add1);
            btnAdd2 = (ImageView) itemView.findViewById(R.id.ib_add2);
            //商品框尺寸
            int layoutWidth=screenWidth/2;
            layout1.getLayoutParams().width=layoutWidth;
            layout2.getLayoutParams().width=layoutWidth;
            ivGoods1.getLayoutParams().width=screenWidth*1*320/640;
            ivGoods1.getLayoutParams().height=screenWidth*1*320/640;
            ivGoods2.getLayoutParams().width=screenWidth*1*320/640;
            ivGoods2.getLayoutParams().height=screenWidth*1*320/640;
       }
    }

    //热销商品
    public class HotSaleProductOfThreeHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout1;
        RelativeLayout layout2;
        RelativeLayout layout3;
        SimpleDraweeView ivGoods1;
        SimpleDraweeView ivGoods2;
        SimpleDraweeView ivGoods3;
        TextView tvName1;
        TextView tvName2;
        TextView tvName3;
        TextView tvCurrentPrice1;
        TextView tvCurrentPrice2;
        TextView tvCurrentPrice3;
        ImageView btnAdd1;
        ImageView btnAdd2;
        ImageView btnAdd3;
        View view1;
        View view2;
        public HotSaleProductOfThreeHolder(View itemView) {
            super(itemView);
            layout1=(RelativeLayout)itemView.findViewById(R.id.layout1);
            layout2=(RelativeLayout)itemView.findViewById(R.id.layout2);
            layout3=(RelativeLayout)itemView.findViewById(R.id.layout3);
            ivGoods1 = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods1);
            ivGoods2 = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods2);
            ivGoods3 = (SimpleDraweeView) itemView.findViewById(R.id.iv_goods3);
            tvName1 = (TextView) itemView.findViewById(R.id.tv_name1);
            tvName2 = (TextView) itemView.findViewById(R.id.tv_name2);
            tvName3 = (TextView) itemView.findViewById(R.id.tv_name3);
            tvCurrentPrice1 = (TextView) itemView.findViewById(R.id.tv_current_price1);
            tvCurrentPrice2 = (TextView) itemView.findViewById(R.id.tv_current_price2);
            tvCurrentPrice3 = (TextView) itemView.findViewById(R.id.tv_current_price3);
            btnAdd1 = (ImageView) itemView.findViewById(R.id.ib_add1);
            btnAdd2 = (ImageView) itemView.findViewById(R.id.ib_add2);
            btnAdd3 = (ImageView) itemView.findViewById(R.id.ib_add3);
            view1 = itemView.findViewById(R.id.view_1);
            view2 = itemView.findViewById(R.id.view_2);
            // Three equal columns fill the screen width less 4dp, which are left for the two
            // dividers. Example: at 1080 wide, if dpToPx returns 12, each slot and its square
            // image is (1080-12)/3 = 356.
            int layoutWidth=(screenWidth-Utils.dpToPx(context,4))/3;
            //商品框尺寸
            layout1.getLayoutParams().width=layoutWidth;
            layout2.getLayoutParams().width=layoutWidth;
            layout3.getLayoutParams().width=layoutWidth;
            ivGoods1.getLayoutParams().width=layoutWidth;
            ivGoods1.getLayoutParams().height=layoutWidth;
            ivGoods2.getLayoutParams().width=layoutWidth;
            ivGoods2.getLayoutParams().height=layoutWidth;
            ivGoods3.getLayoutParams().width=layoutWidth;
            ivGoods3.getLayoutParams().height=layoutWidth;
        }
    }

    /**
     * Spacer row. Its layout is inflated and nothing is bound to it.
     */
    public class IntervalHolder extends RecyclerView.ViewHolder {
        public IntervalHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Text-link row with no fields. onBindViewHolder has no branch for it, so it shows the layout
     * unchanged.
     */
    private class ProductCategoryHolder extends RecyclerView.ViewHolder {
        public ProductCategoryHolder(View itemView) {
            super(itemView);
        }
    }
    // 查看全部按钮
    private class GetMoreProductHolder extends RecyclerView.ViewHolder {
        /**
         * The only clickable view in the row. It uses the same login gate as the four-tile row.
         */
        TextView tvGetMore;

        public GetMoreProductHolder(View itemView) {
            super(itemView);
            tvGetMore = (TextView) itemView.findViewById(R.id.tv_get_more);
        }
    }

    // 未知的item
    public class UnknownHolder extends RecyclerView.ViewHolder {
        public UnknownHolder(View itemView) {
            super(itemView);
        }
    }

}
