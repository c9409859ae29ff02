/*
 * Fills DonatableActivity's fbDonate from the layout's fbDonate view, failing if that view is
 * absent, and clears it on unbind; a second unbind throws because the first one nulls target.
 */
package com.brirarex.wifiprotect;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirarex.fk.R;

public class DonatableActivity_ViewBinding implements Unbinder {
  private DonatableActivity target;

  public DonatableActivity_ViewBinding(DonatableActivity target, View source) {
    this.target = target;

    target.fbDonate = Utils.findRequiredView(source, R.id.fbDonate, "field 'fbDonate'");
  }

  @Override
  public void unbind() {
    DonatableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fbDonate = null;
  }
}
