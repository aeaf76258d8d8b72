/*
 * Exercises SelectActivity and Main_MenuActivity: Select's two buttons, the main menu's song and
 * category lists and banners, the drawer header and items, logout, back handling and search
 * validation. signIn sets the session before each menu opens, because the header text and the
 * membership item's visibility depend on it. No view is drawn here, so settle advances the drawer
 * animation by hand and navigationButton finds the toolbar's drawer button by its type.
 */
package com.zenvavex.oldschool;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import app.audio.SessionStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Select and Main menu. */
public class MainMenuTest extends AppTestBase {

    /**
     * The menu is expected to build one flipper child per name, three here.
     */
    static final String[] BANNERS = {"banner_one.png", "banner_two.png", "banner_three.jpg"};

    @Test
    public void selectOpensMembershipOrFreeMainMenuWithBanners() {
        SelectActivity select = start(SelectActivity.class, new Intent(app, SelectActivity.class).putExtra("bannerImages", BANNERS));
        select.findViewById(R.id.buyMembership).performClick();
        assertEquals(Membership_Activity.class.getName(), next(select).getComponent().getClassName());
        select.findViewById(R.id.free).performClick();
        Intent main = next(select);
        assertEquals(Main_MenuActivity.class.getName(), main.getComponent().getClassName());
        assertArrayEquals(BANNERS, main.getStringArrayExtra("bannerImages"));
    }

    @Test
    public void mainMenuShowsSongsCategoriesBannersAndUser() {
        // User "7" with "0" is free, so the header should read "User 7" and the membership item
        // should be visible.
        signIn("7", "0");
        Main_MenuActivity menu = open();
        // Both lists are filled from server answers, so the test waits until each has an adapter
        // before reading rows.
        await(() -> menu.songRecyclerView.getAdapter() != null && menu.categoryRecyclerView.getAdapter() != null);
        assertEquals(asList("Highway Nights", "Blue Rain", "Golden Melody", "Rock Garden"), texts(menu.songRecyclerView, R.id.songTitleNew));
        assertEquals(asList("Classic Rock", "Jazz", "Old Hindi"), texts(menu.categoryRecyclerView, R.id.name_icon));
        assertEquals(3, menu.bannerFlipper.getChildCount());
        NavigationView nav = menu.findViewById(R.id.nav_view);
        assertEquals("User 7", ((TextView) nav.getHeaderView(0).findViewById(R.id.oldSchoolUserName)).getText().toString());
        assertEquals("user7@example.com", ((TextView) nav.getHeaderView(0).findViewById(R.id.oldSchoolUserEmail)).getText().toString());
        assertTrue(nav.getMenu().findItem(R.id.nav_membership).isVisible());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLogoutClearsSession() {
        signIn("7", "0");
        Main_MenuActivity menu = open();
        Menu items = ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu();
        // Parallel arrays: the item ids[i] is expected to start screens[i]. Logout is tested after
        // the loop because it also clears the session and finishes the menu.
        int[] ids = {R.id.nav_uploadAudio, R.id.nav_myProfile, R.id.nav_uploadedAudio, R.id.nav_downloads, R.id.nav_membership};
        Class<?>[] screens = {Upload_AudioActivity.class, ProfileActivity.class, Uploaded_AudioActivity.class, Downloads_Activity.class, Membership_Activity.class};
        for (int i = 0; i < ids.length; i++) {
            // performIdentifierAction runs the item's listener as a tap would; 0 means no flags.
            items.performIdentifierAction(ids[i], 0);
            assertEquals(screens[i].getName(), next(menu).getComponent().getClassName());
        }
        items.performIdentifierAction(R.id.nav_logout, 0);
        assertFalse(SessionStore.getInstance(app).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), next(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void backClosesOpenDrawerAndSearchNeedsASongName() {
        signIn("7", "0");
        Main_MenuActivity menu = open();
        DrawerLayout drawer = menu.findViewById(R.id.drawer_layout);
        // The toolbar's navigation button opens the drawer, and the slide only finishes after
        // settle runs.
        navigationButton(menu.findViewById(R.id.toolbar)).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back with the drawer open must close it and must not finish the screen.
        menu.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(menu.isFinishing());

        // An empty search field gives a toast and starts nothing.
        menu.searchButton.performClick();
        assertEquals("Please Input a Song Name", ShadowToast.getTextOfLatestToast());
        menu.searchField.setText("Rain");
        menu.searchButton.performClick();
        Intent search = next(menu);
        assertEquals(Search_ResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("Rain", search.getStringExtra("searchSongName"));
    }

    @Test
    public void subscribedUserHasNoMembershipItemAndOfflineListsToast() {
        // Subscription value "1" hides the membership item. The network is cut before the screen
        // opens, so the list requests fail with the two toasts.
        signIn("8", "1");
        cutNetwork();
        Main_MenuActivity menu = open();
        assertFalse(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_membership).isVisible());
        awaitToast("Something Went Wrong");
        awaitToast("Check Internet Connection");
    }

    private Main_MenuActivity open() {
        return start(Main_MenuActivity.class, new Intent(app, Main_MenuActivity.class).putExtra("bannerImages", BANNERS));
    }

    /** Runs the drawer's slide frame by frame (nothing draws here). */
    private static void settle(DrawerLayout drawer) {
        // 50 steps of 20 ms give one second of looper time; after each step computeScroll moves
        // the drawer to match the advanced clock.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /**
     * The first ImageButton child of the toolbar is taken as the navigation button; a toolbar
     * without one fails the test.
     */
    private static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        throw new AssertionError("no navigation button");
    }
}
