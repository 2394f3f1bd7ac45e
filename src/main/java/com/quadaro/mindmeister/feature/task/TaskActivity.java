/*
 * Edits the task attached to a single mind-map node: its priority and completion icons, duration
 * with unit, start and end dates, and assignee. onCreate loads the node, its task and its map,
 * then loadOptions builds the wheel contents and seeds the pending fields, and bindViews wires the
 * rows and calls setupWheels and updateViews in that order. Tapping a row opens its wheel, and
 * tapping again runs readWheelValues, which applies icon changes at once and copies every other
 * wheel into the pending fields. Save runs saveTask, which adds, edits or removes the task. While
 * the screen is resumed, a receiver reloads the node after each "DidExecuteChanges" broadcast.
 */
package com.quadaro.mindmeister.feature.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.model.extensions.AppCompatActivity_ModalKt;
import com.quadaro.mindmeister.model.extensions.MindMap_ExtensionsKt;
import com.quadaro.mindmeister.model.extensions.Node_ChangeKt;
import com.quadaro.mindmeister.model.extensions.Node_ExtensionsKt;
import com.quadaro.mindmeister.network.command.ParsingHelper;
import com.quadaro.mindmeister.utils.font.FontUtils;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.Node;
import com.quadaro.mindmeisterkit.model.Person;
import com.quadaro.mindmeisterkit.model.Task;
import com.quadaro.mindmeisterkit.model.extensions.Node_RelationsKt;
import com.quadaro.mindmeisterkit.model.extensions.Task_RelationsKt;

import db.SyncStarter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.quadaro.mindmeister.utils.ReceiverCallback;
import com.quadaro.mindmeister.utils.CallbackReceiver;
import logging.Logger;

public class TaskActivity extends AppCompatActivity implements ReceiverCallback {

    /**
     * Created in onResume and unregistered and nulled in onPause, so it exists only while the
     * screen is resumed.
     */
    private CallbackReceiver changeReceiver;

    /**
     * Read from the "nodeID" intent extra, where 0 means the extra was missing.
     */
    private long nodeId;

    private Node node;

    private MindMap mindMap;

    private Task task;

    /**
     * Medium date format, set in onCreate before any call to updateViews, which formats both date
     * labels with it.
     */
    private DateFormat dateFormat;

    private WheelPicker priorityWheel, completionWheel, durationWheel, durationUnitWheel, assignedWheel;

    private WheelDatePicker startDateWheel, endDateWheel;

    private TextView priorityValue, completionValue, durationValue, durationUnitValue, startValue, endValue, assignedValue;

    /**
     * The five pending task values, where null means unset. saveTask checks all five against null
     * to choose between add, edit and remove.
     */
    private Date startDate = null;
    private Date endDate = null;
    private Integer duration = null;
    private Integer durationUnit = null;
    private Person assignedPerson = null;

    /**
     * assignedNames[i] shows relevantPersons[i - 1]. Index 0 is "-", so wheel positions and list
     * indices always differ by one.
     */
    List<Person> relevantPersons = null;
    String[] assignedNames = null;

    /**
     * Each wheel shows one of these arrays, and position 0 is read as "none" by readWheelValues.
     */
    String[] priorities = null;
    String[] completionDescriptions = null;
    String[] effortUnits = null;
    String[] durationValues = null;

    /**
     * Set when a date wheel is first opened and never cleared. Until then the picker's default
     * date is not copied into startDate or endDate.
     */
    private boolean startDateSet = false, endDateSet = false;

    private void addIcons(List<String> iconStrings) {
        // The icon names reach changeAddIcon as given, and all of them go in one call.
        Node_ChangeKt.changeAddIcon(node, iconStrings, null);
    }

    private void removeIconsOfGroups(List<String> iconGroups) {
        Node_ChangeKt.changeRemoveIconsOfGroups(node, iconGroups, null);
    }

