/*
 * Connects a SearchProductActivity to its layout views and later releases that link. bind hands
 * the finder, target and source to InnerUnbinder, whose constructor looks up each required view by
 * id and assigns it to the matching field on the target. It also attaches a debounced click
 * handler to the search text view that calls target.onClick(). unbind reverses all of this: it
 * nulls every field it set, detaches the click listener and drops the target, so calling it a
 * second time fails.
 */
package com.dalvotix.commen.activity.general;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;
import com.dalvotix.commen.widget.SwipeRefreshLayout;

public class SearchProductActivity$$ViewBinder<T extends com.dalvotix.commen.activity.general.SearchProductActivity>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All view lookups happen in the constructor, so a missing required view fails here, before
    // any Unbinder is returned.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvotix.commen.activity.general.SearchProductActivity>
       implements Unbinder {
    protected T target;

    /**
     * Keeps the search text view so unbind can remove the click listener set on it; the target's
     * own fields are cleared separately.
     */
    private View view2131624269;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.btnBack = finder.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
      // This view is fetched once as a plain View because it serves both the tvSearch field and
      // the click binding; castView then converts it to the field's TextView type.
      view2131624269 = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
      target.tvSearch = finder.castView(view2131624269, R.id.tv_search, "field 'tvSearch'");
      // DebouncingOnClickListener drops rapid repeat clicks, so quick taps on the search text do
      // not start several searches.
      view2131624269.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick();
        }
      });
      target.etSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
      target.ibSearchCancel = finder.findRequiredViewAsType(source, R.id.ib_search_cancel, "field 'ibSearchCancel'", ImageButton.class);
      target.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
      target.swipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
      target.tvPageInfo = finder.findRequiredViewAsType(source, R.id.tv_page_info, "field 'tvPageInfo'", TextView.class);
      target.rlFilterdialog = finder.findRequiredViewAsType(source, R.id.rl_filterdialog, "field 'rlFilterdialog'", RelativeLayout.class);
      target.content_rl = finder.findRequiredViewAsType(source, R.id.content_rl, "field 'content_rl'", RelativeLayout.class);
      target.frameLayout = finder.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is null only after an earlier unbind, so a second
      // unbind throws rather than running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btnBack = null;
      target.tvSearch = null;
      target.etSearch = null;
      target.ibSearchCancel = null;
      target.header = null;
      target.swipeRefresh = null;
      target.tvPageInfo = null;
      target.rlFilterdialog = null;
      target.content_rl = null;
      target.frameLayout = null;

      // The anonymous listener captures target, so it is detached before the reference to the view
      // is dropped.
      view2131624269.setOnClickListener(null);
      view2131624269 = null;

      this.target = null;
    }
  }
}
