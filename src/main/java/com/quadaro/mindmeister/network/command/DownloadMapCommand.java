/*
 * Downloads one map from the server and rebuilds its local copy from the response. runAsync loads
 * the local map by online id and refuses duplicate or pointless downloads, generateParams builds
 * the request, and processResponse compares the returned revision, view-only flag and modified
 * date with the stored ones. When anything differs, one database job deletes the old node tree and
 * connectors, recreates nodes, links parents through a dictionary keyed by online id, parses
 * persons, drops media no longer referenced, and then adds connections and saves the map fields.
 * The static mLoadedMaps set marks maps whose download is in flight, and the response and error
 * handlers remove the entry again. Outcomes are reported as broadcasts.
 */
package com.quadaro.mindmeister.network.command;

import android.content.Intent;
import android.util.Log;

import com.quadaro.mindmeister.app.Environment;
import com.quadaro.mindmeister.app.MindMeisterApplication;
import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.network.model.MMResponse;
import com.quadaro.mindmeister.receiver.RealtimeBroadcastReceiver;
import com.quadaro.mindmeisterkit.exceptions.EntityNotFoundException;
import com.quadaro.mindmeisterkit.model.Attachment;
import com.quadaro.mindmeisterkit.model.BoundaryStyle;
import com.quadaro.mindmeisterkit.model.Comment;
import com.quadaro.mindmeisterkit.model.Image;
import com.quadaro.mindmeisterkit.model.MapTheme;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.Node;
import com.quadaro.mindmeisterkit.model.NodeConnector;
import com.quadaro.mindmeisterkit.model.NodeStyle;
import com.quadaro.mindmeisterkit.model.Person;
import com.quadaro.mindmeisterkit.model.Task;
import com.quadaro.mindmeisterkit.model.Video;
import com.quadaro.mindmeisterkit.model.Vote;
import com.quadaro.mindmeisterkit.model.extensions.MapTheme_RelationsKt;
import com.quadaro.mindmeisterkit.model.extensions.MindMap_RelationsKt;

import androidx.core.util.Pair;

import logging.Logger;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import reporting.ErrorReporter;

import extensions.ColorExtensionsKt;
import extensions.MapExtensionsKt;
import extensions.TaskExtensionsKt;

import urls.UrlExtensionsKt;

