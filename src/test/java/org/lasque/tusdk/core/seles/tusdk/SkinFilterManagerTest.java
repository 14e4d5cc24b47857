/*
 * Runs SkinFilterManager under Robolectric on synthetic 100×100 bitmaps, then checks the face
 * marks it hands to whiteningFilter and how its setters treat out-of-range values. process()
 * blocks until the manager's callback has stored the output bitmap in result, so the tests read
 * result and the filter's state only after processing has finished.
 */
package org.lasque.tusdk.core.seles.tusdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The skin filter pipeline on the stand-in: auto colour, face analysis, what the filter is handed. */
@RunWith(RobolectricTestRunner.class)
public class SkinFilterManagerTest {

    private Bitmap result;

    private SkinFilterManager process(Bitmap image) throws InterruptedException {
        SkinFilterManager manager = SkinFilterManager.init();
        // The callback may arrive on another thread. The latch makes the test wait up to 10
        // seconds, and the assertTrue fails the test if the callback never fires.
        final CountDownLatch done = new CountDownLatch(1);
        manager.process(image, bmp -> {
            result = bmp;
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return manager;
    }

    /** A dark image with a white line (so auto colour keeps its colours) and, if asked, a face-sized skin patch. */
    private static Bitmap image(boolean face) {
        int[] pixels = new int[100 * 100];
        for (int i = 0; i < pixels.length; i++) {
            int x = i % 100, y = i / 100;
            // The skin patch covers x 20–79 and y 10–89, that is 20%–80% of the width and 10%–90%
            // of the height. The normalised mark positions asserted later are built from these
            // bounds.
            boolean skin = face && x >= 20 && x < 80 && y >= 10 && y < 90;
            // Row 99 is white so the image always contains a bright pixel next to the black and
            // skin pixels.
            pixels[i] = y == 99 ? Color.WHITE : skin ? Color.rgb(224, 172, 105) : Color.BLACK;
        }
        return Bitmap.createBitmap(pixels, 100, 100, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void oneFaceHandsItsFiveMarksToTheFilter() throws Exception {
        SkinFilterManager manager = process(image(true));
        assertNotNull(result);
        PointF[] marks = manager.whiteningFilter.getFaceFeatures();
        assertEquals(5, marks.length);
        // Marks are expected in 0–1 image coordinates, as fractions of the patch offset by its
        // corner. Mark 0 has x = 0.2 + 0.6 × 0.3 = 0.38 and y = 0.1 + 0.8 × 0.4 = 0.42, and mark 2
        // is centred at x = 0.5, each within 0.01.
        assertEquals(0.2f + 0.6f * 0.3f, marks[0].x, 0.01f);
        assertEquals(0.1f + 0.8f * 0.4f, marks[0].y, 0.01f);
        assertEquals(0.2f + 0.6f * 0.5f, marks[2].x, 0.01f);
    }

    @Test
    public void aBlankImageHandsTheFilterNoFace() throws Exception {
        SkinFilterManager manager = process(image(false));
        assertNotNull(result);
        // Without a skin patch the filter must get null, not an empty array.
        assertNull(manager.whiteningFilter.getFaceFeatures());
    }

    @Test
    public void settersKeepTheOldValueOutsideTheirRange() {
        SkinFilterManager manager = SkinFilterManager.init();
        manager.setWhitening(0.5f);
        manager.setWhitening(1.5f);
        // The 1.5 call is rejected, so the earlier 0.5 remains.
        assertEquals(0.5f, manager.whitening, 0f);
        manager.setSkinColor(3000f);
        manager.setSkinColor(4500f);
        // 4500 is accepted and replaces 3000.
        assertEquals(4500f, manager.skinColor, 0f);
        manager.setEyeSize(1.3f);
        manager.setChinSize(-0.1f);
        // Both calls are out of range, so eyeSize and chinSize keep the values a freshly
        // initialised manager holds, 1.045 and 0.048.
        assertEquals(1.045f, manager.eyeSize, 0f);
        assertEquals(0.048f, manager.chinSize, 0f);
    }
}
