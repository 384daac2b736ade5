package com.DorveRia.LOCKSCREENProOS11.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.DorveRia.LOCKSCREENProOS11.R;

import java.util.ArrayList;

/**
 * Shows each background named in the list, and marks the one saved under the "BG" preference key.
 */
public class BGAdapter extends ArrayAdapter<String> {
    int layout;
    SharedPreferences preferences;

    public BGAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
        layout = resource;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(layout, parent, false);

        String name = getItem(position);
        ImageView image = convertView.findViewById(R.id.BGImage);
        ImageView check = convertView.findViewById(R.id.BGCheck);

        image.setImageResource(getContext().getResources().getIdentifier(name, "drawable",
                getContext().getPackageName()));
        // Read when the cell is drawn, so that notifyDataSetChanged() moves the mark to a new choice
        check.setVisibility(name.equals(preferences.getString("BG", "bg1")) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
