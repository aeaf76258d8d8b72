/*
 * Collects a name, email and password, checks that none is empty, then shows a wait dialog and
 * queues a RegisterRequest to the registration service, answered by RegisterResponseListener or
 * RegisterErrorListener. Each tap of the register button copies the three inputs into the name,
 * email and password fields before the request is built. The static get methods expose those
 * fields and the dialog, so they always return the values of the latest tap.
 */
package com.zenvavex.oldschool;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.audio.LoginLinkClickListener;
import app.audio.RegisterErrorListener;
import app.audio.RegisterRequest;
import app.audio.RegisterResponseListener;
import app.audio.VolleySingleton;

import com.android.volley.Request;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {

    /* Register Form Components
     loginLink - Link to Login Page
     progressDialog - Register process Dialog

    */
    public EditText nameInput, emailInput, passwordInput;
    public Button registerButton;
    public TextView loginLink;

    /**
     * Created in onCreate but shown only when a request is sent.
     */
    public ProgressDialog progressDialog;

    // Input Field Values
    public String name, email, password;


    @Override
    public void onClick(View v) {

        // Fields are checked in the order name, email, password, and only the first empty one is
        // reported; TextUtils.isEmpty treats spaces as text, so a name of " " passes.
        if(v == registerButton) {
            // Initialize User Inputs
            name = nameInput.getText().toString();
            email = emailInput.getText().toString();
            password = passwordInput.getText().toString();

            // Account Register (Check all fields)

            if(TextUtils.isEmpty(name))
            {
                Toast.makeText(this, "Please Fill Name", Toast.LENGTH_SHORT).show();
            } else if(TextUtils.isEmpty(email)) {
                Toast.makeText(this, "Please Fill Email", Toast.LENGTH_SHORT).show();
            } else if(TextUtils.isEmpty(password)) {
                Toast.makeText(this, "Please Fill Password", Toast.LENGTH_SHORT).show();
            } else {
                   // The dialog is shown before the request is queued, so it covers the whole
                   // round trip.
                   progressDialog.show();

                	// Send Request
                  RegisterRequest request = new RegisterRequest(this, Request.Method.POST, "https://audio-service.example/os_admin/android/user_register.php",
                        new RegisterResponseListener(this),
                        new RegisterErrorListener(this));

                VolleySingleton.getInstance(this).getRequestQueue().add(request);
            }
        }
    }

    @Override  // Initail Values set on Form
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        progressDialog = new ProgressDialog(this );
        progressDialog.setMessage("Please Wait");

        nameInput = (EditText) findViewById(R.id.edtRegName);
        emailInput = (EditText) findViewById(R.id.edtRegEmail);
        passwordInput = (EditText) findViewById(R.id.edtRegPassword);

        registerButton = (Button) findViewById(R.id.btnRegister);
        registerButton.setOnClickListener(this);

        // Login Here..

        loginLink = (TextView) findViewById(R.id.goToLogin);
        // The login link is handled by LoginLinkClickListener, which is given this activity.
        loginLink.setOnClickListener(new LoginLinkClickListener(this));
    }

    public static ProgressDialog getProgressDialog(RegisterActivity registerActivity) {
        return registerActivity.progressDialog;
    }

    public static String getName(RegisterActivity registerActivity) {
        return registerActivity.name;
    }

    public static String getEmail(RegisterActivity registerActivity) {
        return registerActivity.email;
    }

    public static String getPassword(RegisterActivity registerActivity) {
        return registerActivity.password;
    }

}
