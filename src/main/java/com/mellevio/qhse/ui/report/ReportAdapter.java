/*
 * RecyclerView adapter whose rows live in an AsyncListDiffer. Each submitted list is diffed off
 * the main thread against the shown one, and only changed rows are rebound. Row clicks go through
 * the ReportFragment held in listener, which must be set before any row is tapped.
 */
package com.mellevio.qhse.ui.report;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevio.qhse.R;
import com.mellevio.qhse.model.Report;
import com.mellevio.qhse.ui.report.view.ViewReportActivity;

import java.util.List;
import java.util.Objects;

/**
 * A row per report; tapping a row opens that report.
 */
public final class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.Holder> {
    public ReportFragment listener;
    /**
     * Rows match by id, and a matched row is rebound only when its status or description changes;
     * a change in type or date alone does not refresh it.
     */
    public final AsyncListDiffer<Report> differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback<Report>() {
        @Override
        public boolean areItemsTheSame(Report oldItem, Report newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(Report oldItem, Report newItem) {
            return oldItem.getStatus() == newItem.getStatus()
                    && Objects.equals(oldItem.getDescription(), newItem.getDescription());
        }
    });

    /** Shows these rows (each result holds its own copy of the rows loaded so far). */
    public void loadAll(List<Report> reports) {
        // submitList ignores a list that is the same instance as the current one, so a changed
        // list must arrive as a new list object.
        differ.submitList(reports);
    }

    @Override
    public int getItemCount() {
        // Counts the differ's current list, which stays on the old rows until a submitted diff
        // finishes.
        return differ.getCurrentList().size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Report report = differ.getCurrentList().get(position);
        holder.type.setText(report.getType());
        holder.description.setText(report.getDescription());
        holder.date.setText(report.getDate());
        // The lambda captures this row's report, so the id sent is the one bound here; the
        // activity is started through the fragment.
        holder.itemView.setOnClickListener(view -> listener.startActivity(
                new Intent(view.getContext(), ViewReportActivity.class)
                        .putExtra("com.mellevio.qhse.report.id", report.getId())));
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView type;
        public final TextView description;
        public final TextView date;

        public Holder(View view) {
            super(view);
            type = view.findViewById(R.id.report_type);
            description = view.findViewById(R.id.report_description);
            date = view.findViewById(R.id.report_date);
        }
    }
}
