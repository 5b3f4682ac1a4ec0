/*
 * Runs a points lottery. A LotteryWheelView is built in code and placed in fl_content, and
 * LotteryRankTask and LotteryInfoTask are started on creation. A draw needs a network and a
 * positive drawCount, and then starts after a 2-second delay on the shared handler. Exchanging
 * points for a draw first asks for confirmation through an OptionPickerDialog.
 */
package brivonix.com.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.util.DensityUtil;
import brivonix.com.cn.util.OptionPickerDialog;
import brivonix.com.cn.widget.LotteryWheelView;

public class PersonLotteryActivity extends BaseActivity implements
        View.OnClickListener {
    protected LotteryWheelView lotteryWheel;
    protected Button backButton;
    protected TextView titleText;
    protected Button recordButton;
    ImageView drawButton;
    protected ImageView exchangeButton;
    TextView pointsText;
    TextView timesText;
    TextView hintText;
    TextView rankText;
    String points;
    // 花费多少积分可以去抽奖
    String costPoints = "";
    // 可以抽奖的次数
    int drawCount = 0;
    boolean canDraw = true;
    private OptionPickerDialog confirmDialog;
    private OptionPickerDialog messageDialog;

    /**
     * Each call builds a new dialog and replaces the field, so only the latest message dialog
     * stays referenced.
     */
    protected final void showMessage(String message) {
        messageDialog = new OptionPickerDialog(this,
                R.style.MyDialogStyleBottom, message);
        messageDialog.show();
    }

    /**
     * A linear search that returns the first index whose element equals searchStr, or -1; for
     * {"a","b","a"} and "a" it returns 0.
     */
    public int indexOf(String[] myArr, String searchStr) {
        for (int i = 0; i < myArr.length; i++) {
            if (myArr[i].equals(searchStr))
                return i;
        }
        return -1;
    }

    /**
     * Created with this activity; it also runs the delayed DrawDelayTask.
     */
    protected Handler handler = new LotteryHandler(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_button:
            finish();
            break;
        case R.id.record_button:
            startActivity(new Intent(this, WinningRecordActivity.class));
            break;
        case R.id.draw_button:
            if (!NetworkUtils.isNetworkAvailable(this)) {
                this.showToast(this.getString(R.string.conn_failed_string));
            } else {
                // Clears both wheel flags and shows the draw button, then runs DrawDelayTask 2000
                // ms later; with no draws left, only a message is shown.
                if (drawCount > 0) {
                    lotteryWheel.setFlag(false);
                    lotteryWheel.setStopRoter(false);
                    this.drawButton.setVisibility(View.VISIBLE);
                    handler.postDelayed(new DrawDelayTask(this), 2000);
                } else {
                    showMessage("对不起，您当前抽奖次数为0，可用积分兑换哦");
                }
            }
            break;
        case R.id.exchange_button:
            // The question embeds costPoints, which is empty until it is set;
            // ExchangeConfirmListener handles the dialog's buttons.
            confirmDialog = new OptionPickerDialog(this,
                    R.style.MyDialogStyleBottom, "是否确定花费" + costPoints
                            + "积分兑换一次抽奖机会", "取消", "确定",
                    new ExchangeConfirmListener(this));
            confirmDialog.show();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_lottery);

        FrameLayout flContent = (FrameLayout) findViewById(R.id.fl_content);
        // The wheel is built from the display width, given a fixed 300 dp height converted to
        // pixels, and centred in the frame.
        int deviceWidth = this.getWindowManager().getDefaultDisplay()
                .getWidth();
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dipToPx(this, 300));
        flp.gravity = Gravity.CENTER;
        lotteryWheel = new LotteryWheelView(this, deviceWidth);
        lotteryWheel.setCallBack(new WheelCallBack(this));
        flContent.addView(lotteryWheel, flp);
        drawButton = (ImageView) findViewById(R.id.draw_button);
        exchangeButton = (ImageView) findViewById(R.id.exchange_button);
        drawButton.setOnClickListener(this);
        exchangeButton.setOnClickListener(this);
        backButton = (Button) findViewById(R.id.back_button);
        recordButton = (Button) findViewById(R.id.record_button);
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("积分抽奖");
        recordButton.setVisibility(View.VISIBLE);
        recordButton.setText("中奖纪录");
        backButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        pointsText = (TextView) this.findViewById(R.id.points);
        timesText = (TextView) this.findViewById(R.id.times);
        hintText = (TextView) this.findViewById(R.id.hint);
        rankText = (TextView) this.findViewById(R.id.rank);
        // Both tasks start right away; until drawCount is updated from its default 0, a tap on
        // draw only shows the zero-draws message.
        LotteryRankTask task = new LotteryRankTask(this);
        task.execute();
        LotteryInfoTask infoTask = new LotteryInfoTask(this);
        infoTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the wheel's running flag and drops a draw still waiting once the screen is gone.
        // The null check covers a wheel that was never created.
        if (lotteryWheel != null)
            lotteryWheel.setRuning(false);
        handler.removeCallbacksAndMessages(null);
    }

}
