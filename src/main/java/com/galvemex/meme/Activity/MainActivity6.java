/*
 * Lists fifty bundled meme images, img201 through img250, each row paired with a share button.
 * onCreate fills arrayList with one map per drawable, storing its resource id as decimal text
 * under "meme", and then attaches the inner adapter, which builds each row from that list by
 * position. A tap on a row's share button pulls the bitmap out of that row's ImageView.
 * getImageToShare saves it as a PNG in the cache and turns it into a FileProvider content URI, and
 * shareImage offers the URI to other apps through an ACTION_SEND chooser.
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

public class MainActivity6 extends AppCompatActivity {

    ListView listView;
    /**
     * Temporary holder used only during list building; every entry receives its own newly created
     * map through this field before being added.
     */
    HashMap<String,String> hashMap;
    /**
     * Backing data for the adapter, indexed the same as ListView positions, so position 0 holds
     * img201 and position 49 holds img250. Each map has a single "meme" key mapping to a drawable
     * id in decimal text.
     */
    ArrayList<HashMap<String,String>> arrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main6);

        listView = findViewById(R.id.listview);

        // Each image gets its own map because arrayList keeps references. Sharing one map would
        // leave fifty references to one object, and since put overwrites "meme" every time, all
        // rows would display img250. The +"" converts the int id to its decimal string.
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img201+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img202+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img203+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img204+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img205+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img206+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img207+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img208+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img209+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img210+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img211+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img212+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img213+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img214+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img215+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img216+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img217+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img218+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img219+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img220+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img221+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img222+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img223+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img224+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img225+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img226+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img227+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img228+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img229+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img230+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img231+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img232+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img233+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img234+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img235+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img236+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img237+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img238+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img239+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img240+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img241+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img242+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img243+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img244+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img245+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img246+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img247+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img248+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img249+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img250+"");
        arrayList.add(hashMap);

        MyAdapter myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);



    }




    /**
     * Inner adapter reading the enclosing activity's arrayList, and able to call shareImage
     * directly.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count equals the number of maps, fifty here, and tracks arrayList if it
            // changes.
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

        /**
         * Produces the row for a position by inflating the item layout, loading that position's
         * drawable and hooking the share button to the image in the same row. Each call inflates a
         * new view.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With parent given and attachToRoot false, the item's layout params are resolved
            // against the ListView, which attaches the view itself.
            View view = layoutInflater.inflate(R.layout.item,parent,false);
            ImageView mainImg = view.findViewById(R.id.mainImageview);
            ImageView shareBtn = view.findViewById(R.id.sharebtn);

            // Undoes the onCreate encoding: parseInt restores the int resource id from its text,
            // and setImageResource displays it.
            mainImg.setImageResource(Integer.parseInt(arrayList.get(position).get("meme")));

            // Because the listener closes over this row's mainImg, pressing a button shares that
            // row's picture.
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reading the bitmap from the ImageView reuses the drawable already decoded
                    // for display instead of decoding the resource a second time.
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) mainImg.getDrawable();
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    shareImage(bitmap);

                }
            });

            return view;
        }
    }


    /**
     * Hands one bitmap to another app via the system chooser. The cache write comes first, because
     * the intent carries only a URI to the data.
     */
    private void shareImage(Bitmap bitmap){

        Uri uri = getImageToShare(bitmap);
        Intent sharesIntent = new Intent(Intent.ACTION_SEND);
        // The content URI goes in EXTRA_STREAM, so the receiver reads the image through the
        // provider and not a file path.
        sharesIntent.putExtra(Intent.EXTRA_STREAM,uri);
        sharesIntent.putExtra(Intent.EXTRA_TEXT,"sharing Images");
        sharesIntent.putExtra(Intent.EXTRA_SUBJECT,"subject");
        sharesIntent.setType("image/png");
        // Wrapping in createChooser makes the picker appear on every share, even if a default app
        // for ACTION_SEND is set.
        startActivity(Intent.createChooser(sharesIntent,"Share via"));

    }

    /**
     * Saves the bitmap under cache/images and returns a content URI for it, or null if any step
     * throws.
     */
    private Uri getImageToShare(Bitmap bitmap){
        File imageFolder = new File(getCacheDir(),"images");
        Uri uri = null;


        try {

            // mkdir makes only the final directory and returns false if it is already there. That
            // result is not checked, so later shares reuse the existing folder.
            imageFolder.mkdir();
            // The name is fixed, so every share overwrites the previous file and only one copy
            // exists in the cache. The .png extension lets the provider report image/png for it.
            File file = new File(imageFolder,"shared_imaged.png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Because PNG is lossless, compress disregards the quality argument 90 and stores the
            // full image.
            bitmap.compress(Bitmap.CompressFormat.PNG,90,fileOutputStream);
            // The stream is flushed and closed before the URI is created, so the file is fully
            // written when another app opens it.
            fileOutputStream.flush();
            fileOutputStream.close();
            // The authority must match a FileProvider whose configured paths include the cache
            // images folder. If not, getUriForFile throws IllegalArgumentException and control
            // moves to the catch.
            uri = FileProvider.getUriForFile(this,"com.galvemex.meme",file);


        }catch (Exception e){
            // Any exception from writing or from the URI lookup appears as a short toast with its
            // text, and uri stays null and is returned.
            Toast.makeText(this, "Exception: "+e, Toast.LENGTH_SHORT).show();
        }

        return uri;

    }
}
