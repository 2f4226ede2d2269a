/*
 * Package-private base that exposes the activity itself as both an AppCompatActivity field and a
 * Context field.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

class ContextualActivity extends AppCompatActivity {

    AppCompatActivity activity = this;
    Context context = this;
}
