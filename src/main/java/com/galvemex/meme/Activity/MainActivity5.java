/*
 * Shows a scrolling list of fifty bundled meme images, each row with a share button. onCreate
 * fills arrayList with one single-key map per drawable, holding the resource id as decimal text,
 * and then attaches the inner adapter, which reads that list by position to build rows. Tapping a
 * row's share button takes the bitmap from that row's ImageView. getImageToShare writes it as a
 * PNG to the cache and returns a FileProvider content URI, and shareImage sends that URI through
 * an ACTION_SEND chooser.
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

public class MainActivity5 extends AppCompatActivity {

    ListView listView;
    /**
     * Scratch reference used only while the list is built; a fresh map is assigned to it for every
     * entry before that entry is filled and added.
     */
    HashMap<String,String> hashMap;
    /**
     * Row data for the adapter, where the list index equals the ListView position and each map
     * holds one "meme" key whose value is a drawable id as decimal text; position 0 holds img151
     * and position 49 holds img200.
     */
    ArrayList<HashMap<String,String>> arrayList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main5);

        listView = findViewById(R.id.listview);

        // A new map is made for every image because arrayList stores references. Reusing one map
        // would make all fifty entries the same object, and since put replaces the "meme" value
        // each time, every row would show img200. Appending "" turns the int id into its decimal
        // string.
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img151+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img152+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img153+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img154+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img155+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img156+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img157+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img158+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img159+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img160+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img161+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img162+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img163+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img164+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img165+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img166+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img167+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img168+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img169+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img170+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img171+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img172+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img173+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img174+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img175+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img176+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img177+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img178+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img179+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img180+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img181+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img182+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img183+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img184+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img185+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img186+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img187+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img188+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img189+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img190+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img191+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img192+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img193+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img194+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img195+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img196+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img197+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img198+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img199+"");
        arrayList.add(hashMap);
        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img200+"");
        arrayList.add(hashMap);

        MyAdapter myAdapter = new MyAdapter();
        listView.setAdapter(myAdapter);



    }




    /**
     * Adapter over the activity's arrayList; as an inner class it reads that list and calls
     * shareImage on the enclosing activity directly.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per map, so the list shows fifty rows, and the count follows arrayList if
            // entries are added or removed.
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
         * Builds the row for a position by inflating the item layout, showing that position's
         * drawable and wiring the share button to the same row's image. A new view is inflated on
         * each call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with attachToRoot false lets the layout's width and height params
            // resolve against the ListView, while the ListView adds the view itself.
            View view = layoutInflater.inflate(R.layout.item,parent,false);
            ImageView mainImg = view.findViewById(R.id.mainImageview);
            ImageView shareBtn = view.findViewById(R.id.sharebtn);

            // Reverses the encoding done in onCreate: the stored text parses back to the same int
            // resource id, which setImageResource then loads.
            mainImg.setImageResource(Integer.parseInt(arrayList.get(position).get("meme")));

            // The listener captures this row's mainImg, so each button shares the image of its own
            // row.
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The bitmap comes from what the ImageView currently shows, so the share uses
                    // the already decoded drawable instead of loading the resource again.
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) mainImg.getDrawable();
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    shareImage(bitmap);

                }
            });

            return view;
        }
    }


    /**
     * Sends one bitmap to another app through the system chooser. The bitmap is written to the
     * cache first, because the intent carries only a URI and not the pixels.
     */
    private void shareImage(Bitmap bitmap){

        Uri uri = getImageToShare(bitmap);
        Intent sharesIntent = new Intent(Intent.ACTION_SEND);
        // EXTRA_STREAM carries the content URI, and the receiving app opens it through the
        // provider rather than by file path.
        sharesIntent.putExtra(Intent.EXTRA_STREAM,uri);
        sharesIntent.putExtra(Intent.EXTRA_TEXT,"sharing Images");
        sharesIntent.putExtra(Intent.EXTRA_SUBJECT,"subject");
        sharesIntent.setType("image/png");
        // createChooser shows the app picker on every share, even when the user has set a default
        // app for ACTION_SEND.
        startActivity(Intent.createChooser(sharesIntent,"Share via"));

    }

    /**
     * Writes the bitmap to cache/images and returns a content URI for it, or null if any step
     * throws.
     */
    private Uri getImageToShare(Bitmap bitmap){
        File imageFolder = new File(getCacheDir(),"images");
        Uri uri = null;


        try {

            // mkdir creates only the last directory level and returns false when it already
            // exists. The result is ignored, so repeat shares reuse the same folder.
            imageFolder.mkdir();
            // The name is fixed, so each share overwrites the previous file and the cache only
            // ever holds one copy. The .png extension lets the provider report image/png for it.
            File file = new File(imageFolder,"shared_imaged.png");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value 90 and encodes the whole
            // bitmap at full fidelity.
            bitmap.compress(Bitmap.CompressFormat.PNG,90,fileOutputStream);
            // Flushing and closing before the URI is made ensures the file is complete when
            // another app reads it.
            fileOutputStream.flush();
            fileOutputStream.close();
            // The authority string must name a FileProvider whose paths cover the cache images
            // folder. Otherwise getUriForFile throws IllegalArgumentException, which the catch
            // below reports.
            uri = FileProvider.getUriForFile(this,"com.galvemex.meme",file);


        }catch (Exception e){
            // A failure in the write or in the URI lookup is shown as a short toast with the
            // exception text and leaves uri null, which is then returned.
            Toast.makeText(this, "Exception: "+e, Toast.LENGTH_SHORT).show();
        }

        return uri;

    }
}
