/*
 * Binds second-level category products into listview_item_second_category rows: cover image, name,
 * and a price formatted with its unit. A tap on the detail area opens the product detail page by
 * product id. The add button and the quantity label both open the same add-to-cart dialog for the
 * product and its norms. Product.fillFromCart("category") decides which of the two controls a row
 * shows.
 */
package com.dalvotix.commen.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

public class CategorySecondListAdapter extends CommonAdapter<Product> {
    private CategoryListener listener;
    boolean isCart=false;
    boolean isDouble=false;
    private Activity activity;

    public CategorySecondListAdapter(Activity context, List<Product> datas, CategoryListener listener) {
        super(context, datas);
        layoutId = R.layout.listview_item_second_category;
        this.listener = listener;
        this.activity=context;
    }

    @Override
    public void convert(final ViewHolder holder, final Product product) {

        TextView tvName = holder.getView(R.id.product_title);
        TextView selectTv = holder.getView(R.id.get_num);
        TextView tvPrice = holder.getView(R.id.tv_price);
        ImageButton addButton=holder.getView(R.id.ib_add);
        SimpleDraweeView productIv = holder.getView(R.id.product_cover);
        RelativeLayout detail_rl= holder.getView(R.id.rl_detail);

        productIv.setImageURI(product.getOld_image_path());
        detail_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinkToUtils.gotoProductDetail(context,product.getId(),false);
            }
        });

        tvPrice.setText(Utils.PriceFormat(product.getGoods_price(),product.getUnit()));
        tvName.setText(product.getGoods_name());

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same call is bound to both the add button and the quantity label, so
                // whichever of the two is visible opens the dialog for this product and its norms.
                Utils.showAddToCardDialog(activity,product,false,product.norms);
            }
        });

        selectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showAddToCardDialog(activity,product,false,product.norms);
            }
        });

        // Products for which fillFromCart("category") is true show the quantity and unit in place
        // of the add button; only one of the two is visible.
        if (product.fillFromCart("category")) {
            selectTv.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            // The label is the fixed prefix followed by num and norms; for example, num 2 and
            // norms "kg" give the prefix then "2kg".
            selectTv.setText("已选"+product.num+product.norms);
        }else {
            selectTv.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Callbacks for the host screen. One adds a product with its unit, remark, count, unit name
     * and the dialog it came from. The others report a second-level category choice by id and
     * title, and a third-level choice by the two parent positions and its id.
     */
    public interface CategoryListener {
        void addProductCart(String productId,String unitId,String remark,String num,String unitName,Dialog alertDialog);
        void secondCategorySelected(String secondCategoryID, String secondCategoryTitle);

        void thridCategorySelected(int firstCategoryPosition, int secondCategoryPosition, String thridCategoryID);
    }

    String selectUnitId;
    String selectRemarkId;

}
