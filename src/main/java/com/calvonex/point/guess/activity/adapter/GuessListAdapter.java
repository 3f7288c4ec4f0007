/*
 * Flattens a list of matches into one list of date-header strings and match rows, and renders both
 * kinds of row for a list that can pin its first row. buildItems does the flattening; the
 * constructor runs it, and refreashData runs it again before notifying the list. Across rebuilds
 * the adapter keeps the earliest and latest match start times. After a refresh it also records the
 * row index of a new date whose first match starts before the earlier earliest time. getView
 * checks each item's type and fills either a match row, from its status and bet items, or a header
 * row, from the split date string.
 */
package com.calvonex.point.guess.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.util.DateUtils;
import com.calvonex.point.common.view.widget.PinnedSectionList;
import com.calvonex.point.guess.remote.response.model.BetItemVo;
import com.calvonex.point.guess.remote.response.model.MatchVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GuessListAdapter extends BaseAdapter implements PinnedSectionList.PinnedSectionAdapter {

	private Context context;

	private List<MatchVo> matches;

	private DisplayImageOptions imageOptions;

	/**
	 * Public and read by callers. Both bounds widen on every build and are never reset, so they
	 * cover all matches seen since construction; the sentinel start values let the first match set
	 * both.
	 */
	public long mMaxDate = Long.MIN_VALUE;// 比赛开始时间的最大值

	public long mMinDate = Long.MAX_VALUE;// 比赛开始时间的最小值

	/**
	 * Earliest start time from before the latest refresh. While it is Long.MIN_VALUE no begin time
	 * is smaller, so the build run by the constructor never sets currentDate.
	 */
	private long lastMinDate = Long.MIN_VALUE;

	/**
	 * Index of the first match row under currentDate's header; it keeps its previous value when no
	 * header equals currentDate.
	 */
	public int mNeedShowPosition = 0;

	/**
	 * Mixed list: String entries are date headers and MatchVo entries are match rows, and the
	 * adapter tells them apart by type alone.
	 */
	private List<Object> displayItems = new ArrayList<Object>();

	/**
	 * Date of the last new header, in match order, whose first match starts before lastMinDate; it
	 * is not cleared between builds.
	 */
	private String currentDate;

	public GuessListAdapter(Context context, List<MatchVo> matches, DisplayImageOptions imageOptions) {

		this.context = context;
		this.matches = matches;
		this.imageOptions = imageOptions;

		buildItems();
	}

	/**
	 * A header goes in only before the first match with that date string, so grouping follows
	 * input order: dates A, A, B give [A, m1, m2, B, m3], while A, B, A puts the third match under
	 * header B.
	 */
	private void buildItems() {
		displayItems.clear();

		List<String> seenDates = new ArrayList<String>();
		// A null or empty list leaves displayItems empty and keeps currentDate, mNeedShowPosition
		// and the date range as they were.
		if (matches == null || matches.size() == 0) {
			return;
		}
		for (int i = 0; i < matches.size(); i++) {
			MatchVo matchVo = matches.get(i);
			// 添加日期
			String date = DateUtils.formatWeekDate(matchVo.getBeginTime());
			updateDateRange(matchVo.getBeginTime());
			if (!seenDates.contains(date)) {
				seenDates.add(date);
				displayItems.add(date);
				// Checked only for a date's first match. Example: with lastMinDate 1000, a new
				// date whose first match starts at 500 becomes currentDate.
				if (matchVo.getBeginTime() < lastMinDate) {
					currentDate = date;
				}
			}
			displayItems.add(matchVo);
		}

		// mNeedShowPosition lands one past the matching header, on that date's first match row.
		for (int i = 0; i < displayItems.size(); i++) {
			if (displayItems.get(i) instanceof String) {
				// 当前日期的位置
				if (currentDate != null && currentDate.equals(displayItems.get(i))) {
					mNeedShowPosition = i + 1;
					break;
				}
			}

		}

	}

	private void updateDateRange(long beginTime) {
		if (beginTime < mMinDate) {
			mMinDate = beginTime;
		}
		if (beginTime > mMaxDate) {
			mMaxDate = beginTime;
		}
	}

	@Override
	public int getCount() {
		return displayItems == null ? 0 : displayItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null instead of throwing, and null matches neither
		// instanceof branch in getView.
		return (position >= 0 && position < displayItems.size()) ? displayItems.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Header strings are type 0 and everything else is type 1, which must stay below the count
		// of 2 from getViewTypeCount.
		return getItem(position) instanceof String ? 0 : 1;
	}

	/**
	 * Returns the adapter's own list, so changes made by the caller alter the rows without any
	 * notify call.
	 */
	public List<Object> getListShow() {
		return displayItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call makes a fresh holder and inflates a fresh row for the item's type, so nothing
		// from convertView carries over.
		MatchItemHolder holder = new MatchItemHolder();
		if (getItem(position) instanceof MatchVo) {
			convertView = LayoutInflater.from(context).inflate(R.layout.guess_list_activity_item_list, null);
			holder.dividerView = convertView.findViewById(R.id.item_divider);
			holder.leagueName = (TextView) convertView.findViewById(R.id.league_name);
			holder.matchPhase = (TextView) convertView.findViewById(R.id.match_phase);
			holder.matchStatus = (TextView) convertView.findViewById(R.id.match_status);
			holder.homeLogo = (ImageView) convertView.findViewById(R.id.home_logo);
			holder.homeName = (TextView) convertView.findViewById(R.id.home_name);
			holder.guestLogo = (ImageView) convertView.findViewById(R.id.guest_logo);
			holder.guestName = (TextView) convertView.findViewById(R.id.guest_name);
			holder.homeScore = (TextView) convertView.findViewById(R.id.home_score);
			holder.guestScore = (TextView) convertView.findViewById(R.id.guest_score);
			holder.startTimeIcon = (ImageView) convertView.findViewById(R.id.start_time_icon);
			holder.startTime = (TextView) convertView.findViewById(R.id.start_time);
			holder.homeWinOddTrend = (ImageView) convertView.findViewById(R.id.home_win_ood_trend);
			holder.homeWinOdd = (TextView) convertView.findViewById(R.id.home_win_ood);
			holder.drawOddTrend = (ImageView) convertView.findViewById(R.id.draw_ood_trend);
			holder.drawOdd = (TextView) convertView.findViewById(R.id.draw_ood);
			holder.guestWinOddTrend = (ImageView) convertView.findViewById(R.id.guest_win_ood_trend);
			holder.guestWinOdd = (TextView) convertView.findViewById(R.id.guest_win_ood);
			holder.homeWinTip = (TextView) convertView.findViewById(R.id.home_win_tip);
			holder.drawTip = (TextView) convertView.findViewById(R.id.draw_tip);
			holder.guestWinTip = (TextView) convertView.findViewById(R.id.guest_win_tip);
		} else if (getItem(position) instanceof String) {
			convertView = LayoutInflater.from(context).inflate(R.layout.guess_list_activity_item_date, null);
			holder.weekDay = (TextView) convertView.findViewById(R.id.week_day);
			holder.date = (TextView) convertView.findViewById(R.id.date);
		}

		if (getItem(position) instanceof MatchVo) {
			// The divider is hidden right under a header and shown between two matches; at
			// position 0 it keeps its layout default.
			if (position >= 1) {
				if (getItem(position - 1) instanceof String) {
					holder.dividerView.setVisibility(View.GONE);
				} else {
					holder.dividerView.setVisibility(View.VISIBLE);
				}
			}
			MatchVo matchVo = (MatchVo) getItem(position);

			// 第一行，联赛名称，第n轮
			holder.leagueName.setText(matchVo.getLeagueName());
			holder.matchPhase.setText(matchVo.getMatchPhase());
			// Defaults for started or finished matches: status and scores shown, start time
			// hidden, all odds in color k8. Status 0 overrides all of these below.
			holder.matchStatus.setVisibility(View.VISIBLE);
			holder.startTimeIcon.setImageResource(R.drawable.guess_ball_begain_time);
			holder.startTime.setText(DateUtils.formatTime(matchVo.getBeginTime()));
			holder.startTimeIcon.setVisibility(View.GONE);
			holder.startTime.setVisibility(View.GONE);
			holder.homeScore.setText(matchVo.getHomeScore() + "");
			holder.guestScore.setText(matchVo.getGuestScore() + "");
			holder.homeScore.setVisibility(View.VISIBLE);
			holder.guestScore.setVisibility(View.VISIBLE);
			holder.homeWinTip.setTextColor(context.getResources().getColor(R.color.k8));
			holder.homeWinOdd.setTextColor(context.getResources().getColor(R.color.k8));
			holder.drawTip.setTextColor(context.getResources().getColor(R.color.k8));
			holder.drawOdd.setTextColor(context.getResources().getColor(R.color.k8));
			holder.guestWinTip.setTextColor(context.getResources().getColor(R.color.k8));
			holder.guestWinOdd.setTextColor(context.getResources().getColor(R.color.k8));

			// Statuses 2 and 3, and 6 with no forfeiting side, show match_over; 4 and 5 also hide
			// both scores; any other value keeps the layout's status text.
			switch (matchVo.getStatus()) {
				case 0:
					// 第一行，比赛状态
					holder.matchStatus.setText(R.string.match_unstart);

					// 比分隐藏
					holder.matchStatus.setVisibility(View.GONE);
					holder.homeScore.setVisibility(View.GONE);
					holder.guestScore.setVisibility(View.GONE);

					// 比赛时间显示
					holder.startTimeIcon.setVisibility(View.VISIBLE);
					holder.startTime.setVisibility(View.VISIBLE);

					holder.homeWinTip.setTextColor(context.getResources().getColor(R.color.k4));
					holder.homeWinOdd.setTextColor(context.getResources().getColor(R.color.k4));
					holder.drawTip.setTextColor(context.getResources().getColor(R.color.k4));
					holder.drawOdd.setTextColor(context.getResources().getColor(R.color.k4));
					holder.guestWinTip.setTextColor(context.getResources().getColor(R.color.k4));
					holder.guestWinOdd.setTextColor(context.getResources().getColor(R.color.k4));

					break;
				case 1:
					holder.matchStatus.setText(R.string.matching);
					break;
				case 2:
					holder.matchStatus.setText(R.string.match_over);
					break;
				case 3:
					holder.matchStatus.setText(R.string.match_over);
					break;
				case 4:
					holder.matchStatus.setText(R.string.match_delay);
					holder.guestScore.setVisibility(View.GONE);
					holder.homeScore.setVisibility(View.GONE);
					break;
				case 6:
					/*
					 * 1：主队弃权； 2：客队弃权；
					 */
					byte giveUp = matchVo.getGiveUper();
					if (giveUp == 1) {
						holder.matchStatus.setText(R.string.home_giveup);
					} else if (giveUp == 2) {
						holder.matchStatus.setText(R.string.guest_giveup);
					} else {
						holder.matchStatus.setText(R.string.match_over);
					}
					break;
				case 5:
					holder.matchStatus.setText(R.string.match_cancel);
					holder.guestScore.setVisibility(View.GONE);
					holder.homeScore.setVisibility(View.GONE);
					break;

				default:
					break;
			}
			ImageLoader.getInstance().displayImage(matchVo.getHomeTeam().getTeamLogo(), holder.homeLogo, imageOptions);
			holder.homeName.setText(matchVo.getHomeTeam().getTeamName());
			ImageLoader.getInstance().displayImage(matchVo.getGuestTeam().getTeamLogo(), holder.guestLogo, imageOptions);
			holder.guestName.setText(matchVo.getGuestTeam().getTeamName());
			List<BetItemVo> betItemVoList = matchVo.getBetItemVoList();
			// Each bet item is matched to a column by comparing its name with the localized
			// home_win, draw and guest_win strings. Names that match none are ignored, and a later
			// item with the same name overwrites an earlier one.
			for (int i = 0; i < betItemVoList.size(); i++) {
				if (betItemVoList.get(i).getBetItemName().equals(context.getResources().getString(R.string.home_win))) {

					// Negative odds show as ---; zero or positive odds print through
					// BigDecimal.toString, so a value of 1.50 with scale 2 shows as 1.50.
					holder.homeWinOdd.setText(betItemVoList.get(i).getOdds().compareTo(new BigDecimal(0)) < 0 ? "---" : betItemVoList.get(i).getOdds()
							.toString());
					// oddStatus 0 hides the arrow but keeps its space, 1 and 2 show the red up or
					// green down arrow, and any other value leaves the arrow as inflated.
					switch (betItemVoList.get(i).getOddStatus()) {
						case 0:
							// 赔率不变化
							holder.homeWinOddTrend.setVisibility(View.INVISIBLE);

							break;
						case 1:
							// 赔率升高
							holder.homeWinOddTrend.setVisibility(View.VISIBLE);
							holder.homeWinOddTrend.setImageResource(R.drawable.guess_ball_arrow_red_up);

							break;
						case 2:
							// 赔率降低
							holder.homeWinOddTrend.setVisibility(View.VISIBLE);
							holder.homeWinOddTrend.setImageResource(R.drawable.guess_ball_arrow_green_down);
							break;
					}
				} else if (betItemVoList.get(i).getBetItemName().equals(context.getResources().getString(R.string.draw))) {

					holder.drawOdd.setText(betItemVoList.get(i).getOdds().compareTo(new BigDecimal(0)) < 0 ? "---" : betItemVoList.get(i).getOdds().toString());
					switch (betItemVoList.get(i).getOddStatus()) {
						case 0:
							// 赔率不变化
							holder.drawOddTrend.setVisibility(View.INVISIBLE);

							break;
						case 1:
							// 赔率升高
							holder.drawOddTrend.setVisibility(View.VISIBLE);
							holder.drawOddTrend.setImageResource(R.drawable.guess_ball_arrow_red_up);

							break;
						case 2:
							// 赔率降低
							holder.drawOddTrend.setVisibility(View.VISIBLE);
							holder.drawOddTrend.setImageResource(R.drawable.guess_ball_arrow_green_down);
							break;
					}
				} else if (betItemVoList.get(i).getBetItemName().equals(context.getResources().getString(R.string.guest_win))) {

					holder.guestWinOdd.setText(betItemVoList.get(i).getOdds().compareTo(new BigDecimal(0)) < 0 ? "---" : betItemVoList.get(i).getOdds().toString());
					switch (betItemVoList.get(i).getOddStatus()) {
						case 0:
							// 赔率不变化
							holder.guestWinOddTrend.setVisibility(View.INVISIBLE);

							break;
						case 1:
							// 赔率升高
							holder.guestWinOddTrend.setVisibility(View.VISIBLE);
							holder.guestWinOddTrend.setImageResource(R.drawable.guess_ball_arrow_red_up);
							break;
						case 2:
							// 赔率降低
							holder.guestWinOddTrend.setVisibility(View.VISIBLE);
							holder.guestWinOddTrend.setImageResource(R.drawable.guess_ball_arrow_green_down);
							break;
					}
				}
			}

		} else if (getItem(position) instanceof String) {
			// The header string is split on '/', and only parts 0, 2 and 3 are shown. A string
			// with fewer than four parts throws ArrayIndexOutOfBoundsException.
			String[] datetimes = displayItems.get(position).toString().split("/");
			holder.weekDay.setText(datetimes[0]);
			holder.date.setText(datetimes[2] + context.getResources().getString(R.string.month) + datetimes[3] + context.getResources().getString(R.string.day_ri));
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isItemViewTypePinned(int position) {
		// Only position 0 is pinned. In a non-empty list that row is always a header, because
		// buildItems adds a header before the first match.
		return position != 0 ? false : true;
	}

	/**
	 * Holds views for both row layouts; one getView call fills either the match fields or the date
	 * fields, never both.
	 */
	public class MatchItemHolder {

		View dividerView;// 竞猜列表的分割线
		// 第一行
		TextView leagueName;
		TextView matchPhase;
		TextView matchStatus;

		// 第一行左部
		ImageView homeLogo;// 主队logo
		TextView homeName;// 主队名称
		ImageView guestLogo;// 客队logo
		TextView guestName;// 客队
		TextView homeScore;// 主队比分
		TextView guestScore;// 客队比分

		// 第二行
		ImageView startTimeIcon;// 比赛时间图标
		TextView startTime;// 比赛时间
		TextView homeWinTip;// 主胜标志
		ImageView homeWinOddTrend;// 主胜赔率走势图
		TextView homeWinOdd;// 主胜赔率
		TextView drawTip;// 平局标志
		ImageView drawOddTrend;
		TextView drawOdd;// 平局赔率
		TextView guestWinTip;// 客胜标志
		ImageView guestWinOddTrend;
		TextView guestWinOdd;// 客胜赔率

		// 日期
		TextView weekDay;// 周几
		TextView date;// 日期
	}

	/**
	 * lastMinDate must take mMinDate before buildItems widens the range, so that the new matches
	 * are compared with the earliest start from earlier builds.
	 */
	public void refreashData(List<MatchVo> mMatches) {
		this.matches = mMatches;
		lastMinDate = mMinDate;
		buildItems();
		notifyDataSetChanged();
	}

}
