package brivonix.com.cn.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Draws a progress strip along the bottom of the button, either in proportion to progress
 * (PROGRESS) or as an endless animation (ENDLESS, the default).
 */
public class ActionProcessButton extends ProcessButton {

    /* Progress modes */
    private ProgressMode mode;
    /* Endless progress */
    private EndlessProgress endlessProgress;

    private int colorBlue;
    private int colorGreen;
    private int colorOrange;
    private int colorRed;


    public ActionProcessButton(Context context) {
        super(context);
        init(context);
    }

    public ActionProcessButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionProcessButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();

        // Set the default mode
        mode = ProgressMode.ENDLESS;

        // Set default color set
        colorBlue = res.getColor(android.R.color.holo_blue_bright);
        colorGreen = res.getColor(android.R.color.holo_green_light);
        colorOrange = res.getColor(android.R.color.holo_orange_light);
        colorRed = res.getColor(android.R.color.holo_red_light);
    }

    private void drawProgress(Canvas canvas) {
        // calculate the progress
        float width = (float) getProgress() / (float) getMaxProgress() * (float) getMeasuredWidth();

        // draw the progress bar on the bottom
        int startHeight = (int) (getMeasuredHeight() - (getMeasuredHeight() * 0.05));
        // Fills from the left in proportion to progress/max across the bottom 5% of the height.
        // For example, progress 30 of 100 on a 200x40 view gives bounds (0, 38, 60, 40).
        getProgressDrawable().setBounds(0, startHeight, (int) width, getMeasuredHeight());
        getProgressDrawable().draw(canvas);
    }

    private void drawEndless(Canvas canvas) {
        // draw a endless progress bar at the bottom
        int startHeight = (int) (getMeasuredHeight() - (getMeasuredHeight() * 0.05));

        // create the endless progress if necessary
        if (endlessProgress == null) {
            // Created only once, on the first draw. Its bounds and colours are fixed from the size
            // at that moment, and it is started even while progress is zero.
            endlessProgress = new EndlessProgress(this);
            endlessProgress.setBounds(0, startHeight, getMeasuredWidth(), getMeasuredHeight());
            endlessProgress.setColorScheme(colorBlue, colorGreen, colorOrange, colorRed);
            endlessProgress.start();
        }
        // The endless strip is only painted while progress is above zero.
        if (getProgress() > 0) {
            endlessProgress.draw(canvas);
        }
    }

    @Override
    public void onDrawProgress(Canvas canvas) {
        // ensure the normal state
        if (getBackground() != getNormalDrawable()) {
            // Compared by reference, so the normal background is only re-set when a different
            // drawable is in place.
            setBackgroundDrawable(getNormalDrawable());
        }

        // draw the different progress types here
        switch (mode) {
            case ENDLESS:
                drawEndless(canvas);
                break;
            case PROGRESS:
                drawProgress(canvas);
                break;
            default:

                break;
        }
    }

    /**
     * Set the progress mode for the action button
     *
     * @param mode progress mode
     */
    public void setMode(ProgressMode mode) {
        // Takes effect on the next draw, since no redraw is requested here. Must not be null,
        // because the switch in onDrawProgress would throw.
        this.mode = mode;
    }
}
