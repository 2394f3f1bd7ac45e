/*
 * Drives a bottom tool panel that sits over a mind map inside an AppCompatActivity, which must
 * also implement MapHost. A selected node shows the panel, and the panel moves between the states
 * NONE, STYLE, MEDIA, NOTE and KEYBOARD. Each state change runs through setPanelState, which sets
 * button visibility, animates the container height, opens the matching fragment and moves the tab
 * indicator. A global layout listener infers whether the soft keyboard is open and switches into
 * or out of KEYBOARD. The host activity must call initViews first, then forward onStart, onPause,
 * back presses, configuration changes and permission results. Every button click is dropped while
 * the current map is view-only.
 */
package com.quadaro.mindmeister.feature.maptool;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.feature.map.MapHost;
import com.quadaro.mindmeister.feature.maptool.more.MapToolMoreFragment;
import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.model.extensions.Node_ExtensionsKt;
import com.quadaro.mindmeister.utils.DisplayAreaKt;
import com.quadaro.mindmeister.utils.Logger;
import com.quadaro.mindmeister.utils.Utils;
import com.quadaro.mindmeister.utils.permission.PermissionRequest;
import com.quadaro.mindmeisterkit.model.Node;
import com.quadaro.mindmeisterkit.utils.node.NodeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fragments.FragmentUtils;
import arrays.ArrayUtils;
import app.support.KeyboardUtils;
import permissions.MediaPermissionRequest;
import permissions.PermissionDialogs;
import nodes.NodeFragment;
import nodedetail.NodeDetailFragment;
import nodelist.NodeListFragment;
import media.MediaFragment;
import style.StyleFragment;
import mapstyle.MapFragment;
import animation.AnimatorEndListener;

/**
 * Holds view references that initViews fills in, so every other method needs initViews to have run
 * first. Each button listener and the keyboard listener run on the UI thread.
 */
public class MapToolPanel {

    /**
     * Root panel view whose FrameLayout height is animated between the collapsed and expanded
     * sizes.
     */
    @Nullable
    private ViewGroup container;
    /**
     * First child of the window content frame; its height is compared against the root view to
     * detect the keyboard.
     */
    private ViewGroup contentParent;

    // Buttons
    @Nullable
    private ImageButton arrowButton;
    @Nullable
    private ImageButton addButton;
    @Nullable
    private ImageButton addChildButton;
    @Nullable
    private ImageButton addSiblingButton;
    @Nullable
    private ImageButton styleButton;
    @Nullable
    private ImageButton mediaButton;
    @Nullable
    private ImageButton noteButton;
    /**
     * Highlight views behind the three tab buttons; exactly one is VISIBLE while a tab state is
     * active, and all are INVISIBLE otherwise.
     */
    private View styleBtnBackground;
    private View mediaBtnBackground;
    private View noteBtnBackground;
    /**
     * Indicator slid horizontally under the active tab; its X is set in pixels by
     * updatePanelForState.
     */
    private View selectedPanelTab;
    @Nullable
    private ImageButton addSubButton;

    // Helper for Media Permissions
    private PermissionRequest permissionRequest = new MediaPermissionRequest(543);

    /**
     * True while the container is at the expanded height; setPanelExpanded uses it to skip
     * repeated changes to the same size.
     */
    private boolean panelExpanded = false;
    /**
     * Last keyboard visibility seen by the layout listener, so each show or hide is acted on once
     * rather than on every layout pass.
     */
    private boolean keyboardOpen;
    /**
     * Guards against adding or removing the layout listener twice.
     */
    private boolean layoutListening = false;

