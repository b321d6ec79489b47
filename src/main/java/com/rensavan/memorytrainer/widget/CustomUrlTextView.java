/*
 * A text view that shows links, taken either from HTML anchors or from web addresses found in
 * plain text. Both setters install LinkClickMovementMethod to handle taps on those links. A flag
 * set through setLinkClicked makes the next performClick consume itself once, so a link tap does
 * not also fire the view's click listener.
 */
package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A TextView whose links (HTML anchors or web addresses in plain text) open on a quick tap. A tap
 * that opened a link does not also count as a click on the view.
 */
public class CustomUrlTextView extends AppCompatTextView {
    private boolean linkClicked;

    public CustomUrlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinkColor(int colorRes) {
        setLinkTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Shows HTML with its anchors as links; line breaks in the source are kept. */
    public void setHtmlText(String html) {
        // fromHtml treats raw newlines as ordinary whitespace, so they are turned into br tags
        // first to keep the line breaks.
        setText(Html.fromHtml(html.replace("\n", "<br>")));
        setMovementMethod(LinkClickMovementMethod.getInstance());
    }

    /** Shows plain text with its web addresses turned into links. */
    public void setUrlText(String text) {
        SpannableString spannable = new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        setText(spannable);
        setMovementMethod(LinkClickMovementMethod.getInstance());
    }

    public void setLinkClicked(boolean linkClicked) {
        this.linkClicked = linkClicked;
    }

    @Override
    public boolean performClick() {
        // The flag is cleared as it is read, so it swallows exactly one click. Returning true
        // reports the click as handled without calling the listeners.
        if (linkClicked) {
            linkClicked = false;
            return true;
        }
        return super.performClick();
    }
}
