/*
 * Version-choice screen that slides leftPanel and rightPanel in from opposite sides when it is
 * created. Tapping optionOne or optionTwo slides both panels out. It then attaches a listener for
 * that choice to the right panel's exit animation, so what follows the choice is driven by that
 * listener.
 */
package brivonix.com.cn;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import brivonix.com.cn.activity.BaseActivity;

// 选择版本
public class ChangeVersionActivity extends BaseActivity implements View.OnClickListener {
    private TextView optionOne;
    private TextView optionTwo;
    private View leftPanel;
    private View rightPanel;
    Context context;

    private void initViews() {
        context = this;
        optionOne = (TextView) findViewById(R.id.optionOne);
        optionOne.setOnClickListener(this);
        optionTwo = (TextView) findViewById(R.id.optionTwo);
        optionTwo.setOnClickListener(this);
        leftPanel = findViewById(R.id.leftPanel);
        rightPanel = findViewById(R.id.rightPanel);
        slideIn(leftPanel, R.anim.translate_left_in);
        slideIn(rightPanel, R.anim.translate_right_in);
    }

    /**
     * Loads the resource again on each call, so each panel gets its own Animation instance rather
     * than sharing one.
     */
    private void slideIn(View view, int resId) {
        Animation animation = AnimationUtils.loadAnimation(this, resId);
        view.startAnimation(animation);
    }

    @Override
    public void onClick(View view) {
        // Both exit animations are loaded on every click, including clicks that reach the default
        // branch and use neither.
        Animation outRight = AnimationUtils.loadAnimation(this, R.anim.translate_right_out);
        Animation outLeft = AnimationUtils.loadAnimation(this, R.anim.translate_left_out);
        switch (view.getId()) {
            case R.id.optionOne:
                rightPanel.startAnimation(outRight);
                leftPanel.startAnimation(outLeft);
                // Only outRight gets a listener, so the choice is acted on through the right
                // panel's animation. outLeft runs with no listener.
                outRight.setAnimationListener(new SeekerVersionAnimListener(this));
                break;
            case R.id.optionTwo:
                rightPanel.startAnimation(outRight);
                leftPanel.startAnimation(outLeft);
                // Same exit as optionOne. The only difference is the type of listener built with
                // this activity.
                outRight.setAnimationListener(new EmployerVersionAnimListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_version);
        initViews();
    }
}