public class DownloadMapCommand extends Command {
	/**
	 * Matches a div element whose inner text is any run without '>' followed by any run without
	 * '<'. For example "<div>abc</div>" gives group 2 "abc", and "<div><br></div>" gives group 2
	 * "<br>". setNodeExtras uses it to flatten notes.
	 */
	private static Pattern divPattern = Pattern.compile("(<div>)([^>]*[^<]*)(</div>)");
	public static final String NODE_KEY = "node";
	/**
	 * Key in a node record under which the parent's online id is stored; setParentAndMapOfNode
	 * reads it back.
	 */
	public static final String PARENT_ONLINDE_ID_KEY = "parentOnlineID";
	public static final String CMD_KEY = "DownloadMapCommand";
	/**
	 * Identifies a map by its local id and its online id and serves as the element type of
	 * mLoadedMaps. Two tuples are equal when both ids match, and a null id on the argument side
	 * matches only a null id.
	 */
	protected final class Tuple {
		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Tuple)) return false;
			Tuple tuple = (Tuple)o;
			if (offlineIDEqual(tuple.mOfflineID)&&onlineIDEqual(tuple.mOnlineID)) return true;
			return false;
		}

		@Override
		public int hashCode() {
			// Equal tuples produce the same concatenated string, so this stays consistent with
			// equals. For example, ids 5 and 7 give the string "57", whose hash is returned.
			String code= "" + mOfflineID.hashCode() + mOnlineID.hashCode();
			return code.hashCode();
		}

		Long mOfflineID;
		Long mOnlineID;
		Tuple(Long offlineID, Long onlineID) {
			mOfflineID = offlineID;
			mOnlineID = onlineID;
		}
		/**
		 * Compares by value. When b is null the result is true only if a is also null.
		 */
		private boolean longEqualsWithNull(Long a, Long b) {
			if (b==null) {
				return a==null;
			}
			return a.equals(b);
		}
		private boolean offlineIDEqual(Long offlineID) {
			return longEqualsWithNull(mOfflineID,offlineID);
		}
		private boolean onlineIDEqual(Long onlineID) {
			return longEqualsWithNull(mOnlineID, onlineID);
		}
	}

	/**
	 * Static, so shared by every command instance. It holds the maps whose download has been
	 * started but not yet finished, which lets runAsync refuse a second concurrent download of the
	 * same map.
	 */
	private static Set<Tuple> mLoadedMaps = new HashSet<Tuple>();
	Tuple mCurrentMapTuple;

	/**
	 * Loaded in runAsync through loadMapFromDB and replaced by the result of recreateMapFromData
	 * inside the rebuild job.
	 */
	private MindMap mMap;//local map that gets updated by the download
	private Long mOnlineMapID;//online id of the map to download;
	/**
	 * Images and videos used only by this map, captured before the old node tree is deleted.
	 * Images that new nodes reuse are taken out of the set, and whatever remains is deleted after
	 * the nodes have been parsed.
	 */
	private Set<Image> imagesNoLongerUsed;
	private Set<Video> videosNoLongerUsed;

	public DownloadMapCommand(Long onlineMapID) {
		mOnlineMapID = onlineMapID;
		mMap = null;
	}

	@Override
	public String getCommandKey() {
		return CMD_KEY;
	}


	@Override
	public boolean runAsync() {
		// The guards run in this order. The map must load, no download of the same tuple may be in
		// flight, and the online id must not be negative. Only after all three pass is the tuple
		// added.
		if (!loadMapFromDB()) return false;
		mCurrentMapTuple = new Tuple(mMap.getId(),mOnlineMapID);
		if (mLoadedMaps.contains(mCurrentMapTuple)) return false;
		if (mMap.getOnlineID() < 0) return false;

		// While local changes are still uncommitted, those changes are pushed instead and nothing
		// is downloaded. The method returns true without marking the map as loading, so a later
		// call can still download it.
		if (DataManager.getInstance().hasUncommittedChanges(mMap.getId())) {
			RealtimeBroadcastReceiver.sendChanges(MindMeisterApplication.getAppContext(), mMap.getOnlineID());
			return true;
		}
		mLoadedMaps.add(mCurrentMapTuple);
		return super.runAsync();
	}

	@Override public boolean generateParams(List<Pair<String, String>> postDataParams) {
		// The "method" entry selects the server call. The include and expand flags request the
		// folder, persons and theme together with the map.
		postDataParams.add(new Pair<>("map_id", mOnlineMapID.toString()));
		postDataParams.add(new Pair<>("expand_people", "true"));
		postDataParams.add(new Pair<>("include_folder", "true"));
		postDataParams.add(new Pair<>("include_persons", "true"));
		postDataParams.add(new Pair<>("include_theme", "true"));

		postDataParams.add(new Pair<>("method", "mm.maps.getMap"));
		return true;
	}


	@Override
	public boolean processResponse(final HashMap<String, Object> results)
	{
		Logger.info("[DownloadMapCommand] processResponse start");
		// Only the map's own fields sit under "map". The "ideas", "connections" and "revision"
		// entries are read from the top-level results instead.
		Map<String, Object> responseMap = (Map<String, Object>) results.get("map");
		MapExtensionsKt.getLong(responseMap,"id");
		Logger.info("[DownloadMapCommand] processResponse mapOnlineId " + mMap.getOnlineID());
		final Object nodeData = getIdeasHash(results);
		final Object connectionData = getConnectionHash(results);
		final Long newRevision = MapExtensionsKt.getLong(results, "revision");
		final Boolean viewOnly = MapExtensionsKt.getBoolean(responseMap, "viewonly");
        final int newLayout = MapExtensionsKt.getInt(responseMap, "layout");
        final Boolean hasPresentation = MapExtensionsKt.getBoolean(responseMap, "has_presentation");

        // The server sends "public" as a string in which "1" means public. The flag is saved
        // immediately, even when the map later turns out to be up to date.
        if (responseMap.containsKey("public")) {
			String isPublic = (String) responseMap.get("public");
			mMap.setPublic(isPublic.equals("1"));
			DataManager.getInstance().database.mapDao().update(mMap);
		}

		// If the date cannot be parsed, the stored date is kept, so the comparison below treats
		// the modified date as unchanged.
		Date modified = mMap.getModifiedAt();
		try {
			modified = MapExtensionsKt.getDate(responseMap, "modified");
		} catch(ParseException e) {
			Logger.logException(e);
		}

			/* Check if map was already up to date, if it was send a notification */
		if (!mapRevisionChanged(mMap, newRevision) && !mMap.isNotSyncable() && mMap.isViewOnly()==viewOnly && modified.equals(mMap.getModifiedAt())) {
			Logger.info("[DownloadMapCommand] processResponse success - up to date");
			mLoadedMaps.remove(mCurrentMapTuple);
			sendNotification("com.quadaro.mindmeister.DownloadAborted_MapUpToDate","map up to date");
		} else {
				/*Set up a request Closure that implements the whole updating process with responseMap which is a description of a map*/
			Environment.Companion.getDatabase().executeAsync(() -> {
				mMap = recreateMapFromData(responseMap, mMap);

				// Maps each node's online id to its record of node plus parent online id, as built
				// by createNodeRecord.
				final HashMap<Long, Map<String, Object>> nodeDict = new HashMap<Long, Map<String, Object>>();
				createOneOrManyNodesFromData(nodeData, mMap, nodeDict);
				setParentAndMapOfNode(mMap, nodeDict);
				parsePersonsOfMap(responseMap);
				DataManager.getInstance().deleteImages(imagesNoLongerUsed);
				DataManager.getInstance().deleteVideos(videosNoLongerUsed);
				setNodeLevels(mMap);
				createOneOrManyConnections(mMap, connectionData, nodeDict);
				// The map fields from the response are written last and saved together, which also
				// clears the not-syncable flag.
				mMap.setRevision(newRevision);
				mMap.setViewOnly(viewOnly);
				mMap.setLayout(MindMap.Layout.fromValue(newLayout));
				mMap.setHasPresentation(hasPresentation);
				mMap.setNotSyncable(false);
				DataManager.getInstance().database.mapDao().update(mMap);
			}, error -> {
				/* What to do if everything is done? */
				mLoadedMaps.remove(mCurrentMapTuple);
				// The completion callback receives a null error on success. The tuple is removed
				// on both paths so that the map can be downloaded again.
				if (error == null) {
					Logger.info("[DownloadMapCommand] processResponse success");
					sendNotification("com.quadaro.mindmeister.FolderChanged","");
					sendSuccessNotification(mMap);
				} else {
					// The full response is logged together with the error so that a failing
					// payload can be inspected.
					Logger.error("[DownloadMapCommand] processResponse failure mapOnlineId: " + mMap.getOnlineID() + "\n" + error.getMessage() + "\n\n" + results, error);
					sendDownloadFailedError(error);
				}
			});
		}

		return true;
	}

	@Override
	public boolean processError(MMResponse response) {
		Logger.info("processError for DownloadMapCommand");
		// The tuple is released first so that a failed download does not block later attempts.
		int errorCode = response.getErrorCode();
		final String errorMsg = response.getErrorMessage(mContext);
		mLoadedMaps.remove(mCurrentMapTuple);

		// Server code 20 is re-reported as -70, and code 99 is swallowed without any broadcast.
		// Every other code is forwarded unchanged with its message.
		switch (errorCode) {
			case 20:
				sendError(-70, errorMsg);
				break;
			case 96:
			case 97:
			case 100:
			case 112:
				sendError(errorCode, errorMsg);
				break;
			case 98:
				sendError(errorCode, errorMsg);
				break;
			case 99:
				// ignored
				break;
			default:
				sendError(errorCode, errorMsg);
				break;
		}

		return true;
	}

	@Override
	public boolean requiresAuthentication() {
		return true;
	}

