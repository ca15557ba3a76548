/*
 * Builds the home screen and gives each child of the buttons layout, matched by position, a click
 * listener that starts one of ten list screens.
 */
package com.galvemex.meme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.galvemex.meme.Activity.MainActivity10;
import com.galvemex.meme.Activity.MainActivity2;
import com.galvemex.meme.Activity.MainActivity3;
import com.galvemex.meme.Activity.MainActivity4;
import com.galvemex.meme.Activity.MainActivity5;
import com.galvemex.meme.Activity.MainActivity6;
import com.galvemex.meme.Activity.MainActivity7;
import com.galvemex.meme.Activity.MainActivity8;
import com.galvemex.meme.Activity.MainActivity9;

/**
 * Home screen: the button at index i of the layout opens screens[i].
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Order matters: entry i is opened by child i of the layout. The layout needs at least this
     * many children, or getChildAt returns null and setting the listener throws. Any extra
     * children get no listener.
     */
    Class<?>[] screens = {MainActivity2.class, MainActivity3.class, MainActivity4.class,
            MainActivity5.class, MainActivity6.class, MainActivity7.class, MainActivity8.class,
            MainActivity9.class, MainActivity10.class, MainActivity11.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout buttons = findViewById(R.id.buttons);
        for (int i = 0; i < screens.length; i++) {
            // The anonymous listener cannot capture the changing loop counter, so each pass copies
            // its class into a final local that the listener keeps.
            final Class<?> screen = screens[i];
            buttons.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inside the anonymous class, plain this is the listener, so the enclosing
                    // activity is named to serve as the Context.
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
        }
    }
}
