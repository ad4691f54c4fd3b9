/*
 * Attaches a debouncing click listener to RejectedFilter's imgLeft view that calls its onClick, so
 * a rapid repeat tap is ignored. findRequiredView expects that view to exist in the layout, and
 * reset does nothing.
 */
package com.selvetra.homecab.employee.filterBy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class RejectedFilter$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final RejectedFilter target, Object source)
  {
    finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }
  
  public static void reset(RejectedFilter target) {}
}
