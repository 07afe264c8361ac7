/*
 * Attaches and detaches the thirteen view references that ShoppingCartFragment reads. bind hands
 * the work to InnerUnbinder. Its constructor looks up each view by id inside source and stores it
 * in the fragment's matching field. The returned Unbinder's unbind later sets every one of those
 * fields back to null, so a binder is used once: bind, then at most one successful unbind.
 */
package com.dalvotix.commen.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;

/**
 * T may be ShoppingCartFragment or any subclass; the fields written are always the ones declared
 * on ShoppingCartFragment.
 */
public class ShoppingCartFragment$$ViewBinder<T extends ShoppingCartFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ShoppingCartFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps target so that unbind can reach it. Each lookup is a required one: Butter Knife's
     * required lookups throw when the id is absent from source, and the quoted "field '...'" text
     * names the field in that error. Every view except titleView is also cast to the given class;
     * titleView stays a plain View.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ibBack = finder.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
      target.shoppingCart = finder.findRequiredViewAsType(source, R.id.shopping_cart, "field 'shoppingCart'", TextView.class);
      target.titleView = finder.findRequiredView(source, R.id.title_view, "field 'titleView'");
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
      target.checkAllIb = finder.findRequiredViewAsType(source, R.id.check_all_ib, "field 'checkAllIb'", ImageButton.class);
      target.tv1All = finder.findRequiredViewAsType(source, R.id.tv1_all, "field 'tv1All'", TextView.class);
      target.tvDelete = finder.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
      target.settlementCommit = finder.findRequiredViewAsType(source, R.id.settlement_commit, "field 'settlementCommit'", TextView.class);
      target.layoutSettlement = finder.findRequiredViewAsType(source, R.id.layout_settlement, "field 'layoutSettlement'", RelativeLayout.class);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.contentRl = finder.findRequiredViewAsType(source, R.id.content, "field 'contentRl'", RelativeLayout.class);
      target.llTotalPrice = finder.findRequiredViewAsType(source, R.id.ll_price, "field 'llTotalPrice'", LinearLayout.class);
      target.tvTotalPrice = finder.findRequiredViewAsType(source, R.id.total_price, "field 'tvTotalPrice'", TextView.class);
    }

    /**
     * target doubles as the bound flag. It is non-null only between construction and the first
     * unbind, so a second call finds null and throws IllegalStateException instead of clearing the
     * fields twice.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ibBack = null;
      target.shoppingCart = null;
      target.titleView = null;
      target.title = null;
      target.checkAllIb = null;
      target.tv1All = null;
      target.tvDelete = null;
      target.settlementCommit = null;
      target.layoutSettlement = null;
      target.recyclerView = null;
      target.contentRl = null;
      target.llTotalPrice = null;
      target.tvTotalPrice = null;

      this.target = null;
    }
  }
}
