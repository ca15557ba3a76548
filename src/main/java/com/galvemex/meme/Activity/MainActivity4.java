/*
 * Presents a second set of fifty meme images as a list, each row with a share button. onCreate
 * puts the drawable id of each image, as text under the key "meme", into its own map in arrayList,
 * then attaches MyAdapter to the ListView. MyAdapter builds rows from that list on demand. When a
 * share button is tapped, the bitmap currently shown in that row is passed to shareImage.
 * getImageToShare first writes it to a cached PNG and turns it into a content URI, then shareImage
 * offers it to other apps through a chooser.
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

public class MainActivity4 extends AppCompatActivity {
    /**
     * Assigned only after setContentView inflates R.layout.activity_main4, so it is null before
     * that point.
     */
    ListView listView;

    /**
     * Temporary reference used only during onCreate; each assignment points it at a fresh map
     * before that map is appended.
     */
    HashMap<String , String> hashMap;
    /**
     * Ordered source for the adapter: index n here is row n on screen, and its size sets the
     * number of rows.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);

        listView = findViewById(R.id.listview);
        // Every entry needs its own map instance, since the list keeps references; adding one
        // shared map repeatedly would make all rows show the last image.
        hashMap =new HashMap<>();
        // The int id becomes a string through concatenation with "", and getView reverses that
        // with Integer.parseInt, so the stored text must stay a plain integer.
        hashMap.put("meme" , R.drawable.img101+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img102+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img103+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img104+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img105+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img106+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img107+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img108+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img109+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img110+"");
        arrayList.add(hashMap);


        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img111+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img112+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img113+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img114+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img115+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img116+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img117+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img118+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img119+"");
        arrayList.add(hashMap);


        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img120+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img121+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img122+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img123+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img124+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img125+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img126+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img127+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img128+"");
        arrayList.add(hashMap);


        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img129+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img130+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img131+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img132+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img133+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img134+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img135+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img136+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img137+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img138+"");
        arrayList.add(hashMap);


        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img139+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img140+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img141+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img142+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img143+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img144+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img145+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img146+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img147+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img148+"");
        arrayList.add(hashMap);


        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img149+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img150+"");
        arrayList.add(hashMap);


        // At this point arrayList holds fifty entries, img101 to img150, so position 0 maps to
        // img101 and position 49 to img150.
        MyAdapter myAdapter = new MyAdapter();

        // After this the ListView pulls rows from the adapter as they scroll into view.
        listView.setAdapter(myAdapter);
    }

    /**
     * Inner class with no fields of its own; every method reads the enclosing activity's arrayList
     * at call time.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 50 with the entries added in onCreate.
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
        public View getView(int position,final View view,ViewGroup parent) {

            // A new row view is inflated from R.layout.item on every call; attachToRoot false lets
            // the row take layout params from parent while the ListView does the attaching.
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View myView = layoutInflater.inflate(R.layout.item ,parent,false);
            final ImageView mainImg = myView.findViewById(R.id.mainImageview);
            ImageView shareBtn = myView.findViewById(R.id.sharebtn);

            // Gets the map at position, reads its "meme" text and parses it into the drawable id
            // shown; position 10 gives the id of img111.
            mainImg.setImageResource(Integer.parseInt(arrayList.get(position).get("meme")));
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // mainImg is captured by the listener, so the bitmap shared is the one
                    // displayed when the button is pressed; the cast holds only when the drawable
                    // is a BitmapDrawable, else a ClassCastException is thrown.
                    BitmapDrawable bitmapDrawable = (BitmapDrawable)mainImg.getDrawable();
                    Bitmap bitmap = bitmapDrawable.getBitmap();
                    shareImage(bitmap);
                }
            });

            return myView;
        }
    }

    private void shareImage(Bitmap bitmap)
    {

        Uri uri= getImageToShare(bitmap);
        // The send intent carries the content URI in EXTRA_STREAM, and the type image/png matches
        // the PNG that getImageToShare writes.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM,uri);
        intent.putExtra(Intent.EXTRA_TEXT,"sharing Images");
        intent.putExtra(Intent.EXTRA_SUBJECT,"subject");
        intent.setType("image/png");
        // createChooser makes the system list the apps that can receive the image each time,
        // instead of using a default.
        startActivity(Intent.createChooser(intent,"Share via"));



    }

    private Uri getImageToShare(Bitmap bitmap)
    {
        // The target folder is images under the app's private cache directory.
        File imageFolder = new File(getCacheDir(),"images");
        Uri uri = null;
        try {
            // mkdir makes the folder the first time and returns false afterwards; its result is
            // ignored, so a folder that cannot be made shows up as an exception when the stream
            // opens.
            imageFolder.mkdir();
            // A single fixed file name means each new share replaces the last image written.
            File file = new File(imageFolder,"shared_imaged.png");
            FileOutputStream stream = new FileOutputStream(file);
            // Because PNG is lossless, Bitmap.compress does not use the quality argument of 90.
            bitmap.compress(Bitmap.CompressFormat.PNG,90,stream);
            stream.flush();
            stream.close();
            // The authority must match a FileProvider declared for the app with a path covering
            // the cache images folder; if not, getUriForFile throws IllegalArgumentException,
            // which is caught below.
            uri=FileProvider.getUriForFile(this,"com.galvemex.meme",file);

        } catch (Exception e) {
            // Any exception from creating, writing or exposing the file is reported in a short
            // toast, leaving uri as null.
            Toast.makeText(this,"Exception: "+e,Toast.LENGTH_SHORT).show();
        }

        // The caller receives a content URI when everything succeeded and null when an exception
        // was caught.
        return uri;
    }
}
