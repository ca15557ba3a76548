/*
 * Shows fifty bundled meme images in a list and shares a chosen one as a PNG through another app.
 * onCreate fills arrayList with one map per image, each keeping the drawable id as a string, and
 * then installs the inner adapter, which builds one row per entry. Each row pairs the image with a
 * share button whose listener reads the bitmap back from the ImageView. shareImage asks
 * getImageToShare to save that bitmap under the cache folder and expose it as a content uri, then
 * opens a chooser with an ACTION_SEND intent.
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

public class MainActivity2 extends AppCompatActivity {

    /**
     * Data read by the adapter by index; entry n is the n-th image added below, and its size sets
     * how many rows exist.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    /**
     * Reassigned before each add; only the maps already stored in arrayList are used later.
     */
    HashMap<String, String> hashMap;
    ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Valid only after setContentView has inflated activity_main2.
        listView=findViewById(R.id.listview);

        // Each entry gets its own map; reusing one map would let later puts replace "meme" in
        // every row already added.
        hashMap = new HashMap<>();
        // The drawable id is turned into text by string concatenation, so an id of 2131165400 is
        // kept as "2131165400" and parsed back to the same int when the row is drawn.
        hashMap.put("meme", R.drawable.img1 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img2 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img3 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img4 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img5 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img6 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img7 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img8 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img9 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img10 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img11 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img12 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img13 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img14 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img15 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img16 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img17 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img18 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img19 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img20 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img21 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img22 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img23 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img24 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img25 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img26 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img27 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img28 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img29 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img30 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img31 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img32 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img33 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img34 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img35 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img36 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img37 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img38 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img39 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img40 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img41 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img42 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img43 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img44 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img45 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img46 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img47 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img48 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img49 + "");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme", R.drawable.img50 + "");
        arrayList.add(hashMap);


        // Set once all fifty entries exist, so the list's first layout already has every row.
        MyAdapter adapter=new MyAdapter();
        listView.setAdapter(adapter);

    }
    /**
     * Non-static inner class, giving it direct access to arrayList and to shareImage on the
     * activity.
     */
    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns 50 here, so positions passed to getView run from 0 to 49.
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
            // Inflates a fresh row on each call; passing false keeps the row detached, since the
            // ListView adds it to parent itself.
            convertView=layoutInflater.inflate(R.layout.item,parent,false);
            ImageView shareBtn=convertView.findViewById(R.id.sharebtn);
            // Declared final so the anonymous listener can reach this row's ImageView when its
            // button is tapped.
            final ImageView img = convertView.findViewById(R.id.mainImageview);

            // Position 0 maps to img1, position 49 to img50, matching the add order in onCreate.
            img.setImageResource(Integer.parseInt(arrayList.get(position).get("meme")));
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bitmap from the drawable currently shown; the cast succeeds only
                    // for a BitmapDrawable, as a PNG or JPEG resource decodes to.
                    Bitmap btm = ((BitmapDrawable)img.getDrawable()).getBitmap();
                    shareImage(btm);
                }
            });

            return convertView;
        }
    }

    private void shareImage(Bitmap bitmap){
        // Null if saving or the uri lookup failed; the intent below is built and sent either way.
        Uri uri = getImageToShare(bitmap);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The image travels as a content uri in EXTRA_STREAM rather than as raw bytes.
        intent.putExtra(Intent.EXTRA_STREAM,uri);
        intent.putExtra(Intent.EXTRA_TEXT,"sharing Images");
        intent.putExtra(Intent.EXTRA_SUBJECT,"subject");
        // Declares PNG, matching the format getImageToShare compresses to.
        intent.setType("image/png");
        // Wraps the intent in a chooser, so the picker appears on each share.
        startActivity(Intent.createChooser(intent,"Share via"));
    }

    private Uri getImageToShare(Bitmap bitmap){
        // The cache folder belongs to the app alone, which is why the file is handed out through
        // FileProvider.
        File imageFolder = new File(getCacheDir(),"images");
        Uri uri = null;
        try {
            // mkdir returns false when the folder is already there; that result is ignored and the
            // write proceeds.
            imageFolder.mkdir();
            // The same file name is used on every share, so each new image replaces the last.
            File file = new File(imageFolder,"shared_imaged.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG compression is lossless, so the quality value of 90 is not applied.
            bitmap.compress(Bitmap.CompressFormat.PNG,90,outputStream);
            outputStream.flush();
            // Closing before creating the uri ensures the full image is on disk when another app
            // opens it.
            outputStream.close();
            // The authority must match a FileProvider whose paths cover the images folder; if not,
            // getUriForFile throws and control moves to the catch.
            uri = FileProvider.getUriForFile(this,"com.galvemex.meme",file);
        }catch (Exception e){
            // Catches failures from the folder, the stream or the uri call, shows the exception
            // text in a short toast, and leaves uri as null.
            Toast.makeText(this,"Exception: "+e,Toast.LENGTH_SHORT).show();
        }
        return uri;
    }
}
