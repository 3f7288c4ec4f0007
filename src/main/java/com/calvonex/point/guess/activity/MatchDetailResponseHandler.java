/*
 * Fills the match detail screen from a server response. onSuccess rebuilds two record lists: the
 * user's bets, capped at 5 rows, and the latest entries, capped at 10. It then copies the bet
 * limits and items into the activity, draws team logos and names, and opens or closes the betting
 * controls by match status. Finally it shows odds for home win, draw and guest win, disabling any
 * option whose odds are missing or negative. onError disables every betting control, and both
 * paths dismiss the loading dialog and hide the refresh icon.
 */
package com.calvonex.point.guess.activity;

import android.content.Context;
import android.view.View;

import com.calvonex.point.R;
import com.calvonex.point.common.remote.response.CommonResponse;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.guess.remote.callback.GuessMatchDetailCallback;
import com.calvonex.point.guess.remote.response.GuessMatchDetailResponse;
import com.calvonex.point.guess.remote.response.model.BetMatchRecordVo;
import com.calvonex.point.guess.remote.response.model.LatestBetRecordVo;
import com.calvonex.point.guess.remote.response.model.MatchDetailVo;
import com.calvonex.point.guess.remote.response.model.MatchVo;
import com.calvonex.point.guess.remote.response.model.TeamVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

class MatchDetailResponseHandler extends GuessMatchDetailCallback {

    final GuessMatchDetailActivity activity;

    MatchDetailResponseHandler(GuessMatchDetailActivity activity, Context context, boolean redirectOnAuthFailure) {
        super(context, redirectOnAuthFailure);
        this.activity = activity;
    }

    /**
     * Maps a non-zero status to its label: 1 in progress, 4 postponed, 5 cancelled, 6 finished.
     * Any other code falls back to the finished label. The status must be non-null, since it is
     * unboxed for each comparison.
     */
    private String getStatusText(Byte matchStatus, MatchVo matchVo) {
        if (1 == matchStatus) {// 进行中
            return activity.getResources().getString(R.string.matching);
        } else if (4 == matchStatus) {// 推迟
            return activity.getResources().getString(R.string.match_delay);
        } else if (5 == matchStatus) {// 取消
            return activity.getResources().getString(R.string.match_cancel);
        } else if (6 == matchStatus) {// 结束
            // For a finished match, giveUper 1 or 2 gives the home or guest forfeit label in place
            // of the plain finished one. It must be non-null here.
            if (matchVo.getGiveUper().byteValue() == 1) {
                return activity.getResources().getString(R.string.home_giveup);
            } else if (matchVo.getGiveUper().byteValue() == 2) {
                return activity.getResources().getString(R.string.guest_giveup);
            } else {
                return activity.getResources().getString(R.string.match_over);
            }
        }
        return activity.getResources().getString(R.string.match_over);
    }

