/*
 * Renders product search results as rows and opens a per-product dialog for adding items to the
 * purchase list or editing them. convert binds the name, formatted price and image, sends row taps
 * to SearchProductListener.goProduct, and routes the add icon, its container and the summary text
 * to showDialog. showDialog parses the product's unit and remark JSON into Norms lists and lets
 * the user pick a unit, an optional remark option and a quantity, then hands the picks to
 * addToCart. The picks live in adapter fields shared by whichever dialog was opened last, so
 * showDialog resets them on each opening and its click handlers read them back.
 */
package com.dalvotix.commen.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.data.product.Norms;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.utils.LinkToUtils;
import com.dalvotix.commen.utils.MyDialogInterface;
import com.dalvotix.commen.utils.SharedPreUtils;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

public class SearchProductAdapter extends CommonAdapter<Product> {

    /**
     * One Gson instance parses both the unit JSON and the remark JSON in showDialog.
     */
    private Gson gson = new Gson();
    /**
     * Units parsed for the last opened product; the two unit buttons read entries 0 and 1 when
     * clicked.
     */
    private List<Norms> normsUnit;
    /**
     * Remark options of the last opened product; the two remark buttons read entries 0 and 1 when
     * clicked.
     */
    private List<Norms> normsremark;
    /**
     * True when the quantity may hold decimals, which is set only when the chosen unit is labelled
     * "斤"; the plus and minus buttons parse with Double when true and with Integer when false.
     */
    private boolean isDouble = false;
    /**
     * Unit and remark ids that the confirm button reads when it is clicked; an empty string means
     * none is chosen.
     */
    String selectUnitId;
    String selectRemarkId;


    private SearchProductListener listener;


    public SearchProductAdapter(Context context,  List<Product> datas, SearchProductListener listener) {
        super(context, datas);
        layoutId = R.layout.listview_item_search;
        this.listener = listener;
    }

