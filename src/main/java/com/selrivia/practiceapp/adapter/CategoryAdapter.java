/*
 * Loads a JSON array of categories from a raw resource at construction and shows it as a vertical
 * list. The first row is an app-specific banner. Each later row shows a category name above a
 * horizontal nested list built by CourseAdapater from that category's "courses" array. Row
 * position p maps to items[p-1], because the banner takes position 0.
 */
package com.selrivia.practiceapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.wiley.application.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static String TAG = CategoryAdapter.class.getSimpleName();
    private final int PARENT = 0;
    private final int CHILD = 1;

    private Context mContext;
    JSONObject mObject;
    public ArrayList<Object> items = new ArrayList<>();
    CourseAdapater fixedCourseAdapter;


    public CategoryAdapter( Context context) {
        mContext = context;
        getContent();
    }

    /**
     * One extra row for the banner. An empty list gives zero rows, so no banner is shown either.
     */
    @Override
    public int getItemCount() {
        // one extra row for the banner at position 0
        if (items != null && items.size() > 0)
            return items.size()+1;
        else return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row, including the banner, uses the same layout; configureChildViewHolder tells
        // them apart by position.
        return CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        // inflate the layout according to the view type
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v2 = inflater.inflate(R.layout.caegory_item, parent, false);
        vh = new ChildViewHolder(v2);

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChildViewHolder vh1 = (ChildViewHolder) holder;
        configureChildViewHolder(vh1, position);
    }
    public class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mCategoryText;
        RecyclerView mCourseList;
        LinearLayout mMainLayout;
        ImageView  mSliderImage,mAppIcon;

        ChildViewHolder(View itemView) {
            super(itemView);
            mCategoryText = itemView.findViewById(R.id.category_name);
            mCourseList = itemView.findViewById(R.id.course_list);
            mMainLayout = itemView.findViewById(R.id.main_layout);
            mSliderImage = itemView.findViewById(R.id.slider);
            mAppIcon = itemView.findViewById(R.id.header_icon);
        }

        @Override
        public void onClick(View view) {
        }

    }
    private void configureChildViewHolder(ChildViewHolder holder, int position) {
       // The banner row hides the category layout and shows the slider. Its images are set only
       // for the three listed app types; other types keep the layout's defaults.
       if(position == 0){
           holder.mSliderImage.setVisibility(View.VISIBLE);
           holder.mAppIcon.setVisibility(View.GONE);
           holder.mMainLayout.setVisibility(View.GONE);
           if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.quizky)) {
               holder.mAppIcon.setImageResource(R.drawable.quizky_banner);
               holder.mSliderImage.setBackgroundResource(R.drawable.white_labeled_banner);
           } else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.kannanprep)) {
               holder.mAppIcon.setVisibility(View.GONE);
               holder.mAppIcon.setImageResource(R.drawable.kannan_baner);
               holder.mSliderImage.setBackgroundResource(R.drawable.kannan_baner);
           }else if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.englishEdge)) {
               holder.mAppIcon.setImageResource(R.drawable.ee_bg);
           }



       }else{
           holder.mSliderImage.setVisibility(View.GONE);
           holder.mMainLayout.setVisibility(View.VISIBLE);
           holder.mAppIcon.setVisibility(View.GONE);
           if (items != null && items.size() > 0) {

               // Subtract one to skip the banner; for example position 1 shows items[0].
               mObject = (JSONObject) items.get(position-1);
               try{
                   holder.mCategoryText.setText(mObject.getString("name"));
                   // A new layout manager and nested adapter are created on each bind. mObject and
                   // fixedCourseAdapter hold only the most recently bound row.
                   LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                   holder.mCourseList.setLayoutManager(layoutManager);
                   fixedCourseAdapter = new CourseAdapater(mContext,mObject.getJSONArray("courses"));
                   holder.mCourseList.setAdapter(fixedCourseAdapter);

               }catch (Exception e){

               }

           }
       }
    }

    /**
     * Copies the raw final_json resource as UTF-8 text in 1024-char chunks. Read errors are
     * swallowed, leaving whatever text was read so far.
     */
    private void getContent() {
        InputStream is = mContext.getResources().openRawResource(R.raw.final_json);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new
                    InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (Exception e) {
        } finally {
            // The stream is closed in finally, so it is released whether reading succeeds or
            // fails.
            try {
                is.close();
            } catch (Exception e) {
            }
        }
        String jsonString = writer.toString();
        try {
            // If the text does not parse as a JSON array, items stays empty and getItemCount
            // returns 0.
            JSONArray objArray = new JSONArray(jsonString);
            for (int i = 0; i < objArray.length(); i++) {
                items.add(objArray.get(i));
            }
        } catch (Exception e) {
        }
    }
}
