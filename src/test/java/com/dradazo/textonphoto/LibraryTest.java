/*
 * Saves two solid bitmaps through SaveImageUtlis into Library's folder, then opens Library and
 * checks that its grid lists exactly two entries. Clicking one must load that picture into
 * Constants1.savefinal and start FinalActivity. solid also serves the other test classes as a
 * plain bitmap maker.
 */
package com.dradazo.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;

import com.dradazo.textonphoto.Extras.Callback;
import com.dradazo.textonphoto.Extras.Constants1;
import com.dradazo.textonphoto.Extras.SaveImageUtlis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * eraseColor fills every pixel of the new ARGB_8888 bitmap with the one colour.
     */
    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void listsTheSavedPicturesAndOpensOne() {
        // A one-element array lets the anonymous callback count successes, since it can only reach
        // final locals.
        final int[] saved = {0};
        Callback count = new Callback() {
            @Override
            public void onSuccess() {
                saved[0]++;
            }

            @Override
            public void onFailed() {
            }
        };
        SaveImageUtlis.saveImage(RuntimeEnvironment.getApplication(), solid(30, 20, Color.RED), Library.FOLDER_NAME, count);
        SaveImageUtlis.saveImage(RuntimeEnvironment.getApplication(), solid(40, 10, Color.BLUE), Library.FOLDER_NAME, count);
        assertEquals(2, saved[0]);

        Library library = Robolectric.setupActivity(Library.class);
        GridView grid = (GridView) library.findViewById(R.id.gridviewlibrary);
        assertEquals(2, grid.getAdapter().getCount());

        // Cleared first, so the later read proves the click stored a new bitmap.
        Constants1.savefinal = null;
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        int width = Constants1.savefinal.getWidth();
        // The test does not fix the grid order, so the expected colour follows from the width: 30
        // wide is the red picture, otherwise it is the 40-wide blue one.
        assertEquals(width == 30 ? Color.RED : Color.BLUE, Constants1.savefinal.getPixel(5, 5));
        assertEquals(FinalActivity.class.getName(), shadowOf(library).getNextStartedActivity().getComponent().getClassName());
    }
}
