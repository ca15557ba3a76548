/*
 * Shows a scrolling list of fifty drawable images, img301 through img350, each row with its own
 * share button. onCreate builds arrayList, one map per image holding the resource id as a string
 * under "meme", and then hands the list to MyAdapter. MyAdapter builds each row from arrayList by
 * position and sends the bitmap shown in that row to shareImage on a tap. shareImage first calls
 * getImageToShare, which writes the bitmap as a PNG into the cache directory and returns a
 * FileProvider content URI. It then opens an ACTION_SEND chooser carrying that URI.
 */
package com.galvemex.meme.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.galvemex.meme.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity8 extends AppCompatActivity {

    ListView listView;
    /**
     * Temporary reference while the list is filled. A new map is created for each image, because
     * reusing one object would leave every entry pointing at the last id stored.
     */
    HashMap<String, String> hashMap;
    /**
     * Backs the adapter. Entry order is row order, and the number of entries is the number of
     * rows.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main8);
        listView = findViewById(R.id.listview);

        // The id is stored as a string through "" + concatenation. getView later parses it with
        // Integer.parseInt, so only plain integer strings belong here.
        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img301);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img302);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img303);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img304);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img305);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img306);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img307);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img308);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img309);
        arrayList.add(hashMap);


        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img310);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img311);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img312);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img313);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img314);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img315);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img316);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img317);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img318);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img319);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img320);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img321);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img322);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img323);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img324);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img325);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img326);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img327);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img328);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img329);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img330);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img331);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img332);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img333);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img334);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img335);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img336);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img337);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img338);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img339);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img340);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img341);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img342);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img343);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img344);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img345);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img346);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img347);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img348);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img349);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img350);
        arrayList.add(hashMap);

        // The adapter is attached after the list holds all fifty entries, so the first layout
        // already sees every row.
        MyAdapter adapter = new MyAdapter();
        listView.setAdapter(adapter);



    }
    /**
     * Inner, non-static adapter that reaches the activity's arrayList and shareImage directly.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count equals the number of maps in arrayList, fifty here.
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads arrayList by position itself and does not use this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every call inflates a fresh row and ignores convertView, so each row starts with a
            // new image and a new listener.
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With attachToRoot false, parent only supplies layout parameters. The ListView
            // attaches the returned view itself.
            View myview = inflater.inflate(R.layout.item,parent,false);

            // Made final so the anonymous listener can capture it.
            final ImageView mainImg = myview.findViewById(R.id.mainImageview);
            ImageView sharebtn = myview.findViewById(R.id.sharebtn);

            // Example: position 49 reads the string form of R.drawable.img350 and parses it back
            // into that resource id.
            mainImg.setImageResource(Integer.parseInt(arrayList.get(position).get("meme")));

            sharebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shares the drawable currently shown in the row. The cast throws
                    // ClassCastException if that drawable is not a BitmapDrawable.
                    BitmapDrawable drawable = (BitmapDrawable)mainImg.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();

                    shareImage(bitmap);
                }
            });


            return myview;
        }
    }


    /**
     * The save runs before the intent is built, since the intent needs the URI the save returns.
     */
    private void shareImage(Bitmap image){
        Uri uri = getImageToShare(image);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // When getImageToShare fails, uri is null and the intent is still sent, but without an
        // image stream.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "sharing Images");
        intent.putExtra(Intent.EXTRA_SUBJECT, "subject");

        // Declared type matches the PNG format written to the cache.
        intent.setType("image/png");
        // createChooser makes the system show its app picker on every share.
        startActivity(Intent.createChooser(intent, "Share via"));
    }
    /**
     * Writes the bitmap to the cache and returns its content URI, or null on any exception.
     */
    private Uri getImageToShare(Bitmap image) {

        File imagefolder = new File(getCacheDir(), "images");
        Uri uri = null;
        try {
            // Returns false when the folder already exists; the result is ignored, so the existing
            // folder is reused.
            imagefolder.mkdir();
            // Same file name every time, so a new share replaces the previous image.
            File file = new File(imagefolder, "shared_imaged.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            // The quality argument of 90 has no effect, because PNG output is lossless.
            image.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            // This authority must match a FileProvider declared for the app, and that provider
            // must cover the cache "images" path. If not, this call throws and the catch below
            // takes over.
            uri = FileProvider.getUriForFile(this, "com.galvemex.meme", file);

        } catch (Exception e) {
            // Shows the exception text in a short toast; uri is left null for the caller.
            Toast.makeText(this, "Exception: "+e, Toast.LENGTH_SHORT).show();
        }
        return uri;
    }
}
