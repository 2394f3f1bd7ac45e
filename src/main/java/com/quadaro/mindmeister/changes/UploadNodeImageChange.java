/*
 * Records a request to upload an image for one node of one map, holding the map, node and image
 * IDs plus the image file name. The record reports the fixed change type 27 and hands itself to a
 * new UploadNodeImageCommand, which reads these fields through the getters. The image row is
 * fetched through DataManager only on request, by the stored image ID.
 */
package com.quadaro.mindmeister.changes;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Image;
import com.quadaro.mindmeister.sync.actions.Command;
import com.quadaro.mindmeister.sync.actions.UploadNodeImageCommand;

public class UploadNodeImageChange extends Change {
    private static final long serialVersionUID = 1085973571981872611L;

    private Long mMapID;
    private Long mNodeID;
    private Long mImageID;
    private String mImgFileName;

    /**
     * Leaves all four fields null until the setters fill them.
     */
    public UploadNodeImageChange() {
    }

    /**
     * Map and node IDs arrive as primitives and are boxed, so they are never null on this path,
     * while the image ID may be passed as null.
     */
    public UploadNodeImageChange(long mapID, long nodeID, Long imageID, String imgFileName) {
        super();
        this.mMapID = mapID;
        this.mNodeID = nodeID;

        this.mImageID = imageID;
        this.mImgFileName = imgFileName;
    }

    @Override
    protected long _getChangeType() {
        return 27;
    }

    @Override
    public Command _getCommand() {
        return new UploadNodeImageCommand(this);
    }


    public Long getMapID() {

        return mMapID;
    }

    public void setMapID(Long mMapID) {
        this.mMapID = mMapID;
    }

    public Long getNodeID() {
        return mNodeID;
    }

    public void setNodeID(Long nodeID) {
        this.mNodeID = nodeID;
    }

    public Long getImageID() {
        return mImageID;
    }

    public void setImageID(Long mImageID) {
        this.mImageID = mImageID;
    }

    public String getImgFileName() {
        return mImgFileName;
    }

    public void setImgFileName(String mImgFileName) {
        this.mImgFileName = mImgFileName;
    }

    /**
     * Jackson skips this getter when serializing, so writing the change out never triggers a
     * database read or its DataBaseException.
     */
    @JsonIgnore
    public Image getImage() throws DataBaseException {
        return DataManager.getInstance().getImageWithID(mImageID);
    }
}
