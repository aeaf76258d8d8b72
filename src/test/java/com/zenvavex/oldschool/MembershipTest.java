/*
 * Tests the Membership_Activity payment flow on top of PaymentTestBase. The tests cover the order
 * parameters sent to the gateway, an unpaid answer that cancels and leaves the user free, a paid
 * answer that records a transaction and subscribes, the unknown-user and offline failures, and
 * callbacks that only toast. Outcomes are checked in SessionStore and also in the screens that
 * read it: the main menu's membership item and the profile's membership text. answerPaidForTest is
 * called before each opening that should see a paid answer.
 */
package com.zenvavex.oldschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;

import app.audio.SessionStore;
import app.session.ConfigManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class MembershipTest extends PaymentTestBase {

    /**
     * A fresh ProfileActivity shows the membership state stored after the payment.
     */
    private String profileMembership() {
        return start(ProfileActivity.class, new Intent(app, ProfileActivity.class)).membershipText.getText().toString();
    }

    /**
     * Starts the main menu with the exact Intent Membership launched.
     */
    private boolean membershipItemShown(Intent mainMenu) {
        NavigationView nav = start(Main_MenuActivity.class, mainMenu).findViewById(R.id.nav_view);
        return nav.getMenu().findItem(R.id.nav_membership).isVisible();
    }

    @Test
    public void unpaidPaymentCancelsAndOpensMainMenu() throws Exception {
        Membership_Activity membership = openMembership();
        awaitToast("Transaction Cancel");
        // The parameters of the order just placed: a checksum is present, the order id matches the
        // screen's own, and the amount is "100".
        Map<String, String> order = ConfigManager.getInstance().config.params;
        assertNotNull(order.get("CHECKSUMHASH"));
        assertEquals(membership.orderId, order.get("ORDER_ID"));
        assertEquals("100", order.get("TXN_AMOUNT"));
        Intent next = next(membership);
        assertEquals(Main_MenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", SessionStore.getInstance(app).getUserSubValue());
        assertTrue(membershipItemShown(next));
        assertEquals("Free Member", profileMembership());
    }

    @Test
    public void paidPaymentRecordsTransactionAndSubscribes() throws Exception {
        ConfigManager.getInstance().answerPaidForTest();
        Membership_Activity membership = openMembership();
        awaitToast("Payment recorded, membership active");
        assertEquals("1", SessionStore.getInstance(app).getUserSubValue());
        // showedToast looks at every toast shown in the test, so this proves the cancel toast
        // never appeared.
        assertFalse(ShadowToast.showedToast("Transaction Cancel"));
        Intent next = next(membership);
        assertEquals(Main_MenuActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(membershipItemShown(next));
        assertEquals("Paid Member", profileMembership());
    }

    @Test
    public void paidPaymentForUnknownUserOrOfflineKeepsUserFree() throws Exception {
        ConfigManager.getInstance().answerPaidForTest();
        // The backend does not know this id, so recording the payment fails with "User not found",
        // no screen opens and the user stays free.
        signIn("unknown" + System.nanoTime(), "0");
        Membership_Activity membership = start(Membership_Activity.class, new Intent(app, Membership_Activity.class));
        awaitToast("User not found");
        assertEquals("0", SessionStore.getInstance(app).getUserSubValue());
        assertNull(shadowOf(membership).getNextStartedActivity());

        // With the network cut, recording the paid answer fails with the two error toasts and the
        // subscription stays "0".
        cutNetwork();
        ConfigManager.getInstance().answerPaidForTest();
        openMembership();
        awaitToast("Something Went Wrong");
        awaitToast("Check Internet Connection");
        assertEquals("0", SessionStore.getInstance(app).getUserSubValue());
    }

    @Test
    public void otherGatewayCallbacksToast() throws Exception {
        // The cancel toast is awaited first, so each later check of the latest toast sees only the
        // callback invoked just before it.
        Membership_Activity membership = openMembership();
        awaitToast("Transaction Cancel");
        Bundle response = new Bundle();
        response.putString("RESPMSG", "Declined");
        membership.a("TXN_FAILURE", response);
        assertEquals("TXN_FAILUREBundle[{RESPMSG=Declined}]", ShadowToast.getTextOfLatestToast());
        membership.a(500, "Server Error", "{}");
        assertEquals("Server Error", ShadowToast.getTextOfLatestToast());
        membership.a("Page not loaded");
        assertEquals("Page not loaded", ShadowToast.getTextOfLatestToast());
        membership.b("Client authentication failed");
        assertEquals("Client authentication failed", ShadowToast.getTextOfLatestToast());
        // Losing the network during payment toasts "Network Error".
        membership.onNetworkNotAvailable();
        assertEquals("Network Error", ShadowToast.getTextOfLatestToast());
    }
}
