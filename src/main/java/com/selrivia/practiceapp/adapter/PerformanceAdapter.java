/*
 * Gives a RecyclerView exactly three rows, each an unchanged performance_item layout. No data is
 * held and onBindViewHolder sets nothing, so the rows show only what the layout itself defines.
 */
package com.selrivia.practiceapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wiley.application.R;

public class PerformanceAdapter extends RecyclerView.Adapter<PerformanceAdapter.PerformaanceView> {
    @NonNull
    @Override
    public PerformaanceView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.performance_item, parent, false);
        return new PerformaanceView(view);
    }

    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on any data.
        return 3;
    }

    @Override
    public void onBindViewHolder(@NonNull PerformaanceView performaanceView, int i) {

    }

    public class PerformaanceView extends RecyclerView.ViewHolder {
        public PerformaanceView(@NonNull View itemView) {
            super(itemView);

        }
    }
}
