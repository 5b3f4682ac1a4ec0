/*
 * A horizontal LinearLayout pairing an image with a label, centred both ways. The two-argument
 * constructor reads the unprefixed XML attributes Text, Image and Background as resource ids,
 * applies each one present, and adds the image before the text so the image sits on the left. The
 * one-argument constructor builds no children, which leaves textView null; the colour setters
 * check for that.
 */
package brivonix.com.cn.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivonix.com.cn.R;

public class CustomButton extends LinearLayout {

    private ImageView imageView;
    private String text;
    private TextView textView;

    /**
     * Start at -1 but become 0 when the two-argument constructor finds no matching attribute.
     */
    private int imageResId = -1;
    private int backgroundResId = -1;

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);// 水平垂直居中
        textView = new TextView(context);
        styleText(textView);// 设置按钮文本样式
        imageView = new ImageView(context);
        styleImage(imageView);// 设置按钮图片样式

        // 获得文本的资源ID
        int textId = attrs.getAttributeResourceValue(null, "Text", 0);
        if (textId > 0) {
            // 根据资源ID得到文本
            text = context.getResources().getString(textId);
            textView.setText(text);
        }
        // 获取此按钮的图片id
        imageResId = attrs.getAttributeResourceValue(null, "Image", 0);
        if (imageResId > 0) {
            imageView.setImageResource(imageResId);
        }
        // Load background
        backgroundResId = attrs.getAttributeResourceValue(null, "Background", 0);
        if (backgroundResId > 0) {
            setBackgroundResource(backgroundResId);

        }
        addView(imageView);
        addView(textView);

    }

    public CustomButton(Context context) {
        super(context);
    }

    /**
     * 设置按钮图片的样式
     */
    private void styleImage(ImageView imageView) {
        // Three pixels of padding on each side.
        imageView.setPadding(3, 3, 3, 3);
        // 等比缩放图片并居中显示
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
    }

    /**
     * 设置按钮文本的样式
     */
    private void styleText(TextView textView) {
        LinearLayout.LayoutParams layoutParams = new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Ten pixels of gap between the image and the label.
        layoutParams.leftMargin = 10;
        textView.setTextColor(getResources().getColor(R.color.custom_button_text));
        // getDimensionPixelSize already converts to pixels, so the size is given in pixels to
        // avoid scaling it twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.custom_button_text_size));
        textView.setLayoutParams(layoutParams);
    }


    /**
     * Sets the text color to white.
     */
    public void setTextColorWhite() {
        // Null when the one-argument constructor was used.
        if (textView != null) {
            textView.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Sets the text color to gray.
     */
    public void setTextColorGray() {
        if (textView != null) {
            textView.setTextColor(Color.parseColor("#a0a0a0"));
        }
    }

}