/*_______________GENERAL_STRUCTURE_AND_HTTP_CALLS__________________*/
	/* wrapped a method to load the map from local database and check for some difficulties */
	private boolean loadMapFromDB()
	{
		// Returns true only when the online id is non-null and a local map with that id exists. An
		// exception is reported as error -10 and yields false.
		boolean returnValue = false;
		try
		{
			if (mOnlineMapID != null)
			{
				mMap = DataManager.getInstance().getMapWithOnlineIdOrNull(mOnlineMapID);
				if (mMap != null) returnValue = true;
			}
		}
		catch (Exception e)
		{
			Logger.logException(e);
			Logger.warn("Map with id (" + mOnlineMapID + ") could not be loaded");
			sendError(-10, "Map with id (" + mOnlineMapID + ") could not be loaded");
		}
		return returnValue;
	}

	private boolean mapRevisionChanged(MindMap map,Long newRevision) {
		// Compares the stored revision with the new one as primitive longs, so newRevision must be
		// non-null.
		return map.getRevision() != newRevision.longValue();
	}

	/* Single Person */
	private void parsePersonThenCreateOrUpdate(Map<String, Object> person) {
		// Each person entry is expected to carry an "avatar" map holding the thumb and original
		// strings. A DataBaseException while saving is printed and that person is skipped.
		Long personOnlineID = MapExtensionsKt.getLong(person,"id");
		String personUsername = (String)person.get("username");
		String personFullname = (String)person.get("fullname");
		String personEmail = (String)person.get("email");
		Map<String,Object> personsAvatarDict = (Map<String,Object>)person.get("avatar");
		String personsAvatarThumb = (String)personsAvatarDict.get("thumb");
		String personsAvatarOriginal = (String)personsAvatarDict.get("original");
		try {
			createOrUpdatePerson(
					personOnlineID,
					personUsername,
					personFullname,
					personEmail,
					personsAvatarThumb,
					personsAvatarOriginal);
		} catch (DataBaseException e) {
			e.printStackTrace();
		}
	}

	/* All persons */
	private void parsePersonsOfMap(Map<String, Object> responseMap) {
		/* First parse the owner of the map */
		if (responseMap.containsKey("owner")) {
			// The owner's data sits one level down, under "owner" and then "user".
			Map<String,Object> ownerDict = (Map<String,Object>)responseMap.get("owner");
			if (ownerDict!=null) {
				if (ownerDict.containsKey("user")) {
					//parse each person
					Map<String,Object> person = (Map<String,Object>)ownerDict.get("user");
					parsePersonThenCreateOrUpdate(person);
				}
			}
		}

        /*parse all persons the map is shared with and create them if they don't exist yet*/
		if (responseMap.containsKey("sharedwith")) {
			Map<String,Object> sharedwithDict = (Map<String,Object>)responseMap.get("sharedwith");
			if (sharedwithDict!=null) {
				if (sharedwithDict.containsKey("user")) {
                    /* - if there is more than one user the object is a list of maps
                     * - if only one user exists the object is a map for one user*/
					Object userObjects = sharedwithDict.get("user");
					// Any other shape of the "user" entry is ignored.
					if (userObjects instanceof List) {
						List<Map<String,Object>> userObjectList = (List<Map<String,Object>>) userObjects;
						//parse each person
						for (Map<String, Object> person : userObjectList) {
							parsePersonThenCreateOrUpdate(person);
						}
					} else if (userObjects instanceof Map) {
						Map<String,Object> userObject = (Map<String,Object>) userObjects;
						parsePersonThenCreateOrUpdate(userObject);
					}
				}
			}
		}
	}

    /* MAIN MAP STRUCTURE */
	/* Setting the highest level map properties */
	private MindMap recreateMapFromData(Map<String, Object> mapDict, MindMap mapToReplace) throws ParseException, EntityNotFoundException {
		// Media ownership must be captured before the tree is deleted, because afterwards nothing
		// links the images and videos to this map any more. The node tree is removed starting from
		// the current root node id, and all connectors of the map are removed as well. The same
		// MindMap instance is updated and returned.
		imagesNoLongerUsed = DataManager.getInstance().getImagesUsedByMapOnly(mMap);
		videosNoLongerUsed = DataManager.getInstance().getVideosUsedByMapOnly(mMap);
		Environment.Companion.getDatabase().nodeDao().deleteNodeTree(mapToReplace.getRootNodeID(), true);
		Environment.Companion.getDatabase().nodeConnectorDao().deleteAllOfMap(mMap.getId());
		ParsingHelper.populateFieldsExclusiveForNewMaps(mapToReplace, mapDict);
		ParsingHelper.updateStandardFieldsOfMap(mapToReplace, mapDict);
		DataManager.getInstance().database.mapDao().update(mapToReplace);
		return mapToReplace;
	}

	/*_______________NODE_STUFF__________________*/
	/*Connecting the Nodes exactly like they are in the map*/
	private void setParentAndMapOfNode(MindMap mMap, Map<Long, Map<String, Object>> nodeDict) {
		// Runs only after every node of the response has been created, so that any parent can be
		// looked up in nodeDict.
		for (Map<String, Object> nodeData : nodeDict.values()) {
			Node node = (Node)nodeData.get(NODE_KEY);
			node.setMapID(mMap.getId());
			node.setDeleted(false);

			Long parentOnlineID = (Long)nodeData.get(PARENT_ONLINDE_ID_KEY);
			// A missing parent or a parent of 0 marks the root node. The map's root id is pointed
			// at it and the map is saved right away.
			if (parentOnlineID == null || parentOnlineID.equals(0L)) {
				//rootnode
				mMap.setRootNodeID(node.getId());
                DataManager.getInstance().database.mapDao().update(this.mMap);
				node.update();
			} else if (parentOnlineID == node.getOnlineID()){
				//it is a parentid which is equal to the nodes onlineid and thus we should ignore it
			} else {
				// Every non-zero parent online id must be a key in nodeDict, meaning the parent
				// must appear in the same response, or this lookup fails.
				Node parentNode = (Node) nodeDict.get(parentOnlineID).get(NODE_KEY);
				node.setParentNodeID(parentNode.getId());
				node.update();
			}

		}
	}

	/*Create a single node*/
	private void createNodeFromData(Map<String, Object> nodeData,Map<Long, Map<String, Object>> nodeDict, MapTheme theme, NodeStyle defaultNodeStye, NodeStyle defaultRootChildrenNodeStyle, NodeStyle defaultOtherNodesNodeStyle) {
		/*get all data from node dictionary*/
		Long nodeOnlineID = MapExtensionsKt.getLong(nodeData, "id");
		/*create the node to hold it*/
		Node newNode = new Node();

		/* NODE PROPERTIES */
		setNodeTitle(nodeData, newNode);
		newNode.setOnlineID(nodeOnlineID);
		newNode.setDeleted(false);
		setNodeRank(nodeData, newNode);
		newNode.setClosed(MapExtensionsKt.getBoolean( nodeData, "closed"));
		newNode.setFloating(MapExtensionsKt.getBoolean(nodeData, "floating"));
		newNode.setModifiedByID(MapExtensionsKt.getLong(nodeData, "modifiedby"));
		setNodePosition(nodeData, newNode);
		setNodeExtras(nodeData, newNode);

		/* setting the level of the node parse info*/
		if (nodeData.containsKey("parent")) {
			Long parentID = MapExtensionsKt.getLong(nodeData, "parent");
			if (parentID.equals(0L)) {
				//is root node, level 0
				newNode.setLevel(0);
			} else {
				//check the next level
				Long rootNodeID = mOnlineMapID;
				if (parentID.equals(rootNodeID)) {
					//it is the high level (NOT ROOT)node level 1
					newNode.setLevel(1);
				} else {
					//otherwise set the node level to 2 at least
					newNode.setLevel(2);
				}
			}
		} else {
			newNode.setLevel(0);
		}

		Task task = createTaskForNode(nodeData, newNode);
		createImageForNode(nodeData, newNode);
		BoundaryStyle boundaryStyle = createBoundaryStyleForNode(nodeData, newNode);
		/*We need to store a node first for saving the connections later and parsing the
		comments needs the node id first
		So we create it here*/
		DataManager.getInstance().addNode(newNode);
		List<Attachment> attachments = createAttachmentsForNode(nodeData, newNode);
		createVideoForNode(nodeData, newNode);
		setComments(nodeData,newNode);
		setVotes(nodeData, newNode);
		updateTaskToNodeConnectionInDB(newNode, task);
		updateBoundaryStyleToNodeConnectionInDB(newNode, boundaryStyle);
		updateAttachmentsToNodeConnectionInDB(newNode, attachments);
		setNodeStyle(nodeData, theme, defaultNodeStye, defaultRootChildrenNodeStyle, defaultOtherNodesNodeStyle, newNode);
		/* put the node into the dictionary of nodes to find the right parents later */
		nodeDict.put(nodeOnlineID, createNodeRecord(nodeData, newNode));
	}

	private Map<String, Object> createNodeRecord(Map<String, Object> nodeData, Node node) {
		// A missing parent defaults to 0, so setParentAndMapOfNode treats such a node as the root.
		Long nodeParentID = 0L;
		if (nodeData.containsKey("parent")) {
			nodeParentID = MapExtensionsKt.getLong(nodeData, "parent");
		}
		Map<String, Object> nodeRecords = new HashMap<>();
		nodeRecords.put(NODE_KEY, node);
		nodeRecords.put(PARENT_ONLINDE_ID_KEY,nodeParentID);
		return nodeRecords;
	}

	//in this method we iterate over all nodes defined in the dictionary given by the response JSON
	//and create them in the database, if everything works correctly we save the connection
	//between nodes and parentnodes later
	private void createOneOrManyNodesFromData(Object nodesData,final MindMap mapToSave, final Map<Long, Map<String, Object>> nodeDict) {
		//Gather Style information from MapTheme
		MapTheme theme = MindMap_RelationsKt.fetchTheme(mapToSave);
		NodeStyle defaultNodeStyle = MapTheme_RelationsKt.fetchRootNodeStyle(theme);
		NodeStyle defaultRootChildrenNodeStyle = MapTheme_RelationsKt.fetchRootChildrenNodeStyle(theme);
		NodeStyle defaultOtherNodesNodeStyle = MapTheme_RelationsKt.fetchOtherNodesNodeStyle(theme);

		// A response with several ideas delivers a list, while a single idea arrives as one map.
		if (nodesData instanceof List) {
			List<Map<String, Object>> nodesDataList = (List<Map<String, Object>>) nodesData;
			for (Map<String, Object> nodeData : nodesDataList) {
				createNodeFromData(nodeData, nodeDict, theme, defaultNodeStyle, defaultRootChildrenNodeStyle, defaultOtherNodesNodeStyle);
			}
		} else {
			Map<String, Object> nodeData = (Map<String, Object>) nodesData;
			createNodeFromData(nodeData, nodeDict, theme, defaultNodeStyle, defaultRootChildrenNodeStyle, defaultOtherNodesNodeStyle);
		}
	}


	private void setNodeTitle(Map<String, Object> nodeData, Node newNode) {
		newNode.setTitle((String) nodeData.get("title"));
	}

	private void setNodeRank(Map<String, Object> nodeData, Node newNode) {
		// Nodes without a rank get rank 1.
		if (nodeData.containsKey("rank")) {
			newNode.setRank(MapExtensionsKt.getInt(nodeData,"rank"));
		} else {
			newNode.setRank(1);
		}
	}

	private void setNodePosition(Map<String, Object> nodeData, Node newNode) {
		//Position  No exception throwing
		if (nodeData.containsKey("pos")) {
			// The position is expected to be a HashMap holding integer x and y values, and a null
			// value leaves the coordinates untouched.
			HashMap<String, Object> posData = (HashMap<String, Object>) nodeData.get("pos");
			if (posData!=null) {
				newNode.setX(MapExtensionsKt.getInt(posData, "x"));
				newNode.setY(MapExtensionsKt.getInt(posData, "y"));
			}
		}
	}

	private void setNodeExtras(Map<String, Object> nodeData, Node newNode) {
		if (nodeData.containsKey("icon")) {
			String nodeIcon = (String)nodeData.get("icon");
			newNode.setIcon(nodeIcon);
		}
		if (nodeData.containsKey("link")) {
			String nodeLink = (String)nodeData.get("link");
			newNode.setLink(nodeLink);
		}
		if (nodeData.containsKey("note")) {
			String noteText = (String) nodeData.get("note");
			if (noteText!=null) {
				try {
					// Each div wrapper is replaced by a line break before its content. For example
					// "<div>abc</div>" becomes "<br>abc", while "<div><br></div>" collapses to a
					// single "<br>". String.replace substitutes every occurrence of the matched
					// text at once. If anything fails, the error is reported and the partly
					// converted text is kept.
					Matcher m = divPattern.matcher(noteText);
					while (m.find()) {
						if (m.groupCount() == 3) {
							String group = m.group(2);
							//leave only one break
							if (group.equals("<br>")) {
								noteText = noteText.replace(m.group(0), group);
							} else {
								noteText = noteText.replace(m.group(0), "<br>" + group);
							}
						}
					}
				} catch (Exception e) {
					ErrorReporter.report(e);
				}
				//we replace the newline in note with html break statement, because we use
				//html to display it
				noteText = noteText.replace("\n", "<br>");
				newNode.setNote(noteText);
			}
		}
	}

	private Task createTaskForNode(Map<String, Object> nodeData, Node newNode) {
		//Task
		Task task = null;
		// A ParseException from either date discards the task. Because addTask comes after all
		// parsing, nothing is stored in that case. The node id is linked later in
		// updateTaskToNodeConnectionInDB, once the node itself has been stored.
		try {
			if (nodeData.containsKey("task")) {
				Map<String, Object> taskData = (Map<String, Object>) nodeData.get("task");
				if (taskData==null) {
					return null;
				}

				task = new Task();
				if (taskData.containsKey("due")) {
					//Due Date
					String dueDate = (String)taskData.get("due");
					task.setEndAt(TaskExtensionsKt.parseDate(dueDate));
				}
				if (taskData.containsKey("from")) {
					//From Date
					String fromDate = (String)taskData.get("from");
					task.setBeginAt(TaskExtensionsKt.parseDate(fromDate));
				}
				if (taskData.containsKey("resourceid")) {
					//Assigned Resource
					String resourceID = (String)taskData.get("resourceid");
					// The resource id arrives as a string and is parsed into the assigned person's
					// id.
					task.setAssignedPersonID(Long.parseLong(resourceID));
				}
				if (taskData.containsKey("effort")) {
					//Effort
					String effortString = (String)taskData.get("effort");
					task.setDuration(TaskExtensionsKt.parseDuration(effortString));
					// Both the duration and its unit are parsed from the same effort string, and
					// the unit is stored as the ordinal of the parsed enum.
					task.setDurationUnit(TaskExtensionsKt.parseDurationUnit(effortString).ordinal());
				}
				DataManager.getInstance().addTask(task);
				newNode.setTaskID(task.getId());

			}
		} catch (ParseException e) {
			Logger.logException(e);
			task = null;
		}
		return task;
	}

	private Image createImageForNode(Map<String, Object> nodeData, Node newNode) {
		Image image = null;
		if (nodeData.containsKey("image")) {
			Map<String, Object> imageData = (Map<String, Object>)nodeData.get("image");
			if (imageData!=null) {
				// The "size" map must be present, since height and width are read from it.
				Long imageID = MapExtensionsKt.getLong(imageData, "id");
				Map<String, Object> sizeDict = MapExtensionsKt.getMap(imageData, "size");
				Integer height = MapExtensionsKt.getInt(sizeDict, "height");
				Integer width = MapExtensionsKt.getInt(sizeDict, "width");
				try {
					// An image already stored under the same online id is reused with its new size
					// and removed from imagesNoLongerUsed so that it survives the cleanup. A
					// DataBaseException is taken to mean that no such image exists, and a new one
					// is created.
					image = DataManager.getInstance().getImageWithOnlineID(imageID);
					if (image != null) {
						image.setHeight(height);
						image.setWidth(width);
						Environment.Companion.getDatabase().imageDao().update(image);
						imagesNoLongerUsed.remove(image);
					}
				} catch (DataBaseException e) {
					image = createNewImage(imageData, height, width, imageID);
				}
				newNode.setImageID(image.getId());
			}
		}
		return image;
	}

	/**
	 * The file id is the last path segment of "secureurl" with the query removed. For example
	 * ".../files/photo.png?x=1" gives "photo.png", which also becomes the file name.
	 */
	private Image createNewImage(Map<String, Object> imageData, Integer height, Integer width, Long imageID) {
		Image newImage = new Image();
		newImage.setOnlineID(imageID);
		newImage.setFileType("image_file");
		String urlString = MapExtensionsKt.getString(imageData,"secureurl");
		String[] urlArr = urlString.split("\\?");
		String urlWithoutParameters = "";
		if (urlArr.length>0) {
			urlWithoutParameters = urlArr[0];
			String[] fileNameArr = urlWithoutParameters.split("/");
			newImage.setFileID(fileNameArr[fileNameArr.length-1]);
			newImage.setFileName(newImage.getFileID());
			String url = MapExtensionsKt.getString(imageData,"url");
			// An http "url" is replaced by the converted secure URL, an https URL is kept as it
			// is, and anything else is treated as relative and prefixed with a fixed host.
			if (url.startsWith("http://")) {
				newImage.setUrl(UrlExtensionsKt.convertUrl(urlString));
			} else if (url.startsWith("https://")) {
				newImage.setUrl(url);
			} else {
				//is probably a relative url, so set correct absolute url here
				newImage.setUrl("https://www.app.example" + url);
			}
		}
		newImage.setHeight(height);
		newImage.setWidth(width);
		DataManager.getInstance().addImage(newImage);
		return newImage;
	}

	private Video createVideoForNode(Map<String, Object> nodeData, Node newNode) {
		Video newVideo = null;

		// A new video row is created on every download; no existing video is looked up.
		if (nodeData.containsKey("video")) {
			Map<String, Object> videoData = (Map<String, Object>)nodeData.get("video");
			if (videoData!=null) {
				String videoURL = MapExtensionsKt.getString(videoData, "url");
				String videoTitle = MapExtensionsKt.getString(videoData, "title");
				newVideo = new Video();
				newVideo.setUrl(videoURL);
				newVideo.setFileName(videoTitle);
				DataManager.getInstance().addVideo(newVideo);
				newNode.setVideoID(newVideo.getId());
			}
		}
		return newVideo;
	}

	/**
	 * Returns null when the node has no attachments. Otherwise "attachments" must contain a list
	 * under "attachment". Entries without an id are skipped, an attachment already stored with the
	 * same online id is reused, and any lookup exception leads to creating a new one.
	 */
	private List<Attachment> createAttachmentsForNode(Map<String, Object> nodeData,Node newNode) {
		if (nodeData.containsKey("attachments")) {
			List<Attachment> attachments = new ArrayList<Attachment>();
			Map<String,Object> attachments_data = (Map<String, Object>) nodeData.get("attachments");
			List<Map<String, Object>> dataList = MapExtensionsKt.getList(attachments_data, "attachment");
			for (Map<String,Object> attachmentData : dataList) {
				if (attachmentData.containsKey("id")) {
					Long onlineID = MapExtensionsKt.getLong(attachmentData, "id");
					Attachment realAttachment;
					try {
						realAttachment = DataManager.getInstance().getAttachmentWithOnlineID(onlineID.longValue());
						attachments.add(realAttachment);
					} catch (Exception e) {//no managable exceptions come here
						Attachment newAttachment = new Attachment();
						newAttachment.setOnlineID(onlineID);
						if (attachmentData.containsKey("size"))
							newAttachment.setSize(MapExtensionsKt.getLong(attachmentData, "size"));
						if (attachmentData.containsKey("filename"))
							newAttachment.setFileName(MapExtensionsKt.getString(attachmentData, "filename"));
						if (attachmentData.containsKey("url"))
							newAttachment.setUrl(MapExtensionsKt.getString(attachmentData, "url"));
						if (attachmentData.containsKey("createdat")) {
							Date created_at = null;
							try {
								created_at = MapExtensionsKt.getDate(attachmentData, "createdat");
							} catch(ParseException ex) {
								ex.printStackTrace();
							}
							// A creation date that fails to parse is stored as null.
							newAttachment.setCreatedAt(created_at);
						}

						if (attachmentData.containsKey("contenttype"))
							newAttachment.setType(MapExtensionsKt.getString(attachmentData, "contenttype"));
						if (attachmentData.containsKey("owner"))
							newAttachment.setOwnerID(MapExtensionsKt.getLong(attachmentData, "owner"));

						// New attachments are bound to the node here. Reused ones are rebound in
						// updateAttachmentsToNodeConnectionInDB.
						newAttachment.setNodeID(newNode.getId());
						DataManager.getInstance().addAttachment(newAttachment);
						attachments.add(newAttachment);
					}
				}
			}
			return attachments;
		}
		return null;
	}

	private BoundaryStyle createBoundaryStyleForNode(Map<String, Object> nodeData, Node newNode) {
		BoundaryStyle boundary = null;
		// Every boundary field is optional. Colors arrive as strings and are converted with
		// parseColor.
		if (nodeData.containsKey("boundary")) {
			Map<String, Object> boundaryData = (Map<String, Object>)nodeData.get("boundary");
			if (boundaryData == null) {
				return null;
			}
			boundary = new BoundaryStyle();
			if (boundaryData.containsKey("strokestyle")) {
				boundary.setStrokeStyle(BoundaryStyle.StrokeStyle.fromValue(MapExtensionsKt.getInt(boundaryData,"strokestyle")));
			}
			if (boundaryData.containsKey("strokecolor")) {
				String strokecolor = (String) boundaryData.get("strokecolor");
				boundary.setStrokeColor(ColorExtensionsKt.parseColor(strokecolor));
			}
			if (boundaryData.containsKey("fillopacity")) {
				boundary.setFillOpacity(MapExtensionsKt.getFloat(boundaryData,"fillopacity"));
			}
			if (boundaryData.containsKey("strokewidth")) {
				boundary.setStrokeWidth(MapExtensionsKt.getInt(boundaryData,"strokewidth"));
			}
			if (boundaryData.containsKey("fillcolor")) {
				String fillcolor = (String) boundaryData.get("fillcolor");
				boundary.setFillColor(ColorExtensionsKt.parseColor(fillcolor));
			}
			if (boundaryData.containsKey("shape")) {
				boundary.setShape(BoundaryStyle.Shape.fromValue(MapExtensionsKt.getInt(boundaryData,"shape")));
			}
			if (boundaryData.containsKey("strokeopacity")) {
				boundary.setStrokeOpacity(MapExtensionsKt.getFloat(boundaryData,"strokeopacity"));
			}
			DataManager.getInstance().addBoundaryStyle(boundary);
			newNode.setBoundaryID(boundary.getId());
		}
		return boundary;
	}


	/*_______________CONNECTIONS_STUFF__________________*/
	private void createOneOrManyConnections(MindMap map, Object connectionData, Map<Long, Map<String, Object>> nodeDict) {
		// A null value means the response had no "connection" entry. As with nodes, a single
		// connection arrives as a map and several as a list.
		if (connectionData != null) {
			if (connectionData instanceof List) {
				List<Map<String, Object>> dataList = (List<Map<String, Object>>) connectionData;
				for (Map<String, Object> connection : dataList) {
					addConnectionToNodes(map, connection, nodeDict);
				}
			} else {
				Map<String, Object> data = (Map<String, Object>) connectionData;
				addConnectionToNodes(map, data, nodeDict);
			}
		}
	}

	private void addConnectionToNodes(MindMap newMap, Map<String, Object> connection, Map<Long, Map<String, Object>> nodeDict) {
		Map<String, Object> fromNodeDict = nodeDict.get(MapExtensionsKt.getLong(connection, "fromid"));

		NodeConnector connector = new NodeConnector();
		connector.setMapID(newMap.getId());
		connector.setOnlineID(MapExtensionsKt.getLong(connection, "id"));
		// Both endpoints must have been created in this download, so their online ids must be keys
		// in nodeDict.
		Node mFromNode = (Node) nodeDict.get(MapExtensionsKt.getLong(connection, "fromid")).get(NODE_KEY);
		Node mToNode = (Node) nodeDict.get(MapExtensionsKt.getLong(connection, "toid")).get(NODE_KEY);
		connector.setFromNodeID(mFromNode.getId());
		connector.setToNodeID(mToNode.getId());
		connector.setColor(ColorExtensionsKt.parseColor((String) connection.get("color")));
		connector.setLabel(MapExtensionsKt.getString(connection, "label"));
		connector.setControlPointFromX(MapExtensionsKt.getInt(connection, "cpfromx"));
		connector.setControlPointFromY(MapExtensionsKt.getInt(connection, "cpfromy"));
		connector.setControlPointToX(MapExtensionsKt.getInt(connection, "cptox"));
		connector.setControlPointToY(MapExtensionsKt.getInt(connection, "cptoy"));
		connector.setDeleted(false);
		DataManager.getInstance().addNodeConnector(connector);
	}

	/**
	 * The task was stored before its node existed, so its node id is filled in now and the task
	 * and the node are saved again.
	 */
	private void updateTaskToNodeConnectionInDB(Node newNode, Task task) {
		if (task!=null) {
			task.setNodeID(newNode.getId());
			DataManager.getInstance().database.taskDao().update(task);
			newNode.setTaskID(task.getId());
			newNode.update();
		}
	}
	private void updateBoundaryStyleToNodeConnectionInDB(Node newNode, BoundaryStyle boundary) {
		if (boundary!=null) {
			boundary.setNodeID(newNode.getId());
			Environment.Companion.getDatabase().boundaryStyleDao().update(boundary);
			newNode.setBoundaryID(boundary.getId());
			newNode.update();
		}
	}
	/**
	 * Attachments reused from other nodes are moved to this node, and every attachment still left
	 * on those previous nodes is then deleted. For example, if an attachment on node 4 is reused
	 * by new node 9, its node id becomes 9 and anything remaining on node 4 is deleted.
	 */
	private void updateAttachmentsToNodeConnectionInDB(Node newNode, List<Attachment> attachments) {
		List<Long> oldNodeIDs = new ArrayList<Long>();
		if (attachments!=null && attachments.size()>0) {
			for (Attachment attachment : attachments) {
				if (attachment.getNodeID()!=newNode.getId()) {
					oldNodeIDs.add(attachment.getNodeID());
					attachment.setNodeID(newNode.getId());
					DataManager.getInstance().database.attachmentDao().update(attachment);
				}
			}
			deleteUnusedAttachmentsFromNodes(oldNodeIDs);
		}
	}

	private void deleteUnusedAttachmentsFromNodes(List<Long> nodeIDs) {
		for (Long nodeID : nodeIDs) {
			List<Attachment> attachments = new ArrayList<Attachment>();
			try {
				// A failed lookup is treated as the node having no attachments, and failures while
				// deleting single attachments are ignored.
				attachments = DataManager.getInstance().getAttachmentsWithNodeID(nodeID);
			} catch(Exception e) {
				//wont be necessary
			}
			for (Attachment attachment : attachments) {
				try {
					DataManager.getInstance().deleteAttachment(attachment);
				} catch (Exception e) {
					//not necessary to delete
				}
			}
		}
	}

	/*_______________HELPER__________________*/
	private void createOrUpdatePerson(
			Long onlineID,
			String username,
			String fullname,
			String email,
			String avatarThumb,
			String avatarOriginal) throws DataBaseException {
		// Starts with a fresh person carrying the online id and swaps in the stored person if one
		// exists. All fields are then overwritten and the result is saved.
		Person newPerson = new Person();
		newPerson.setOnlineID(onlineID);
		DataManager data = DataManager.getInstance();
		if (data.existsPersonWithID(onlineID)) {
			newPerson = data.getPersonWithID(onlineID);
		}
		/* Set each person locally! */
		newPerson.setFullName(fullname);
		newPerson.setUserName(username);
		newPerson.setEmail(email);
		newPerson.setAvatarThumb(avatarThumb);
		newPerson.setAvatarOriginal(avatarOriginal);
		data.database.personDao().save(newPerson);
	}

	//Helps for responses which are a JSONObject in case of one item and a JSONArray in case of multiple
	//items
	private Object getConnectionHash(HashMap<String, Object> dict) {
		// The "connections" entry must be present. Returns null when it has no "connection" key.
		Map<String,Object> connections = (Map<String, Object>) dict.get("connections");
		if (!connections.containsKey("connection")) return null;
		return connections.get("connection");
	}

	//Helps for responses which are a JSONObject in case of one item and a JSONArray in case of multiple
	//items
	private Object getIdeasHash(HashMap<String, Object> results) {
		Map<String, Object> ideas = (Map<String, Object>) results.get("ideas");
		// The "ideas" entry must be present, and the returned value is a list or a single map.
		return ideas.get("idea");
	}

	private void setNodeStyle(Map<String, Object> nodeData, MapTheme theme, NodeStyle defaultNodeStyle, NodeStyle defaultRootChildrenNodeStyle, NodeStyle defaultOtherNodesNodeStyle, Node currentNode) {
		// The style is first derived from the theme defaults for this node. An "extendedstyle" map
		// then overrides it and is saved.
		NodeStyle nodeStyle = DataManager.getInstance().createNodeStyleForNode(currentNode, theme, defaultNodeStyle,defaultRootChildrenNodeStyle,defaultOtherNodesNodeStyle);
		if (nodeData.containsKey("extendedstyle")) {
			Map<String, Object> extendedStyleDict = (Map<String, Object>) nodeData.get("extendedstyle");
			if (extendedStyleDict != null) {
				// apply the extended style to the node style and store it
				Environment.Companion.getDatabase().extendedStyleParser().parse(extendedStyleDict, nodeStyle);
				Environment.Companion.getDatabase().nodeStyleDao().update(nodeStyle);
			}
		}
	}

	private void setNodeLevels(MindMap mapToSave) {
		DataManager.getInstance().updateNodeLevels(mapToSave);
	}

	private void setVotes(Map<String, Object> nodeData, Node node) {
		// hasVotes is set at once, but the stored votes are replaced in a separate database job.
		// That job deletes the old votes, adds the new ones, computes the average and saves the
		// node.
		if (nodeData.containsKey("votes")) {
			node.setHasVotes(true);
			Logger.debug("[DownloadMapCommand] Create Node Votes");
			HashMap<String,Object> votesDict = (HashMap<String,Object>)nodeData.get("votes");
			final List<Map<String, Object>> votes = MapExtensionsKt.getList(votesDict, "vote");
			Environment.Companion.getDatabase().executeAsync(() -> {
						DataManager.getInstance().deleteAllVotesOfNode(node);
						for (Map<String,Object> voteData : votes) {
							createVoteFromData(node,voteData);
						}
						node.setVoteAverage(DataManager.getInstance().getVoteAveragePercent(node));
						node.update();
					},
					null);

		} else {
			// Without votes the average is reset to 0.
			node.setHasVotes(false);
			node.setVoteAverage(0);
		}
	}

	private void createVoteFromData(Node node, Map<String, Object> voteData) {
		Vote vote = new Vote();
		vote.setNodeID(node.getId());
		vote.setOnlineNodeID(MapExtensionsKt.getLong(voteData, "ideaid"));
		vote.setUserID(MapExtensionsKt.getLong(voteData, "userid"));
		vote.setVote(Vote.Type.fromValue(MapExtensionsKt.getInt(voteData, "vote")));
		try {
			// A vote date that cannot be parsed is left unset.
			vote.setVotedAt(MapExtensionsKt.getDate(voteData, "votedat"));
		} catch (ParseException e) {
			//Do nothing
		}
		// Each vote must carry a "user" map providing the name and the presenter and anonymous
		// flags.
		Map<String,Object> voteAuthorInfo = (HashMap<String,Object>) voteData.get("user");
		vote.setUserName(MapExtensionsKt.getString(voteAuthorInfo,"name"));
		vote.setPresenter(MapExtensionsKt.getBoolean(voteAuthorInfo, "presenter"));
		vote.setAnonymous(MapExtensionsKt.getBoolean(voteAuthorInfo, "anonymous"));
		DataManager.getInstance().addVote(vote);
	}

	private void setComments(Map<String, Object> nodeData, Node node) {
		// Like votes, the comments are replaced in a separate database job that first deletes
		// every comment of the node and then adds the parsed ones.
		if (nodeData.containsKey("comments")) {
			node.setHasComments(true);
			Logger.debug("[DownloadMapCommand] Creating Node Comments");
			HashMap<String, Object> commentsDict = (HashMap<String, Object>) nodeData.get("comments");//data array contains all comments
			final List<Map<String, Object>> comments = MapExtensionsKt.getList(commentsDict, "comment");
			Environment.Companion.getDatabase().executeAsync(() -> {
						DataManager.getInstance().deleteAllCommentsOfNode(node);
						for (Map<String, Object> commentData : comments) {
							createCommentFromData(commentData, node);
						}}, null);
		} else {
			node.setHasComments(false);
		}
	}

	private void createCommentFromData(Map<String, Object> commentData, Node node) {
		Comment comment = new Comment();
		comment.setNodeID(node.getId());
		comment.setOnlineNodeID(node.getOnlineID());
		comment.setUserID(MapExtensionsKt.getLong(commentData, "userid"));
		Long onlineID = MapExtensionsKt.getLong(commentData, "id");
		// The comment's online id is set only when the data contains one.
		if (onlineID!=null) {
			comment.setOnlineID(onlineID);
		}
		comment.setText(MapExtensionsKt.getString(commentData, "text"));
		try {
			// If the creation date fails to parse, the update date is not read either.
			comment.setCreatedAt(MapExtensionsKt.getDate(commentData, "createdat"));
			comment.setUpdatedAt(MapExtensionsKt.getDate(commentData, "updatedat"));
		} catch (ParseException e) {
			Log.e(CMD_KEY, e.getLocalizedMessage());
		}

		Map<String,Object> commentAuthorInfo = (HashMap<String,Object>) commentData.get("user");
		comment.setUserName(MapExtensionsKt.getString(commentAuthorInfo,"name"));
		comment.setPresenter(MapExtensionsKt.getBoolean(commentAuthorInfo, "presenter"));
		comment.setAnonymous(MapExtensionsKt.getBoolean(commentAuthorInfo, "anonymous"));
		DataManager.getInstance().addComment(comment);
	}

