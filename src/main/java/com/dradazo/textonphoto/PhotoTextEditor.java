/*
 * Runs the editing screen, where a layout stacks one picture view under any number of movable text
 * and sticker overlays. Every toolbar button goes through onClick, which opens the system picker,
 * a text dialog, a colour list, or a grid dialog for fonts, backgrounds or stickers. Colour and
 * font act on the text whose id is stored in the static Constants1.selectedid, which the overlays
 * also write. The grid dialogs need the static mode flags in Constants1 set before their adapter
 * is built. A successful save leaves the rendered bitmap in Constants1.savefinal and starts
 * FinalActivity.
 */
package com.dradazo.textonphoto;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.dradazo.textonphoto.Extras.AddHelperClass;
import com.dradazo.textonphoto.Extras.Callback;
import com.dradazo.textonphoto.Extras.ClipArt;
import com.dradazo.textonphoto.Extras.ClipArtText;
import com.dradazo.textonphoto.Extras.Constants1;
import com.dradazo.textonphoto.Extras.GalleyImageAdapter;
import com.dradazo.textonphoto.Extras.SaveImageUtlis;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.util.Objects;

/**
 * The editor. mainlayout is the canvas: mainimage holds the photo or background, and text and
 * sticker overlays are added on top of it. Save draws mainlayout into a bitmap, stores it and opens
 * FinalActivity.
 */
