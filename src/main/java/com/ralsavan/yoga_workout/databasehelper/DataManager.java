/*
 * Opens one SQLite database, creates it from the statements in the yoga.sql asset, and handles the
 * app's reads and writes for categories, exercises, custom workouts with their rest times, history
 * and reminders. Reads go through query, which turns each row into a model by setting the public
 * field named after each column, and through first, which picks a single row or null. Writes use
 * ContentValues with the database's insert, update, replace and delete, binding ids as strings.
 */
package com.ralsavan.yoga_workout.databasehelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralsavan.yoga_workout.models.ModelCustomExercise;
import com.ralsavan.yoga_workout.models.ModelCustomExerciseRest;
import com.ralsavan.yoga_workout.models.ModelExerciseDetail;
import com.ralsavan.yoga_workout.models.ModelHistory;
import com.ralsavan.yoga_workout.models.ModelMainCategory;
import com.ralsavan.yoga_workout.models.ReminderModel;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The app's SQLite database. Its schema and seed are the statements of assets/yoga.sql.
 */
public class DataManager extends SQLiteOpenHelper {

    private static DataManager instance;
    private final Context context;

    private DataManager(Context context) {
        super(context, "yoga.db", null, 1);
        this.context = context;
    }

    // One instance for the application.
    public static synchronized DataManager getInstance(Context context) {
        // A different application context, such as a new Application in a test run, replaces the
        // instance instead of reusing one tied to the old context. The application context is kept
        // so no activity is held.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DataManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist. The asset is cut at every
        // semicolon, so a semicolon may appear in it only as a statement end. Blank pieces, such
        // as the one after the last statement, are skipped.
        try (InputStream in = context.getAssets().open("yoga.sql")) {
            Scanner statements = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter(";");
            while (statements.hasNext()) {
                String sql = statements.next().trim();
                if (!sql.isEmpty()) {
                    db.execSQL(sql);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset fails creation instead of leaving an empty database.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Fills one model per row, each column into the public field of the same name.
    private <T> List<T> query(Class<T> type, String sql, Object... args) {
        // Every argument is bound as its String.valueOf, so catId 3 becomes "3".
        String[] params = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            params[i] = String.valueOf(args[i]);
        }
        List<T> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, params)) {
            while (cursor.moveToNext()) {
                // The model needs a public no-argument constructor.
                T model = type.getConstructor().newInstance();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Each column needs a public field of the same name, or the lookup throws and
                    // the query fails with IllegalStateException. int fields get getInt, where
                    // NULL reads as 0; every other field gets getString, so a field of another
                    // type cannot be filled.
                    Field field = type.getField(cursor.getColumnName(i));
                    field.set(model, field.getType() == int.class ? cursor.getInt(i) : cursor.getString(i));
                }
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private <T> T first(List<T> list) {
        // Null when no row matched.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<ModelMainCategory> getAllCategory() {
        return query(ModelMainCategory.class, "SELECT * FROM category ORDER BY id");
    }

    public List<ModelExerciseDetail> getExerciseByCategory(int catId) {
        // Only the exercise's columns are selected, so they match the model's fields. The order
        // follows the category_data rows, not the exercise ids.
        return query(ModelExerciseDetail.class, "SELECT e.* FROM exercise e JOIN category_data c"
                + " ON c.exercise_id = e.id WHERE c.cat_id = ? ORDER BY c.id", catId);
    }

    public List<ModelExerciseDetail> getAllExercise() {
        return query(ModelExerciseDetail.class, "SELECT * FROM exercise ORDER BY id");
    }

    public ModelExerciseDetail getExerciseDetailById(int exerciseId) {
        return first(query(ModelExerciseDetail.class, "SELECT * FROM exercise WHERE id = ?", exerciseId));
    }

    public int getTotalWorkoutCount(int catId) {
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT COUNT(*) FROM category_data WHERE cat_id = ?", new String[]{String.valueOf(catId)});
    }

    // Seconds in all.
    public int getAllCategoryDuration(int catId) {
        return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT IFNULL(SUM(duration), 0) FROM category_data WHERE cat_id = ?", new String[]{String.valueOf(catId)});
    }

    public List<ModelCustomExercise> getAllCustomExercise() {
        return query(ModelCustomExercise.class, "SELECT * FROM custom_workout ORDER BY id");
    }

    public ModelCustomExercise getCustomExerciseById(int workoutId) {
        return first(query(ModelCustomExercise.class, "SELECT * FROM custom_workout WHERE id = ?", workoutId));
    }

    public int addCustomExercise(String title, String description) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", description);
        // Returns the new row's id, cast from long.
        return (int) getWritableDatabase().insert("custom_workout", null, values);
    }

    // Stores the chosen exercise ids, a JSON array, on the workout.
    public void addSelectedExerciseById(int workoutId, String exerciseIds) {
        ContentValues values = new ContentValues();
        // The whole stored list is overwritten, not merged.
        values.put("exercise", exerciseIds);
        getWritableDatabase().update("custom_workout", values, "id = ?", new String[]{String.valueOf(workoutId)});
    }

    // An exercise has one duration in a workout: adding it again replaces the first.
    public void addRestData(int exerciseId, int duration, int workoutId) {
        ContentValues values = new ContentValues();
        values.put("exercise_id", exerciseId);
        values.put("workout_id", workoutId);
        // The duration is stored as text, here and in updateWorkoutRestData.
        values.put("duration", String.valueOf(duration));
        getWritableDatabase().replace("custom_rest", null, values);
    }

    public ModelCustomExerciseRest getRestByExercise(int exerciseId, int workoutId) {
        return first(query(ModelCustomExerciseRest.class,
                "SELECT * FROM custom_rest WHERE exercise_id = ? AND workout_id = ?", exerciseId, workoutId));
    }

    public void updateWorkoutRestData(int duration, int exerciseId, int workoutId) {
        ContentValues values = new ContentValues();
        values.put("duration", String.valueOf(duration));
        // Nothing changes when the workout has no rest row for that exercise.
        getWritableDatabase().update("custom_rest", values, "exercise_id = ? AND workout_id = ?",
                new String[]{String.valueOf(exerciseId), String.valueOf(workoutId)});
    }

    public void deleteRestDataByExercise(int exerciseId, int workoutId) {
        getWritableDatabase().delete("custom_rest", "exercise_id = ? AND workout_id = ?", new String[]{String.valueOf(exerciseId), String.valueOf(workoutId)});
    }

    // The date is dd/MM/yyyy.
    public List<ModelHistory> getAllHistory(String date) {
        // The date is matched as an exact string, so it must be zero padded: 01/02/2020 matches,
        // but 1/2/2020 does not.
        return query(ModelHistory.class, "SELECT * FROM history WHERE date = ?", date);
    }

    public List<ReminderModel> getAllReminder() {
        return query(ReminderModel.class, "SELECT * FROM reminder ORDER BY id");
    }

    public int addReminder(String time, String repeat, String ison) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("repeat", repeat);
        values.put("ison", ison);
        return (int) getWritableDatabase().insert("reminder", null, values);
    }

    /**
     * Only the On or Off state changes; the time and repeat stay as inserted.
     */
    public void updateReminder(int id, String ison) {
        ContentValues values = new ContentValues();
        values.put("ison", ison);
        getWritableDatabase().update("reminder", values, "id = ?", new String[]{String.valueOf(id)});
    }
}
