/*
 * Lists the saved custom workouts and adds new ones. onResume loads every workout from DataManager
 * into a fresh adapter, which calls back through optionClick. onOptionClick opens
 * ActivitySelectExercise to choose a workout's exercises, and onRecItemClick opens
 * ActivitySelectedWorkoutList to show them; both pass the workout id under
 * Constants.SELECT_EDT_ID. Saving the add dialog inserts the row and goes straight on to choosing
 * its exercises.
 */
package com.ralsavan.yoga_workout;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.yoga_workout.adapters.AdapterCustomWorkoutsList;
import com.ralsavan.yoga_workout.databasehelper.DataManager;

/**
 * The saved custom workouts, and a new one added by title and description.
 */
public class ActivityCustomWorkouts extends AppCompatActivity implements AdapterCustomWorkoutsList.optionClick {

    DataManager manager;
    RecyclerView recWorkouts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_workouts);
        manager = DataManager.getInstance(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.workouts_title));
        recWorkouts = findViewById(R.id.rec_workouts);
        recWorkouts.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_add_workout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume rather than once in onCreate, so a workout added
        // here or changed on another screen is listed when the user comes back.
        AdapterCustomWorkoutsList adapter = new AdapterCustomWorkoutsList(manager.getAllCustomExercise(), this);
        adapter.setListeners(this);
        recWorkouts.setAdapter(adapter);
    }

    private void showAddDialog() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_add_workout, null);
        final EditText edtTitle = layout.findViewById(R.id.edt_title);
        final EditText edtDescription = layout.findViewById(R.id.edt_description);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.add_workout)
                .setView(layout)
                .setPositiveButton(R.string.save, null)
                .show();
        // Set after show, so that a refused title keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the title is trimmed and checked. A title of spaces alone counts as empty,
                // shows the toast and leaves the dialog open. The description is stored as typed,
                // empty or not.
                String title = edtTitle.getText().toString().trim();
                if (title.isEmpty()) {
                    Toast.makeText(ActivityCustomWorkouts.this, getResources().getString(R.string.valid_title), Toast.LENGTH_SHORT).show();
                    return;
                }
                int workoutId = manager.addCustomExercise(title, edtDescription.getText().toString());
                // The dialog is dismissed before moving on. The new row's id then takes the same
                // path as an option tap, which opens exercise selection for it.
                dialog.dismiss();
                onOptionClick(v, workoutId);
            }
        });
    }

    @Override
    public void onOptionClick(View view, int workoutId) {
        Intent intent = new Intent(this, ActivitySelectExercise.class);
        intent.putExtra(Constants.SELECT_EDT_ID, workoutId);
        startActivity(intent);
    }

    @Override
    public void onRecItemClick(View view, int workoutId) {
        Intent intent = new Intent(this, ActivitySelectedWorkoutList.class);
        intent.putExtra(Constants.SELECT_EDT_ID, workoutId);
        startActivity(intent);
    }
}
