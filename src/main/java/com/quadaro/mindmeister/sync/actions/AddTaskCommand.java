/*
 * Turns a task change into an mm.ideas.change request on one node, packing the whole task into a
 * single comma-separated "task" value. The assignee is looked up locally when the request is
 * built. The reply's revision and any error go through the shared MapChangeCommand handling.
 */
package com.quadaro.mindmeister.sync.actions;

import com.quadaro.mindmeister.changes.CreateTaskChange;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Person;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.sync.SyncError;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.util.HashMap;
import java.util.List;

/**
 * Sends a new task of a node through mm.ideas.change with the node's "task" field: end date, assignee name, assignee online id, begin date and duration, separated by commas.
 */
public class AddTaskCommand extends MapChangeCommand {

	private CreateTaskChange mChange;

	public AddTaskCommand(CreateTaskChange change) {
		super(change.getMapID(), change.getNodeID());
		mChange = change;
	}

	@Override
	public String getCommandKey() {
		return "AddTaskCommand";
	}

	@Override
	protected boolean requiresAuthentication() {
		return true;
	}

	@Override
	public boolean generateParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("method", "mm.ideas.change"));
		params.add(new BasicNameValuePair("map_id", String.valueOf(getMapOnlineID())));
		params.add(new BasicNameValuePair("idea_id", String.valueOf(getNodeOnlineID())));
		// Holds the assignee's name and online id plus their trailing comma. With no usable person
		// it stays ",,", so all five positions keep their places: end,,,begin,duration instead of
		// end,Name,42,begin,duration.
		String assignedPersonString = ",,";
		try {
			// Any exception in these two lines is swallowed and leaves the default string. A null
			// person would throw at getFullName and is caught in the same way.
			Person assignedPerson = DataManager.getInstance().getPersonWithID(mChange.getAssignedPersonID());
			assignedPersonString = assignedPerson.getFullName() + "," + assignedPerson.getOnlineID() + ",";
		} catch (Exception ignored) {
			// without an assignee the person fields stay empty
		}
		params.add(new BasicNameValuePair("task", mChange.getEndDate() + "," + assignedPersonString + mChange.getBeginDate() + ","
				+ Utils.getDurationString(mChange.getDuration(), mChange.getDurationUnit())));
		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		return applyRevision(response, mChange);
	}

	@Override
	public boolean processError(SyncError error) {
		return processMapChangeError(error, mChange);
	}
}
