/*
 * Handles a tap on a link inside a message. onClick first offers the address to the
 * LinksBehaviour. If it declines or none is set, the span sends an ACTION_VIEW intent for the
 * address.
 */
package ru.taltavia.faktura.chat.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.text.style.ClickableSpan;
import android.view.View;

/** A link in a message: the {@link LinksBehaviour} gets the tap first, else a browser opens it. */
public class ChatUrlClickableSpan extends ClickableSpan {

    private final String url;
    private final LinksBehaviour linksBehaviour;

    public ChatUrlClickableSpan(String url, LinksBehaviour linksBehaviour) {
        this.url = url;
        this.linksBehaviour = linksBehaviour;
    }

    public String getURL() {
        return url;
    }

    @Override
    public void onClick(View widget) {
        if (linksBehaviour != null && linksBehaviour.openUrl(getURL())) return;
        Context context = widget.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getURL()));
        // EXTRA_APPLICATION_ID tells a browser which app sent the link, so the browser can reuse
        // one tab for this app's links.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app opens the link
        }
    }
}
