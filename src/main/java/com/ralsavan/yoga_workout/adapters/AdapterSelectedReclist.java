/*
 * Binds each selected exercise of one workout into a RecyclerView row with its name, description,
 * asset image and a count labelled as reps or seconds. The count comes from
 * DataManager.getRestByExercise, keyed by the row's exercise id and the adapter's workoutId, and
 * is queried again on every bind. Row taps reach an optional listener set through setListeners,
 * which receives the tapped adapter position.
 */
package com.ralsavan.yoga_workout.adapters;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsavan.yoga_workout.Constants;
import com.ralsavan.yoga_workout.R;
import com.ralsavan.yoga_workout.databasehelper.DataManager;
import com.ralsavan.yoga_workout.models.ModelCustomExerciseRest;
import com.ralsavan.yoga_workout.models.ModelExerciseDetail;

import java.util.List;

/**
 * Shows the chosen exercises of one workout, each with its rest or rep count read from
 * DataManager. exerciseList and exerciseIdList are read at the same position, so exerciseIdList
 * must be at least as long; the row count comes from exerciseList alone.
 */
public class AdapterSelectedReclist extends RecyclerView.Adapter<AdapterSelectedReclist.MyViewHolder> {

    private List<ModelExerciseDetail> exerciseList;
    private List<Integer> exerciseIdList;
    private Context context;
    private int workoutId;
    private DataManager manager;
    /**
     * Stays null until setListeners is called, and row taps do nothing while it is null.
     */
    private clickInterface anInterface;

    public AdapterSelectedReclist(List<ModelExerciseDetail> exerciseList, List<Integer> exerciseIdList, int workoutId, Context context) {
        this.exerciseList = exerciseList;
        this.exerciseIdList = exerciseIdList;
        this.context = context;
        this.workoutId = workoutId;
        // The DataManager instance is fetched once here and reused by every bind.
        manager = DataManager.getInstance(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selected_rec_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelExerciseDetail model = exerciseList.get(position);
        // The lookup is keyed by the row's exercise id from exerciseIdList rather than model.id,
        // and runs on each bind, so database changes show once the row is rebound.
        ModelCustomExerciseRest customExerciseRest = manager.getRestByExercise(exerciseIdList.get(position), workoutId);
        // Only DURATION_REPS gets the reps label; any other duration type falls through to the
        // seconds label.
        if (model.duration_type.equals(Constants.DURATION_REPS)) {
            // Both real newlines and escaped backslash-n sequences in the resource become <br/> so
            // Html.fromHtml renders line breaks; for example, a duration of 10 shows as 10
            // followed by the reps label.
            holder.tvRestTime.setText(Html.fromHtml(customExerciseRest.duration + " " + context.getResources().getString(R.string.reps).replace("\n", "<br/>").replace("\\n", "<br/>")));
        } else {
            holder.tvRestTime.setText(Html.fromHtml(customExerciseRest.duration + " " + context.getResources().getString(R.string.sec).replace("\n", "<br/>").replace("\\n", "<br/>")));
        }
        holder.tvExercise.setText(Html.fromHtml(Constants.getHtmlFormattedTxts(model.exercise_name)));
        holder.tvDes.setText(Html.fromHtml(Constants.getHtmlFormattedTxts(model.exercise_detail)));
        Log.e("img==", "--" + model.exercise_img);
        // Null or empty image names skip the Glide load and clear the image.
        if (!TextUtils.isEmpty(model.exercise_img)) {
            // The stored file name is prefixed with ASSET_PATH and loaded as a bitmap into the
            // row's image.
            Glide.with(context).asBitmap().load(Constants.ASSET_PATH + model.exercise_img).into(holder.imgExercise);
        } else {
            Glide.with(context).clear(holder.imgExercise);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvExercise, tvRestTime;
        public ImageView imgExercise;
        public TextView tvDes;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgExercise = itemView.findViewById(R.id.img_exercise);
            tvExercise = itemView.findViewById(R.id.tv_exercise);
            tvRestTime = itemView.findViewById(R.id.tv_rest_time);
            tvDes = itemView.findViewById(R.id.tv_des);
            // The whole row is the click target, and the holder itself handles the tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (anInterface != null) {
                // getAdapterPosition gives the row's current position, which can differ from the
                // position it was bound at after the list changes.
                anInterface.onDialogShow(v, getAdapterPosition());
            }
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops tap callbacks.
     */
    public void setListeners(clickInterface mListener) {
        anInterface = mListener;
    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    /**
     * Callback contract for row taps; this adapter only ever calls onDialogShow.
     */
    public interface clickInterface {
        void onDialogShow(View view, int position);

        void onRecItemClick(View view, int workout_id, int size);
    }
}