public class PhotoTextEditor extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code sent with the gallery pick and matched in onActivityResult, so both sides must
     * use this same constant.
     */
    private static final int PICK_IMAGE = 300;
    /**
     * Looked up in onCreate; clear-all and save treat every child of it except mainimage as an
     * overlay.
     */
    RelativeLayout mainlayout;
    ImageView mainimage;
    /**
     * Stays null until the first successful save; a new request is built on each one.
     */
    AdRequest adRequest;

    // One name for each font asset, in the order of GalleyImageAdapter's switch.
    String[] fonts = {"Caveat", "Beyond Wonderland", "Great Vibes", "Satisfy", "Shadows Into Light",
            "Yellowtail", "Font 1", "Font 2", "Font 3", "Font 4", "Font 5", "Font 6", "Font 7", "Font 11",
            "Font 13", "Font 15", "Font 16", "Font 17", "Font 20", "Font 25", "Font 28", "Font 31",
            "Font 32", "Font 33", "Font 34", "Font 37", "Font 38", "Font 39", "Font 41", "Font 42",
            "Font 43", "Font 44", "Font 45", "Font 50", "Font 51", "Font 55", "Font 56", "Font 57",
            "Font 58", "Font 59", "Font 61"};
    /**
     * Parallel to colors: the colour dialog lists these names and uses the clicked index to read
     * colors, so both arrays must keep the same length and order, e.g. item 2, Red, gives
     * Color.RED.
     */
    String[] colorNames = {"Black", "White", "Red", "Green", "Blue", "Yellow", "Orange", "Purple"};
    int[] colors = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            0xFFFF9800, 0xFF9C27B0};
    /**
     * Drawable ids for the background grid, 189 of them; the clicked grid position indexes this
     * same array, so the grid order must follow it.
     */
    int[] backgrounds = {
            R.drawable.card_1, R.drawable.card_2, R.drawable.card_3, R.drawable.card_4,
            R.drawable.card_5, R.drawable.card_6, R.drawable.card_7, R.drawable.card_8,
            R.drawable.card_9, R.drawable.card_10, R.drawable.card_11, R.drawable.card_12,
            R.drawable.card_13, R.drawable.card_14, R.drawable.card_15, R.drawable.card_16,
            R.drawable.card_17, R.drawable.card_18, R.drawable.card_19, R.drawable.card_20,
            R.drawable.card_21, R.drawable.card_22, R.drawable.card_23, R.drawable.card_24,
            R.drawable.card_25, R.drawable.card_26, R.drawable.card_27, R.drawable.card_28,
            R.drawable.card_29, R.drawable.card_30, R.drawable.card_31, R.drawable.card_32,
            R.drawable.card_33, R.drawable.card_34, R.drawable.card_35, R.drawable.card_36,
            R.drawable.card_37, R.drawable.card_38, R.drawable.card_39, R.drawable.card_40,
            R.drawable.card_41, R.drawable.card_42, R.drawable.card_43, R.drawable.card_44,
            R.drawable.card_45, R.drawable.card_46, R.drawable.card_47, R.drawable.card_48,
            R.drawable.card_49, R.drawable.card_50, R.drawable.card_51, R.drawable.card_52,
            R.drawable.card_53, R.drawable.card_54, R.drawable.card_55, R.drawable.card_56,
            R.drawable.card_57, R.drawable.card_58, R.drawable.card_59, R.drawable.card_60,
            R.drawable.card_61, R.drawable.card_62, R.drawable.card_63, R.drawable.card_64,
            R.drawable.card_65, R.drawable.card_66, R.drawable.card_67, R.drawable.card_68,
            R.drawable.card_69, R.drawable.card_70, R.drawable.card_71, R.drawable.card_72,
            R.drawable.card_73, R.drawable.card_74, R.drawable.card_75, R.drawable.card_76,
            R.drawable.card_77, R.drawable.card_78, R.drawable.card_79, R.drawable.card_80,
            R.drawable.card_81, R.drawable.card_82, R.drawable.card_83, R.drawable.card_84,
            R.drawable.card_85, R.drawable.card_86, R.drawable.card_87, R.drawable.card_88,
            R.drawable.card_89, R.drawable.card_90, R.drawable.card_91, R.drawable.card_92,
            R.drawable.card_93, R.drawable.card_94, R.drawable.card_95, R.drawable.card_96,
            R.drawable.card_97, R.drawable.card_98, R.drawable.card_99, R.drawable.card_100,
            R.drawable.card_101, R.drawable.card_102, R.drawable.card_103, R.drawable.card_104,
            R.drawable.card_105, R.drawable.card_106, R.drawable.card_107, R.drawable.card_108,
            R.drawable.card_109, R.drawable.card_110, R.drawable.card_111, R.drawable.card_112,
            R.drawable.card_113, R.drawable.card_114, R.drawable.card_115, R.drawable.card_116,
            R.drawable.card_117, R.drawable.card_118, R.drawable.card_119, R.drawable.card_120,
            R.drawable.card_121, R.drawable.card_122, R.drawable.card_123, R.drawable.card_124,
            R.drawable.card_125, R.drawable.card_126, R.drawable.card_127, R.drawable.card_128,
            R.drawable.card_129, R.drawable.card_130, R.drawable.card_131, R.drawable.card_132,
            R.drawable.card_133, R.drawable.card_134, R.drawable.card_135, R.drawable.card_136,
            R.drawable.card_137, R.drawable.card_138, R.drawable.card_139, R.drawable.card_140,
            R.drawable.card_141, R.drawable.card_142, R.drawable.card_143, R.drawable.card_144,
            R.drawable.card_145, R.drawable.card_146, R.drawable.card_147, R.drawable.card_148,
            R.drawable.card_149, R.drawable.card_150, R.drawable.card_151, R.drawable.card_152,
            R.drawable.card_153, R.drawable.card_154, R.drawable.card_155, R.drawable.card_156,
            R.drawable.card_157, R.drawable.card_158, R.drawable.card_159, R.drawable.card_160,
            R.drawable.card_161, R.drawable.card_162, R.drawable.card_163, R.drawable.card_164,
            R.drawable.card_165, R.drawable.card_166, R.drawable.card_167, R.drawable.card_168,
            R.drawable.card_169, R.drawable.card_170, R.drawable.card_171, R.drawable.card_172,
            R.drawable.card_173, R.drawable.card_174, R.drawable.card_175, R.drawable.card_176,
            R.drawable.card_177, R.drawable.card_178, R.drawable.card_179, R.drawable.card_180,
            R.drawable.card_181, R.drawable.card_182, R.drawable.card_183, R.drawable.card_184,
            R.drawable.card_185, R.drawable.card_186, R.drawable.card_187, R.drawable.card_188,
            R.drawable.card_189
    };
    /**
     * Drawable ids for the sticker grid, 74 of them; a pick decodes the entry at the clicked
     * position.
     */
    int[] stickers = {
            R.drawable.item_1, R.drawable.item_2, R.drawable.item_3, R.drawable.item_4,
            R.drawable.item_5, R.drawable.item_6, R.drawable.item_7, R.drawable.item_8,
            R.drawable.item_9, R.drawable.item_10, R.drawable.item_11, R.drawable.item_12,
            R.drawable.item_13, R.drawable.item_14, R.drawable.item_15, R.drawable.item_16,
            R.drawable.item_17, R.drawable.item_18, R.drawable.item_19, R.drawable.item_20,
            R.drawable.item_21, R.drawable.item_22, R.drawable.item_23, R.drawable.item_24,
            R.drawable.item_25, R.drawable.item_26, R.drawable.item_27, R.drawable.item_28,
            R.drawable.item_29, R.drawable.item_30, R.drawable.item_31, R.drawable.item_32,
            R.drawable.item_33, R.drawable.item_34, R.drawable.item_35, R.drawable.item_36,
            R.drawable.item_37, R.drawable.item_38, R.drawable.item_39, R.drawable.item_40,
            R.drawable.item_41, R.drawable.item_42, R.drawable.item_43, R.drawable.item_44,
            R.drawable.item_45, R.drawable.item_46, R.drawable.item_47, R.drawable.item_48,
            R.drawable.item_49, R.drawable.item_50, R.drawable.item_51, R.drawable.item_52,
            R.drawable.item_53, R.drawable.item_54, R.drawable.item_55, R.drawable.item_56,
            R.drawable.item_57, R.drawable.item_58, R.drawable.item_59, R.drawable.item_60,
            R.drawable.item_61, R.drawable.item_62, R.drawable.item_63, R.drawable.item_64,
            R.drawable.item_65, R.drawable.item_66, R.drawable.item_67, R.drawable.item_68,
            R.drawable.item_69, R.drawable.item_70, R.drawable.item_71, R.drawable.item_72,
            R.drawable.item_73, R.drawable.item_74
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_text_editor);
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull makes a theme with no action bar fail here with a NullPointerException
        // instead of a later null call.
        Objects.requireNonNull(actionBar).hide();

        mainlayout = (RelativeLayout) findViewById(R.id.mainlayout);
        mainimage = (ImageView) findViewById(R.id.mainimage);

        // This activity is the one listener for all seven tool buttons, so a new tool needs an id
        // here and a case in onClick.
        int[] tools = {R.id.addphoto, R.id.addtext, R.id.textcolor, R.id.addfonts, R.id.addstickers,
                R.id.clearall, R.id.Savework};
        for (int tool : tools) {
            findViewById(tool).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids with no case fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.addphoto:
                // The chosen image comes back through onActivityResult, tagged with PICK_IMAGE.
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, PICK_IMAGE);
                break;
            case R.id.addtext:
                showAddTextDialog();
                break;
            case R.id.textcolor:
                showColorDialog();
                break;
            case R.id.addfonts:
                showFontsDialog();
                break;
            case R.id.addstickers:
                showChooserDialog();
                break;
            case R.id.clearall:
                // Every child but the picture is an overlay.
                for (int i = mainlayout.getChildCount() - 1; i >= 0; i--) {
                    if (mainlayout.getChildAt(i) != mainimage) {
                        mainlayout.removeViewAt(i);
                    }
                }
                break;
            case R.id.Savework:
                saveWork();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a null result Intent leaves the current
        // picture as it is.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                // The decoded bitmap replaces whatever the picture view held, a chosen background
                // included; the overlays above it stay.
                mainimage.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData()));
            } catch (IOException e) {
                // A failed decode only shows a toast, and the previous picture stays.
                Toast.makeText(this, "Cannot open this picture", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * OK turns the typed text, an empty one included, into a new text overlay; Cancel only closes
     * the dialog and adds nothing to the layout.
     */
    void showAddTextDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.addtextdialo);
        final EditText addtextedit = (EditText) dialog.findViewById(R.id.addtextedit);
        dialog.findViewById(R.id.okbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipArtText clipArtText = new ClipArtText(PhotoTextEditor.this, addtextedit.getText().toString(), null);
                // ClipArtText publishes this id as the selected one when a touch on it ends.
                clipArtText.setId(View.generateViewId());
                // setLocation is called only after the overlay is a child of mainlayout.
                mainlayout.addView(clipArtText);
                clipArtText.setLocation();
                // The new text is selected at once, so colour and font act on it without a touch
                // first.
                Constants1.selectedid = clipArtText.getId();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancelbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The text that was added or touched last, or null after a toast when there is none.
     */
    ClipArtText selectedText() {
        // The id is looked up only inside mainlayout; an id that is no longer there, such as that
        // of a deleted text, gives null or a view that is not a ClipArtText, and both end in the
        // toast.
        View view = mainlayout.findViewById(Constants1.selectedid);
        if (view instanceof ClipArtText) {
            return (ClipArtText) view;
        }
        Toast.makeText(this, "Add or select a text first", Toast.LENGTH_SHORT).show();
        return null;
    }

    void showColorDialog() {
        // Resolved once, when the button is pressed; the colour list then works on this text.
        final ClipArtText text = selectedText();
        if (text == null) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Text Color");
        dialog.setItems(colorNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the clicked list position, read through the parallel colors array.
                text.setColor(colors[which]);
            }
        });
        dialog.create().show();
    }

    void showFontsDialog() {
        final ClipArtText text = selectedText();
        if (text == null) {
            return;
        }
        // Only font mode is set; the other two flags are cleared so the adapter cannot keep the
        // mode of an earlier grid.
        setAdapterMode(true, false, false);
        // The cell the user taps already shows its font, so the listener needs nothing but the
        // clicked view.
        showGridDialog(new GalleyImageAdapter(this, fonts), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell is a TextView that already shows its font.
                text.getImageView().setTypeface(((TextView) view).getTypeface());
            }
        });
    }

    /**
     * The two-button chooser closes before the grid it leads to opens, so only one dialog is on
     * screen at a time.
     */
    void showChooserDialog() {
        final Dialog chooser = new Dialog(this);
        chooser.setContentView(R.layout.chooserbackstidial);
        chooser.findViewById(R.id.backchooser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooser.dismiss();
                setAdapterMode(false, true, false);
                showGridDialog(new GalleyImageAdapter(PhotoTextEditor.this, backgrounds), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Replaces the picture view's image, whether it was a photo or an earlier
                        // background; overlays stay where they are.
                        mainimage.setImageResource(backgrounds[position]);
                    }
                });
            }
        });
        chooser.findViewById(R.id.stickerchooser).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooser.dismiss();
                setAdapterMode(false, false, true);
                showGridDialog(new GalleyImageAdapter(PhotoTextEditor.this, stickers), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each pick decodes a new bitmap and adds a new ClipArt, so picking the
                        // same sticker twice gives two separate overlays.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), stickers[position]);
                        ClipArt clipArt = new ClipArt(PhotoTextEditor.this, "", bitmap);
                        mainlayout.addView(clipArt);
                        clipArt.setLocation();
                    }
                });
            }
        });
        chooser.show();
    }

    /**
     * GalleyImageAdapter reads its mode from these flags; Library leaves storedfiles set.
     */
    void setAdapterMode(boolean fonts, boolean backgrounds, boolean stickers) {
        Constants1.fontsflage = fonts;
        Constants1.backgroundflage = backgrounds;
        Constants1.stickerflage = stickers;
        // Clearing it here means a value left true elsewhere cannot change what these grids show;
        // the editor test sets it true and still expects 189 backgrounds.
        Constants1.storedfiles = false;
    }

    /**
     * Shows the grid dialog; a pick runs the listener and closes the dialog.
     */
    void showGridDialog(GalleyImageAdapter adapter, final AdapterView.OnItemClickListener listener) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.griddialoge);
        GridView gridView = (GridView) dialog.findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller's listener runs before dismiss, while the clicked cell is still
                // available to it; the font grid reads its typeface from that cell.
                listener.onItemClick(parent, view, position, id);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Hides the overlays' handles, draws the canvas into a bitmap and saves it.
     */
    void saveWork() {
        // Handles are hidden before drawing so they do not appear in the saved bitmap; children
        // that are neither ClipArt nor ClipArtText, such as the picture view, are drawn as they
        // are.
        for (int i = 0; i < mainlayout.getChildCount(); i++) {
            View child = mainlayout.getChildAt(i);
            if (child instanceof ClipArt) {
                ((ClipArt) child).disableAll();
            } else if (child instanceof ClipArtText) {
                ((ClipArtText) child).disableAll();
            }
        }
        // The bitmap takes the layout's laid-out size, so save needs the layout measured;
        // createBitmap rejects a zero width or height with IllegalArgumentException.
        final Bitmap bitmap = Bitmap.createBitmap(mainlayout.getWidth(), mainlayout.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the layout renders its children in order, the picture first and then the
        // overlays, at their current margins and rotations.
        mainlayout.draw(new Canvas(bitmap));
        // saveImage reports through the callback before it returns; the bitmap is final so the
        // callback can hand it on.
        SaveImageUtlis.saveImage(this, bitmap, Library.FOLDER_NAME, new Callback() {
            @Override
            public void onSuccess() {
                // FinalActivity gets the picture through this static field, not through the
                // Intent, so it has to be set before startActivity.
                Constants1.savefinal = bitmap;
                // A new AdRequest and AddHelperClass are built on every successful save, and
                // InterstitialAdd is called before FinalActivity starts.
                adRequest = new AdRequest.Builder().build();
                AddHelperClass addHelperClass = new AddHelperClass(PhotoTextEditor.this, adRequest);
                addHelperClass.InterstitialAdd();

                Intent done = new Intent(PhotoTextEditor.this, FinalActivity.class);
                startActivity(done);
            }

            @Override
            public void onFailed() {
                // Nothing is stored and no screen opens, so the user stays in the editor and can
                // press save again.
                Toast.makeText(PhotoTextEditor.this, "Cannot save, try again", Toast.LENGTH_LONG).show();
            }
        });
    }
}
