/*
 * Connects a MineOrderActivity to the views of its layout. bind creates an InnerUnbinder, whose
 * constructor looks up each view through the Finder, stores it in the matching field of the target
 * and, for the nine clickable views, attaches a listener that forwards to target.onClick. The
 * unbinder keeps the target and each clickable view, so that unbind can later null every bound
 * field and detach every listener. bind must run after the layout has been set on the source, and
 * unbind may run only once.
 */
package com.dalvotix.commen.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;

/**
 * T may be any subclass of MineOrderActivity, so subclasses reuse these bindings; all of the work
 * is done in InnerUnbinder.
 */
public class MineOrderActivity$$ViewBinder<T extends MineOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only way to clear these bindings later; source is the object
    // the Finder searches for views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MineOrderActivity> implements Unbinder {
    /**
     * A null value here marks the bindings as already cleared, and unbind checks it first.
     */
    protected T target;

    /**
     * Each view field keeps one clickable view, so that unbind can remove the listener attached to
     * it; there is one field for each of the nine views wired to onClick.
     */
    private View view2131624078;

    private View view2131624079;

    private View view2131624077;

    private View view2131624167;

    private View view2131624170;

    private View view2131624175;

    private View view2131624178;

    private View view2131624181;

    private View view2131624172;

    /**
     * Every lookup here is required, so an id missing from the layout, or a view of the wrong
     * type, stops binding with an exception whose message names the field.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The local view is reused for each clickable view: it is found once, cast into the target
      // field, and kept in its own field for unbind.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      view2131624078 = view;
      // DebouncingOnClickListener ignores a click that arrives before the previous one has been
      // handed off, so a rapid double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All nine listeners call the same onClick, and the activity tells them apart by view
          // id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.title_btn, "field 'titleBtn' and method 'onClick'");
      target.titleBtn = finder.castView(view, R.id.title_btn, "field 'titleBtn'");
      view2131624079 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.header, "field 'header' and method 'onClick'");
      target.header = finder.castView(view, R.id.header, "field 'header'");
      view2131624077 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.activity_mine_order, "field 'activityMineOrder' and method 'onClick'");
      target.activityMineOrder = finder.castView(view, R.id.activity_mine_order, "field 'activityMineOrder'");
      view2131624167 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_order_all, "field 'rlOrderAll' and method 'onClick'");
      target.rlOrderAll = finder.castView(view, R.id.rl_order_all, "field 'rlOrderAll'");
      view2131624170 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_order_fahuo, "field 'rlOrderFahuo' and method 'onClick'");
      target.rlOrderFahuo = finder.castView(view, R.id.rl_order_fahuo, "field 'rlOrderFahuo'");
      view2131624175 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_order_shouhuo, "field 'rlOrderShouhuo' and method 'onClick'");
      target.rlOrderShouhuo = finder.castView(view, R.id.rl_order_shouhuo, "field 'rlOrderShouhuo'");
      view2131624178 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_order_cancl, "field 'rlOrderCancl' and method 'onClick'");
      target.rlOrderCancl = finder.castView(view, R.id.rl_order_cancl, "field 'rlOrderCancl'");
      view2131624181 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_order_pay, "field 'rlOrderPay' and method 'onClick'");
      target.rlOrderPay = finder.castView(view, R.id.rl_order_pay, "field 'rlOrderPay'");
      view2131624172 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The count and label TextViews take no clicks, so they are only looked up with their type
      // and are not kept for unbind.
      target.tvDaiFahuoNum = finder.findRequiredViewAsType(source, R.id.tv_dai_fahuo_num, "field 'tvDaiFahuoNum'", TextView.class);
      target.tvDaiShouhuoNum = finder.findRequiredViewAsType(source, R.id.tv_dai_shouhuo_num, "field 'tvDaiShouhuoNum'", TextView.class);
      target.tvCanclNum = finder.findRequiredViewAsType(source, R.id.tv_cancl_num, "field 'tvCanclNum'", TextView.class);
      target.tvOrderAll = finder.findRequiredViewAsType(source, R.id.tv_order_all, "field 'tvOrderAll'", TextView.class);
      target.tvDaiFahuo = finder.findRequiredViewAsType(source, R.id.tv_dai_fahuo, "field 'tvDaiFahuo'", TextView.class);
      target.tvDaiShouhuo = finder.findRequiredViewAsType(source, R.id.tv_dai_shouhuo, "field 'tvDaiShouhuo'", TextView.class);
      target.tvCancl = finder.findRequiredViewAsType(source, R.id.tv_cancl, "field 'tvCancl'", TextView.class);
      target.tvDaiFukuan = finder.findRequiredViewAsType(source, R.id.tv_dai_fukuan, "field 'tvDaiFukuan'", TextView.class);
      target.tvDaiPayNum = finder.findRequiredViewAsType(source, R.id.tv_dai_pay_num, "field 'tvDaiPayNum'", TextView.class);
    }

    @Override
    public void unbind() {
      // target is read and cleared first, so a second call to unbind throws instead of running
      // twice.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // After these lines the activity holds no references to the bound views.
      target.back = null;
      target.titleBtn = null;
      target.header = null;
      target.activityMineOrder = null;
      target.rlOrderAll = null;
      target.rlOrderFahuo = null;
      target.rlOrderShouhuo = null;
      target.rlOrderCancl = null;
      target.rlOrderPay = null;
      target.tvDaiFahuoNum = null;
      target.tvDaiShouhuoNum = null;
      target.tvCanclNum = null;
      target.tvOrderAll = null;
      target.tvDaiFahuo = null;
      target.tvDaiShouhuo = null;
      target.tvCancl = null;
      target.tvDaiFukuan = null;
      target.tvDaiPayNum = null;

      // Each listener captures target, so it is removed from its view before the view is dropped;
      // otherwise a view that outlives the binding could still call into the activity.
      view2131624078.setOnClickListener(null);
      view2131624078 = null;
      view2131624079.setOnClickListener(null);
      view2131624079 = null;
      view2131624077.setOnClickListener(null);
      view2131624077 = null;
      view2131624167.setOnClickListener(null);
      view2131624167 = null;
      view2131624170.setOnClickListener(null);
      view2131624170 = null;
      view2131624175.setOnClickListener(null);
      view2131624175 = null;
      view2131624178.setOnClickListener(null);
      view2131624178 = null;
      view2131624181.setOnClickListener(null);
      view2131624181 = null;
      view2131624172.setOnClickListener(null);
      view2131624172 = null;
    }
  }
}
