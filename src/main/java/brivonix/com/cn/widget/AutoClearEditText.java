/*
 * An EditText that shows a clear icon at its right end while it has focus and holds text, and
 * empties itself when a touch is released over that icon. init takes the right compound drawable
 * from the layout or falls back to a resource, gives it bounds, hides it, then registers the view
 * as its own focus and text listener. onFocusChange and onTextChanged both toggle the icon through
 * setClearIconVisible, and share the focused flag so edits made while unfocused keep the icon
 * hidden.
 */
package brivonix.com.cn.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import brivonix.com.cn.R;

public class AutoClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Mirrors the last focus change; onTextChanged reads it before showing the icon.
     */
    private boolean focused;
    /**
     * Kept apart from the compound drawables because hiding the icon removes it from them.
     */
    private Drawable clearIcon;

    public AutoClearEditText(Context context) {
        this(context, null);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable in the left, top, right, bottom order.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.edit_clear);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus) {
            boolean visible = getText().length() > 0;
            setClearIconVisible(visible);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Checks the current right drawable, so a tap does nothing while the icon is hidden.
            if (getCompoundDrawables()[2] != null) {
                // touch released on the clear icon area
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                // The hit zone runs from where the right padding plus icon begins to the inner
                // edge of the plain padding; for width 400, total right padding 60 and padding 10,
                // x between 340 and 390 clears.
                if (touchable) {
                    this.setText("");
                }
            }
        }
        // The event still reaches super, so focus and cursor handling go on as usual.
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable x = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], x, getCompoundDrawables()[3]);
    }

}
