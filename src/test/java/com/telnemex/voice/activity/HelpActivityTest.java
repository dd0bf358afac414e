/*
 * Opens the help and contact screens, checks that each shows its own text, and checks that back
 * finishes it.
 */
package com.telnemex.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telnemex.voice.R;
import com.telnemex.voice.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class HelpActivityTest extends ScreenTestBase {

    /**
     * Finds the views whose text holds the given string resource. Exactly one match shows that the
     * layout from layout() was inflated; the back click must then mark the activity as finishing.
     */
    private static void opensAndGoesBack(Class<? extends Activity> screen, int text) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ArrayList<View> shown = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(shown, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpAndContactPagesOpenAndGoBack() {
        opensAndGoesBack(HelpActivity.class, R.string.help_text);
        // CustomerActivity exercises the layout() override while inheriting onCreate and the back
        // button from HelpActivity.
        opensAndGoesBack(CustomerActivity.class, R.string.customer_text);
    }
}
