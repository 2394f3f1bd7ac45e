/*
 * Reads nodes and their linked media from the local database held by the shared DataManager, and
 * keeps node levels consistent within a mind map. The two recursive collectors walk a node tree
 * depth-first and fill one map that is passed down through every call, counting how many nodes in
 * the subtree link each image or video. In those collectors, any exception or failed child walk
 * makes the whole walk return null. The level repair makes one pass over a map's nodes and writes
 * back only the nodes whose level changes.
 */
package com.quadaro.mindmeister.model.datamanager;

import com.quadaro.mindmeisterkit.model.Image;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.Node;
import com.quadaro.mindmeisterkit.model.Video;
import com.quadaro.mindmeisterkit.model.extensions.MindMap_RelationsKt;
import com.quadaro.mindmeisterkit.model.extensions.Node_RelationsKt;

import logging.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataBaseNodeManager {

    /**
     * Source of the database handle used by every query here; set once by the package-private
     * constructor.
     */
    private final DataManager dataManager;

    /**
     * Unlike the online-ID lookup below, a missing row is reported by throwing DataBaseException
     * rather than by returning null.
     */
    public Node getNodeWithID(long id) throws DataBaseException {
        Node node = dataManager.database.getNodeDao().findById(id);
        if (node == null) {
            throw new DataBaseException("could not find node with id " + id);
        }
        return node;
    }

    /**
     * No check is made here; whatever the DAO returns for the online id, including no match, is
     * passed straight back.
     */
    public Node getNodeWithOnlineID(long id) {
        return dataManager.database.getNodeDao().findByOnlineId(id, false);
    }

    /**
     * Returns number of nodes in database that are referencing image from the given path on disk.
     */
    public long getNodesCountReferencingImageFile(String filePath) {
        // Loads every node in the database, so the count covers all maps and not a single tree.
        List<Node> nodes = dataManager.database.getNodeDao().getAll();
        List<Image> images = dataManager.database.getImageDao().findByFileName(filePath);
        // Force uniqueness of image set for efficient lookups
        Set<Long> imageIds = new HashSet<>();
        for (Image image : images) {
            imageIds.add(image.getId());
        }

        // Example: images with ids 4 and 9 match the path, and nodes carry image ids 4, 4, 9 and
        // 7, so 3 is returned; the node with id 7 adds nothing.
        long count = 0;
        for (Node node : nodes) {
            Long imageId = node.getImageID();
            if (imageIds.contains(imageId)) {
                count++;
            }
        }

        return count;
    }

    DataBaseNodeManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Pass null for images on the first call; the same map is then handed to every recursive call,
     * so counts accumulate. Example: a root with image A and two children with images A and B
     * yields {A=2, B=1}. A null root gives null, and a null result from any child aborts the walk
     * with null, so callers must treat null as failure even though a map passed in may already
     * hold partial counts.
     */
    protected Map<Image, Integer> getImagesOfNodesAndSubnodes(Node rootNode, Map<Image, Integer> images) {
        if (rootNode == null) {
            return null;
        }

        if (images == null) {
            images = new HashMap<>();
        }

        try {
            Image currentImage = Node_RelationsKt.fetchImage(rootNode);
            if (currentImage != null) {
                // Increments an existing count or starts it at 1; matching depends on Image's
                // equals and hashCode.
                if (images.containsKey(currentImage)) {
                    int amount = images.get(currentImage);
                    amount++;
                    images.put(currentImage, amount);
                } else {
                    images.put(currentImage, 1);
                }
            }

            if (rootNode.fetchSubNodes() != null) {
                for (Node subNode : rootNode.fetchSubNodes()) {
                    // Null children are skipped; a child's null return is taken as failure and
                    // passed up.
                    if (subNode != null && getImagesOfNodesAndSubnodes(subNode, images) == null) {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }

        return images;
    }

    /**
     * Same walk and failure rules as the image collector, but a node is counted only when it has a
     * video id, so nodes without a video add no entry.
     */
    protected Map<Video, Integer> getVideosOfNodesAndSubnodes(Node rootNode, Map<Video, Integer> videos) {
        if (rootNode == null) {
            return null;
        }

        if (videos == null) {
            videos = new HashMap<>();
        }

        try {
            if (rootNode.getVideoID() != null) {
                Video currentVideo = Node_RelationsKt.fetchVideo(rootNode);
                if (videos.containsKey(currentVideo)) {
                    int amount = videos.get(currentVideo);
                    amount++;
                    videos.put(currentVideo, amount);
                } else {
                    videos.put(currentVideo, 1);
                }
            }

            if (rootNode.fetchSubNodes() != null) {
                for (Node subNode : rootNode.fetchSubNodes()) {
                    if (subNode != null && getVideosOfNodesAndSubnodes(subNode, videos) == null) {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }

        return videos;
    }

    public void updateNodeLevels(MindMap map) {
        updateNodeLevelsSynchronously(map);
    }

    /**
     * Sets level 0 on nodes with no parent and 1 on direct children of the root node, and raises
     * any other node below 2 up to 2; deeper nodes keep any stored level of 2 or more. Example: a
     * grandchild stored at level 1 becomes 2, and one stored at 5 stays 5.
     */
    private void updateNodeLevelsSynchronously(MindMap map) {
        try {
            Long rootNodeID = map.getRootNodeID();
            List<Node> nodes = MindMap_RelationsKt.fetchNodes(map);
            for (Node node : nodes) {
                Long parentNodeID = node.getParentNodeID();
                if (parentNodeID == null) {
                    if (node.getLevel() != 0) {
                        node.setLevel(0);
                        // Saving only on change avoids a write for nodes that already have the
                        // right level.
                        node.update();
                    }
                } else if (parentNodeID.equals(rootNodeID)) {
                    if (node.getLevel() != 1) {
                        node.setLevel(1);
                        node.update();
                    }
                } else if (node.getLevel() < 2) {
                    node.setLevel(2);
                    node.update();
                }
            }
        } catch (Exception e) {
            // An exception ends the pass where it happened; nodes updated before that point keep
            // their new levels.
            Logger.error(e);
        }
    }
}
