package com.quadaro.mindmeister.data;

import android.content.Intent;

import com.quadaro.mindmeister.changes.EditNodeStyleChange;
import com.quadaro.mindmeister.db.MapTheme;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.NodeStyle;
import com.quadaro.mindmeister.utils.Logger;

public class DataBaseNodeStyleManager {
    /**
     * get the node style with given ID
     *
     * @param nodeStyleID ID of the node style
     * @return nodestyle for given id
     * @throws DataBaseException if no node style with this ID exists
     */
    public NodeStyle getNodeStyleWithID(long nodeStyleID) throws DataBaseException {
        NodeStyle result = (NodeStyle) DataManager.mNodeStyleDao.load(nodeStyleID);
        if (result == null) {
            throw new DataBaseException("could not find nodestyle with id " + nodeStyleID);
        }
        return result;
    }

    /**
     * Runs on the caller's thread. A change with isChanged false does nothing: no write, no
     * broadcast and no saved change. A missing node style throws DataBaseException before any
     * field is touched.
     */
    public void editNodeStyleSynchronously(EditNodeStyleChange editNodeStyleChange) throws DataBaseException {
        // try to find real change
        if (editNodeStyleChange.isChanged()) {
            // apply change to node style
            NodeStyle nodeStyle = getNodeStyleWithID(editNodeStyleChange.getNodeStyleID());
            Node node = nodeStyle.getNode();
            MindMap map = nodeStyle.getNode().getMap();
            // Every style field is overwritten from the change, including ones the user did not
            // edit. The change must carry the complete new style.
            nodeStyle.setBackgroundColor(editNodeStyleChange.getNewBackgroundColor());
            nodeStyle.setBorderColor(editNodeStyleChange.getNewBorderColor());
            nodeStyle.setBorderStyle(editNodeStyleChange.getNewBorderStyle());
            nodeStyle.setFontColor(editNodeStyleChange.getNewFontColor());
            nodeStyle.setFontSize(editNodeStyleChange.getNewFontSize());
            nodeStyle.setBold(editNodeStyleChange.isNewBold());
            nodeStyle.setItalic(editNodeStyleChange.isNewItalic());
            nodeStyle.setBoxShadow(editNodeStyleChange.isNewBoxShadow());
            nodeStyle.setBackgroundGardient(editNodeStyleChange.getNewBackgroundGardient());
            nodeStyle.setSelectedColor(editNodeStyleChange.getNewSelectedColor());
            nodeStyle.update();
            nodeStyle.refresh();
            // send appropriate broadcast
            Intent broadcastIntent = new Intent("com.quadaro.mindmeister.NodeUpdated");
            broadcastIntent.putExtra("NODE_ID", node.getId());
            DataManager.mContext.sendBroadcast(broadcastIntent);
            // save change
            DataManager.getInstance().saveMapChange(editNodeStyleChange, map);
        }
    }

    /**
     * adds an edit node style change to DB
     *
     * @param editNodeStyleChange change object to edit node style
     */
    public void editNodeStyle(final EditNodeStyleChange editNodeStyleChange) {
        // This catch only sees exceptions thrown by the runInBackground call itself. Exceptions
        // from runAsync reach it only if runInBackground rethrows them.
        try {
            DataManager.runInBackground(new DataManager.SimpleTask() {
                @Override
                public void runAsync() throws Exception {
                    editNodeStyleSynchronously(editNodeStyleChange);
                }
            });
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * applies the node's default style to its node style
     *
     * @param node      node that default style should be applied to
     * @param theme     theme of the map; nothing is applied if it is null
     * @param fullApply whether colors, border and font are applied too, not just box shadow, gardient and selected color
     */
    public void applyDefaultThemeToNode(Node node, MapTheme theme, boolean fullApply) {
        // Values are copied from the node's default style. A null node or theme leaves the style
        // untouched and writes nothing.
        if ((node != null) && (theme != null)) {
            NodeStyle nodeStyle = node.getNodeStyle();
            NodeStyle nodeStyleSrc = node.getDefaultNodeStyle();
            // apply box shadow & gardient & selected color
            nodeStyle.setBoxShadow(nodeStyleSrc.getBoxShadow());
            nodeStyle.setBackgroundGardient(nodeStyleSrc.getBackgroundGardient());
            nodeStyle.setSelectedColor(nodeStyleSrc.getSelectedColor());

            // With fullApply false, colours, border and font stay as the user set them. Only
            // shadow, gradient and selected colour are reset.
            if (fullApply) {
                nodeStyle.setBackgroundColor(nodeStyleSrc.getBackgroundColor());
                nodeStyle.setBorderColor(nodeStyleSrc.getBorderColor());
                nodeStyle.setBorderStyle(nodeStyleSrc.getBorderStyle());
                nodeStyle.setFontColor(nodeStyleSrc.getFontColor());
                nodeStyle.setFontSize(nodeStyleSrc.getFontSize());
                nodeStyle.setBold(nodeStyleSrc.getBold());
                nodeStyle.setItalic(nodeStyleSrc.getItalic());
            }
            nodeStyle.update();

        }
    }

    /**
     * create nodestyle for node where all relevant values are set to values stored in theme according to level of node
     *
     * @param copyNode node for which a new nodestyle should be created
     * @param theme    theme from which values are copied
     * @return nodestyle object
     */
    protected NodeStyle createNodeStyleForNode(Node copyNode, MapTheme theme) {
        NodeStyle nodeStyleSrc;
        // Level 0 is the root and level 1 are its direct children. Every other level, deeper or
        // not, takes the theme's other-nodes style.
        switch (copyNode.getLevel()) {
            case 0:
                nodeStyleSrc = theme.getRootNodeStyle();
                break;
            case 1:
                nodeStyleSrc = theme.getRootChildrenNodeStyle();
                break;
            default:
                nodeStyleSrc = theme.getOtherNodesNodeStyle();
        }
        // copy style from theme but use own objects for 1:1 mapping
        NodeStyle copyStyle = new NodeStyle();
        copyStyle.setBackgroundColor(nodeStyleSrc.getBackgroundColor());
        copyStyle.setBorderColor(nodeStyleSrc.getBorderColor());
        copyStyle.setBorderStyle(nodeStyleSrc.getBorderStyle());
        copyStyle.setFontColor(nodeStyleSrc.getFontColor());
        copyStyle.setFontSize(nodeStyleSrc.getFontSize());
        copyStyle.setBold(nodeStyleSrc.getBold());
        copyStyle.setItalic(nodeStyleSrc.getItalic());
        copyStyle.setBoxShadow(nodeStyleSrc.getBoxShadow());
        copyStyle.setBackgroundGardient(nodeStyleSrc.getBackgroundGardient());
        copyStyle.setSelectedColor(nodeStyleSrc.getSelectedColor());
        copyStyle.setNode(copyNode);
        DataManager.mNodeStyleDao.insert(copyStyle);
        copyNode.setNodeStyle(copyStyle);
        copyNode.update();
        return copyStyle;
    }
}
