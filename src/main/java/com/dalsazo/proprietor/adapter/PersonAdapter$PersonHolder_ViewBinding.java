/*
 * Binding helper that ButterKnife.bind instantiates for a PersonAdapter.PersonHolder. The
 * constructor copies seven views, found by id in the row, into the holder's fields, and unbind
 * clears them again.
 */
package com.dalsazo.proprietor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class PersonAdapter$PersonHolder_ViewBinding implements Unbinder {
  private PersonAdapter.PersonHolder target;

  public PersonAdapter$PersonHolder_ViewBinding(PersonAdapter.PersonHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or the view is not of the
    // requested class, and the quoted field name goes into the message.
    target.rlvRoot = Utils.findRequiredViewAsType(source, R.id.rlv_root, "field 'rlvRoot'", RelativeLayout.class);
    target.ivHeadAvatar = Utils.findRequiredViewAsType(source, R.id.iv_head_avatar, "field 'ivHeadAvatar'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    target.tvPersonPhone = Utils.findRequiredViewAsType(source, R.id.tv_person_phone, "field 'tvPersonPhone'", TextView.class);
    target.tvCreateDate = Utils.findRequiredViewAsType(source, R.id.tv_create_date, "field 'tvCreateDate'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonAdapter.PersonHolder target = this.target;
    // unbind works once: it drops the target before nulling the fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvRoot = null;
    target.ivHeadAvatar = null;
    target.ivDelete = null;
    target.tvPersonName = null;
    target.ivTag = null;
    target.tvPersonPhone = null;
    target.tvCreateDate = null;
  }
}
