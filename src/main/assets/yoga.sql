CREATE TABLE category (id INTEGER PRIMARY KEY, title TEXT, image TEXT);
CREATE TABLE exercise (id INTEGER PRIMARY KEY, duration_type TEXT, exercise_name TEXT, exercise_detail TEXT, exercise_img TEXT);
CREATE TABLE category_data (id INTEGER PRIMARY KEY, cat_id INTEGER, exercise_id INTEGER, duration INTEGER);
CREATE TABLE custom_workout (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, exercise TEXT, duration TEXT, description TEXT);
CREATE TABLE custom_rest (id INTEGER PRIMARY KEY, exercise_id INTEGER, workout_id INTEGER, duration TEXT, UNIQUE (exercise_id, workout_id));
CREATE TABLE history (id INTEGER PRIMARY KEY, week INTEGER, day INTEGER, exercise_id INTEGER, date TEXT);
CREATE TABLE reminder (id INTEGER PRIMARY KEY, time TEXT, repeat TEXT, ison TEXT);

INSERT INTO category (id, title, image) VALUES
 (1, 'Beginner', 'cat_beginner'),
 (2, 'Flexibility', 'cat_flexibility'),
 (3, 'Strength', 'cat_strength');

INSERT INTO exercise (id, duration_type, exercise_name, exercise_detail, exercise_img) VALUES
 (1, 'sec', 'Mountain Pose', 'Stand tall with the feet together.\nBreathe slowly and evenly.', 'mountain_pose.gif'),
 (2, 'sec', 'Child''s Pose', 'Kneel and sit back on the heels.\nRest the forehead on the floor.', 'child_pose.gif'),
 (3, 'reps', 'Cat Cow', 'On hands and knees, arch the back.\nThen round it, one breath each way.', 'cat_cow.gif'),
 (4, 'sec', 'Downward
Dog', 'Lift the hips high.\nPress the heels towards the floor.', 'downward_dog.gif'),
 (5, 'sec', 'Cobra Pose', 'Lie face down and lift the chest.\nKeep the elbows close to the body.', 'cobra_pose.gif'),
 (6, 'reps', 'Chair Pose', 'Bend the knees as if to sit.\nRaise the arms above the head.', 'chair_pose.gif'),
 (7, 'sec', 'Warrior
Two', 'Step the feet wide apart.\nBend the front knee over the ankle.', 'warrior_two.gif'),
 (8, 'reps', 'Bridge Pose', 'Lie on the back with knees bent.\nLift the hips and lower them again.', 'bridge_pose.gif');

INSERT INTO category_data (cat_id, exercise_id, duration) VALUES
 (1, 1, 30), (1, 2, 60), (1, 3, 30), (1, 5, 60),
 (2, 2, 60), (2, 4, 45), (2, 5, 45), (2, 7, 60), (2, 1, 30),
 (3, 6, 60), (3, 7, 60), (3, 8, 60)
