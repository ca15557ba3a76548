/*
 * Shows a scrolling list of fifty meme images and lets the user share any one of them with another
 * app. onCreate fills arrayList with one map per image, each holding a drawable resource id as
 * decimal text under the key "meme", then hands the list to MyAdapter. MyAdapter turns each entry
 * into a row holding the image and a share button. A tap on that button takes the bitmap from the
 * row's ImageView. getImageToShare writes it as a PNG into the app cache and returns a content
 * URI, and shareImage sends that URI through a chooser.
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

public class MainActivity3 extends AppCompatActivity {
    /**
     * Bound in onCreate after setContentView; it is null before then.
     */
    ListView listView;

    /**
     * Scratch reference reused while the list is built; after onCreate it points at the last entry
     * added, and nothing else reads it.
     */
    HashMap<String , String> hashMap;
    /**
     * Backing data for MyAdapter; its order is the on-screen order and its size is the row count.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        listView = findViewById(R.id.listview);
        // A new map is made for every entry; reusing one map would put the same object in every
        // slot, and every row would show the last id written.
        hashMap =new HashMap<>();
        // Appending an empty string turns the int resource id into its decimal text, which getView
        // parses back with Integer.parseInt; any value stored here must stay a valid int string or
        // that parse throws.
        hashMap.put("meme" , R.drawable.img51+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img52+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img53+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img54+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img55+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img56+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img57+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img58+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img59+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img60+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img61+"");
        arrayList.add(hashMap);


        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img62+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img63+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img64+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img65+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img66+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img67+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img68+"");
        arrayList.add(hashMap);


        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img69+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img70+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img71+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img72+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img73+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img74+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img75+"");
        arrayList.add(hashMap);


        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img76+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img77+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img78+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img79+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img80+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img81+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img82+"");
        arrayList.add(hashMap);


        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img83+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img84+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img85+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img86+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img87+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img88+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img89+"");
        arrayList.add(hashMap);


        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img90+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img91+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img92+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img93+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img94+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img95+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img96+"");
        arrayList.add(hashMap);


        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img97+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img98+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img99+"");
        arrayList.add(hashMap);

        hashMap =new HashMap<>();
        hashMap.put("meme" , R.drawable.img100+"");
        arrayList.add(hashMap);

        // The list now holds fifty entries, img51 through img100 in that order, so row 0 shows
        // img51 and row 49 shows img100.
        MyAdapter myAdapter = new MyAdapter();

        // Once the adapter is set, the ListView calls getCount and getView for the rows it needs
        // to draw.
        listView.setAdapter(myAdapter);
    }

    /**
     * Reads the activity's arrayList directly, so it keeps no state of its own and sees whatever
     * the list holds when the ListView asks.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With the fifty entries added in onCreate this returns 50.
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

            // Each call inflates a new row from R.layout.item; passing parent with attachToRoot
            // false gives the row the parent's layout params while leaving the attaching to the
            // ListView.
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View myView = layoutInflater.inflate(R.layout.item ,parent,false);
            final ImageView mainImg = myView.findViewById(R.id.mainImageview);
            ImageView shareBtn = myView.findViewById(R.id.sharebtn);

            // Looks up the entry at position, takes its "meme" text and parses it back into the
            // drawable id; for position 0 that is the id of img51.
            mainImg.setImageResource(Integer.parseInt(arrayList.get(position).get("meme")));
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The drawable is read at tap time from the captured mainImg, so the shared
                    // bitmap is whatever this row shows then; the cast needs the resource to load
                    // as a BitmapDrawable, a raster image, or a ClassCastException is thrown.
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
        // ACTION_SEND with EXTRA_STREAM carries the image as a content URI, and the image/png type
        // matches the PNG format written by getImageToShare.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM,uri);
        intent.putExtra(Intent.EXTRA_TEXT,"sharing Images");
        intent.putExtra(Intent.EXTRA_SUBJECT,"subject");
        intent.setType("image/png");
        // Wrapping the intent in a chooser makes the system show a picker of receiving apps on
        // every share.
        startActivity(Intent.createChooser(intent,"Share via"));



    }

    private Uri getImageToShare(Bitmap bitmap)
    {
        // The image is stored in an images folder under the app's cache directory.
        File imageFolder = new File(getCacheDir(),"images");
        Uri uri = null;
        try {
            // mkdir creates the folder on first use and returns false once it exists; the result
            // is not checked, and a folder that cannot be made shows up as an exception when the
            // stream opens below.
            imageFolder.mkdir();
            // The name is fixed, so each share overwrites the previous image rather than adding a
            // new file.
            File file = new File(imageFolder,"shared_imaged.png");
            FileOutputStream stream = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
            bitmap.compress(Bitmap.CompressFormat.PNG,90,stream);
            stream.flush();
            stream.close();
            // getUriForFile needs a FileProvider declared under this authority whose paths cover
            // the cache images folder; otherwise it throws IllegalArgumentException, which lands
            // in the catch below.
            uri=FileProvider.getUriForFile(this,"com.galvemex.meme",file);

        } catch (Exception e) {
            // Any failure in the steps above is shown as a short toast with the exception text,
            // and uri stays null.
            Toast.makeText(this,"Exception: "+e,Toast.LENGTH_SHORT).show();
        }

        // Returns the content URI on success, or null after a caught exception.
        return uri;
    }
}
