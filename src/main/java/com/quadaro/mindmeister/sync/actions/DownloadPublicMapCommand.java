/*
 * Downloads a public mind map from the server and rebuilds its nodes, tasks, images, boundary
 * styles, attachments and connectors in the local database. runAsync first loads the local map by
 * its online id. It only sends the request when the map's online id is not negative and no
 * download of the same map is already running; a map with unsynced local changes gets a revision
 * check instead. generateParams supplies the request parameters, processResponse handles a decoded
 * reply and processError an error reply. processResponse runs in one DataManager transaction: it
 * creates all nodes, links each to its parent, recomputes levels from the root, adds connectors,
 * then marks the map view-only and broadcasts success.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Attachment;
import com.quadaro.mindmeister.db.BoundaryStyle;
import com.quadaro.mindmeister.db.Image;
import com.quadaro.mindmeister.db.MapTheme;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.NodeConnector;
import com.quadaro.mindmeister.db.Task;
import com.quadaro.mindmeister.sync.APICaller;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.ImageCache;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.utils.Utils;

import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.NameValuePair;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Command subclass holding the state of one download; only mLoadedMaps is shared between
 * instances.
 */
public class DownloadPublicMapCommand extends Command {

	/**
	 * Sent as map_id, and also compared with each node's parent id to find the nodes directly
	 * under the root.
	 */
	private Long mOnlineMapID;
	/**
	 * Local map found by loadMapFromDB; null until runAsync has loaded it, and later steps use it
	 * without a null check.
	 */
	private MindMap mMap;
    /**
     * Images deleted once all nodes are built; createImageForNode takes out any image it reuses,
     * so a still-referenced image is kept.
     */
    private Set<Image> imagesNoLongerUsed = new HashSet<Image>();
    /**
     * Static, so every instance sees the same set; it holds the keys of maps whose download
     * request is currently running.
     */
    private static Set<MapKey> mLoadedMaps;
    /**
     * Key of this command's map, set in runAsync and taken out of mLoadedMaps again in
     * processError.
     */
    MapKey mCurrentMapTuple;

    /**
     * Only stores the id; the map itself is looked up later in runAsync. The first instance
     * creates the shared set.
     */
    public DownloadPublicMapCommand(Long onlineMapID)
    {
        super();
        mOnlineMapID = onlineMapID;
        mMap = null;
        if (mLoadedMaps == null)
        {
            mLoadedMaps = new HashSet<MapKey>();
        }
    }

    @Override
    public boolean runAsync()
    {
        // loadMapFromDB has already sent an error if the lookup threw, so a false result here just
        // ends the command.
        if (loadMapFromDB())
        {
            mCurrentMapTuple = new MapKey(mMap.getId(), mOnlineMapID);
            // Skips the download when the same local/online id pair is already in flight, or when
            // the map's online id is negative.
            if (!mLoadedMaps.contains(mCurrentMapTuple) && mMap.getOnlineID() >= 0)
            {
                // With unsynced local changes, the command runs CheckRevisionCommand synchronously
                // with the same context instead of downloading. If there is no conflict it returns
                // true without downloading; if there is one, control falls through to return
                // false.
                if (DataManager.getInstance().isMapUnsynced(mMap.getId()))
                {
                    CheckRevisionCommand command = new CheckRevisionCommand(mMap.getId());
                    command.setContext(mContext);
                    command.runAsync();
                    if (!command.isRevisionConflict())
                    {
                        return true;
                    }
                }
                else
                {
                    // The key is held only while the request runs, so a second command for the
                    // same map is skipped meanwhile and a later one downloads it again.
                    mLoadedMaps.add(mCurrentMapTuple);
                    boolean result = super.runAsync();
                    mLoadedMaps.remove(mCurrentMapTuple);
                    return result;
                }
            }
        }

        // Reached when the map is missing, already downloading, has a negative online id, or hit a
        // revision conflict.
        return false;
    }

	@Override
	public boolean generateParams(List<NameValuePair> params)
	{
		// Only these two parameters are sent, and the method always reports success.
		params.add(new BasicNameValuePair("map_id", mOnlineMapID.toString()));
		params.add(new BasicNameValuePair("method", "mm.maps.getPublicMap"));

		return true;
	}

