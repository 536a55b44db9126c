/*
 * Binding helper that ButterKnife.bind instantiates for a HouseAdapter.HouseHolder. The
 * constructor looks up each annotated view by id in the row view and stores it in the holder's
 * matching field, and unbind clears those fields.
 */
package com.dalsazo.proprietor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class HouseAdapter$HouseHolder_ViewBinding implements Unbinder {
  private HouseAdapter.HouseHolder target;

  public HouseAdapter$HouseHolder_ViewBinding(HouseAdapter.HouseHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    HouseAdapter.HouseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvOperate = null;
    target.tvAddress = null;
    target.tvStatus = null;
  }
}