    /**
     * Priority and completion are not handled here because they live in node icons. With no task,
     * a new task is added only if at least one value is set, so nothing happens when all five are
     * null. With an existing task, all five null removes it by id, and anything else edits it in
     * place with the current values.
     */
    private void saveTask() {
        if (task == null) {
            if (startDate != null || endDate != null || duration != null || durationUnit != null || assignedPerson != null) {

                Long assignedId = null;
                String assignedName = null;
                if (assignedPerson != null) {
                    assignedId = assignedPerson.getOnlineID();
                    assignedName = assignedPerson.getFullName();
                }
                Node_ChangeKt.changeAddTask(node, startDate, endDate, duration, durationUnit, assignedId, assignedName, null);
            }
        } else {
            if (startDate == null && endDate == null && duration == null && durationUnit == null && assignedPerson == null) {
                Node_ChangeKt.changeRemoveTask(node, task.getId(), null);
            } else {

                Long assignedId = null;
                String assignedName = null;
                if (assignedPerson != null) {
                    assignedId = assignedPerson.getOnlineID();
                    assignedName = assignedPerson.getFullName();
                }
                Node_ChangeKt.changeEditTask(node, task.getId(), startDate, endDate, duration, durationUnit, assignedId, assignedName, null);

            }
        }
    }

    /**
     * Replaces node, task and mindMap together. task may be null, and saveTask and loadOptions
     * treat null as "node has no task yet". Any lookup failure is thrown to the caller.
     */
    private void loadNode() throws Exception {
        node = DataManager.getInstance().getNodeWithID(nodeId);
        task = Node_RelationsKt.fetchTask(node);
        mindMap = Node_RelationsKt.fetchMap(node);
    }

    /**
     * Reads every wheel, not only the one being closed. Priority and completion turn into icon
     * edits right away, and the other values only update the pending fields until saveTask runs.
     */
    private void readWheelValues() {
        List<String> newIcons = new ArrayList<>(2);
        int index = priorityWheel.getCurrentItemPosition();
        // Priority position 0 clears the whole "priority_" icon group.
        if (index == 0) {
            removeIconsOfGroups(Collections.singletonList("priority_"));
        } else {
            // Pads the level to two digits. Index 3 gives "icon_default_priority_03" and index 12
            // gives "icon_default_priority_12". The name is then converted by
            // androidIconsToWebIcons.
            if (index < 10) {
                newIcons.add(ParsingHelper.androidIconsToWebIcons("icon_default_priority_0" + index));
            } else {
                newIcons.add(ParsingHelper.androidIconsToWebIcons("icon_default_priority_" + index));
            }
        }

        index = completionWheel.getCurrentItemPosition();
        if (index == 0) {
            removeIconsOfGroups(Collections.singletonList("task_"));
        } else {
            // The completion level is appended unpadded, so index 2 gives "icon_default_task_2".
            newIcons.add(ParsingHelper.androidIconsToWebIcons("icon_default_task_" + index));
        }

        // Both new icons are sent in one addIcons call, and the call is skipped when neither wheel
        // has a level selected.
        if (!newIcons.isEmpty()) {
            addIcons(newIcons);
        }

        index = durationWheel.getCurrentItemPosition();
        if (index == 0) {
            duration = null;
        } else {
            // durationValues[i] is the text of i, so position 5 yields duration 5.
            duration = Integer.valueOf(durationValues[index]);
        }

        index = durationUnitWheel.getCurrentItemPosition();
        if (index == 0) {
            durationUnit = null;
        } else {
            // Unit values are zero-based after the "-" entry, so wheel position 1 stores unit 0.
            durationUnit = index - 1;
        }

        index = assignedWheel.getCurrentItemPosition();
        if (index == 0) {
            assignedPerson = null;
        } else {
            assignedPerson = relevantPersons.get(index - 1);
        }

        // Without this guard, closing any wheel would store the date picker's default date as a
        // task date.
        if (startDateSet) {
            startDate = startDateWheel.getCurrentDate();
        }

        if (endDateSet) {
            endDate = endDateWheel.getCurrentDate();
        }
    }

