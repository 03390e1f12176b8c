/*
 * Renders saved custom workouts as rows showing the title's first character, a numbered title, the
 * exercise count and an HTML description. The exercise field holds a JSON array of integer ids,
 * which Gson parses only to count it, and a null field counts as zero. The two callbacks in
 * optionClick both report the workout id. One fires from the more-options icon, wired at bind
 * time, and the other from a tap on the whole row, wired once in the view holder. Missing
 * resources and malformed JSON are caught for the whole bind, so a row can be left partly filled.
 */
package com.ralsavan.yoga_workout.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralsavan.yoga_workout.R;
import com.ralsavan.yoga_workout.models.ModelCustomExercise;

import java.util.List;

public class AdapterCustomWorkoutsList extends RecyclerView.Adapter<AdapterCustomWorkoutsList.MyViewHolder> {
    private Context context;
    private optionClick clickObj;
    private List<ModelCustomExercise> customExercises;

    public AdapterCustomWorkoutsList(List<ModelCustomExercise> customExercises, Context context) {
        this.customExercises = customExercises;
        this.context = context;
    }

    public void setListeners(optionClick listener) {
        this.clickObj = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, @SuppressLint("RecyclerView") final int position) {
        try {
            // The badge is the first character of the title, e.g. 'M' for a title 'Morning'.
            myViewHolder.tvNo.setText(String.valueOf(customExercises.get(position).title.charAt(0)));
            // Numbering is one-based: position 0 shows the workout string followed by 1, then " :
            // " and the title.
            myViewHolder.tvTitle.setText(context.getResources().getString(R.string.workout) + (position + 1) + " : " + customExercises.get(position).title);
            if (customExercises.get(position).exercise != null) {
                Gson gson = new Gson();
                // TypeToken keeps the generic List<Integer> type for Gson. A stored value such as
                // [3,7,12] shows a count of 3.
                List<Integer> exerciseIds = gson.fromJson(customExercises.get(position).exercise, new TypeToken<List<Integer>>() {
                }.getType());
                myViewHolder.tvExerciseCounts.setText(exerciseIds.size() + " " + context.getResources().getString(R.string.exercise));
            }
            else {
                myViewHolder.tvExerciseCounts.setText("0 " + context.getResources().getString(R.string.exercise));
            }
            myViewHolder.tvExerciseCounts.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_dumbell), null, null, null);//set drawable icon
            myViewHolder.tvDesc.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_info_outline_black_24dp), null, null, null);//set drawable icon

            // 15 pixels of space between each icon and its text.
            myViewHolder.tvDesc.setCompoundDrawablePadding(15);
            myViewHolder.tvExerciseCounts.setCompoundDrawablePadding(15);

            myViewHolder.tvDesc.setText(Html.fromHtml(customExercises.get(position).description.replace("\n", "<br/>").replace("\\n", "<br/>")));

            // A new listener is made on every bind and captures the bound position, so it reads
            // the id at that position when clicked.
            myViewHolder.moreOpt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickObj != null) {
                        clickObj.onOptionClick(v, customExercises.get(position).id);
                    }
                }
            });
        } catch (Resources.NotFoundException | JsonSyntaxException e) {
            // Errors are only logged, and views set earlier in this bind keep their values.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_workout, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return customExercises.size();
    }

    /**
     * Both callbacks receive the custom workout's id, not its list position.
     */
    public interface optionClick {
        void onOptionClick(View view, int workoutId);

        void onRecItemClick(View view, int workoutId);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvNo, tvTitle, tvRest, tvExerciseCounts, tvDesc;
        ImageView moreOpt;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNo = itemView.findViewById(R.id.tv_no);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvRest = itemView.findViewById(R.id.tv_rest);
            tvExerciseCounts = itemView.findViewById(R.id.tv_exercise_counts);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            moreOpt = itemView.findViewById(R.id.more_opt);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // No position while the row is being removed or the list is rebinding.
            if (clickObj != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                clickObj.onRecItemClick(v, customExercises.get(getAdapterPosition()).id);
            }
        }
    }
}
