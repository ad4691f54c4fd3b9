/*
 * Binds CommonApplyFilter's view fields to layout ids and routes clicks from four views into its
 * onClick, then clears those fields on reset. The lookups only find views already present in
 * source, so inject has to follow the target's layout being set. reset undoes only the field
 * assignments and leaves the click listeners attached.
 */
package com.selvetra.homecab.employee.filterBy;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class CommonApplyFilter$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final CommonApplyFilter target, Object source) {
    // Each lookup fails when the id is absent from source; the quoted text names the field or
    // method for that failure's message.
    target.date_layout1 = (LinearLayout) finder.findRequiredView(source, R.id.date_layout1, "field 'date_layout1'");
    target.ll_startldate = (LinearLayout) finder.findRequiredView(source, R.id.ll_startldate, "field 'll_startldate'");
    target.date_layout2 = (LinearLayout) finder.findRequiredView(source, R.id.date_layout2, "field 'date_layout2'");
    target.ll_enddate = (LinearLayout) finder.findRequiredView(source, R.id.ll_enddate, "field 'll_enddate'");
    target.city_layout = (RelativeLayout) finder.findRequiredView(source, R.id.city_layout, "field 'city_layout'");
    target.name_layout = (RelativeLayout) finder.findRequiredView(source, R.id.name_layout, "field 'name_layout'");
    target.time_start_layout = (LinearLayout) finder.findRequiredView(source, R.id.time_start_layout, "field 'time_start_layout'");
    target.time_end_layout3 = (LinearLayout) finder.findRequiredView(source, R.id.time_end_layout3, "field 'time_end_layout3'");
    View view;
    view = finder.findRequiredView(source, R.id.ll_starttime, "field 'll_starttime' and method 'onClick'");
    target.ll_starttime = (LinearLayout) view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to target.onClick,
    // the same method for all four views, which tells them apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_endtime, "field 'll_endtime' and method 'onClick'");
    target.ll_endtime = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_applyfilter, "field 'btn_applyfilter' and method 'onClick'");
    target.btn_applyfilter = (Button) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // imgLeft is looked up only to attach the listener, so it gets no field here and reset has
    // nothing of it to clear.
    view = finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the eleven injected fields; the views keep their listeners, which still reference the
   * target.
   */
  public static void reset(CommonApplyFilter target) {
    target.date_layout1 = null;
    target.ll_startldate = null;
    target.date_layout2 = null;
    target.ll_enddate = null;
    target.city_layout = null;
    target.name_layout = null;
    target.time_start_layout = null;
    target.time_end_layout3 = null;
    target.ll_starttime = null;
    target.ll_endtime = null;
    target.btn_applyfilter = null;
  }
}
