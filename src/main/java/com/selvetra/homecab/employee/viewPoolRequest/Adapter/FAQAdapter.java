/*
 * Shows FAQ entries as an accordion in which at most one row is expanded. Each row has a question,
 * an answer and an image, and the answer and image are visible only in the expanded row. The
 * adapter field selectedPosition records which row that is. onBindViewHolder sets the arrow and
 * the visibilities from it. The arrow's click listener updates it and then posts a full refresh,
 * so a previously expanded row collapses.
 */
package com.selvetra.homecab.employee.viewPoolRequest.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvetra.homecab.employee.R;
import com.selvetra.homecab.employee.viewPoolRequest.Models.FAQModel;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.ItemViewHolder> {
    private Context context;
    List<FAQModel> faqModelList;
    /**
     * -1 means no row is expanded. Only one index is held at a time, so expanding a row implicitly
     * deselects the previous one.
     */
    int selectedPosition = -1;

    public FAQAdapter(Context context, List<FAQModel> faqModelList) {
        this.context = context;
        this.faqModelList = faqModelList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_frequent_ask_question, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder, final int position) {

        holder.tvQuestionname.setText(faqModelList.get(position).getQuestion());
        holder.tvAnswer.setText(faqModelList.get(position).getAnswer());
        // The image is requested on every bind, even while the row is collapsed and the image is
        // hidden.
        Glide.with(context).load(faqModelList.get(position).getImage_path()).into(holder.iv_snap);

        // Recycled holders keep whatever state their last row had, so both branches must set the
        // arrow and both visibilities.
        if (selectedPosition == position) {
            holder.ivArrowevnt.setImageResource(R.drawable.arrowup);
            holder.tvAnswer.setVisibility(View.VISIBLE);
            holder.iv_snap.setVisibility(View.VISIBLE);
        } else {
            holder.ivArrowevnt.setImageResource(R.drawable.arrowdown);
            holder.tvAnswer.setVisibility(View.GONE);
            holder.iv_snap.setVisibility(View.GONE);
        }

        holder.ivArrowevnt.setOnClickListener(view -> {

            // The arrow's current drawable tells whether the row is collapsed. It is compared by
            // ConstantState with a freshly loaded arrowdown, because drawables loaded from the
            // same resource share that state even though they are different objects.
            if (holder.ivArrowevnt.getDrawable().getConstantState() == context.getResources().getDrawable(R.drawable.arrowdown).getConstantState()) {

                // getAdapterPosition is used rather than the captured position, because rows may
                // have shifted since this listener was bound.
                selectedPosition = holder.getAdapterPosition();

                // This holder is updated immediately by the lines below. The delayed refresh then
                // rebinds every row against the new selection. Example: row 2 is open and row 5 is
                // tapped, so selectedPosition becomes 5 and row 5 opens now; 200 ms later row 2
                // rebinds with 2 != 5 and collapses.
                new Handler().postDelayed(() -> notifyDataSetChanged(), 200);

                holder.ivArrowevnt.setImageResource(R.drawable.arrowup);
                holder.tvAnswer.setVisibility(View.VISIBLE);
                holder.iv_snap.setVisibility(View.VISIBLE);
            } else {
                // The selection is cleared only if this row owns it, and no refresh is posted, so
                // only this holder changes.
                if (selectedPosition == holder.getAdapterPosition()) {
                    selectedPosition = -1;
                }
                holder.ivArrowevnt.setImageResource(R.drawable.arrowdown);
                holder.tvAnswer.setVisibility(View.GONE);
                holder.iv_snap.setVisibility(View.GONE);
            }

        });
    }


    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows nothing.
        return faqModelList.size();
    }

    /**
     * Holds the question, answer, arrow and image views, which are looked up once per inflated
     * row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvQuestionname, tvAnswer;
        ImageView ivArrowevnt, iv_snap;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvQuestionname = (TextView) itemView.findViewById(R.id.tv_questionname);
            tvAnswer = (TextView) itemView.findViewById(R.id.tv_answer);
            ivArrowevnt = (ImageView) itemView.findViewById(R.id.iv_arrowevnt);
            iv_snap = (ImageView) itemView.findViewById(R.id.iv_snap);
        }
    }
}