/*_______________SUCCESS_ERR_MSG__________________*/
	private void sendDownloadFailedError(Exception e) {
		// A DataBaseException is reported as -20, and any other exception as -1.
		boolean isParseException = (e instanceof ParseException) ? true:false;
		int mmErrorCode;
		if (e instanceof DataBaseException) {
			mmErrorCode = - 20;
		} else {
			mmErrorCode = -1;
		}
		Logger.logException(e);
		sendError(mmErrorCode, e.getLocalizedMessage());
	}

	private void sendSuccessNotification(MindMap map) {
		// Broadcasts the map's online id together with this command's key.
		Intent intent = new Intent("com.quadaro.mindmeister.MapDownloaded");
		intent.setAction("com.quadaro.mindmeister.MapDownloaded");
		intent.putExtra("command_key", getCommandKey());
		intent.putExtra("MAP_ONLINE_ID", map.getOnlineID());
		mContext.sendBroadcast(intent);
	}

	private static final void _______________COMMAND_STANDARTS__________________() {}

	private static final void _______________CONNECTIONS_STUFF__________________() {}

	private static final void _______________DOWNLOAD_MAP__________________() {}

	private static final void _______________GENERAL_STRUCTURE_AND_HTTP_CALLS__________________() {}

	private static final void _______________HELPER__________________() {}

	private static final void _______________MAP_STUFF__________________() {}

	private static final void _______________NODE_STUFF__________________() {}

	private static final void _______________SUCCESS_ERR_MSG__________________() {}
}
