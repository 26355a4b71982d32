/*
 * Dialog button listener that forwards a fixed PromptResult, chosen by its action code, to a
 * RatePromptHandler whichever button index the dialog reports.
 */
package app.promo;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

public final class PromptClickListener implements DialogInterface.OnClickListener {
    // Selects which result this button reports: 0 = OK, 1 = no more prompts, otherwise later
    public final int action;
    /**
     * Stored as Object and cast back to Function1 on click; RatePromptHandler implements
     * Function1.
     */
    public final Object listener;

    public PromptClickListener(int action, RatePromptHandler listener) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Code 2 and any other unlisted code both report Later.
        switch (action) {
            case 0:
                ((Function1) listener).invoke(PromptResult.OK);
                return;
            case 1:
                ((Function1) listener).invoke(PromptResult.NoMorePrompts);
                return;
            case 2:
                ((Function1) listener).invoke(PromptResult.Later);
                return;
            default:
                ((Function1) listener).invoke(PromptResult.Later);
        }
    }
}
