/*
 * Wires the views of a PhoneLoginFragment's inflated layout into its fields, routes clicks on five
 * of them to the fragment's onClick, and undoes both on unbind. bind creates an InnerUnbinder, and
 * its constructor does every lookup in layout order. It keeps its own references to the clicked
 * views so that unbind can detach their listeners after the fragment's fields are cleared. A
 * required view that is absent makes the Finder throw during construction, and each binding can be
 * unbound only once.
 */
package com.dalvotix.commen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dalvotix.commen.R;

public class PhoneLoginFragment$$ViewBinder<T extends PhoneLoginFragment>
        implements ViewBinder<T> {
    /**
     * Each call builds a fresh unbinder, and the finder and source are used only inside its
     * constructor and are not kept afterwards.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the five clickable views, which is the state unbind needs to reverse
     * the binding.
     */
    protected static class InnerUnbinder<T extends PhoneLoginFragment>
            implements Unbinder {
        protected T target;

        /**
         * These view references are kept apart from the target's fields so the listeners can still
         * be removed after those fields are nulled.
         */
        private View cellNoView;

        private View editAuthCodeView;

        private View tvGetAuthCodeView;

        private View loginView;

        private View tvWarmView;

        protected InnerUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;

            View view;
            // The description string only appears in the error the finder raises when the id is
            // absent, so it names both the field and the method that need this view.
            view = finder.findRequiredView(source, R.id.cell_no, "field 'cellNo' and method 'onClick'");
            target.cellNo = finder.castView(view, R.id.cell_no, "field 'cellNo'");
            cellNoView = view;
            // The debouncing listener collapses rapid repeated taps before they reach
            // target.onClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // Views that only fill a field and take no click handler use a typed lookup and are
            // not kept here, since there is no listener to remove.
            target.phoneCellRl = finder.findRequiredViewAsType(source, R.id.phone_cell_rl, "field 'phoneCellRl'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.edit_auth_code, "field 'editAuthCode' and method 'onClick'");
            target.editAuthCode = finder.castView(view, R.id.edit_auth_code, "field 'editAuthCode'");
            editAuthCodeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_get_auth_code, "field 'tvGetAuthCode' and method 'onClick'");
            target.tvGetAuthCode = finder.castView(view, R.id.tv_get_auth_code, "field 'tvGetAuthCode'");
            tvGetAuthCodeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.llAuthCode = finder.findRequiredViewAsType(source, R.id.ll_auth_code, "field 'llAuthCode'", RelativeLayout.class);
            view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
            target.login = finder.castView(view, R.id.login, "field 'login'");
            loginView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.ivWarm = finder.findRequiredViewAsType(source, R.id.iv_warm, "field 'ivWarm'", ImageView.class);
            view = finder.findRequiredView(source, R.id.tv_warm, "field 'tvWarm' and method 'onClick'");
            target.tvWarm = finder.castView(view, R.id.tv_warm, "field 'tvWarm'");
            tvWarmView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind throws rather than silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.cellNo = null;
            target.phoneCellRl = null;
            target.editAuthCode = null;
            target.tvGetAuthCode = null;
            target.llAuthCode = null;
            target.login = null;
            target.ivWarm = null;
            target.tvWarm = null;

            // Listeners are removed through the stored views because the target's fields are
            // already null by this point.
            cellNoView.setOnClickListener(null);
            cellNoView = null;
            editAuthCodeView.setOnClickListener(null);
            editAuthCodeView = null;
            tvGetAuthCodeView.setOnClickListener(null);
            tvGetAuthCodeView = null;
            loginView.setOnClickListener(null);
            loginView = null;
            tvWarmView.setOnClickListener(null);
            tvWarmView = null;

            // Clearing target last makes the null check above reject any later unbind call.
            this.target = null;
        }
    }
}
