/*
 * Runs every test once for each of the ten list screens. For each run, the constructor builds a
 * fresh activity and picks up its list adapter. The tests check that the adapter holds fifty rows
 * whose pictures are the drawables numbered from that screen's first picture. They also check that
 * a row's share button saves the shown bitmap as a PNG in the cache, offers it through a content
 * URI and opens a chooser. A further test checks that the chooser still opens without a stream
 * when saving fails.
 */
package com.galvemex.meme;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.galvemex.meme.Activity.MainActivity10;
import com.galvemex.meme.Activity.MainActivity2;
import com.galvemex.meme.Activity.MainActivity3;
import com.galvemex.meme.Activity.MainActivity4;
import com.galvemex.meme.Activity.MainActivity5;
import com.galvemex.meme.Activity.MainActivity6;
import com.galvemex.meme.Activity.MainActivity7;
import com.galvemex.meme.Activity.MainActivity8;
import com.galvemex.meme.Activity.MainActivity9;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Each of the ten list screens: its pictures, and sharing one of them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class MemeListTest {

    /**
     * The name pattern labels each run with the screen class, so a failure report shows which
     * screen broke.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // The second value is the number of the screen's first picture, 50*k+1 for the k-th
        // screen, which matches the home button labels.
        return Arrays.asList(new Object[][] {
                {MainActivity2.class, 1}, {MainActivity3.class, 51}, {MainActivity4.class, 101},
                {MainActivity5.class, 151}, {MainActivity6.class, 201}, {MainActivity7.class, 251},
                {MainActivity8.class, 301}, {MainActivity9.class, 351}, {MainActivity10.class, 401},
                {MainActivity11.class, 451}});
    }

    private final Activity activity;
    private final ListAdapter adapter;
    private final ListView list;
    private final int firstPicture;

    public MemeListTest(Class<? extends Activity> screen, int firstPicture) {
        this.activity = Robolectric.buildActivity(screen).setup().get();
        this.list = activity.findViewById(R.id.listview);
        this.adapter = list.getAdapter();
        this.firstPicture = firstPicture;
    }

    /**
     * FileProvider keeps each authority's roots in a static map, while Robolectric gives every
     * test a new cache folder: forget the roots of the tests before.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The static field is looked up by name through reflection, and getDeclaredField throws
        // NoSuchFieldException if the class has no field by that name.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void showsItsFiftyPicturesInOrder() {
        // Exactly fifty rows are required, not just at least fifty.
        assertEquals(50, adapter.getCount());
        for (int position = 0; position < 50; position++) {
            // Passing null as the convertView makes the adapter inflate a new row for every
            // position instead of recycling one.
            ImageView picture = adapter.getView(position, null, list).findViewById(R.id.mainImageview);
            // The expected resource is built from the name, e.g. MainActivity4 at position 3
            // expects img104. getIdentifier returns 0 when no drawable of that name exists.
            int expected = activity.getResources().getIdentifier(
                    "img" + (firstPicture + position), "drawable", activity.getPackageName());
            // The Robolectric shadow records which resource id the drawable was created from, so
            // the image is identified without comparing pixels.
            assertEquals(expected, shadowOf(picture.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void shareButtonOffersTheRowPictureAsPng() throws Exception {
        View row = adapter.getView(7, null, list);
        row.findViewById(R.id.sharebtn).performClick();

        Intent send = sharedIntent();
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("image/png", activity.getContentResolver().getType(stream));
        // The file name is fixed, so every share writes to, and overwrites, the same cache file.
        assertEquals(Uri.parse("content://com.galvemex.meme/images/shared_imaged.png"), stream);
        File file = new File(activity.getCacheDir(), "images/shared_imaged.png");
        byte[] signature = new byte[8];
        try (InputStream in = new FileInputStream(file)) {
            // read reports how many bytes it actually read, so a file shorter than eight bytes
            // fails here.
            assertEquals(8, in.read(signature));
        }
        // Compares these bytes with the fixed eight-byte header that starts every PNG file.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, signature);
        Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.mainImageview)).getDrawable()).getBitmap();
        // sameAs compares dimensions, config and pixels, so the saved file must decode to exactly
        // the bitmap the row shows.
        assertTrue(shown.sameAs(BitmapFactory.decodeFile(file.getPath())));
    }

    @Test
    public void shareStillOpensTheChooserWhenTheImageCannotBeSaved() throws Exception {
        // An ordinary file now occupies the path images in the cache, so no folder can be made
        // there to hold the picture.
        assertTrue(new File(activity.getCacheDir(), "images").createNewFile());
        adapter.getView(0, null, list).findViewById(R.id.sharebtn).performClick();

        // The failure reaches the user only as a toast that starts with this prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Exception: "));
        assertNull(sharedIntent().getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The chooser that the last share started, checked, and the send intent inside it. */
    private Intent sharedIntent() {
        // Pops the oldest started activity. If nothing was started it returns null, and the next
        // line throws.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser carries the actual send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        return send;
    }
}
