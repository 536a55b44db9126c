/*
 * Binding helper that ButterKnife.bind instantiates for a PropertyAdapter.PropertyHolder. The
 * constructor fills the holder's five view fields by id lookup in the row, and unbind sets them
 * back to null.
 */
package com.dalsazo.proprietor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class PropertyAdapter$PropertyHolder_ViewBinding implements Unbinder {
  private PropertyAdapter.PropertyHolder target;

  public PropertyAdapter$PropertyHolder_ViewBinding(PropertyAdapter.PropertyHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, makes the lookup throw with the quoted field
    // name in the message.
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
    target.ivPropertyImage = Utils.findRequiredViewAsType(source, R.id.iv_property_image, "field 'ivPropertyImage'", ImageView.class);
    target.tvPropertyTitle = Utils.findRequiredViewAsType(source, R.id.tv_property_title, "field 'tvPropertyTitle'", TextView.class);
    target.tvPropertyDetails = Utils.findRequiredViewAsType(source, R.id.tv_property_details, "field 'tvPropertyDetails'", TextView.class);
    target.tvShowMore = Utils.findRequiredViewAsType(source, R.id.tv_show_more, "field 'tvShowMore'", TextView.class);
  }

  @Override
  public void unbind() {
    PropertyAdapter.PropertyHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreateDate = null;
    target.ivPropertyImage = null;
    target.tvPropertyTitle = null;
    target.tvPropertyDetails = null;
    target.tvShowMore = null;
  }
}
