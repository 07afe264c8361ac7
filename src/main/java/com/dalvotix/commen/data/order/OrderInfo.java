/*
 * Order record that is both a result type and an Android Parcelable, so it can be passed between
 * components. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them. The product list goes out as a typed list and is rebuilt through Product.CREATOR. CREATOR
 * connects this pair to the platform's Parcelable machinery. getOrder_statusText turns the numeric
 * order_status string into a display label, and the B2B flag changes the label for only two codes.
 */
package com.dalvotix.commen.data.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvotix.commen.base.BaseResult;
import com.dalvotix.commen.data.product.Product;

import java.util.List;

public class OrderInfo extends BaseResult implements Parcelable {

    public String id;
    public String addTime;
    public String order_id;
    public String order_type;
    public String msg;
    public String order_status;//订单状态
    public String user_id;
    public String delivery_time;
    public String contract_store_type;
    public String user_contract_no;
    public String contract_store_no;
    public List<Product> goodsVos;          //商品列表
    public String target_store_no;
    public String order_price;
    public String totalPrice;               //订单总金额
    public String user_order_type;
    public String final_price;              //订单实收
    public String order_image_url;
    public String order_goods_count;


    /**
     * Reads the fields in the same sequence writeToParcel writes them. Adding, removing or
     * reordering a field on only one side shifts every later value onto the wrong field.
     */
    protected OrderInfo(Parcel in) {
        id = in.readString();
        addTime = in.readString();
        order_id = in.readString();
        order_type = in.readString();
        msg = in.readString();
        order_status = in.readString();
        user_id = in.readString();
        delivery_time = in.readString();
        contract_store_type = in.readString();
        user_contract_no = in.readString();
        contract_store_no = in.readString();
        // The product list is rebuilt as a typed list through Product.CREATOR, matching the
        // writeTypedList call in writeToParcel.
        goodsVos = in.createTypedArrayList(Product.CREATOR);
        target_store_no = in.readString();
        order_price = in.readString();
        totalPrice = in.readString();
        user_order_type = in.readString();
        final_price = in.readString();
        order_image_url = in.readString();
        order_goods_count = in.readString();
    }

    /**
     * The platform uses this to rebuild instances from a Parcel and to allocate arrays of them.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0, reporting no special contents in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must stay identical to the read order in the Parcel constructor.
        dest.writeString(id);
        dest.writeString(addTime);
        dest.writeString(order_id);
        dest.writeString(order_type);
        dest.writeString(msg);
        dest.writeString(order_status);
        dest.writeString(user_id);
        dest.writeString(delivery_time);
        dest.writeString(contract_store_type);
        dest.writeString(user_contract_no);
        dest.writeString(contract_store_no);
        // A null list is written as a marker that createTypedArrayList turns back into null, so a
        // missing product list survives the round trip.
        dest.writeTypedList(goodsVos);
        dest.writeString(target_store_no);
        dest.writeString(order_price);
        dest.writeString(totalPrice);
        dest.writeString(user_order_type);
        dest.writeString(final_price);
        dest.writeString(order_image_url);
        dest.writeString(order_goods_count);
    }

    /**
     * isB 是否属于B2B
     */
    public String getOrder_statusText(boolean isB) {
        // Codes with no case below, for example 12 or 50, return this empty string.
        String result = "";
        // order_status must hold a decimal integer. A null or non-numeric value makes parseInt
        // throw NumberFormatException instead of returning a label.
        switch (Integer.parseInt(order_status)) {
            //订单关闭
            case 0:
                result = "订单关闭";
                break;
            //待付款
            case 9:
                result = "待付款";
                break;
            //待发货
            case 10:
                // Codes 10 and 11 map to the same awaiting-acceptance label whatever isB is.
                result = "等待卖家受理";
                break;
            case 11:
                result = "等待卖家受理";
                break;
            case 15:
                result = "等待卖家发货";
                break;
            case 16:
                // Codes 16 and 17 are the only ones that depend on isB. A B2B order shows the
                // awaiting-acceptance label and any other order shows awaiting-shipment; for
                // example, code 16 with isB false gives the shipment label.
                result = isB ? "等待卖家受理" : "等待卖家发货";
                break;
            case 17:
                result = isB ? "等待卖家受理" : "等待卖家发货";
                break;
            case 20:
                result = "卖家已发货";
                break;
            case 25:
                result = "交易成功";
                break;
            //售后
            case 30:
                result = "退货中";
                break;
            case 35:
                result = "退货成功";
                break;
            case 40:
                result = "退款中";
                break;
            case 45:
                result = "退款成功";
                break;

        }
        return result;
    }

}
