/*
 * Edits the task details of one mind-map node: priority and completion, which are stored as node
 * icons, and effort with its unit, start and end dates and assigned person, which are stored as a
 * task. Each detail has a tappable row that shows or hides its wheel panel, and only one panel is
 * open at a time; after a panel opens, the scroll view moves so that the panel fits. When a wheel
 * stops, its listener either updates the node's icons and sends an icon change through
 * DataManager, or stores the value in a pending field and calls doTaskChange. doTaskChange
 * creates, edits or deletes the task depending on whether a task exists and whether any pending
 * value is set. onCreate must run before init, because init reads mTask, mMap and mDateFormat.
 */
package com.quadaro.mindmeister.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.changes.CreateTaskChange;
import com.quadaro.mindmeister.changes.DeleteTaskChange;
import com.quadaro.mindmeister.changes.EditNodeExtraTaskChange;
import com.quadaro.mindmeister.changes.EditNodeIconsChange;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Person;
import com.quadaro.mindmeister.db.Task;
import com.quadaro.mindmeister.sync.actions.ParsingHelper;
import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.SecureBitmapFactory;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.wheelwidget.DateWheel;
import com.quadaro.mindmeister.wheelwidget.MMWheelView;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class TaskFragment extends NodeFragment {

    /**
     * Read in init only, to decide whether the wheels and the clear button are disabled.
     */
    private MindMap mMap = null;
    /**
     * Null when the node has no task. It is set back to null after a delete, and doTaskChange
     * fills it again from the node.
     */
    private Task mTask = null;
    private MMWheelView mPriorityWheel;
    private TextView mPriorityValueView;
    private ImageView mPriorityImageView;
    private RelativeLayout mPriorityLayout;
    private MMWheelView mCompletionWheel;
    private TextView mCompletionValueView;
    private ImageView mCompletionImageView;
    private RelativeLayout mCompletionLayout;
    private RelativeLayout mStartDateLayout;
    private TextView mStartDateTextView;
    private TextView mEndDateTextView;
    private RelativeLayout mEndDateLayout;
    private MMWheelView mAssignedWheel;
    private RelativeLayout mAssignedLayout;
    private TextView mAssignedTextView;
    /**
     * Default number of visible rows per wheel; the assignment wheel may show fewer rows, but
     * never fewer than three.
     */
    private final static int NUM_WHEEL_ITEMS = 5;
    private DateWheel mStartDateWheel;
    private DateWheel mEndDateWheel;
    /**
     * The one detail panel that is currently expanded; opening another panel hides this one first.
     */
    private View mOpenDetails;
    private CreateTaskChange mCreateTaskChange;
    /**
     * One change object, reused for every icon edit: its old icon stays the node icon captured in
     * init, and its new icon is overwritten before each send.
     */
    private EditNodeIconsChange mEditNodeIconsChange;
    private ScrollView mTaskScroll;
    private DateFormat mDateFormat;
    /**
     * These five fields hold the pending task state that doTaskChange sends; null means the value
     * is unset. The effort unit is zero-based, one less than its wheel index.
     */
    private Date mCurrentBeginDate = null;
    private Date mCurrentEndDate = null;
    private Integer mCurrentEffort = null;
    private Integer mCurrentEffortUnit = null;
    private Person mCurrentAssignedPerson = null;
    private TextView mEffortValueView;
    private RelativeLayout mEffortLayout;
    private TextView mEffortUnitValueView;
    private MMWheelView mEffortUnitWheel;
    private MMWheelView mEffortWheel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the view is not attached here; the framework attaches the
        // returned view to the container.
        View v = inflater.inflate(R.layout.fragment_task, null);

        init(v);

        return v;
    }

    @Override
    public void onCreate(Bundle b) {

        super.onCreate(b);

        // Relies on mNode being available once super.onCreate returns; a node without a task
        // leaves mTask null.
        mTask = mNode.getTask();
        mMap = mNode.getMap();

        // One medium-length date format, shared by both date labels and their restored values.
        mDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    }

    public static TaskFragment newInstance(long nodeId) {

        final TaskFragment f = new TaskFragment();

        f.setNodeIdArgument(nodeId);
        // A retained instance keeps its fields across configuration changes, so onCreate is not
        // rerun, but onCreateView and therefore init are.
        f.setRetainInstance(true);

        return f;
    }

    public void init(View v) {

        /*
		 * get scrollview of task for later scrolling updates
		 */
        mTaskScroll = (ScrollView) v.findViewById(R.id.taskScrollView);

		/*
		 * prepare CreateTaskChange
		 */
        mCreateTaskChange = new CreateTaskChange();
        mCreateTaskChange.setNodeID(mNode.getId());
        mCreateTaskChange.setMapID(mNode.getMapID());

		/*
		 * get values from node, if they exist
		 */
        if (mTask != null) {

            // Seeds the pending fields from the existing task, so a later edit to one wheel still
            // sends the other values unchanged.
            mCurrentBeginDate = mTask.getBeginDate();
            mCurrentEndDate = mTask.getEndDate();

            mCurrentEffort = mTask.getDuration();
            mCurrentEffortUnit = mTask.getDurationUnit();

            mCurrentAssignedPerson = mTask.getAssignedPerson();

            /*
				 * set values of current task into CreateTaskChange
				 */
            mCreateTaskChange.setTaskID(mTask.getId());
            mCreateTaskChange.setAssignedPersonID(mTask.getAssignedPersonID());
            mCreateTaskChange.setBeginDate(mTask.getBeginDate());
            mCreateTaskChange.setDuration(mTask.getDuration());
            mCreateTaskChange.setDurationUnit(mTask.getDurationUnit());
            mCreateTaskChange.setEndDate(mTask.getEndDate());
        }

        // The old and new icon start out identical; each icon edit replaces only the new icon.
        mEditNodeIconsChange = new EditNodeIconsChange(mNode.getId(), mNode.getIcon(), mNode.getIcon());

        // The wheels must exist before the view-only block and the clear listener below, since
        // both of them dereference the wheels.
        initPriorityWheel(v);
        initCompletionWheel(v);
        initDurationWheels(v);
        initDateWheels(v);
        initAssignmentWheel(v);

		/*
		 * clear task button
		 */
        Button clearTaskButton = (Button) v.findViewById(R.id.clearTaskButton);
        clearTaskButton.getBackground().setColorFilter(Utils.getBlueToRedColorFilter());
        clearTaskButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Priority and completion are always reset. The task fields and their wheels are
                // reset, and the task deleted, only when a task is loaded.
                try{
                    /*
                     * Completely clear the UI
                     */
                    mPriorityImageView.setImageBitmap(null);
                    // Wheel index 0 is the empty entry of each wheel, so moving to 0 shows "no
                    // value" without firing the scroll listeners that would send changes.
                    mPriorityValueView.setText("");
                    mPriorityWheel.setCurrentItem(0);

                    mCompletionImageView.setImageBitmap(null);
                    mCompletionValueView.setText("");
                    mCompletionWheel.setCurrentItem(0);

                    if (mTask != null) {
                        // Nulling all five pending fields matches the empty state that
                        // doTaskChange treats as "no task".
                        mCurrentAssignedPerson = null;
                        mCurrentBeginDate = null;
                        mCurrentEndDate = null;
                        mCurrentEffort = null;
                        mCurrentEffortUnit = null;

                        mEffortValueView.setText("");
                        mEffortWheel.setCurrentItem(0);
                        mEffortUnitValueView.setText("");
                        mEffortUnitWheel.setCurrentItem(0);

                        mStartDateTextView.setText("");
                        mStartDateWheel.resetToToday();

                        mEndDateTextView.setText("");
                        mEndDateWheel.resetToToday();

                        mAssignedTextView.setText("");
                        mAssignedWheel.setCurrentItem(0);

                        // Delete from database
                        DeleteTaskChange deleteTaskChange = new DeleteTaskChange(mTask.getId(), mNode.getId(), Long.valueOf(mNode.getMapID()));
                        DataManager.getInstance().deleteTask(deleteTaskChange);
                    }

                    // Removes both icon groups, so the node shows neither a priority nor a
                    // completion icon.
                    mNode.removeIconOfGroup("priority_");
                    mNode.removeIconOfGroup("task_");

                    mNode.update();
                    mNode.refresh();

                    // The icon is read only after the removal and the node update, so the sent
                    // change carries the cleared icon.
                    mEditNodeIconsChange.setNewIcon(mNode.getIcon());
                    DataManager.getInstance().editNodeIcons(mEditNodeIconsChange);

                    // Forgetting the task makes the next doTaskChange look the task up from the
                    // node again.
                    mTask = null;

                } catch (Exception e) {
                    // Any failure is logged and swallowed, so the UI may be left partly cleared.
                    MMLog.error(e);
                }
            }
        });

        /*
         * for viewonly maps, make UI elements not clickable
         */
        if (mMap.getIsViewonly()) {

            // View-only maps keep the rows tappable, so panels still open, but the wheels and the
            // clear button no longer take input.
            clearTaskButton.setEnabled(false);
            clearTaskButton.setClickable(false);

            mPriorityWheel.setEnabled(false);
            mPriorityWheel.setClickable(false);

            mCompletionWheel.setEnabled(false);
            mCompletionWheel.setClickable(false);

            mEffortWheel.setEnabled(false);
            mEffortWheel.setClickable(false);

            mEffortUnitWheel.setEnabled(false);
            mEffortUnitWheel.setClickable(false);

            mStartDateWheel.setEnabled(false);
            mStartDateWheel.setClickable(false);

            mEndDateWheel.setEnabled(false);
            mEndDateWheel.setClickable(false);

            mAssignedWheel.setEnabled(false);
            mAssignedWheel.setClickable(false);
        }
    }

    public void initPriorityWheel(View v) {

        // Wheel index and array index match, and index 0 is the "no priority" entry.
        final String[] priorityValues = getActivity().getResources().getStringArray(R.array.task_priorities);

        mPriorityImageView = (ImageView) v.findViewById(R.id.taskPriorityImage);
        mPriorityValueView = (TextView) v.findViewById(R.id.taskPriorityValue);

        int pIndex = 0;
        String priority = mNode.getIconOfGroup("priority_");
        if (priority != null) {

            // The icon name must end in two digits; for example, a name ending in "03" gives index
            // 3, which shows priorityValues[3] and preselects wheel item 3.
            pIndex = Integer.valueOf(priority.substring(priority.length() - 2, priority.length())).intValue();
            mPriorityValueView.setText(priorityValues[pIndex]);
            // The node stores web icon names, which are converted to Android drawable names before
            // the bitmap lookup.
            final Bitmap icon = getBitmapOfDrawableName(ParsingHelper.webIconsToAndroidIcons(priority));
            mPriorityImageView.setImageBitmap(icon);
        }

        final TaskDetailAdapter priorityAdapter = new TaskDetailAdapter(getActivity(), priorityValues);

        mPriorityWheel = (MMWheelView) v.findViewById(R.id.priority_wheel);
        mPriorityWheel.setVisibleItems(NUM_WHEEL_ITEMS);
        mPriorityWheel.setViewAdapter(priorityAdapter);
        mPriorityWheel.setCurrentItem(pIndex);

        mPriorityLayout = (RelativeLayout) v.findViewById(R.id.taskPriorityLayout);
        mPriorityLayout.setOnClickListener(new TaskDetailOnClickListener(mPriorityWheel));

        mPriorityWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {}

            @Override
            public void onScrollingFinished(WheelView wheel) {

                int pIndex = wheel.getCurrentItem();

                // Index 0 removes any priority icon instead of adding one.
                if (pIndex == 0) {

                    mNode.removeIconOfGroup("priority_");
                    mPriorityImageView.setImageBitmap(null);
                    mPriorityValueView.setText("");

                } else {

                    String iconStr = "icon_default_priority_";

                    // Pads the number to two digits so that init can parse it back: index 3 gives
                    // "icon_default_priority_03", and index 12 gives "icon_default_priority_12".
                    if (pIndex < 10) {

                        iconStr = iconStr + "0" + pIndex;

                    } else {

                        iconStr = iconStr + pIndex;
                    }

                    // The node keeps the web form of the name, while the bitmap below is loaded by
                    // the Android drawable name.
                    mNode.addIcon(ParsingHelper.androidIconsToWebIcons(iconStr));

                    final Bitmap iconBitmap = getBitmapOfDrawableName(iconStr);
                    mPriorityImageView.setImageBitmap(iconBitmap);
                    mPriorityValueView.setText(priorityValues[pIndex]);
                }

                // Sent on every scroll stop, even when the wheel ends on the item it started from.
                doIconChange();
            }
        });

    }

    public void initCompletionWheel(View v) {

        final String[] completionValues = getActivity().getResources().getStringArray(R.array.completionDescriptions);

        mCompletionImageView = (ImageView) v.findViewById(R.id.taskCompletionImage);
        mCompletionValueView = (TextView) v.findViewById(R.id.taskCompletionValue);

        int cIndex = 0;
        String taskIcon = mNode.getIconOfGroup("task_");
        if (taskIcon != null) {

            // Only the last character is parsed, so a name ending "_4" gives index 4; names built
            // below round-trip for indices 1 to 9.
            cIndex = Integer.valueOf(taskIcon.substring(taskIcon.length() - 1, taskIcon.length())).intValue();

            mCompletionValueView.setText(completionValues[cIndex]);
            final Bitmap icon = getBitmapOfDrawableName(ParsingHelper.webIconsToAndroidIcons(taskIcon));
            mCompletionImageView.setImageBitmap(icon);
        }

        final TaskDetailAdapter completionAdapter = new TaskDetailAdapter(getActivity(), completionValues);

        mCompletionLayout = (RelativeLayout) v.findViewById(R.id.taskCompletionLayout);
        mCompletionWheel = (MMWheelView) v.findViewById(R.id.completion_wheel);
        mCompletionWheel.setVisibleItems(NUM_WHEEL_ITEMS);
        mCompletionWheel.setViewAdapter(completionAdapter);
        mCompletionWheel.setCurrentItem(cIndex);

        mCompletionLayout.setOnClickListener(new TaskDetailOnClickListener(mCompletionWheel));

        mCompletionWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {}

            @Override
            public void onScrollingFinished(WheelView wheel) {

                final int taskIndex = wheel.getCurrentItem();
                String iconStr = "";

                if (taskIndex == 0) {

                    mNode.removeIconOfGroup("task_");
                    mCompletionImageView.setImageBitmap(null);
                    mCompletionValueView.setText("");

                } else {

                    // No padding here, unlike the priority icons: index 4 gives
                    // "icon_default_task_4".
                    iconStr = "icon_default_task_" + taskIndex;

                    mNode.addIcon(ParsingHelper.androidIconsToWebIcons(iconStr));

                    final Bitmap iconBitmap = getBitmapOfDrawableName(iconStr);
                    mCompletionImageView.setImageBitmap(iconBitmap);
                    mCompletionValueView.setText(completionValues[taskIndex]);
                }

                doIconChange();
            }
        });
    }

    public void initDurationWheels(View v) {

        // Holds 53 entries: "-" at index 0, then "1" to "52", so a wheel index equals the effort
        // it stands for.
        final String[] durationValues = new String[53];
        durationValues[0] = "-";

        for (int i = 1; i < durationValues.length; i++) {

            durationValues[i] = i + "";
        }

        // Index 0 of this array is the empty unit; a stored unit u sits at wheel index u + 1.
        final String[] effortUnitValues = getActivity().getResources().getStringArray(R.array.effortUnits);

        mEffortValueView = (TextView) v.findViewById(R.id.taskEffortValue);
        mEffortLayout = (RelativeLayout) v.findViewById(R.id.taskEffortLayout);
        mEffortUnitValueView = (TextView) v.findViewById(R.id.taskEffortUnitValue);

        LinearLayout effortWheels = (LinearLayout) v.findViewById(R.id.taskEffortWheels);
        mEffortWheel = (MMWheelView) v.findViewById(R.id.effort_wheel);
        mEffortUnitWheel = (MMWheelView) v.findViewById(R.id.effort_unit_wheel);

        // The effort row toggles the layout holding both wheels, so the effort and unit wheels
        // open together.
        mEffortLayout.setOnClickListener(new TaskDetailOnClickListener(effortWheels));

        mEffortWheel.setVisibleItems(NUM_WHEEL_ITEMS);
        mEffortWheel.setViewAdapter(new TaskDetailAdapter(getActivity(), durationValues));
        mEffortWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {}

            @Override
            public void onScrollingFinished(WheelView wheel) {

                int pIndex = wheel.getCurrentItem();

                // "-" clears only the effort value but empties both labels; the pending unit is
                // kept.
                if (pIndex == 0) {

                    mCurrentEffort = null;
                    mEffortValueView.setText("");
                    mEffortUnitValueView.setText("");

                } else {

                    // Parsed back from the label array; for example, index 7 gives "7" and then 7.
                    mCurrentEffort = Integer.valueOf(durationValues[pIndex]);
                    mEffortValueView.setText("" + durationValues[pIndex]);
                }

                doTaskChange();
            }
        });

        mEffortUnitWheel.setViewAdapter(new TaskDetailAdapter(getActivity(), effortUnitValues));
        mEffortUnitWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {}

            @Override
            public void onScrollingFinished(WheelView wheel) {

                int pIndex = wheel.getCurrentItem();

                // "-" clears only the unit but empties both labels; the pending effort is kept.
                if (pIndex == 0) {

                    mCurrentEffortUnit = null;
                    mEffortValueView.setText("");
                    mEffortUnitValueView.setText("");

                } else {

                    // Converts the wheel index to the stored zero-based unit: wheel index 2 stores
                    // unit 1.
                    mCurrentEffortUnit = pIndex - 1;
                    mEffortUnitValueView.setText("" + effortUnitValues[pIndex]);
                }

                doTaskChange();
            }
        });


        // Labels and wheels are restored only when both duration and unit are set.
        if (mTask != null && mTask.getDuration() != null && mTask.getDurationUnit() != null) {

            mEffortValueView.setText("" + mTask.getDuration());
            //noinspection ConstantConditions
            mEffortUnitValueView.setText(effortUnitValues[mTask.getDurationUnit() + 1]);
            // Works because the wheel index equals the effort value, so duration 5 selects item 5.
            mEffortWheel.setCurrentItem(mTask.getDuration());
            //noinspection ConstantConditions
            mEffortUnitWheel.setCurrentItem(mTask.getDurationUnit() + 1);
        }

    }

    public void initDateWheels(View v) {

        // start date
        mStartDateTextView = (TextView) v.findViewById(R.id.taskStartValue);
        mStartDateLayout = (RelativeLayout) v.findViewById(R.id.taskStartLayout);
        mStartDateWheel = (DateWheel) v.findViewById(R.id.start_date_wheel);

        mStartDateWheel.setOnDateChangedListener(new DateWheel.DateChangeListener() {
            @Override
            public void onDateChanged(Date newDate) {
                // listen to date changes
                mCurrentBeginDate = newDate;
                // The label is updated from the new date before the change is sent.
                mStartDateTextView.setText(mDateFormat.format(mCurrentBeginDate));
                doTaskChange();
            }
        });

        mStartDateLayout.setOnClickListener(new TaskDetailOnClickListener(mStartDateWheel));

        // Shows the stored begin date and moves the wheel to it; a task without one keeps an empty
        // label.
        if (mTask != null && mTask.getBeginDate() != null) {

            String dateString = mDateFormat.format(mTask.getBeginDate());
            mStartDateTextView.setText(dateString);
            mStartDateWheel.setDate(mTask.getBeginDate());
        }

        // end date
        mEndDateTextView = (TextView) v.findViewById(R.id.taskEndValue);
        mEndDateLayout = (RelativeLayout) v.findViewById(R.id.taskEndLayout);
        mEndDateWheel = (DateWheel) v.findViewById(R.id.end_date_wheel);

        mEndDateWheel.setOnDateChangedListener(new DateWheel.DateChangeListener() {
            @Override
            public void onDateChanged(Date newDate) {
                // listen to date changes
                mCurrentEndDate = newDate;
                // Sets the pending end date and its label the same way the start date wheel does.
                mEndDateTextView.setText(mDateFormat.format(mCurrentEndDate));
                doTaskChange();
            }
        });

        mEndDateLayout.setOnClickListener(new TaskDetailOnClickListener(mEndDateWheel));

        // Restores the end date like the begin date above; an unset end date leaves the label
        // empty.
        if (mTask != null && mTask.getEndDate() != null) {

            String dateString = mDateFormat.format(mTask.getEndDate());
            mEndDateTextView.setText(dateString);
            mEndDateWheel.setDate(mTask.getEndDate());
        }
    }

    public void initAssignmentWheel(View v) {

        // The same list is captured by the listener, so wheel item i always maps to persons.get(i
        // - 1).
        final List<Person> persons = mNode.getMap().getRelevantPersons();
        final String[] personNames = new String[persons.size() + 1];

        personNames[0] = "-";

        for (int i = 1; i < personNames.length; i++) {

            // A null list entry gets an empty name, which keeps the indices of later persons
            // aligned.
            if (persons.get(i - 1) != null) {

                String fullName = persons.get(i - 1).getFullName();

                // A person without a full name is shown by the string form of their online ID.
                if (fullName == null) {

                    fullName = persons.get(i - 1).getOnlineID().toString();
                }

                personNames[i] = fullName;

            } else {

                personNames[i] = "";
            }
        }

        mAssignedTextView = (TextView) v.findViewById(R.id.taskAssignedValue);
        mAssignedLayout = (RelativeLayout) v.findViewById(R.id.taskAssignedLayout);
        mAssignedWheel = (MMWheelView) v.findViewById(R.id.task_assigned_wheel);

        mAssignedLayout.setOnClickListener(new TaskDetailOnClickListener(mAssignedWheel));

        // Caps the visible rows at five and raises them to at least three: 1 person gives 2 names
        // and 3 rows, 3 persons give 4 rows, and 9 persons give 5 rows.
        int visItems = NUM_WHEEL_ITEMS;
        if (personNames.length <= NUM_WHEEL_ITEMS) visItems = personNames.length;
        if (visItems < 3) visItems = 3;
        mAssignedWheel.setVisibleItems(visItems);

        mAssignedWheel.setViewAdapter(new TaskDetailAdapter(getActivity(), personNames));
        mAssignedWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {}

            @Override
            public void onScrollingFinished(WheelView wheel) {

                int pIndex = wheel.getCurrentItem();

                if (pIndex == 0) {

                    mCurrentAssignedPerson = null;
                    mAssignedTextView.setText("");

                } else {

                    // Item 3, for example, selects persons.get(2), matching the name at
                    // personNames[3].
                    mCurrentAssignedPerson = persons.get(pIndex - 1);
                    mAssignedTextView.setText(personNames[pIndex]);
                }

                doTaskChange();
            }
        });

        if (mTask != null && mTask.getAssignedPerson() != null) {

            // The label shows the task person's full name even when no list entry matches it
            // below.
            String currentPerson = mTask.getAssignedPerson().getFullName();

            mAssignedTextView.setText(currentPerson);

            for (int i = 0; i < persons.size(); i++) {

                // Matches by full name, and the first equal name wins; a person whose full name is
                // null is never preselected.
                if (persons.get(i) != null && currentPerson != null && currentPerson.equals(persons.get(i).getFullName())) {

                    // wheel item 0 is the "-" entry, persons start at item 1
                    mAssignedWheel.setCurrentItem(i + 1);
                    return;
                }
            }
        }
    }

    /**
     * Sends the node's current icon as the new value on each call, paired with the icon captured
     * in init as the old value.
     */
    private void doIconChange() {

        mEditNodeIconsChange.setNewIcon(mNode.getIcon());
        DataManager.getInstance().editNodeIcons(mEditNodeIconsChange);
    }

    /**
     * Decides between create, delete and edit from two facts: whether the node has a task, and
     * whether any pending value is set.
     */
    private void doTaskChange() {

        // A task created by an earlier change is set on the node once the background queue has
        // stored it.
        if (mTask == null) {
            // Re-reading the node picks up a task stored since the last call, so it is edited
            // instead of created again.
            mTask = mNode.getTask();
        }

        if (mTask == null) {

            /*
             * only create a task if at least one value is set
             */
            if (mCurrentBeginDate == null &&
                    mCurrentEndDate == null &&
                    mCurrentEffort == null &&
                    mCurrentEffortUnit == null &&
                    mCurrentAssignedPerson == null) return;

            Long personID = null;
            if (mCurrentAssignedPerson != null) {

                // The task refers to the person by online ID; with nobody assigned, the ID stays
                // null.
                personID = mCurrentAssignedPerson.getOnlineID();
            }

            CreateTaskChange createTaskChange = new CreateTaskChange(
                    mNode.getMapID(),
                    mNode.getId().longValue(),
                    mCurrentBeginDate,
                    mCurrentEndDate,
                    mCurrentEffort,
                    mCurrentEffortUnit,
                    personID);

            // mTask is not set here; the next call re-reads it from the node.
            DataManager.getInstance().addTask(createTaskChange);

        } else if (mCurrentBeginDate == null &&
                mCurrentEndDate == null &&
                mCurrentEffort == null &&
                mCurrentEffortUnit == null &&
                mCurrentAssignedPerson == null) {

            // Delete from database
            DeleteTaskChange deleteTaskChange = new DeleteTaskChange(mTask.getId(), mNode.getId(), Long.valueOf(mNode.getMapID()));
            DataManager.getInstance().deleteTask(deleteTaskChange);
            // Forgetting the deleted task means the next non-empty edit creates a new task.
            mTask = null;

        } else {

            // Sends all five pending values, including nulls, so a cleared value is cleared on the
            // task too.
            EditNodeExtraTaskChange editNodeExtraTaskChange = new EditNodeExtraTaskChange(mNode, mTask);
            editNodeExtraTaskChange.setNewBeginDate(mCurrentBeginDate);
            editNodeExtraTaskChange.setNewEndDate(mCurrentEndDate);
            editNodeExtraTaskChange.setNewDuration(mCurrentEffort);
            editNodeExtraTaskChange.setNewDurationUnit(mCurrentEffortUnit);

            if (mCurrentAssignedPerson != null) {

                editNodeExtraTaskChange.setNewAssignedPersonID(mCurrentAssignedPerson.getOnlineID());

            } else {

                editNodeExtraTaskChange.setNewAssignedPersonID(null);
            }

            DataManager.getInstance().update(editNodeExtraTaskChange);
        }
    }

    private Bitmap getBitmapOfDrawableName(String name) {

        Bitmap bitmap = null;

        try {

            // Looks up the drawable by its name through the package resources; getIdentifier
            // returns 0 when no such drawable exists.
            int resID = getActivity().getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
            bitmap = SecureBitmapFactory.decodeResource(getActivity().getResources(), resID, false);

        } catch (Exception e) {

            // On failure the error is logged and null is returned, so callers set an empty image.
            MMLog.error(e);
        }

        return bitmap;
    }

    /**
     * Toggles one panel: opening it hides the previously open panel and schedules a scroll check,
     * while closing it leaves mOpenDetails unchanged.
     */
    private class TaskDetailOnClickListener implements View.OnClickListener {

        private View mDetailView;

        public TaskDetailOnClickListener(View detailView) {

            mDetailView = detailView;
        }

        @Override
        public void onClick(View v) {

            if (mDetailView.getVisibility() == View.GONE) {

                if (mOpenDetails != null) {

                    mOpenDetails.setVisibility(View.GONE);
                }

                mDetailView.setVisibility(View.VISIBLE);

                mOpenDetails = mDetailView;
                ViewTreeObserver observer = mOpenDetails.getViewTreeObserver();
                // Registered again on every opening; the listener removes itself after its first
                // callback.
                observer.addOnGlobalLayoutListener(new AdaptVisibleLayoutListener());

            } else {

                mDetailView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Runs after the next layout pass and scrolls so the open panel fits, when one is open.
     */
    private class AdaptVisibleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {

            // Removed first so the scroll check runs once per opening and not after every later
            // layout pass.
            mTaskScroll.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            if (mOpenDetails != null) {

                // Measures after layout, because the panel has no final height until it has been
                // laid out as visible.
                adaptVisibleArea(mOpenDetails);
            }
        }
    }

    private void adaptVisibleArea(View v) {

        int diff = getNotVisibleHeight(v);

        // Scrolls only forward, and only when part of the panel is cut off.
        if (diff > 0)  {

            mTaskScroll.scrollBy(0, diff);
        }
    }

    private int getNotVisibleHeight(View v) {

        Rect scrollBounds = new Rect();
        // The rectangle starts as the scroll view's bounds and is then overwritten with the
        // visible part of v, in v's own coordinates.
        mTaskScroll.getHitRect(scrollBounds);

        if (v.getLocalVisibleRect(scrollBounds) && scrollBounds.height() >= v.getHeight()) {

            return 0;

        } else {

            // The hidden height, for example a 400-pixel panel with 250 pixels visible, gives a
            // scroll of 150.
            return v.getHeight() - scrollBounds.height();
        }
    }

    /**
     * Shows one string per wheel item through the shared entry layout; the item count and the
     * index match the given array.
     */
    private class TaskDetailAdapter extends AbstractWheelTextAdapter {

        private String[] mDetails;

        protected TaskDetailAdapter(Context context, String[] details) {

            // Uses a zero text resource in the constructor; the text view id is set just below
            // instead.
            super(context, R.layout.wheelview_entry, 0);
            mDetails = details;
            setItemTextResource(R.id.wheelview_entry_textview);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {

            View view = super.getItem(index, cachedView, parent);

            return view;
        }

        @Override
        public int getItemsCount() {

            // Sets the wheel's range, so the largest valid index is one less than the array
            // length.
            return mDetails.length;
        }

        @Override
        protected CharSequence getItemText(int index) {

            return mDetails[index];
        }
    }
}
