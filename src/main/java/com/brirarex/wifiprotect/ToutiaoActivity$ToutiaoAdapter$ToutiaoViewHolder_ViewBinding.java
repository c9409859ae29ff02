/*
 * Fills the eleven view fields of a ToutiaoViewHolder from its inflated item layout: three
 * container views kept as plain View, plus titles and images cast to their widget types. Every
 * lookup is required, so a layout that lacks any of these ids fails while this binding is being
 * built instead of leaving a field null. unbind clears each field and the stored target.
 */
package com.brirarex.wifiprotect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirarex.fk.R;

public class ToutiaoActivity$ToutiaoAdapter$ToutiaoViewHolder_ViewBinding implements Unbinder {
  private ToutiaoActivity.ToutiaoAdapter.ToutiaoViewHolder target;

  public ToutiaoActivity$ToutiaoAdapter$ToutiaoViewHolder_ViewBinding(ToutiaoActivity.ToutiaoAdapter.ToutiaoViewHolder target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is missing.
    target.itemLbimg = Utils.findRequiredView(source, R.id.itemLbimg, "field 'itemLbimg'");
    target.lbTitle = Utils.findRequiredViewAsType(source, R.id.textViewLbTitle, "field 'lbTitle'", TextView.class);
    target.lbImg = Utils.findRequiredViewAsType(source, R.id.imageViewLbImg, "field 'lbImg'", ImageView.class);
    target.itemHot = Utils.findRequiredView(source, R.id.itemHot, "field 'itemHot'");
    target.hotTitle = Utils.findRequiredViewAsType(source, R.id.textViewHotTitle, "field 'hotTitle'", TextView.class);
    target.hotImg = Utils.findRequiredViewAsType(source, R.id.imageViewHotImg, "field 'hotImg'", ImageView.class);
    target.itemPic = Utils.findRequiredView(source, R.id.itemPic, "field 'itemPic'");
    target.picTitle = Utils.findRequiredViewAsType(source, R.id.textViewPicTitle, "field 'picTitle'", TextView.class);
    target.picImg1 = Utils.findRequiredViewAsType(source, R.id.imageViewPicImg1, "field 'picImg1'", ImageView.class);
    target.picImg2 = Utils.findRequiredViewAsType(source, R.id.imageViewPicImg2, "field 'picImg2'", ImageView.class);
    target.picImg3 = Utils.findRequiredViewAsType(source, R.id.imageViewPicImg3, "field 'picImg3'", ImageView.class);
  }

  @Override
  public void unbind() {
    ToutiaoActivity.ToutiaoAdapter.ToutiaoViewHolder target = this.target;
    // A second unbind throws, because the first one drops the target reference.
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
