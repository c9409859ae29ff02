package com.brirarex.wifiprotect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brirarex.fk.R;

/**
 * Assigns each holder field from the item view by id. unbind nulls them all again.
 */
public class ToutiaoActivity$ToutiaoAdapter$ToutiaoViewHolder_ViewBinding implements Unbinder {
  private ToutiaoActivity.ToutiaoAdapter.ToutiaoViewHolder target;

  public ToutiaoActivity$ToutiaoAdapter$ToutiaoViewHolder_ViewBinding(ToutiaoActivity.ToutiaoAdapter.ToutiaoViewHolder target, View source) {
    this.target = target;

    // itemLbimg, itemHot and itemPic are held as plain View, so no class argument is passed for
    // them.
    target.itemLbimg = butterknife.a.b_2.a(source, R.id.itemLbimg, "field 'itemLbimg'");
    target.lbTitle = butterknife.a.b_2.a(source, R.id.textViewLbTitle, "field 'lbTitle'", TextView.class);
    target.lbImg = butterknife.a.b_2.a(source, R.id.imageViewLbImg, "field 'lbImg'", ImageView.class);
    target.itemHot = butterknife.a.b_2.a(source, R.id.itemHot, "field 'itemHot'");
    target.hotTitle = butterknife.a.b_2.a(source, R.id.textViewHotTitle, "field 'hotTitle'", TextView.class);
    target.hotImg = butterknife.a.b_2.a(source, R.id.imageViewHotImg, "field 'hotImg'", ImageView.class);
    target.itemPic = butterknife.a.b_2.a(source, R.id.itemPic, "field 'itemPic'");
    target.picTitle = butterknife.a.b_2.a(source, R.id.textViewPicTitle, "field 'picTitle'", TextView.class);
    target.picImg1 = butterknife.a.b_2.a(source, R.id.imageViewPicImg1, "field 'picImg1'", ImageView.class);
    target.picImg2 = butterknife.a.b_2.a(source, R.id.imageViewPicImg2, "field 'picImg2'", ImageView.class);
    target.picImg3 = butterknife.a.b_2.a(source, R.id.imageViewPicImg3, "field 'picImg3'", ImageView.class);
  }

  @Override
  public void unbind() {
    ToutiaoActivity.ToutiaoAdapter.ToutiaoViewHolder target = this.target;
    // unbind can run only once. target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLbimg = null;
    target.lbTitle = null;
    target.lbImg = null;
    target.itemHot = null;
    target.hotTitle = null;
    target.hotImg = null;
    target.itemPic = null;
    target.picTitle = null;
    target.picImg1 = null;
    target.picImg2 = null;
    target.picImg3 = null;
  }
}
