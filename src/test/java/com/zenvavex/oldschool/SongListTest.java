/*
 * Covers the song lists. Main menu song rows open the player with the song's details as extras. A
 * category tap opens Category_Search_ResultActivity, which lists that category's songs.
 * Search_ResultActivity lists matches and can search again. Both result screens toast on network
 * failure and close their progress dialog. tap finds a row by the text it shows, clicks a view
 * inside it and returns the Intent that click started.
 */
package com.zenvavex.oldschool;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class SongListTest extends AppTestBase {

    /**
     * One banner name is enough here; these tests only need the two lists loaded.
     */
    private Main_MenuActivity mainMenu() {
        signIn("9002", "0");
        Main_MenuActivity menu = start(Main_MenuActivity.class,
                new Intent(app, Main_MenuActivity.class).putExtra("bannerImages", new String[]{"banner_one.png"}));
        await(() -> menu.songRecyclerView.getAdapter() != null && menu.categoryRecyclerView.getAdapter() != null);
        return menu;
    }

    /** Taps view clickId of the row whose view textId shows text; gives the Intent it started. */
    private Intent tap(Activity activity, RecyclerView list, int textId, String text, int clickId) {
        // The row's position in the texts list is used as the child index, so the text must be in
        // a row that is attached. A missing text gives index -1, getChildAt returns null and the
        // test fails.
        list.getChildAt(texts(list, textId).indexOf(text)).findViewById(clickId).performClick();
        return next(activity);
    }

    private static void awaitErrorToasts() {
        awaitToast("Something Went Wrong");
        awaitToast("Check Internet Connection");
    }

    @Test
    public void songRowOpensThePlayerWithTheSong() {
        Main_MenuActivity menu = mainMenu();
        assertEquals(asList("Highway Nights", "Blue Rain", "Golden Melody", "Rock Garden"), texts(menu.songRecyclerView, R.id.songTitleNew));
        Intent play = tap(menu, menu.songRecyclerView, R.id.songTitleNew, "Blue Rain", R.id.ll);
        assertEquals(Play_AudioActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the song's id, name, icon file and audio file as separate extras.
        assertEquals("2", play.getStringExtra("songId"));
        assertEquals("Blue Rain", play.getStringExtra("songName"));
        assertEquals("blue_rain.png", play.getStringExtra("songIcon"));
        assertEquals("blue_rain.mp3", play.getStringExtra("songFile"));
    }

    @Test
    public void categoryTapListsItsSongs() {
        Main_MenuActivity menu = mainMenu();
        // Classic Rock carries category id "1"; the result screen is started directly from the
        // Intent the tap produced.
        Intent intent = tap(menu, menu.categoryRecyclerView, R.id.name_icon, "Classic Rock", R.id.clickOnCategory);
        assertEquals("1", intent.getStringExtra("categoryId"));
        Category_Search_ResultActivity result = start(Category_Search_ResultActivity.class, intent);
        assertEquals("Classic Rock", result.categoryNameView.getText().toString());
        await(() -> result.recyclerView.getAdapter() != null);
        assertFalse(result.progressDialog.isShowing());
        assertEquals(asList("Highway Nights", "Rock Garden"), texts(result.recyclerView, R.id.songTitleNew));
        // Each result row also shows its song's category.
        assertEquals(asList("Classic Rock", "Classic Rock"), texts(result.recyclerView, R.id.songCategoryView));
        assertEquals("4", tap(result, result.recyclerView, R.id.songTitleNew, "Rock Garden", R.id.ll).getStringExtra("songId"));
    }

    @Test
    public void categoryResultsNetworkFailure() {
        cutNetwork();
        Category_Search_ResultActivity result = start(Category_Search_ResultActivity.class,
                new Intent(app, Category_Search_ResultActivity.class).putExtra("categoryId", "1").putExtra("categoryName", "Classic Rock"));
        awaitErrorToasts();
        assertFalse(result.progressDialog.isShowing());
    }

    @Test
    public void searchListsMatchesAndSearchesAgain() {
        Search_ResultActivity search = start(Search_ResultActivity.class, new Intent(app, Search_ResultActivity.class).putExtra("searchSongName", "rain"));
        // The search field is prefilled from the "searchSongName" extra.
        assertEquals("rain", search.searchInput.getText().toString());
        await(() -> search.resultList.getAdapter() != null);
        // "rain" matches "Blue Rain", so case is ignored.
        assertEquals(asList("Blue Rain"), texts(search.resultList, R.id.songTitleNew));

        search.searchInput.setText("O");
        search.searchButton.performClick();
        // The adapter already exists, so the wait is on the row texts changing. "O" matches the
        // two titles containing an o.
        await(() -> texts(search.resultList, R.id.songTitleNew).equals(asList("Golden Melody", "Rock Garden")));
        assertFalse(search.progressDialog.isShowing());
        assertEquals(asList("Old Hindi", "Classic Rock"), texts(search.resultList, R.id.songCategoryView));
        assertEquals("3", tap(search, search.resultList, R.id.songTitleNew, "Golden Melody", R.id.ll).getStringExtra("songId"));

        // a search without matches clears the list
        search.searchInput.setText("no such song");
        search.searchButton.performClick();
        await(() -> texts(search.resultList, R.id.songTitleNew).isEmpty());
    }

    @Test
    public void searchNeedsTextAndShowsNetworkFailure() {
        cutNetwork();
        Search_ResultActivity search = start(Search_ResultActivity.class, new Intent(app, Search_ResultActivity.class).putExtra("searchSongName", "rain"));
        awaitErrorToasts();
        assertFalse(search.progressDialog.isShowing());

        ShadowToast.reset();
        // An empty search only toasts, sends no request and shows no progress dialog.
        search.searchInput.setText("");
        search.searchButton.performClick();
        assertEquals("Please Input a Song Name", ShadowToast.getTextOfLatestToast());
        assertFalse(search.progressDialog.isShowing());
    }
}