    /**
     * Must run after loadNode, because it reads task, and before setupWheels, because the wheels
     * are filled from these arrays.
     */
    private void loadOptions(MindMap map) {
        priorities = getResources().getStringArray(R.array.task_priorities);
        completionDescriptions = getResources().getStringArray(R.array.completionDescriptions);
        effortUnits = getResources().getStringArray(R.array.effortUnits);
        // 53 entries give "-" followed by "1" to "52".
        durationValues = new String[53];
        durationValues[0] = "-";
        for (int i = 1; i < durationValues.length; i++) {
            durationValues[i] = "" + i;
        }

        relevantPersons = MindMap_ExtensionsKt.getRelevantPersons(map);
        assignedNames = new String[relevantPersons.size() + 1];
        assignedNames[0] = "-";
        for (int i = 1; i < assignedNames.length; i++) {
            // A null person gets an empty label so the array stays aligned with relevantPersons. A
            // person without a full name is shown by online id.
            if (relevantPersons.get(i - 1) != null) {
                String fullName = relevantPersons.get(i - 1).getFullName();
                if (fullName == null) {
                    fullName = "" + relevantPersons.get(i - 1).getOnlineID();
                }
                assignedNames[i] = fullName;
            } else {
                assignedNames[i] = "";
            }
        }

        // Seeds the pending fields from the stored task, so updateViews shows the saved values and
        // saveTask resends them unchanged unless a wheel overwrites them.
        if (task != null) {
            durationUnit = task.getDurationUnit();
            duration = task.getDuration();
            startDate = task.getBeginAt();
            endDate = task.getEndAt();
            assignedPerson = Task_RelationsKt.fetchAssignedPerson(task);
        }
    }

    private void bindViews(MindMap map) {
        RelativeLayout priorityLayout = (RelativeLayout) findViewById(R.id.task_PriorityLayout);
        RelativeLayout completionLayout = (RelativeLayout) findViewById(R.id.task_CompletionLayout);
        RelativeLayout durationLayout = (RelativeLayout) findViewById(R.id.task_DurationLayout);
        RelativeLayout startLayout = (RelativeLayout) findViewById(R.id.task_StartLayout);
        RelativeLayout endLayout = (RelativeLayout) findViewById(R.id.task_EndLayout);
        RelativeLayout assignedLayout = (RelativeLayout) findViewById(R.id.task_AssignedLayout);

        // In a view-only map the rows get no click listeners, so no wheel can open and
        // readWheelValues never runs. The save and clear buttons are hidden as well.
        boolean readOnly = map.isViewOnly();

        if (!readOnly) {
            priorityLayout.setOnClickListener(this::togglePriorityWheel);

            completionLayout.setOnClickListener(this::toggleCompletionWheel);

            durationLayout.setOnClickListener(this::toggleDurationWheels);

            startLayout.setOnClickListener(this::toggleStartDateWheel);

            endLayout.setOnClickListener(this::toggleEndDateWheel);

            assignedLayout.setOnClickListener(this::toggleAssignedWheel);
        }

        // The labels must be bound before updateViews at the end of this method writes to them.
        priorityValue = (TextView) findViewById(R.id.task_PriorityValue);
        completionValue = (TextView) findViewById(R.id.task_CompletionValue);
        durationValue = (TextView) findViewById(R.id.task_DurationValue);
        durationUnitValue = (TextView) findViewById(R.id.task_DurationUnitValue);
        startValue = (TextView) findViewById(R.id.task_StartValue);
        endValue = (TextView) findViewById(R.id.task_EndValue);
        assignedValue = (TextView) findViewById(R.id.task_AssignedValue);

        ImageButton saveTaskButton = (ImageButton) findViewById(R.id.task_save);
        if (readOnly) {
            saveTaskButton.setVisibility(View.GONE);
        } else {
            saveTaskButton.setOnClickListener(this::onSaveClicked);
        }

        Button deleteTaskButton = (Button) findViewById(R.id.task_clearTaskButton);
        if (readOnly) {
            deleteTaskButton.setVisibility(View.GONE);
        } else {
            deleteTaskButton.setOnClickListener(this::onClearClicked);
        }

        // setupWheels must come first because updateViews sets wheel positions.
        setupWheels();
        updateViews();
    }

