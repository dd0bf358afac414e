/*
 * Lays MarkerView out, draws it on a Robolectric canvas and inspects the first recorded path. It
 * checks that after a resize only the new bounds are filled, and that a background colour set
 * after construction is the colour painted.
 */
package com.telnemex.voice.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class MarkerViewTest {

    private final MarkerView marker = new MarkerView(RuntimeEnvironment.getApplication());

    /** Lays the marker out as a square of the given side and draws it once. */
    private ShadowCanvas draw(int side) {
        // Layout gives the view the size that onDraw fills.
        marker.layout(0, 0, side, side);
        Canvas canvas = new Canvas();
        marker.onDraw(canvas);
        return shadowOf(canvas);
    }

    @Test
    public void aRedrawAfterAResizeFillsOnlyTheNewSize() {
        // Drawing at 100 first means any path kept from the earlier size would widen the bounds
        // checked next.
        draw(100);
        RectF filled = new RectF();
        draw(50).getDrawnPath(0).computeBounds(filled, true);
        assertEquals(new RectF(0, 0, 50, 50), filled);
    }

    @Test
    public void aColourSetAfterBuildingIsPainted() {
        marker.setmBackgroundColor(Color.BLUE);
        // The colour is set after the view is built, and the paint of the next draw must pick it
        // up.
        assertEquals(Color.BLUE, draw(50).getDrawnPathPaint(0).getColor());
    }
}
