/*
 * Shows a scrolling list of fifty meme images (drawables img351 through img400), each row with a
 * share button. onCreate fills arrayList with one single-key map per image, storing the drawable
 * id as a decimal string under "meme", then attaches the inner adapter. For each row the adapter
 * parses that string back to an int to set the image, and wires the share button to take the
 * bitmap currently shown and pass it to shareImage. shareImage calls getImageToShare to write the
 * bitmap as a PNG in the cache directory and get a content URI, then opens a system chooser with
 * an ACTION_SEND intent.
 */
package com.galvemex.meme.Activity;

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

public class MainActivity9 extends AppCompatActivity {

    ListView listView;
    /**
     * Scratch reference reused by every block in onCreate; each block assigns a new map before
     * adding it, so every list entry is a separate object rather than one map overwritten fifty
     * times.
     */
    HashMap<String,String> hashMap;

    /**
     * Backing data for the list: the index in arrayList is the row position, and each map holds
     * exactly one key, "meme".
     */
    ArrayList<HashMap<String,String>> arrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main9);

        listView = findViewById(R.id.listview);

        hashMap = new HashMap<>();
        // Appending "" turns the int resource id into its decimal string; getView parses it back
        // with Integer.parseInt, so the value must stay a plain integer string.
        hashMap.put("meme",R.drawable.img351+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img352+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img353+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img354+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img355+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img356+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img357+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img358+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img359+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img360+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img361+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img362+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img363+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img364+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img365+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img366+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img367+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img368+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img369+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img370+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img371+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img372+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img373+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img374+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img375+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img376+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img377+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img378+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img379+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img380+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img381+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img382+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img383+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img384+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img385+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img386+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img387+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img388+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img389+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img390+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img391+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img392+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img393+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img394+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img395+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img396+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img397+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img398+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img399+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img400+"");
        arrayList.add(hashMap);

        // The adapter keeps no copy of the data and reads the activity's arrayList on every call.
        MyAdapter myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);
    }

    /**
     * Inner (non-static) class so it can read arrayList and call getSystemService and shareImage
     * on the enclosing activity.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Row count comes straight from arrayList, here 50 entries; row data is read by
            // getView from arrayList rather than through getItem.
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call instead of reusing convertView, so each
            // returned view carries its own image and click listener.
            LayoutInflater layoutInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
            // Passing parent with attachToRoot false applies the parent's layout params while
            // leaving it to the ListView to attach the row.
            convertView = layoutInflater.inflate(R.layout.item ,parent,false);

            // Declared final so the anonymous click listener below can capture it.
            final ImageView mainImg = convertView.findViewById(R.id.mainImageview);
            ImageView shareButton = convertView.findViewById(R.id.sharebtn);

            // Example: at position 0 the stored string is img351's id, parsed back to that int and
            // passed to setImageResource.
            mainImg.setImageResource(Integer.parseInt(arrayList.get(position).get("meme")));

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The cast relies on the image view holding a BitmapDrawable; the bitmap is
                    // read at click time, so it is whatever that row currently displays.
                    Bitmap bitmap =((BitmapDrawable)mainImg.getDrawable()).getBitmap();
                    shareImage(bitmap);
                }
            });

            return convertView;
        }
    }


    //Share Image
    private void shareImage(Bitmap bitmap){

        // getImageToShare has to run first because it writes the file and produces the content URI
        // placed in EXTRA_STREAM.
        Uri uri = getImageToShare(bitmap);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM,uri);
        intent.putExtra(Intent.EXTRA_TEXT,"sharing Images");
        intent.putExtra(Intent.EXTRA_SUBJECT,"subject");

        // MIME type matches the PNG that getImageToShare writes.
        intent.setType("image/png");

        // Wrapping in createChooser shows the app picker with the "Share via" title on every
        // share.
        startActivity(Intent.createChooser(intent,"Share via"));
    }

    private Uri getImageToShare(Bitmap bitmap) {

        // Files go under the app's private cache in an "images" subfolder; FileProvider can only
        // hand out URIs for paths its configuration covers.
        File imagefolder = new File(getCacheDir(), "images");
        Uri uri = null;
        try {
            // mkdir returns false when the folder already exists; the result is ignored because an
            // existing folder works the same.
            imagefolder.mkdir();
            // Fixed file name, so every share overwrites the image from the previous share.
            File file = new File(imagefolder, "shared_imaged.png");
            FileOutputStream stream = new FileOutputStream(file);
            // For PNG the quality value 90 has no effect, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);

            // Flushing and closing before building the URI means the receiving app reads a fully
            // written file.
            stream.flush();
            stream.close();

            uri = FileProvider.getUriForFile(this, "com.galvemex.meme", file);
        } catch (Exception e) {

            // Any failure while creating the folder, writing the file or building the URI is shown
            // as a short toast, and uri stays null.
            Toast.makeText(this, "Exception: " + e, Toast.LENGTH_SHORT).show();

        }

        // Returns the content URI on success, or null when an exception was caught above.
        return uri;

    }

}
