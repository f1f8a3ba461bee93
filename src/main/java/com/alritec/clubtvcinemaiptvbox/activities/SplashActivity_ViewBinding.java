/*
 * Binds the splash activity's title text and logo image fields to views in the inflated layout,
 * and clears them again on unbind.
 */
package com.alritec.clubtvcinemaiptvbox.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alritec.clubtvcinemaiptvbox.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type, so a layout change
    // fails here at bind time.
    target.appname = Utils.findRequiredViewAsType(source, R.id.text, "field 'appname'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.img, "field 'logo'", ImageView.class);
  }

  @Override
  public void unbind() {
    // A second unbind call throws here, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.appname = null;
    target.logo = null;
    target = null;
  }
}
