package com.zenvavex.oldschool;

import a.b.i.a.o;

import android.os.Bundle;

public class Downloads_Activity extends o {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads_);
    }
}