    // Listener for layout changes of the content view
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Fires on every layout pass of the view tree, not only when the keyboard changes, so the
        // handlers below must tolerate repeated calls.
        @Override
        public void onGlobalLayout() {
            // Pixels of the root view not covered by the content view. A difference above 400 px
            // is taken as an open keyboard, so a 1920 px root with 1100 px of content (diff 820)
            // counts as shown.
            int heightDiff = contentParent.getRootView().getHeight() - contentParent.getHeight();
            int contentViewTop = getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();

            // Hack to determine if the keyboard is open.
            boolean isKeyboardShown = heightDiff > 400;

            if (!isKeyboardShown) {
                onKeyboardHidden();
            } else {
                onKeyboardShown();
            }
        }
    };

    //region Listener
    private void onArrowClick(View v) {
        // Pops the most recent fragment transaction, returning from a pushed node, list, detail or
        // map fragment to the tab fragment below.
        getFragmentManager().popBackStack();
        // Make sure the addChild button is visible if the fragment is closed
        showAddChildButton(false);
    }

    /**
     * The new child's position is the count of every entry fetchSubNodes returns plus one, so with
     * 3 sub nodes it is added at 4. Unlike the sibling path, deleted nodes are not filtered out
     * here.
     */
    private void onAddChildClick(View v) {
        Node selectedNode = this.selectedNode;
        if (selectedNode != null) {
            mapHost.addNode(selectedNode, selectedNode.fetchSubNodes().size() + 1);
        }
    }

    /**
     * Inserts a sibling directly after the selected node. A root node has no parent, so the click
     * does nothing for it.
     */
    private void onAddSiblingClick(View v) {
        Node selectedNode = this.selectedNode;
        if (selectedNode == null) {
            return;
        }
        Node parentNode = selectedNode.fetchParent();
        if (parentNode == null) {
            return;
        }
        // Positions are computed over non-deleted siblings sorted by rank. With visible ranks A=1,
        // B=3, C=5 and B selected, the position found for B is 1, and the new node is added to the
        // parent at 2.
        List<Node> subNodes = parentNode.fetchSubNodes();
        List<Node> visibleSubNodes = new ArrayList<Node>(subNodes.size());
        for (Node node : subNodes) {
            if (!node.isDeleted()) {
                visibleSubNodes.add(node);
            }
        }
        Collections.sort(visibleSubNodes, (a, b) -> Integer.compare(a.getRank(), b.getRank()));
        int selectedNodeIndex = NodeUtils.getIndex(selectedNode, visibleSubNodes);
        mapHost.addNode(parentNode, selectedNodeIndex + 1);
    }

    private void onStyleClick(View v) {
        changeStateAnimated(StylePanelState.STYLE);
    }

    private void onMediaClick(View v) {
        changeStateAnimated(StylePanelState.MEDIA);
    }

    private void onNoteClick(View v) {
        changeStateAnimated(StylePanelState.NOTE);
    }

    private static void onAddClick(View v) {

    }

    private void onAddSubClick(View v) {
        mapHost.addSubNode();
    }

    private void updateStyleTabX(ValueAnimator valueAnimator) {
        selectedPanelTab.setX((int) valueAnimator.getAnimatedValue());
    }

    private void updateMediaTabX(ValueAnimator valueAnimator) {
        selectedPanelTab.setX((int) valueAnimator.getAnimatedValue());
    }

    private void updateNoteTabX(ValueAnimator valueAnimator) {
        selectedPanelTab.setX((int) valueAnimator.getAnimatedValue());
    }
    //endregion


    private void onKeyboardHidden() {
        // Collapses only when the panel entered KEYBOARD from the keyboard itself; a tab state
        // stays open after the keyboard closes.
        if (keyboardOpen) {
            keyboardOpen = false;
            if (panelState == StylePanelState.KEYBOARD) {
                changeStateAnimated(StylePanelState.NONE);
            }
        }
    }

    /**
     * Enters KEYBOARD only from NONE with a node selected, so an open style, media or note tab is
     * not replaced. The node view refresh runs on every shown callback, even when the flag was
     * already set.
     */
    private void onKeyboardShown() {
        if (!keyboardOpen) {
            keyboardOpen = true;
            if (selectedNode != null && panelState == StylePanelState.NONE) {
                changeStateAnimated(StylePanelState.KEYBOARD);
            }
        }

        // update node view
        mapHost.updateNodeView();
    }

    /**
     * NONE is collapsed without a tab, STYLE, MEDIA and NOTE expand the panel with a fragment, and
     * KEYBOARD keeps it collapsed but shows the add buttons.
     */
    public enum StylePanelState {
        NONE,
        STYLE,
        MEDIA,
        NOTE,
        KEYBOARD
    }

    /**
     * Lets other components reach the activity's panel instance.
     */
    public interface PanelProvider {
        MapToolPanel getPanel();
    }

    private final AppCompatActivity activity;

    /**
     * The cast makes MapHost a hard requirement: an activity that does not implement it throws
     * ClassCastException here.
     */
    public MapToolPanel(AppCompatActivity activity) {

        this.activity = activity;
        this.mapHost = (MapHost) activity;
    }

    //region Lifecycle
    public void initViews(Bundle savedInstanceState) {
        // Reads the content frame's first child, which the layout listener measures; this must be
        // assigned before registerLayoutListener runs.
        contentParent = (ViewGroup) ((ViewGroup) getActivity().findViewById(Window.ID_ANDROID_CONTENT)).getChildAt(0);

        // Init Views
        container = getActivity().findViewById(R.id.rootView);
        // Each button listener is wrapped in ViewOnlyClickGuard, so none of these handlers runs
        // while the map is view-only.
        arrowButton = getActivity().findViewById(R.id.arrowBtn);
        arrowButton.setOnClickListener(new ViewOnlyClickGuard(this::onArrowClick));

        addChildButton = getActivity().findViewById(R.id.mapview_panel_add_child_button);
        addChildButton.setOnClickListener(new ViewOnlyClickGuard(this::onAddChildClick));

        addSiblingButton = getActivity().findViewById(R.id.mapview_panel_add_sibling_button);
        addSiblingButton.setOnClickListener(new ViewOnlyClickGuard(this::onAddSiblingClick));

        styleButton = getActivity().findViewById(R.id.styleBtn);
        styleBtnBackground = getActivity().findViewById(R.id.styleBtnBackground);
        styleButton.setOnClickListener(new ViewOnlyClickGuard(this::onStyleClick));

        mediaButton = getActivity().findViewById(R.id.mediaBtn);
        mediaBtnBackground = getActivity().findViewById(R.id.mediaBtnBackground);
        mediaButton.setOnClickListener(new ViewOnlyClickGuard(this::onMediaClick));

        noteButton = getActivity().findViewById(R.id.noteBtn);
        noteBtnBackground = getActivity().findViewById(R.id.noteBtnBackground);
        noteButton.setOnClickListener(new ViewOnlyClickGuard(this::onNoteClick));

        addButton = getActivity().findViewById(R.id.addBtn);
        addButton.setOnClickListener(new ViewOnlyClickGuard(MapToolPanel::onAddClick));

        addSubButton = getActivity().findViewById(R.id.addSub);
        addSubButton.setOnClickListener(new ViewOnlyClickGuard(this::onAddSubClick));

        selectedPanelTab = getActivity().findViewById(R.id.selectedPanelTab);

        // Add a dummy EditText to the panel
        final EditText dummyView = new EditText(getActivity());
        // After the dummy field is attached, a keyboard hide is posted on the container to run on
        // the UI thread 200 ms later.
        container.addView(dummyView);

        // Hide the keyboard after a short delay
        container.postDelayed(MapToolPanel.this::hideKeyboard, 200);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getActivity());
    }

    /**
     * Pairs with onPause; the flag check means calling onStart repeatedly adds the listener only
     * once.
     */
    public void onStart() {
        if (!layoutListening)
            registerLayoutListener();
    }

    public void onPause() {
        if (layoutListening)
            unregisterLayoutListener();
    }

    /**
     * Hides the container and resets to NONE without animation, so the height snaps straight to
     * the collapsed size.
     */
    public void hidePanel() {
        container.setVisibility(View.GONE);
        setPanelState(StylePanelState.NONE, false);
    }

    public boolean onBackPressed() {
        // Back is consumed only while the panel is expanded. With a back stack entry outside the
        // KEYBOARD state, that entry is popped and the add-child button restored.
        if (panelExpanded) {
            if (getFragmentManager().getBackStackEntryCount() > 0 && panelState != StylePanelState.KEYBOARD) {
                getFragmentManager().popBackStack();
                showAddChildButton(false);
            } else {
                // Collapse panel
                setPanelState(StylePanelState.NONE, true);
            }
            return true;
        }
        return false;
    }

    /**
     * Re-sizes an open panel to the expanded height for the new screen size. The duration uses
     * integer division of new over current height times 25, so 1050 px over 900 px gives 1 and
     * thus 25 ms.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (panelState != StylePanelState.NONE) {
            int newPanelHeight = getExpandedSize();
            long duration = Math.abs((long) ((newPanelHeight / ((FrameLayout.LayoutParams)container.getLayoutParams()).height) * 25f));
            animatePanelHeight(newPanelHeight, duration, true);
        }
    }

    /**
     * Only fragments of type MapFragment are refreshed; other open fragments are left untouched.
     */
    public void refreshStyleFragments() {
        for (Fragment fragment : FragmentUtils.getFragments(getFragmentManager())) {
            if (fragment instanceof MapFragment) {
                MapFragment f = (MapFragment) fragment;
                f.refreshStyle();
                f.refreshLayout();
            }
        }
    }

    /**
     * Needs contentParent from initViews; calling it earlier throws NullPointerException.
     */
    protected void registerLayoutListener() {
        if (layoutListening) return;

        contentParent.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        layoutListening = true;
    }

    protected void unregisterLayoutListener() {
        if (layoutListening) {
            contentParent.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // Cleared unconditionally, so the flag is false after this even when no listener was
        // registered.
        layoutListening = false;
    }
    //endregion


    public void collapseIfNotKeyboard() {
        // Collapses when no fragment is open or when in KEYBOARD; with a tab fragment open in
        // another state the panel stays expanded.
        if (!FragmentUtils.isFragmentOpen(getFragmentManager()) || panelState == StylePanelState.KEYBOARD) {
            changeStateAnimated(StylePanelState.NONE);
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The media fragment, found by its tag, gets every permission result first, whatever the
        // request code.
        Fragment fragment = getFragmentManager().findFragmentByTag(FragmentUtils.getTag(MediaFragment.class));
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // Only results for this panel's own media request are interpreted here. A grant re-enters
        // MEDIA so the fragment opens, while a denial returns to the state held before MEDIA was
        // requested.
        if (permissionRequest.getRequestCode() == requestCode) {
            PermissionRequest.Status result = permissionRequest.handleResult(getActivity(), requestCode, ArrayUtils.box(grantResults));
            switch (result) {
                case GRANTED:
                    // Open Media Fragment
                    changeStateAnimated(StylePanelState.MEDIA);
                    break;
                // Shows the rationale dialog before reverting; any status not listed in the switch
                // leaves the state as it is.
                case DENIED_BEFORE:
                    PermissionDialogs.showRationale(getActivity());
                    changeStateAnimated(previousState);
                    break;
                case DENIED:
                    changeStateAnimated(previousState);
                    break;
                default:
                    break;
            }
        }
    }

    //region Style Panel states
    @Nullable
    private Node selectedNode;

    /**
     * Current state; it starts as NONE and changes only through setPanelState.
     */
    @NonNull
    private StylePanelState panelState = StylePanelState.NONE;
    /**
     * State held before the latest setPanelState call, used to roll back after a denied media
     * permission. It is NOTE until the first state change.
     */
    @NonNull
    private StylePanelState previousState = StylePanelState.NOTE;

    /**
     * The activity viewed through MapHost; node creation, node view refresh and the selected node
     * come from it.
     */
    @NonNull
    private final MapHost mapHost;

    /**
     * A null node or a disabled panel hides everything. A different node id resets to NONE and
     * swaps the node. The same id keeps the current state and the old reference. The first
     * selection shows the panel.
     */
    public void setSelectedNode(@Nullable Node node) {
        if (node == null || mapHost.isPanelDisabled()) {
            selectedNode = null;
            hidePanel();
            return;
        } else if (selectedNode != null) {
            if (selectedNode.getId() != node.getId()) {
                resetPanel();
                selectedNode = node;
            }
        } else {
            showPanel();
            selectedNode = node;
        }
        updateArrowRotation();
    }

    /**
     * Only makes the container visible; the state and height are left as they are.
     */
    public void showPanel() {
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Visible and collapsed to NONE without animation, used when the selected node changes.
     */
    public void resetPanel() {
        container.setVisibility(View.VISIBLE);
        setPanelState(StylePanelState.NONE, false);
    }

    private void changeStateAnimated(@NonNull StylePanelState state) {
        setPanelState(state, true);
    }

    /**
     * previousState is recorded before any branch runs, so even a MEDIA call that only requests
     * permission can later be rolled back. The tab indicator and icons are updated for every state
     * at the end.
     */
    private void setPanelState(@NonNull StylePanelState state, boolean animated) {

        previousState = panelState;
        panelState = state;

        switch (state) {
            case STYLE:
                addButton.setVisibility(View.GONE);
                addSubButton.setVisibility(View.GONE);
                arrowButton.setVisibility(View.VISIBLE);
                addSiblingButton.setVisibility(View.VISIBLE);
                addChildButton.setVisibility(View.VISIBLE);
                setPanelExpanded(true, animated);
                KeyboardUtils.adjustPanelLayout(getActivity(), container);
                openStyleFragment();
                break;
            case MEDIA:
                // Opens media when the node has no attachments or when permission is already
                // granted. Otherwise it only requests permission, leaving panelState at MEDIA with
                // the panel not expanded until the result arrives.
                if (!(Node_ExtensionsKt.hasAttachments(selectedNode)
                        && permissionRequest.checkStatus(activity) != PermissionRequest.Status.GRANTED)) {
                    addButton.setVisibility(View.GONE);
                    addSubButton.setVisibility(View.GONE);
                    arrowButton.setVisibility(View.VISIBLE);
                    addSiblingButton.setVisibility(View.VISIBLE);
                    addChildButton.setVisibility(View.VISIBLE);
                    setPanelExpanded(true, animated);
                    KeyboardUtils.adjustPanelLayout(getActivity(), container);
                    openMediaFragment();
                } else if (Node_ExtensionsKt.hasAttachments(selectedNode)
                                && permissionRequest.checkStatus(activity) != PermissionRequest.Status.GRANTED) {
                    // The answer arrives in onRequestPermissionsResult under request code 543.
                    permissionRequest.request(activity);
                }
                break;
            case NOTE:
                addButton.setVisibility(View.GONE);
                addSubButton.setVisibility(View.GONE);
                arrowButton.setVisibility(View.VISIBLE);
                addSiblingButton.setVisibility(View.VISIBLE);
                addChildButton.setVisibility(View.VISIBLE);
                setPanelExpanded(true, animated);
                KeyboardUtils.adjustPanelLayout(getActivity(), container);
                openNoteFragment();
                break;
            // The panel is collapsed to its small height and the host is told before the buttons
            // switch to add and add-sub, with the arrow kept INVISIBLE so it still takes up layout
            // space.
            case KEYBOARD:
                setPanelExpanded(false, animated);
                mapHost.onKeyboardPanelOpened();
                addButton.setVisibility(View.VISIBLE);
                addSubButton.setVisibility(View.VISIBLE);
                arrowButton.setVisibility(View.INVISIBLE);
                addSiblingButton.setVisibility(View.GONE);
                addChildButton.setVisibility(View.GONE);
                break;
            case NONE:
                addButton.setVisibility(View.GONE);
                addSubButton.setVisibility(View.GONE);
                arrowButton.setVisibility(View.VISIBLE);
                addSiblingButton.setVisibility(View.VISIBLE);
                addChildButton.setVisibility(View.VISIBLE);
                setPanelExpanded(false, animated);
                KeyboardUtils.adjustPanelLayout(getActivity(), container);
                break;
        }
        // Runs for every state, including MEDIA while permission is pending, so the indicator can
        // move before the media fragment opens.
        updatePanelForState(state);
    }

    /**
     * The indicator animates from its current X when it was already visible and jumps when it was
     * hidden. getX includes translation, unlike the layout params position.
     */
    private void updatePanelForState(@NonNull StylePanelState state) {
        boolean isAlreadyVisible = selectedPanelTab.getVisibility() == View.VISIBLE;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) selectedPanelTab.getLayoutParams();

        // Get current X position (!= layoutParams.x)
        int startX = (int) selectedPanelTab.getX();
        switch (state) {
            case STYLE:
                // With a 1080 px screen, a 120 px tab and 8 dp equal to 24 px, the target is 540 -
                // 180 - 24 = 336.
                int targetX = Utils.getScreenWidth() / 2 - (int) (layoutParams.width * 1.5f) - Utils.getPixelFromDp(8, getActivity());

                if (isAlreadyVisible) {
                    ValueAnimator animator = ValueAnimator.ofInt(startX, targetX); // values
                    animator.setDuration(getActivity().getResources().getInteger(R.integer.long_anim_duration));
                    animator.addUpdateListener(animation -> updateStyleTabX(animation)); // listener
                    animator.start();
                } else {
                    selectedPanelTab.setX(targetX);
                }

                selectedPanelTab.setVisibility(View.VISIBLE);

                styleButton.setImageResource(R.drawable.action_style_active_24);
                styleBtnBackground.setVisibility(View.VISIBLE);
                mediaButton.setImageResource(R.drawable.action_media_24);
                mediaBtnBackground.setVisibility(View.INVISIBLE);
                noteButton.setImageResource(R.drawable.action_notes_24);
                noteBtnBackground.setVisibility(View.INVISIBLE);
                break;
            case MEDIA:
                // Centres the indicator: 540 - 60 = 480 for the same sizes, one tab width plus 8
                // dp right of STYLE.
                targetX = Utils.getScreenWidth() / 2 - (int) (layoutParams.width * 0.5f);
                if (isAlreadyVisible) {
                    ValueAnimator animator = ValueAnimator.ofInt(startX, targetX); // values
                    animator.setDuration(getActivity().getResources().getInteger(R.integer.long_anim_duration));
                    animator.addUpdateListener(animation -> updateMediaTabX(animation)); // listener
                    animator.start();
                } else {
                    selectedPanelTab.setX(targetX);
                }

                selectedPanelTab.setVisibility(View.VISIBLE);

                styleButton.setImageResource(R.drawable.action_style_24);
                styleBtnBackground.setVisibility(View.INVISIBLE);
                mediaButton.setImageResource(R.drawable.action_media_active_24);
                mediaBtnBackground.setVisibility(View.VISIBLE);
                noteButton.setImageResource(R.drawable.action_notes_24);
                noteBtnBackground.setVisibility(View.INVISIBLE);
                break;
            case NOTE:
                // Mirror of STYLE: 540 + 60 + 24 = 624, so the three targets are spaced 144 px
                // apart.
                targetX = Utils.getScreenWidth() / 2 + (int) (layoutParams.width * 0.5f) + Utils.getPixelFromDp(8, getActivity());
                if (isAlreadyVisible) {
                    ValueAnimator animator = ValueAnimator.ofInt(startX, targetX); // values
                    animator.setDuration(getActivity().getResources().getInteger(R.integer.long_anim_duration));
                    animator.addUpdateListener(animation -> updateNoteTabX(animation)); // listener
                    animator.start();
                } else {
                    selectedPanelTab.setX(targetX);
                }

                selectedPanelTab.setVisibility(View.VISIBLE);

                styleButton.setImageResource(R.drawable.action_style_24);
                styleBtnBackground.setVisibility(View.INVISIBLE);
                mediaButton.setImageResource(R.drawable.action_media_24);
                mediaBtnBackground.setVisibility(View.INVISIBLE);
                noteButton.setImageResource(R.drawable.action_notes_active_24);
                noteBtnBackground.setVisibility(View.VISIBLE);
                break;
            case KEYBOARD:
            case NONE:
            default:
                selectedPanelTab.setVisibility(View.GONE);
                styleButton.setImageResource(R.drawable.action_style_24);
                styleBtnBackground.setVisibility(View.INVISIBLE);
                mediaButton.setImageResource(R.drawable.action_media_24);
                mediaBtnBackground.setVisibility(View.INVISIBLE);
                noteButton.setImageResource(R.drawable.action_notes_24);
                noteBtnBackground.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Switches between the add-child button and arrow button.
     * When a fragment is opened the fragment's back button (arrow)
     * is made visible.
     *
     * @param isOpen true when a fragment is open
     */
    private void showAddChildButton(boolean isOpen) {
        if (isOpen) {
            addChildButton.setVisibility(View.GONE);
            arrowButton.setVisibility(View.VISIBLE);
        } else {
            addChildButton.setVisibility(View.VISIBLE);
            arrowButton.setVisibility(View.GONE);
        }
    }

    /**
     * Any existing instance is removed by tag before adding, so at most one style fragment is
     * open. The node id comes from the host's selected node and is 0 when there is none.
     */
    public void openStyleFragment() {
        FragmentUtils.removeByTag(getFragmentManager(), FragmentUtils.getTag(StyleFragment.class));
        FragmentUtils.addFragment(getFragmentManager(), StyleFragment.newInstance(getNodeId()));
    }

    private void openMediaFragment() {
        FragmentUtils.removeByTag(getFragmentManager(), FragmentUtils.getTag(MediaFragment.class));
        FragmentUtils.addFragment(getFragmentManager(), MediaFragment.newInstance(getNodeId()));
    }

    /**
     * The note tab is backed by MapToolMoreFragment, and its tag is the one removed here.
     */
    private void openNoteFragment() {
        FragmentUtils.removeByTag(getFragmentManager(), FragmentUtils.getTag(MapToolMoreFragment.class));
        FragmentUtils.addFragment(getFragmentManager(), MapToolMoreFragment.newInstance(getNodeId()));
    }

    /**
     * These show methods replace the current fragment rather than adding one, then show the arrow
     * in place of the add-child button so the arrow can pop back.
     */
    public void showNodeFragment() {
        FragmentUtils.replaceFragment(getFragmentManager(), NodeFragment.newInstance(getNodeId()));
        showAddChildButton(true);
    }

    public void showNodeListFragment() {
        FragmentUtils.replaceFragment(getFragmentManager(), NodeListFragment.newInstance(getNodeId()));
        showAddChildButton(true);
    }

    public void showNodeDetailFragment() {
        FragmentUtils.replaceFragment(getFragmentManager(), NodeDetailFragment.newInstance(getNodeId()));
        showAddChildButton(true);
    }

    public void showMapFragment() {
        FragmentUtils.replaceFragment(getFragmentManager(), MapFragment.newInstance(getMapId()));
        showAddChildButton(true);
    }
    //endregion

    //region Animation
    private void onHeightAnimationEnd(Animator animation) {
        // Update node view size
        mapHost.updateNodeView();
    }

    /**
     * Changes the panel height.
     *
     * @param height   New height of the panel.
     * @param duration Duration of the translation animation
     * @param animated Whether the change is animated
     */
    private void animatePanelHeight(int height, long duration, boolean animated) {
        // The animation starts from the current layout params height, so a change made halfway
        // through continues from wherever the last one stopped.
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        final int startHeight = params.height;

        // Animated changes update the same params object on each frame and refresh the node view
        // once at the end, while the direct path refreshes it at once.
        if (animated) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, height); // values
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(valueAnim -> applyAnimatedHeight(params, valueAnimator, valueAnim));
            valueAnimator.addListener(new AnimatorEndListener(animation -> onHeightAnimationEnd(animation)));
            valueAnimator.start();
        } else {
            // The height is written and a relayout requested in the same pass, so the new size
            // takes effect on the next frame.
            params.height = height;
            container.setLayoutParams(params);
            container.requestLayout();
            // update nodeView
            mapHost.updateNodeView();
        }
    }

    /**
     * Writing the params back each frame triggers the relayout that makes the height change
     * visible.
     */
    private void applyAnimatedHeight(FrameLayout.LayoutParams params, ValueAnimator valueAnimator, ValueAnimator valueAnim) {
        params.height = (int) valueAnimator.getAnimatedValue();
        container.setLayoutParams(params);
    }

    /**
     * Collapsed height is 50 dp and expanded height comes from getExpandedSize.
     */
    private void setPanelExpanded(boolean expanded, boolean animated) {
        // Without this guard every setPanelState call would restart a height animation even at the
        // target size.
        if (panelExpanded == expanded) return;

        // Update state
        panelExpanded = expanded;

        int height1 = Utils.getPixelFromDp(50, getActivity());
        int height2 = getExpandedSize();

        int newHeight = expanded ? height2 : height1;
        // The duration always divides the expanded height by the collapsed one, so expanding and
        // collapsing take the same time. Integer division truncates: 900 px over 150 px gives 6,
        // times 25 is 150 ms.
        int oldHeight = height1;
        // calculate duration of the animation
        long duration = (long) ((height2 / oldHeight) * 25f);

        // When not animated, the height is set directly and the duration is ignored.
        animatePanelHeight(newHeight, duration, animated);
    }
    //endregion

    //region Helper
    private int getExpandedSize() {
        // The screen height is taken in dp and the result is converted from dp to pixels. It is
        // capped at 350, and a screen height of 500 dp gives 300.
        int heightDp = Math.min(350, (int) DisplayAreaKt.getDisplayArea(getActivity()).getHeight() - 200);
        // The dp value is converted with the activity's display density, so the same dp height
        // gives more pixels on denser screens.
        return Utils.getPixelFromDp(heightDp, getActivity());
    }

    private AppCompatActivity getActivity() {
        return activity;
    }

    /**
     * Uses the activity's support fragment manager, so the panel's fragments share a back stack
     * with the rest of the activity.
     */
    private FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /**
     * Reads the host's selected node, not this.selectedNode; with no selection it returns 0, which
     * ViewOnlyClickGuard then looks up.
     */
    private long getMapId() {
        Node mv = this.mapHost.getSelectedNode();
        return mv != null ? mv.getMapID() : 0;
    }


    /**
     * Returns 0 when the host has no selected node; the fragment factories receive that value
     * unchanged.
     */
    private long getNodeId() {
        Node mv = this.mapHost.getSelectedNode();
        return mv != null ? mv.getId() : 0;
    }

    //endregion

    //region Arrow rotation
    private void updateArrowRotation() {
        Node mainNode = selectedNode;
        // A node without a parent id leaves the button's rotation as it is.
        if (mainNode.getParentNodeID() == null) {
            return;
        }
        // Only the sign of the centre X is used: a negative value rotates the add-child button to
        // 0 degrees and any other value to 180.
        Point nodeCenter = mapHost.getNodeCenter(mainNode);
        ImageButton arrow = addChildButton;
        if (arrow == null) {
            return;
        }

        if (nodeCenter.x < 0) {
            // the selected node is on the left side
            arrow.animate().rotation(0).start();
        } else {
            // the selected node is on the right side
            arrow.animate().rotation(180).start();
        }
    }
    //endregion

    //region Observer

    class ViewOnlyClickGuard implements View.OnClickListener {
        /**
         * Wrapped handler, run only when the map allows editing.
         */
        View.OnClickListener delegate;

        ViewOnlyClickGuard(View.OnClickListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onClick(View v) {
            try {
                // The map is looked up again on every click, so a change in view-only status
                // applies to the next tap without rebinding the buttons.
                if (!DataManager.getInstance().getMapWithID(getMapId()).isViewOnly()) {
                    delegate.onClick(v);
                }
            } catch (DataBaseException e) {
                // A lookup failure is logged and the click is dropped, so the wrapped handler
                // never runs when the map cannot be loaded.
                Logger.logException(e);
                Logger.logError("could not load map with id: " + getMapId() + " in style panel");
            }

        }
    }
    //endregion
}
