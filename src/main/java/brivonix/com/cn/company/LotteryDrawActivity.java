/*
 * Runs a points lottery screen: a LotteryWheelView added in code to a frame holder, a draw button,
 * an exchange button and four prize count labels. onCreate sizes and adds the wheel, wires the
 * buttons and starts two background tasks for configuration and lottery info. A draw only begins
 * when online and drawCount is positive. It then clears the wheel's flags and posts a
 * DrawResultRunnable on the shared handler two seconds later. Exchanging points first asks for
 * confirmation in a dialog whose listener receives the answer.
 */
package brivonix.com.cn.company;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import brivonix.com.cn.activity.WinningRecordActivity;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.util.DensityUtil;
import brivonix.com.cn.util.OptionPickerDialog;
import brivonix.com.cn.widget.LotteryWheelView;

public class LotteryDrawActivity extends BaseActivity implements View.OnClickListener {

	protected LotteryWheelView lotteryView;
	protected ImageView exchangeButton;
	protected Button backButton;
	protected Button recordButton;
	protected TextView titleText;
	ImageView drawButton;
	TextView prizeText1;
	TextView prizeText2;
	TextView prizeText3;
	TextView prizeText4;
	String pointsCost = "";
	int drawCount = 0;
	String drawPrize;
	boolean canDraw = true;

	private OptionPickerDialog exchangeDialog;
	private OptionPickerDialog messageDialog;

	/**
	 * Each call builds a new dialog, and messageDialog keeps only the latest one.
	 */
	protected final void showMessage(String content) {
		messageDialog = new OptionPickerDialog(LotteryDrawActivity.this, R.style.DialogTheme, content);
		messageDialog.show();
	}

	protected Handler handler = new LotteryHandler(this);

	/**
	 * A linear search that returns the first index whose entry equals text, or -1 if none does.
	 * For example, {"a","b","a"} with "a" gives 0. A null text gives -1, and a null entry throws
	 * NullPointerException.
	 */
	public int indexOfItem(String[] list, String text) {
		for (int i = 0; i < list.length; i++) {
			if (list[i].equals(text))
				return i;
		}
		return -1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back_button:
			finish();
			break;
		case R.id.common_record_button:
			startActivity(new Intent(this, WinningRecordActivity.class));
			break;
		case R.id.lottery_draw_btn:
			if (NetworkUtils.isNetworkAvailable(this)) {
				// When drawCount is 0 or below, the wheel never starts; a message suggests
				// exchanging points for a draw instead.
				if (drawCount > 0) {
					lotteryView.setFlag(false);
					lotteryView.setStopRoter(false);
					drawButton.setVisibility(View.VISIBLE);
					// The result step runs 2000 ms after the wheel restarts, on the same handler
					// that onDestroy clears.
					handler.postDelayed(new DrawResultRunnable(this), 2000L);
				} else {
					showMessage("对不起，您当前抽奖次数为0，可用积分兑换哦");
				}
			} else {
				showToast(getString(R.string.network_not_connection_info));
			}
			break;
		case R.id.lottery_exchange_btn:
			// The prompt includes pointsCost as it is held when the button is tapped;
			// ExchangeConfirmListener handles the button chosen.
			exchangeDialog = new OptionPickerDialog(LotteryDrawActivity.this, R.style.DialogTheme,
					"是否确定花费" + pointsCost + "积分兑换一次抽奖机会", "取消", "确定", new ExchangeConfirmListener(this));
			exchangeDialog.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterydraw);

		FrameLayout boardHolder = (FrameLayout) findViewById(R.id.lottery_prompt_board_holder);
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

		// The width fills the holder, and the height is 300 dp converted to pixels for this
		// device.
		FrameLayout.LayoutParams wheelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(this, 300.0F));
		wheelParams.gravity = Gravity.CENTER;

		// The screen width in pixels is given to the wheel when it is built.
		lotteryView = new LotteryWheelView(this, screenWidth);
		lotteryView.setCallBack(new WheelCallBack(this));
		boardHolder.addView(lotteryView, wheelParams);

		drawButton = (ImageView) findViewById(R.id.lottery_draw_btn);
		exchangeButton = (ImageView) findViewById(R.id.lottery_exchange_btn);

		drawButton.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);

		backButton = (Button) findViewById(R.id.common_back_button);
		recordButton = (Button) findViewById(R.id.common_record_button);
		titleText = (TextView) findViewById(R.id.common_title_text);
		titleText.setText("积分抽奖");
		recordButton.setVisibility(View.VISIBLE);
		recordButton.setText("中奖纪录");
		backButton.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		prizeText1 = (TextView) findViewById(R.id.firstPrizeCount);
		prizeText2 = (TextView) findViewById(R.id.secondPrizeCount);
		prizeText3 = (TextView) findViewById(R.id.thirdPrizeCount);
		prizeText4 = (TextView) findViewById(R.id.remainPrizeCount);
		// Both tasks start last, after every view they could touch has been looked up.
		new LoadLotteryConfigTask(this).execute();
		new LoadLotteryInfoTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (lotteryView != null) {
			// The wheel's running flag is cleared so it stops once the screen is gone.
			lotteryView.setRuning(false);
		}
		// A draw's result step still waiting on the handler would run on the finished screen.
		handler.removeCallbacksAndMessages(null);
	}
}
