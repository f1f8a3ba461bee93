/*
 * Connects AccountInfoFragment's seven TextView fields to the views of an inflated layout in the
 * constructor and clears them again in unbind. The target reference doubles as the bound state:
 * set while bound, null once unbind has run.
 */
package com.alritec.clubtvcinemaiptvbox.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritec.clubtvcinemaiptvbox.R;

/**
 * Binds the account info rows. Each one is required, so a layout without one of these IDs throws
 * at bind time.
 */
public class AccountInfoFragment_ViewBinding implements Unbinder {
  private AccountInfoFragment target;

  @UiThread
  public AccountInfoFragment_ViewBinding(final AccountInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also fails when a view with this id has another type; the quoted
    // field text names the field in that error message.
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_expiry_date = Utils.findRequiredViewAsType(source, R.id.tv_expiry_date, "field 'tv_expiry_date'", TextView.class);
    target.tv_created_date = Utils.findRequiredViewAsType(source, R.id.tv_created_date, "field 'tv_created_date'", TextView.class);
    target.tv_is_trial = Utils.findRequiredViewAsType(source, R.id.tv_is_trial, "field 'tv_is_trial'", TextView.class);
    target.tv_max_connections = Utils.findRequiredViewAsType(source, R.id.tv_max_connections, "field 'tv_max_connections'", TextView.class);
    target.tv_allowed_formats = Utils.findRequiredViewAsType(source, R.id.tv_allowed_formats, "field 'tv_allowed_formats'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoFragment target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's rows are null, so its fields may only be used between binding and
    // unbinding.
    target.tv_username = null;
    target.tv_status = null;
    target.tv_expiry_date = null;
    target.tv_created_date = null;
    target.tv_is_trial = null;
    target.tv_max_connections = null;
    target.tv_allowed_formats = null;
  }
}
