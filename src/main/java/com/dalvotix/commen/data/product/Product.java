/*
 * Holds one product as Gson parses it from server JSON, keeping parallel id, name and price fields
 * (for example id, goods_id and csx_goods_id) that are all stored as strings, and carries it
 * between Android components as a Parcelable. The protected Parcel constructor and writeToParcel
 * must handle the same fields in the same sequence, and CREATOR links them to the framework.
 * fillFromCart copies a quantity and cart type into num and norms from the shared
 * SimpleShoppingCart singleton, matching on the id field picked by one of the three type
 * constants. getFormatDescriptions pulls image sources out of the description markup.
 */
package com.dalvotix.commen.data.product;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dalvotix.commen.data.shoppingcart.Entry;
import com.dalvotix.commen.data.shoppingcart.SimpleShoppingCart;
import com.dalvotix.commen.data.shoppingcart.SubShoppingCart;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */

public class Product implements Parcelable {
    /**
     * Type keys for fillFromCart: CATEGORY compares the cart entry's goods id against id,
     * SEARCH_RESULT against csx_goods_id and COLL_RESULT against goods_id; any other string
     * matches nothing.
     */
    public static final String CATEGORY = "category";
    public static final String COLL_RESULT = "collection_result";
    public static final String SEARCH_RESULT = "search_result";

    /**
     * Android reads this public static field to rebuild Product objects from a Parcel;
     * createFromParcel hands the parcel to the protected constructor, and newArray sizes the
     * arrays used for typed array reads.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @SerializedName("id")
    private String id;
    @SerializedName("goods_name")
    private String goods_name;
    @SerializedName("goods_title")
    private String goods_title;
    @SerializedName("goods_code")
    private String goods_code;
    @SerializedName("unit")
    private String unit;
    @SerializedName("sap_category_no")
    private String sap_category_no;
    /**
     * Spec option lists, parcelled with writeTypedList and rebuilt through Norms.CREATOR.
     */
    @SerializedName("sysParams1")
    private List<Norms> sysParams1;
    @SerializedName("sysParams2")
    private List<Norms> sysParams2;
    @SerializedName("goods_count")
    private String goods_count;
    @SerializedName("customerize_unit_name")
    private String customerize_unit_name;
    @SerializedName("goods_price")
    private String goods_price;
    @SerializedName("goods_inventory")
    private String goods_inventory;
    @SerializedName("goods_inventory_count")
    private String goods_inventory_count;
    @SerializedName("csx_goods_inventory")
    private String csx_goods_inventory;
    @SerializedName("csx_goods_inventory_count")
    private String csx_goods_inventory_count;

    /**
     * Filled from the shopping cart by fillFromCart() with the quantity already in the cart.
     */
    public String num;
    /**
     * Filled from the shopping cart by fillFromCart() with the entry's cart type.
     */
    public String norms;
    private String goodsId;
    private String goodsCode;
    private String title;
    private String imageUrl;
    private String rType;
    private String sequence;
    private String goodsName;
    public String goods_photo;

    /**
     * Image path lists, written with writeStringList and read back as new ArrayList instances by
     * createStringArrayList.
     */
    public List<String> imageMainPath;
    public List<String> imageDetailPath;
    public String confirm_count;

    public String out_count;
    public String return_count;
    public String goods_picture_url;
    public String goods_detail;
    private String count;
    private String spec_info;//规格
    private String cart_type;//规格
    private String cart_gsp;//gsp名称
    @SerializedName("combin_mark")
    private String combin_mark;//套餐标识
    @SerializedName("goods_details")
    private String goods_details;
    @SerializedName("min_quantity")
    private String min_quantity;//起订量
    @SerializedName("old_image_path")
    private String old_image_path;
    @SerializedName("flag_image")
    private String flag_image;//商品的标签图片
    @SerializedName("dcid")
    private String dcid;//分仓信息
    @SerializedName("good_code")
    private String good_code;

    /**
     * goodsId, goodsCode and goodsName sit beside id, goods_code, goods_name and the csx_goods_*
     * variants; each getter returns only its own field, with no fallback to the others.
     */
    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getrType() {
        return rType;
    }

