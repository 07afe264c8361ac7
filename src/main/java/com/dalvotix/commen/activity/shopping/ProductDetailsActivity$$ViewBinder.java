/*
 * Binds ProductDetailsActivity's views to its fields and sends clicks on eight of them to the
 * activity's single onClick, then undoes both on unbind. bind hands the finder, target and source
 * to InnerUnbinder, whose constructor does every lookup in one pass. Each required lookup carries
 * a description naming the field, and the method where there is one, for the error raised when the
 * id is missing or the view has the wrong type. The clickable views are also kept in private
 * fields, so unbind can clear their listeners after it has nulled the activity's fields.
 */
package com.dalvotix.commen.activity.shopping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;
import com.dalvotix.commen.widget.NoScrollViewPager;

public class ProductDetailsActivity$$ViewBinder<T extends ProductDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each bind call returns a fresh InnerUnbinder, so every binding holds its own references and
    // is released on its own.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity and one reference to each view that got a listener; target also
   * serves as the "still bound" flag that unbind checks.
   */
  protected static class InnerUnbinder<T extends ProductDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * These eight fields keep the plain View that received a listener, separate from the
     * activity's typed field, so unbind can still reach each view after the activity's copies are
     * set to null.
     */
    private View backView;

    private View commodityTvView;

    private View detailTvView;

    private View shareBtnView;

    private View customerServiceIvView;

    private View btnAddShoppingCartView;

    private View rlCartView;

    private View rlCollectView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Clickable views follow four steps: look the view up as a plain View, cast it into the
      // activity's typed field, remember it here, then attach the listener.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      backView = view;
      // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double
      // tap reaches onClick once; every listener forwards to the same target.onClick, which tells
      // the views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.commodity_tv, "field 'commodityTv' and method 'onClick'");
      target.commodityTv = finder.castView(view, R.id.commodity_tv, "field 'commodityTv'");
      commodityTvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.detail_tv, "field 'detailTv' and method 'onClick'");
      target.detailTv = finder.castView(view, R.id.detail_tv, "field 'detailTv'");
      detailTvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views without a click handler are looked up and type-checked in one call and are not kept
      // here, because unbind only has to null the activity's field for them.
      target.detailTitleTop = finder.findRequiredViewAsType(source, R.id.detail_title_top, "field 'detailTitleTop'", LinearLayout.class);
      target.detailTitleBottom = finder.findRequiredViewAsType(source, R.id.detail_title_bottom, "field 'detailTitleBottom'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'onClick'");
      target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
      shareBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.customer_service_iv, "field 'customerServiceIv' and method 'onClick'");
      target.customerServiceIv = finder.castView(view, R.id.customer_service_iv, "field 'customerServiceIv'");
      customerServiceIvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The view at this id must be a NoScrollViewPager, because the activity calls
      // setCanScrollble on it; any other view type fails the required type check.
      target.fragmentContainer = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", NoScrollViewPager.class);
      view = finder.findRequiredView(source, R.id.btn_add_shopping_cart, "field 'btnAddShoppingCart' and method 'onClick'");
      target.btnAddShoppingCart = finder.castView(view, R.id.btn_add_shopping_cart, "field 'btnAddShoppingCart'");
      btnAddShoppingCartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.bottom = finder.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", RelativeLayout.class);
      target.drawer = finder.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", LinearLayout.class);
      target.tvShoppingCartNo = finder.findRequiredViewAsType(source, R.id.tv_shopping_cart_no, "field 'tvShoppingCartNo'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_cart, "field 'rlCart' and method 'onClick'");
      target.rlCart = finder.castView(view, R.id.rl_cart, "field 'rlCart'");
      rlCartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onClick'");
      target.rlCollect = finder.castView(view, R.id.rl_collect, "field 'rlCollect'");
      rlCollectView = view;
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
      // A second unbind throws here instead of calling methods on views that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the activity's fields first stops the activity from holding on to its views.
      target.back = null;
      target.commodityTv = null;
      target.detailTv = null;
      target.detailTitleTop = null;
      target.detailTitleBottom = null;
      target.shareBtn = null;
      target.customerServiceIv = null;
      target.fragmentContainer = null;
      target.btnAddShoppingCart = null;
      target.bottom = null;
      target.drawer = null;
      target.tvShoppingCartNo = null;
      target.rlCart = null;
      target.rlCollect = null;

      // Listeners are cleared through the kept references because the activity's fields were just
      // nulled; this also drops the anonymous listeners, each of which holds the target.
      backView.setOnClickListener(null);
      backView = null;
      commodityTvView.setOnClickListener(null);
      commodityTvView = null;
      detailTvView.setOnClickListener(null);
      detailTvView = null;
      shareBtnView.setOnClickListener(null);
      shareBtnView = null;
      customerServiceIvView.setOnClickListener(null);
      customerServiceIvView = null;
      btnAddShoppingCartView.setOnClickListener(null);
      btnAddShoppingCartView = null;
      rlCartView.setOnClickListener(null);
      rlCartView = null;
      rlCollectView.setOnClickListener(null);
      rlCollectView = null;

      // Clearing target last marks the binding as released for the check at the top of unbind.
      this.target = null;
    }
  }
}
