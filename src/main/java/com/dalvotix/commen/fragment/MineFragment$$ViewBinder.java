/*
 * Binds the views of a MineFragment's layout to its fields, sends clicks on fifteen of those views
 * to the fragment's onClick, and undoes both on unbind. bind only creates an InnerUnbinder, and
 * its constructor does every lookup through the Finder against the given source. Every lookup is
 * required, so a source lacking any of the ids stops construction. The unbinder keeps its own
 * reference to each clickable view, so unbind can detach the listeners after the fragment's fields
 * are cleared. A second unbind on the same unbinder throws.
 */
package com.dalvotix.commen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;

/**
 * Entry point for the binder; the type bound T ensures the target has the package-visible fields
 * and the onClick method used below.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call returns a separate unbinder holding the views it found, so each bind of the same
    // fragment must be undone through the unbinder that call returned.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound fragment plus one reference per view that got a click listener; these
   * references are all unbind needs to detach listeners.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * Set on construction and nulled as the last step of unbind; a null value is what marks this
     * unbinder as already spent.
     */
    protected T target;

    /**
     * This and the following View fields exist only so unbind can remove listeners, including from
     * rl_my_ofen_buy, which has no field on the fragment.
     */
    private View ivHeadView;

    private View ivSystemSettingView;

    private View myOfenRlView;

    private View myAdressRlView;

    private View cleanCacheRlView;

    private View mySpeakRlView;

    private View helpCenterRlView;

    private View rlMyOrderView;

    private View allCollctionView;

    private View layoutOrderUnpayView;

    private View layoutOrderUndeliveryView;

    private View layoutOrderUnreceiveView;

    private View layoutOrderUncommentView;

    private View layoutGustServerView;

    private View rlMyOfenBuyView;

    /**
     * Order of lookups does not matter to the result, but each one that fails throws at once,
     * leaving the fragment with only the fields assigned before it.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Clickable views take two steps: a required lookup whose description names both the field
      // and the method for the error message, then a cast to the field's declared type.
      view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
      target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
      ivHeadView = view;
      // The debouncing listener drops taps that come in quick succession, so one tap opens one
      // screen instead of several.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Uses the constructor's target parameter, not the field, so the callback still reaches
          // the fragment after this.target is nulled; unbind removes the listener to end that
          // link.
          target.onClick(p0);
        }
      });
      // Views without a click handler are found and cast in one step, and no reference is kept
      // here because unbind only clears the fragment field.
      target.userName = finder.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
      target.userMobile = finder.findRequiredViewAsType(source, R.id.user_mobile, "field 'userMobile'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_system_setting, "field 'ivSysTemSetting' and method 'onClick'");
      target.ivSysTemSetting = finder.castView(view, R.id.iv_system_setting, "field 'ivSysTemSetting'");
      ivSystemSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.my_ofen_rl, "field 'my_ofen_rl' and method 'onClick'");
      target.my_ofen_rl = finder.castView(view, R.id.my_ofen_rl, "field 'my_ofen_rl'");
      myOfenRlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.my_adress_rl, "field 'my_adress_rl' and method 'onClick'");
      target.my_adress_rl = finder.castView(view, R.id.my_adress_rl, "field 'my_adress_rl'");
      myAdressRlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.clean_cache_rl, "field 'clean_cache_rl' and method 'onClick'");
      target.clean_cache_rl = finder.castView(view, R.id.clean_cache_rl, "field 'clean_cache_rl'");
      cleanCacheRlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.my_speak_rl, "field 'my_speak_rl' and method 'onClick'");
      target.my_speak_rl = finder.castView(view, R.id.my_speak_rl, "field 'my_speak_rl'");
      mySpeakRlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.help_center_rl, "field 'help_center_rl' and method 'onClick'");
      target.help_center_rl = finder.castView(view, R.id.help_center_rl, "field 'help_center_rl'");
      helpCenterRlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_my_order, "field 'rlMyOrder' and method 'onClick'");
      target.rlMyOrder = finder.castView(view, R.id.rl_my_order, "field 'rlMyOrder'");
      rlMyOrderView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.all_collction, "field 'all_collction' and method 'onClick'");
      target.all_collction = finder.castView(view, R.id.all_collction, "field 'all_collction'");
      allCollctionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.layout_order_unpay, "field 'layout_order_unpay' and method 'onClick'");
      target.layout_order_unpay = finder.castView(view, R.id.layout_order_unpay, "field 'layout_order_unpay'");
      layoutOrderUnpayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The resource id and the field are spelled differently; each must match its own side, the
      // layout id and the fragment field.
      view = finder.findRequiredView(source, R.id.layout_order_undelievery, "field 'layout_order_undelivery' and method 'onClick'");
      target.layout_order_undelivery = finder.castView(view, R.id.layout_order_undelievery, "field 'layout_order_undelivery'");
      layoutOrderUndeliveryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.layout_order_unreceive, "field 'layout_order_unreceive' and method 'onClick'");
      target.layout_order_unreceive = finder.castView(view, R.id.layout_order_unreceive, "field 'layout_order_unreceive'");
      layoutOrderUnreceiveView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.layout_order_uncomment, "field 'layout_order_uncomment' and method 'onClick'");
      target.layout_order_uncomment = finder.castView(view, R.id.layout_order_uncomment, "field 'layout_order_uncomment'");
      layoutOrderUncommentView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // These four TextViews are the order count badges; the fragment shows, hides and fills them
      // from server counts.
      target.obligationNoTv = finder.findRequiredViewAsType(source, R.id.unpay_no_tv, "field 'obligationNoTv'", TextView.class);
      target.waitReceiptNoTv = finder.findRequiredViewAsType(source, R.id.wait_receipt_no_tv, "field 'waitReceiptNoTv'", TextView.class);
      target.waitEstimateNoTv = finder.findRequiredViewAsType(source, R.id.wait_estimate_no_tv, "field 'waitEstimateNoTv'", TextView.class);
      target.waitDelieveryNoTv = finder.findRequiredViewAsType(source, R.id.wait_delevery_no_tv, "field 'waitDelieveryNoTv'", TextView.class);
      view = finder.findRequiredView(source, R.id.layout_gust_server, "field 'layout_gust_server' and method 'onClick'");
      target.layout_gust_server = finder.castView(view, R.id.layout_gust_server, "field 'layout_gust_server'");
      layoutGustServerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvCatchSize = finder.findRequiredViewAsType(source, R.id.tv_catch_size, "field 'tvCatchSize'", TextView.class);
      // Found under the id iv_zoom but stored in the field mineBackground; the two names differ.
      target.mineBackground = finder.findRequiredViewAsType(source, R.id.iv_zoom, "field 'mineBackground'", ImageView.class);
      target.simpleDraweeView = finder.findRequiredViewAsType(source, R.id.circle_touxiang, "field 'simpleDraweeView'", SimpleDraweeView.class);
      // This row has a click handler but no field, so the description names only the method and
      // nothing is assigned to the target.
      view = finder.findRequiredView(source, R.id.rl_my_ofen_buy, "method 'onClick'");
      rlMyOfenBuyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Must run at most once per unbinder; it clears the fragment's fields first, then detaches and
     * drops each stored listener view.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // Guards a second call: the target is null only after a completed unbind, so the second call
      // throws instead of dereferencing nulls.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears all 23 fields this binder assigned, so the fragment no longer holds views once the
      // layout is gone.
      target.ivHead = null;
      target.userName = null;
      target.userMobile = null;
      target.ivSysTemSetting = null;
      target.my_ofen_rl = null;
      target.my_adress_rl = null;
      target.clean_cache_rl = null;
      target.my_speak_rl = null;
      target.help_center_rl = null;
      target.rlMyOrder = null;
      target.all_collction = null;
      target.layout_order_unpay = null;
      target.layout_order_undelivery = null;
      target.layout_order_unreceive = null;
      target.layout_order_uncomment = null;
      target.obligationNoTv = null;
      target.waitReceiptNoTv = null;
      target.waitEstimateNoTv = null;
      target.waitDelieveryNoTv = null;
      target.layout_gust_server = null;
      target.tvCatchSize = null;
      target.mineBackground = null;
      target.simpleDraweeView = null;

      // Uses the unbinder's own references because the fragment fields were just nulled; each
      // listener is removed before the reference is dropped.
      ivHeadView.setOnClickListener(null);
      ivHeadView = null;
      ivSystemSettingView.setOnClickListener(null);
      ivSystemSettingView = null;
      myOfenRlView.setOnClickListener(null);
      myOfenRlView = null;
      myAdressRlView.setOnClickListener(null);
      myAdressRlView = null;
      cleanCacheRlView.setOnClickListener(null);
      cleanCacheRlView = null;
      mySpeakRlView.setOnClickListener(null);
      mySpeakRlView = null;
      helpCenterRlView.setOnClickListener(null);
      helpCenterRlView = null;
      rlMyOrderView.setOnClickListener(null);
      rlMyOrderView = null;
      allCollctionView.setOnClickListener(null);
      allCollctionView = null;
      layoutOrderUnpayView.setOnClickListener(null);
      layoutOrderUnpayView = null;
      layoutOrderUndeliveryView.setOnClickListener(null);
      layoutOrderUndeliveryView = null;
      layoutOrderUnreceiveView.setOnClickListener(null);
      layoutOrderUnreceiveView = null;
      layoutOrderUncommentView.setOnClickListener(null);
      layoutOrderUncommentView = null;
      layoutGustServerView.setOnClickListener(null);
      layoutGustServerView = null;
      rlMyOfenBuyView.setOnClickListener(null);
      rlMyOfenBuyView = null;

      // Done last so a failure in the steps above leaves the target set, and the already-cleared
      // check only trips after a full unbind.
      this.target = null;
    }
  }
}
