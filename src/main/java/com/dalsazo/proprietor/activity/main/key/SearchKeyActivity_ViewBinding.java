/*
 * Connects a SearchKeyActivity to the views of its layout. The constructor looks up each required
 * view by id and stores typed references in the activity's fields. It also routes clicks on the
 * clear-input, search and cancel views to the activity's single onViewClicked handler. unbind
 * reverses this work: it nulls the activity's fields and detaches the three listeners, so a
 * binding is built once and unbound at most once.
 */
package com.dalsazo.proprietor.activity.main.key;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsazo.proprietor.R;

public class SearchKeyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private SearchKeyActivity target;

  /**
   * The clear-input, search and cancel views are kept in fields only so unbind can remove their
   * listeners later.
   */
  private View viewClearInput;

  private View viewSearchCommunity;

  private View viewCancel;

  public SearchKeyActivity_ViewBinding(final SearchKeyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // names the field and method in that error. This one view serves as both a field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'ivClearInput' and method 'onViewClicked'");
    target.ivClearInput = Utils.castView(view, R.id.iv_clear_input, "field 'ivClearInput'", ImageView.class);
    viewClearInput = view;
    // All three listeners forward to the same onViewClicked, which must tell the sources apart by
    // view id. Debouncing drops a repeat click that arrives before the listener re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etKeyWord = Utils.findRequiredViewAsType(source, R.id.et_key_word, "field 'etKeyWord'", EditText.class);
    target.rvKey = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rvKey'", RecyclerView.class);
    target.tvNotData = Utils.findRequiredViewAsType(source, R.id.tv_not_data, "field 'tvNotData'", TextView.class);
    target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.llOpenDoorResult = Utils.findRequiredViewAsType(source, R.id.ll_open_door_result, "field 'llOpenDoorResult'", LinearLayout.class);
    // A click source only; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_search_community, "method 'onViewClicked'");
    viewSearchCommunity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SearchKeyActivity target = this.target;
    // A second unbind fails fast instead of clearing fields on an activity that is already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClearInput = null;
    target.etKeyWord = null;
    target.rvKey = null;
    target.tvNotData = null;
    target.ivResult = null;
    target.tvResult = null;
    target.llOpenDoorResult = null;

    // Listeners are removed as well as fields cleared, so these views stop holding anonymous
    // listeners that reference the activity.
    viewClearInput.setOnClickListener(null);
    viewClearInput = null;
    viewSearchCommunity.setOnClickListener(null);
    viewSearchCommunity = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
