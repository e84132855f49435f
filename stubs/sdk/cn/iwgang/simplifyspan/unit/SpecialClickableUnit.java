package cn.iwgang.simplifyspan.unit;

import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for SimplifySpan's clickable unit (not served here): a ClickableSpan that calls the
 * listener, with the pressed colour as the TextView's highlight and an optional underline.
 */
public class SpecialClickableUnit {
    private final TextView textView;
    private final OnClickableSpanListener listener;
    private boolean underline;

    public interface OnClickableSpanListener {
        void onClick(TextView tv, ClickableSpan clickableSpan);
    }

    public SpecialClickableUnit(TextView textView, OnClickableSpanListener listener) {
        this.textView = textView;
        this.listener = listener;
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public SpecialClickableUnit setPressBgColor(int color) {
        textView.setHighlightColor(color);
        return this;
    }

    public SpecialClickableUnit showUnderline() {
        underline = true;
        return this;
    }

    ClickableSpan createSpan(int textColor) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onClick(textView, this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(textColor);
                ds.setUnderlineText(underline);
            }
        };
    }
}
