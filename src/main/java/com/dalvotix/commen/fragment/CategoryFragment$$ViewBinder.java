/*
 * Binds a CategoryFragment's view fields to views looked up by id in a source object, and routes
 * clicks on five of them to the fragment's onClick. bind returns an InnerUnbinder whose
 * constructor does every lookup and listener registration at once. unbind later reverses this by
 * nulling the fragment's fields and detaching the listeners from the views it kept. Each lookup is
 * required, so a layout lacking any of the ids fails at bind time, and unbind may run only once
 * per bind.
 */
package com.dalvotix.commen.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;
import com.dalvotix.commen.widget.AutoHeightGridView;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All the work happens in the constructor; the returned Unbinder is the only handle for
    // undoing it, so the caller must keep it until the views are released.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CategoryFragment> implements Unbinder {
    protected T target;

    /**
     * These five fields keep the clickable views apart from the fragment's fields, so unbind can
     * still detach their listeners after nulling the fragment's references.
     */
    private View ibCartView;

    private View rlCartView;

    private View ibSearchView;

    private View tvShoppingCartNoView;

    private View tvCatogoryInfoView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.ibBack = finder.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
      // Each clickable view is first looked up untyped, so the same reference can be cast into the
      // field, stored for unbind and given the click listener.
      View view = finder.findRequiredView(source, R.id.ib_cart, "field 'ibCart' and method 'onClick'");
      target.ibCart = finder.castView(view, R.id.ib_cart, "field 'ibCart'");
      ibCartView = view;
      // The debouncing listener calls doClick, which forwards the clicked view to target.onClick;
      // the fragment tells the five sources apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_cart, "field 'rlCart' and method 'onClick'");
      target.rlCart = finder.castView(view, R.id.rl_cart, "field 'rlCart'");
      rlCartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'onClick'");
      target.ibSearch = finder.castView(view, R.id.ib_search, "field 'ibSearch'");
      ibSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.lvFirstCategory = finder.findRequiredViewAsType(source, R.id.first_category, "field 'lvFirstCategory'", ListView.class);
      view = finder.findRequiredView(source, R.id.tv_shopping_cart_no, "field 'tvShoppingCartNo' and method 'onClick'");
      target.tvShoppingCartNo = finder.castView(view, R.id.tv_shopping_cart_no, "field 'tvShoppingCartNo'");
      tvShoppingCartNoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.itemGridView = finder.findRequiredViewAsType(source, R.id.item_gridview, "field 'itemGridView'", AutoHeightGridView.class);
      target.llMenu = finder.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.tv_category_info, "field 'tvCatogoryInfo' and method 'onClick'");
      target.tvCatogoryInfo = finder.castView(view, R.id.tv_category_info, "field 'tvCatogoryInfo'");
      tvCatogoryInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so a second call fails instead of touching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ibBack = null;
      target.ibCart = null;
      target.rlCart = null;
      target.ibSearch = null;
      target.lvFirstCategory = null;
      target.tvShoppingCartNo = null;
      target.itemGridView = null;
      target.llMenu = null;
      target.tvCatogoryInfo = null;

      // Clearing each listener drops the anonymous listener, which captures target, from views
      // that may outlive the binding.
      ibCartView.setOnClickListener(null);
      ibCartView = null;
      rlCartView.setOnClickListener(null);
      rlCartView = null;
      ibSearchView.setOnClickListener(null);
      ibSearchView = null;
      tvShoppingCartNoView.setOnClickListener(null);
      tvShoppingCartNoView = null;
      tvCatogoryInfoView.setOnClickListener(null);
      tvCatogoryInfoView = null;

      // Clearing target last is what makes the null check at the top reject a repeated unbind.
      this.target = null;
    }
  }
}
