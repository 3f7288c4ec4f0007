/*
 * Binds lottery activities to grid cells that show an image, title, entry points, entrant count
 * and a countdown. It keeps a server clock: serverTime is paired with syncTime, the local time at
 * which it arrived. getView adds the local time elapsed since then to estimate the server's
 * current time. That estimate decides whether a cell counts down to the start, counts down to the
 * end, or shows the closed state. updateData swaps the list and resyncs the clock together, then
 * refreshes the view.
 */
package com.calvonex.point.lottery.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.view.widget.TimeCountdownView;
import com.calvonex.point.lottery.remote.response.model.LotteryActivityModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 抽奖列表Adapter
 */
public class LotteryListAdapter extends BaseAdapter {

    private Context context;
    private List<LotteryActivityModel> models;
    /**
     * Server time as received, treated as milliseconds because it is combined with
     * System.currentTimeMillis differences. It is unboxed in getView, so it must be non-null
     * whenever rows are drawn.
     */
    private Long serverTime;
    /**
     * Local System.currentTimeMillis reading taken when serverTime was set. The constructor and
     * updateData always set the two together.
     */
    private long syncTime;
    private DisplayImageOptions displayOptions;

    public LotteryListAdapter(Context context, List<LotteryActivityModel> models,
                              Long serverTime, DisplayImageOptions displayOptions) {
        this.context = context;
        this.models = models;
        this.serverTime = serverTime;
        this.displayOptions = displayOptions;
        this.syncTime = System.currentTimeMillis();
    }

    /**
     * Returns null for positions outside the list instead of throwing. getView does not check for
     * null, so it depends on only being asked for positions below getCount.
     */
    public LotteryActivityModel getModel(int position) {
        if (position < 0 || position >= models.size()) {
            return null;
        }
        return models.get(position);
    }

    public void updateData(List<LotteryActivityModel> models, Long serverTime) {
        this.models = models;
        this.serverTime = serverTime;
        this.syncTime = System.currentTimeMillis();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models != null ? models.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view that has no holder tag is treated as new and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.lottery_list_activity_item_grid, null);
            holder = new ViewHolder();
            holder.layout = (LinearLayout) convertView.findViewById(R.id.lottery_item_layout);
            holder.countdownView = (TimeCountdownView) convertView.findViewById(R.id.time_countdown_view);
            holder.image = (ImageView) convertView.findViewById(R.id.lottery_item_image);
            //动态宽高
            int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.image.measure(width, height);
            // The cast assumes the image's parent in the layout is a LinearLayout. The height is
            // set to the width measured without constraints, so the image becomes a square with
            // that natural width as its side. This happens once per inflated view, not on reuse.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.image.getLayoutParams();
            param.height = holder.image.getMeasuredWidth();
            holder.image.setLayoutParams(param);
            
            holder.titleView = (TextView) convertView.findViewById(R.id.lottery_item_title);
            holder.pointsView = (TextView) convertView.findViewById(R.id.entry_points);
            holder.entrantCountView = (TextView) convertView.findViewById(R.id.entrant_count);
            holder.entrantUnitView = (TextView) convertView.findViewById(R.id.entrant_unit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LotteryActivityModel model = getModel(position);
        String title = model.getTitle();
        long points = model.getEntryPoint();
        long startTime = model.getStartTime();
        long endTime = model.getEndTime();

        String imageUrl = model.getImageBaseUrl();

        //绑定数据
        holder.titleView.setText(title);
        holder.pointsView.setText(points + "");
        if (model.getEntrantCount() == null) {
            holder.entrantCountView.setVisibility(View.GONE);
            holder.entrantUnitView.setVisibility(View.GONE);
        } else {
            holder.entrantCountView.setText(model.getEntrantCount() + "");
            holder.entrantCountView.setTextColor(context.getResources().getColor(R.color.lottery_red));
            holder.entrantCountView.setVisibility(View.VISIBLE);
            holder.entrantUnitView.setVisibility(View.VISIBLE);
        }

        // Each bind first resets state that a recycled cell may carry from its previous item: any
        // running countdown, the visible time, and the red colours that the closed case turns
        // gray.
        holder.pointsView.setTextColor(context.getResources().getColor(R.color.lottery_red));
        holder.countdownView.setTimeVisable(true);
        holder.countdownView.cancelCountdown();

        ImageLoader.getInstance().displayImage(imageUrl, holder.image, displayOptions);
        // Estimated current server time. For example, serverTime 1,000,000 with syncTime 500,000
        // and a local clock now at 503,000 gives 1,003,000.
        long currentTime = serverTime + (System.currentTimeMillis() - syncTime);
        int status = 0;
        //活动开始前
        if (currentTime < startTime) {
            status = 1;
        }
        //活动进行中
        else if (currentTime < endTime) {
            status = 2;
        } else {
            status = 3;
        }
        switch (status) {
            //活动未开始
            case 1:
                holder.countdownView.setLable(R.string.time_lable_until_start);
                holder.countdownView.setDisabledStyle();
                // In the example this passes 7,000 milliseconds until the start. The value is
                // always positive here, because status 1 requires currentTime < startTime.
                holder.countdownView.startCountdown(startTime - currentTime, 1000L);
                // Before the start, entrant figures are hidden even when a count exists,
                // overriding the earlier null check.
                holder.entrantUnitView.setVisibility(View.GONE);
                holder.entrantCountView.setVisibility(View.GONE);
                break;
            //活动正在进行
            case 2:
                holder.countdownView.setLable(R.string.time_lable_until_end);
                holder.countdownView.setEnabledStyle();
                holder.countdownView.startCountdown(endTime - currentTime, 1000L);
                break;
            //活动已结束
            case 3:
            case 4:
            case 5:
                holder.countdownView.setLable(R.string.time_lable_close);
                // Closed cells keep the label but hide the time, and they gray out the points and
                // the count.
                holder.countdownView.setTimeVisable(false);
                holder.entrantCountView.setTextColor(context.getResources().getColor(R.color.lightgray));
                holder.pointsView.setTextColor(context.getResources().getColor(R.color.lightgray));
                break;
            default:
                convertView = null;
                break;
        }
        return convertView;
    }

    public class ViewHolder {
        LinearLayout layout;
        TimeCountdownView countdownView;
        ImageView image;
        TextView titleView;
        TextView pointsView;
        TextView entrantCountView;
        TextView entrantUnitView;
    }
}
