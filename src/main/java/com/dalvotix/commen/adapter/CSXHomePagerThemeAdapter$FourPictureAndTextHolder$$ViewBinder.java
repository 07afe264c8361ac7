/*
 * Fills the four RelativeLayout fields of a FourPictureAndTextHolder with views looked up by
 * resource id, and clears them again later. bind hands the work to an InnerUnbinder, whose
 * constructor does the lookups and keeps the target until unbind runs.
 */
package com.dalvotix.commen.adapter;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;

// Generated code from Butter Knife. Do not modify!
public class CSXHomePagerThemeAdapter$FourPictureAndTextHolder$$ViewBinder<T extends com.dalvotix.commen.adapter.CSXHomePagerThemeAdapter.FourPictureAndTextHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvotix.commen.adapter.CSXHomePagerThemeAdapter.FourPictureAndTextHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: if source has no view with that id, or it is not a
      // RelativeLayout, Butter Knife throws here and the later fields stay unset.
      target.rlHomeFood = finder.findRequiredViewAsType(source, R.id.rl_home_food, "field 'rlHomeFood'", RelativeLayout.class);
      target.rlHomePurchase = finder.findRequiredViewAsType(source, R.id.rl_home_purchase, "field 'rlHomePurchase'", RelativeLayout.class);
      target.rlHomeNew = finder.findRequiredViewAsType(source, R.id.rl_home_new, "field 'rlHomeNew'", RelativeLayout.class);
      target.rlHomeService = finder.findRequiredViewAsType(source, R.id.rl_home_service, "field 'rlHomeService'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlHomeFood = null;
      target.rlHomePurchase = null;
      target.rlHomeNew = null;
      target.rlHomeService = null;

      this.target = null;
    }
  }
}