	@Override
	public boolean processResponse(HashMap<String, Object> responseMap)
	{
        Logger.debug("process download public map!");

		// Both parts are read before the transaction starts. Each can hold a single map or a list,
		// and the helpers below handle either shape.
		Object ideaHash = getIdeasHash(responseMap);
		Object connectionHash = getConnectionHash(responseMap);

        try
        {
            // endTransaction in the finally block runs whether or not setTransactionSuccessful was
            // reached.
            DataManager.getInstance().beginTransaction();

            // Update folder
            sendNotification("com.quadaro.mindmeister.FolderChanged", "");

            // Keyed by node online id; each record holds the saved Node under "node" and its
            // parent's online id under "parentOnlineID". Parents are linked in a second pass, so a
            // child can name a parent that is listed after it in the response.
            Map<Long, Map<String, Object>> nodesRecords = new HashMap<Long, Map<String, Object>>();
            createOneOrManyNodesFromData(ideaHash, mMap, nodesRecords);

            setParentAndMapOfNode(mMap, nodesRecords);

            // Runs only after every node is built, so images reused by any node have already been
            // taken out of the set.
            DataManager.getInstance().deleteImages(imagesNoLongerUsed);
            // The map is refreshed and its nodes reset before setNodeLevels reads the root node
            // set in the previous step.
            mMap.refresh();
            mMap.resetNodes();

            // Replaces the preliminary levels 0, 1 or 2 given in createNodeFromData with levels
            // computed from the root.
            setNodeLevels(mMap);
            // Connections come last because both of their endpoints must already be in
            // nodesRecords.
            createOneOrManyConnections(connectionHash, nodesRecords);

            // A downloaded public map is always stored view-only, with revision 0, layout 0 and no
            // presentation.
            mMap.setRevision(0L);
            mMap.setIsViewonly(true);
            mMap.setLayout(0);
            mMap.setHasPresentation(false);

            mMap.update();

            DataManager.getInstance().setTransactionSuccessful();

            Logger.debug("I downloaded a public map!");
            sendSuccessNotification(mMap);

        } catch(Exception e) {
            exception = new Exception("DownloadPublicMapCommand@processError.com");
            Crashlytics.getInstance().core.log(Log.ERROR, "DownloadPublicMapCommand@processError.com", "MAPID: "+mMap.getId()+"\n"+e.getMessage()+"\n\n"+responseMap);
            Crashlytics.getInstance().core.logException(exception);
            sendDownloadFailedError(e);
            return true;
        } finally {
            DataManager.getInstance().endTransaction();
        }


		return true;
	}

	/**
	 * Returns the value under ideas.idea, which is either one idea map or a list of them.
	 */
	private Object getIdeasHash(HashMap<String, Object> hash)
	{
		Map ideasHash = (Map) hash.get("ideas");

		return ideasHash.get("idea");
	}



	//creates the nodes and fills nodesRecords with a record per node, keyed by its online id
	private void createOneOrManyNodesFromData(Object ideaHash, MindMap map, Map<Long, Map<String, Object>> nodesRecords)
	{
		// A list means several ideas; any other value is cast to a single idea map.
		if (ideaHash instanceof List)
		{
			for (Map<String, Object> ideaHashUnit:(List<Map<String, Object>>)ideaHash)
			{
				 createNodeFromData(ideaHashUnit, nodesRecords, map.getTheme());
			}
		} else {
			createNodeFromData((Map<String, Object>) ideaHash, nodesRecords, map.getTheme());
        }
	}

