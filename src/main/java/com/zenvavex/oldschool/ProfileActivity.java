/*
 * Shows the signed-in user's name, email and membership kind read from SessionStore, labelling the
 * member as free when the subscription value is "0" and as paid otherwise.
 */
package com.zenvavex.oldschool;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import app.audio.SessionStore;

// Show Profile Details

public class ProfileActivity extends AppCompatActivity {

    public TextView nameText, emailText, membershipText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // User Info

        nameText = (TextView) findViewById(R.id.tvProfileName);
        nameText.setText(SessionStore.getInstance(this).getUsername());

        emailText = (TextView) findViewById(R.id.tvProfileEmail);
        emailText.setText(SessionStore.getInstance(this).getEmail());

        membershipText = (TextView) findViewById(R.id.tvProfileMembership);
        // Any value other than "0", including an empty one, is shown as a paid member.
        if(SessionStore.getInstance(this).getUserSubValue().equals("0")) {
            membershipText.setText("Free Member");
        }
        else {
            membershipText.setText("Paid Member");
        }
    }
}
