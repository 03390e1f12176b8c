/*
 * Shows the main workout categories as rows that alternate between two layouts, even positions
 * using one and odd positions the other. For each category it asks the shared DataManager for the
 * total workout count and the summed duration, which is converted to minutes for display. It takes
 * the background from a drawable list indexed by position and resolves the icon from a drawable
 * resource name. Row taps go to an optional listener with the position, the model, and the title
 * and image views. The count and duration queries run again on every bind.
 */
package com.ralsavan.yoga_workout.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.yoga_workout.Constants;
import com.ralsavan.yoga_workout.R;
import com.ralsavan.yoga_workout.databasehelper.DataManager;
import com.ralsavan.yoga_workout.models.ModelMainCategory;

import java.util.List;

public class AdapterMainCategory extends RecyclerView.Adapter<AdapterMainCategory.MyViewHolder> {

    List<ModelMainCategory> mainCategoryList;
    Activity activity;
    DataManager dataManager;
    private clickInterfaces interfaces;

    public void setListeners(clickInterfaces listeners) {
        interfaces = listeners;
    }

    public AdapterMainCategory(List<ModelMainCategory> mainCategoryList, Activity activity) {
        this.mainCategoryList = mainCategoryList;
        this.activity = activity;
        this.dataManager = DataManager.getInstance(activity);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // viewType comes from getItemViewType: 0 for even positions, 1 for odd ones.
        if (viewType == 0) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_home, parent, false);
        } else {
            view = LayoutInflater.from(activity).inflate(R.layout.item_home1, parent, false);
        }

        return new MyViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {

        // Alternates layouts: position 4 gives 0 (item_home) and position 5 gives 1 (item_home1).
        return position % 2;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tvWorkout.setText(mainCategoryList.get(position).title);
        int totalWorkouts = dataManager.getTotalWorkoutCount(mainCategoryList.get(position).id);
        int totalDuration = dataManager.getAllCategoryDuration(mainCategoryList.get(position).id);
        holder.tvTotalDuration.setText(Constants.convertToMinutes(totalDuration) + " " + activity.getResources().getString(R.string.minutes));
        holder.tvTotalWorkout.setText(totalWorkouts + " " + activity.getResources().getString(R.string.workouts));

        // The screen width is read on every bind. At 720 pixels or less the title gets the
        // platform medium text style, and white is applied after it so the style's own color does
        // not replace it.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        if (width <= 720) {
            holder.tvWorkout.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
            holder.tvWorkout.setTextColor(Color.WHITE);
        }

        // The background is chosen by position, so the drawable list needs at least as many
        // entries as there are categories.
        holder.frameLayout.setBackgroundResource(Constants.getDrawableList().get(position));

        if (!TextUtils.isEmpty(mainCategoryList.get(position).image)) {
            // The image field is a drawable resource name, trimmed before lookup, and a name that
            // is not found gives id 0.
            int resID = activity.getResources().getIdentifier(mainCategoryList.get(position).image.trim(), "drawable", activity.getPackageName());
            holder.imgWorkout.setImageResource(resID);
        } else {
            holder.imgWorkout.setImageDrawable(null);
        }

        // The listener is set per bind and captures the bound position along with this holder's
        // views.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interfaces != null) {
                    interfaces.onRecItemClick(position, mainCategoryList.get(position), holder.tvWorkout, holder.imgWorkout);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mainCategoryList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvTotalDuration, tvTotalWorkout;
        ImageView imgWorkout;
        TextView tvWorkout;
        FrameLayout frameLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTotalDuration = itemView.findViewById(R.id.tvTotalDuration);
            tvTotalWorkout = itemView.findViewById(R.id.tvTotalWorkout);
            imgWorkout = itemView.findViewById(R.id.imgWorkout);
            tvWorkout = itemView.findViewById(R.id.tvWorkout);
            frameLayout = itemView.findViewById(R.id.frameLayout);
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Gets the tapped row's title and image views as well as its position and model.
     */
    public interface clickInterfaces {
        void onRecItemClick(int position, ModelMainCategory category, TextView view, ImageView imageView);
    }

}
