/*
 * Credits shop screen. initViews binds the title bar and a grid whose CreditsAdapter wraps items.
 * loadData then, if the network is up, starts a CreditsLoadTask and a CreditsBalanceTask built
 * with this activity; otherwise it shows a toast. The items list, adapter and emptyView are
 * package-visible rather than private.
 */
package brivonix.com.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brivonix.com.cn.NetworkUtils;
import brivonix.com.cn.R;
import brivonix.com.cn.company.IntegralDetailActivity;
import brivonix.com.cn.widget.MyGridView;

public class CreditsExchangeActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton;
    private TextView titleView;
    private TextView rulesView;
    private Button detailButton;
    Context context;
    private MyGridView gridView;
    CreditsAdapter adapter;
    /**
     * Created empty with the activity and handed to the adapter in initViews.
     */
    List items = new ArrayList<>();
    TextView emptyView;

    /**
     * Must follow initViews, which sets context and creates the adapter. With no network, neither
     * task starts and nothing is retried.
     */
    private void loadData() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            new CreditsLoadTask(this).execute();
            new CreditsBalanceTask(this).execute();
        } else {
            showToast(getString(R.string.net_not_available));
        }
    }

    private void initViews() {
        context = this;
        backButton = (Button) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("积分商城");
        detailButton = (Button) findViewById(R.id.confirm_btn);
        detailButton.setOnClickListener(this);
        detailButton.setText("积分明细");
        detailButton.setVisibility(View.VISIBLE);
        // The view with id btConfirm opens the exchange rules, and the title bar's confirm_btn is
        // reused as the credits-detail button.
        rulesView = (TextView) findViewById(R.id.btConfirm);
        rulesView.setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.tvTip);
        gridView = (MyGridView) findViewById(R.id.grid);
        adapter = new CreditsAdapter(this, items);
        gridView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1000 ending with result 100 reloads the list; other results are ignored.
        // The balance task is not rerun here.
        if (requestCode == 1000 && resultCode == 100) {
            new CreditsLoadTask(this).execute();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.confirm_btn:// 积分明细
                startActivity(new Intent(this, IntegralDetailActivity.class));
                break;
            case R.id.btConfirm:// 兑换规则
                startActivity(new Intent(this, RulesListActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_shop);
        initViews();
        loadData();
    }
}