	/**
	 * Builds and saves one Node from an idea map, plus its task, image, boundary style and
	 * attachments, then records it for parent linking.
	 */
	private void createNodeFromData(Map<String, Object> idea, Map<Long, Map<String, Object>> nodesRecords, MapTheme mapTheme)
	{
		Map<String, Object> nodeRecord;
		// This id is both the node's online id and its key in nodesRecords; a repeated id replaces
		// the earlier record.
		Long nodeOnlineID = Utils.getLong(idea, "id");

		Node node = new Node();
		setNodeTitle(idea, node);
		node.setOnlineID(nodeOnlineID);
		node.setDeleted(false);
		setNodeRank(idea, node);
		node.setClosed(Utils.getBoolean(idea, "closed"));
		node.setFloating(Utils.getBoolean(idea, "floating"));
		node.setModifiedByID(Utils.getLong(idea, "modifiedby"));
		setNodePosition(idea, node);
		setNodeExtras(idea, node);
        node.setVoteAverage(0);
        node.setHasVotes(false);
        node.setHasComments(false);

        // Example with map online id 500: parent 500 gives level 1, parent 731 gives level 2, and
        // parent 0 or no parent key gives level 0.
        if(idea.containsKey("parent")) {
            Long parentID = Utils.getLong(idea, "parent");
            if (!parentID.equals(0L)) {
                //preliminary level, recalculated once all nodes are saved
                if (parentID.equals(mOnlineMapID))
                {
                    node.setLevel(1);
                }
                else
                {
                    node.setLevel(2);
                }
            }
            else
            {
                node.setLevel(0);   //no parent: this is the root node
            }

        }
        else
        {
            node.setLevel(0);
        }

        // These helpers save their objects and set them on the node before addNode, so the saved
        // node row already refers to them.
        Task task = createTaskForNode(idea, node);

        createImageForNode(idea, node);

        BoundaryStyle boundaryStyle = createBoundaryStyleForNode(idea, node);

        List<Attachment> attachments = createAttachmentsForNode(idea, node);




		DataManager.getInstance().addNode(node);

        //link Task, boundaryStyle & Attachments to the node now that it has an id
        updateTaskToNodeConnectionInDB(node, task);
        updateBoundaryStyleToNodeConnectionInDB(node, boundaryStyle);
        updateAttachmentsToNodeConnectionInDB(node, attachments);


		// The style is created after addNode because createNodeStyleForNode works on the saved
		// node; the log line below reads that style, so it must come after this call.
		setNodeStyle(idea, mapTheme, node);


        Logger.info("created node "+node.getTitle()+" with style: "+node.getNodeStyle().getId());

        // The record keeps the raw parent id so that setParentAndMapOfNode can resolve it once
        // every node exists.
        nodeRecord = createNodeRecord(idea, node);
		nodesRecords.put(nodeOnlineID, nodeRecord);
	}

    //deletes all attachments that are still linked to the given nodes
    private void deleteUnusedAttachmentsFromNodes(List<Long> listOfNodeIDs)
    {
        for (Long nodeID : listOfNodeIDs)
        {
            List<Attachment> attachments = new ArrayList<Attachment>();
            try {
                attachments = DataManager.getInstance().getAttachmentsWithNodeID(nodeID);
            } catch (Exception e) {
                //do nothing
            }
            for (Attachment i : attachments)
            {
                try {
                    DataManager.getInstance().deleteAttachment(i);
                } catch (Exception e) {
                    //do nothing
                }
            }
        }
    }


	/**
	 * A missing parent key leaves the parent id at 0, which setParentAndMapOfNode treats as the
	 * root.
	 */
	private Map<String, Object> createNodeRecord(Map<String, Object> idea, Node node)
	{
		Map<String, Object> nodeRecord;
		Long parentOnlineID = 0L;
		if (idea.containsKey("parent"))
		{
			parentOnlineID = Utils.getLong(idea, "parent");
		}

		nodeRecord = new HashMap<String, Object>();
		nodeRecord.put("node", node);
		nodeRecord.put("parentOnlineID", parentOnlineID);

		return nodeRecord;
	}



	/**
	 * Starts from the theme's default style, then applies the idea's "style" string on top of it
	 * through ParsingHelper.
	 */
	private void setNodeStyle(Map<String, Object> nodeHash, MapTheme mapTheme, Node node)
	{
		DataManager.getInstance().createNodeStyleForNode(node, mapTheme);

		String styleString = (String) nodeHash.get("style");

		ParsingHelper.updateNodeStyle(styleString, node.getNodeStyle());
	}

    /**
     * task is null when the idea had no task or its dates failed to parse; in that case nothing is
     * linked.
     */
    private void updateTaskToNodeConnectionInDB(Node node, Task task)
    {
        if (task != null)
        {
            task.setNodeID(node.getId());
            task.update();
        }
    }

    /**
     * Stores each attachment's previous node id before moving it to this node, then clears
     * whatever attachments are left on those old nodes. A null or empty list does nothing.
     */
    private void updateAttachmentsToNodeConnectionInDB(Node node, List<Attachment> attachments)
    {
        List<Long> listOfNodeIDs = new ArrayList<Long>();
        if (attachments != null && attachments.size() > 0)
        {
            for (Attachment i : attachments)
            {
                listOfNodeIDs.add(i.getNodeID());
                i.setNodeID(node.getId());
                i.update();
            }

            deleteUnusedAttachmentsFromNodes(listOfNodeIDs);
        }
    }

