/*
 * Base activity that wraps every subclass layout inside a shared drawer frame holding a toolbar
 * and a custom header. Subclasses call setContentView with their own layout as usual. The override
 * inflates the base layout, nests that layout in its content frame and then assigns cust_header
 * for the subclass to configure. cust_header therefore stays null until setContentView has run.
 */
package com.selvetra.homecab.employee.mainHolder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.viewscontroller.CustHeader;

public class Base extends AppCompatActivity implements View.OnClickListener {

    public CustHeader cust_header;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        ViewGroup fullView = (DrawerLayout) getLayoutInflater().inflate(R.layout.base, null);
        FrameLayout activityContainer = fullView.findViewById(R.id.activity_content);
        getLayoutInflater().inflate(layoutResID, activityContainer, true);
        super.setContentView(fullView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        cust_header = findViewById(R.id.cust_header);
        // The filter icon sits in the filter row; tapping it opens the filter as tapping the word does.
        cust_header.imgRight.setOnClickListener(v -> cust_header.ll_filterlayout.performClick());

    }


    /**
     * Empty default, so subclasses that register this activity as a listener can override it for
     * their own views.
     */
    @Override
    public void onClick(View v) {
    }


}
