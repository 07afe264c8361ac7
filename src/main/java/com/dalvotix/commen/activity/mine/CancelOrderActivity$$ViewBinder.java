/*
 * Binds the seven view fields of a CancelOrderActivity to views looked up by id in the given
 * source, and clears them again. bind hands the work to InnerUnbinder: its constructor fills the
 * fields and keeps the target, and unbind nulls the same fields and drops the target, so unbind
 * can succeed only once.
 */
package com.dalvotix.commen.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;

public class CancelOrderActivity$$ViewBinder<T extends CancelOrderActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CancelOrderActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required and checked against the stated class; the quoted field name is
      // what the finder reports when the view is missing or has the wrong type.
      target.tvId = finder.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
      target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
      target.rvProduct = finder.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
      target.cancelReson = finder.findRequiredViewAsType(source, R.id.cancel_reson, "field 'cancelReson'", TextView.class);
      target.tvOne = finder.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
      target.tvCancelOrder = finder.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
      target.tvReturn = finder.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target marks bindings that are already cleared, so a second unbind throws instead
      // of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvId = null;
      target.tvTime = null;
      target.rvProduct = null;
      target.cancelReson = null;
      target.tvOne = null;
      target.tvCancelOrder = null;
      target.tvReturn = null;

      this.target = null;
    }
  }
}
