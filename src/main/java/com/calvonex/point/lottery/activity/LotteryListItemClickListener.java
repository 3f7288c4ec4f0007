/*
 * Opens LotteryDetailActivity for the tapped lottery, passing its id as lottery_activity_id, and
 * logs a Click.Play event with that id and the tapped position.
 */
package com.calvonex.point.lottery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calvonex.point.common.util.LogAgentUtils;

class LotteryListItemClickListener implements AdapterView.OnItemClickListener {
    final LotteryListActivity activity;

    LotteryListItemClickListener(LotteryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Nothing happens when the activity list has not been created yet.
        if(activity.activities != null){
            Long id = activity.activities.get(position).getId();
            Intent intent = new Intent(activity, LotteryDetailActivity.class);
            intent.putExtra("lottery_activity_id",id);
            // trackParams belongs to the activity, so these two keys overwrite the values left by
            // the previous tap.
            activity.trackParams.put("ParamObject",String.valueOf(id));
            activity.trackParams.put("Positon",String.valueOf(position));
            LogAgentUtils.onEventWithParam(activity, activity.userName, "Click.Play", activity.trackParams);
            activity.startActivity(intent);
        }
    }
}
