/*
 * Shows a scrolling list of fifty built-in drawable images, from img451 through img500, each row
 * with a share button. onCreate fills arrayList with one map per image, and MyAdapter reads that
 * list to build each row. Tapping a row's share button takes the bitmap from that row's ImageView
 * and passes it to shareImage. shareImage has getImageToShare write the bitmap as a PNG in the app
 * cache and return a FileProvider content URI, then opens a share chooser with an ACTION_SEND
 * intent carrying that URI.
 */
package com.galvemex.meme;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity11 extends AppCompatActivity {

    /**
     * Each entry is a one-key map whose "meme" value is a drawable resource id stored as decimal
     * text, and list position equals row position. onCreate fills it once, and the adapter only
     * reads it.
     */
    ArrayList<HashMap<String,String>> arrayList = new ArrayList<>();

    ListView listView;

    /**
     * Scratch reference reassigned to a new map before each add, so every list entry is its own
     * object. Reusing one map would make every entry point at the last image put into it.
     */
    HashMap<String,String> hashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main11);



        // Must run after setContentView, since the ListView lives in the activity_main11 layout.
        listView = findViewById(R.id.listview);

        hashMap = new HashMap<>();
        // Appending "" turns the int resource id into its decimal string, and getView turns it
        // back into an int with Integer.parseInt.
        hashMap.put("meme",R.drawable.img451+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img452+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img453+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img454+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img455+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img456+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img457+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img458+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img459+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img460+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img461+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img462+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img463+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img464+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img465+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img466+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img467+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img468+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img469+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img470+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img471+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img472+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img473+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img474+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img475+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img476+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img477+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img478+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img479+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img480+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img481+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img482+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img483+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img484+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img485+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img486+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img487+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img488+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img489+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img490+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img491+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img492+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img493+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img494+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img495+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img496+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img497+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img498+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img499+"");
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",R.drawable.img500+"");
        arrayList.add(hashMap);


        // The adapter is attached only after all fifty entries are added, so the first layout pass
        // sees the full count.
        MyAdapter adapter = new MyAdapter();
        listView.setAdapter(adapter);


    }


    private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns 50 here: one row per map added in onCreate.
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


            // Inflates a fresh row from R.layout.item on every call, replacing whatever
            // convertView was passed in. Passing parent with attachToRoot false lets the row get
            // layout params from the ListView without being added to it directly.
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item,parent,false);
            ImageView mainImg = convertView.findViewById(R.id.mainImageview);
            ImageView shareBtn = convertView.findViewById(R.id.sharebtn);


            // position indexes straight into arrayList, so it must stay in the range 0 to
            // getCount() - 1. The stored string is parsed back into the resource id.
            mainImg.setImageResource(Integer.parseInt(arrayList.get(position).get("meme")));

            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the drawable when the button is clicked, not when the row is built.
                    // The cast needs the image to load as a BitmapDrawable, and a drawable of any
                    // other kind throws ClassCastException here.
                    Bitmap bitmap = ((BitmapDrawable)mainImg.getDrawable()).getBitmap();
                    shareImage(bitmap);
                }
            });


            return convertView;
        }
    }


    private void shareImage(Bitmap bitmap){
        Uri uri = getImageToShare(bitmap);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The URI comes from getImageToShare and is null if writing the file failed; shareImage
        // passes it on without checking.
        intent.putExtra(Intent.EXTRA_STREAM,uri);
        intent.putExtra(Intent.EXTRA_TEXT,"sharing Images");
        intent.putExtra(Intent.EXTRA_SUBJECT,"subject");
        // The MIME type matches the PNG format that getImageToShare writes.
        intent.setType("image/png");

        // Wrapping the intent in a chooser shows the app picker titled "Share via" on every share,
        // instead of going straight to a saved default app.
        startActivity(Intent.createChooser(intent,"Share via"));

    }

    // Writes the bitmap to the cache folder and returns a content URI for it, or null on failure
    private Uri getImageToShare(Bitmap bitmap) {

        // Uses an "images" subfolder of the app's private cache directory.
        // FileProvider.getUriForFile throws IllegalArgumentException if this path is not covered
        // by the provider registered under the authority used below.
        File imagefolder = new File(getCacheDir(), "images");
        Uri uri = null;

        try{

            // mkdir returns false when the folder already exists, and that result is ignored, so
            // repeat shares carry on normally.
            imagefolder.mkdir();

            // Uses a fixed file name, so each share overwrites the previous image and the cache
            // holds at most one shared file.
            File file = new File(imagefolder, "shared_imaged.png");

            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, and Bitmap.compress ignores the quality value for lossless formats,
            // so 90 has no effect. Flushing and closing before the URI is made ensures the
            // receiving app reads a complete file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();

            // The authority string must match the FileProvider declared for this app. The returned
            // content URI lets other apps read the private cache file.
            uri = FileProvider.getUriForFile(this, "com.galvemex.meme", file);


        }catch (Exception e){

            // Any failure, such as an IOException while writing or an IllegalArgumentException
            // from getUriForFile, ends up here. It shows a short toast and leaves uri null.
            Toast.makeText(this, "Exception: "+e, Toast.LENGTH_SHORT).show();
        }

        return uri;
    }



}
