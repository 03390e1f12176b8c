/*
 * Lists exercises that can be picked for a custom workout. Each row has a check box, a duration
 * counter that steps by 5, and a label telling reps from seconds. Selection state lives in the
 * static ActivitySelectExercise.selectedIdslist. Rows whose id is in it show the duration stored
 * through DataManager for this workout and a ticked box, and all others show the default. Ticking
 * a box asks the listener to add the exercise with the duration shown, and unticking asks it to
 * delete. Changing the counter on a selected row writes the new value through DataManager and
 * rebinds the whole list.
 */
package com.ralsavan.yoga_workout.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsavan.yoga_workout.ActivitySelectExercise;
import com.ralsavan.yoga_workout.Constants;
import com.ralsavan.yoga_workout.R;
import com.ralsavan.yoga_workout.databasehelper.DataManager;
import com.ralsavan.yoga_workout.models.ModelCustomExerciseRest;
import com.ralsavan.yoga_workout.models.ModelExerciseDetail;

import java.util.List;

public class AdapterPagerCat extends RecyclerView.Adapter<AdapterPagerCat.MyViewHolder> {
    private int workoutId;
    private List<ModelExerciseDetail> exerciseList;
    private Context context;
    private clickInterfaces objClick;
    private DataManager dataManager;

    public AdapterPagerCat(List<ModelExerciseDetail> exerciseList, Context context, int workoutId) {
        this.exerciseList = exerciseList;
        this.workoutId = workoutId;
        this.context = context;
        this.dataManager = DataManager.getInstance(context);
    }

    @NonNull
    @Override
    public AdapterPagerCat.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cat_pager_select, parent, false);
        return new AdapterPagerCat.MyViewHolder(view);
    }

    public void setListeners(clickInterfaces listeners) {
        this.objClick = listeners;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int position) {
        final ModelExerciseDetail modelExerciseDetail = exerciseList.get(position);
        myViewHolder.tv_name.setText(Html.fromHtml(modelExerciseDetail.exercise_name.replace("\n", "<br/>").replace("\\n", "<br/>")));
        // Any duration type other than the reps constant is labelled as seconds.
        if (modelExerciseDetail.duration_type.equals(Constants.DURATION_REPS)) {
            myViewHolder.tvDurationType.setText(context.getResources().getString(R.string.txt_r));
        } else {
            myViewHolder.tvDurationType.setText(context.getResources().getString(R.string.txt_s));
        }
        if(!TextUtils.isEmpty(modelExerciseDetail.exercise_img)) {
            // Exercise images load as animated GIFs from the asset path.
            Glide.with(context).asGif().load(Constants.ASSET_PATH + modelExerciseDetail.exercise_img).into(myViewHolder.img_exercise);
        } else {
            Glide.with(context).clear(myViewHolder.img_exercise);
        }
        // Listeners are set again on every bind and capture this holder and the bound position.
        myViewHolder.checkExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The box has already toggled when this runs, so isChecked gives the new
                    // state.
                    if (myViewHolder.checkExercise.isChecked()) {
                        // The add is reported only when the duration text is a positive number.
                        // With "0" or empty text nothing is reported, though the box stays ticked.
                        if (objClick != null && !TextUtils.isEmpty(myViewHolder.tv_duration.getText().toString())) {
                            int times = Integer.parseInt(myViewHolder.tv_duration.getText().toString());
                            if (times > 0)
                                objClick.onAddClick(myViewHolder.itemView, exerciseList.get(position).id, times);
                        }

                    } else {
                        if (objClick != null) {
                            objClick.onDeleteClick(exerciseList.get(position).id);
                        }
                    }
                } catch (NumberFormatException numberFormatException) {
                    // Non-numeric duration text is logged, and the tick is not reported.
                    numberFormatException.printStackTrace();
                }
            }
        });

        myViewHolder.btnAddRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds 5 to the shown value, e.g. 30 becomes 35. On an unselected row only the
                // text changes and nothing is stored.
                int rest = Integer.parseInt(myViewHolder.tv_duration.getText().toString());
                rest += 5;
                myViewHolder.tv_duration.setText(String.valueOf(rest));
                    // The value is stored only for selected exercises. notifyDataSetChanged then
                    // rebinds, and the row reads the value back from DataManager.
                    if (ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).id)) {
                        dataManager.updateWorkoutRestData(rest, exerciseList.get(position).id, workoutId);
                        notifyDataSetChanged();
                    }
            }
        });

        myViewHolder.btnRemoveRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int rest = Integer.parseInt(myViewHolder.tv_duration.getText().toString());
                // The value drops only while it is above 5, so 10 goes to 5 but 5 stays at 5.
                if (rest > 5) {
                    rest -= 5;
                    myViewHolder.tv_duration.setText(String.valueOf(rest));

                    if (ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).id)) {
                        dataManager.updateWorkoutRestData(rest, exerciseList.get(position).id, workoutId);
                        notifyDataSetChanged();
                    }

                }

            }
        });

        // Selected rows get their stored duration and a checked box. Other rows are unchecked and
        // get the default duration, not the one the recycled view had.
        if (ActivitySelectExercise.selectedIdslist != null && ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).id)) {
            ModelCustomExerciseRest restData = dataManager.getRestByExercise(exerciseList.get(position).id, workoutId);
            myViewHolder.tv_duration.setText(restData.duration);
            myViewHolder.checkExercise.setChecked(true);
        } else {
            myViewHolder.tv_duration.setText(R.string.default_duration);
            myViewHolder.checkExercise.setChecked(false);
        }


    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    /**
     * onItemClick fires from a tap on the row itself, and the other two come from the check box.
     */
    public interface clickInterfaces {
        void onAddClick(View view, int exerciseId, int duration);

        void onDeleteClick(int exerciseId);

        void onItemClick(View view, int exerciseId);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_duration, tv_name, tvDurationType;
        ImageView img_exercise, btnAddRest, btnRemoveRest;
        CheckBox checkExercise;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvDurationType = itemView.findViewById(R.id.tvDurationType);
            checkExercise = itemView.findViewById(R.id.checkExercise);
            btnAddRest = itemView.findViewById(R.id.btnAddRest);
            btnRemoveRest = itemView.findViewById(R.id.btnRemoveRest);
            img_exercise = itemView.findViewById(R.id.img_exercise);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are skipped while the row has no adapter position, such as during its removal.
            if (objClick != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                objClick.onItemClick(v, exerciseList.get(getAdapterPosition()).id);
            }
        }
    }


}
