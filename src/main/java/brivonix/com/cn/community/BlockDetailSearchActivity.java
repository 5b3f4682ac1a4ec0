/*
 * Runs a per-forum post search screen: the user types a keyword, it is stored in a search history
 * through PrefsHelper, and SearchPostResultActivity is started with the block and the keyword. The
 * history key is recordKey followed by the block's forum id, so each forum keeps its own list. The
 * stored value is read back as a comma-separated string and drawn in reverse order as tappable
 * rows, and each row hands its keyword to HistoryItemClickListener. The block is read from the
 * "block" intent extra in initViews, so every history call depends on initViews having run first.
 * When the result screen returns RESULT_OK, the history is reloaded.
 */
package brivonix.com.cn.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivonix.com.cn.R;
import brivonix.com.cn.activity.BaseActivity;
import brivonix.com.cn.bean.ZhiyouBlockBean;
import brivonix.com.cn.util.DisplayUtils;
import brivonix.com.cn.util.PrefsHelper;

public class BlockDetailSearchActivity extends BaseActivity implements View.OnClickListener {

    private Button backButton, clearHistoryButton;
    private TextView searchConfirmView, titleView;
    private ImageView clearKeywordButton;
    private EditText keywordInput;
    private LinearLayout historyLayout;

    /**
     * Only a prefix; the forum id is appended, so forum id "0" reads and writes the key
     * "block_search_record0".
     */
    private final String recordKey = "block_search_record";
    /**
     * Must match the case 1 branch in onActivityResult, otherwise results from the search screen
     * are ignored.
     */
    private final int requestCode = 1;
    private ZhiyouBlockBean block;
    private Context context;
    /**
     * Holds only the row being built inside addHistoryItem and is reset to null as soon as that
     * row is attached.
     */
    private View historyItemView;

    /**
     * Called from onCreate after setContentView, because every findViewById here needs the
     * inflated layout.
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.block_search_back);
        titleView = (TextView) findViewById(R.id.common_title);
        searchConfirmView = (TextView) findViewById(R.id.block_search_confirm);
        keywordInput = (EditText) findViewById(R.id.block_search_keyword);
        clearKeywordButton = (ImageView) findViewById(R.id.block_search_clear);
        clearHistoryButton = (Button) findViewById(R.id.block_search_clear_history);
        historyLayout = (LinearLayout) findViewById(R.id.block_search_history);

        searchConfirmView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
        clearKeywordButton.setOnClickListener(this);

        titleView.setText("搜索帖子");
        context = this;
        // A missing or wrongly typed extra leaves block null, and every history operation then
        // returns early.
        try {
            Intent intent = getIntent();
            block = (ZhiyouBlockBean) intent.getSerializableExtra("block");
        } catch (Exception e) {

        }

        loadHistory();
    }

    private void saveHistory(String keyword) {
        // Without a forum id there is no key to store under, so the keyword is not recorded,
        // although the search itself still starts.
        if (block == null || "".equals(block.getForumId())) {
            return;
        }
        PrefsHelper.addSearchRecord(this, recordKey + block.getForumId(), keyword);
    }

    /**
     * The rows are removed before the guard, so the screen empties even when no stored record can
     * be cleared.
     */
    private void clearHistory() {
        historyLayout.removeAllViews();
        if (block == null || "".equals(block.getForumId())) {
            return;
        }
        PrefsHelper.clearSearchRecord(this, recordKey + block.getForumId());
    }

    private void loadHistory() {

        if (block == null || "".equals(block.getForumId())) {
            return;
        }

        String keywords = PrefsHelper.getSearchRecord(this, recordKey + block.getForumId());
        // An empty stored record returns before removeAllViews, so any rows already on screen stay
        // as they are.
        if ("".equals(keywords)) {
            return;
        }

        String[] keywordList = null;

        try {
            keywordList = keywords.split(",");
        } catch (Exception e) {

        }

        if (keywordList == null) {
            return;
        }

        // Clearing first lets a reload after returning from a search rebuild the list without
        // duplicate rows.
        historyLayout.removeAllViews();

        // Iterates from the end, so a stored "a,b,c" is shown as rows c, b, a.
        for (int i = keywordList.length - 1; i > -1; i--) {
            addHistoryItem(keywordList[i]);
        }
    }

    final void startSearchResult(final String keyword) {

        final Intent intent = new Intent(this, SearchPostResultActivity.class);

        intent.putExtra("block", block);
        intent.putExtra("keywords", keyword);

        // The result comes back through onActivityResult with requestCode 1.
        startActivityForResult(intent, requestCode);
    }

    private void addHistoryItem(String keyword) {
        historyItemView = LayoutInflater.from(this).inflate(R.layout.block_search_history_item, null);
        ((TextView) historyItemView.findViewById(R.id.block_search_item_tag)).setText(keyword);
        // Each listener captures its own keyword, so tapping a row acts on that row's text.
        historyItemView.setOnClickListener(new HistoryItemClickListener(this, keyword));
        historyLayout.addView(historyItemView);
        historyItemView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    loadHistory();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.block_search_back:
                finish();
                break;
            case R.id.block_search_clear:
                keywordInput.setText("");
                break;
            case R.id.block_search_confirm:// 搜索按钮
                // Trimming makes a whitespace-only entry count as empty, which shows the hint
                // toast instead of searching.
                String keyword = keywordInput.getText().toString().trim();

                if ("".equals(keyword)) {
                    DisplayUtils.showToast(context, getString(R.string.blockDetailSearchHint));
                    return;
                }

                // Saved before the result screen opens, so a reload on return already includes
                // this keyword.
                saveHistory(keyword);
                startSearchResult(keyword);
                break;
            case R.id.block_search_clear_history:
                clearHistory();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_block_search);

        initViews();
    }
}
