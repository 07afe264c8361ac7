/*
 * Binds CurrentCityActivity's views for ButterKnife. bind() creates an InnerUnbinder, whose
 * constructor looks up each view in source, assigns it to the activity field of the same role and
 * routes clicks on the back button to target.onClick(). unbind() reverses this by clearing the
 * fields and the listener, and it may run only once per bind.
 */
package com.dalvotix.commen.activity.general;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;
import com.dalvotix.commen.widget.FlowLayout;

public class CurrentCityActivity$$ViewBinder<T extends com.dalvotix.commen.activity.general.CurrentCityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvotix.commen.activity.general.CurrentCityActivity> implements Unbinder {
    protected T target;

    private View backView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the id is absent from source; the description string is only
      // used in that error message.
      view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
      target.back = finder.castView(view, R.id.back, "field 'back'");
      // The back view is kept so unbind() can detach its click listener after target.back has been
      // nulled.
      backView = view;
      // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap on back calls
      // onBackPressed once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
      target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
      target.currentCity = finder.findRequiredViewAsType(source, R.id.current_city, "field 'currentCity'", TextView.class);
      target.flowLayout = finder.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", FlowLayout.class);
      target.loc = finder.findRequiredViewAsType(source, R.id.loc, "field 'loc'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind() after target was nulled throws here instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.back = null;
      target.titleTv = null;
      target.title = null;
      target.currentCity = null;
      target.flowLayout = null;
      target.loc = null;

      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
