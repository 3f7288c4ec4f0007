/*
 * Shows the user's bets one per row, with both teams, the bet details and a result area chosen by
 * the bet status. Rows are recycled through a holder stored as the view tag, and updateBets swaps
 * in a list and refreshes the view.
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
import com.calvonex.point.guess.remote.response.model.MyBetVo;
import com.calvonex.point.guess.remote.response.model.TeamVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyBetAdapter extends BaseAdapter {

	private Context context;

	private List<MyBetVo> bets;

	private DisplayImageOptions imageOptions;
    /**
     * The image options are passed to every ImageLoader call for the team logos.
     */
    public MyBetAdapter(Context context, List<MyBetVo> bets, DisplayImageOptions imageOptions) {
		this.context = context;
		this.bets = bets;
		this.imageOptions = imageOptions;
	}

	/**
	 * Stores the list reference without copying it, so a caller may keep filling the same list and
	 * call this again.
	 */
	public void updateBets(List<MyBetVo> bets) {
		this.bets = bets;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// bets must not be null here, unlike in getView, which checks it.
		return bets.size();
	}

	@Override
	public Object getItem(int position) {

		return (position >= 0 && position < bets.size()) ? bets.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyBetItemHolder holder = null;
		// Views are inflated and looked up only once per new row; later calls reuse the holder
		// from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.guess_activity_my_bet_list_item, null);
			holder = new MyBetItemHolder();
			/**
			 * 是否赢取
			 */
			holder.winTag = (TextView) convertView.findViewById(R.id.yingqu);

			/**
			 *获取的点数
			 */
			holder.drawValue = (TextView) convertView.findViewById(R.id.draw_value);
			
			/**
			 * 点数标签
			 */
			holder.pointsLabel = (TextView) convertView.findViewById(R.id.jifen);
			
			// Shown only when the bet status is 2.
			holder.notDrawn = (TextView) convertView.findViewById(R.id.un_draw);
			
			/**
			 * 待开奖
			 */
			holder.waitDraw = (TextView) convertView.findViewById(R.id.wait_draw);
			

			holder.homeLogo = (ImageView) convertView.findViewById(R.id.home_team_logo);
			holder.guestLogo = (ImageView) convertView.findViewById(R.id.guest_team_logo);

			holder.homeName = (TextView) convertView.findViewById(R.id.home_team_name);
			holder.guestName = (TextView) convertView.findViewById(R.id.guest_team_name);

			holder.betContent = (TextView) convertView.findViewById(R.id.bet_content_value);
			holder.betOdds = (TextView) convertView.findViewById(R.id.bet_odds_value);
			holder.betPoints = (TextView) convertView.findViewById(R.id.bet_point_value);
			holder.drawResult = (TextView) convertView.findViewById(R.id.draw_result_value);
			holder.betTime = (TextView) convertView.findViewById(R.id.bet_time_value);

			convertView.setTag(holder);
		} else {
			holder = (MyBetItemHolder) convertView.getTag();
		}

		if (bets != null) {
			MyBetVo bvo = (MyBetVo) this.getItem(position);
			TeamVo home = bvo.getHomeTeam();
			TeamVo guest = bvo.getGuestTeam();

			// getHomeTeam and getGuestTeam must return non-null teams, since their getters are
			// called directly.
			ImageLoader.getInstance().displayImage(home.getTeamLogo(), holder.homeLogo, imageOptions);
			ImageLoader.getInstance().displayImage(guest.getTeamLogo(), holder.guestLogo, imageOptions);

			holder.homeName.setText(home.getTeamName());
			holder.guestName.setText(guest.getTeamName());
			
			// Must not be null, because byteValue is called on it.
			Byte betStatus = bvo.getBetStatus();
			
            // Statuses 0, 1 and 2 each set all five result views, which matters because rows are
            // recycled. Any other status leaves them as the previous bet in that row set them.
            if(betStatus.byteValue() == 0){
                holder.waitDraw.setVisibility(View.VISIBLE);
                holder.winTag.setVisibility(View.GONE);
                holder.drawValue.setVisibility(View.GONE);
                holder.pointsLabel.setVisibility(View.GONE);
                holder.notDrawn.setVisibility(View.GONE);
            }
            
            if (1 == betStatus.byteValue()) {
				holder.winTag.setVisibility(View.VISIBLE);
				// 这里显示的是赢取的点数
				holder.drawValue.setText(String.valueOf(bvo.getWinPoints()));
				holder.drawValue.setVisibility(View.VISIBLE);
				holder.pointsLabel.setVisibility(View.VISIBLE);
				holder.waitDraw.setVisibility(View.GONE);
				holder.notDrawn.setVisibility(View.GONE);
			}

			if (2 == betStatus.byteValue()) {
				holder.notDrawn.setVisibility(View.VISIBLE);
				holder.winTag.setVisibility(View.GONE);
				holder.drawValue.setVisibility(View.GONE);
				holder.pointsLabel.setVisibility(View.GONE);
				holder.waitDraw.setVisibility(View.GONE);
			}

			holder.betContent.setText((bvo.getBetItemName()));
			holder.betOdds.setText(String.valueOf(bvo.getBetOdds()));
			holder.betPoints.setText(String.valueOf(bvo.getBetPoints()));
			holder.drawResult.setText((bvo.getMatchResult()));
			holder.betTime.setText(DateUtils.formatFullDateTime(bvo.getBetTime()));
		}
		return convertView;
	}

	/**
	 * Cached child views of one row, stored as its tag so that findViewById runs once per inflated
	 * row.
	 */
	public class MyBetItemHolder {
		// 是否胜利标签
		TextView winTag;
		// 点数字符串
		TextView drawValue;
		// 点数标签
		TextView pointsLabel;
		TextView notDrawn;
		// 待开奖
		TextView waitDraw;
		// 主队logo
		ImageView homeLogo;
		// 客队logo
		ImageView guestLogo;

		// 主队名称
		TextView homeName;
		// 客队名称
		TextView guestName;

		// 竞猜内容
		TextView betContent;
		// 竞猜赔率
		TextView betOdds;
		// 竞猜点数
		TextView betPoints;
		// 开奖结果
		TextView drawResult;
		// 竞猜时间
		TextView betTime;

	}
}