    /**
     * Same pattern as the task: the style is linked only if one was created.
     */
    private void updateBoundaryStyleToNodeConnectionInDB(Node node, BoundaryStyle boundaryStyle)
    {
        if (boundaryStyle != null)
        {
            boundaryStyle.setNodeID(node.getId());
            boundaryStyle.update();
        }
    }

	/**
	 * HTML entities are decoded first, then Java escapes: "a &amp; b" becomes "a & b", and a
	 * backslash-n sequence becomes a newline. If unescapeJava throws, the HTML-decoded title is
	 * kept.
	 */
	private void setNodeTitle(Map<String, Object> idea, Node node)
	{
		String nodeTitle = (String) idea.get("title");
		nodeTitle = StringEscapeUtils.unescapeHtml4(nodeTitle);
		try
		{
			nodeTitle = StringEscapeUtils.unescapeJava(nodeTitle);
		} catch (Exception e)
		{
		}
		node.setTitle(nodeTitle);
	}

	/**
	 * A missing rank is stored as 0.
	 */
	private void setNodeRank(Map<String, Object> idea, Node node)
	{
		if (idea.containsKey("rank"))
		{
			node.setRank(Utils.getInteger(idea, "rank"));
		} else
		{
			node.setRank(0);
		}
	}

	/**
	 * The node's coordinates are left unchanged when "pos" is missing or null.
	 */
	private void setNodePosition(Map<String, Object> idea, Node node)
	{
		if (idea.containsKey("pos"))
		{
			HashMap<String, Object> posMap = (HashMap<String, Object>) idea.get("pos");
			if (posMap != null)
			{
				node.setX(Utils.getInteger(posMap, "x"));
				node.setY(Utils.getInteger(posMap, "y"));
			}
		}
	}

	/**
	 * Each extra is set only when its key is present. The note is also stripped of HTML and its
	 * newlines cleaned.
	 */
	private void setNodeExtras(Map<String, Object> idea, Node node)
	{

		if (idea.containsKey("icon"))
		{
			node.setIcon((String) idea.get("icon"));
		}

		if (idea.containsKey("link"))
		{
			node.setLink((String) idea.get("link"));
		}

		if (idea.containsKey("note"))
		{
			String noteTitle = (String) idea.get("note");
			if (noteTitle != null)
			{
				noteTitle = Utils.stripHtmlAndCleanNewlines(noteTitle);
				node.setNote(noteTitle);
			}
		}
	}

    /**
     * Reuses the stored image with the same online id or creates a new one, attaches it to the
     * node, and asks for a download when the cached bitmap is too small.
     */
    private Image createImageForNode(Map<String, Object> idea, Node node)
    {
        Image image = null;

        if (idea.containsKey("image"))
        {
            Map imageHash = (Map) idea.get("image");
            if (imageHash == null)
            {
                return image;
            }

            Long imageOnlineID = Utils.getLong(imageHash, "id");
            Map<String, Object> sizeMap = Utils.getSubHashmapString(imageHash, "size");


            Long imageHeight = Utils.getLong(sizeMap, "height");
            Long imageWidth = Utils.getLong(sizeMap, "width");

            String secureUrl = Utils.getString(imageHash, "secureurl");
            // The file id is the last path segment before any query, so a url ending in
            // /images/abc.png?cb=7 gives abc.png.
            String fileID = extractFileIDFromUrl(secureUrl);

            // Dimensions of the cached bitmap for that file, compared with the expected size
            // further down.
            int[] imageSize = ImageCache.getInstance().getBitmapDimensions(fileID);

            // Stays true for new images and for images whose size changed; it becomes false only
            // when the stored width and height both match.
            boolean isImageUnsynced = true;
            //check in database if there already is an image with this online id
            try
            {
                // When no image is stored, the lookup reports it through DataBaseException, and
                // the catch creates a new image.
                image = DataManager.getInstance().getImageWithOnlineID(imageOnlineID);

                if (image != null)
                {
                    if (imageHeight.longValue() == image.getHeight().longValue() && imageWidth.longValue() == image.getWidth().longValue())
                    {

                        isImageUnsynced = false;
                    }
                    else
                    {
                        image.setHeight(imageHeight);
                        image.setWidth(imageWidth);
                        image.update();
                    }
                    // Removing the image here stops the deleteImages call in processResponse from
                    // deleting it.
                    imagesNoLongerUsed.remove(image);
                }
            }
            catch (DataBaseException dataBaseException) {
                image = createNewImage(imageHash, imageHeight, imageWidth, imageOnlineID);
            }

            // Example: width 200 at a pixel/dpi ratio of 2.0 needs 400 pixels, so a cached width
            // of 300 triggers a download.
            if (isImageUnsynced && (imageSize[0] < imageWidth * Utils.getPixelDpiRatio() || imageSize[1] < imageHeight * Utils.getPixelDpiRatio())) {
                APICaller.downloadImage(mContext, image.getId(), Boolean.valueOf(true));
            }
            node.setImage(image);
        }

        return image;
    }

