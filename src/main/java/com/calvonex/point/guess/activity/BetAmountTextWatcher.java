/*
 * Keeps the detail screen's stake in step with its text field. Each edit parses the text into the
 * activity's betPoints, sets the plus and minus buttons against maxBet and minBet, and redisplays
 * the payout. After each edit it raises a shared static counter that KeyboardStateListener reads.
 */
package com.calvonex.point.guess.activity;

import android.text.Editable;
import android.text.TextWatcher;

class BetAmountTextWatcher implements TextWatcher {

    final GuessMatchDetailActivity activity;

    BetAmountTextWatcher(GuessMatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str= s.toString();
        if (!"".equals(str)) {
            activity.betPoints = Integer.parseInt(str);
            // At or above maxBet only minus stays clickable; at or below minBet only plus does.
            // The max check runs first, so when minBet equals maxBet plus is the one disabled.
            if (activity.betPoints >= activity.maxBet) {
                activity.plusBtn.setClickable(false);
                activity.reduceBtn.setClickable(true);
            } else if (activity.betPoints <= activity.minBet) {
                activity.plusBtn.setClickable(true);
                activity.reduceBtn.setClickable(false);
            } else {
                activity.plusBtn.setClickable(true);
                activity.reduceBtn.setClickable(true);
            }
        } else {
            // An empty field counts as a zero stake. The buttons keep their state, and the payout
            // below shows 0.
            activity.betPoints = 0;
        }
        // Payout is odds times stake, rounded down: odds 1.5 with 3 points gives 4.5, shown as 4.
        activity.drawWinPoints.setText(String.valueOf((int)Math.floor(activity.currentOdds.doubleValue() * activity.betPoints)));
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Raised once per edit, including edits made through setText elsewhere.
        // KeyboardStateListener compares it with 1.
        GuessMatchDetailActivity.betInputChangeCount++;
    }
}
