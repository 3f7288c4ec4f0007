/*
 * Shows the outcome of a lottery order that was just placed. The top bar gets a title, and a
 * right-aligned finish text replaces the back arrow. The body shows the item image, the lottery
 * title and the bet count. These values come from the intent extras set by the screen that created
 * the order. If the image URL or title is empty, or the count is missing, the order is fetched by
 * id and LotteryOrderResultDetailCallback fills the same views.
 */
package com.calvonex.point.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvonex.point.R;
import com.calvonex.point.common.activity.BaseActivity;
import com.calvonex.point.common.remote.client.ServiceFactory;
import com.calvonex.point.common.util.DensityUtils;
import com.calvonex.point.common.util.SharePreferenceUtils;
import com.calvonex.point.lottery.remote.callback.LotteryOrderDetailCallback;
import com.calvonex.point.lottery.remote.request.LotteryOrderDetailRequest;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LotteryOrderResultActivity extends BaseActivity
{
    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * 活动标题
     */
    TextView resultTitle;

    /**
     * 投注数量
     */
    TextView resultNum;

    /**
     * 中奖图片
     */
    ImageView resultImage;

    /**
     * 图片地址
     */
    private String imageUrl;

    /**
     * Built when the field is initialised, with the activity as both target and Context. Its reply
     * writes into resultTitle, resultNum and resultImage, and the request is sent only after
     * onCreate has bound those views.
     */
    private LotteryOrderDetailCallback detailCallback = new LotteryOrderResultDetailCallback(this,this);

    private void requestOrderDetail(long orderId)
    {
        String accessToken = SharePreferenceUtils.getAccessToken(LotteryOrderResultActivity.this);
        // The request carries the saved access token together with the order id.
        LotteryOrderDetailRequest request = new LotteryOrderDetailRequest(orderId, accessToken);
        ServiceFactory.getLotteryService().queryOrderDetail(request, detailCallback);
    }

    /**
     * 渲染
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        //设置页面标题
        setPageTitle("LotteryPlayResult");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_activity_order_reslut);

        RelativeLayout topRelativeLayout = (RelativeLayout)findViewById(R.id.layout_view_top);
        topRelativeLayout.setBackgroundColor(getResources().getColor(R.color.white));
        titleView = (TextView)findViewById(R.id.top_title);//标题
        titleView.setText(R.string.lottery_reslut_title);
        backButton = (ImageView)topRelativeLayout.findViewById(R.id.back);
        // The default back arrow is hidden; the finish text added below takes its place on the
        // right.
        backButton.setVisibility(View.GONE);

        TextView backTV = new TextView(this);
        RelativeLayout.LayoutParams finishTVParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        finishTVParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        finishTVParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        finishTVParam.bottomMargin = DensityUtils.dpToPx(12); //距底边距
        finishTVParam.rightMargin = DensityUtils.dpToPx(9); //距右边距

        backTV.setText(getResources().getText(R.string.mall_finish));
        backTV.setTextColor(getResources().getColor(R.color.k4));
        // Tapping the finish text calls the activity's goBack through
        // LotteryOrderResultBackListener.
        backTV.setOnClickListener(new LotteryOrderResultBackListener(this));

        //显示按钮
        topRelativeLayout.addView(backTV,finishTVParam);

        resultImage = (ImageView)findViewById(R.id.lottery_reslut_png);
        resultTitle = (TextView)findViewById(R.id.lottery_reslut_title);
        resultNum = (TextView)findViewById(R.id.lottery_reslut_num);

        // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
        resultImage.setScaleType(ImageView.ScaleType.FIT_XY);

        //获取上一个页面传递参数
        Intent intent = getIntent();
        imageUrl = intent.getStringExtra("lottery_order_png");
        String orderTitle =  intent.getStringExtra("lottery_order_title");
        // -1 marks a missing count, so any count of zero or more is accepted below.
        long orderNum =  intent.getLongExtra("lottery_order_num", -1);

        // The intent values are used only when all three are usable. An empty URL, which
        // LotteryCreateOrderCallback sends when the item has no image, forces the server request.
        if (imageUrl != null && !imageUrl.isEmpty() && orderTitle != null && !orderTitle.isEmpty() && orderNum >= 0)
        {
            ImageLoader.getInstance().displayImage(imageUrl, resultImage, getDisplayOptions());
            resultTitle.setText(orderTitle);
            resultNum.setText(orderNum + "");
        }
        else
        {
            // A missing orderId extra becomes -1, and that value is still sent as the query id.
            requestOrderDetail(intent.getLongExtra("orderId", -1));
        }
    }

}
