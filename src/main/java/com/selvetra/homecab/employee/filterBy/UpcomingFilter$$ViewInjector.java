/*
 * Binds the imgLeft view of an UpcomingFilter to its onClick through a listener that ignores rapid
 * repeat clicks. findRequiredView fails when the view is missing, and reset clears nothing.
 */
package com.selvetra.homecab.employee.filterBy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvetra.homecab.employee.R;

public class UpcomingFilter$$ViewInjector
{
  public static void reset(UpcomingFilter target) {}

  public static void inject(ButterKnife.Finder finder, final UpcomingFilter target, Object source) {
    finder.findRequiredView(source, R.id.imgLeft, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }
}
