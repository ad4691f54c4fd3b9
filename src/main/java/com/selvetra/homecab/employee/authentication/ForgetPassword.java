/*
 * Shows the forgot-password screen with a back arrow in the shared header, and tapping the arrow
 * calls onBackPressed. The click is wired by hand in onCreate, and the @OnClick annotation names
 * the same handler.
 */
package com.selvetra.homecab.employee.authentication;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.mainHolder.Base;

public class ForgetPassword extends Base implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpassword);

        cust_header.imgLeft.setImageResource(R.mipmap.back_icon);

        //onclick event on header bar
        cust_header.imgLeft.setOnClickListener(this);
    }

    @OnClick(R.id.imgLeft)
    @Override
    public void onClick(View view) {
        // Switching on the view id lets one handler serve several views; any id other than imgLeft
        // is ignored.
        switch (view.getId()) {
            case R.id.imgLeft:
                onBackPressed();
                break;
        }
    }
}
