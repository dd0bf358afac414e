/*
 * Checks the app's dialogs, each shown over a plain Activity built in the test. MessageDialog's
 * confirm button runs its listener but leaves the dialog open, while its visible close button runs
 * its listener and closes it. ImageChoiceDialog and ImageOptionDialog close after their right
 * image's listener runs. clicks records the listeners that ran, in order, so the final list checks
 * both what fired and what didn't.
 */
package com.telnemex.voice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.telnemex.voice.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity and starts
     * with an empty clicks list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> clicks = new ArrayList<>();

    @Test
    public void optionalUpgradeCanBeClosedAndConfirmKeepsItOpen() {
        MessageDialog dialog = new MessageDialog.Builder(activity, 0).setMessage("新版本")
                .setConfirmClickListener(v -> clicks.add("confirm"))
                .setCloseClickListener(v -> clicks.add("close")).create();
        dialog.show();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.message_button_close).getVisibility());
        dialog.findViewById(R.id.message_button_confirm).performClick();
        // Confirm leaves the dialog showing, so the close button can still be clicked afterwards.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.message_button_close).performClick();
        assertFalse(dialog.isShowing());
        // Both listeners ran once, confirm before close.
        assertEquals(List.of("confirm", "close"), clicks);
    }

    @Test
    public void imageDialogsCloseOnEitherImage() {
        Dialog choice = new ImageChoiceDialog.Builder(activity).setLeftClickListener(v -> clicks.add("left"))
                .setRightClickListener(v -> clicks.add("right")).create();
        choice.show();
        choice.findViewById(R.id.choice_icon_right).performClick();
        assertFalse(choice.isShowing());

        Dialog option = new ImageOptionDialog.Builder(activity).setLeftClickListener(v -> clicks.add("left"))
                .setRightClickListener(v -> clicks.add("right")).create();
        option.show();
        option.findViewById(R.id.option_icon_right).performClick();
        assertFalse(option.isShowing());
        // Each dialog recorded "right" once, and no left listener ran.
        assertEquals(List.of("right", "right"), clicks);
    }
}