    /**
     * All seven wheels share the same styling: three visible rows, a grey indicator, blue selected
     * text, the dimension text size and the global font. The two date pickers get no data list,
     * and only the end picker gets a selection listener.
     */
    private void setupWheels() {
        int wheelGrey = getResources().getColor(R.color.oslo_gray);
        int wheelBlue = getResources().getColor(R.color.curious_blue);
        Typeface font = FontUtils.getGlobalFont();

        priorityWheel = (WheelPicker) findViewById(R.id.task_priority_wheel);
        priorityWheel.setVisibleItemCount(3);
        priorityWheel.setIndicator(true);
        priorityWheel.setItemTextSize((int) getResources().getDimension(R.dimen.text_wheel));
        priorityWheel.setSelectedItemTextColor(wheelBlue);
        priorityWheel.setIndicatorColor(wheelGrey);
        priorityWheel.setData(Arrays.asList(priorities));
        priorityWheel.setTypeface(font);

        completionWheel = (WheelPicker) findViewById(R.id.task_completion_wheel);
        completionWheel.setVisibleItemCount(3);
        completionWheel.setIndicator(true);
        completionWheel.setItemTextSize((int) getResources().getDimension(R.dimen.text_wheel));
        completionWheel.setSelectedItemTextColor(wheelBlue);
        completionWheel.setIndicatorColor(wheelGrey);
        completionWheel.setData(Arrays.asList(completionDescriptions));
        completionWheel.setData(Arrays.asList(completionDescriptions));
        completionWheel.setTypeface(font);

        durationWheel = (WheelPicker) findViewById(R.id.task_duration_wheel);
        durationWheel.setVisibleItemCount(3);
        durationWheel.setIndicator(true);
        durationWheel.setItemTextSize((int) getResources().getDimension(R.dimen.text_wheel));
        durationWheel.setSelectedItemTextColor(wheelBlue);
        durationWheel.setIndicatorColor(wheelGrey);
        durationWheel.setData(Arrays.asList(durationValues));
        durationWheel.setTypeface(font);

        durationUnitWheel = (WheelPicker) findViewById(R.id.task_duration_unit_wheel);
        durationUnitWheel.setVisibleItemCount(3);
        durationUnitWheel.setIndicator(true);
        durationUnitWheel.setItemTextSize((int) getResources().getDimension(R.dimen.text_wheel));
        durationUnitWheel.setSelectedItemTextColor(wheelBlue);
        durationUnitWheel.setIndicatorColor(wheelGrey);
        durationUnitWheel.setData(Arrays.asList(effortUnits));
        durationUnitWheel.setTypeface(font);

        startDateWheel = (WheelDatePicker) findViewById(R.id.task_start_date_wheel);
        startDateWheel.setVisibleItemCount(3);
        startDateWheel.setIndicator(true);
        startDateWheel.setItemTextSize((int) getResources().getDimension(R.dimen.text_wheel));
        startDateWheel.setSelectedItemTextColor(wheelBlue);
        startDateWheel.setIndicatorColor(wheelGrey);
        startDateWheel.setTypeface(font);

        endDateWheel = (WheelDatePicker) findViewById(R.id.task_end_date_wheel);
        endDateWheel.setVisibleItemCount(3);
        endDateWheel.setIndicator(true);
        endDateWheel.setItemTextSize((int) getResources().getDimension(R.dimen.text_wheel));
        endDateWheel.setSelectedItemTextColor(wheelBlue);
        endDateWheel.setIndicatorColor(wheelGrey);
        endDateWheel.setOnDateSelectedListener(this::onEndDateSelected);
        endDateWheel.setTypeface(font);

        assignedWheel = (WheelPicker) findViewById(R.id.task_assigned_wheel);
        assignedWheel.setVisibleItemCount(3);
        assignedWheel.setIndicator(true);
        assignedWheel.setItemTextSize((int) getResources().getDimension(R.dimen.text_wheel));
        assignedWheel.setSelectedItemTextColor(wheelBlue);
        assignedWheel.setIndicatorColor(wheelGrey);
        assignedWheel.setData(Arrays.asList(assignedNames));
        assignedWheel.setTypeface(font);
    }

    /**
     * Each toggle follows the same pattern. Opening only shows the wheel, while closing reads all
     * wheels, hides this one and refreshes every label. Closing therefore already sends icon
     * changes even if the task is never saved.
     */
    private void togglePriorityWheel(View v) {
        if (priorityWheel.getVisibility() == View.VISIBLE) {
            readWheelValues();
            priorityWheel.setVisibility(View.GONE);
            updateViews();
        } else {
            priorityWheel.setVisibility(View.VISIBLE);
        }
    }