    public void setrType(String rType) {
        this.rType = rType;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * The inventory fields have getters only; no setter or parcel read in this class assigns them,
     * so they hold what Gson parsed.
     */
    public String getGoods_inventory() {
        return goods_inventory;
    }

    public String getGoods_inventory_count() {
        return goods_inventory_count;
    }

    public Product() {
    }

    /**
     * Rebuilds a Product from a Parcel written by writeToParcel. A Parcel holds values by
     * sequence, not by name, so each read must sit at the same position as its write; inserting or
     * moving a field on one side only shifts every later value into the wrong field.
     */
    protected Product(Parcel in) {
        id = in.readString();
        goods_name = in.readString();
        goods_code = in.readString();
        unit = in.readString();
        sap_category_no = in.readString();
        // Reads the lists written by writeTypedList; a list written as null comes back as null.
        sysParams1 = in.createTypedArrayList(Norms.CREATOR);
        sysParams2 = in.createTypedArrayList(Norms.CREATOR);
        goods_count = in.readString();
        customerize_unit_name = in.readString();
        goods_price = in.readString();
        num = in.readString();
        norms = in.readString();
        goods_photo = in.readString();
        imageMainPath = in.createStringArrayList();
        imageDetailPath = in.createStringArrayList();
        confirm_count = in.readString();
        out_count = in.readString();
        return_count = in.readString();
        goods_picture_url = in.readString();
        goods_detail = in.readString();
        count = in.readString();
        spec_info = in.readString();
        cart_type = in.readString();
        cart_gsp = in.readString();
        combin_mark = in.readString();
        goods_details = in.readString();
        min_quantity = in.readString();
        old_image_path = in.readString();
        flag_image = in.readString();
        dcid = in.readString();
        good_code = in.readString();
        customerize_remark_name = in.readString();
        isFavorite = in.readString();
        addTime = in.readString();
        goods_id = in.readString();
        // The boolean travels as a single byte, 1 for true and 0 for false, matching the write in
        // writeToParcel.
        isSelect = in.readByte() != 0;
        description = in.readString();
        csx_id = in.readString();
        csx_user_id = in.readString();
        csx_goods_id = in.readString();
        csx_goods_name = in.readString();
        csx_goods_class_name = in.readString();
        csx_goods_detail = in.readString();
        csx_goods_price = in.readString();
        csx_goods_salenum = in.readString();
        csx_goods_picture = in.readString();
        csx_goods_unit = in.readString();
        csx_goods_remark = in.readString();
        cart_status = in.readString();
        csx_goods_old_unit = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(goods_name);
        dest.writeString(goods_code);
        dest.writeString(unit);
        dest.writeString(sap_category_no);
        dest.writeTypedList(sysParams1);
        dest.writeTypedList(sysParams2);
        dest.writeString(goods_count);
        dest.writeString(customerize_unit_name);
        dest.writeString(goods_price);
        dest.writeString(num);
        dest.writeString(norms);
        dest.writeString(goods_photo);
        dest.writeStringList(imageMainPath);
        dest.writeStringList(imageDetailPath);
        dest.writeString(confirm_count);
        dest.writeString(out_count);
        dest.writeString(return_count);
        dest.writeString(goods_picture_url);
        dest.writeString(goods_detail);
        dest.writeString(count);
        dest.writeString(spec_info);
        dest.writeString(cart_type);
        dest.writeString(cart_gsp);
        dest.writeString(combin_mark);
        dest.writeString(goods_details);
        dest.writeString(min_quantity);
        dest.writeString(old_image_path);
        dest.writeString(flag_image);
        dest.writeString(dcid);
        dest.writeString(good_code);
        dest.writeString(customerize_remark_name);
        dest.writeString(isFavorite);
        dest.writeString(addTime);
        dest.writeString(goods_id);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeString(description);
        dest.writeString(csx_id);
        dest.writeString(csx_user_id);
        dest.writeString(csx_goods_id);
        dest.writeString(csx_goods_name);
        dest.writeString(csx_goods_class_name);
        dest.writeString(csx_goods_detail);
        dest.writeString(csx_goods_price);
        dest.writeString(csx_goods_salenum);
        dest.writeString(csx_goods_picture);
        dest.writeString(csx_goods_unit);
        dest.writeString(csx_goods_remark);
        dest.writeString(cart_status);
        dest.writeString(csx_goods_old_unit);
    }

    public String getConfirm_count() {
        return confirm_count;
    }

    public void setConfirm_count(String confirm_count) {
        this.confirm_count = confirm_count;
    }

    public String getOut_count() {
        return out_count;
    }

    public void setOut_count(String out_count) {
        this.out_count = out_count;
    }

    public List<String> getImageDetailPath() {
        return imageDetailPath;
    }

    public void setImageDetailPath(List<String> imageDetailPath) {
        this.imageDetailPath = imageDetailPath;
    }

    public List<String> getImageMainPath() {
        return imageMainPath;
    }

    public void setImageMainPath(List<String> imageMainPath) {
        this.imageMainPath = imageMainPath;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * goods_id is the field fillFromCart compares when type is COLL_RESULT.
     */
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getCustomerize_remark_name() {
        return customerize_remark_name;
    }

    public void setCustomerize_remark_name(String customerize_remark_name) {
        this.customerize_remark_name = customerize_remark_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNorms() {
        return norms;
    }

    public void setNorms(String norms) {
        this.norms = norms;
    }

    public String getGoods_details() {
        return goods_details;
    }

    public void setGoods_details(String goods_details) {
        this.goods_details = goods_details;
    }

    public String getMin_quantity() {
        return min_quantity;
    }

    public void setMin_quantity(String min_quantity) {
        this.min_quantity = min_quantity;
    }

    public String getOld_image_path() {
        return old_image_path;
    }

    public void setOld_image_path(String old_image_path) {
        this.old_image_path = old_image_path;
    }

    public String getGoods_small_picture() {
        return goods_small_picture;
    }

    public void setGoods_small_picture(String goods_small_picture) {
        this.goods_small_picture = goods_small_picture;
    }

    public String getFlag_image() {
        return flag_image;
    }

    public void setFlag_image(String flag_image) {
        this.flag_image = flag_image;
    }

    /**
     * These annotated fields are declared partway down the class; declaration position makes no
     * difference to Gson parsing, and the parcel sequence is fixed by the explicit calls above.
     */
    @SerializedName("goods_small_picture")
    private String goods_small_picture;
    @SerializedName("customerize_remark_name")
    private String customerize_remark_name;
    @SerializedName("addTime")
    private String addTime;
    @SerializedName("isFavorite")
    private String isFavorite;
    @SerializedName("goods_id")
    private String goods_id;

    public String getDcid() {
        return dcid;
    }

    public void setDcid(String dcid) {
        this.dcid = dcid;
    }

    public String getGood_code() {
        return good_code;
    }

    public void setGood_code(String good_code) {
        this.good_code = good_code;
    }

    /**
     * 标记是否选中
     */
    private boolean isSelect = false;


    /**
     * Finds this product in the shared cart: on the first entry whose goods id equals the id field
     * chosen by type, copies the entry's count into num and its cart type into norms and returns
     * true. Returns false, leaving num and norms unchanged, when the cart has no data, type is
     * none of the three constants, or no entry matches.
     */
    public boolean fillFromCart(String type) {
        // The null and size check keeps an empty or not yet loaded cart from being walked.
        if (SimpleShoppingCart.getInstance().getData() != null && SimpleShoppingCart.getInstance().getData().size() > 0) {
            for (int i = 0; i < SimpleShoppingCart.getInstance().getData().size(); i++) {
                SubShoppingCart card = SimpleShoppingCart.getInstance().getData().get(i);
                // Sub-carts are scanned in list order, so if the same product sits in two
                // sub-carts the earlier one supplies num and norms.
                for (Entry entry : card.goodsCartVos) {
                    // The type check sits inside the loop, so an unrecognised type still walks
                    // every entry before returning false.
                    if (CATEGORY.equals(type)) {
                        // The product's own id is the receiver of equals, so the id field that
                        // type selects has to be set on this product before the call.
                        if (this.id.equals(entry.getGoods().getId())) {
                            this.num = entry.getCount();
                            this.norms = entry.getCart_type();
                            return true;
                        }

                    } else if (SEARCH_RESULT.equals(type)) {
                        // For SEARCH_RESULT the product is identified by csx_goods_id.
                        if (this.csx_goods_id.equals(entry.getGoods().getId())) {
                            this.num = entry.getCount();
                            this.norms = entry.getCart_type();
                            return true;
                        }

                    } else if (COLL_RESULT.equals(type)) {
                        // For COLL_RESULT the product is identified by goods_id.
                        if (this.goods_id.equals(entry.getGoods().getId())) {
                            this.num = entry.getCount();
                            this.norms = entry.getCart_type();
                            return true;
                        }

                    }
                }
            }
        }
        return false;
    }


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Extracts image sources from the description by repeatedly cutting the text after each src="
     * marker and taking everything up to the next double quote. Example: <p><img src="a.jpg"/><img
     * src="b.jpg"/></p> yields [a.jpg, b.jpg]. Returns null, not an empty list, when description
     * is empty or holds neither marker.
     */
    public List<String> getFormatDescriptions() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(description)) {
            String rest = description.trim();
            // The double-quote form is tried first; if any src=" is found, single-quoted sources
            // in the same text are not collected.
            if (rest.indexOf("src=\"") > 0) {
                while (rest.indexOf("src=\"") > 0) {
                    // Skips the five marker characters so rest starts at the source value; trim
                    // drops any spaces before it.
                    rest = rest.substring(rest.indexOf("src=\"") + 5);
                    rest = rest.trim();
                    // Position of the closing quote: for rest a.jpg"/><img ... i is 5 and img
                    // becomes a.jpg.
                    int i = rest.indexOf("\"");
                    String img = rest.substring(0, i);
                    list.add(img);
                    // Continues after the closing quote so the next pass finds the following
                    // marker.
                    rest = rest.substring(i + 1);
                }
                return list;
            } else if (rest.indexOf("src='") > 0) {
                while (rest.indexOf("src='") > 0) {
                    rest = rest.substring(rest.indexOf("src='") + 5);
                    rest = rest.trim();
                    int i = rest.indexOf("'");
                    String img = rest.substring(0, i);
                    list.add(img);
                    rest = rest.substring(i + 1);
                }
                return list;
            } else {
                // A non-empty description with no src marker also yields null.
                return null;
            }
        }
        return null;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Selection is a plain flag on the object, false by default, and it survives parcelling as a
     * byte.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    @SerializedName("description")
    private String description;


    /**
     * id is the field fillFromCart compares when type is CATEGORY.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public String getGoods_code() {
        return goods_code;
    }

    public void setGoods_code(String goods_code) {
        this.goods_code = goods_code;
    }

    public String getSap_category_no() {
        return sap_category_no;
    }

    public void setSap_category_no(String sap_category_no) {
        this.sap_category_no = sap_category_no;
    }

    public List<Norms> getSysParams2() {
        return sysParams2;
    }

    public void setSysParams2(List<Norms> sysParams2) {
        this.sysParams2 = sysParams2;
    }

    public List<Norms> getSysParams1() {
        return sysParams1;
    }

    public void setSysParams1(List<Norms> sysParams1) {
        this.sysParams1 = sysParams1;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(String goods_count) {
        this.goods_count = goods_count;
    }

    public String getCustomerize_unit_name() {
        return customerize_unit_name;
    }

    public void setCustomerize_unit_name(String customerize_unit_name) {
        this.customerize_unit_name = customerize_unit_name;
    }

    public String getCart_status() {
        return cart_status;
    }

    public void setCart_status(String cart_status) {
        this.cart_status = cart_status;
    }

    public String getCsx_id() {
        return csx_id;
    }

    public void setCsx_id(String csx_id) {
        this.csx_id = csx_id;
    }

    public String getCsx_user_id() {
        return csx_user_id;
    }

    public void setCsx_user_id(String csx_user_id) {
        this.csx_user_id = csx_user_id;
    }

    public String getCsx_goods_id() {
        return csx_goods_id;
    }

    public void setCsx_goods_id(String csx_goods_id) {
        this.csx_goods_id = csx_goods_id;
    }

    public String getCsx_goods_name() {
        return csx_goods_name;
    }

    public void setCsx_goods_name(String csx_goods_name) {
        this.csx_goods_name = csx_goods_name;
    }

    public String getCsx_goods_class_name() {
        return csx_goods_class_name;
    }

    public void setCsx_goods_class_name(String csx_goods_class_name) {
        this.csx_goods_class_name = csx_goods_class_name;
    }

    public String getCsx_goods_detail() {
        return csx_goods_detail;
    }

    public void setCsx_goods_detail(String csx_goods_detail) {
        this.csx_goods_detail = csx_goods_detail;
    }

    public String getCsx_goods_price() {
        return csx_goods_price;
    }

    public void setCsx_goods_price(String csx_goods_price) {
        this.csx_goods_price = csx_goods_price;
    }

    public String getCsx_goods_salenum() {
        return csx_goods_salenum;
    }

    public void setCsx_goods_salenum(String csx_goods_salenum) {
        this.csx_goods_salenum = csx_goods_salenum;
    }

    public String getCsx_goods_picture() {
        return csx_goods_picture;
    }

    public void setCsx_goods_picture(String csx_goods_picture) {
        this.csx_goods_picture = csx_goods_picture;
    }

    public String getCsx_goods_unit() {
        // Returns csx_goods_unit with every slash removed, so "/kg" gives "kg" and "box/12" gives
        // "box12"; null or empty values come back as they are, and the stored field is never
        // changed.
        String unit = csx_goods_unit;
        if (!TextUtils.isEmpty(csx_goods_unit))
            unit = csx_goods_unit.replace("/", "");
        return unit;
    }

    public void setCsx_goods_unit(String csx_goods_unit) {
        this.csx_goods_unit = csx_goods_unit;
    }

    public String getCsx_goods_remark() {
        return csx_goods_remark;
    }

    public void setCsx_goods_remark(String csx_goods_remark) {
        this.csx_goods_remark = csx_goods_remark;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getSpec_info() {
        return spec_info;
    }

    public void setSpec_info(String spec_info) {
        this.spec_info = spec_info;
    }

    public String getCart_type() {
        return cart_type;
    }

    public void setCart_type(String cart_type) {
        this.cart_type = cart_type;
    }

    public String getCart_gsp() {
        return cart_gsp;
    }

    public void setCart_gsp(String cart_gsp) {
        this.cart_gsp = cart_gsp;
    }

    public String getCombin_mark() {
        return combin_mark;
    }

    public void setCombin_mark(String combin_mark) {
        this.combin_mark = combin_mark;
    }

    /**
     * Unannotated, so Gson reads it under its Java name cart_status; it is still included in the
     * parcel.
     */
    private String cart_status;
    @SerializedName("csx_id")
    private String csx_id;
    @SerializedName("csx_user_id")
    private String csx_user_id;
    /**
     * csx_goods_id is the key fillFromCart compares for SEARCH_RESULT.
     */
    @SerializedName("csx_goods_id")
    private String csx_goods_id;
    @SerializedName("csx_goods_name")
    private String csx_goods_name;
    @SerializedName("csx_goods_class_name")
    private String csx_goods_class_name;
    @SerializedName("csx_goods_detail")
    private String csx_goods_detail;
    @SerializedName("csx_goods_price")
    private String csx_goods_price;
    @SerializedName("csx_goods_salenum")
    private String csx_goods_salenum;
    @SerializedName("csx_goods_picture")
    private String csx_goods_picture;
    @SerializedName("csx_goods_unit")
    private String csx_goods_unit;
    @SerializedName("csx_goods_remark")
    private String csx_goods_remark;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @SerializedName("csx_goods_old_unit")
    private String csx_goods_old_unit;

    public String getCsx_goods_old_unit() {
        return csx_goods_old_unit;
    }

    public void setCsx_goods_old_unit(String csx_goods_old_unit) {
        this.csx_goods_old_unit = csx_goods_old_unit;
    }

    public String getCsx_goods_inventory() {
        return csx_goods_inventory;
    }

    public String getCsx_goods_inventory_count() {
        return csx_goods_inventory_count;
    }
}
