/*
 * Runs the login screen. It checks that an email and a password were typed, then posts a login
 * request through the shared Volley queue while a progress dialog shows. onCreate wires the login
 * button to onClick and the register link to a separate listener. It also asks for storage and
 * foreground-service permissions when any of them is missing. The request and its listeners
 * receive this activity and read the typed credentials, the dialog and the banner names through
 * the static getters. For that reason, onClick stores email and password in fields just before it
 * builds the request.
 */
package com.zenvavex.oldschool;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.audio.LoginErrorListener;
import app.audio.LoginRegisterClickListener;
import app.audio.LoginRequest;
import app.audio.LoginResponseListener;
import app.audio.VolleySingleton;
import com.android.volley.Request;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Banner names handed over by the launching intent and kept only so that getBannerImages can
     * return them. The field is null if the extra is absent.
     */
    public String[] bannerImages;
    public EditText emailField, passwordField;
    public Button loginButton;
    public String email, password;

    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        bannerImages = getIntent().getStringArrayExtra("bannerImages");

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");

        emailField = (EditText) findViewById(R.id.edtLoginEmail);
        passwordField = (EditText) findViewById(R.id.edtLoginPassword);

        loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);

        findViewById(R.id.goToRegister).setOnClickListener(new LoginRegisterClickListener(this));

        // All three permissions are asked for in one batch with request code 1. This activity does
        // not override onRequestPermissionsResult, so the user's answer does not change the login
        // flow.
        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.FOREGROUND_SERVICE,
        };

        // The dialog appears only if at least one permission is not yet granted. Below Android
        // 6.0, hasPermissions returns true, so no prompt appears.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1 );
        }

    }

    public static String[] getBannerImages(LoginActivity activity) {
        return activity.bannerImages;
    }

    @Override
    public void onClick(View view) {
        // Only the login button is handled; a click from any other view does nothing.
        if (view == loginButton) {
            email = emailField.getText().toString();
            password = passwordField.getText().toString();
            // Email is checked first, so with both fields empty only the email toast shows, and no
            // request is sent. isEmpty checks only the length, so text made only of spaces passes.
            if (TextUtils.isEmpty(email)) {
                Toast.makeText(this, "Please Fill Email", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "Please Fill Password", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is shown before the request is queued; this class does not dismiss it
                // again.
                progressDialog.show();
                String requestUrl = "https://backend.example/os_admin/android/user_login.php";

                LoginRequest stringRequest = new LoginRequest(this, Request.Method.POST, requestUrl, new LoginResponseListener(this), new LoginErrorListener(this));

                VolleySingleton.getInstance(LoginActivity.this).getRequestQueue().add(stringRequest);
            }

        }
    }

    public static ProgressDialog getProgressDialog(LoginActivity activity) {
        return activity.progressDialog;
    }

    public static String getEmail(LoginActivity activity) {
        return activity.email;
    }

    public static String getPassword(LoginActivity activity) {
        return activity.password;
    }

    /**
     * Returns false at the first permission that is not granted. For example, with read granted
     * and write denied, it returns false on the second entry. Below API 23, or when the context or
     * array is null, the loop is skipped and true is returned.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
