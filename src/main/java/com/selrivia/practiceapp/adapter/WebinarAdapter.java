/*
 * Shows a list of webinars in a RecyclerView, one row per element of a JSON array passed in as a
 * string. The constructor and updateList parse that string into mCourseList, getItemCount reports
 * its length, and onCreateViewHolder inflates one row layout for every row. onBindViewHolder hands
 * the position to ViewHolder.setData, which copies that element's fields into the row's views. A
 * tap on a row goes back to the caller through the onitemClick callback, carrying the row's
 * adapter position at the moment of the tap.
 */
package com.selrivia.practiceapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.wiley.application.R;

import org.json.JSONArray;
import org.json.JSONException;

public class WebinarAdapter extends RecyclerView.Adapter<WebinarAdapter.ViewHolder> {

    /**
     * Parsed webinar list, shared by getItemCount and every ViewHolder; it stays null if the
     * constructor's string does not parse, and the list then shows no rows.
     */
    private JSONArray mCourseList;
    onitemClick onitemClick;

    /**
     * Callback for row taps; the position it receives is read at click time, not at bind time.
     */
    public interface onitemClick {
        void onItemClick(int position);
    }


    /**
     * A parse failure here is only printed, so the adapter starts empty rather than failing.
     */
    public WebinarAdapter(String data, onitemClick onitemClick) {

        this.onitemClick = onitemClick;
        try {
            mCourseList = new JSONArray(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The refresh sits after the parse inside the try, so a string that fails to parse keeps the
     * previous list and triggers no redraw.
     */
    public void updateList(String data) {

        try {
            mCourseList = new JSONArray(data);
            notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public WebinarAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.webinar_item1, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WebinarAdapter.ViewHolder viewHolder, int position) {
        viewHolder.setData(position);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mCourseList != null && mCourseList.length() > 0)
            return mCourseList.length();
        else
            return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImage;
        TextView user_name;
        TextView webinar_time;
        TextView webinar_date;
        TextView webinar_duration;
        TextView webinar_description;
        TextView webinar_title;
        ImageView joinedImage;
        TextView currentuser_count;
        TextView max_count;
        ProgressBar progressBar;


        /**
         * Each field looks up the element again by position. A missing key or wrong type throws
         * JSONException, which skips every later field in the block, so those views keep whatever
         * this recycled holder showed before.
         */
        public void setData(int position) {

            try {
                Picasso.with(itemView.getContext())
                        .load(mCourseList.getJSONObject(position).getString("teacher_image"))
                        .into(profileImage);
                user_name.setText(mCourseList.getJSONObject(position).getString("teacher_name"));
                webinar_time.setText(mCourseList.getJSONObject(position).getString("newTime"));
                webinar_date.setText(mCourseList.getJSONObject(position).getString("newDate"));
                webinar_duration.setText("Duration - " + mCourseList.getJSONObject(position).getString("duration"));
                webinar_title.setText(mCourseList.getJSONObject(position).getString("title"));
                webinar_description.setText(mCourseList.getJSONObject(position).getString("description"));
                // num_total sets the bar's maximum and num_avail its progress; for example
                // num_total 50 and num_avail 20 shows "20" and "50" with the bar 40% full.
                int max = mCourseList.getJSONObject(position).getInt("num_total");
                int current = mCourseList.getJSONObject(position).getInt("num_avail");

                // Concatenating with "" turns the int into text, so setText(CharSequence) is
                // called rather than setText(int), which would look the number up as a resource
                // id.
                currentuser_count.setText(""+current);
                max_count.setText(""+max);
                progressBar.setMax(max);
                progressBar.setProgress(current);
                // is_booked is compared ignoring case, so "YES" also shows the marker; any other
                // value hides it.
                if(mCourseList.getJSONObject(position).getString("is_booked").equalsIgnoreCase("yes")){
                    joinedImage.setVisibility(View.VISIBLE);
                }else{
                    joinedImage.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The listener is set outside the try so taps still work when a field is missing;
            // getAdapterPosition may return RecyclerView.NO_POSITION if the holder is no longer
            // attached.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onitemClick.onItemClick(getAdapterPosition());
                }
            });

        }

        /**
         * Views are looked up once here so setData can reuse them on every bind.
         */
        public ViewHolder(View item) {

            super(item);

            profileImage = item.findViewById(R.id.profile_image);
            user_name = item.findViewById(R.id.user_name);
            webinar_time = item.findViewById(R.id.webinar_time);
            webinar_date = item.findViewById(R.id.webinar_date);
            webinar_duration = item.findViewById(R.id.webinar_duration);
            webinar_description = item.findViewById(R.id.webinar_description);
            webinar_title = item.findViewById(R.id.webinar_title);
            joinedImage = item.findViewById(R.id.joinedImage);
            currentuser_count = item.findViewById(R.id.currentuser_count);
            max_count = item.findViewById(R.id.max_count);
            progressBar = item.findViewById(R.id.joineduserBar);



        }
    }

}
