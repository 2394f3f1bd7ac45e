/*
 * Renders one DrawableNode as a fitted preview centered in the view. Both constructors call
 * update() before any drawing, so the node is measured and centered at the origin before onDraw
 * scales it.
 */
package com.quadaro.mindmeister.views;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.quadaro.mindmeister.db.Node;

public class NodePreviewView extends View {
    DrawableNode mDrawableNode;
	public NodePreviewView(Context context) {
		super(context);
		// Only the layout editor's edit mode may use this constructor. It builds a sample node so
		// the editor has something to show, and any other use throws.
		if(isInEditMode()){
			Node node = new Node();
			node.setTitle("ExampleNode");
			mDrawableNode = new DrawableNode(node);
			update();
			invalidate();
			return;
		}
		
		throw new IllegalAccessError("Plain Preview Views are only for Eclipse UI");
	}
	
	public NodePreviewView(Context context,DrawableNode node) {
		super(context);
		mDrawableNode = node;
		update();
		invalidate();	
	}
	
	public void update() {
		mDrawableNode.update();
		mDrawableNode.setCenter(0, 0);
		mDrawableNode.setPreview(true);
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		
		// Takes the smaller ratio so both sides fit, then keeps 90% as margin: a 200x100 view with
		// a 400x100 node gives min(1, 0.5) times 0.9, which is 0.45.
		float zoom = (float)getHeight()/ mDrawableNode.getRequiredHeight();
        float zoomWith = (float)getWidth()/ mDrawableNode.getRequiredWidth();
        zoom = Math.min(zoom, zoomWith);
        zoom *= 0.9;
        canvas.translate(getWidth()/2, getHeight()/2);
        
        canvas.scale(zoom, zoom);
        // These two translations cancel, so the net effect is scaling about the view's center,
        // where the node's 0,0 center is drawn.
        canvas.translate(getWidth()/-2, getHeight()/-2);
        canvas.translate(getWidth()/2, getHeight()/2);
		if(mDrawableNode != null){
			mDrawableNode.draw(canvas);
		}
		canvas.translate(-getWidth()/2,-getHeight()/2);
		canvas.restore();
	}
	
	
}
