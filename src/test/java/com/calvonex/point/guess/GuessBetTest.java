/*
 * Drives the match detail screen through Robolectric, checking the odds it shows, the point
 * balance, which bets it accepts or refuses, and the records it reloads after each bet. Each test
 * begins from a freshly prepared app with the login flag cleared, so a test that needs a user logs
 * in itself through TestApp.login. GuessScreens opens the detail and places bets, waiting for the
 * asynchronous reloads, and the local text helper reads a TextView's text by id.
 */
package com.calvonex.point.guess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.TestApp;
import com.calvonex.point.guess.activity.GuessMatchDetailActivity;
import com.calvonex.point.login.activity.LoginPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuessBetTest {

    @Before
    public void setUp() throws Exception {
        TestApp.prepare();
        // Clearing the static login flag makes every test begin as a guest, even after an earlier
        // test logged in.
        HdbApplication.isLogin = false;
    }

    @Test
    public void detailShowsOddsAndBetLowersPointsAndReloadsOwnRecords() {
        TestApp.login("13908880811");
        final GuessMatchDetailActivity detail = GuessScreens.openDetail(6);
        assertTrue(TestApp.texts(detail.getWindow().getDecorView()).containsAll(
                Arrays.asList("东岸猛虎", "海港蓝鲸", "主胜", "2.20", "平局", "3.10", "客胜", "3.00")));
        // A freshly logged-in user shows a balance of 5000 points and the empty-records layout.
        assertEquals("5000", text(detail, R.id.user_label2));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.my_bet_no_record_layout).getVisibility());

        // Betting 4930 of the 5000 points leaves 70, which the next step waits for because the
        // balance reloads asynchronously after the bet.
        GuessScreens.bet(detail, R.id.home_team_odds_layout, "4930");
        assertEquals(detail.getString(R.string.bet_success), ShadowToast.getTextOfLatestToast());
        assertTrue(TestApp.waitUntil(() -> "70".equals(text(detail, R.id.user_label2)), 5000));
        LinearLayout mine = (LinearLayout) detail.findViewById(R.id.my_bet_layout);
        // The record layout keeps three fixed children ahead of the records, so four children
        // means one record, and the newest sits at index 3.
        assertEquals(4, mine.getChildCount());
        assertTrue(TestApp.texts(mine.getChildAt(3)).containsAll(Arrays.asList("主胜", "2.20", "4930积分", "待开奖")));
        // The latest-entries list follows the same layout, with the newest entry at index 3
        // showing the masked mobile number and the amount.
        List<String> latest = TestApp.texts(((LinearLayout) detail.findViewById(R.id.latest_entry_layout)).getChildAt(3));
        assertTrue(latest.toString(), latest.containsAll(Arrays.asList("139****0811", "4930积分")));

        // An amount above the balance is refused on the screen and not sent.
        detail.findViewById(R.id.home_team_odds_layout).performClick();
        ((EditText) detail.findViewById(R.id.num_value)).setText("80");
        // The expected return is the amount times the chosen odds: 80 at 2.20 gives 176.
        assertEquals("176", text(detail, R.id.draw_win_points));
        detail.findViewById(R.id.confirm_bet_button).performClick();
        assertEquals(detail.getString(R.string.hengdabi_not_enough), ShadowToast.getTextOfLatestToast());
        // After time has passed, the record count is still four, which shows that the refused bet
        // was never sent.
        TestApp.settle(500);
        assertEquals(4, mine.getChildCount());

        // Six more bets: every reload replaces the records and shows the newest five.
        for (int i = 0; i < 6; i++) {
            // Six bets of 10 points on a draw take the balance from 70 down to 10.
            GuessScreens.bet(detail, R.id.match_even_layout, "10");
        }
        // Six more bets make seven records in all, but each reload shows only the newest five
        // after the three fixed children.
        assertEquals(3 + 5, mine.getChildCount());
        assertTrue(TestApp.texts(mine.getChildAt(3)).containsAll(Arrays.asList("平局", "3.10", "10积分")));
        assertTrue(TestApp.waitUntil(() -> "10".equals(text(detail, R.id.user_label2)), 5000));
    }

    @Test
    public void betNeedsLoginAnAmountFromTheMinimumAndAChosenSide() {
        GuessMatchDetailActivity guest = GuessScreens.openDetail(6);
        // A guest sees the login prompt where the balance would be.
        assertEquals(guest.getString(R.string.guess_login), text(guest, R.id.user_label2));
        guest.findViewById(R.id.confirm_bet_button).performClick();
        // As a guest, confirming a bet opens the login page for a result, with request code 500.
        ShadowActivity.IntentForResult login = shadowOf(guest).getNextStartedActivityForResult();
        assertEquals(LoginPageActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(500, login.requestCode);

        TestApp.login("13908880812");
        GuessMatchDetailActivity detail = GuessScreens.openDetail(6);
        detail.findViewById(R.id.home_team_odds_layout).performClick();
        ((EditText) detail.findViewById(R.id.num_value)).setText("5");
        detail.findViewById(R.id.confirm_bet_button).performClick();
        assertEquals(detail.getString(R.string.guess_bet_min) + "10" + detail.getString(R.string.hengdabi),
                ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(detail, R.id.num_value));

        // A second tap on the side that is already chosen clears the choice, so confirming asks
        // the user to pick a side.
        detail.findViewById(R.id.home_team_odds_layout).performClick();
        detail.findViewById(R.id.confirm_bet_button).performClick();
        assertEquals(detail.getString(R.string.select_bet_item), ShadowToast.getTextOfLatestToast());
        // Neither refused bet was sent: there are still no records and the balance is unchanged.
        TestApp.settle(500);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.my_bet_no_record_layout).getVisibility());
        assertEquals("5000", text(detail, R.id.user_label2));
    }

    @Test
    public void matchWithoutAGuestWinOptionShowsTheOthersAndATapOnItChangesNothing() {
        // Match 14 offers home win and draw but no guest win.
        GuessMatchDetailActivity detail = GuessScreens.openDetail(14);
        assertTrue(TestApp.texts(detail.getWindow().getDecorView()).containsAll(
                Arrays.asList("北岭白狼", "山城猎鹰", "主胜", "2.35", "平局", "3.05")));
        assertEquals("---", text(detail, R.id.guest_odds_value));
        // The draw is chosen first; draw_win_points still shows the draw's return of 30 after the
        // tap on the missing guest option, so that tap left the choice unchanged.
        detail.findViewById(R.id.match_even_layout).performClick();
        detail.findViewById(R.id.guest_team_odds_layout).performClick();
        assertEquals("30", text(detail, R.id.draw_win_points));
    }

    /**
     * Reads the text of the TextView with the given id on the detail screen.
     */
    private static String text(GuessMatchDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
