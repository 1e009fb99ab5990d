/*
 * Supplies spinner rows built from a JSON array, each showing the string under the key "value" of
 * the object at that position. getView inflates text_spinner_layout afresh on every call instead
 * of reusing the passed view. getItem and getItemId return no per-row data, so positions index
 * mDataArray directly.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfile_Adapter extends BaseAdapter {
LayoutInflater inflator;
JSONArray mDataArray;
    public MyProfile_Adapter(Context context,JSONArray jsonArray) {
         inflator=LayoutInflater.from(context);
         mDataArray=jsonArray;
    }

    @Override
    public int getCount() {
        return mDataArray.length();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int i) {
        return 0;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        view=inflator.inflate(R.layout.text_spinner_layout,null);
        TextView textView= (TextView) view.findViewById(R.id.text_view);
        // A missing key or a non-object entry is swallowed, leaving the layout's default text.
        try {
            JSONObject argdata = mDataArray.getJSONObject(position);
            textView.setText(argdata.getString("value"));
        } catch (Exception e) {

        }
        return view;
    }
}
