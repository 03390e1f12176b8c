/*
 * A fragment that shows two things: a calendar that marks the chosen day done or not done from
 * stored history, and a BMI panel with weight and height fields, a gauge and a coloured BMI bar.
 * The unit buttons convert whatever the visible field holds into the other unit's field. The
 * calculate button validates the input, saves weight in kilograms and height in metres through
 * PrefrenceData, then calls calculateBMI. calculateBMI reads those stored values back, drives the
 * weight seek bar and gauge, stores the BMI, and setBmiData places it on the bar and labels it.
 * Every field is looked up in init, so init must run before any view is touched.
 */
package com.ralsavan.yoga_workout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.ralsavan.yoga_workout.SpeedView.Gauge;
import com.ralsavan.yoga_workout.SpeedView.SpeedView;
import com.ralsavan.yoga_workout.Views.CustomSeekBar;
import com.ralsavan.yoga_workout.Views.ProgressItem;
import com.ralsavan.yoga_workout.databasehelper.DataManager;
import com.ralsavan.yoga_workout.models.ModelHistory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The view fields stay null until onCreateView runs init, so the listeners and helpers below only
 * work after that call.
 */
public class ActivityCalender extends Fragment {

    View view;
    DataManager manager;
    CalendarView calender;
    CardView card_history;
    TextView tvDone, tvDate;
    /**
     * setHistory replaces this list on each call, so it only holds the records for the date last
     * shown.
     */
    private List<ModelHistory> historyList;
    EditText edtPound, edtKg, edtCm, edtIn, edtFeet;
    ImageView imgAddReminder;
    TextView btnCm, btnIn, btnKg, btnPound, tvToolbarTitle, tvBmiType;
    SeekBar seekBar;
    Button ok, btnCalBmi;
    /**
     * One dd/MM/yyyy formatter with a fixed US locale is used for both today's date and picked
     * dates, so every string passed to getAllHistory has the same shape.
     */
    Format format;
    /**
     * These four labels are handed to seekbarBmi in initData together with four coloured segments.
     */
    private String[] bmiLabels = {"18.5", "25", "30", "40"};
    CustomSeekBar seekbarBmi;
    SpeedView speedView;
    Toolbar toolbar;

    /**
     * Each part converts on its own and the two results are added; for example, 5 ft 10 in gives 5
     * / 3.281 = 1.524 plus 10 / 39.37 = 0.254, which is 1.778 m.
     */
    private static float feetAndInchToMeter(int feet, int inch) {
        float m_feet = (float) (feet / 3.281);
        float m_inch = (float) (inch / 39.37);
        return m_feet + m_inch;
    }

    /**
     * For example, 154 / 2.205 = 69.8 kg.
     */
    private static float poundToKg(float pound) {
        return (float) (pound / (2.205));
    }

    private static float cmToMeter(float cm) {
        return cm / 100;
    }

    /**
     * Inverse of poundToKg with the same factor, so 70 kg gives 154.35 lb.
     */
    private static float kgToPound(float kg) {
        return (float) (kg * 2.205);
    }

    private static float meterToCm(float meter) {
        return meter * 100;
    }

    /**
     * Converts to total inches, splits off whole feet, and turns the fractional foot back into
     * inches. For example, 1.778 m is 70.0 in, which is 5.833 ft, giving feet "5" and inches 0.833
     * * 12 = "10".
     */
    private static void meterToInchAndFeet(float meter, EditText tv_feet, EditText tv_inch) {
        float inches = (float) (meter * 39.37);
        float feet = inches / 12;
        int wholeFeet = (int) feet;
        inches = (feet - wholeFeet);
        inches = 12 * inches;
        tv_feet.setText(String.format("%d", wholeFeet));
        // The "##" pattern shows whole inches only and rounds, so a remainder of 11.6 in is
        // written as "12".
        tv_inch.setText(new DecimalFormat("##", new DecimalFormatSymbols(Locale.ENGLISH)).format(inches));
    }

