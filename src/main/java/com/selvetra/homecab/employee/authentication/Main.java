package com.selvetra.homecab.employee.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selvetra.homecab.employee.R;

/**
 * Signed-out landing screen, opened by Splash when there is no live session. It leads to Login
 * and to Register.
 */
public class Main extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signed_out_landing);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            // Login's back opens this screen again, so it is closed here.
            startActivity(new Intent(this, Login.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        } else if (v.getId() == R.id.btn_register) {
            // Register's back returns to this screen.
            startActivity(new Intent(this, Register.class));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
