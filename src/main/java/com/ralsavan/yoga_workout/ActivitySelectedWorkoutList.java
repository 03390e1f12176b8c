/*
 * Loads one custom workout by the id in its intent and reads the ordered exercise ids stored on it
 * as a JSON array. It looks up each exercise and hands the exercises, the ids and the workout id
 * to AdapterSelectedReclist.
 */
package com.ralsavan.yoga_workout;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsavan.yoga_workout.adapters.AdapterSelectedReclist;
import com.ralsavan.yoga_workout.databasehelper.DataManager;
import com.ralsavan.yoga_workout.models.ModelCustomExercise;
import com.ralsavan.yoga_workout.models.ModelExerciseDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen exercises of the workout named by Constants.SELECT_EDT_ID, in their order.
 */
public class ActivitySelectedWorkoutList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_workout_list);
        // -1 when the extra is missing.
        int workoutId = getIntent().getIntExtra(Constants.SELECT_EDT_ID, -1);
        DataManager manager = DataManager.getInstance(this);
        ModelCustomExercise workout = manager.getCustomExerciseById(workoutId);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(workout.title);

        // The column holds a JSON array such as [3,7,2], which gives the ids in that order. Gson
        // returns null for a null string, as when no exercises were chosen yet, and that becomes
        // an empty list.
        List<Integer> ids = new Gson().fromJson(workout.exercise, new TypeToken<List<Integer>>(){}.getType());
        if (ids == null) {
            ids = new ArrayList<>();
        }
        List<ModelExerciseDetail> exercises = new ArrayList<>();
        for (int id : ids) {
            // One lookup per id keeps exercises index-aligned with ids, so a repeated id appears
            // twice.
            exercises.add(manager.getExerciseDetailById(id));
        }
        RecyclerView recSelected = findViewById(R.id.rec_selected);
        recSelected.setLayoutManager(new LinearLayoutManager(this));
        recSelected.setAdapter(new AdapterSelectedReclist(exercises, ids, workoutId, this));
    }
}