    /**
     * Runs for each visible row, and each call installs fresh click listeners that capture this
     * row's product, so a reused row view acts on the product it now shows.
     */
    @Override
    public void convert(ViewHolder holder, Product product) {
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rl_detail);
        TextView tvName = (TextView) holder.getView(R.id.product_title);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        TextView selectTv = (TextView) holder.getView(R.id.get_num);
        LinearLayout lladdButton = (LinearLayout) holder.getView(R.id.ll_add);
        ImageButton ibAdd = (ImageButton) holder.getView(R.id.ib_add);
        SimpleDraweeView productIv = (SimpleDraweeView) holder.getView(R.id.product_cover);
        tvName.setText(product.getCsx_goods_name());
        tvPrice.setText(Utils.PriceFormat(product.getCsx_goods_price(),product.getCsx_goods_old_unit()));
        productIv.setImageURI(product.getCsx_goods_picture());

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.goProduct(product.getCsx_goods_id());
            }
        });

        // The add icon, the add container and the summary text all open the same dialog, with
        // product.norms passed as the unit name to preselect.
        ibAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(product,product.norms);
            }
        });

        lladdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(product,product.norms);
            }
        });
        selectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(product,product.norms);
            }
        });
        // When fillFromCart("search_result") returns true, the row swaps the add control for a
        // summary of product.num followed by product.norms, so num "2" and norms "斤" show "已选2斤".
        if (product.fillFromCart("search_result") ) {
            selectTv.setVisibility(View.VISIBLE);
            lladdButton.setVisibility(View.GONE);
            selectTv.setText("已选" + product.num + product.norms);
        } else {
            selectTv.setVisibility(View.GONE);
            lladdButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds and shows the edit dialog for one product; nors is the unit name to preselect when
     * the product has two units. context must be an Activity, because the window sizing and the
     * guest login path cast it to one.
     */
    public void showDialog(final Product product, String nors)  {
        // A non-empty cart id puts the dialog in edit mode: the secondary button deletes instead
        // of cancelling, and the close icon appears.
        final String cartId = Utils.getCartIds(product.getCsx_goods_id());
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_editor_product, null);
        final RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
        // The dialog is shown before setContentView because an AlertDialog installs its own
        // content when it is first created; setting the view afterwards keeps the custom layout.
        final Dialog dialog = new AlertDialog.Builder(context, R.style.CommonDialog).show();
        dialog.setContentView(view);
        LinearLayout llPhoto=(LinearLayout)view.findViewById(R.id.ll_propho);
        TextView geTv =(TextView)view.findViewById(R.id.tv_ge);
        TextView jinIv =(TextView)view.findViewById(R.id.tv_jin);
        TextView shayuIv =(TextView)view.findViewById(R.id.tv_shayu);
        TextView qieIv =(TextView)view.findViewById(R.id.tv_qiekuai);
        TextView tvPrice=(TextView)view.findViewById(R.id.tv_jiage);
        final EditText numIv=(EditText)view.findViewById(R.id.commodity_number);
        SimpleDraweeView simpleDraweeView =(SimpleDraweeView)view.findViewById(R.id.product_cover);
        TextView name =(TextView)view.findViewById(R.id.title_name);
        final ImageButton addIb =(ImageButton)view.findViewById(R.id.commodity_add);
        final ImageButton subIb =(ImageButton)view.findViewById(R.id.commodity_sub);
        TextView tvChange =(TextView)view.findViewById(R.id.tv_change);
        final EditText etRemark=(EditText)view.findViewById(R.id.et_remark);
        TextView tvDelete=(TextView)view.findViewById(R.id.tv_delete);
        ImageView ivClose=(ImageView)view.findViewById(R.id.iv_close);
        TextView storageNoTV = (TextView) view.findViewById(R.id.storage_num);
        simpleDraweeView.setImageURI(product.getCsx_goods_picture());
        name.setText(product.getCsx_goods_name());
        tvPrice.setText(Utils.PriceFormat(product.getCsx_goods_price(), product.getCsx_goods_old_unit()));
        // An empty product.num starts the quantity at "1"; otherwise the earlier quantity is
        // shown.
        numIv.setText(TextUtils.isEmpty(product.num)?"1":product.num);
        // The stock line appears only when the stored "account_type" flag is true and the product
        // has inventory text; the "补货中" text also disables and greys the confirm button, so
        // nothing can be added.
        if (SharedPreUtils.getBoolean(context, "account_type", false) && !TextUtils.isEmpty(product.getCsx_goods_inventory())){
            storageNoTV.setVisibility(View.VISIBLE);
            storageNoTV.setText(product.getCsx_goods_inventory());
            if ("补货中".equals(product.getCsx_goods_inventory())) {
                storageNoTV.setTextColor(context.getResources().getColor(R.color.color_12));
                tvChange.setEnabled(false);
                tvChange.setTextColor(context.getResources().getColor(R.color.color_6));
            } else {
                storageNoTV.setTextColor(context.getResources().getColor(R.color.color_1));
            }
        }

        // Touching the dialog background moves focus from the remark box to the layout; returning
        // false leaves the touch unconsumed.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etRemark.clearFocus();
                layout.setFocusableInTouchMode(true);
                layout.setFocusable(true);
                layout.requestFocus();
                return false;
            }
        });

        if (!TextUtils.isEmpty(cartId)) {
            tvDelete.setText("删除");
            tvChange.setText("保存修改");
            ivClose.setVisibility(View.VISIBLE);
        } else {
            tvDelete.setText("取消");
            tvChange.setText("加入采购清单");
            ivClose.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // selectUnitId and selectRemarkId are read as they stand at click time, so the last unit
        // and remark taps win.
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remark = etRemark.getText().toString().trim();
                // The quantity is passed as raw text; the listener sends a guest to login (request
                // 39) and gets the dialog so it can dismiss it after the request.
                listener.addToCart(product.getCsx_goods_id(),numIv.getText().toString(),selectUnitId,selectRemarkId,remark,dialog);
            }
        });

        // The dialog closes first. In edit mode a confirmation follows; on agree, a guest is sent
        // to LoginOrRegisterActivity with the shopping-cart flag and request code 9, while a
        // logged-in user's cart entry goes to LinkToUtils.deleteCheck. Outside edit mode the
        // button only cancels, and rejecting the confirmation does nothing.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(cartId)) {
                    Utils.showDialog(context, "确认删除该商品吗？", new MyDialogInterface() {
                        @Override
                        public void agree() {
                            if (!Utils.isLoginUser(context)) {
                                Intent intent = new Intent(context, LoginOrRegisterActivity.class);
                                intent.putExtra("IS_SHOPPING_CART_LOGIN", true);
                                ((Activity)context).startActivityForResult(intent, 9);
                            } else {
                                LinkToUtils.deleteCheck(context, cartId);
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void reject() {

                        }
                    });
                }
            }
        });

        // 每次打开都从整数、未选单位开始
        isDouble = false;
        // selectUnitId stays empty when the unit JSON is present but parses to null or an empty
        // list; the two unit buttons then keep their layout visibility.
        selectUnitId = "";
        // Example: units [{id "a", param_value "个"}, {id "b", param_value "斤"}] with nors "斤" show
        // both buttons, select the second, set selectUnitId to "b" and allow decimals; with an
        // empty nors the first unit "a" is selected and input stays integer.
        if (!TextUtils.isEmpty(product.getCsx_goods_unit())) {
            normsUnit = gson.fromJson(product.getCsx_goods_unit(), new TypeToken<List<Norms>>() {
            }.getType());
            if (normsUnit != null && normsUnit.size() != 0) {
                // Decimal input follows the first unit here; the two-unit branch below can
                // override it when the second unit is preselected.
                if ("斤".equals(normsUnit.get(0).param_value)) {
                    isDouble = true;
                    numIv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                // With a single unit, only the first button shows and it is preselected, so its id
                // is sent even if the user never taps it.
                if (normsUnit.size() == 1) {
                    geTv.setVisibility(View.VISIBLE);
                    jinIv.setVisibility(View.GONE);
                    String param_value = normsUnit.get(0).param_value;
                    selectUnitId = normsUnit.get(0).id;
                    geTv.setText(normsUnit.get(0).param_value);
                    geTv.setSelected(true);
                    jinIv.setSelected(false);
                } else {
                    geTv.setVisibility(View.VISIBLE);
                    jinIv.setVisibility(View.VISIBLE);
                    geTv.setText(normsUnit.get(0).param_value);
                    jinIv.setText(normsUnit.get(1).param_value);
                    // Only an exact match with the first unit's label picks the first unit; any
                    // other non-empty nors picks the second.
                    if (!TextUtils.isEmpty(nors)) {
                        if (nors.equals(normsUnit.get(0).param_value)) {
                            selectUnitId = normsUnit.get(0).id;
                            geTv.setSelected(true);
                            jinIv.setSelected(false);
                        } else {
                            selectUnitId = normsUnit.get(1).id;
                            geTv.setSelected(false);
                            jinIv.setSelected(true);
                            // 小数跟随预选的第二个单位
                            isDouble = "斤".equals(normsUnit.get(1).param_value);
                            numIv.setInputType(isDouble ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
                        }
                    } else {
                        // With no preset unit name, the first unit is the default.
                        selectUnitId = normsUnit.get(0).id;
                        geTv.setSelected(true);
                        jinIv.setSelected(false);
                    }

                }

            }
        } else {
            // Without unit JSON, both unit buttons are hidden and an empty unit id is sent.
            selectUnitId = "";
            jinIv.setVisibility(View.GONE);
            geTv.setVisibility(View.GONE);
        }

        // Only the first two remark options get buttons, even when the JSON lists more.
        if (!TextUtils.isEmpty(product.getCsx_goods_remark())){
            normsremark = gson.fromJson(product.getCsx_goods_remark(),new TypeToken<List<Norms>>(){}.getType());
            if(normsremark !=null &&normsremark.size() !=0){
                // No remark id is taken until an option is marked selected.
                if(normsremark.size() ==1){
                    shayuIv.setVisibility(View.VISIBLE);
                    qieIv.setVisibility(View.GONE);
                    selectRemarkId = "";
                    shayuIv.setText(normsremark.get(0).param_value);
                }
                else {
                    shayuIv.setVisibility(View.VISIBLE);
                    qieIv.setVisibility(View.VISIBLE);
                    selectRemarkId = "";
                    shayuIv.setText(normsremark.get(0).param_value);
                    qieIv.setText(normsremark.get(1).param_value);
                }
            }
        }else {
            selectRemarkId = "";
            shayuIv.setVisibility(View.GONE);
            qieIv.setVisibility(View.GONE);
        }
        // On every change these checks run in order: plus and minus are disabled while the box is
        // empty, values over 9999 are cut to their first four characters ("12345" becomes "1234"),
        // negatives reset to "1", and a second dot drops the last character ("1.2." becomes
        // "1.2"). Each setText here re-enters this watcher with the new text.
        numIv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try{
                    if (TextUtils.isEmpty(numIv.getText().toString())){
                        addIb.setEnabled(false);
                        subIb.setEnabled(false);
                    }else {
                        addIb.setEnabled(true);
                        subIb.setEnabled(true);
                    }
                    if (Double.valueOf(numIv.getText().toString())>9999){
                        numIv.setText(numIv.getText().subSequence(0, 4));
                        numIv.setSelection(numIv.length());
                    }
                    if (Double.valueOf(numIv.getText().toString())<0){
                        numIv.setText("1");
                    }
                    if (numIv.getText().toString().indexOf(".") >= 0 && numIv.getText().toString().indexOf(".",numIv.getText().toString().indexOf(".")+1)>0) {
                        numIv.setText(numIv.getText().toString().substring(0,numIv.getText().toString().length()-1));
                        numIv.setSelection(numIv.getText().toString().length());
                    }
                    // When the inventory text is neither "库存充足" nor "补货中" nor empty, the quantity
                    // is capped at the inventory count: with a count of "20", typing "25" becomes
                    // "20".
                    if (!"库存充足".equals(product.getCsx_goods_inventory()) && !"补货中".equals(product.getCsx_goods_inventory()) && !TextUtils.isEmpty(product.getCsx_goods_inventory())){
                        double inventoryCount = Double.valueOf(product.getCsx_goods_inventory_count());
                        if (!TextUtils.isEmpty(s) && Double.valueOf(s.toString())>inventoryCount){
                            numIv.setText(product.getCsx_goods_inventory_count());
                        }
                    }
                }catch (Exception e){
                    // Text that Double cannot parse, such as "" or ".", throws; the exception is
                    // printed and the remaining checks for that change are skipped.
                    e.printStackTrace();
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
                String text=s.toString();
                int  dotIndex=text.indexOf(".");
                if(dotIndex>=0){
                    //不能输入两位以上的小数
                    if(text.length()-dotIndex-1>2){
                        s.delete(dotIndex+3, dotIndex+4);
                    }else if(dotIndex==0){
                        s.delete(dotIndex,dotIndex+1);
                    }
                }
            }
        });
        // Choosing the first unit: a "斤" label allows decimals, while any other label switches to
        // integer input, raises values below 1 to "1" and drops the fractional part, so "0.5"
        // becomes "1" and "2.5" becomes "2".
        geTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRemark.clearFocus();
                layout.setFocusableInTouchMode(true);
                layout.setFocusable(true);
                layout.requestFocus();
                selectUnitId = normsUnit.get(0).id;
                geTv.setSelected(true);
                jinIv.setSelected(false);
                if("斤".equals(geTv.getText().toString())){
                    numIv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    isDouble = true;
                }
                else {
                    numIv.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if(!TextUtils.isEmpty(numIv.getText().toString()) && Double.valueOf(numIv.getText().toString())<1){
                        numIv.setText("1");
                    }
                    if(numIv.getText().toString().indexOf(".")>=0){
                        String str = numIv.getText().toString().substring(0, numIv.getText().toString().indexOf("."));
                        numIv.setText(str);
                        numIv.setSelection(numIv.getText().toString().length());
                    }
                    isDouble = false;
                }
            }
        });


        // Works like the first unit button but for entry 1, and it switches the input type only
        // after the quantity has been cleaned.
        jinIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRemark.clearFocus();
                layout.setFocusableInTouchMode(true);
                layout.setFocusable(true);
                layout.requestFocus();
                selectUnitId = normsUnit.get(1).id;
                jinIv.setSelected(true);
                geTv.setSelected(false);
                if("斤".equals(jinIv.getText().toString())){
                    numIv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    isDouble = true;
                }
                else {
                    if(!TextUtils.isEmpty(numIv.getText().toString()) && Double.valueOf(numIv.getText().toString())<1){
                        numIv.setText("1");
                    }
                    if(numIv.getText().toString().indexOf(".")>=0){
                        String str = numIv.getText().toString().substring(0, numIv.getText().toString().indexOf("."));
                        numIv.setText(str);
                        numIv.setSelection(numIv.getText().toString().length());
                    }
                    numIv.setInputType(InputType.TYPE_CLASS_NUMBER);
                    isDouble = false;
                }
            }
        });
        // Choosing a remark deselects the other remark button, so at most one remark id is sent.
        shayuIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRemark.clearFocus();
                layout.setFocusableInTouchMode(true);
                layout.setFocusable(true);
                layout.requestFocus();
                // The id is set before the toggle, so a second tap on a selected option leaves the
                // id empty.
                selectRemarkId = normsremark.get(0).id;
                // Remark options toggle; a deselected option takes no remark id.
                shayuIv.setSelected(!shayuIv.isSelected());
                qieIv.setSelected(false);
                if (!shayuIv.isSelected()) {
                    selectRemarkId = "";
                }
            }
        });
        qieIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRemark.clearFocus();
                layout.setFocusableInTouchMode(true);
                layout.setFocusable(true);
                layout.requestFocus();
                selectRemarkId = normsremark.get(1).id;
                qieIv.setSelected(!qieIv.isSelected());
                shayuIv.setSelected(false);
                if (!qieIv.isSelected()) {
                    selectRemarkId = "";
                }
            }
        });
        // Plus adds 1 with the parser that matches isDouble: decimal mode turns "2.5" into "3.5"
        // and "2" into "3.0", while integer mode turns "3" into "4".
        addIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRemark.clearFocus();
                layout.setFocusableInTouchMode(true);
                layout.setFocusable(true);
                layout.requestFocus();
                //处理浮点型情况
                if(isDouble){
                    numIv.setText(""+(Double.valueOf(numIv.getText().toString())+1));
                }else {
                    numIv.setText("" + (Integer.valueOf(numIv.getText().toString()) + 1));
                }
            }
        });

        // In integer mode a quantity of exactly "1" is left unchanged; decimal mode subtracts
        // freely and the watcher then resets a negative result, so "0.5" becomes "-0.5" and then
        // "1".
        subIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etRemark.clearFocus();
                layout.setFocusableInTouchMode(true);
                layout.setFocusable(true);
                layout.requestFocus();
                if(isDouble){
                    //处理浮点型情况
                    numIv.setText(""+(Double.valueOf(numIv.getText().toString())-1));
                }else {
                    if (!numIv.getText().toString().equals("1")) {
                        numIv.setText("" + (Integer.valueOf(numIv.getText().toString()) - 1));
                    }
                }
            }
        });
        llPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转商品详情
                LinkToUtils.gotoProductDetail(context, product.getCsx_goods_id(),false);
            }
        });
        // The dialog window is stretched to the display width in pixels and stays cancelable, so
        // the back key closes it.
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        WindowManager m = ((Activity)context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        lp.width = d.getWidth(); //设置宽度
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);


    }

    /**
     * goProduct receives the goods id of a tapped row; addToCart receives the unit and remark ids,
     * either of which may be empty, together with the trimmed free-text remark.
     */
    public interface SearchProductListener {
        void goProduct(String productId);

        void addToCart(String id,String counts,String unitId,String remarkId,String remark,Dialog dialog);
    }

}
