/*
 * Lets the user pick exercises for one custom workout, chosen by the id passed in the intent. On
 * creation, the workout's stored exercise JSON is parsed into a list of integer ids. A single-page
 * pager lists every exercise from DataManager, and a horizontal strip shows the ids chosen so far.
 * Adding an exercise with a positive duration stores its rest data and appends its id, while
 * deleting removes the first matching id and its rest data. Leaving the screen writes the list
 * back as JSON and opens the next screen.
 */
package com.ralsavan.yoga_workout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsavan.yoga_workout.adapters.AdapterPagerCat;
import com.ralsavan.yoga_workout.adapters.AdapterSelectedCustomWorkouts;
import com.ralsavan.yoga_workout.databasehelper.DataManager;
import com.ralsavan.yoga_workout.models.ModelCustomExercise;
import com.ralsavan.yoga_workout.models.ModelExerciseDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@SuppressWarnings("WeakerAccess")
public class ActivitySelectExercise extends AppCompatActivity implements AdapterPagerCat.clickInterfaces, AdapterSelectedCustomWorkouts.clickInterface {

    DataManager manager;
    PagerCatAdapter catAdapter;
    AdapterPagerCat adapterPagerCat;
    ModelCustomExercise customExercise;

    ViewPager pager_cat;
    TabLayout layoutTab;
    Toolbar toolbar;

    RecyclerView recSelectedExercise;
    AdapterSelectedCustomWorkouts adapterSelectedCustomWorkouts;

    /**
     * Static, so these lists outlive this instance and can be reached from other classes; onCreate
     * replaces both with fresh lists on every creation.
     */
    public static List<Integer> selectedIdslist;
    public static List<Integer> storedIdsList;
    /**
     * Read from the intent and set to -1 when the extra is absent, which onBackPressed treats as
     * nothing to save.
     */
    int workoutId;
    String selectedExerciseJson;