    /**
     * Defaults are filetype "image_file" and cb "". Because split always returns at least one
     * element, the file id, filename and "url" field are always set. When a query is present, url
     * becomes the part before "?", and cb and filetype are taken from the query. For example,
     * abc.png?cb=7&filetype=png gives cb 7 and filetype png; other keys are ignored.
     */
    private Image createNewImage(Map imageHash, Long imageHeight, Long imageWidth, Long imageOnlineID)
    {
        Image image = new Image();
        image.setOnlineID(imageOnlineID);
        image.setFiletype("image_file");
        image.setCb("");

        String imageURL = Utils.getString(imageHash, "secureurl");
        String[] array = imageURL.split("\\?");
        if (array.length > 0) {
            String[] path = array[0].split("/");
            image.setFileID(path[path.length - 1]);
            image.setFilename(image.getFileID());
            image.setUrl(Utils.getString(imageHash, "url"));
        }
        if (array.length > 1)
        {
            image.setUrl(array[0]);
            array = array[1].split("&");
            for (String param : array)
            {
                String[] k_v_pair = param.split("=");
                String key = k_v_pair[0];
                String value = k_v_pair[1];
                if (key.equals("cb"))
                {
                    image.setCb(value);
                }
                else if (key.equals("filetype"))
                {
                    image.setFiletype(value);
                }
            }
        }
        image.setHeight(imageHeight);
        image.setWidth(imageWidth);
        DataManager.getInstance().addImage(image);
        return image;
    }

    /**
     * Same derivation as the file id in createNewImage, so both use the same cache key.
     */
    private String extractFileIDFromUrl(String url)
    {
        String[] array = url.split("\\?");

        array = array[0].split("/");
        String fileID = array[array.length - 1];
        return fileID;
    }

    /**
     * Each task field is set only when its key is present. Every ParseException source comes
     * before addTask, so a parse failure stores nothing and returns null.
     */
    private Task createTaskForNode(Map<String, Object> idea, Node node)
    {
        Task task = null;

        if (idea.containsKey("task"))
        {

        	try
        	{
	            Map taskHash = (Map) idea.get("task");
                if (taskHash == null)
                {
                    return task;
                }
                task = new Task();

	            if (taskHash.containsKey("due"))
	            {
	                task.setEndDate(Utils.getDateFromString((String) taskHash.get("due")));
	            }

	            if (taskHash.containsKey("from"))
	            {
	                task.setBeginDate(Utils.getDateFromString((String) taskHash.get("from")));

	            }


	            if (taskHash.containsKey("resourceid"))
	            {
	                task.setAssignedPersonID(Long.parseLong((String) taskHash.get("resourceid")));

	            }

	            if (taskHash.containsKey("effort"))
	            {
	                String effortString = (String) taskHash.get("effort");

	                task.setDuration(Utils.getDurationFromString(effortString));
                    // The unit is stored as the enum's ordinal, so reordering that enum changes
                    // what stored values mean.
                    task.setDurationUnit(Utils.getDurationUnitFromString(effortString).ordinal());
	            }

	            DataManager.getInstance().addTask(task);

                node.setTask(task);
        	} catch (ParseException e)
        	{
                Logger.error(e);
                task = null;
        	}
        }
        return task;
    }

