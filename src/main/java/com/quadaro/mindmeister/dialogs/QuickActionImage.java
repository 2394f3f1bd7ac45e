/*
 * Lists image choices for a node as a textual quick action and passes the chosen one, with the
 * node, to the callback, then dismisses the popup. "Take photo" is added only when a camera app
 * and external storage are both available. "Select image" is always added.
 */
package com.quadaro.mindmeister.dialogs;

import android.content.Context;
import android.view.View;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.views.QuickActionCallbackInterface;

/**
 * Dialog used when selecting node images
 */
public class QuickActionImage extends TextualQuickAction {

    /**
     * Quick action button Id values
     */
    private static final int TAKE_PHOTO_ID = 1;
    private static final int CHOOSE_IMAGE_ID = 2;
    private static final int CREATE_IMAGE_ID = 3;

    /**
     * May be null. In that case clicks do nothing.
     */
    QuickActionCallbackInterface mCallback;
    private Node mNode;

    /**
     * Default constructor
     *
     * @param context context
     */
    public QuickActionImage(Context context, QuickActionCallbackInterface callback, Node node) {
        super(context, node);
        mCallback = callback;
        mNode = node;

        // Available if a camera app and external storage are available
        if (Utils.isCameraAppAvailable() && Utils.isExternalStorageAvailable()) {
            QuickActionItem takePhotoAction = new QuickActionItem(
                    TAKE_PHOTO_ID, context.getResources().getString(R.string.take_photo));
            addActionItem(takePhotoAction);
        }
        QuickActionItem chooseImgAction = new QuickActionItem(
                CHOOSE_IMAGE_ID, context.getResources().getString(R.string.select_image));
        addActionItem(chooseImgAction);

        // Each item id maps to one callback method and dismisses the popup after the call. If the
        // callback is null, or the id is not listed, the click is ignored and the popup stays
        // open.
        setOnQuickActionClickListener(new QuickActionItem.OnQuickActionClickListener() {

            @Override
            public void onClick(View view, int position, int actionId) {
                if (mCallback != null) {
                    switch (actionId) {
                        case TAKE_PHOTO_ID:
                            mCallback.quickActionTakeImageForNode(mNode);
                            dismiss();
                            break;

                        case CHOOSE_IMAGE_ID:
                            mCallback.quickActionSelectImageForNode(mNode);
                            dismiss();
                            break;

                        case CREATE_IMAGE_ID:
                            mCallback.quickActionCreateImageForNode(mNode);
                            dismiss();
                            break;

                        default:
                            break;

                    }
                }
            }
        });
    }

}
