/*
 * Text view that can mask its content with a placeholder ("***" by default) according to a stored
 * preference flag, while keeping the real text so it can be shown again.
 */
package com.garvotra.jurenrich.utils.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garvotra.jurenrich.utils.PreferencesUtils;

public class VisiblenessTextView extends TextView {
    private CharSequence mText;
    private String invisibleText = "***";
    private TextView.BufferType mType;

    public VisiblenessTextView(Context context) {
        super(context);
    }

    public VisiblenessTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VisiblenessTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The real text is kept even when masked; a missing preference counts as visible.
        mText = text;
        mType = type;

        boolean isVisible = PreferencesUtils.getInstance()
                .getSharePreBoolean(PreferencesUtils.MONEY_VISIBLENESS, true);

        super.setText(isVisible ? text : invisibleText, type);
    }

    public void setInvisibleText(String invisibleText) {
        this.invisibleText = invisibleText;
    }

    /**
     * Call after the preference changes to re-apply it to the last text set.
     */
    public void updateTextVisibleness() {
        boolean isVisible = PreferencesUtils.getInstance()
                .getSharePreBoolean(PreferencesUtils.MONEY_VISIBLENESS, true);

        if (isVisible) {
            super.setText(mText);
        } else {
            super.setText(invisibleText, mType);
        }
    }
}
