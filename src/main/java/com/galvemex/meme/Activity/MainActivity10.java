/*
 * Fills a scrolling list with fifty bundled meme drawables and lets the user send any one of them
 * to another app. onCreate builds an in-memory list of one-key maps that hold each drawable's
 * resource id as text, then hands it to the inner adapter. The adapter inflates a row per position
 * and parses the id back to show the picture. A tap on a row's share button pulls the bitmap out
 * of that row's ImageView; getImageToShare writes it as a PNG into the app cache and turns it into
 * a content uri, and shareImage sends that uri through a system chooser.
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

public class MainActivity10 extends AppCompatActivity {
    /**
     * Backing data for the adapter, read by index in getView; its size is the row count, so the
     * order of the adds below is the order on screen.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    /**
     * Scratch reference reused while filling the list; after onCreate only the maps already added
     * to arrayList matter.
     */
    HashMap<String, String> hashMap;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main10);

        // Must run after setContentView, or findViewById finds no list.
        listView = findViewById(R.id.listview);

        // A fresh map is needed for every entry: putting into the same map again would overwrite
        // "meme" and leave every row pointing at the last image.
        hashMap = new HashMap<>();
        // The int resource id is stored as its decimal string, so an id of 2131165300 becomes
        // "2131165300", and getView reverses this with Integer.parseInt.
        hashMap.put("meme", R.drawable.img401 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img402 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img403 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img404 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img405 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img406 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img407 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img408 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img409 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img410 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img411 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img412 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img413 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img414 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img415 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img416 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img417 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img418 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img419 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img420 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img421 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img422 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img423 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img424 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img425 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img426 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img427 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img428 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img429 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img430 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img431 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img432 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img433 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img434 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img435 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img436 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img437 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img438 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img439 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img440 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img441 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img442 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img443 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img444 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img445 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img446 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img447 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img448 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img449 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img450 + "");
        arrayList.add(hashMap);

        // The adapter is attached only after all fifty adds, so getCount already sees 50 on the
        // first layout.
        MyAdapter adapter = new MyAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Inner class, so it can read arrayList and call shareImage on the enclosing activity.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With fifty entries the list asks getView for positions 0 through 49.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a new row from the item layout; attachToRoot is false because the
            // ListView itself adds the row to parent.
            convertView = layoutInflater.inflate(R.layout.item, parent, false);
            // Declared final so the click listener below can still read it when the share button
            // is tapped later.
            final ImageView mainImg = convertView.findViewById(R.id.mainImageview);
            ImageView shareBtn = convertView.findViewById(R.id.sharebtn);
            // Position 0 reads the first map, which holds img401, so rows appear in the order they
            // were added.
            mainImg.setImageResource(Integer.parseInt(arrayList.get(position).get("meme")));
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the bitmap from what the row currently shows; the cast holds only
                    // while the drawable is a BitmapDrawable, as a decoded PNG or JPEG resource
                    // is.
                    Bitmap bitmap = ((BitmapDrawable) mainImg.getDrawable()).getBitmap();
                    shareImage(bitmap);
                }
            });
            return convertView;
        }
    }

    private void shareImage(Bitmap bitmap){
        // Null when writing the file or building the uri failed; the intent below is still sent in
        // that case.
        Uri uri = getImageToShare(bitmap);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // EXTRA_STREAM carries the content uri, and receivers read the image through it rather
        // than through a file path.
        intent.putExtra(Intent.EXTRA_STREAM,uri);
        intent.putExtra(Intent.EXTRA_TEXT,"sharing Images");
        intent.putExtra(Intent.EXTRA_SUBJECT,"subject");
        // The type matches the PNG format that getImageToShare writes.
        intent.setType("image/png");
        // createChooser shows the app picker on each share instead of using a remembered default.
        startActivity(Intent.createChooser(intent,"Share via"));
    }

    private Uri getImageToShare(Bitmap bitmap){
        // The cache directory is private to the app, so a FileProvider uri is what lets another
        // app read the file.
        File imageFolder = new File(getCacheDir(),"images");
        Uri uri = null;
        try {
            // The return value is ignored; it is false when the folder already exists, which is
            // the usual case after the first share.
            imageFolder.mkdir();
            // The name is fixed, so each share overwrites the previous file and only the latest
            // image stays in the folder.
            File file = new File(imageFolder,"shared_imaged.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG,90,outputStream);
            outputStream.flush();
            // The stream is flushed and closed before the uri is built, so the receiving app reads
            // a complete file.
            outputStream.close();
            // getUriForFile needs a FileProvider registered under this authority whose paths
            // include the images folder; otherwise it throws and the catch below handles it.
            uri = FileProvider.getUriForFile(this,"com.galvemex.meme",file);
        }catch (Exception e){
            // Any failure from the folder, the write or the uri lookup ends here; the user sees
            // the exception text in a short toast and uri stays null.
            Toast.makeText(this,"Exception: "+e,Toast.LENGTH_SHORT).show();
        }
        return uri;
    }
}
