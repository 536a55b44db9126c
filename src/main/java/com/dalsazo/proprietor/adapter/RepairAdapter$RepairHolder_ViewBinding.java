/*
 * Connects a RepairHolder to the views of one repair row. The constructor looks up each view by id
 * and stores it in the holder's matching field, and unbind clears those fields again.
 * ButterKnife.bind in RepairHolder's constructor finds this class by its name and runs the
 * constructor, so the fields are filled before the holder is first bound.
 */
package com.dalsazo.proprietor.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class RepairAdapter$RepairHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. unbind resets it to null, which is how a second
   * unbind is detected.
   */
  private RepairAdapter.RepairHolder target;

  public RepairAdapter$RepairHolder_ViewBinding(RepairAdapter.RepairHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.llRepairRoot = Utils.findRequiredViewAsType(source, R.id.ll_repair_root, "field 'llRepairRoot'", LinearLayout.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvBookingTime = Utils.findRequiredViewAsType(source, R.id.tv_booking_time, "field 'tvBookingTime'", TextView.class);
    // The llDealWithName field is tied to the ll_dealWith_person id, so renaming either side
    // requires keeping this pair matched.
    target.llDealWithName = Utils.findRequiredViewAsType(source, R.id.ll_dealWith_person, "field 'llDealWithName'", LinearLayout.class);
    target.tvDealWithName = Utils.findRequiredViewAsType(source, R.id.tv_dealWith_name, "field 'tvDealWithName'", TextView.class);
    target.llDealWithTime = Utils.findRequiredViewAsType(source, R.id.ll_dealWith_time, "field 'llDealWithTime'", LinearLayout.class);
    target.tvDealWithTime = Utils.findRequiredViewAsType(source, R.id.tv_dealWith_time, "field 'tvDealWithTime'", TextView.class);
    target.llDealWithScore = Utils.findRequiredViewAsType(source, R.id.ll_dealWith_score, "field 'llDealWithScore'", LinearLayout.class);
    // The rating field is looked up as a RatingBar, so the view behind rb_dealWith_score in the
    // layout must be one.
    target.rbDealWithScore = Utils.findRequiredViewAsType(source, R.id.rb_dealWith_score, "field 'rbDealWithScore'", RatingBar.class);
    target.tvRepairNumber = Utils.findRequiredViewAsType(source, R.id.tv_repair_number, "field 'tvRepairNumber'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvResultHint = Utils.findRequiredViewAsType(source, R.id.tv_result_hint, "field 'tvResultHint'", TextView.class);
    target.tvResultHint1 = Utils.findRequiredViewAsType(source, R.id.tv_result_hint1, "field 'tvResultHint1'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
  }

  @Override
  public void unbind() {
    RepairAdapter.RepairHolder target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen view fields are set to null, so the holder no longer references the row's views.
    target.llRepairRoot = null;
    target.tvServiceName = null;
    target.tvReason = null;
    target.tvBookingTime = null;
    target.llDealWithName = null;
    target.tvDealWithName = null;
    target.llDealWithTime = null;
    target.tvDealWithTime = null;
    target.llDealWithScore = null;
    target.rbDealWithScore = null;
    target.tvRepairNumber = null;
    target.tvCreateTime = null;
    target.tvResultHint = null;
    target.tvResultHint1 = null;
    target.tvRight = null;
    target.tvLeft = null;
  }
}
