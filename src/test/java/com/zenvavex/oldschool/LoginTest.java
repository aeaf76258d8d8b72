/*
 * Drives LoginActivity and RegisterActivity under Robolectric against the backend. A successful
 * register or login fills SessionStore and opens Select for a free user or Main menu for a
 * subscribed one, always forwarding the banner extra. Empty fields, server refusals and lost
 * network end in toasts. The helpers login and register start a screen with BANNERS, fill its
 * fields and click. nextScreen polls until a screen-starting Intent appears, because the server
 * answers asynchronously.
 */
package com.zenvavex.oldschool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.audio.SessionStore;
import app.audio.VolleySingleton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Login and Register. */
public class LoginTest extends AppTestBase {

    /**
     * Passed in as the "bannerImages" extra and expected back unchanged on every screen a test
     * moves to.
     */
    static final String[] BANNERS = {"banner_one.png", "banner_two.png", "banner_three.jpg"};

    @Test
    public void registerStoresUserAndOpensSelect() {
        // System.nanoTime keeps the email unique per run, since the backend refuses an address it
        // already holds (see "Email already registered" below).
        String email = "r" + System.nanoTime() + "@example.com";
        RegisterActivity register = register("Ann", email, "pw1");
        Intent select = nextScreen(register);
        assertEquals(SelectActivity.class.getName(), select.getComponent().getClassName());
        assertArrayEquals(BANNERS, select.getStringArrayExtra("bannerImages"));
        SessionStore session = SessionStore.getInstance(app);
        assertEquals("Ann", session.getUsername());
        assertEquals(email, session.getEmail());
        // A new account starts with subscription value "0".
        assertEquals("0", session.getUserSubValue());
        assertTrue(register.isFinishing());
        assertTrue(ShadowToast.showedToast("Registered successfully"));
    }

    @Test
    public void loginOpensSelectForFreeUserAndMainMenuForSubscribed() throws Exception {
        String email = "l" + System.nanoTime() + "@example.com";
        // The account is created by a direct post rather than through the UI, so this test covers
        // login alone; the returned id is compared with the session later.
        String id = post("user_register.php", "name=Bo&password=pw2&email=" + URLEncoder.encode(email, "UTF-8")).getString("id");
        List<String> urls = new ArrayList<>();
        // Records the URL of every finished Volley request, so the assertion below shows the login
        // made exactly one request.
        VolleySingleton.getInstance(app).getRequestQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
        Intent next = nextScreen(login(email, "pw2"));
        // the credentials go over TLS
        assertEquals(Collections.singletonList("https://backend.example/os_admin/android/user_login.php"), urls);
        assertEquals(SelectActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(BANNERS, next.getStringArrayExtra("bannerImages"));
        assertEquals(id, SessionStore.getInstance(app).getId());
        assertEquals("Bo", SessionStore.getInstance(app).getUsername());
        assertTrue(ShadowToast.showedToast("Login successful"));

        // Recording a transaction for this user makes the next login report a subscription, which
        // routes to Main_MenuActivity and stores "1".
        post("transaction.php", "user_id=" + id + "&txt_amt=99&order_id=o" + System.nanoTime());
        next = nextScreen(login(email, "pw2"));
        assertEquals(Main_MenuActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(BANNERS, next.getStringArrayExtra("bannerImages"));
        assertEquals("1", SessionStore.getInstance(app).getUserSubValue());
    }

    @Test
    public void linksLeadFromLoginToRegisterAndBack() {
        // With both fields empty the click only toasts, and the same screen is reused for the
        // register link.
        LoginActivity login = login("", "");
        login.findViewById(R.id.goToRegister).performClick();
        Intent toRegister = nextScreen(login);
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        assertArrayEquals(BANNERS, toRegister.getStringArrayExtra("bannerImages"));
        RegisterActivity register = start(RegisterActivity.class, toRegister);
        register.loginLink.performClick();
        assertEquals(LoginActivity.class.getName(), next(register).getComponent().getClassName());
    }

    @Test
    public void loginToastsEmptyFieldsServerMessageAndNetworkFailure() {
        // Validation toasts appear synchronously and are read directly; server answers need
        // awaitToast. Email is checked before password.
        LoginActivity login = login("", "pw");
        assertEquals("Please Fill Email", ShadowToast.getTextOfLatestToast());
        login.emailField.setText("n" + System.nanoTime() + "@example.com");
        login.passwordField.setText("");
        login.loginButton.performClick();
        assertEquals("Please Fill Password", ShadowToast.getTextOfLatestToast());
        login.passwordField.setText("wrong");
        login.loginButton.performClick();
        awaitToast("Incorrect email or password");
        // A refused login leaves the session empty.
        assertNull(SessionStore.getInstance(app).getEmail());
        // With the network cut, the same click gives two toasts, awaited in order.
        cutNetwork();
        login.loginButton.performClick();
        awaitToast("Something Went Wrong");
        awaitToast("Check Internet Connection");
    }

    @Test
    public void registerToastsEmptyFieldsTakenEmailAndNetworkFailure() throws Exception {
        String email = "t" + System.nanoTime() + "@example.com";
        RegisterActivity register = register("", email, "pw");
        assertEquals("Please Fill Name", ShadowToast.getTextOfLatestToast());
        // The checks run name, then email, then password, and each attempt reports only the first
        // empty field.
        type(register, "Cy", "", "pw");
        assertEquals("Please Fill Email", ShadowToast.getTextOfLatestToast());
        type(register, "Cy", email, "");
        assertEquals("Please Fill Password", ShadowToast.getTextOfLatestToast());
        // Registering this email beforehand makes the UI attempt below hit the duplicate case.
        post("user_register.php", "name=Cy&password=pw&email=" + URLEncoder.encode(email, "UTF-8"));
        type(register, "Cy", email, "pw");
        awaitToast("Email already registered");
        // A duplicate email starts no screen and stores no session.
        assertNull(shadowOf(register).getNextStartedActivity());
        assertNull(SessionStore.getInstance(app).getEmail());
        cutNetwork();
        register.registerButton.performClick();
        awaitToast("Something Went Wrong");
        awaitToast("Check Internet Connection");
    }

    /**
     * The activity is returned even when the click only toasts, so tests can keep typing into it.
     */
    private LoginActivity login(String email, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("bannerImages", BANNERS));
        login.emailField.setText(email);
        login.passwordField.setText(password);
        login.loginButton.performClick();
        return login;
    }

    private RegisterActivity register(String name, String email, String password) {
        RegisterActivity register = start(RegisterActivity.class, new Intent(app, RegisterActivity.class).putExtra("bannerImages", BANNERS));
        type(register, name, email, password);
        return register;
    }

    /**
     * Each call fills all three fields and then clicks, so every call is one registration attempt.
     */
    private static void type(RegisterActivity register, String name, String email, String password) {
        register.nameInput.setText(name);
        register.emailInput.setText(email);
        register.passwordInput.setText(password);
        register.registerButton.performClick();
    }

    /** The next started screen, skipping the permission request (it names no component). */
    private static Intent nextScreen(Activity activity) {
        // A one-element array lets the lambda store the Intent, because captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        await(() -> {
            Intent i = shadowOf(activity).getNextStartedActivity();
            // getNextStartedActivity removes each Intent it returns, so Intents without a
            // component are dropped and polling goes on to the next one.
            if (i != null && i.getComponent() != null) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }
}
