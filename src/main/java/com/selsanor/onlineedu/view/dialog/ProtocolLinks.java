/*
 * Turns every occurrence of the two agreement names in a TextView's current text into a clickable
 * span, and each span reports its type to one callback.
 */
package com.selsanor.onlineedu.view.dialog;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Makes the agreement names in a dialog's text open the agreement: the user agreement is type 1,
 * the privacy policy type 2, as ProtocolActivity numbers them.
 */
class ProtocolLinks {

    interface OnProtocolClick {
        void onProtocolClick(int type);
    }

    /**
     * Works on the text the view already has, so call it after the layout is set. The search
     * resumes after the end of each match, so "A, A" gives two links and overlapping matches are
     * not linked twice. A name that does not appear in the text gets no link.
     */
    static void link(TextView textView, String userAgreement, String privacyPolicy, final OnProtocolClick click) {
        String text = textView.getText().toString();
        SpannableString spannable = new SpannableString(text);
        String[] names = {userAgreement, privacyPolicy};
        for (int i = 0; i < names.length; i++) {
            final int type = i + 1;
            int start = text.indexOf(names[i]);
            while (start >= 0) {
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        click.onProtocolClick(type);
                    }
                }, start, start + names[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf(names[i], start + names[i].length());
            }
        }
        textView.setText(spannable);
        // Without LinkMovementMethod the view would not pass taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
