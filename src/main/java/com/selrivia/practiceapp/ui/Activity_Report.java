/*
 * Shows a vertical list whose rows come from ReportAdapter, built from the "id" string extra of
 * the launching intent.
 */
package com.selrivia.practiceapp.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.ReportAdapter;
import com.wiley.application.R;

public class Activity_Report extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.question_list);
        // A missing "id" extra yields null, which is passed to the adapter unchanged.
        String id = getIntent().getStringExtra("id");
        ReportAdapter QTAdapter = new ReportAdapter(id, Activity_Report.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(QTAdapter);


    }
}