    /**
     * Index of the selected pager page, updated by the page listener; it starts at 0, and the
     * pager has only one page.
     */
    int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exercise);

        selectedIdslist = new ArrayList<>();
        storedIdsList = new ArrayList<>();

        workoutId = getIntent().getIntExtra(Constants.SELECT_EDT_ID, -1);
        manager = DataManager.getInstance(getApplicationContext());
        customExercise = manager.getCustomExerciseById(workoutId);
        selectedExerciseJson = customExercise.exercise;

        Gson gson = new Gson();
        // Gson returns null for a null or empty JSON string, so storedIdsList can be null here; the
        // next check covers that before copying into selectedIdslist.
        storedIdsList = gson.fromJson(selectedExerciseJson, new TypeToken<List<Integer>>(){}.getType());
        // addAll copies the ids over, so later edits to selectedIdslist do not change the parsed
        // list.
        if(storedIdsList != null && storedIdsList.size() > 0){
            selectedIdslist.addAll(storedIdsList);
        }

        // Runs before the pager and strip are set up, because it looks up those views.
        init();

        catAdapter = new PagerCatAdapter(getApplicationContext());
        pager_cat.setAdapter(catAdapter);
        layoutTab.setupWithViewPager(pager_cat);

        pager_cat.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager_cat.setCurrentItem(pos);


        setSelectedAdapterDatas();

        setTitle(getResources().getString(R.string.select_exercise));
    }

    private void setSelectedAdapterDatas() {

        // The strip's adapter is built only when at least one id exists; on the first add to an
        // empty workout, onAddClick reaches this method to build it.
        if(selectedIdslist != null && selectedIdslist.size() > 0){
            recSelectedExercise.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            // The adapter receives selectedIdslist, and later changes to that list are followed
            // only by notifyDataSetChanged, not by a new adapter.
            adapterSelectedCustomWorkouts = new AdapterSelectedCustomWorkouts(selectedIdslist, ActivitySelectExercise.this);
            recSelectedExercise.setAdapter(adapterSelectedCustomWorkouts);
            adapterSelectedCustomWorkouts.setlisteners(this);
        }
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pager_cat = findViewById(R.id.pager_cat);
        layoutTab = findViewById(R.id.layout_tab);
        recSelectedExercise = findViewById(R.id.recSelectedExercise);

    }

    @Override
    public void onItemClick(View view, int id) {

    }

    @Override
    public void onAddClick(View view, int exerciseId, int duration) {

        // A duration of zero or less is refused with a toast, and nothing is stored or added.
        if(duration > 0){

            manager.addRestData(exerciseId, duration, workoutId);
            // An id already in the list is appended again, so the list can hold duplicates, one
            // entry per add.
            selectedIdslist.add(exerciseId);
            if(adapterSelectedCustomWorkouts != null){
                adapterSelectedCustomWorkouts.notifyDataSetChanged();
            } else {
                setSelectedAdapterDatas();
            }

        } else {
            Toast.makeText(this, getResources().getString(R.string.valid_time), Toast.LENGTH_SHORT).show();
        }

    }


    public class PagerCatAdapter extends PagerAdapter {
        Context context;
        /**
         * Inner class, so each page reads the activity's manager and workoutId and overwrites the
         * activity's adapterPagerCat field.
         */
        PagerCatAdapter(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            View view;
            LayoutInflater layoutInflater = LayoutInflater.from(context);

            view = layoutInflater.inflate(R.layout.item_pager_cat, container, false);

            RecyclerView rec_main_layout = view.findViewById(R.id.rec_main_layout);
            rec_main_layout.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

            // Every page build reloads all exercises from the database, which is how
            // onRecDeleteClick refreshes the list by setting a new adapter.
            List<ModelExerciseDetail> exercises = manager.getAllExercise();
            adapterPagerCat = new AdapterPagerCat(exercises, context, workoutId);
            rec_main_layout.setAdapter(adapterPagerCat);

            adapterPagerCat.setListeners(ActivitySelectExercise.this);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Only one page exists, so the tab and pos both stay at 0.
            return 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison
            // matches them.
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "Exercises";
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Done reuses the back path, which saves and finishes; super is still called afterwards.
        if(item.getItemId() == R.id.menuDone){
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // With a valid id, leaving this screen opens the workout list, or the workouts when
        // nothing is chosen. Either way this screen closes.
        if(workoutId != -1){
            if(selectedIdslist != null && selectedIdslist.size() > 0){
                Gson gson = new Gson();
                // For example, the ids 4, 9 and 4 are stored as the JSON text [4,9,4] against this
                // workout.
                String idsJson = gson.toJson(selectedIdslist);

                manager.addSelectedExerciseById(workoutId, idsJson);

                Intent intent = new Intent(getApplicationContext(), ActivitySelectedWorkoutList.class);
                intent.putExtra(Constants.SELECT_EDT_ID, workoutId);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), ActivityCustomWorkouts.class);
                startActivity(intent);
            }
        }
        finish();
    }

    public void doDelete(int exerciseId) {
        if (selectedIdslist.contains(exerciseId)) {
            try {
                // Calling indexOf and then remove(int) removes by position, whereas
                // remove(exerciseId) with an int would read the id as an index. With [7, 3] and id
                // 3, the index is 1 and the list becomes [7]; if an id appears more than once,
                // only its first entry goes.
                int index = selectedIdslist.indexOf(exerciseId);
                selectedIdslist.remove(index);
                manager.deleteRestDataByExercise(exerciseId, workoutId);
                // Only the strip is refreshed here; the pager page is left as it is.
                adapterSelectedCustomWorkouts.notifyDataSetChanged();
            } catch (Exception e) {
                // A failure here is printed and ignored, and any steps that already ran stay
                // applied.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDeleteClick(int exerciseId) {
        // Passes the id to doDelete, which refreshes the strip but not the pager.
        doDelete(exerciseId);
    }

    @Override
    public void onRecDeleteClick(View view, int exerciseId) {
        if (selectedIdslist.contains(exerciseId)) {
            try {
                selectedIdslist.remove(selectedIdslist.indexOf(exerciseId));
                manager.deleteRestDataByExercise(exerciseId, workoutId);

                // This local pos hides the field and keeps the page shown before the adapter is
                // replaced, so setCurrentItem can bring it back.
                int pos = pager_cat.getCurrentItem();
                // A new adapter makes the pager rebuild its page, which reloads the exercises and
                // creates a fresh AdapterPagerCat after the deletion.
                catAdapter = new PagerCatAdapter(getApplicationContext());
                pager_cat.setAdapter(catAdapter);
                pager_cat.setCurrentItem(pos);

                adapterSelectedCustomWorkouts.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
