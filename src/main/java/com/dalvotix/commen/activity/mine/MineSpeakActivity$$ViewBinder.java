/*
 * Binds MineSpeakActivity's view fields to views in its layout and routes clicks on the commit
 * view to the activity's onClick; the returned unbinder later clears them. bind only builds
 * InnerUnbinder, whose constructor does every lookup at once, so the layout must already be set on
 * the target. unbind may run only once, because a second call throws.
 */
package com.dalvotix.commen.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;

public class MineSpeakActivity$$ViewBinder<T extends MineSpeakActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MineSpeakActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the commit view so unbind can still remove its click listener after the target field
     * is nulled.
     */
    private View view2131624197;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
      target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'");
      view2131624197 = view;
      // The debouncing listener drops a repeat click until its re-enable is posted, so a fast
      // double tap triggers onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
      target.editContent = finder.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
      target.pageTitle = finder.findRequiredViewAsType(source, R.id.page_title, "field 'pageTitle'", TextView.class);
      target.title = finder.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
      target.linearLayout = finder.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so calling it twice fails here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvCommit = null;
      target.editContent = null;
      target.pageTitle = null;
      target.title = null;
      target.linearLayout = null;

      // The listener is removed through the saved view, so the view no longer refers back to the
      // activity.
      view2131624197.setOnClickListener(null);
      view2131624197 = null;

      this.target = null;
    }
  }
}