    /**
     * Attributes missing from the hash keep BoundaryStyle's defaults; colours are converted with
     * Utils.stringToColor.
     */
    private BoundaryStyle createBoundaryStyleForNode(Map<String, Object> idea, Node node)
    {
        BoundaryStyle boundaryStyle = null;
        if (idea.containsKey("boundary"))
        {
            Map boundaryStyleHash = (Map) idea.get("boundary");
            if (boundaryStyleHash == null)
            {
                return boundaryStyle;
            }

            boundaryStyle = new BoundaryStyle();

            if (boundaryStyleHash.containsKey("strokestyle"))
            {
                boundaryStyle.setStrokeStyle((int) Utils.getInteger(boundaryStyleHash, "strokestyle"));
            }


            if (boundaryStyleHash.containsKey("strokecolor"))
            {
                boundaryStyle.setStrokeColor(Utils.stringToColor((String) boundaryStyleHash.get("strokecolor")));
            }

            if (boundaryStyleHash.containsKey("fillopacity"))
            {
                boundaryStyle.setFillOpacity(Utils.getDouble(boundaryStyleHash, "fillopacity"));

            }

            if (boundaryStyleHash.containsKey("strokewidth"))
            {
                boundaryStyle.setStrokeWidth((int) Utils.getInteger(boundaryStyleHash, "strokewidth"));
            }

            if (boundaryStyleHash.containsKey("fillcolor"))
            {
                boundaryStyle.setFillColor(Utils.stringToColor((String) boundaryStyleHash.get("fillcolor")));
            }

            if (boundaryStyleHash.containsKey("shape"))
            {
                boundaryStyle.setShape((int) Utils.getInteger(boundaryStyleHash, "shape"));
            }

            if (boundaryStyleHash.containsKey("strokeopacity"))
            {
                boundaryStyle.setStrokeOpacity(Utils.getDouble(boundaryStyleHash, "strokeopacity"));
            }


            DataManager.getInstance().addBoundaryStyle(boundaryStyle);

            node.setBoundaryStyle(boundaryStyle);
        }
        return boundaryStyle;
    }


    /**
     * Returns null, not an empty list, when there is no "attachments" key; the caller treats null
     * and empty the same way.
     */
    private List<Attachment> createAttachmentsForNode(Map<String, Object> idea, Node node)
    {
        List<Attachment> listOfAttachments = null;
        if (idea.containsKey("attachments"))
        {
            listOfAttachments = new ArrayList<Attachment>();
            Map attachmentsHash = (Map) idea.get("attachments");

            List<Map<String, Object>> listOfAttachmentsHashes = Utils.getSubArray(attachmentsHash, "attachment");

            for (Map<String, Object> attachmentHash : listOfAttachmentsHashes)
            {
                // Entries without an id are skipped. Any exception from the online-id lookup is
                // taken to mean the attachment is new.
                if (attachmentHash.containsKey("id"))
                {
                    Long attachmentOnlineID = Utils.getLong(attachmentHash, "id");
                    try
                    {
                        listOfAttachments.add(DataManager.getInstance().getAttachmentWithOnlineID(attachmentOnlineID));
                    } catch (Exception e)
                    {
                        Attachment attachment = new Attachment();

                        attachment.setOnlineID(attachmentOnlineID);

                        if (attachmentHash.containsKey("size"))
                        {
                            attachment.setSize(Utils.getLong(attachmentHash, "size"));
                        }

                        if (attachmentHash.containsKey("filename"))
                        {
                            attachment.setFilename(Utils.getString(attachmentHash, "filename"));
                        }

                        if (attachmentHash.containsKey("url"))
                        {
                            attachment.setUrl(Utils.getString(attachmentHash, "url"));
                        }

                        if (attachmentHash.containsKey("createdat"))
                        {
                            Date date = null;
                            try {
                                // If the date cannot be parsed, the attachment is stored with a
                                // null creation date.
                                date = Utils.getDate(attachmentHash, "createdat");
                            } catch (ParseException e1)
                            {
                                e1.printStackTrace();
                            }
                            attachment.setCreated(date);
                        }

                        if (attachmentHash.containsKey("contenttype"))
                        {
                            attachment.setType(Utils.getString(attachmentHash, "contenttype"));
                        }



                        if (attachmentHash.containsKey("owner"))
                        {
                            attachment.setOwnerID(Utils.getLong(attachmentHash, "owner"));
                        }

                        DataManager.getInstance().addAttachment(attachment);
                        listOfAttachments.add(attachment);
                    }


                }
            }
        }

        return listOfAttachments;
    }

