/*
 * Base fragment that loads one Node by the "nodeID" long argument in onCreate and shares it with
 * subclasses through mNode.
 */
package com.quadaro.mindmeister.fragments;

import android.app.Fragment;
import android.os.Bundle;

import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.utils.MMLog;

public class NodeFragment extends Fragment {
    protected Node mNode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        try {
            // If the lookup fails, the error is logged and mNode stays null; a missing argument
            // makes the cast yield null before the lookup.
            mNode = DataManager.getInstance().getNodeWithID((Long) this.getArguments().get("nodeID"));
        } catch (DataBaseException e) {
            MMLog.error(e);
        }
    }

    /**
     * Must be called before the fragment is created, since onCreate reads this argument.
     */
    protected void setNodeIdArgument(long nodeId) {

        Bundle args = new Bundle();
        args.putLong("nodeID", nodeId);
        setArguments(args);
    }

}
