/*
 * Binds a list of exercise detail models to RecyclerView rows, each showing an image loaded by
 * Glide from the asset path, a name and an HTML-rendered detail text. The adapter keeps the list
 * and activity given to its constructor and reads them on every bind. The list is held, not
 * copied, so changes made by the caller show only after the adapter is notified. Row taps go
 * through the view holder to an optional listener set by setListeners, which gets the tapped view
 * and its adapter position.
 */
package com.ralsavan.yoga_workout.adapters;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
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
import com.ralsavan.yoga_workout.models.ModelExerciseDetail;

import java.util.List;

public class AdapterAllExerciseList extends RecyclerView.Adapter<AdapterAllExerciseList.MyViewHolder> {


    private List<ModelExerciseDetail> exerciseDetailList;
    private clickInterface anInterface;
    private Activity activity;

    /**
     * The listener may be left unset, and taps are then ignored.
     */
    public void setListeners(clickInterface listeners) {
        anInterface = listeners;
    }

    public AdapterAllExerciseList(List<ModelExerciseDetail> exerciseDetailList, Activity activity) {
        this.exerciseDetailList = exerciseDetailList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_all_exercise_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The image loads only when a file name is set, else it is cleared; the path is ASSET_PATH
        // followed by that name.
        if(!TextUtils.isEmpty(exerciseDetailList.get(position).exercise_img)) {
            Glide.with(activity).load(Uri.parse(Constants.ASSET_PATH + exerciseDetailList.get(position).exercise_img)).into(holder.imgAllExercise);
        } else {
            Glide.with(activity).clear(holder.imgAllExercise);
        }
        holder.tvAllExerciseName.setText(exerciseDetailList.get(position).exercise_name);
        if (!TextUtils.isEmpty(exerciseDetailList.get(position).exercise_detail)) {
            // Real newlines and the two-character backslash-n sequence both become <br/> before
            // HTML parsing, so either form in the stored text shows as a line break.
            holder.tvAllExerciseDetail.setText(Html.fromHtml(exerciseDetailList.get(position).exercise_detail.replace("\n", "<br/>").replace("\\n", "<br/>")));
        } else {
            // Cleared explicitly so a recycled row does not keep the previous item's text.
            holder.tvAllExerciseDetail.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return exerciseDetailList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgAllExercise;
        TextView tvAllExerciseName, tvAllExerciseDetail;

        public MyViewHolder(View itemView) {

            super(itemView);

            imgAllExercise = itemView.findViewById(R.id.imgAllExercise);
            tvAllExerciseName = itemView.findViewById(R.id.tvAllExerciseName);
            tvAllExerciseDetail = itemView.findViewById(R.id.tvAllExerciseDetail);
            // One listener per holder, set once here rather than on every bind.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(final View v) {
            if (anInterface != null) {
                // The position is read when the tap happens, not captured at bind, so it follows
                // later moves of the row.
                anInterface.onExerciseClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Callback for row taps, where position is the adapter position of the tapped row.
     */
    public interface clickInterface {
        void onExerciseClick(View view, int position);

    }


}
