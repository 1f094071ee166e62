/*
 * Robolectric tests for the final screen. The first puts a green bitmap in Constants1.savefinal,
 * clicks share and checks that a PNG is written under the cache's images folder. It also checks
 * that a chooser wraps an image/png send Intent whose stream is the app's content URI for that
 * file. The second checks that the rate and more-apps buttons start Intents for store pages.
 */
package com.dradazo.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.dradazo.textonphoto.Extras.Constants1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityTest {

    @Test
    public void shareWritesThePictureAndOffersItThroughTheProvider() {
        Constants1.savefinal = LibraryTest.solid(50, 50, Color.GREEN);
        FinalActivity activity = Robolectric.setupActivity(FinalActivity.class);
        activity.findViewById(R.id.sharebutton).performClick();
        // Idling the main looper runs any work the click posted, before the file and the started
        // activity are checked.
        shadowOf(Looper.getMainLooper()).idle();

        File shared = new File(activity.getCacheDir(), "images/shared_image.png");
        assertTrue(shared.exists());
        // The saved PNG must be as wide as the addlayout2 view, not a fixed 50 pixels.
        int width = activity.findViewById(R.id.addlayout2).getWidth();
        assertEquals(width, BitmapFactory.decodeFile(shared.getPath()).getWidth());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send Intent in EXTRA_INTENT, which is where its type and
        // stream are read from.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertEquals(Uri.parse("content://com.dradazo.textonphoto/images/shared_image.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void rateUsAndMoreAppsOpenTheirLinks() {
        FinalActivity activity = Robolectric.setupActivity(FinalActivity.class);
        activity.findViewById(R.id.rateus).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.dradazo.textonphoto", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.moreapps).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }
}
