/*
 * Shows the downloads layout; it loads no data and registers no listeners.
 */
package com.zenvavex.oldschool;

import android.support.v7.app.AppCompatActivity;

import android.os.Bundle;

public class Downloads_Activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads_);
    }
}
