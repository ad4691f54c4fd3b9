/*
 * Generated ButterKnife binding that finds the required imgLeft view and routes its clicks,
 * through a debouncing listener, to CancelFilter.onClick; reset does nothing.
 */
package com.selvetra.homecab.employee.filterBy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class CancelFilter$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final CancelFilter target, Object source)
  {
    finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }

  public static void reset(CancelFilter target) {}
}
