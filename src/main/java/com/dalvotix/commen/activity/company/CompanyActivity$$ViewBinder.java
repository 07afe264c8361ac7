/*
 * Connects CompanyActivity's annotated view fields to the views found in a source and sends clicks
 * on the four tab containers to the activity's onClick. bind creates an InnerUnbinder, whose
 * constructor looks up each view by id and assigns it to the target. unbind reverses this by
 * nulling every field and removing the four click listeners it kept. Call unbind at most once: a
 * second call finds target null and throws.
 */
package com.dalvotix.commen.activity.company;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;

public class CompanyActivity$$ViewBinder<T extends CompanyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the four clickable views, so unbind can clear their listeners without
   * looking them up again.
   */
  protected static class InnerUnbinder<T extends CompanyActivity> implements Unbinder {
    protected T target;

    private View view2131624093;

    private View view2131624096;

    private View view2131624099;

    private View view2131624103;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
      // the quoted description goes into that error message.
      target.rlHomePageIcon = finder.findRequiredViewAsType(source, R.id.rl_home_page_icon, "field 'rlHomePageIcon'", ImageView.class);
      target.rlHomePageName = finder.findRequiredViewAsType(source, R.id.rl_home_page_name, "field 'rlHomePageName'", TextView.class);
      // The view is fetched once and used twice: castView converts it to the field's declared
      // type, and the same object gets the click listener.
      View view = finder.findRequiredView(source, R.id.rl_home_page, "field 'rlHomePage' and method 'onClick'");
      target.rlHomePage = finder.castView(view, R.id.rl_home_page, "field 'rlHomePage'");
      view2131624093 = view;
      // The debouncing listener ignores clicks that arrive before the main thread re-enables it,
      // so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // All four listeners call the same onClick, which tells the tabs apart by the clicked
          // view's id.
          target.onClick(clickedView);
        }
      });
      target.rlCategoryIcon = finder.findRequiredViewAsType(source, R.id.rl_category_icon, "field 'rlCategoryIcon'", ImageView.class);
      target.rlCategoryName = finder.findRequiredViewAsType(source, R.id.rl_category_name, "field 'rlCategoryName'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_category, "field 'rlCategory' and method 'onClick'");
      target.rlCategory = finder.castView(view, R.id.rl_category, "field 'rlCategory'");
      view2131624096 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.rlCartIcon = finder.findRequiredViewAsType(source, R.id.rl_cart_icon, "field 'rlCartIcon'", ImageView.class);
      target.rlCartName = finder.findRequiredViewAsType(source, R.id.rl_cart_name, "field 'rlCartName'", TextView.class);
      // The cart badge text is bound as a field only and gets no listener.
      target.tvShoppingCartNo = finder.findRequiredViewAsType(source, R.id.tv_shopping_cart_no, "field 'tvShoppingCartNo'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_cart, "field 'rlCart' and method 'onClick'");
      target.rlCart = finder.castView(view, R.id.rl_cart, "field 'rlCart'");
      view2131624099 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      target.rlMineIcon = finder.findRequiredViewAsType(source, R.id.rl_mine_icon, "field 'rlMineIcon'", ImageView.class);
      target.rlMineName = finder.findRequiredViewAsType(source, R.id.rl_mine_name, "field 'rlMineName'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_mine, "field 'rlMine' and method 'onClick'");
      target.rlMine = finder.castView(view, R.id.rl_mine, "field 'rlMine'");
      view2131624103 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // The bottom bar and the fragment container are also bound as fields only.
      target.bottom = finder.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
      target.fragmentContainer = finder.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a repeated call fails here with a clear message.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields stops the activity from holding views after unbinding.
      target.rlHomePageIcon = null;
      target.rlHomePageName = null;
      target.rlHomePage = null;
      target.rlCategoryIcon = null;
      target.rlCategoryName = null;
      target.rlCategory = null;
      target.rlCartIcon = null;
      target.rlCartName = null;
      target.tvShoppingCartNo = null;
      target.rlCart = null;
      target.rlMineIcon = null;
      target.rlMineName = null;
      target.rlMine = null;
      target.bottom = null;
      target.fragmentContainer = null;

      // Removing the listeners drops the anonymous classes' references to target, so the views no
      // longer keep the activity reachable.
      view2131624093.setOnClickListener(null);
      view2131624093 = null;
      view2131624096.setOnClickListener(null);
      view2131624096 = null;
      view2131624099.setOnClickListener(null);
      view2131624099 = null;
      view2131624103.setOnClickListener(null);
      view2131624103 = null;

      this.target = null;
    }
  }
}
