/*
 * Hosts the home screen: one RecyclerView that shows either the categories or, after a category is
 * tapped, that category's exercises. A container takes the ActivityCalender fragment for the BMI
 * tab. The bottom bar's taps go through onNavigation, which swaps between the list and the
 * fragment, while Workouts opens ActivityCustomWorkouts as a separate screen.
 */
package com.ralsavan.yoga_workout;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralsavan.yoga_workout.adapters.AdapterAllExerciseList;
import com.ralsavan.yoga_workout.adapters.AdapterMainCategory;
import com.ralsavan.yoga_workout.databasehelper.DataManager;
import com.ralsavan.yoga_workout.models.ModelMainCategory;

/**
 * The start: Home lists the categories, Workouts opens the custom workouts, BMI shows
 * ActivityCalender.
 */
public class ActivityMain extends AppCompatActivity implements AdapterMainCategory.clickInterfaces {

    DataManager manager;
    RecyclerView recMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        manager = DataManager.getInstance(this);
        recMain = findViewById(R.id.rec_main);
        recMain.setLayoutManager(new LinearLayoutManager(this));
        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                return onNavigation(item.getItemId());
            }
        });
        showCategories();
    }

    // Also runs when Home is tapped again, so it brings the categories back.
    private boolean onNavigation(int itemId) {
        if (itemId == R.id.nav_workouts) {
            startActivity(new Intent(this, ActivityCustomWorkouts.class));
            // Returning false leaves the Workouts item unselected, so the bar still marks the tab
            // the user came from when they come back.
            return false;
        }
        if (itemId == R.id.nav_bmi) {
            recMain.setVisibility(View.GONE);
            // The list is hidden, not removed, so Home can show it again. replace keeps a single
            // calendar fragment in the container even when BMI is chosen twice.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new ActivityCalender()).commit();
        } else {
            // Whatever fragment the container holds is removed before the list is shown again and
            // reset to the categories.
            Fragment calender = getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (calender != null) {
                getSupportFragmentManager().beginTransaction().remove(calender).commit();
            }
            recMain.setVisibility(View.VISIBLE);
            showCategories();
        }
        return true;
    }

    private void showCategories() {
        AdapterMainCategory adapter = new AdapterMainCategory(manager.getAllCategory(), this);
        adapter.setListeners(this);
        recMain.setAdapter(adapter);
    }

    @Override
    public void onRecItemClick(int position, ModelMainCategory category, TextView view, ImageView imageView) {
        // The adapter is swapped in place, so the same list now shows the category's exercises.
        // Nothing is pushed onto a back stack; showCategories, as run from Home, brings the
        // categories back.
        recMain.setAdapter(new AdapterAllExerciseList(manager.getExerciseByCategory(category.id), this));
    }
}