	/**
	 * Depends on setParentAndMapOfNode having set the map's root node.
	 */
	private void setNodeLevels(MindMap map)
	{
		Node rootNode = map.getRootNode();

		DataManager.getInstance().updateNodeLevel(rootNode);
	}

	/**
	 * HashMap iteration order is arbitrary, which is why parents are found by id in nodesRecords
	 * rather than by order. Each parent is refreshed after a child is saved. A null or 0 parent id
	 * makes the node the root; if several such nodes exist, the last one visited wins.
	 */
	private void setParentAndMapOfNode(MindMap map, Map<Long, Map<String, Object>> nodesRecords)
	{

		for (Map<String, Object> nodeRecord : nodesRecords.values())
		{
			Node node = (Node) nodeRecord.get("node");

			node.setMap(map);
			node.setDeleted(false);
			Long parentOnlineID = (Long) nodeRecord.get("parentOnlineID");


			if (parentOnlineID != null && !parentOnlineID.equals(0L)) {

				Map<String, Object> parentNodeRecord = (Map<String, Object>) nodesRecords.get(parentOnlineID);
				Node parentNode = (Node) parentNodeRecord.get("node");
				node.setParent(parentNode);
                node.update();

                parentNode.refresh();
			}
            else {

				Logger.info("SET ROOT NODE");
                map.setRootNode(node);
                map.update();
                node.update();
            }




        }
	}


	/**
	 * Returns null when "connections" has no "connection" entry, and createOneOrManyConnections
	 * then adds nothing.
	 */
	private Object getConnectionHash(HashMap<String, Object> hash)
	{
		Map connectionsHash = (Map) hash.get("connections");
		if (connectionsHash.containsKey("connection"))
			return connectionsHash.get("connection");
		else
			return null;
	}

	/**
	 * Handles one connection map or a list of them, in the same way as the ideas.
	 */
	private void createOneOrManyConnections(Object connectionHash, Map<Long, Map<String, Object>> nodesRecords)
	{
        //the response may contain no connections
        if (connectionHash != null)
        {
            if (connectionHash instanceof List) {

                List<Map<String, Object>> listOfConnectionHashes = (List<Map<String, Object>>) connectionHash;
                for (Map<String, Object> connection : listOfConnectionHashes) {

                    addConnectionToNodes(connection, nodesRecords);
                }
            } else
            {
                Map<String, Object> connection = (Map<String, Object>) connectionHash;
                addConnectionToNodes(connection, nodesRecords);
            }
        }
	}

	/**
	 * Both endpoints are looked up by online id in nodesRecords, so they must be nodes from this
	 * same response. The connector caches of both nodes are reset after the connector is saved.
	 */
	private void addConnectionToNodes(Map<String, Object> connection, Map<Long, Map<String, Object>> nodesRecords)
	{

		Map<String, Object> fromNodeRecord = (Map<String, Object>) nodesRecords.get(Utils.getLong(connection, "fromid"));

		NodeConnector nodeConnector = new NodeConnector();
		nodeConnector.setOnlineID(Utils.getLong(connection, "id"));
		Node fromNode = (Node) nodesRecords.get(Utils.getLong(connection, "fromid")).get("node");
		Node toNode = (Node) nodesRecords.get(Utils.getLong(connection, "toid")).get("node");
		nodeConnector.setFromNode(fromNode);
		nodeConnector.setToNode(toNode);
		nodeConnector.setColor(Utils.stringToColor((String) connection.get("color")));
		nodeConnector.setLabel(Utils.getString(connection, "label"));
		nodeConnector.setControlPointFromX(Utils.getInteger(connection, "cpfromx"));
		nodeConnector.setControlPointFromY(Utils.getInteger(connection, "cpfromy"));
		nodeConnector.setControlPointToX(Utils.getInteger(connection, "cptox"));
		nodeConnector.setControlPointToY(Utils.getInteger(connection, "cptoy"));
		nodeConnector.setIsDeleted(false);

		DataManager.getInstance().addNodeConnector(nodeConnector);
		fromNode.resetOutgoingNodeConnectors();
		toNode.resetIncommingNodeConnectors();
	}

