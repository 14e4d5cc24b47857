/*
 * Shows the activity_my_daka layout and nothing else; it has no fields, listeners or data loading
 * of its own.
 */
package com.syderix.orange.avtivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syderix.orange.im.R;

public class MyDakaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_daka);
    }
}
