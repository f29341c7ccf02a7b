/*
 * Opens the login screen and finishes at once, so pressing back from login does not return here.
 */
package com.belnofen.onebet;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Where the hub sends a blocked user once the local session is cleared: on to login. */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startActivity(new Intent(this, login.class));
        finish();
    }
}
