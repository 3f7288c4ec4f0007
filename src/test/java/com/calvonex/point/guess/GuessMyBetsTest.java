/*
 * Places bets on several matches and moves the server clock so some of those matches are settled.
 * It then drives the my-bets screen's three tabs, All, Waiting and Drawn, through paging, a pull
 * refresh and recreation of the screen. The clock shift is recorded in shifted so that tearDown
 * can undo it after every test, including one that fails. The list, rows and loadMore helpers
 * reach each tab's ListView through the fragment tag set by the pager, which keeps them working
 * after a recreate.
 */
package com.calvonex.point.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.TestApp;
import com.calvonex.point.guess.activity.GuessListActivity;
import com.calvonex.point.guess.activity.GuessMatchDetailActivity;
import com.calvonex.point.guess.activity.GuessMyBetListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GuessMyBetsTest {

    /** Tomorrow's matches are over, those in three days not yet begun. */
    private static final long TWO_DAYS = 2 * 24 * 3600 * 1000L;

    /**
     * Returned by TestApp.prepare; tearDown uses it to undo the clock shift.
     */
    private StandInServer server;
    /**
     * Milliseconds the clock was moved. It stays 0 when a test never shifts, which makes tearDown
     * shift by zero.
     */
    private long shifted;

    @Before
    public void setUp() throws Exception {
        server = TestApp.prepare();
        HdbApplication.isLogin = false;
    }

    @After
    public void tearDown() {
        // Moving the clock back by the same amount keeps later tests from seeing settled matches.
        server.shiftClock(-shifted);
    }

    @Test
    public void myBetTabsPageRefreshAndShowWinOrLossOfSettledBets() {
        TestApp.login("13908880821");
        // Matches 6 and 7 get one bet each, and match 11 gets nine, so there are eleven bets in
        // all.
        GuessScreens.bet(GuessScreens.openDetail(6), R.id.home_team_odds_layout, "10"); // ends 3:1
        GuessScreens.bet(GuessScreens.openDetail(7), R.id.home_team_odds_layout, "20"); // ends 1:2
        GuessMatchDetailActivity later = GuessScreens.openDetail(11);
        for (int i = 0; i < 9; i++) {
            GuessScreens.bet(later, R.id.match_even_layout, "10");
        }
        // shifted is set right after the shift so tearDown restores the clock even if a later
        // assertion fails.
        server.shiftClock(TWO_DAYS);
        shifted = TWO_DAYS;

        GuessListActivity matches = Robolectric.buildActivity(GuessListActivity.class).setup().get();
        // The tab is found by its text within the top bar, and tapping it opens the my-bets
        // screen.
        withText(matches.findViewById(R.id.layout_view_top), matches.getString(R.string.guess_my_bet)).performClick();
        ActivityController<GuessMyBetListActivity> controller = Robolectric.buildActivity(
                GuessMyBetListActivity.class, shadowOf(matches).getNextStartedActivity()).setup();
        GuessMyBetListActivity screen = controller.get();
        assertTrue(TestApp.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.guess_my_bet)));

        // All: ten a page, the footer loads the eleventh.
        List<List<String>> all = rows(screen, 0, 10);
        assertTrue(all.get(0).contains(screen.getString(R.string.wait_draw2)));
        loadMore(list(screen, 0));
        rows(screen, 0, 11);

        // Waiting: bets placed meanwhile show after a pull down, which reloads the first page;
        // a full first page lets the footer load the next one.
        screen.findViewById(R.id.wait_draw_btn).performClick();
        // The selected tab's text turns opaque white, 0xffffffff in ARGB.
        assertEquals(0xffffffff, ((TextView) screen.findViewById(R.id.wait_draw_btn)).getCurrentTextColor());
        // Only the nine bets on match 11 are still waiting, so they fit on one page.
        for (List<String> row : rows(screen, 1, 9)) {
            assertTrue(row.contains(screen.getString(R.string.wait_draw2)));
        }
        // Two new bets bring the waiting count to eleven. The downward drag from 30 to 250 reloads
        // the first page, which holds ten, and the footer loads the eleventh.
        GuessScreens.bet(later, R.id.match_even_layout, "10");
        GuessScreens.bet(later, R.id.match_even_layout, "10");
        GuessScreens.drag(list(screen, 1), 10, 30, 100, 250);
        rows(screen, 1, 10);
        loadMore(list(screen, 1));
        rows(screen, 1, 11);

        // Drawn: the win with its points and the loss, each with the final score.
        screen.findViewById(R.id.draw_btn).performClick();
        // Only the bets on matches 6 and 7 are settled.
        List<List<String>> drawn = rows(screen, 2, 2);
        // The win pays 10 at 2.20, which is 22 points, shown with the 3:1 score. The loss shows
        // the un_draw label and no points.
        assertTrue(drawn.toString(), drawn.contains(row(screen, "东岸猛虎", "海港蓝鲸", R.string.guess_win_label, "22",
                R.string.hengdabi, "主胜", "2.20", "10", "3:1")));
        assertTrue(drawn.toString(), drawn.contains(row(screen, "南湖赤龙", "山城猎鹰", R.string.un_draw, "主胜", "1.70",
                "20", "1:2")));

        // Back on All, the pages it loaded stay as they were; recreated, Drawn keeps its filter.
        screen.findViewById(R.id.all_btn).performClick();
        TestApp.settle(1000);
        // All still holds the eleven rows it loaded, although thirteen bets now exist, so
        // switching back to the tab does not reload it.
        assertEquals(11, list(screen, 0).getCount() - 2);
        screen.findViewById(R.id.draw_btn).performClick();
        // The recreated screen reopens on the Drawn tab and shows the same two rows.
        screen = controller.recreate().get();
        assertEquals(drawn, rows(screen, 2, 2));
    }

    /** The page's list, found by the tag its pager gives the fragment, which a recreated screen keeps. */
    private static ListView list(GuessMyBetListActivity screen, int page) {
        // The tag follows the pager adapter's scheme of android:switcher, then the pager id, then
        // the page position.
        return (ListView) screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager
                + ":" + page).getView().findViewById(R.id.my_bet_list_listview);
    }

    /** Taps the list's footer, which loads the next page. */
    private static void loadMore(ListView list) {
        // The footer is always the adapter's last item; building its view and clicking it starts
        // the next page load.
        list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
    }

    /** Waits until the tab's list holds the count of bets; answers each row's texts without labels and time. */
    private static List<List<String>> rows(GuessMyBetListActivity screen, int page, final int count) {
        final ListView list = list(screen, page);
        // The count leaves out two rows, a header at position 0 and the footer at the end, so bet
        // rows run from 1 to count.
        assertTrue(TestApp.waitUntil(() -> list.getCount() - 2 == count, 5000));
        TestApp.settle(200);
        List<List<String>> rows = new ArrayList<List<String>>();
        for (int i = 1; i <= count; i++) {
            List<String> texts = new ArrayList<String>();
            for (String text : TestApp.texts(list.getAdapter().getView(i, null, list))) {
                // Texts that end in a full-width colon are labels and are dropped.
                if (!text.endsWith("：")) {
                    texts.add(text);
                }
            }
            // The last remaining text is the bet's time, which differs on every run, so it is cut
            // off.
            rows.add(texts.subList(0, texts.size() - 1));
        }
        return rows;
    }

    /** The texts a bet row shows. */
    private static List<String> row(GuessMyBetListActivity screen, String home, String guest, Object... status) {
        // A row reads home team, then VS, then guest team, followed by the status texts in the
        // order given.
        List<String> texts = new ArrayList<String>(Arrays.asList(home, "VS", guest));
        for (Object o : status) {
            // An Integer is read as a string resource id; anything else must already be a String.
            texts.add(o instanceof Integer ? screen.getString((Integer) o) : (String) o);
        }
        return texts;
    }

    private static View withText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches when its
        // characters do.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Searches depth first and returns the first matching view in child order, or null when
        // none matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
