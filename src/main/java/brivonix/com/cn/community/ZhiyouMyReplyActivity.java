/*
 * Reuses the my-posts screen as it is and changes only the title text.
 */
package brivonix.com.cn.community;

import android.os.Bundle;
import android.widget.TextView;

import brivonix.com.cn.R;

/**
 * 我回复过的帖子：与“我的帖子”同一页面，LoadPostRunnable 按回复取列表
 */
public class ZhiyouMyReplyActivity extends ZhiyouMyPostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent sets the layout first, so the title view can be found after this call.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.butterfly_title)).setText(R.string.my_reply_title);
    }
}
