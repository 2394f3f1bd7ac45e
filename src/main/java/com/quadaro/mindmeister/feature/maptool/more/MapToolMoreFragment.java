/*
 * Shows a fixed list of extra map tools in a RecyclerView and passes a tapped row on to the host
 * activity. The adapter builds one row per MapToolMore constant, in declaration order. Each row's
 * button carries its view holder as a tag, so a click can be turned back into an adapter position.
 * That position goes to the fragment's onToolSelected, which maps it back to the same constant and
 * calls the matching MapToolActions method. onCreateView must run before onActivityCreated,
 * because the latter configures the RecyclerView that the former looks up.
 */
package com.quadaro.mindmeister.feature.maptool.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.feature.map.MapToolActions;

import base.BaseFragment;

public class MapToolMoreFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private MapToolMoreFragment.MapToolMoreAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The host activity, cast in onActivityCreated; every tool selection is forwarded to it.
     */
    private MapToolActions toolActions;

    /**
     * Creates the fragment with its map id and asks the framework to keep this instance across
     * configuration changes.
     */
    public static MapToolMoreFragment newInstance(long mapId) {
        MapToolMoreFragment fragment = new MapToolMoreFragment();
        fragment.setMapId(mapId);
        fragment.setRetainInstance(true);
        return fragment;
    }

    @Override
    public void refreshList() {
        // Until onActivityCreated has built the adapter this does nothing.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The hosting activity must implement MapToolActions, otherwise this cast throws
        // ClassCastException.
        toolActions = (MapToolActions) getActivity();

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // Row clicks come back here as adapter positions through the ItemClickListener.
        adapter = new MapToolMoreAdapter(this::onToolSelected);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.mapview_tool_recycler_view, container, false);

        // Kept for onActivityCreated, which runs after this method and sets the layout manager and
        // adapter.
        recyclerView = (RecyclerView) layout.findViewById(R.id.recycler_view);

        return layout;
    }

    private void onToolSelected(int position) {
        // Ignores clicks once the fragment has no host activity, since every action below is given
        // it.
        if (getHostActivity() == null) return;

        // Rejects positions outside the constant range, including RecyclerView.NO_POSITION (-1),
        // which getAdapterPosition returns for a row that is no longer bound.
        if (position < 0 || position >= MapToolMore.values().length) return;

        // Positions match constant ordinals because the adapter binds rows in the same order; for
        // example position 2 is NOTES and calls showNotes.
        MapToolMore more = MapToolMore.values()[position];

        switch (more) {
            case OPTIONS:
                toolActions.showOptions(getHostActivity());
                break;
            case TASKS:
                toolActions.showTasks(getHostActivity());
                break;
            case LINK:
                toolActions.showLinks(getHostActivity());
                break;
            case NOTES:
                toolActions.showNotes(getHostActivity());
                break;
        }
    }

    private interface ItemClickListener {
        void onItemClick(int position);
    }

    public static class MapToolMoreAdapter extends RecyclerView.Adapter<MapToolMoreAdapter.MapToolMoreViewHolder> {
        private final ItemClickListener listener;

        MapToolMoreAdapter(ItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public MapToolMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return MapToolMoreViewHolder.create(parent);
        }

        /**
         * The tag was set to the view holder in its constructor, so the position is read from the
         * holder at click time.
         */
        private void dispatchClick(View view) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
            listener.onItemClick(holder.getAdapterPosition());
        }

        @Override
        public void onBindViewHolder(MapToolMoreViewHolder holder, int position) {
            holder.position = position;
            holder.button.setOnClickListener(this::dispatchClick);

            // The row is chosen by ordinal; for example row 3 binds LINK with the link icon and
            // title.
            switch (MapToolMore.values()[position]) {
                case OPTIONS:
                    holder.icon.setImageResource(R.drawable.ic_options);
                    holder.title.setText(R.string.Opinions);
                    break;
                case TASKS:
                    holder.icon.setImageResource(R.drawable.ic_tasks);
                    holder.title.setText(R.string.Tasks);
                    break;
                case LINK:
                    holder.icon.setImageResource(R.drawable.ic_link);
                    holder.title.setText(R.string.Links);
                    break;
                case NOTES:
                    holder.icon.setImageResource(R.drawable.ic_note);
                    holder.title.setText(R.string.label_notes);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // One row per MapToolMore constant, four in all.
            return MapToolMore.values().length;
        }


        public static class MapToolMoreViewHolder extends RecyclerView.ViewHolder {
            TextView title;
            ImageView icon;
            Button button;
            int position;

            public MapToolMoreViewHolder(View view) {
                super(view);
                this.title = view.findViewById(R.id.title);
                this.icon = view.findViewById(R.id.image);
                this.button = view.findViewById(R.id.button);

                getAdapterPosition();

                // Clicks on the row itself are consumed without any action; only the button
                // triggers a tool.
                view.setOnClickListener(MapToolMoreViewHolder::ignoreClick);
                // Lets dispatchClick get from the clicked button back to this holder.
                button.setTag(this);
            }

            private static void ignoreClick(View view) { /* Don't do anything */ }

            public static MapToolMoreViewHolder create(ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View rowView = inflater.inflate(R.layout.mapview_tool_more_title, parent, false);

                return new MapToolMoreViewHolder(rowView);
            }

        }
    }

    /**
     * Declaration order sets both the row order on screen and the position-to-action mapping in
     * onToolSelected.
     */
    private enum MapToolMore {
        OPTIONS,
        TASKS,
        NOTES,
        LINK
    }
}