    /**
     * Marks the selected unit button with the gradient and white text, and resets the other button
     * to the bordered look, so the pair always shows exactly one choice.
     */
    private void SetBackground(Context context, TextView active_tv, TextView disable_tv) {
        active_tv.setBackgroundResource(R.drawable.gradient2);
        active_tv.setTextColor(context.getResources().getColor(R.color.white));

        disable_tv.setBackground(context.getResources().getDrawable(R.drawable.rect_layout_border));
        disable_tv.setTextColor(context.getResources().getColor(R.color.txt_light_color));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the root is kept in the field so init can
        // look up the child views.
        view = inflater.inflate(R.layout.activity_calender, container, false);

        historyList = new ArrayList<>();
        manager = DataManager.getInstance(getContext());
        Calendar calendars = Calendar.getInstance();
        format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // init has to come first, because the speedView, seekbarBmi and calculateBMI calls below
        // use the fields it fills.
        init();
        speedView.setMaxSpeed(400);
        // The BMI bar is only a display; its position is set from code in setBmiData.
        seekbarBmi.setEnabled(false);
        speedView.setUnitUnderSpeedText(false);
        // This runs before the seek bar listener is attached below, so the setProgress inside
        // calculateBMI does not yet rewrite the weight fields.
        calculateBMI();

        // The history card starts on today's date.
        String currentDate = format.format(calendars.getTime());
        setHistory(currentDate);
        initData();

        calender.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {

            @Override
            public void onSelectedDayChange(CalendarView arg0, int year, int month,
                                            int date) {

                Calendar calendar = Calendar.getInstance();
                // CalendarView reports a zero-based month, which is what Calendar.set expects, so
                // the values pass straight through.
                calendar.set(year, month, date);
                Log.e("select1==", "" + format.format(calendar.getTime()));
                setHistory(format.format(calendar.getTime()));
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The seek bar value is treated as kilograms; in pound mode it is converted before
                // it reaches the gauge.
                speedView.setSpeedAt(PrefrenceData.checkIsKg(Objects.requireNonNull(getContext())) ? seekBar.getProgress() : kgToPound(seekBar.getProgress()));
            }
        });

        imgAddReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ActivityReminder.class);
                startActivity(intent);
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The progress is read as kilograms. Kilogram mode writes it as a whole number,
                // while pound mode writes the converted value, so progress 70 shows "154.35".
                if (PrefrenceData.checkIsKg(Objects.requireNonNull(getContext()))) {
                    edtKg.setVisibility(View.VISIBLE);
                    edtPound.setVisibility(View.GONE);
                    edtKg.setText(String.valueOf(seekBar.getProgress()));
                    Gauge.unit = "kg";
                    SetBackground(getContext(), btnKg, btnPound);
                } else {
                    edtKg.setVisibility(View.GONE);
                    edtPound.setVisibility(View.VISIBLE);
                    edtPound.setText(String.valueOf(kgToPound(seekBar.getProgress())));
                    Gauge.unit = "LB";
                    SetBackground(getContext(), btnPound, btnKg);
                }
                // The gauge reads in the same unit as the weight field.
                speedView.setSpeedAt(PrefrenceData.checkIsKg(getContext()) ? seekBar.getProgress() : kgToPound(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The fields start from the stored weight, which is kept in kilograms. ".##" drops
        // trailing zeros, so 70.0 shows as "70" and 70.456 as "70.46".
        if (PrefrenceData.checkIsKg(Objects.requireNonNull(getContext()))) {
            edtKg.setVisibility(View.VISIBLE);
            edtPound.setVisibility(View.GONE);
            edtKg.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(PrefrenceData.getWeight(getContext())));
            SetBackground(getContext(), btnKg, btnPound);

        } else {
            edtPound.setVisibility(View.VISIBLE);
            edtKg.setVisibility(View.GONE);
            float weight = kgToPound(PrefrenceData.getWeight(getContext()));
            edtPound.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(weight));
            SetBackground(getContext(), btnPound, btnKg);
        }
        // The stored height is in metres. It is shown either split into feet and inches, or as
        // centimetres in a plain float string such as 177.8.
        if (PrefrenceData.checkIsInch(getContext())) {
            edtCm.setVisibility(View.GONE);
            edtIn.setVisibility(View.VISIBLE);
            edtFeet.setVisibility(View.VISIBLE);
            float height = PrefrenceData.getHeight(getContext());
            meterToInchAndFeet(height, edtFeet, edtIn);
            SetBackground(getContext(), btnIn, btnCm);
        } else {
            SetBackground(getContext(), btnCm, btnIn);
            edtIn.setVisibility(View.GONE);
            edtFeet.setVisibility(View.GONE);
            edtCm.setVisibility(View.VISIBLE);
            float height = PrefrenceData.getHeight(getContext());
            edtCm.setText(String.valueOf(meterToCm(height)));
        }

        // The check on pound visibility makes a second tap do nothing. A blank pound field falls
        // back to the stored weight. "###" rounds kilograms to a whole number, so 154 lb becomes
        // 69.84 kg, shown as "70".
        btnKg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtPound.getVisibility() == View.VISIBLE) {
                    SetBackground(Objects.requireNonNull(getContext()), btnKg, btnPound);
                    edtPound.setVisibility(View.GONE);
                    float weight;
                    if (!TextUtils.isEmpty(edtPound.getText())) {
                        weight = poundToKg(Float.parseFloat(edtPound.getText().toString()));
                    } else {
                        weight = PrefrenceData.getWeight(getContext());
                    }
                    edtKg.setText(new DecimalFormat("###", new DecimalFormatSymbols(Locale.ENGLISH)).format(weight));
                    edtKg.setVisibility(View.VISIBLE);
                }
            }
        });

        // Mirrors the kilogram button: it acts only while the kilogram field is shown and writes
        // pounds to two decimals, so 70 kg shows as "154.35".
        btnPound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtKg.getVisibility() == View.VISIBLE) {
                    SetBackground(Objects.requireNonNull(getContext()), btnPound, btnKg);
                    edtPound.setVisibility(View.VISIBLE);
                    edtKg.setVisibility(View.GONE);
                    float weight;
                    if (!TextUtils.isEmpty(edtKg.getText())) {
                        weight = kgToPound(Float.parseFloat(edtKg.getText().toString()));
                    } else {
                        weight = kgToPound(PrefrenceData.getWeight(getContext()));
                    }
                    edtPound.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(weight));
                }
            }
        });

        // Both feet and inches must be filled before they are converted; otherwise the stored
        // height is used. For example, 5 ft 10 in becomes "177.8".
        btnCm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtFeet.getVisibility() == View.VISIBLE) {
                    SetBackground(Objects.requireNonNull(getContext()), btnCm, btnIn);
                    edtFeet.setVisibility(View.GONE);
                    edtIn.setVisibility(View.GONE);
                    edtCm.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(edtFeet.getText()) && !TextUtils.isEmpty(edtIn.getText())) {
                        edtCm.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(meterToCm(feetAndInchToMeter(Integer.parseInt(edtFeet.getText().toString()), Integer.parseInt(edtIn.getText().toString())))));
                    } else
                        edtCm.setText(String.valueOf(meterToCm(PrefrenceData.getHeight(getContext()))));
                }
            }
        });

        // Centimetres are turned into metres first, because meterToInchAndFeet expects metres; a
        // blank field uses the stored height instead.
        btnIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtCm.getVisibility() == View.VISIBLE) {
                    SetBackground(Objects.requireNonNull(getContext()), btnIn, btnCm);
                    edtFeet.setVisibility(View.VISIBLE);
                    edtIn.setVisibility(View.VISIBLE);
                    edtCm.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(edtCm.getText())) {
                        meterToInchAndFeet(cmToMeter(Float.parseFloat(edtCm.getText().toString())), edtFeet, edtIn);
                    } else {
                        meterToInchAndFeet(PrefrenceData.getHeight(getContext()), edtFeet, edtIn);
                    }
                }
            }
        });
        btnCalBmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or unreadable field ends the click as a rejected height does: nothing after it
                // is saved and the BMI is not recalculated.
                try {
                    if (edtKg.getVisibility() == View.VISIBLE) {
                        float kg = Float.parseFloat(edtKg.getText().toString());
                        // Weight is saved only if it lies above 10 kg and at most 400 kg.
                        // Out-of-range weight is skipped silently, and the height step still runs.
                        if (kg > 10 && kg <= 400) {
                            PrefrenceData.setIsKg(Objects.requireNonNull(getContext()), true);
                            PrefrenceData.setWeight(getContext(), kg);
                            speedView.setMaxSpeed(400f);
                            Gauge.unit = "kg";
                            speedView.setSpeedAt(kg);
                        }
                    } else {
                        // Pounds are converted before the range check, so the same 10 to 400 kg
                        // limits allow about 22.05 to 882 lb.
                        float converted_kg = poundToKg(Float.parseFloat(edtPound.getText().toString()));
                        if (converted_kg > 10 && converted_kg <= 400) {
                            PrefrenceData.setIsKg(Objects.requireNonNull(getContext()), false);
                            PrefrenceData.setWeight(getContext(), converted_kg);
                            // 882 is the 400 kg ceiling expressed in pounds (400 * 2.205).
                            speedView.setMaxSpeed(882);
                            Gauge.unit = "LB";
                            speedView.setSpeedAt(kgToPound(converted_kg));
                        }
                    }
                    if (edtCm.getVisibility() == View.VISIBLE) {
                        float cm = Float.parseFloat(edtCm.getText().toString());
                        // Centimetres must lie strictly between 20 and 400. If not, the height is
                        // left as stored, and calculateBMI still runs with the earlier height.
                        if (cm > 20 && cm < 400) {
                            float metre = cmToMeter(cm);
                            PrefrenceData.setIsInch(Objects.requireNonNull(getContext()), false);
                            PrefrenceData.setHeight(getContext(), metre);
                        }
                    } else {
                        int feet = Integer.parseInt(edtFeet.getText().toString());
                        // Accepts 1 to 13 feet with at most 12 inches, and 13 feet only with 0
                        // inches. A rejection returns before calculateBMI, but any weight saved
                        // above stays saved.
                        if ((feet == 13 && (Integer.parseInt(edtIn.getText().toString()) > 0)) || ((Integer.parseInt(edtIn.getText().toString()) > 12) || (feet < 1) || (feet > 13))) {
                            Toast.makeText(getContext(), getResources().getString(R.string.valid_height), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        float metre = feetAndInchToMeter(Integer.parseInt(edtFeet.getText().toString()), Integer.parseInt(edtIn.getText().toString()));
                        // Formatting with ".##" and parsing back keeps two decimals, so 1.778
                        // becomes "1.78" and then 1.78. A value under one metre formats without a
                        // leading zero, such as ".9", which parseFloat still reads.
                        float roundedMetre = Float.parseFloat(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(metre));
                        PrefrenceData.setIsInch(Objects.requireNonNull(getContext()), true);
                        PrefrenceData.setHeight(getContext(), roundedMetre);
                    }
                    // calculateBMI works from the stored preferences, not the fields, so any value
                    // rejected above leaves the earlier stored value in the result.
                    calculateBMI();
                } catch (NumberFormatException numberFormatException) {
                    numberFormatException.printStackTrace();
                }
            }
        });
        setThemeColorData();
        return view;
    }

    private void setThemeColorData() {
        ok.setBackgroundResource(R.drawable.gradient2);
        btnCalBmi.setBackgroundResource(R.drawable.gradient2);
    }

    /**
     * The cast needs the host to be an AppCompatActivity. The support bar's own title is cleared,
     * and tvToolbarTitle shows the BMI heading instead.
     */
    private void init() {
        tvToolbarTitle = view.findViewById(R.id.tvToolbarTitle);
        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) Objects.requireNonNull(getActivity())).setSupportActionBar(toolbar);
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle("");
        tvToolbarTitle.setText(getResources().getString(R.string.bmi));
        calender = view.findViewById(R.id.calender);
        card_history = view.findViewById(R.id.card_history);
        tvDone = view.findViewById(R.id.tv_done);
        tvDate = view.findViewById(R.id.tv_date);
        edtPound = view.findViewById(R.id.edt_weight);
        imgAddReminder = view.findViewById(R.id.img_add_reminder);
        edtKg = view.findViewById(R.id.edt_kg);
        tvBmiType = view.findViewById(R.id.tv_bmi_type);
        edtCm = view.findViewById(R.id.edt_cm);
        edtIn = view.findViewById(R.id.edt_in);
        edtFeet = view.findViewById(R.id.edt_feet);
        btnCm = view.findViewById(R.id.btn_cm);
        btnKg = view.findViewById(R.id.btn_kg);
        btnIn = view.findViewById(R.id.btn_in);
        btnPound = view.findViewById(R.id.btn_pound);
        seekbarBmi = view.findViewById(R.id.seekBar_bmi);
        speedView = view.findViewById(R.id.speedView);
        seekBar = view.findViewById(R.id.seekBar);
        ok = view.findViewById(R.id.ok);
        btnCalBmi = view.findViewById(R.id.btn_cal_bmi);
    }

    /**
     * The date text is set before the lookup, so it changes even when the lookup throws.
     */
    private void setHistory(String h_date) {
        Log.e("h_date==", "" + h_date);
        tvDate.setText(h_date);
        boolean isDone = false;

        historyList = new ArrayList<>();

        try {
            historyList = manager.getAllHistory(h_date);

            Log.e("History Size==", "" + historyList.size());

            // Ten or more history records for the date count as done; fewer, including none, show
            // the card as not done.
            if (historyList != null && historyList.size() >= 10) {
                isDone = true;
            }

            if (isDone) {
                card_history.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tvDone.setText(getResources().getString(R.string.done));
            } else {
                card_history.setCardBackgroundColor(getResources().getColor(R.color.incomplete));
                tvDone.setText(getResources().getString(R.string.not_done));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("err=", "" + e.getMessage());
        }
    }

    /**
     * The four segments cover a 40-unit scale with widths 18, 7, 5 and 10, which are 45%, 17.5%,
     * 12.5% and 25%. They add up to 100% and place the boundaries at 18, 25, 30 and 40.
     */
    private void initData() {
        ArrayList<ProgressItem> progressItemList = new ArrayList<>();

        ProgressItem mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = 18 / 40f * 100;
        Log.i("Progress", "" + mProgressItem.progressItemPercentage);
        mProgressItem.color = R.color.color11;
        progressItemList.add(mProgressItem);

        ProgressItem mProgressItem1 = new ProgressItem();
        mProgressItem1.progressItemPercentage = 7 / 40f * 100;
        mProgressItem1.color = R.color.color22;
        progressItemList.add(mProgressItem1);

        ProgressItem mProgressItem2 = new ProgressItem();
        mProgressItem2.progressItemPercentage = 5 / 40f * 100;
        mProgressItem2.color = R.color.color33;
        progressItemList.add(mProgressItem2);

        ProgressItem mProgressItem3 = new ProgressItem();
        mProgressItem3.progressItemPercentage = 10 / 40f * 100;
        mProgressItem3.color = R.color.color44;
        progressItemList.add(mProgressItem3);

        seekbarBmi.initData(progressItemList, bmiLabels);
        seekbarBmi.invalidate();

    }

    /**
     * BMI is weight in kilograms over the square of the height in metres. For example, 70 kg at
     * 1.78 m gives 70 / 3.1684 = 22.09.
     */
    private void calculateBMI() {
        float kg = PrefrenceData.getWeight(Objects.requireNonNull(getContext()));
        // The cast drops the fraction, so 70.6 kg sets progress 70. When the progress changes, the
        // seek bar listener rewrites the visible weight field from it.
        seekBar.setProgress((int) kg);
        if (PrefrenceData.checkIsKg(getContext())) {
            Gauge.unit = "kg";
            speedView.setMaxSpeed(400f);
            // The gauge shows the unit the user last saved. Its maximum is 400 for kilograms or
            // 882 for the same weight in pounds.
            speedView.speedTo(kg);
        } else {
            Gauge.unit = "LB";
            speedView.setMaxSpeed(882f);
            speedView.speedTo(kgToPound(kg));
        }
        float metre = PrefrenceData.getHeight(getContext());
        float bmi = kg / (metre * metre);
        // The value is stored first and setBmiData reads it back, so the display always matches
        // what is saved.
        PrefrenceData.setBmi(getContext(), bmi);
        setBmiData();
    }

    private void setBmiData() {
        float bmi = PrefrenceData.getBmi(Objects.requireNonNull(getContext()));
        Log.e("GetBmi==", "" + bmi);
        // The bar position is truncated to a whole number, so 22.09 sits at 22, while the label
        // below uses the full value.
        seekbarBmi.setProgress((int) bmi);
        // These thresholds match the 18.5, 25, 30 and 40 labels in bmiLabels. The checks go from
        // highest to lowest, so each branch only sees values below the one before it.
        if (bmi >= 30) {
            tvBmiType.setText(getResources().getString(R.string.obese));
        } else if (bmi >= 25) {
            tvBmiType.setText(getResources().getString(R.string.overweight));
        } else if (bmi >= 18.5) {
            tvBmiType.setText(getResources().getString(R.string.health_weight));
        } else {
            tvBmiType.setText(getResources().getString(R.string.under_weight));
        }
    }
}
