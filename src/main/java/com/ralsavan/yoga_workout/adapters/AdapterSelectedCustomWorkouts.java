/*
 * Shows the exercises already chosen for a custom workout, built from a list of exercise ids. The
 * name and image of each exercise are looked up through DataManager at bind time. Images load as
 * GIFs from the asset path, or are cleared when no file name is set. Each row's remove icon
 * reports the exercise id to an optional listener. The adapter never changes the list itself, so
 * removing the id and notifying the adapter is left to the listener.
 */
package com.ralsavan.yoga_workout.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsavan.yoga_workout.Constants;
import com.ralsavan.yoga_workout.R;
import com.ralsavan.yoga_workout.databasehelper.DataManager;
import com.ralsavan.yoga_workout.models.ModelExerciseDetail;

import java.util.List;

public class AdapterSelectedCustomWorkouts extends RecyclerView.Adapter<AdapterSelectedCustomWorkouts.MyViewHolder> {
    private Activity activity;
    /**
     * Exercise ids in display order. The list is held, not copied, so the caller's changes appear
     * after a notify.
     */
    private List<Integer> selectedIdsList;
    private clickInterface anInterface;
    private DataManager dataManager;

    public AdapterSelectedCustomWorkouts(List<Integer> selectedIdsList, Activity activity) {
        this.selectedIdsList = selectedIdsList;
        this.activity = activity;
        this.dataManager = DataManager.getInstance(activity);
    }

    public void setlisteners(clickInterface clickInterface) {
        anInterface = clickInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_selected_custom_exercise, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // One lookup per bind. The id at this position must resolve to an exercise, because the
        // returned model is used without a null check.
        ModelExerciseDetail modelExerciseDetail = dataManager.getExerciseDetailById(selectedIdsList.get(position));
        holder.tvTitle.setText(modelExerciseDetail.exercise_name);
        if (!TextUtils.isEmpty(modelExerciseDetail.exercise_img)) {
            Glide.with(activity).asGif().load(Constants.ASSET_PATH + modelExerciseDetail.exercise_img).into(holder.imgExercise);
        } else {
            Glide.with(activity).clear(holder.imgExercise);
        }
        // The id is read from the list when the icon is tapped, at the position bound here.
        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anInterface != null) {
                    anInterface.onRecDeleteClick(v, selectedIdsList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return selectedIdsList.size();
    }


    /**
     * Receives the id of the exercise to remove, not its position.
     */
    public interface clickInterface {
        public void onRecDeleteClick(View view, int exerciseId);
    }

    /**
     * Static holder: it reads no adapter fields, and click handling is attached at bind time.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView imgExercise, imgRemove;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imgExercise = itemView.findViewById(R.id.img_exercise);
            imgRemove = itemView.findViewById(R.id.imgRemove);

        }
    }
}
