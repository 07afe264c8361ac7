/*
 * Connects MineOrderHolder's annotated fields to the views of an inflated order row and releases
 * them again. bind creates an InnerUnbinder, whose constructor looks up each of the 13 ids on the
 * source and assigns the matching field. unbind clears the same fields. This list must stay in
 * step with the @BindView annotations in MineOrderAdapter.MineOrderHolder, and those fields must
 * not be private.
 */
package com.dalvotix.commen.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;

public class MineOrderAdapter$MineOrderHolder$$ViewBinder<T extends MineOrderAdapter.MineOrderHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run inside the constructor, so every field is set by the time bind returns.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MineOrderAdapter.MineOrderHolder> implements Unbinder {
    /**
     * Kept so unbind knows which holder to clear; it becomes null once unbind has run.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws, naming the quoted field, when the id is missing or has the
      // wrong type, so a layout mismatch shows at bind time rather than as a later null.
      target.orderStatus = finder.findRequiredViewAsType(source, R.id.order_status, "field 'orderStatus'", TextView.class);
      target.orderMoneyTv = finder.findRequiredViewAsType(source, R.id.order_money_tv, "field 'orderMoneyTv'", TextView.class);
      target.orderPayTv = finder.findRequiredViewAsType(source, R.id.order_pay_tv, "field 'orderPayTv'", TextView.class);
      target.orderTimeTv = finder.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderTimeTv'", TextView.class);
      target.orderTypeTv = finder.findRequiredViewAsType(source, R.id.tv_order_type, "field 'orderTypeTv'", TextView.class);
      target.product_title = finder.findRequiredViewAsType(source, R.id.product_title, "field 'product_title'", TextView.class);
      target.order_pay_title = finder.findRequiredViewAsType(source, R.id.order_pay_title, "field 'order_pay_title'", TextView.class);
      // This lookup has no type argument because viewSp is declared as a plain View.
      target.viewSp = finder.findRequiredView(source, R.id.view_sp, "field 'viewSp'");
      target.llMenu = finder.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
      target.cancelBtn = finder.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
      target.payBtn = finder.findRequiredViewAsType(source, R.id.pay_btn, "field 'payBtn'", Button.class);
      target.product_cover = finder.findRequiredViewAsType(source, R.id.product_cover, "field 'product_cover'", SimpleDraweeView.class);
      target.ll_detail = finder.findRequiredViewAsType(source, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing, because the first call already
      // cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.orderStatus = null;
      target.orderMoneyTv = null;
      target.orderPayTv = null;
      target.orderTimeTv = null;
      target.orderTypeTv = null;
      target.product_title = null;
      target.order_pay_title = null;
      target.viewSp = null;
      target.llMenu = null;
      target.cancelBtn = null;
      target.payBtn = null;
      target.product_cover = null;
      target.ll_detail = null;

      // Dropping the reference lets the holder be collected and marks this unbinder as used.
      this.target = null;
    }
  }
}