    private void toggleCompletionWheel(View v) {
        if (completionWheel.getVisibility() == View.VISIBLE) {
            readWheelValues();
            completionWheel.setVisibility(View.GONE);
            updateViews();
        } else {
            completionWheel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The duration and unit wheels open and close as a pair, and the number wheel's visibility
     * decides which way.
     */
    private void toggleDurationWheels(View v) {
        if (durationWheel.getVisibility() == View.VISIBLE) {
            readWheelValues();
            durationWheel.setVisibility(View.GONE);
            durationUnitWheel.setVisibility(View.GONE);
            updateViews();
        } else {
            durationWheel.setVisibility(View.VISIBLE);
            durationUnitWheel.setVisibility(View.VISIBLE);
        }
    }

    private void toggleStartDateWheel(View v) {
        if (startDateWheel.getVisibility() == View.VISIBLE) {
            readWheelValues();
            startDateWheel.setVisibility(View.GONE);
            updateViews();
        } else {
            // Marks the start date as chosen, so every later readWheelValues copies the picker's
            // date.
            startDateSet = true;
            startDateWheel.setVisibility(View.VISIBLE);
        }
    }

    private void toggleEndDateWheel(View v) {
        if (endDateWheel.getVisibility() == View.VISIBLE) {
            readWheelValues();
            endDateWheel.setVisibility(View.GONE);
            updateViews();
        } else {
            endDateSet = true;
            endDateWheel.setVisibility(View.VISIBLE);
        }
    }

    private void toggleAssignedWheel(View v) {
        if (assignedWheel.getVisibility() == View.VISIBLE) {
            readWheelValues();
            assignedWheel.setVisibility(View.GONE);
            updateViews();
        } else {
            assignedWheel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads wheels first so any wheel still open is captured, then saves and closes.
     */
    private void onSaveClicked(View v) {
        readWheelValues();
        saveTask();
        finish();
    }

    /**
     * Every field is nulled, so saveTask removes a task and adds none. Both icon groups are
     * removed. Errors are logged and the screen stays open.
     */
    private void onClearClicked(View v) {
        try {
            assignedPerson = null;

            startDate = null;
            endDate = null;

            duration = null;
            durationUnit = null;

            // Resets every label and wheel to its empty position. readWheelValues is not called
            // here, so the wheels cannot bring values back.
            priorityValue.setText("-");
            priorityWheel.setSelectedItemPosition(0);

            completionValue.setText("-");
            completionWheel.setSelectedItemPosition(0);

            durationValue.setText("");
            durationWheel.setSelectedItemPosition(0);
            durationUnitValue.setText("-");
            durationUnitWheel.setSelectedItemPosition(0);

            startValue.setText("");
            endValue.setText("");

            assignedValue.setText("-");
            assignedWheel.setSelectedItemPosition(0);
            removeIconsOfGroups(Arrays.asList("priority_", "task_"));
            saveTask();
            finish();
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * Compares against the start picker's current position rather than the startDate field. It
     * only shows a warning, so the chosen end date stays and can still be saved.
     */
    private void onEndDateSelected(WheelDatePicker picker, Date date) {
        Date start = startDateWheel.getCurrentDate();
        if (start != null && date.before(start)) {
            Toast.makeText(TaskActivity.this, R.string.You_can_not_have_an_end_date_before_the_start_date, Toast.LENGTH_LONG).show();
        }
    }

    private void updateViews() {
        int index;

        // The level number follows the group prefix in the icon name
        String icon;
        icon = Node_ExtensionsKt.getIconOfGroup(node, "priority_");
        if (icon != null) {
            // The level is parsed from the characters after the prefix length. A name such as
            // "priority_03" gives 11 - 9 = 2 trailing characters, "03", which is level 3 and
            // selects priorities[3].
            index = icon.length() - "priority_".length();
            index = Math.max(0, index);
            index = Integer.valueOf(icon.substring(icon.length() - index));
            priorityValue.setText(priorities[index]);
        } else {
            index = 0;
            priorityValue.setText("-");
        }
        priorityWheel.setSelectedItemPosition(index, false);

        icon = Node_ExtensionsKt.getIconOfGroup(node, "task_");
        if (icon != null) {
            // Same parse for completion: a name such as "task_2" gives 6 - 5 = 1 character, "2",
            // which is level 2.
            index = icon.length() - "task_".length();
            index = Math.max(0, index);
            index = Integer.valueOf(icon.substring(icon.length() - index));
            completionValue.setText(completionDescriptions[index]);
        } else {
            index = 0;
            completionValue.setText("-");
        }
        completionWheel.setSelectedItemPosition(index, false);

        // Duration is shown only when both the number and the unit are set. Otherwise both labels
        // and both wheels are reset.
        if (duration == null || durationUnit == null) {
            durationUnitValue.setText("-");
            durationValue.setText("");
            durationWheel.setSelectedItemPosition(0);
            durationUnitWheel.setSelectedItemPosition(0);
        } else {
            String dur = String.valueOf(duration);
            durationValue.setText(dur);
            durationUnitValue.setText(effortUnits[durationUnit + 1]);
            // The duration doubles as the wheel position because durationValues[i] is i. The unit
            // is shifted by one past the "-" entry, so unit 0 shows effortUnits[1] at position 1.
            durationWheel.setSelectedItemPosition(duration, false);
            durationUnitWheel.setSelectedItemPosition(durationUnit + 1, false);
        }

        if (startDate != null) {
            String dateString = dateFormat.format(startDate);
            startValue.setText(dateString);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            startDateWheel.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
            // Calendar months start at 0, while the picker's month is set one-based, hence the +1.
            startDateWheel.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
            startDateWheel.setSelectedYear(calendar.get(Calendar.YEAR));
        } else {
            // With no start date the picker is set to today and the label text is left as it was.
            Calendar calendar = Calendar.getInstance();
            startDateWheel.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
            startDateWheel.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
            startDateWheel.setSelectedYear(calendar.get(Calendar.YEAR));
        }

        if (endDate != null) {
            String dateString = dateFormat.format(endDate);
            endValue.setText(dateString);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            endDateWheel.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
            endDateWheel.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
            endDateWheel.setSelectedYear(calendar.get(Calendar.YEAR));
        } else {
            Calendar calendar = Calendar.getInstance();
            endDateWheel.setSelectedDay(calendar.get(Calendar.DAY_OF_MONTH));
            endDateWheel.setSelectedMonth(calendar.get(Calendar.MONTH) + 1);
            endDateWheel.setSelectedYear(calendar.get(Calendar.YEAR));
        }

        // The wheel position is found by matching full names, not ids, and the first match wins.
        // With no match, or a null name, the wheel keeps its current position.
        if (assignedPerson != null) {
            String assignedFullName = assignedPerson.getFullName();
            assignedValue.setText(assignedFullName);
            for (int i = 0; i < relevantPersons.size(); i++) {
                Person person = relevantPersons.get(i);
                if (person != null && assignedFullName != null && assignedFullName.equals(person.getFullName())) {
                    assignedWheel.setSelectedItemPosition(i + 1, false);
                    break;
                }
            }
        } else {
            assignedValue.setText("-");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the "DidExecuteChanges" action triggers a reload.
        boolean isInterestingUpdate = intent.getAction() != null && (intent.getAction().equals("DidExecuteChanges"));
        if (isInterestingUpdate) {
            try {
                // Reloads node, task and map and refreshes the views, but does not call
                // loadOptions. Pending duration, date and assignee edits are therefore kept, while
                // icon-based labels follow the reloaded node.
                loadNode();
                updateViews();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);

        // A missing extra reads as 0, and the screen then closes after logging.
        nodeId = getIntent().getLongExtra("nodeID", 0);
        if (nodeId == 0) {
            Logger.logMessage("TaskActivity nodeId was not set " + nodeId);
            finish();
            return;
        }
        dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

        // If the node cannot be loaded, the screen closes before any view is bound.
        try {
            loadNode();
        } catch (Exception e) {
            Logger.logException(e);
            finish();
            return;
        }

        // Runs loadOptions before bindViews, since bindViews' wheel setup needs the option arrays.
        loadOptions(mindMap);
        bindViews(mindMap);
        AppCompatActivity_ModalKt.applyModalStyle(this);
    }

    /**
     * Closes without calling saveTask, so pending duration, date and assignee edits are dropped.
     * Icon changes made when a wheel was closed have already been sent.
     */
    public void onFinishClicked(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        // Nulling the field after unregistering means a second pause without a resume skips the
        // unregister.
        if (changeReceiver != null) {
            unregisterReceiver(changeReceiver);
            changeReceiver = null;
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new receiver for "DidExecuteChanges" is made on every resume, and onPause releases it.
        changeReceiver = new CallbackReceiver(this, this, Collections.singletonList("DidExecuteChanges"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new SyncStarter is started each time the screen becomes visible.
        new SyncStarter().start();
    }
}
