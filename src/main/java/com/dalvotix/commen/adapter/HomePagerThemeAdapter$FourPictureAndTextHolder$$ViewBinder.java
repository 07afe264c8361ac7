/*
 * Fills the four tile fields of a FourPictureAndTextHolder with views found by id in the given
 * source, and clears them again on unbind. bind creates an InnerUnbinder, whose constructor does
 * every lookup and keeps the target. unbind nulls each field and then the target, so it works once
 * and a second call throws IllegalStateException.
 */
package com.dalvotix.commen.adapter;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;

public class HomePagerThemeAdapter$FourPictureAndTextHolder$$ViewBinder<T extends HomePagerThemeAdapter.FourPictureAndTextHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HomePagerThemeAdapter.FourPictureAndTextHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if the view is absent or is not a RelativeLayout; the quoted
      // text names the field in that error.
      target.rlHomeFood = finder.findRequiredViewAsType(source, R.id.rl_home_food, "field 'rlHomeFood'", RelativeLayout.class);
      target.rlHomePurchase = finder.findRequiredViewAsType(source, R.id.rl_home_purchase, "field 'rlHomePurchase'", RelativeLayout.class);
      target.rlHomeNew = finder.findRequiredViewAsType(source, R.id.rl_home_new, "field 'rlHomeNew'", RelativeLayout.class);
      target.rlHomeService = finder.findRequiredViewAsType(source, R.id.rl_home_service, "field 'rlHomeService'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlHomeFood = null;
      target.rlHomePurchase = null;
      target.rlHomeNew = null;
      target.rlHomeService = null;

      this.target = null;
    }
  }
}
