/*
 * Shows each drawable named bg1, bg2 and so on in a grid, and saves the tapped one's name under
 * the "BG" key in the default shared preferences. Grid positions become names by adding one, so
 * the list must be a gapless run starting at bg1, which the scan in onCreate guarantees.
 */
package com.DorveRia.LOCKSCREENProOS11;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.DorveRia.LOCKSCREENProOS11.utils.BGAdapter;

import java.util.ArrayList;

public class ChangeBGActivity extends Activity {
    TextView Title;
    GridView GL;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bg);

        Title = findViewById(R.id.TitleBG);
        GL = findViewById(R.id.BGGL);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();

        boolean lastFound = false;
        ArrayList<String> names = new ArrayList<>();

        // Collect drawables named bg1, bg2, ... until the first missing one
        int i = 1;
        // Stops at the first missing number: if bg1 to bg3 exist but bg4 does not, names holds
        // three entries, and a missing bg1 leaves the grid empty.
        while (!lastFound) {
            int resId = getResources().getIdentifier("bg" + i, "drawable", getPackageName());
            if (resId != 0) {
                names.add("bg" + i);
                i++;
            } else {
                lastFound = true;
            }
        }
        Typeface typeface = Typeface.createFromAsset(getAssets(), "FontEn.ttf");
        Title.setTypeface(typeface);

        final BGAdapter adapter = new BGAdapter(this, R.layout.bg_gridview, names);
        GL.setAdapter(adapter);

        GL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 becomes "bg1", matching the order in which names were collected.
                editor.putString("BG", "bg" + (i + 1));
                editor.apply();
                // Redraws the grid cells after the stored choice changes.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the fade animations replace the default closing transition.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
