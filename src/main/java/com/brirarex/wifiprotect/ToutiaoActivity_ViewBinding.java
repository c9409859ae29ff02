/*
 * Binds ToutiaoActivity's swipe layout and recycler view fields, and routes clicks on the fbDonate
 * view to onFbDonateClick. The superclass constructor runs first and binds whatever
 * DonatableActivity_ViewBinding handles.
 */
package com.brirarex.wifiprotect;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirarex.fk.R;

public class ToutiaoActivity_ViewBinding extends DonatableActivity_ViewBinding {
  private ToutiaoActivity target;

  private View fbDonateView;

  public ToutiaoActivity_ViewBinding(final ToutiaoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fbDonate, "method 'onFbDonateClick'");
    fbDonateView = view;
    // The debouncing listener keeps a quick double tap from calling onFbDonateClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFbDonateClick();
      }
    });
  }
}