    /**
     * Returns true only when the id is non-null and a map is found. If the lookup throws, error
     * -10 is sent and false is returned; a null id or a missing map returns false without an
     * error.
     */
    private boolean loadMapFromDB()
    {
        try {
            if (mOnlineMapID != null) {
                mMap = DataManager.getInstance().getMapWithOnlineID(mOnlineMapID);
                if (mMap != null) {

                    return true;
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            Logger.warn("Map with id (" + mOnlineMapID + ") could not be loaded");
            sendError(-10, "Map with id (" + mOnlineMapID + ") could not be loaded");
            return false;

        }

        return false;
    }


    @Override
	public String getCommandKey()
	{
		// The same key is put into the success broadcast as "command_key".
		return "DownloadPublicMapCommand";
	}
	
	@Override
	protected boolean requiresAuthentication()
	{
		return true;
	}
	
	/**
	 * Clears this map's key so a later command can retry. Code 20 is reported as -70. Codes 96,
	 * 97, 100 and 112 go to Crashlytics and are reported unchanged, and 98 is only reported. 99 is
	 * ignored, and any other code goes to Crashlytics without being reported. The method always
	 * returns true.
	 */
	@Override
	public boolean processError(SyncError error)
	{
        Logger.debug("processError for DownloadPublicMapCommand");
		int errorCode = error.getErrorCode();
		String message = error.getMessage(this.mContext);

        mLoadedMaps.remove(mCurrentMapTuple);



		switch (errorCode) {
		case 20:
			sendError(-70, message);
			break;

        case 96:
        case 97:
        case 100:
        case 112:
            exception = new Exception("DownloadPublicMapCommand@processError.com");
            Crashlytics.getInstance().core.log(Log.ERROR, "DownloadPublicMapCommand@processError.com", "ERROR CODE: "+errorCode+", ERROR MSG: "+message);
            Crashlytics.getInstance().core.logException(exception);
			sendError(errorCode, message);
			break;
		case 98:
			sendError(errorCode, message);
			break;
		case 99:
			break;
		default:
            exception = new Exception("DownloadPublicMapCommand@processError.com");
            Crashlytics.getInstance().core.log(Log.ERROR, "DownloadPublicMapCommand@processError.com", "ERROR CODE: "+errorCode+", ERROR MSG: "+message);
            Crashlytics.getInstance().core.logException(exception);
			break;
		}

		return true;
	}
	

	
	/**
	 * Uses -20 for DataBaseException and -1 for everything else, including ParseException.
	 */
	private void sendDownloadFailedError(Exception exception)
	{
		int errorCode = -1;
		
		if (exception instanceof ParseException)
		{
			// parse errors keep the generic error code
		} else if (exception instanceof DataBaseException)
		{
			errorCode = -20;
		}

		Logger.error(exception);
		sendError(errorCode, exception.getLocalizedMessage());
	}
	
	/**
	 * Broadcasts the map's online id so listeners can tell which public map finished downloading.
	 */
	private void sendSuccessNotification(MindMap map)
	{
		Intent intent = new Intent("com.quadaro.mindmeister.PublicMapDownloaded");
		intent.setAction("com.quadaro.mindmeister.PublicMapDownloaded");
		intent.putExtra("command_key", getCommandKey());
		intent.putExtra("MAP_ONLINE_ID", map.getOnlineID());
		mContext.sendBroadcast(intent);
	}

    // Identifies a map by its local and online id
    protected final class MapKey {
        Long localMapId;
        Long onlineMapId;

        public MapKey(Long mapId, Long onlineMapId) {
            this.localMapId = mapId;
            this.onlineMapId = onlineMapId;
        }

        @Override
        public boolean equals(Object obj) {
            boolean equal = false;
            if (obj instanceof MapKey) {
                MapKey mapKey = (MapKey)obj;
                equal = matchesLocalId(mapKey.localMapId) && matchesOnlineId(mapKey.onlineMapId);
            }

            return equal;
        }

        @Override
        public int hashCode() {
            int result = localMapId == null ? 0 : localMapId.hashCode();
            return 31 * result + (onlineMapId == null ? 0 : onlineMapId.hashCode());
        }

        private boolean matchesLocalId(Long matchId)
        {
            return valuesEqual(this.localMapId, matchId);
        }

        private boolean matchesOnlineId(Long matchId)
        {
            return valuesEqual(this.onlineMapId, matchId);
        }

        private boolean valuesEqual(Long value1, Long value2)
        {
            // A null second value matches only a null first value.
            return value2 == null ? (value1 == null) : value1.equals(value2);
        }
    }
}
