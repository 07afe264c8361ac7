/*
 * Binds the order-details layout into MineOrderDetailsActivity's fields and routes clicks on the
 * cancel and pay buttons to its single onClick(View). bind delegates to InnerUnbinder, which does
 * all lookups in its constructor and keeps the target plus both clickable views. unbind reverses
 * this work once and throws if called again.
 */
package com.dalvotix.commen.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;

public class MineOrderDetailsActivity$$ViewBinder<T extends MineOrderDetailsActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MineOrderDetailsActivity> implements Unbinder {

    protected T target;

    /**
     * The cancel-order button, kept so that unbind can remove its listener.
     */
    private View view2131624195;

    /**
     * The pay button, kept for the same reason.
     */
    private View view2131624196;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvNumberInfo = finder.findRequiredViewAsType(source, R.id.tv_number_info, "field 'tvNumberInfo'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.tvId = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvCategory = finder.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
      // A missing id makes this lookup throw, and the found view is cast to RecyclerView. Every id
      // here must therefore exist, with a matching type, in the layout passed as source.
      target.rvProduct = finder.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
      target.ll_kf = finder.findRequiredViewAsType(source, R.id.ll_kf, "field 'll_kf'", LinearLayout.class);
      // Both buttons share the target's onClick and pass the clicked view through, so the activity
      // tells them apart by getId(). The debouncing wrapper drops rapid repeat clicks.
      view = finder.findRequiredView(source, R.id.bt_cancel_order, "field 'btCancelOrder' and method 'onClick'");
      target.btCancelOrder = finder.castView(view, R.id.bt_cancel_order, "field 'btCancelOrder'");
      view2131624195 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.bt_pay, "field 'btPay' and method 'onClick'");
      target.btPay = finder.castView(view, R.id.bt_pay, "field 'btPay'");
      view2131624196 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rlButtons = finder.findRequiredViewAsType(source, R.id.rl_buttons, "field 'rlButtons'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvNumberInfo = null;
      target.tvStatus = null;
      target.tvTime = null;
      target.tvId = null;
      target.tvPrice = null;
      target.tvCategory = null;
      target.rvProduct = null;
      target.ll_kf = null;
      target.btCancelOrder = null;
      target.btPay = null;
      target.rlButtons = null;

      // Clearing each listener drops the anonymous classes that captured the target, before both
      // view references are released.
      view2131624195.setOnClickListener(null);
      view2131624195 = null;
      view2131624196.setOnClickListener(null);
      view2131624196 = null;

      this.target = null;
    }
  }
}
