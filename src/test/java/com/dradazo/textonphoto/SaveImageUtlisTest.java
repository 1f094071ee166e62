/*
 * Tests SaveImageUtlis under Robolectric: resolving the folder name must give an existing
 * directory inside Pictures, and saving a picture that cannot be written must report failure and
 * leave the media store empty.
 */
package com.dradazo.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;

import com.dradazo.textonphoto.Extras.Callback;
import com.dradazo.textonphoto.Extras.SaveImageUtlis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveImageUtlisTest {

    @Test
    public void folderIsMadeInPictures() {
        // Nothing here creates the directory, so this only passes if getFolderName leaves one on
        // disk.
        File folder = new File(SaveImageUtlis.getFolderName(Library.FOLDER_NAME));
        assertTrue(folder.isDirectory());
        assertEquals("Pictures", folder.getParentFile().getName());
    }

    @Test
    public void aPictureThatCannotBeWrittenReportsFailure() {
        Bitmap recycled = LibraryTest.solid(10, 10, Color.RED);
        // A recycled bitmap can no longer be compressed, which is what makes the save fail.
        recycled.recycle();
        final StringBuilder outcome = new StringBuilder();
        SaveImageUtlis.saveImage(RuntimeEnvironment.getApplication(), recycled, Library.FOLDER_NAME, new Callback() {
            @Override
            public void onSuccess() {
                outcome.append("success");
            }

            @Override
            public void onFailed() {
                outcome.append("failed");
            }
        });
        // An exact match shows the callback ran before saveImage returned, and that onSuccess did
        // not fire.
        assertEquals("failed", outcome.toString());
        // A failed save must leave no entry behind in the images collection.
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        assertEquals(0, rows.getCount());
        rows.close();
    }
}
