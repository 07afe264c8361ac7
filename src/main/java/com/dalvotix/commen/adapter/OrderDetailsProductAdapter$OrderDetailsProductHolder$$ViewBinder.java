/*
 * Connects the view fields of OrderDetailsProductAdapter.OrderDetailsProductHolder to the views of
 * its row layout through ButterKnife's ViewBinder and Unbinder interfaces. bind creates an
 * InnerUnbinder, whose constructor looks up each view by id and assigns it to the matching holder
 * field. unbind later sets those same fields back to null. Because the holder's fields are written
 * directly, they must stay non-private and keep these names and types.
 */
package com.dalvotix.commen.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;

public class OrderDetailsProductAdapter$OrderDetailsProductHolder$$ViewBinder<T extends OrderDetailsProductAdapter.OrderDetailsProductHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All view lookups happen while the returned object is constructed, so binding and unbinding
    // are paired through that one instance.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderDetailsProductAdapter.OrderDetailsProductHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when an id is absent from the row or the view has another
      // type. The quoted string names the field in that error, so every id below must exist in the
      // bound layout.
      target.sdvIcon = finder.findRequiredViewAsType(source, R.id.sdv_icon, "field 'sdvIcon'", SimpleDraweeView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvXiadan = finder.findRequiredViewAsType(source, R.id.tv_xiadan, "field 'tvXiadan'", TextView.class);
      target.tvShuliang = finder.findRequiredViewAsType(source, R.id.tv_shuliang, "field 'tvShuliang'", TextView.class);
      target.tvXiadanshu = finder.findRequiredViewAsType(source, R.id.tv_xiadanshu, "field 'tvXiadanshu'", TextView.class);
      target.tvNumber = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
      target.tvChuku = finder.findRequiredViewAsType(source, R.id.tv_chuku, "field 'tvChuku'", TextView.class);
      target.tvTuihuo = finder.findRequiredViewAsType(source, R.id.tv_tuihuo_number, "field 'tvTuihuo'", TextView.class);
      target.tvChukuNumber = finder.findRequiredViewAsType(source, R.id.tv_chuku_number, "field 'tvChukuNumber'", TextView.class);
      target.ll_chuku = finder.findRequiredViewAsType(source, R.id.ll_chuku, "field 'll_chuku'", LinearLayout.class);
      target.ll_query = finder.findRequiredViewAsType(source, R.id.ll_query, "field 'll_query'", LinearLayout.class);
      target.ll_Tuihuo = finder.findRequiredViewAsType(source, R.id.ll_tuihuo, "field 'll_Tuihuo'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because target is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.sdvIcon = null;
      target.tvName = null;
      target.tvXiadan = null;
      target.tvShuliang = null;
      target.tvXiadanshu = null;
      target.tvNumber = null;
      target.tvChuku = null;
      target.tvTuihuo = null;
      target.tvChukuNumber = null;
      target.ll_chuku = null;
      target.ll_query = null;
      target.ll_Tuihuo = null;

      // Dropping the reference releases the holder and marks this unbinder as used.
      this.target = null;
    }
  }
}
