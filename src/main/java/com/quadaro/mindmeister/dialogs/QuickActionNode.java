/*
 * Builds the context menu for a map node. Which actions are listed, and their labels, depend on
 * the node's level, image, floating state, the clipboard and whether connectors exist. The click
 * handler sends each choice to a callback method for the node and usually dismisses the popup.
 * show() displays the menu over the map view given to the constructor.
 */
package com.quadaro.mindmeister.dialogs;

import android.content.Context;
import android.view.View;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.global.Global;
import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.views.MapView;
import com.quadaro.mindmeister.views.QuickActionCallbackInterface;

public class QuickActionNode extends TextualQuickAction {

    /**
     * Ids that map a clicked item back to its action. They only need to be distinct from one
     * another.
     */
    private static final int COPY_ID = 1;
    private static final int CUT_ID = 2;
    private static final int PASTE_ID = 3;
    private static final int REMOVE_ID = 4;
    private static final int IMAGE_ID = 5;
    private static final int SCALE_IMAGE_ID = 6;
    private static final int CONNECTOR_ID = 7;
    private static final int FLOAT_ID = 8;

    private MapView mMapView;
    QuickActionCallbackInterface mCallback;

    public QuickActionNode(Context context, QuickActionCallbackInterface callback,
                           Node node, boolean hasNodeConnectors, MapView mapView) {
        super(context, node);
        mCallback = callback;
        mNode = node;
        mMapView = mapView;
        initActionItems(context, hasNodeConnectors);
    }

    private void initActionItems(Context context, final boolean hasNodeConnectors) {
        QuickActionItem copyAction =
                new QuickActionItem(COPY_ID, context.getResources().getString(R.string.options_copy));
        // Copy, cut and remove are listed only for nodes whose level is above 0.
        if (mNode.getLevel() > 0)
            addActionItem(copyAction);

        QuickActionItem cutAction =
                new QuickActionItem(CUT_ID, context.getResources().getString(R.string.options_cut));
        if (mNode.getLevel() > 0)
            addActionItem(cutAction);

        QuickActionItem pasteAction =
                new QuickActionItem(PASTE_ID, context.getResources().getString(R.string.options_paste));
        // Paste is listed only when DataManager reports a node in the clipboard.
        if (DataManager.getInstance().isNodeInClipboard())
            addActionItem(pasteAction);

        QuickActionItem removeAction =
                new QuickActionItem(REMOVE_ID, context.getResources().getString(R.string.options_remove));
        if (mNode.getLevel() > 0)
            addActionItem(removeAction);

        QuickActionItem imageAction =
                new QuickActionItem(IMAGE_ID, context.getResources().getString(R.string.options_add_image));
        // A single item both adds and removes an image. When the node already has one, its label
        // becomes "remove image", and the click handler checks getImageID again to pick the
        // action.
        if (mNode.getImageID() != null) {
            imageAction.setTitle(context.getResources().getString(R.string.options_remove_image));
        }
        addActionItem(imageAction);

        QuickActionItem scaleImgAction =
                new QuickActionItem(SCALE_IMAGE_ID, context.getResources().getString(R.string.options_scale));
        // Scaling is offered only when the node has an image.
        if (mNode.getImageID() != null) {
            addActionItem(scaleImgAction);
        }

        QuickActionItem connectorAction =
                new QuickActionItem(CONNECTOR_ID, context.getResources().getString(R.string.options_connector));

        // With no connectors the item reads "add connector" and creates one. Otherwise it keeps
        // the connector label and enters connector mode.
        if (!hasNodeConnectors) {
            connectorAction.setTitle(context.getResources().getString(R.string.options_connector_add));
        }
        addActionItem(connectorAction);

        QuickActionItem floatAction =
                new QuickActionItem(FLOAT_ID, context.getResources().getString(R.string.options_float));
        // Float is listed only at level 1. The label switches to "unfloat" only when getFloating
        // is true; a null value counts as not floating.
        if (mNode.getLevel() == 1) {
            if (mNode.getFloating() != null && mNode.getFloating()) {
                floatAction.setTitle(context.getResources().getString(R.string.options_unfloat));
            }
            addActionItem(floatAction);
        }

        setOnQuickActionClickListener(new QuickActionItem.OnQuickActionClickListener() {

            @Override
            public void onClick(View view, int position, int actionId) {
                // If the callback is null, every click is ignored and the popup stays open.
                if (mCallback != null) {
                    switch (actionId) {
                        case COPY_ID:
                            mCallback.quickActionCopyNode(mNode);
                            dismiss();
                            break;

                        case CUT_ID:
                            mCallback.quickActionCutNode(mNode);
                            dismiss();
                            break;

                        case PASTE_ID:
                            mCallback.quickActionPasteNode(mNode);
                            dismiss();
                            break;

                        case REMOVE_ID:
                            mCallback.quickActionDeleteNode(mNode);
                            dismiss();
                            break;

                        case IMAGE_ID:
                            // When adding an image, test users get the registration dialog, BASIC
                            // accounts send an upgrade request for PERSONAL, and all others enter
                            // image mode. A DataBaseException from the account lookup is logged,
                            // and the break leaves the popup open.
                            if (mNode.getImageID() == null) {
                                try {
                                    if (Global.IS_TEST_USER == 1) {
                                        Utils.showRegisterAfterTestDialog(getContentView().getContext());
                                    } else {
                                        DataManager.ACCOUNT_TYPE userAccount = DataManager.getInstance().getUserAccountType();
                                        if (userAccount == DataManager.ACCOUNT_TYPE.BASIC) {
                                            mCallback.quickActionUpgradeRequest(DataManager.ACCOUNT_TYPE.PERSONAL, mNode);
                                        } else {
                                            mCallback.quickActionImageMode(mNode);
                                        }
                                    }
                                    dismiss();
                                } catch (DataBaseException e) {
                                    MMLog.error(e);
                                    break;
                                }
                            } else {
                                mCallback.quickActionRemoveImageFromNode(mNode);
                            }
                            dismiss();
                            break;

                        case SCALE_IMAGE_ID:
                            // Checks for an image again before starting scaling. Without one, the
                            // popup stays open.
                            if (mNode.getImageID() != null) {
                                mCallback.quickActionStartImageScalingMode(mNode);
                                dismiss();
                            }
                            break;

                        case CONNECTOR_ID:
                            // Uses the connector state captured at construction, which matches the
                            // label shown.
                            if (!hasNodeConnectors) {
                                mCallback.quickActionAddConnector(mNode);
                                dismiss();
                            } else {
                                mCallback.quickActionConnectorMode(mNode);
                                dismiss();
                            }
                            break;

                        case FLOAT_ID:
                            if (mCallback != null) {
                                mCallback.quickActionFloatNode(mNode);
                            }
                            dismiss();
                            break;
                        default:
                            break;

                    }
                }
            }
        });
    }

    /**
     * Shows the menu over the map view passed to the constructor.
     */
    public void show() {
        super.show(mMapView);
    }
}
