/*
 * Turns a server response into a list of PDF slide rows. The constructor reads retVal.pdfArr and
 * keeps each file_name with a URL made by appending file_path to a fixed base. Binding shows the
 * name and stores the URL as the row's tag. A tap passes that URL to openPDF on the hosting
 * Activity_ClassSlide_List, so the context given to the constructor must be that activity.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.ui.Activity_ClassSlide_List;
import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassSlideAdapter extends RecyclerView.Adapter<ClassSlideAdapter.ClassListViewHolder> {
    Context mContext;
    JSONArray mItems = new JSONArray();

    public ClassSlideAdapter(Context context, JSONObject file) {
        mContext = context;

        // A missing key stops processing and prints the message. Entries added before the failure
        // are kept, so the list may be partial.
        try {
            JSONObject mFile = file.getJSONObject("retVal");
            JSONArray pdfArr = mFile.getJSONArray("pdfArr");
            for (int i = 0;i<pdfArr.length();i++) {
                JSONObject temp = pdfArr.getJSONObject(i);
                String lesson_name = temp.getString("file_name");
                // file_path is appended as it is, with no encoding or separator handling.
                String lessonUrl = "https://content.example/live/"+temp.getString("file_path");
                JSONObject newObject = new JSONObject();
                newObject.put("lesson_name",lesson_name);
                newObject.put("lessonUrl",lessonUrl);
                mItems.put(newObject);
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    @NonNull
    @Override
    public ClassListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.classslide_list_view, parent, false);
        return new ClassSlideAdapter.ClassListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassListViewHolder holder, int position) {
        try {
            // An index or key error is swallowed, leaving the recycled row's previous content.
            JSONObject data = mItems.getJSONObject(position);
            holder.slide_name_tv.setText(data.getString("lesson_name"));
            holder.slide_image.setImageResource(R.drawable.class_slide_icon);
            // onClick reads this tag back as the URL to open.
            holder.mParentview.setTag(data.getString("lessonUrl"));
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // The count is the number of entries the constructor built, which is zero if the response
        // had no pdfArr.
        return mItems.length();
    }


    public class ClassListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView slide_name_tv;
        ImageView slide_image;
        ConstraintLayout mParentview;

        ClassListViewHolder(View itemView) {
            super(itemView);
            slide_name_tv = (TextView) itemView.findViewById(R.id.slide_name);
            slide_image = (ImageView) itemView.findViewById(R.id.imageView21);
            mParentview = (ConstraintLayout) itemView.findViewById(R.id.parent_view);
            // The listener is registered once per holder; the URL is read from the tag at click
            // time, so it follows whichever row the holder is bound to.
            mParentview.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.parent_view : {
                    // The tag was set during bind. The cast fails unless mContext is an
                    // Activity_ClassSlide_List.
                    String lessonUrl = view.getTag().toString();
                    ( (Activity_ClassSlide_List)mContext).openPDF(lessonUrl);
                    break;
                }
            }
        }
    }
}
