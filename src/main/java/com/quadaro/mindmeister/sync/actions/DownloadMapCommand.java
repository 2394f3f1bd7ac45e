/*
 * Downloads one mind map by its online id and rebuilds the local copy from the server response.
 * runAsync loads the stored map first. A map with unsynced local changes gets a revision check
 * instead of a download. Any other map goes through super.runAsync, with generateParams,
 * processResponse and processError overriding the Command hooks for that request. When the online
 * revision differs from the local one, processResponse does the rebuild inside one transaction: it
 * deletes the old node tree, creates every node with its extras, links parents in a second pass,
 * removes media no node uses, adds connectors and stores the new revision. A static set of map id
 * pairs keeps a second command from requesting a map while a request for it is running. Broadcast
 * intents report each outcome.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Intent;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Attachment;
import com.quadaro.mindmeister.db.BoundaryStyle;
import com.quadaro.mindmeister.db.Comment;
import com.quadaro.mindmeister.db.Image;
import com.quadaro.mindmeister.db.MapTheme;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.NodeConnector;
import com.quadaro.mindmeister.db.Task;
import com.quadaro.mindmeister.db.Video;
import com.quadaro.mindmeister.db.Vote;
import com.quadaro.mindmeister.sync.APICaller;
import com.quadaro.mindmeister.sync.SyncError;
import com.quadaro.mindmeister.utils.ImageCache;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.Logger;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadMapCommand extends Command {
	/**
	 * Online id given to the constructor. It is sent as map_id, and createNodeFromData compares
	 * parent ids with it to spot first-level nodes.
	 */
	private Long mOnlineMapID;
	/**
	 * Local map found by loadMapFromDB. It stays null until then, and every later step reads and
	 * updates this same object.
	 */
	private MindMap mMap;
	/**
	 * Images used only by this map, collected in recreateMapFromData before the old nodes are
	 * deleted. createImageForNode removes each image a new node reuses, so what is left is deleted
	 * in processResponse.
	 */
	private Set<Image> imagesNoLongerUsed;
	/**
	 * Videos used only by this map, collected together with the images. No code here removes
	 * entries, so each collected video is deleted after the rebuild, while createVideoForNode
	 * stores fresh Video rows for the new nodes.
	 */
	private Set<Video> videosNoLongerUsed;

	/**
	 * Static set shared by all instances. It holds the local and online id pair of each map whose
	 * download request is in progress.
	 */
	private static Set<MapTuple> mLoadedMaps;
	/**
	 * Pair for this command's map, set in runAsync. processError removes it so that a failed
	 * request does not block a later one.
	 */
	MapTuple mCurrentMapTuple;

    public DownloadMapCommand(Long onlineMapID) {
		mOnlineMapID = onlineMapID;
		mMap = null;
		
		// Only the first instance creates the set; later ones reuse it, so entries stay visible
		// across commands.
		if (mLoadedMaps == null) {
			mLoadedMaps = new HashSet<MapTuple>();
		}
	}
	
	@Override
	public boolean runAsync() {
        // Stays false when the map is not stored locally, when a download for the same pair is
        // already running, or when the online id is negative.
        boolean futureState = false;
        if (loadMapFromDB()) {
			mCurrentMapTuple = new MapTuple(mMap.getId(), mOnlineMapID);
			// The set is static, so it is shared by every instance. While a tuple is in it, later
			// commands for the same local and online id return false without a request. The tuple
			// is removed once the request has ended. Maps with a negative online id are never
			// downloaded here.
			if (!mLoadedMaps.contains(mCurrentMapTuple) && mMap.getOnlineID() >= 0) {
				// A map with unsynced local changes is not downloaded. CheckRevisionCommand is run
				// in its place by calling its runAsync directly with the same context, and the
				// result is true only when it reports no revision conflict.
				if (DataManager.getInstance().isMapUnsynced(mMap.getId())) {
					CheckRevisionCommand checkRev = new CheckRevisionCommand(mMap.getId());
					checkRev.setContext(this.mContext);
                    checkRev.runAsync();
                    if(!checkRev.isRevisionConflict()) {
                        futureState = true;
                    }
				} else {
					// The pair is added just before super.runAsync and removed right after, so the
					// guard covers exactly this request.
					mLoadedMaps.add(mCurrentMapTuple);
					futureState = super.runAsync();
					mLoadedMaps.remove(mCurrentMapTuple);
				}
			}
        }
		return futureState;
	}

    @Override
    public boolean generateParams(List<NameValuePair> nameValuePairs) {
		// The map is selected by its online id, the method pair names the remote call, and the
		// three flags ask for people, folder and theme data to be included.
		nameValuePairs.add(new BasicNameValuePair("map_id", mOnlineMapID.toString()));
		nameValuePairs.add(new BasicNameValuePair("expand_people", "true"));
		nameValuePairs.add(new BasicNameValuePair("include_folder", "true"));
		nameValuePairs.add(new BasicNameValuePair("include_theme", "true"));
		nameValuePairs.add(new BasicNameValuePair("method", "mm.maps.getMap"));
		
		return true;
	}
	
	@Override
	public boolean processResponse(HashMap<String, Object> response) {
		Logger.info("process download map!");
		// The response holds map fields under "map", nodes under "ideas"/"idea", connectors under
		// "connections"/"connection" and the revision at the top level.
		Map<String, Object> mapData = (Map<String, Object>)response.get("map");

		Object rootNodeData = getIdeasHash(response);
		Object connectionsData = getConnectionHash(response);
		
		Long onlineRevision = Utils.getLong(response, "revision");
		Long onlineID = Utils.getLong(mapData, "id");
		Boolean isViewOnly = Utils.getBoolean(mapData, "viewonly");
		int layout = Utils.getInteger(mapData, "layout"); 
        Boolean hasPresentation = Utils.getBoolean(mapData, "has_presentation");
		
		// Only revisions decide. A local 12 against an online 12 stops here with the up-to-date
		// broadcast and returns false; 12 against 13 goes on to the rebuild.
		boolean mapChanged = checkIfMapChanged(onlineRevision, onlineID, isViewOnly, mMap);

		if (!mapChanged) {
			Logger.info("aborting download of map with id " + onlineID + " because it's up to date");
			sendNotification("com.quadaro.mindmeister.DownloadAborted_MapUpToDate", "map up to date");
			return false;
		}
		
		try {
			// Every step from deleting the old tree to storing the new revision shares this
			// transaction. setTransactionSuccessful is reached only if no step threw, so a failure
			// leaves the transaction unmarked when endTransaction runs in finally.
			DataManager.getInstance().beginTransaction();

            // This must come first. It records the images and videos only this map uses before the
            // old root node is deleted, and createImageForNode later shrinks that image set.
            recreateMapFromData(mapData, mMap);
            sendNotification("com.quadaro.mindmeister.FolderChanged", "");
			
			// Keyed by node online id. Each value holds the stored Node under "node" and its
			// parent's online id under "parentOnlineID"; the parent pass and addConnectionToNodes
			// both read it.
			Map<Long, Map<String,Object>> nodesByOnlineID = new HashMap<>();

			createOneOrManyNodesFromData(rootNodeData, mMap, nodesByOnlineID);
			// Parents are linked in a second pass, once every node exists, so a parent that
			// appears later in the data is still found.
			setParentAndMapOfNode(mMap, nodesByOnlineID);

			// By this point each reused image has been taken out of the set, so only images no new
			// node points to are deleted.
			DataManager.getInstance().deleteImages(imagesNoLongerUsed);
            DataManager.getInstance().deleteVideos(videosNoLongerUsed);
			mMap.refresh();
			mMap.resetNodes();

			// Levels are computed after the parent pass because they start from the root set
			// there.
			setNodeLevels(mMap);
			// Connectors come after all nodes exist, since both ends are looked up in
			// nodesByOnlineID.
			createOneOrManyConnections(connectionsData, nodesByOnlineID);
			
			mMap.setRevision(onlineRevision);
			mMap.setIsViewonly(isViewOnly);
			mMap.setLayout(layout);
            mMap.setHasPresentation(hasPresentation);
			mMap.update();
			
			DataManager.getInstance().setTransactionSuccessful();
			Logger.info("I downloaded a map!");
            sendSuccessNotification(mMap);
        } catch (Exception e) {
			exception = new Exception("DownloadMapCommand@processError.com");
			Crashlytics.getInstance().core.log(Log.ERROR,"DownloadMapCommand@processError.com","MAPID: " + mMap.getId() + "\n"+e.getMessage()+"\n\n"+response);
			Crashlytics.getInstance().core.logException(exception);
			sendDownloadFailedError(e);
        } finally {
			DataManager.getInstance().endTransaction();
		}
		// True is returned whether the rebuild succeeded or failed; only an unchanged revision
		// returns false.
		return true;
	}

	/**
	 * Returned as Object because "idea" may hold a single node map or a list of them. A response
	 * without "ideas" makes the get on null throw.
	 */
	private Object getIdeasHash(HashMap<String, Object> response) {
		Map<String, Object> ideasData = (Map<String, Object>)response.get("ideas");
		return ideasData.get("idea");
	}

	private void createOneOrManyNodesFromData(Object nodesData, MindMap map, Map<Long, Map<String, Object>> nodesByOnlineID) {
		// A list means several entries and a map means one. Both paths go through
		// createNodeFromData with the map's theme.
		if (nodesData instanceof List<?>) {
			for (Map<String, Object> nodeData : (List<Map<String, Object>>)nodesData) {
				createNodeFromData(nodeData, nodesByOnlineID, map.getTheme());
			}
		} else {
			createNodeFromData((Map<String, Object>)nodesData, nodesByOnlineID, map.getTheme());
		}
	}

	private void createCommentFromData(Map<String, Object> commentData, Node node) {
		Comment comment = new Comment();
		// Comments are linked by the node's online id, not its local id.
		comment.setNodeID(node.getOnlineID());
		comment.setUserID(Utils.getLong(commentData, "userid"));
		comment.setText(Utils.getString(commentData, "text"));
		// If createdat fails to parse, updatedat is skipped as well, and both dates stay unset.
		try {
			comment.setCreationDate(Utils.getDate(commentData, "createdat"));
			comment.setUpateDate(Utils.getDate(commentData, "updatedat"));
		} catch (ParseException e) {}
		
		// The nested user block supplies the author's name and the presenter and anonymous flags.
		HashMap<String, Object> userData = (HashMap<String, Object>)commentData.get("user");
		comment.setUserName(Utils.getString(userData, "name"));
		comment.setPresenter(Utils.getBoolean(userData, "presenter"));
		comment.setAnonymous(Utils.getBoolean(userData, "anonymous"));
		
		DataManager.getInstance().addComment(comment);
	}
	
	private void createVoteFromData(Map<String, Object> voteData) {
		Vote vote = new Vote();
		// Votes point to their node through "ideaid" from the data, not through a Node object. A
		// vote date that fails to parse stays unset.
		vote.setNodeID(Utils.getLong(voteData, "ideaid"));
		vote.setUserID(Utils.getLong(voteData, "userid"));
		vote.setVote(Utils.getLong(voteData, "vote"));
		try {
			vote.setVoteDate(Utils.getDate(voteData, "votedat"));
		} catch (ParseException e) {}
		
		HashMap<String, Object> userData = (HashMap<String, Object>)voteData.get("user");
		vote.setUserName(Utils.getString(userData, "name"));
		vote.setPresenter(Utils.getBoolean(userData, "presenter"));
		vote.setAnonymous(Utils.getBoolean(userData, "anonymous"));
		
		DataManager.getInstance().addVote(vote);
	}

	private void createNodeFromData(Map<String,Object> nodeData, Map<Long, Map<String,Object>> nodesByOnlineID, MapTheme onlineTheme) {
		Long onID = Utils.getLong(nodeData, "id");
		Node node = new Node();

        setNodeTitle(nodeData, node);
		node.setOnlineID(onID);
		node.setDeleted(false);
		setNodeRank(nodeData, node);
		node.setClosed(Utils.getBoolean(nodeData, "closed"));
		node.setFloating(Utils.getBoolean(nodeData, "floating"));
		node.setModifiedByID(Utils.getLong(nodeData, "modifiedby"));
		setNodePosition(nodeData, node);

		setNodeExtras(nodeData, node);

		// Provisional level from the parent id: no parent or 0 gives 0, the map's online id gives
		// 1, and anything else gives 2. With online map id 500, parent 500 gives 1 and parent 731
		// gives 2. setNodeLevels later passes the root to updateNodeLevel.
		if (nodeData.containsKey("parent")) {
			Long onlineParentId = Utils.getLong(nodeData, "parent");

            if (onlineParentId.equals((long) 0)) {
                node.setLevel(0);
            } else if (onlineParentId.equals(mOnlineMapID)) {
                node.setLevel(1);
            } else {
                node.setLevel(2);
            }
		} else {
            node.setLevel(0);
		}

		// Comments and votes are replaced in their own nested transactions before the node is
		// stored. Their rows are keyed by ids from the data, so they do not need the node's local
		// id.
		setComments(nodeData, node);
		setVotes(nodeData, node);

		// Task, image, video, boundary and attachments are stored before the node. Task, boundary
		// and attachments receive the node's local id only after addNode below.
		Task task = createTaskForNode(nodeData, node);
		createImageForNode(nodeData, node);
        createVideoForNode(nodeData, node);
        BoundaryStyle boundaryStyle = createBoundaryStyleForNode(nodeData, node);
		List<Attachment> attachments = createAttachmentsForNode(nodeData, node);
		
		DataManager.getInstance().addNode(node);

        // These run after addNode, so node.getId() is read once the node is stored. Each one
        // writes that id into its child row and updates it.
        updateTaskToNodeConnectionInDB(node, task);
        updateBoundaryStyleToNodeConnectionInDB(node, boundaryStyle);
        updateAttachmentsToNodeConnectionInDB(node, attachments);

        // The style is created before the debug line below, which reads its id.
        setNodeStyle(nodeData, onlineTheme, node);

        Logger.debug("created node " + node.getTitle() + " with style: " + node.getNodeStyle().getId());
		
		// A later node with the same online id replaces this entry.
		nodesByOnlineID.put(onID, createNodeRecord(nodeData, node));
	}

    /**
     * For each node id that an attachment was moved away from, deletes every attachment still
     * linked to that node. A failed lookup leaves the list empty, and a failed delete keeps that
     * attachment; both failures are ignored.
     */
    private void deleteUnusedAttachmentsFromNodes(List<Long> nodeIDsToCheckForRemovedAttachment) {
        for (Long cleanUpNodeID : nodeIDsToCheckForRemovedAttachment) {
            List<Attachment> removeAttachments = new ArrayList<Attachment>();
            try {
                removeAttachments = DataManager.getInstance().getAttachmentsWithNodeID(cleanUpNodeID);
            } catch (Exception ex) {}

            // Delete the attachments still left on the previous node
            for (Attachment toBeDestroyed : removeAttachments) {
                try {
                    DataManager.getInstance().deleteAttachment(toBeDestroyed);
                } catch (Exception ex) {}
            }
        }
    }

    private Map<String, Object> createNodeRecord(Map<String, Object> nodeData, Node node) {
        // A missing parent is recorded as 0, which setParentAndMapOfNode treats as the root
        // marker.
        Long onlineParentID = 0l;
        if (nodeData.containsKey("parent")) {
            onlineParentID = Utils.getLong(nodeData, "parent");
        }

        Map<String, Object> nodeRecord = new HashMap<String, Object>();
        nodeRecord.put("node", node);
        nodeRecord.put("parentOnlineID", onlineParentID);

        return nodeRecord;
    }

    private void setNodeStyle(Map<String, Object> nodeData, MapTheme onlineTheme, Node node) {
        // Creates a style from the map theme, then lets ParsingHelper apply the node's own "style"
        // string to it. A node without "style" passes null.
        DataManager.getInstance().createNodeStyleForNode(node, onlineTheme);
        String onlineStyle = (String)nodeData.get("style");

        ParsingHelper.updateNodeStyle(onlineStyle, node.getNodeStyle());
    }

    private void updateTaskToNodeConnectionInDB(Node node, Task task) {
        if (task != null) {
            task.setNodeID(node.getId());
            task.update();
        }
    }

    /**
     * Example: attachments A and B sit on node 7, and the data lists only A for new node 12. A
     * moves to 12 and node 7 is recorded; the cleanup then deletes B, which is still on 7.
     */
    private void updateAttachmentsToNodeConnectionInDB(Node node, List<Attachment> attachments) {
        List<Long> nodeIDsToCheckForRemovedAttachment = new ArrayList<Long>();

        // A null list, meaning no "attachments" key, or an empty list skips both the move and the
        // cleanup.
        if (attachments != null  &&  attachments.size() > 0) {
            for (Attachment attachment : attachments) {
                nodeIDsToCheckForRemovedAttachment.add(attachment.getNodeID());

                attachment.setNodeID(node.getId());
                attachment.update();
            }

            deleteUnusedAttachmentsFromNodes(nodeIDsToCheckForRemovedAttachment);
        }
    }

    private void updateBoundaryStyleToNodeConnectionInDB(Node node, BoundaryStyle boundaryStyle) {
        if (boundaryStyle != null) {
            boundaryStyle.setNodeID(node.getId());
            boundaryStyle.update();
        }
    }

    private void setComments(Map<String, Object> nodeData, Node node) {
        // Old comments of the node are deleted before the new ones are inserted, so repeated
        // downloads do not duplicate them. A DataBaseException leaves hasComments false.
        if (nodeData.containsKey("comments")) {
            node.setHasComments(true);
            Logger.debug("Found node comments");
            HashMap<String, Object> commentsData = (HashMap<String, Object>)nodeData.get("comments");
            List<Map<String, Object>> nodeComments = Utils.getSubArray(commentsData, "comment");

            DataManager.getInstance().beginTransaction();
            try {
                DataManager.getInstance().deleteAllCommentsOfNode(node);

                for (Map<String, Object> newCommentData : nodeComments) {
                    createCommentFromData(newCommentData, node);
                }

                DataManager.getInstance().setTransactionSuccessful();
            } catch (DataBaseException e) {
                node.setHasComments(false);
            } finally {
                DataManager.getInstance().endTransaction();
            }
        } else {
            node.setHasComments(false);
        }
    }

    private void setVotes(Map<String, Object> nodeData, Node node) {
        // Old votes are deleted before the new ones are inserted. The average at the end is
        // computed after endTransaction from the votes the database then returns, and it replaces
        // the 0 set in the catch.
        if (nodeData.containsKey("votes")) {
            node.setHasVotes(true);
            Logger.debug("Found node votes");
            HashMap<String, Object> votesData = (HashMap<String, Object>)nodeData.get("votes");
            List<Map<String, Object>> nodeVotes = Utils.getSubArray(votesData, "vote");

            DataManager.getInstance().beginTransaction();
            try {
                DataManager.getInstance().deleteAllVotesOfNode(node);

                for (Map<String, Object> newVoteData : nodeVotes) {
                    createVoteFromData(newVoteData);
                }

                DataManager.getInstance().setTransactionSuccessful();
            } catch (DataBaseException e) {
                node.setVoteAverage(0);
                node.setHasVotes(false);
            } finally {
                DataManager.getInstance().endTransaction();
            }

            node.setVoteAverage(getVoteAveragePercent(node));
        } else {
            node.setHasVotes(false);
            node.setVoteAverage(0);
        }
    }
	
	/**
	 * Mean vote shifted by 1 and scaled by 50. Votes 1 and 0 give a sum of 1 over 2, mean 0.5,
	 * then 1.5, then 150, then 75. A single vote of -1 gives 0. With no votes, 0/0 is NaN, and the
	 * int cast turns it into 0.
	 */
	private int getVoteAveragePercent(Node node) {
		int nCounter = 0;
		float fAccumulatedVote = 0;
		
		for (Vote curNodeVote : DataManager.getInstance().getAllVotesOfNode(node)) {
			fAccumulatedVote += curNodeVote.getVote();
			nCounter++;
		}
		
		float fAccumulatedVoteAvg = fAccumulatedVote / nCounter;
		fAccumulatedVoteAvg = fAccumulatedVoteAvg + 1;
		int nAverageVote = (int)((fAccumulatedVoteAvg*100) / 2);
		
		return nAverageVote;
	}

	private void setNodeTitle(Map<String, Object> nodeData, Node node) {
		// The title is also written to the Crashlytics log, together with the map id and the full
		// node data, before it is set.
		String title = (String)nodeData.get("title");
        Crashlytics.getInstance().core.log("ERROR DOWNLOAD_MAP_COMMAND, mOnlineMapID: " + mOnlineMapID + " ,title: " + title + " ,nodeData: " + nodeData);
        node.setTitle(title);
    }

    private void setNodeRank(Map<String, Object> nodeData, Node node) {
		// A missing rank defaults to 0.
		if (nodeData.containsKey("rank")) {
			node.setRank(Utils.getInteger(nodeData, "rank"));
		} else {
			node.setRank(0);
		}
	}

    private void setNodePosition(Map<String, Object> nodeData, Node node) {
		// Position stays unset when "pos" is missing or null.
		if (nodeData.containsKey("pos")) {
			HashMap<String, Object> posData = (HashMap<String, Object>)nodeData.get("pos");
			if (posData != null) {
				node.setX(Utils.getInteger(posData, "x"));
				node.setY(Utils.getInteger(posData, "y"));
			}
		}
	}

    private void setNodeExtras(Map<String, Object> nodeData, Node node) {
		// Only keys that are present are applied. A note has its HTML stripped and its newlines
		// cleaned by Utils, and a null note leaves the node's note unset.
		if (nodeData.containsKey("icon")) {
			String nodeIcon = (String)nodeData.get("icon");
			node.setIcon(nodeIcon);
		}
		
		if (nodeData.containsKey("link")) {
			String nodeLink = (String)nodeData.get("link");
			node.setLink(nodeLink);
		}
		
		if (nodeData.containsKey("note")) {
			String encodedNote = (String)nodeData.get("note");
            if (encodedNote != null) {
                String decodedNote = Utils.stripHtmlAndCleanNewlines(encodedNote);
                node.setNote(decodedNote);
            }
		}
    }

	/**
	 * Reuses the stored image with the same online id, updating its size if it changed, or else
	 * stores a new one. In both cases it queues a fresh download when the cached bitmap is smaller
	 * than the screen needs.
	 */
	private Image createImageForNode(Map<String, Object> nodeData, Node node) {
        Image image = null;

		if (nodeData.containsKey("image")) {
			Map<String, Object> imageData = (Map<String, Object>)nodeData.get("image");
			if (imageData != null) {
                Long imageOnlineID = Utils.getLong(imageData, "id");

				Map<String, Object> sizes = Utils.getSubHashmapString(imageData, "size");
				Long height = Utils.getLong(sizes, "height");
				Long width = Utils.getLong(sizes, "width");
				String imageUrlLocal = extractFileIDFromUrl(Utils.getString(imageData, "secureurl"));
				// The cache is keyed by the last path segment of secureurl. Index 0 is compared
				// with width and index 1 with height below.
				int[] imageSize = ImageCache.getInstance().getBitmapDimensions(imageUrlLocal);
				boolean bRedownloadImage = true;
				try {
					image = DataManager.getInstance().getImageWithOnlineID(imageOnlineID);
					if (image != null) {
						// Unchanged height and width mean the cached file still fits, so no
						// redownload is queued.
						if (height.longValue() == image.getHeight().longValue()
								&& width.longValue() == image.getWidth().longValue()) {
							bRedownloadImage = false;
						} else {
							image.setHeight(height);
							image.setWidth(width);

                            image.update();
						}
						//Node is using this Image. So, exclude from cleanup
						imagesNoLongerUsed.remove(image);
					}
				} catch (DataBaseException e) {
                    // A DataBaseException from the lookup is taken to mean the image is not stored
                    // yet, so a new row is built from the data.
                    image = createNewImage(imageData, height, width, imageOnlineID);
				}
				
				// Check local size against the size needed on screen
				if (bRedownloadImage == true
					&& (imageSize[0] < (width * Utils.getPixelDpiRatio()) || 
						imageSize[1] < (height * Utils.getPixelDpiRatio()))) {
					// Example: width 200 and a pixel ratio of 2 need 400 pixels. A cached bitmap
					// 300 wide triggers this download even if its height is enough.
					APICaller.downloadImage(this.mContext, image.getId(), true);
				}
                node.setImage(image);
            }
		}
		return image;
	}
	
	/**
	 * Each call stores a new Video row, even for a video the map had before; the earlier rows are
	 * removed through videosNoLongerUsed.
	 */
	private Video createVideoForNode(Map<String, Object> nodeData, Node node) {
        Video video = null;
		
		if (nodeData.containsKey("video")) {
			Map<String, Object> videoData = (Map<String, Object>)nodeData.get("video");
			if (videoData != null) {
				String url = Utils.getString(videoData, "url");
				String title = Utils.getString(videoData, "title");

				video = new Video();
				video.setUrl(url);
				video.setFilename(title);
				DataManager.getInstance().addVideo(video);
                node.setVideo(video);
			}
		}
        return video;
	}
	
	/**
	 * Example: secureurl "/files/abc.png?cb=5&filetype=png" gives file id and file name "abc.png",
	 * url "/files/abc.png", cb "5" and filetype "png". Without a query part, cb stays empty, the
	 * filetype stays "image_file" and the url comes from "url".
	 */
	private Image createNewImage(Map<String, Object> imageData, Long height, Long width, Long imageOnlineID) {
		Image image = new Image();

        image.setOnlineID(imageOnlineID);
        image.setFiletype("image_file");
        image.setCb("");
        
        String[] urlPieces = Utils.getString(imageData, "secureurl").split("\\?");
        if (urlPieces.length > 0) {
        	String[] secureUrlPieces = urlPieces[0].split("/");
        	image.setFileID(secureUrlPieces[secureUrlPieces.length-1]);
        	image.setFilename(image.getFileID());
        	
        	image.setUrl(Utils.getString(imageData, "url"));
        }
        if (urlPieces.length > 1) {
            image.setUrl(urlPieces[0]);
            
            String[] nameValuePairs = urlPieces[1].split("&");
            for (String curNameValuePair : nameValuePairs) {
            	// A pair without '=' makes keyValuePair[1] throw ArrayIndexOutOfBoundsException,
            	// which ends the whole download in processResponse.
            	String[] keyValuePair = curNameValuePair.split("=");
            	String key = keyValuePair[0];
            	String value = keyValuePair[1];
            	if (key.equals("cb")) {
            		image.setCb(value);
            	} else if (key.equals("filetype")) {
            		image.setFiletype(value);
            	}
            }
		}
        
        image.setHeight(height);
        image.setWidth(width);
        
        DataManager.getInstance().addImage(image);
        return image;
	}

	/**
	 * Drops the query and keeps the last path segment: "/files/abc.png?cb=5" gives "abc.png".
	 */
	private String extractFileIDFromUrl(String fileUrl) {
		String[] fileUrlPieces = fileUrl.split("\\?");
		String headlessString = fileUrlPieces[0];
    	String[] secureUrlPieces = headlessString.split("/");
    	String fileID = secureUrlPieces[secureUrlPieces.length-1];
    	return fileID;
	}

	/**
	 * Dates, assignee and effort are parsed from strings; the effort string yields both a duration
	 * and a unit, and the unit is stored as its enum ordinal. A ParseException drops the task
	 * before addTask, so nothing is stored and null is returned. A non-numeric resourceid throws
	 * NumberFormatException, which is not caught here.
	 */
	private Task createTaskForNode(Map<String, Object> nodeData, Node node) {
        Task task = null;

		if (nodeData.containsKey("task")) {
            try {
                Map<String, Object> taskData = (Map<String, Object>)nodeData.get("task");
                if (taskData != null) {
                    task = new Task();
                    if (taskData.containsKey("due")) {
                        task.setEndDate(Utils.getDateFromString((String)taskData.get("due")));
                    }
                    if (taskData.containsKey("from")) {
                        task.setBeginDate(Utils.getDateFromString((String)taskData.get("from")));
                    }
                    if (taskData.containsKey("resourceid")) {
                        task.setAssignedPersonID(Long.parseLong((String)taskData.get("resourceid")));
                    }
                    if (taskData.containsKey("effort")) {
                        String effortString = (String)taskData.get("effort");
                        task.setDuration(Utils.getDurationFromString(effortString));
                        task.setDurationUnit(Utils.getDurationUnitFromString(effortString).ordinal());
                    }

                    DataManager.getInstance().addTask(task);

                    node.setTask(task);
                }
            } catch (ParseException e) {
                Logger.logError(e);
                task = null;
            }
		}
        return task;
	}
	
	/**
	 * Only keys that are present are copied, and colors go through Utils.stringToColor. The style
	 * is stored without a node id, which updateBoundaryStyleToNodeConnectionInDB sets after the
	 * node is added.
	 */
	private BoundaryStyle createBoundaryStyleForNode(Map<String, Object> nodeData, Node node) {
        BoundaryStyle boundaryStyle = null;
 
		if (nodeData.containsKey("boundary")) {
			Map<String, Object> boundaryData = (Map<String, Object>)nodeData.get("boundary");
			if (boundaryData != null) {
                boundaryStyle = new BoundaryStyle();

				if (boundaryData.containsKey("strokestyle")) {
					boundaryStyle.setStrokeStyle(Utils.getInteger(boundaryData, "strokestyle"));
				}
		        if (boundaryData.containsKey("strokecolor")) {
		        	boundaryStyle.setStrokeColor(Utils.stringToColor((String)boundaryData.get("strokecolor")));
		        }
		        if (boundaryData.containsKey("fillopacity")) {
		        	boundaryStyle.setFillOpacity(Utils.getDouble(boundaryData, "fillopacity"));
		        }
		        if (boundaryData.containsKey("strokewidth")) {
		        	boundaryStyle.setStrokeWidth(Utils.getInteger(boundaryData, "strokewidth"));
		        }
		        if (boundaryData.containsKey("fillcolor")) {
		        	boundaryStyle.setFillColor(Utils.stringToColor((String)boundaryData.get("fillcolor")));
		        }
		        if (boundaryData.containsKey("shape")) {
		        	boundaryStyle.setShape(Utils.getInteger(boundaryData, "shape"));
		        }
		        if (boundaryData.containsKey("strokeopacity")) {
		        	boundaryStyle.setStrokeOpacity(Utils.getDouble(boundaryData, "strokeopacity"));
		        }
		        
		        DataManager.getInstance().addBoundaryStyle(boundaryStyle);

                node.setBoundaryStyle(boundaryStyle);
			}
		}
        return boundaryStyle;
	}

	/**
	 * Attachments are looked up by online id, and any exception from that lookup creates and
	 * stores a new one from the data. Null is returned when the key is absent.
	 */
	private List<Attachment> createAttachmentsForNode(Map<String, Object> nodeData, Node node) {
		List<Attachment> attachments = null;
		if (nodeData.containsKey("attachments")) {
			attachments = new ArrayList<Attachment>();
			Map<String, Object> attachmentData = (Map<String, Object>)nodeData.get("attachments");
			List<Map<String, Object>> attachmentList = Utils.getSubArray(attachmentData, "attachment");
			for (Map<String, Object> singleAttachmentData : attachmentList) {
				// Entries without an id are skipped.
				if (singleAttachmentData.containsKey("id")) {
					Long attachmentOnlineID = Utils.getLong(singleAttachmentData, "id");
					try {
						attachments.add(DataManager.getInstance().getAttachmentWithOnlineID(attachmentOnlineID));
					} catch (Exception e) {
						Attachment attachment = new Attachment();
						attachment.setOnlineID(attachmentOnlineID);
						
						if (singleAttachmentData.containsKey("size")) {
							attachment.setSize(Utils.getLong(singleAttachmentData, "size"));
						}
						if (singleAttachmentData.containsKey("filename")) {
							attachment.setFilename(Utils.getString(singleAttachmentData, "filename"));
						}
						if (singleAttachmentData.containsKey("url")) {
							attachment.setUrl(Utils.getString(singleAttachmentData, "url"));
						}
						if (singleAttachmentData.containsKey("createdat")) {
							// A createdat that fails to parse stores a null creation date.
							Date creationDate = null;
							try {
								creationDate = Utils.getDate(singleAttachmentData, "createdat");
							} catch (ParseException e1) {
								e1.printStackTrace();
							}
							attachment.setCreated(creationDate);
						}
						if (singleAttachmentData.containsKey("contenttype")) {
							attachment.setType(Utils.getString(singleAttachmentData, "contenttype"));
						}
		        		if (singleAttachmentData.containsKey("owner")) {
		        			attachment.setOwnerID(Utils.getLong(singleAttachmentData, "owner"));
		        		}
		                
						DataManager.getInstance().addAttachment(attachment);
						attachments.add(attachment);
					}
				}
			}
		}
		return attachments;
	}

    private void setNodeLevels(MindMap map) {
        Node rootNode = map.getRootNode();

        // Levels are calculated starting from the root node
        DataManager.getInstance().updateNodeLevel(rootNode);
    }

	/**
	 * Runs in HashMap order, so a child may be handled before its parent; this works because every
	 * node already exists. A parent id of 0 or null marks the root, and if several nodes have
	 * none, the last one visited becomes the root. A parent id missing from the map makes get
	 * return null and throws.
	 */
	private void setParentAndMapOfNode(MindMap map, Map<Long, Map<String, Object>> nodesByOnlineID) {
		for (Map<String, Object> nodeRecord : nodesByOnlineID.values()) {
            Node node = (Node)nodeRecord.get("node");

            node.setMap(map);
            node.setDeleted(false);

			Long onlineParentId = (Long)nodeRecord.get("parentOnlineID");

			if (onlineParentId != null && !onlineParentId.equals((long) 0)) {
                Node parentNode = (Node)nodesByOnlineID.get(onlineParentId).get("node");

				node.setParent(parentNode);
                node.update();

				parentNode.refresh();
			} else {
				Logger.debug("SET ROOT NODE");
                map.setRootNode(node);
                map.update();

				node.update();
			}
		}
	}
	
	/**
	 * Returns null when there is no "connection" key, which createOneOrManyConnections treats as
	 * no connectors. A single connector arrives as a map and several arrive as a list.
	 */
	private Object getConnectionHash(HashMap<String, Object> response) {
		Map<String, Object> connectionsData = (Map<String, Object>)response.get("connections");
		if (!connectionsData.containsKey("connection")) {
			return null;
		}
		return connectionsData.get("connection");
	}
	
	private void createOneOrManyConnections(Object connectionsData, Map<Long, Map<String,Object>> nodesByOnlineID) {
		if (connectionsData == null) {
			return;
		}
			
		if (connectionsData instanceof List<?>) {
			for (Map<String, Object> connectionData : (List<Map<String, Object>>)connectionsData) {
				addConnectionToNodes(connectionData, nodesByOnlineID);
			}
		} else {
			addConnectionToNodes((Map<String, Object>)connectionsData, nodesByOnlineID);
		}
	}

	/**
	 * Both ends must be in nodesByOnlineID. An unknown fromid or toid makes get return null and
	 * throws, which fails the whole download.
	 */
	private void addConnectionToNodes(Map<String, Object> connectionData, Map<Long, Map<String,Object>> nodesByOnlineID) {
		Map<String,Object> nodeRecordFrom = nodesByOnlineID.get(Utils.getLong(connectionData, "fromid"));
		NodeConnector connector = new NodeConnector();
		connector.setOnlineID(Utils.getLong(connectionData, "id"));
        Node n1 = (Node)nodesByOnlineID.get(Utils.getLong(connectionData, "fromid")).get("node");
        Node n2 = (Node)nodesByOnlineID.get(Utils.getLong(connectionData, "toid")).get("node");
		connector.setFromNode(n1);
		connector.setToNode(n2);
		connector.setColor(Utils.stringToColor((String)connectionData.get("color")));
		connector.setLabel(Utils.getString(connectionData, "label"));
		connector.setControlPointFromX(Utils.getInteger(connectionData, "cpfromx"));
		connector.setControlPointFromY(Utils.getInteger(connectionData, "cpfromy"));
		connector.setControlPointToX(Utils.getInteger(connectionData, "cptox"));
		connector.setControlPointToY(Utils.getInteger(connectionData, "cptoy"));
		connector.setIsDeleted(false);
		
		DataManager.getInstance().addNodeConnector(connector);

		n1.resetOutgoingNodeConnectors();
        n2.resetIncommingNodeConnectors();
	}

    private boolean checkIfMapChanged(Long onlineRevision, Long onlineMapID, Boolean isViewOnly, MindMap mindMap) {
		Long curRevision = mindMap.getRevision();
		
		// Uses equals on Long, so equal revisions held in different objects, such as 1000 and
		// 1000, still count as unchanged.
		boolean mapWasChanged = !curRevision.equals(onlineRevision);
		return mapWasChanged;
	}

    private MindMap recreateMapFromData(Map<String, Object> mapData, MindMap mindMap) throws ParseException, DataBaseException {
        // Media used only by this map is collected before the node delete below.
        imagesNoLongerUsed = DataManager.getInstance().getImagesUsedByMapOnly(mMap);
        videosNoLongerUsed = DataManager.getInstance().getVideosUsedByMapOnly(mMap);
        DataManager.getInstance().deleteNode(mindMap.getRootNode(), false, true);

        // New-map-only fields are filled first, then the standard fields, and the map is saved
        // once both are in place.
        ParsingHelper.populateFieldsExclusiveForNewMaps(mindMap, mapData);
        ParsingHelper.updateStandartFieldsOfMap(this.mContext, mindMap, mapData);

        mindMap.update();

        return mindMap;
    }

	/**
	 * Returns false without an error broadcast when the online id is null or no map is stored. An
	 * exception from the lookup is logged and broadcast with code -10.
	 */
	private boolean loadMapFromDB() {		
		boolean bSuccess = false;
		try {
			if (mOnlineMapID != null) {
				mMap = DataManager.getInstance().getMapWithOnlineID(mOnlineMapID);
				if (mMap != null) {
					bSuccess = true;
				}
			}
		} catch (Exception e) {
			Logger.logError(e);
			Logger.warn("Map with id (" + mOnlineMapID + ") could not be loaded");
			sendError(-10, "Map with id (" + mOnlineMapID + ") could not be loaded");
		}
		return bSuccess;
	}

	@Override
	public String getCommandKey() {
		return "DownloadMapCommand";
	}

    @Override
    protected boolean requiresAuthentication() {
        return true;
    }

	@Override
	public boolean processError(SyncError error) {
		Logger.info("processError for DownloadMapCommand");
		int errorCode = error.getCode();
		String errorMsg = error.getMessage(mContext);

		// Make sure any failed attempt to download a map is
		// not blocking future tries of downloading the same map
		mLoadedMaps.remove(mCurrentMapTuple);

		// Code 20 is forwarded as -70. Codes 96, 97, 100 and 112 are logged to Crashlytics and
		// forwarded unchanged. 98 is forwarded without logging, 99 is dropped, and any other code
		// is logged but not forwarded.
		switch (errorCode) {
		case 20:
			sendError(-70, errorMsg);
			break;
		case 96:
		case 97:
		case 100:
		case 112:
            exception = new Exception("DownloadMapCommand@processError.com");
            Crashlytics.getInstance().core.log(Log.ERROR,"DownloadMapCommand@processError.com","ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
            Crashlytics.getInstance().core.logException(exception);
			sendError(errorCode, errorMsg);
			break;
		case 98:
			sendError(errorCode, errorMsg);
			break;
		case 99:
			break;
        default:
            exception = new Exception("DownloadMapCommand@processError.com");
            Crashlytics.getInstance().core.log(Log.ERROR,"DownloadMapCommand@processError.com","ERROR CODE: " + errorCode + ", ERROR MSG: " + errorMsg);
            Crashlytics.getInstance().core.logException(exception);
			break;
		}
		return true;
	}

	private void sendDownloadFailedError(Exception e) {
		// DataBaseException maps to -20; ParseException and every other exception type give -1.
		int errorCode = -1;
		
		if (e instanceof ParseException) {
			errorCode = -1;
		} else if (e instanceof DataBaseException) {
			errorCode = -20;
		}

		Logger.logError(e);
		sendError(errorCode, e.getLocalizedMessage());
	}

    private void sendSuccessNotification(MindMap map) {
        // Carries the command key and the map's online id, so receivers can tell which map
        // finished.
        Intent intent = new Intent("com.quadaro.mindmeister.MapDownloaded");
        intent.setAction("com.quadaro.mindmeister.MapDownloaded");
        intent.putExtra("command_key", getCommandKey());
        intent.putExtra("MAP_ONLINE_ID", map.getOnlineID());

        mContext.sendBroadcast(intent);
    }

	/**
	 * Value key for mLoadedMaps. Two pairs are equal when both ids match, with null compared as a
	 * value.
	 */
	protected final class MapTuple {
		Long localMapId;
		Long onlineMapId;
		
		public MapTuple(Long localMapId, Long onlineMapId) {
			this.localMapId = localMapId;
			this.onlineMapId = onlineMapId;
		}

		@Override
		public boolean equals(Object o) {
			if (o instanceof MapTuple) {
				MapTuple tuple = (MapTuple)o;
				if (matchesLocalMapId(tuple.localMapId) && matchesOnlineMapId(tuple.onlineMapId)) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		
		@Override
		public int hashCode() {
			// Mixes both ids with factor 31, so equal pairs hash alike, which HashSet lookups
			// need. Local 3 with online 500 gives 31*3+500 = 593.
			int result = localMapId == null ? 0 : localMapId.hashCode();
			result = 31 * result + (onlineMapId == null ? 0 : onlineMapId.hashCode());
			return result;
		}

		private boolean matchesLocalMapId(Long matchedLocalMapId) {
			return idsEqual(this.localMapId, matchedLocalMapId);
		}

		private boolean matchesOnlineMapId(Long matchedOnlineMapId) {
			return idsEqual(this.onlineMapId, matchedOnlineMapId);
		}
		
		/**
		 * A null otherId matches only a null oneId; otherwise Long.equals compares the values.
		 */
		private boolean idsEqual(Long oneId, Long otherId) {
			if (otherId == null) {
				return oneId == null;
			} else {
	        	return oneId.equals(otherId);
	        }
		}
	}
}
