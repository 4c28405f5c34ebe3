package com.evlebex.browservpn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the article list. A title is also its asset file name, so ".txt" is stripped for display,
 * as DetailActivity does for its bar title.
 */
public class MainAdapter extends ArrayAdapter<String> {

    public MainAdapter(Context context, ArrayList<String> titleList) {
        super(context, android.R.layout.simple_list_item_1, titleList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).replace(".txt", ""));
        return view;
    }
}
