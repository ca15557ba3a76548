/*
 * Shows a scrolling list of fifty drawable images, img251 through img300, and lets the user share
 * any one of them with another app. onCreate fills arrayList with one single-entry map per image,
 * whose "meme" value is the resource id as a string, then attaches MyAdapter, which builds each
 * row from arrayList by position. Tapping a row's share button takes the bitmap shown in that row
 * and passes it to shareImage. getImageToShare writes that bitmap as a PNG under the app cache
 * directory and gets a content URI for it from FileProvider, and shareImage then opens a chooser
 * with an ACTION_SEND intent carrying that URI.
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

public class MainActivity7 extends AppCompatActivity {
    ListView listView;
    /**
     * Scratch reference used only while the list is built. Each entry gets a fresh map, because
     * adding the same map object repeatedly would make every row share it and show only the last
     * image.
     */
    HashMap<String, String> hashMap;
    /**
     * Only data source for the adapter: its order is the row order and its size is the row count.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main7);
        listView = findViewById(R.id.listview);

        // Each block stores an R.drawable id as a decimal string under "meme". getView turns it
        // back into an int with Integer.parseInt, so the value must stay a plain integer string.
        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img251);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img252);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img253);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img254);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img255);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img256);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img257);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img258);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img259);
        arrayList.add(hashMap);


        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img260);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img261);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img262);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img263);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img264);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img265);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img266);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img267);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img268);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img269);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img270);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img271);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img272);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img273);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img274);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img275);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img276);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img277);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img278);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img279);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img280);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img281);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img282);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img283);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img284);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img285);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img286);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img287);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img288);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img289);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img290);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img291);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img292);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img293);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img294);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img295);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img296);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img297);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img298);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img299);
        arrayList.add(hashMap);

        hashMap = new HashMap<>();
        hashMap.put("meme",""+ R.drawable.img300);
        arrayList.add(hashMap);

        // The adapter is set only after all fifty entries are added, so the list reads the
        // complete data the first time it lays out its rows.
        MyAdapter adapter = new MyAdapter();
        listView.setAdapter(adapter);




    }
    /**
     * Non-static inner class, so it reads the activity's arrayList directly and calls the
     * activity's shareImage when a share button is tapped.
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per map in arrayList, which here is 50.
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows take their data straight from arrayList inside getView, not through this
            // method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is not reused, so no image
            // or listener carries over from a recycled row.
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with attachToRoot false applies the parent's layout parameters
            // without adding the view; the ListView adds the returned row itself.
            View myview = inflater.inflate(R.layout.item,parent,false);

            // Declared final so the click listener below can read it when the button is tapped.
            final ImageView mainImg = myview.findViewById(R.id.mainImageview);
            ImageView sharebtn = myview.findViewById(R.id.sharebtn);

            // Example: at position 0 the map holds the string form of R.drawable.img251, which is
            // parsed back to that id and displayed.
            mainImg.setImageResource(Integer.parseInt(arrayList.get(position).get("meme")));

            sharebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The share uses whatever drawable the row currently displays. The cast
                    // requires that drawable to be a BitmapDrawable; any other drawable type
                    // throws ClassCastException here.
                    BitmapDrawable drawable = (BitmapDrawable)mainImg.getDrawable();
                    Bitmap bitmap = drawable.getBitmap();

                    shareImage(bitmap);
                }
            });


            return myview;
        }
    }


    /**
     * Saves the bitmap first, then builds the share intent, because the intent needs the URI that
     * the save step returns.
     */
    private void shareImage(Bitmap image){
        Uri uri = getImageToShare(image);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // If the save failed, uri is null. The chooser still opens, but the intent carries no
        // image stream.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "sharing Images");
        intent.putExtra(Intent.EXTRA_SUBJECT, "subject");

        // The MIME type matches the PNG format written by getImageToShare.
        intent.setType("image/png");
        // Wrapping the intent in a chooser makes the system show its app picker each time.
        startActivity(Intent.createChooser(intent, "Share via"));
    }
    /**
     * Returns a content URI for the saved image, or null if any step throws.
     */
    private Uri getImageToShare(Bitmap image) {

        File imagefolder = new File(getCacheDir(), "images");
        Uri uri = null;
        try {
            // mkdir returns false when the folder already exists. Its result is not checked, so a
            // second share simply reuses the folder.
            imagefolder.mkdir();
            // Fixed file name, so each share overwrites the image saved by the previous one.
            File file = new File(imagefolder, "shared_imaged.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 90 for this format.
            image.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            outputStream.flush();
            outputStream.close();
            // FileProvider resolves the file only if this authority matches a provider declared
            // for the app, and that provider's paths cover the cache "images" folder. Otherwise it
            // throws, and the catch below handles it.
            uri = FileProvider.getUriForFile(this, "com.galvemex.meme", file);

        } catch (Exception e) {
            // Any failure while saving or resolving the file shows the exception text in a short
            // toast, and uri stays null.
            Toast.makeText(this, "Exception: "+e, Toast.LENGTH_SHORT).show();
        }
        return uri;
    }
}