    @Override
    public void onSuccess(int requestCode, GuessMatchDetailResponse resp) {
        // Stored before any view work.
        activity.lastRefreshMillis = System.currentTimeMillis();
        // The result and its match are dereferenced without checks, so a successful reply must
        // carry both.
        MatchDetailVo matchDetailVo = resp.getResult();
        // The first three children of each layout are kept. myBetRowCount and latestEntryRowCount must equal the
        // number of record rows added by the previous load, so that exactly those rows are
        // removed.
        activity.myBetLayout.removeViews(3, activity.myBetRowCount);
        activity.latestEntryLayout.removeViews(3, activity.latestEntryRowCount);
        List<BetMatchRecordVo> betRecordList = matchDetailVo.getBetMatchRecordVoList();
        if (betRecordList != null && betRecordList.size() > 0) {
            // The stored count is capped at 5 to match the rows the next load will remove, so 8
            // records store 5. addBetRecords must add exactly that many rows for the removeViews
            // count to stay right.
            activity.myBetRowCount = Math.min(betRecordList.size(), 5);
            activity.myBetEmptyView.setVisibility(View.GONE);
            activity.addBetRecords(betRecordList);
        } else {
            activity.myBetRowCount = 0;
            activity.myBetEmptyView.setVisibility(View.VISIBLE);
        }
        List<LatestBetRecordVo> latestBetRecordList = matchDetailVo.getLatestBetRecordList();
        if (latestBetRecordList != null && latestBetRecordList.size() > 0) {
            // Same rule with a cap of 10: 14 entries store 10.
            activity.latestEntryRowCount = Math.min(latestBetRecordList.size(), 10);
            activity.latestEntryEmptyView.setVisibility(View.GONE);
            activity.addLatestEntries(latestBetRecordList);
        } else {
            activity.latestEntryRowCount = 0;
            activity.latestEntryEmptyView.setVisibility(View.VISIBLE);
        }
        MatchVo match = matchDetailVo.getMatchVo();
        activity.maxBet = match.getMaxBetPoints();
        activity.minBet = match.getMinBetPoints();
        // The stake restarts at minBet on every load, replacing any amount the user typed.
        activity.betPoints = activity.minBet;
        activity.betCountInput.setText(activity.betPoints.toString());
        // Positions 0 to 2 of betItems are read below as the home, draw and guest options.
        activity.betItems = match.getBetItemVoList();
        TeamVo homeTeamVo = match.getHomeTeam();
        ImageLoader.getInstance().displayImage(homeTeamVo.getTeamLogo(), activity.homeTeamLogo, activity.getDisplayOptions());
        activity.homeTeamName.setText(homeTeamVo.getTeamName());
        TeamVo guestTeamVo = match.getGuestTeam();
        ImageLoader.getInstance().displayImage(guestTeamVo.getTeamLogo(), activity.guestTeamLogo, activity.getDisplayOptions());
        activity.guestTeamName.setText(guestTeamVo.getTeamName());
        Byte matchStatus = match.getStatus();
        // Status 0, not started, is the only state that opens betting.
        if (matchStatus == 0) {// 未开始
            activity.unStartedLayout.setVisibility(View.VISIBLE);
            activity.matchBeginTime.setText(DateUtils.formatShortDateTime(match.getBeginTime()));
            activity.unSelectMsg.setVisibility(View.VISIBLE);
            activity.homeOddsLayout.setClickable(true);
            activity.evenOddsLayout.setClickable(true);
            activity.guestOddsLayout.setClickable(true);
            activity.betCountInput.setEnabled(true);
            activity.plusBtn.setClickable(true);
            activity.maxBtn.setClickable(true);
            activity.confirmButton.setClickable(true);
            activity.confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.k2));
            activity.confirmButton.setText(activity.getResources().getString(R.string.bet_right_now));
            activity.confirmButton.setBackgroundResource(R.drawable.start_bet_btn_background_clickable);
            activity.confirmButton.setTextColor(activity.getResources().getColor(R.color.white));
        } else {// 其他状态
            // Every other status closes betting: the odds options and all stake controls are
            // disabled, and the button text gives the reason.
            activity.unStartedLayout.setVisibility(View.GONE);
            activity.ongoingLayout.setVisibility(View.VISIBLE);
            activity.matchStatus.setText(getStatusText(matchStatus, match));
            activity.matchStartedMsg.setVisibility(View.VISIBLE);
            activity.homeOddsLayout.setClickable(false);
            activity.evenOddsLayout.setClickable(false);
            activity.guestOddsLayout.setClickable(false);
            activity.reduceBtn.setClickable(false);
            activity.betCountInput.setEnabled(false);
            activity.plusBtn.setClickable(false);
            activity.maxBtn.setClickable(false);
            activity.confirmButton.setClickable(false);
            activity.confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.k6));
            activity.confirmButton.setBackgroundResource(R.drawable.start_bet_btn_background_unclickable);
            // Postponed (4) and cancelled (5) hide the score and show a matching notice. Any other
            // status shows the score as home : guest, for example 2 : 1.
            if (matchStatus == 4) {
                activity.scoreComparison.setVisibility(View.GONE);
                activity.confirmButton.setText(activity.getResources().getString(R.string.match_delay_tip));
            } else if (matchStatus == 5) {
                activity.scoreComparison.setVisibility(View.GONE);
                activity.confirmButton.setText(activity.getResources().getString(R.string.match_cancel_tip));
            } else {
                activity.scoreComparison.setText(match.getHomeScore() + " : " + match.getGuestScore());
                activity.confirmButton.setText(activity.getResources().getString(R.string.bet_over));
            }
        }
        BigDecimal homeOdds = null;
        BigDecimal evenOdds = null;
        BigDecimal guestOdds = null;
        // Items are read by position: 0 home win, 1 draw, 2 guest win. A position the list does
        // not hold keeps null odds.
        if (activity.betItems != null && activity.betItems.size() > 0) {
            activity.homeWinLabel.setText(activity.betItems.get(0).getBetItemName());
            homeOdds = activity.betItems.get(0).getOdds();
        }
        if (activity.betItems != null && activity.betItems.size() > 1) {
            activity.evenLabel.setText(activity.betItems.get(1).getBetItemName());
            evenOdds = activity.betItems.get(1).getOdds();
        }
        if (activity.betItems != null && activity.betItems.size() > 2) {
            activity.guestWinLabel.setText(activity.betItems.get(2).getBetItemName());
            guestOdds = activity.betItems.get(2).getOdds();
        }
        // An odds value is unusable when null or negative, while zero counts as usable. Each
        // unusable option becomes unclickable and shows ---. For example, two items with odds 1.8
        // and -1 leave home clickable, while draw and guest show --- and the stake controls stay
        // as set above.
        if ((homeOdds == null || homeOdds.doubleValue() < 0) || (evenOdds == null || evenOdds.doubleValue() < 0)
                || (guestOdds == null || guestOdds.doubleValue() < 0)) {
            boolean isHomeOddsError = false;
            boolean isEvenOddsError = false;
            boolean isGuestOddsError = false;
            if (homeOdds == null || homeOdds.doubleValue() < 0) {
                isHomeOddsError = true;
                activity.homeOddsLayout.setClickable(false);
            }
            if (evenOdds == null || evenOdds.doubleValue() < 0) {
                isEvenOddsError = true;
                activity.evenOddsLayout.setClickable(false);
            }
            if (guestOdds == null || guestOdds.doubleValue() < 0) {
                isGuestOddsError = true;
                activity.guestOddsLayout.setClickable(false);
            }
            // Only when all three fail are the stake controls and the confirm button shut, even if
            // status 0 opened them above.
            if (isHomeOddsError && isEvenOddsError && isGuestOddsError) {
                activity.reduceBtn.setClickable(false);
                activity.betCountInput.setEnabled(false);
                activity.plusBtn.setClickable(false);
                activity.maxBtn.setClickable(false);
                activity.confirmButton.setClickable(false);
                activity.confirmButton.setBackgroundColor(activity.getResources().getColor(R.color.k6));
                activity.confirmButton.setBackgroundResource(R.drawable.start_bet_btn_background_unclickable);
            }
            activity.homeOddsValue.setText((homeOdds == null || homeOdds.doubleValue() < 0) ? "---" : homeOdds.toString());
            activity.evenOddsValue.setText((evenOdds == null || evenOdds.doubleValue() < 0) ? "---" : evenOdds.toString());
            activity.guestOddsValue.setText((guestOdds == null || guestOdds.doubleValue() < 0) ? "---" : guestOdds.toString());
        } else {
            // All three odds are usable here.
            activity.homeOddsValue.setText(homeOdds.toString());
            activity.evenOddsValue.setText(evenOdds.toString());
            activity.guestOddsValue.setText(guestOdds.toString());
        }
        // Dismissed and hidden as the last steps of a successful fill.
        activity.loadingDialog.dismiss();
        activity.refreshIcon.setVisibility(View.GONE);
    }

    @Override
    public void onError(int requestCode, CommonResponse resp) {
        // After a failed load no odds option or stake control stays clickable. Record lists,
        // labels and the confirm button's styling are left from the previous load.
        activity.homeOddsLayout.setClickable(false);
        activity.evenOddsLayout.setClickable(false);
        activity.guestOddsLayout.setClickable(false);
        activity.reduceBtn.setClickable(false);
        activity.betCountInput.setEnabled(false);
        activity.plusBtn.setClickable(false);
        activity.maxBtn.setClickable(false);
        activity.confirmButton.setClickable(false);
        activity.loadingDialog.dismiss();
        activity.refreshIcon.setVisibility(View.GONE);
    }
}
