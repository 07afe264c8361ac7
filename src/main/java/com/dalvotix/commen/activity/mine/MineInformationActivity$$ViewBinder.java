/*
 * Binds the views of MineInformationActivity's layout into its fields, wires the log-out click,
 * and undoes both on request. bind hands all the work to InnerUnbinder. Its constructor does the
 * lookups against the given source and keeps the target and the log-out view so that unbind can
 * clear them later. The unbinder works once: after unbind its target is null, and a second call
 * throws.
 */
package com.dalvotix.commen.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;

public class MineInformationActivity$$ViewBinder<T extends MineInformationActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the only references needed to reverse the binding: the activity and the one view that
   * received a listener.
   */
  protected static class InnerUnbinder<T extends MineInformationActivity> implements Unbinder {

    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the log-out view after the activity
     * fields are nulled.
     */
    private View view2131624166;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup throws if the id is absent from source, and the quoted description only feeds
      // that error message. A layout missing any of these ids fails the whole bind.
      target.keHuCode = finder.findRequiredViewAsType(source, R.id.ke_hu_code, "field 'keHuCode'", TextView.class);
      target.codeValue = finder.findRequiredViewAsType(source, R.id.code_value, "field 'codeValue'", TextView.class);
      target.kuHuLevel = finder.findRequiredViewAsType(source, R.id.ku_hu_level, "field 'kuHuLevel'", TextView.class);
      target.levelTv = finder.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
      target.xinValue = finder.findRequiredViewAsType(source, R.id.xin_value, "field 'xinValue'", TextView.class);
      target.xinNameValue = finder.findRequiredViewAsType(source, R.id.xin_name_value, "field 'xinNameValue'", TextView.class);
      target.cellNo = finder.findRequiredViewAsType(source, R.id.cell_no, "field 'cellNo'", TextView.class);
      target.gsName = finder.findRequiredViewAsType(source, R.id.gs_name, "field 'gsName'", TextView.class);
      target.mobile = finder.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
      target.mobileTv = finder.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
      target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
      target.userNameValue = finder.findRequiredViewAsType(source, R.id.user_name_value, "field 'userNameValue'", TextView.class);
      // The log-out view is looked up once as a plain View, so the same instance can be cast into
      // the field, stored, and given the listener.
      view = finder.findRequiredView(source, R.id.tv_log_out, "field 'tvLogOut' and method 'onClick'");
      target.tvLogOut = finder.castView(view, R.id.tv_log_out, "field 'tvLogOut'");
      view2131624166 = view;
      // The debouncing listener drops clicks that arrive in rapid succession, so a quick double
      // tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
      target.main = finder.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails loudly instead of doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.keHuCode = null;
      target.codeValue = null;
      target.kuHuLevel = null;
      target.levelTv = null;
      target.xinValue = null;
      target.xinNameValue = null;
      target.cellNo = null;
      target.gsName = null;
      target.mobile = null;
      target.mobileTv = null;
      target.name = null;
      target.userNameValue = null;
      target.tvLogOut = null;
      target.main = null;

      // Removing the listener drops the anonymous class that captured the target, so the view no
      // longer holds a path back to the activity.
      view2131624166.setOnClickListener(null);
      view2131624166 = null;

      this.target = null;
    }
  }
}
