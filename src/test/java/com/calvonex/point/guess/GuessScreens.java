/*
 * Shared steps for the guess tests: opening a match detail, placing a bet and simulating a drag
 * gesture. The first two block through TestApp.waitUntil until the asynchronous screen update they
 * trigger has arrived, so callers can make assertions right after them.
 */
package com.calvonex.point.guess;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvonex.point.HdbApplication;
import com.calvonex.point.R;
import com.calvonex.point.TestApp;
import com.calvonex.point.guess.activity.GuessMatchDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The steps the guess tests take through the app's screens. */
final class GuessScreens {

    private GuessScreens() {
    }

    /** Opens the detail of the match as the match list does, and waits until it is shown. */
    static GuessMatchDetailActivity openDetail(long matchId) {
        // The match id goes in the guess_match_id extra, the same key the match list sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuessMatchDetailActivity.class)
                .putExtra("guess_match_id", matchId);
        GuessMatchDetailActivity detail = Robolectric.buildActivity(GuessMatchDetailActivity.class, intent).setup().get();
        final TextView home = (TextView) detail.findViewById(R.id.home_team_name);
        final TextView points = (TextView) detail.findViewById(R.id.user_label2);
        // The screen counts as ready once the home team name is filled in and, when a user is
        // logged in, the balance shows digits in place of the login prompt.
        assertTrue(TestApp.waitUntil(() -> home.length() > 0
                && (!HdbApplication.isLogin || points.getText().toString().matches("\\d+")), 5000));
        return detail;
    }

    /** Chooses the side, enters the amount and confirms; waits until the records show the bet. */
    static void bet(GuessMatchDetailActivity detail, int sideId, String amount) {
        final LinearLayout mine = (LinearLayout) detail.findViewById(R.id.my_bet_layout);
        // Keeps the current newest record view, or null when there are no records, so the wait can
        // tell a fresh record from the old one.
        final View before = mine.getChildCount() > 3 ? mine.getChildAt(3) : null;
        detail.findViewById(sideId).performClick();
        ((EditText) detail.findViewById(R.id.num_value)).setText(amount);
        detail.findViewById(R.id.confirm_bet_button).performClick();
        // A reload replaces the record views, so a different view at index 3 means the bet was
        // accepted and the records were reloaded.
        assertTrue(TestApp.waitUntil(() -> mine.getChildCount() > 3 && mine.getChildAt(3) != before, 5000));
    }

    /** A finger put down at the first y, moved through the others and lifted. */
    static void drag(View view, float... ys) {
        long t = SystemClock.uptimeMillis();
        // Every event shares the same down time and x of 100, each move comes 20 ms after the
        // last, and the finger lifts at the last y.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length * 20, MotionEvent.ACTION_UP, 100,
                ys[ys.length - 1], 0));
    }
}
