package com.brirarex.wifiprotect;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brirarex.fk.R;

/**
 * Extends the parent binding so DonatableActivity's fields are assigned by super before this
 * class's own.
 */
public class ToutiaoActivity_ViewBinding extends DonatableActivity_ViewBinding {
  private ToutiaoActivity target;

  private View fbDonateView;

  public ToutiaoActivity_ViewBinding(final ToutiaoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSwipeRefresh = butterknife.a.b_2.a(source, R.id.swipeRefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = butterknife.a.b_2.a(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = butterknife.a.b_2.a(source, R.id.fbDonate, "method 'onFbDonateClick'");
    fbDonateView = view;
    // This is where the bare @OnClick on onFbDonateClick gets its view.
    view.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public void a(View p0) {
        target.onFbDonateClick();
      }
    });
  }
}
