/*
 * Drives PhotoTextEditor under Robolectric through its buttons and dialogs. The tests cover
 * picking and saving a photo, adding texts and stickers and working them through their drag,
 * scale, rotate and delete handles, colour and font on the selected text, backgrounds, clear-all,
 * and what the saved bitmap shows. Helpers open dialogs the way a user does, fetch each with
 * ShadowDialog.getLatestDialog, and return the overlay last added to the canvas. Many checks
 * compare pixels: a drawable's centre pixel stands for its colour, and a count of handle-coloured
 * pixels tells how many handles were drawn. Constants1 is static, so tests set or read selectedid,
 * storedfiles and savefinal directly.
 */
package com.dradazo.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradazo.textonphoto.Extras.ClipArt;
import com.dradazo.textonphoto.Extras.ClipArtText;
import com.dradazo.textonphoto.Extras.Constants1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PhotoTextEditorTest {
    /**
     * A new editor is set up by openEditor before each test, with the canvas and picture views
     * looked up from it.
     */
    PhotoTextEditor editor;
    RelativeLayout canvas;
    ImageView mainimage;

    @Before
    public void openEditor() {
        editor = Robolectric.setupActivity(PhotoTextEditor.class);
        canvas = (RelativeLayout) editor.findViewById(R.id.mainlayout);
        mainimage = (ImageView) editor.findViewById(R.id.mainimage);
    }

    static void idle() {
        // idleFor moves the main looper clock on by 100 ms and runs whatever falls due, so work
        // posted by touches and clicks has finished before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger down at the first point, moved to the second and lifted there, in screen pixels. */
    static void gesture(View view, float x0, float y0, float x1, float y1) {
        // The three events carry times 0, 10 and 20 ms and are sent straight to the given view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    /**
     * Goes through the real text dialog; the new text is the last child because addView appends.
     */
    ClipArtText addText(String words) {
        editor.findViewById(R.id.addtext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addtextedit)).setText(words);
        dialog.findViewById(R.id.okbutton).performClick();
        assertFalse(dialog.isShowing());
        idle();
        // Cast to ClipArtText, so this fails loudly if OK added nothing.
        return (ClipArtText) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /**
     * After the addstickers click the chooser is the latest dialog; clicking one of its buttons
     * opens the grid dialog, which then becomes the latest.
     */
    GridView chooseGrid(int chooser) {
        editor.findViewById(R.id.addstickers).performClick();
        ShadowDialog.getLatestDialog().findViewById(chooser).performClick();
        return (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
    }

    /**
     * The cell comes from the adapter instead of a laid-out child, so any position works even off
     * screen; it is returned for typeface checks.
     */
    static View pick(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(cell, position, position);
        idle();
        return cell;
    }

    ClipArt addSticker(int position) {
        pick(chooseGrid(R.id.stickerchooser), position);
        return (ClipArt) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /**
     * Centre pixel of the decoded drawable, used as that drawable's colour when searching drawn
     * bitmaps.
     */
    int pixelOf(int drawable) {
        Bitmap art = BitmapFactory.decodeResource(editor.getResources(), drawable);
        return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
    }

    /**
     * Setting margins puts the overlay's top-left at a known canvas point, e.g. a sticker placed
     * at 100,100 is later read at 200,200.
     */
    static void place(View overlay, int left, int top) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overlay.getLayoutParams();
        params.leftMargin = left;
        params.topMargin = top;
        overlay.setLayoutParams(params);
        idle();
    }

    /** Moves, resizes, rotates and deletes an overlay through its body and its handles. */
    void handlesWork(View overlay) {
        // params is fetched once and read again after the drag, so the check relies on the overlay
        // changing the margins on this same object.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) overlay.getLayoutParams();
        int left = params.leftMargin;
        int top = params.topMargin;
        // A drag of 50 by 60 pixels on the body must shift the margins by the same amounts, e.g. a
        // left margin of 0 becomes 50.
        gesture(overlay, 2000, 2000, 2050, 2060);
        assertEquals(left + 50, params.leftMargin);
        assertEquals(top + 60, params.topMargin);

        int width = overlay.getWidth();
        // Dragging the scale handle 100 down and 100 right must make the overlay wider.
        gesture(overlay.findViewById(R.id.sacle), 500, 500, 600, 600);
        assertTrue(overlay.getWidth() > width);

        int[] origin = new int[2];
        canvas.getLocationOnScreen(origin);
        // The pivot is the overlay's centre in screen pixels: canvas origin plus margin plus half
        // the size. Starting 100 above it and ending 100 to its right sweeps a quarter turn
        // clockwise, so the rotation must read 90 within 1 degree.
        float pivotX = origin[0] + params.leftMargin + overlay.getWidth() / 2;
        float pivotY = origin[1] + params.topMargin + overlay.getHeight() / 2;
        gesture(overlay.findViewById(R.id.rotate), pivotX, pivotY - 100, pivotX + 100, pivotY);
        assertEquals(90, overlay.getRotation(), 1);

        // Turned a quarter, a drag across the screen runs along the overlay's height.
        int height = overlay.getHeight();
        gesture(overlay.findViewById(R.id.sacle), 500, 500, 400, 500);
        assertTrue(overlay.getHeight() > height);

        // The delete handle must detach the overlay from the canvas.
        overlay.findViewById(R.id.del).performClick();
        assertNull(overlay.getParent());
    }

    /**
     * Counts exact ARGB matches over every pixel.
     */
    static int count(Bitmap bitmap, int color) {
        int found = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) {
                    found++;
                }
            }
        }
        return found;
    }

    @Test
    public void aPickedPhotoShowsAndSaveStoresItAndOpensTheFinalScreen() throws Exception {
        // A 60 by 40 magenta PNG is put in the test MediaStore first, so the pick result has a
        // real URI to decode.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
        Uri photo = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = editor.getContentResolver().openOutputStream(photo)) {
            LibraryTest.solid(60, 40, Color.MAGENTA).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        editor.findViewById(R.id.addphoto).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers RESULT_OK with the photo's URI, as the picker would.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(60, ((BitmapDrawable) mainimage.getDrawable()).getBitmap().getWidth());

        editor.findViewById(R.id.Savework).performClick();
        idle();
        // The centre of the saved bitmap must be magenta, so the photo covers the canvas centre.
        assertEquals(Color.MAGENTA, Constants1.savefinal.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));
        assertEquals(FinalActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        // Exactly one image row must have a relative path matching the folder pattern, from the
        // one save in this test.
        Cursor saved = editor.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.RELATIVE_PATH}, "relative_path like ?", new String[]{"%DradaZo%"}, null);
        assertEquals(1, saved.getCount());
        saved.close();
    }

    @Test
    public void textsAreAddedAndWorkThroughTheirHandles() {
        editor.findViewById(R.id.addtext).performClick();
        // Cancel adds nothing, so the picture view stays the only child.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelbutton).performClick();
        assertEquals(1, canvas.getChildCount());

        ClipArtText first = addText("Hello");
        ClipArtText second = addText("World");
        assertEquals("Hello", first.getImageView().getText().toString());
        // The last added text is the selected one, and each text has its own generated id.
        assertEquals(second.getId(), Constants1.selectedid);
        assertNotEquals(first.getId(), second.getId());
        handlesWork(first);
        handlesWork(second);
        // Deleting both texts leaves only the picture.
        assertEquals(1, canvas.getChildCount());
    }

    @Test
    public void colourAndFontChangeOnlyTheSelectedText() {
        ClipArtText first = addText("Hello");
        ClipArtText second = addText("World");
        // A touch that does not move is enough to select the first text.
        gesture(first, 2000, 2000, 2000, 2000);
        assertEquals(first.getId(), Constants1.selectedid);

        editor.findViewById(R.id.textcolor).performClick();
        // Item 2 in the colour list is Red.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(Color.RED, first.getImageView().getCurrentTextColor());
        // The other text keeps its default black.
        assertEquals(Color.BLACK, second.getImageView().getCurrentTextColor());

        editor.findViewById(R.id.addfonts).performClick();
        GridView fonts = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview);
        // 41 cells, one for each font name.
        assertEquals(41, fonts.getAdapter().getCount());
        TextView cell = (TextView) pick(fonts, 2);
        // assertSame: the cell's exact Typeface object ends up on the selected text and not on the
        // other one.
        assertSame(cell.getTypeface(), first.getImageView().getTypeface());
        assertNotSame(cell.getTypeface(), second.getImageView().getTypeface());
    }

    @Test
    public void colourAndFontWithoutASelectedTextOnlySaySo() {
        // No view in the layout has id 0, so no text is selected.
        Constants1.selectedid = 0;
        editor.findViewById(R.id.textcolor).performClick();
        assertEquals("Add or select a text first", ShadowToast.getTextOfLatestToast());
        // Neither button may open a dialog, only show the toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ShadowToast.reset();
        editor.findViewById(R.id.addfonts).performClick();
        assertEquals("Add or select a text first", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPickedBackgroundFillsTheCanvasAndAnotherReplacesIt() {
        // storedfiles is left true beforehand, yet the background grid must still list all 189
        // cards.
        Constants1.storedfiles = true;
        GridView backgrounds = chooseGrid(R.id.backchooser);
        assertEquals(189, backgrounds.getAdapter().getCount());
        pick(backgrounds, 0);
        Bitmap drawn = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(drawn));
        // Both the top-left and bottom-right corners carry card_1's colour, so the background
        // covers the whole canvas.
        assertEquals(pixelOf(R.drawable.card_1), drawn.getPixel(0, 0));
        assertEquals(pixelOf(R.drawable.card_1), drawn.getPixel(drawn.getWidth() - 1, drawn.getHeight() - 1));

        // A second pick must replace the first background.
        pick(chooseGrid(R.id.backchooser), 1);
        canvas.draw(new Canvas(drawn));
        assertEquals(pixelOf(R.drawable.card_2), drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
    }

    @Test
    public void stickersAreAddedAndWorkThroughTheirHandles() {
        assertEquals(74, chooseGrid(R.id.stickerchooser).getAdapter().getCount());
        ClipArt first = addSticker(0);
        ClipArt second = addSticker(1);
        // Two stickers plus the picture view.
        assertEquals(3, canvas.getChildCount());
        handlesWork(first);
        handlesWork(second);
        assertEquals(1, canvas.getChildCount());
    }

    @Test
    public void clearAllRemovesEveryOverlayAndKeepsThePicture() {
        // Position 3 is card_4, since grid positions start at 0.
        pick(chooseGrid(R.id.backchooser), 3);
        addText("Hello");
        addSticker(2);
        editor.findViewById(R.id.clearall).performClick();
        assertEquals(1, canvas.getChildCount());
        assertSame(mainimage, canvas.getChildAt(0));
        assertEquals(pixelOf(R.drawable.card_4), ((BitmapDrawable) mainimage.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void theSavedPictureShowsBackgroundStickersAndTextsWithoutHandles() {
        pick(chooseGrid(R.id.backchooser), 0);
        // Stickers at 100,100 and 500,100 and the text at 100,700, in canvas pixels.
        place(addSticker(0), 100, 100);
        place(addSticker(1), 500, 100);
        ClipArtText text = addText("Hello");
        place(text, 100, 700);
        int handle = pixelOf(R.drawable.scale);
        Bitmap drawn = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(drawn));
        // Handle-coloured pixels on the canvas divided by those in one scale image gives the
        // number of scale handles showing: one per overlay, three.
        assertEquals(3, count(drawn, handle) / count(BitmapFactory.decodeResource(editor.getResources(), R.drawable.scale), handle));

        editor.findViewById(R.id.Savework).performClick();
        idle();
        Bitmap saved = Constants1.savefinal;
        // After save, no handle-coloured pixel remains.
        assertEquals(0, count(saved, handle));
        assertEquals(pixelOf(R.drawable.card_1), saved.getPixel(5, 5));
        // Each sticker is read 100 pixels into its placement, e.g. item_1 at 100,100 is read at
        // 200,200.
        assertEquals(pixelOf(R.drawable.item_1), saved.getPixel(200, 200));
        assertEquals(pixelOf(R.drawable.item_2), saved.getPixel(600, 200));
        // Cropping the saved bitmap at the text's placement and finding black pixels shows the
        // default-black text was drawn there.
        assertTrue(count(Bitmap.createBitmap(saved, 100, 700, text.getWidth(), text.getHeight()), Color.BLACK) > 0);
    }
}
