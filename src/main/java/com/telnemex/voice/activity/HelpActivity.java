/*
 * Static text screen: onCreate inflates whatever layout() returns and wires the back button to
 * finish.
 */
package com.telnemex.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.telnemex.voice.R;

/**
 * 使用帮助
 */
public class HelpActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, HelpActivity.class);
        context.startActivity(intent);
    }

    /**
     * Hook for subclasses such as CustomerActivity. Any layout returned here must hold a view with
     * id back, because onCreate attaches its click listener to that view.
     */
    protected int layout() {
        return R.layout.activity_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout());
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }
}
