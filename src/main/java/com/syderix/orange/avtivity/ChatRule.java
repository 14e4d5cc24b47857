/*
 * Shows the chat rules layout in a plain Activity that its delete image closes, and logs every
 * lifecycle callback under the ChatRule tag.
 */
package com.syderix.orange.avtivity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.syderix.orange.im.R;

public class ChatRule  extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_rule);
        ImageView delete = (ImageView) findViewById(R.id.match_rule_delete);
        // Tapping the delete image finishes the activity, returning to the screen that opened it.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Log.i("ChatRule" , "onCreate");
    }

    /**
     * Each override only logs and delegates to the superclass, so lifecycle behavior is unchanged.
     */
    @Override
    protected void onResume() {
        Log.i("ChatRule" , "onResume");
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.i("ChatRule" , "onPause");
        super.onPause();
    }

    @Override
    protected void onStart() {
        Log.i("ChatRule" , "onStart");
        super.onStart();
    }

    @Override
    protected void onRestart() {
        Log.i("ChatRule" , "onRestart");
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        Log.i("ChatRule" , "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Log.i("ChatRule" , "onStop");
        super.onStop();
    }
}
