/*
 * Reacts to the soft keyboard on the match detail screen. When it opens, the scroll view jumps to
 * 168dp and the bet input shows its cursor. When it closes, the typed stake is clamped into the
 * minBet to maxBet range with a toast naming the limit, and an empty field is reset to minBet. The
 * clamp is skipped when the shared betInputChangeCount is exactly 1.
 */
package com.calvonex.point.guess.activity;

import android.widget.Toast;

import com.calvonex.point.R;
import com.calvonex.point.common.util.DensityUtils;
import com.calvonex.point.common.view.widget.KeyboardListenerRelativeLayout;

class KeyboardStateListener implements KeyboardListenerRelativeLayout.OnResizeListener {

    final GuessMatchDetailActivity activity;

    KeyboardStateListener(GuessMatchDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown() {
        activity.scrollView.scrollTo(0, DensityUtils.dpToPx(168));
        activity.betCountInput.setCursorVisible(true);
    }

    @Override
    public void onKeyboardHidden() {

        // betInputChangeCount counts text changes of the bet input
        if (GuessMatchDetailActivity.betInputChangeCount != 1) {
            // Within this code the counter is raised only in
            // BetAmountTextWatcher.afterTextChanged.
            String betCountStr = activity.betCountInput.getText().toString().trim();
            if (!"".equals(betCountStr)) {
                activity.betPoints = Integer.valueOf(betCountStr);
                // A stake above maxBet is replaced by maxBet and the payout is recomputed from it.
                // For example, with maxBet 500, odds 1.5 and 800 typed, the field shows 500 and
                // the payout 750. Setting the text also fires the text watcher, which stores the
                // clamped value and updates the buttons.
                if (activity.betPoints > activity.maxBet) {
                    activity.betCountInput.setText(activity.maxBet.toString());
                    activity.drawWinPoints.setText(String.valueOf((int)Math.floor(activity.currentOdds.doubleValue() * activity.maxBet)));
                    Toast.makeText(activity, activity.getResources().getString(R.string.guess_bet_max) + String.valueOf(activity.maxBet) + activity.getResources().getString(R.string.hengdabi), Toast.LENGTH_SHORT).show();
                } else if(activity.betPoints < activity.minBet) {
                    // Below minBet the same happens with the lower limit. A value already inside
                    // the range is kept, with no toast.
                    activity.betCountInput.setText(activity.minBet.toString());
                    activity.drawWinPoints.setText(String.valueOf((int)Math.floor(activity.currentOdds.doubleValue() * activity.minBet)));
                    Toast.makeText(activity, activity.getResources().getString(R.string.guess_bet_min) + String.valueOf(activity.minBet) + activity.getResources().getString(R.string.hengdabi), Toast.LENGTH_SHORT).show();
                }
            } else {
                try {
                    // An empty field falls back to minBet, the lowest stake, so minus is disabled
                    // and plus enabled.
                    activity.betPoints = activity.minBet;
                    activity.reduceBtn.setClickable(false);
                    activity.plusBtn.setClickable(true);
                    activity.betCountInput.setText(activity.betPoints.toString());
                    activity.drawWinPoints.setText(String.valueOf((int)Math.floor(activity.currentOdds.doubleValue() * activity.betPoints)));
                    Toast.makeText(activity, activity.getResources().getString(R.string.guess_bet_min) + String.valueOf(activity.minBet) + activity.getResources().getString(R.string.hengdabi), Toast.LENGTH_SHORT).show();
                } catch(Exception e) {
                    System.out.println("asdaddf");
                }
            }
        }
        // The cursor is hidden on every close, whether or not the clamp ran.
        activity.betCountInput.setCursorVisible(false);
    }
}
