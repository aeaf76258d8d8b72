package com.zenvavex.oldschool;

import android.content.Intent;

import app.autofill.PaymentFragment;
import app.session.ConfigManager;
import app.web.bridge.AssistBridge;

import org.junit.After;
import org.junit.Before;


/** Membership and assist tests: a user registered on the stand-in backend pays through the gateway stand-in. */
public abstract class PaymentTestBase extends AppTestBase {

    @Before
    public void resetPayment() {
        ConfigManager.instance = null;
        AssistBridge.instance = null;
    }

    /** A late answer of the assist switch must not reach the next test. */
    @After
    public void dropAssist() {
        if (AssistBridge.instance != null) AssistBridge.instance.activity = null;
    }

    /** Registers a new free user on the backend and returns its id. */
    static String register() throws Exception {
        return post("user_register.php", "name=Payer&password=secret&email=p" + System.nanoTime() + "%40example.com").getString("id");
    }

    /** A signed-in free user opens Membership, as the Select screen does. */
    Membership_Activity openMembership() throws Exception {
        signIn(register(), "0");
        return start(Membership_Activity.class, new Intent(app, Membership_Activity.class));
    }

    /** Membership started and the assist shown by the gateway stand-in's start. */
    PaymentFragment assist() throws Exception {
        openMembership();
        await(() -> AssistBridge.getInstance().fragment != null && AssistBridge.getInstance().fragment.getView() != null);
        return AssistBridge.getInstance().fragment;
    }
}
