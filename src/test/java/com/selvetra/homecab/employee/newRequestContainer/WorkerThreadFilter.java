package com.selvetra.homecab.employee.newRequestContainer;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.Filter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric's own Filter shadow filters on the calling (main) thread; Android filters on its
 * worker thread, where the address adapter may wait for the Places task. This shadow lets the
 * real Filter run, so its results come back through the main looper as on a device.
 */
@Implements(Filter.class)
public class WorkerThreadFilter {
    @RealObject
    private Filter real;

    @Implementation
    protected void filter(CharSequence constraint, Filter.FilterListener listener) {
        reflector(FilterReflector.class, real).filter(constraint, listener);
    }

    @ForType(Filter.class)
    interface FilterReflector {
        @Direct
        void filter(CharSequence constraint, Filter.FilterListener listener);
    }
}
