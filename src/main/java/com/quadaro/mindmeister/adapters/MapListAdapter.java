/*
 * Binds MindMap items to list rows, caching each row's child views in a ViewHolder and
 * highlighting the row that matches the selected map. Each bind fills in the title, the relative
 * modification time and the owner, and shows three badges. It loads the preview thumbnail in the
 * background through a BitmapWorkerTask wrapped in an AsyncDrawable that shows a placeholder.
 * Bound holders are tracked in mViewHolders; the list's recycler listener and recycleDrawables
 * remove holders and drop preview drawables so recycled or replaced rows no longer hold bitmaps.
 * reloadWithMaps clears images first, then swaps the data, then notifies the list.
 */
package com.quadaro.mindmeister.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quadaro.mindmeister.R;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Person;
import com.quadaro.mindmeister.utils.BitmapException;
import com.quadaro.mindmeister.utils.BitmapWorkerTask;
import com.quadaro.mindmeister.utils.SecureBitmapFactory;
import com.quadaro.mindmeister.views.AsyncDrawable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MapListAdapter extends ArrayAdapter<MindMap> {
  
  /**
   * Holders of rows bound by getView; entries leave when their row moves to the scrap heap or when
   * recycleDrawables runs.
   */
  private ArrayList<ViewHolder> mViewHolders = new ArrayList<ViewHolder>();
  
  static class ViewHolder {
    LinearLayout mapListEntryLayout;
    TextView titleTextView;
    TextView modifiedTextView;
    TextView ownerTextView;
    ImageView previewImageView;
    ImageView unsyncedBadgeImageView;
    ImageView playSlidesImageView;
    ImageView blitzIdeaImageView;
  }
  
  /**
   * May be null, in which case no row is highlighted.
   */
  private MindMap mMapSelected; // currently selected map
  
  private int defaultMapTitleColor;
  private int defaultModifiedDateColor;
  private int defaultMapOwnerColor;
  private int selectedItemBackground;
  private int unselectedItemBackground;
  
  Bitmap mPlaceHolderBitmap;

  private ListView mListView;
  
  public MapListAdapter(Activity activity, ArrayList<MindMap> maps,
      MindMap lastMapSelected, ListView listView) {
    super(activity, R.layout.map_list_entry, maps);
    
    mMapSelected = lastMapSelected;
    
    defaultMapTitleColor = activity.getResources().getColor(R.color.black);
    defaultModifiedDateColor = activity.getResources().getColor(R.color.curious_blue);
    defaultMapOwnerColor = activity.getResources().getColor(R.color.cape_cod_grey);
    selectedItemBackground = activity.getResources().getColor(R.color.curious_blue);
    unselectedItemBackground = activity.getResources().getColor(R.color.dodger_blue_light);
    try {
      // Stays null if decoding fails, so AsyncDrawables are then built with a null placeholder.
      mPlaceHolderBitmap = SecureBitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_default_map_thumb, true);
    } catch (BitmapException e) {
      mPlaceHolderBitmap = null;
    }
    
    mListView = listView;
    // When the list recycles a row, its holder stops being tracked and its bitmap drawable is
    // dropped, so off-screen rows do not keep thumbnails referenced.
    mListView.setRecyclerListener(new AbsListView.RecyclerListener() {
      
      @Override
      public void onMovedToScrapHeap(View view) {
        ViewHolder viewHolder = (ViewHolder)view.getTag();
        mViewHolders.remove(viewHolder);
        ImageView imgView = (ImageView)view.findViewById(R.id.previewImageView);
        if (imgView != null && imgView.getDrawable() != null
            && imgView.getDrawable() instanceof BitmapDrawable) {
          imgView.setImageDrawable(null);
        }
      }
    });
    
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    ViewHolder viewHolder;
    
    if (view == null) {
      LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
          Context.LAYOUT_INFLATER_SERVICE);
      // The layout's root is the LinearLayout stored below as mapListEntryLayout.
      view = vi.inflate(R.layout.map_list_entry, null);
      viewHolder =  new ViewHolder();
      viewHolder.mapListEntryLayout = (LinearLayout) view;
      viewHolder.titleTextView = (TextView)view.findViewById(R.id.mapTitleTextView);
      viewHolder.modifiedTextView = (TextView)view.findViewById(R.id.mapModifiedDateTextView);
      viewHolder.ownerTextView = (TextView)view.findViewById(R.id.mapOwnerTextView);
      viewHolder.previewImageView = (ImageView)view.findViewById(R.id.previewImageView);
      viewHolder.unsyncedBadgeImageView = (ImageView) view.findViewById(R.id.unsyncedBadgeImageView);
      viewHolder.playSlidesImageView = (ImageView) view.findViewById(R.id.playSlideImageView);
      viewHolder.blitzIdeaImageView = (ImageView) view.findViewById(R.id.blitzIdeaImageView);
    } else {
      // Every path through getView sets the tag, so a recycled view always carries its holder.
      viewHolder  = (ViewHolder)view.getTag();
    }
    
    MindMap map = getItem(position);
    
    if (map != null) {
      // A match on onlineID counts only when the selected map has one other than -1; otherwise
      // local ids decide. For example, selected onlineID -1 and id 7 highlights the row whose map
      // id is 7.
      if (mMapSelected != null && ((mMapSelected.getOnlineID() != null && mMapSelected.getOnlineID() != -1 && mMapSelected.getOnlineID().equals(map.getOnlineID())) ||
          (mMapSelected.getId() != null && mMapSelected.getId().equals(map.getId()))))
      {
        // Both branches set every color, because a recycled row may still carry the previous
        // item's highlight.
        viewHolder.mapListEntryLayout.setBackgroundColor(selectedItemBackground);
        viewHolder.titleTextView.setTextColor(Color.WHITE);
        viewHolder.modifiedTextView.setTextColor(Color.WHITE);
        viewHolder.ownerTextView.setTextColor(Color.WHITE);
      } else {
        viewHolder.mapListEntryLayout.setBackgroundColor(unselectedItemBackground);
        viewHolder.titleTextView.setTextColor(defaultMapTitleColor);
        viewHolder.modifiedTextView.setTextColor(defaultModifiedDateColor);
        viewHolder.ownerTextView.setTextColor(defaultMapOwnerColor);
      }
      
      TextView mapTitleTextView = viewHolder.titleTextView;
      if (mapTitleTextView != null)
      {
        if (map.getTitle() != null) {
          // A view-only map gets the read_only string in parentheses after its title, or alone
          // when the title is null.
          if (map.getIsViewonly()) {
            mapTitleTextView.setText(map.getTitle() + " (" + super.getContext().getResources().getString(R.string.read_only)
                + ")");
          } else {
            mapTitleTextView.setText(map.getTitle());
          }
        } else {
          if (map.getIsViewonly()) {
            mapTitleTextView.setText("("
                + super.getContext().getResources().getString(R.string.read_only) + ")");
          } else {
            mapTitleTextView.setText("");
          }
        }
      } 
      
      TextView mapModifiedDateTextView = viewHolder.modifiedTextView;
      if (mapModifiedDateTextView != null)
      {
        Date dt = new Date();
        long milliSecondsPassed = 0;
        // A null modification date leaves the elapsed time at 0, which shows "just now".
        if (map.getModificationDate() != null) {
          milliSecondsPassed = dt.getTime() - map.getModificationDate().getTime();
        }
        
        // Anything up to 60 000 ms, including a date in the future (negative difference), counts
        // as just now; 90 000 ms falls through to the relative span.
        if (milliSecondsPassed <= 60 * 1000) {
          // less than 1 minute ago
          mapModifiedDateTextView.setText(R.string.just_now);
        }
        else {
          // Uses one-minute minimum resolution, so spans are never shown in seconds, and always
          // includes the year when an absolute date is printed.
          mapModifiedDateTextView.setText(DateUtils.getRelativeTimeSpanString(
              map.getModificationDate().getTime(), dt.getTime(), 60 * 1000,
              DateUtils.FORMAT_SHOW_YEAR));
        }
      }
      
      TextView mapOwnerTextView = viewHolder.ownerTextView;
      if (mapOwnerTextView != null)
      {
        Person owner = map.getOwner();
        if (owner != null) {
          mapOwnerTextView.setText(owner.getFullName());
        } else {
          mapOwnerTextView.setText("");
        }
      }
      
      String imgPath = map.getPreviewImageFileName(); // path to the preview image file
      ImageView imageView = viewHolder.previewImageView;
      Drawable oldDraw = imageView.getDrawable();
      // Drawing a recycled Bitmap throws, so such a drawable is removed before the new load
      // starts.
      if (oldDraw != null
          && oldDraw instanceof BitmapDrawable) {
        Bitmap b = ((BitmapDrawable) oldDraw).getBitmap();
        if (b != null && b.isRecycled()) {
          imageView.setImageDrawable(null);
        }
      }
      loadBitmap(imgPath, imageView);

      ImageView unsyncedBadge = viewHolder.unsyncedBadgeImageView;
      Folder folder = map.getFolder();
      // Maps without a folder never show the badge; otherwise it shows when DataManager reports
      // the map unsynced or its folder is not a synced folder.
      if (folder != null && (DataManager.getInstance().isMapUnsynced(map.getId()) || !folder.getIsSyncedFolder())) {
        unsyncedBadge.setVisibility(View.VISIBLE);
      }
      else {
        unsyncedBadge.setVisibility(View.INVISIBLE);
      }
      
      ImageView playSlidesImageView = viewHolder.playSlidesImageView;
      if (map.getHasPresentation()) {
        playSlidesImageView.setVisibility(View.VISIBLE);
      }
      else {
        playSlidesImageView.setVisibility(View.INVISIBLE);
      }
      
      ImageView blitzIdeaImageView = viewHolder.blitzIdeaImageView;
      if (map.getIsLocalBlitzIdea()) {
        blitzIdeaImageView.setVisibility(View.VISIBLE);
      }
      else {
        blitzIdeaImageView.setVisibility(View.INVISIBLE);
      }
    }
    
    // The same holder is bound again as its row scrolls, so the check keeps the list free of
    // duplicates.
    if (!mViewHolders.contains(viewHolder)) {
      mViewHolders.add(viewHolder);
    }
    view.setTag(viewHolder);
    
    return view;
  }
  
  /**
   * A task is started only when cancelPotentialWork returns true; the AsyncDrawable shows the
   * placeholder and links the view to its task while the path loads.
   */
  public void loadBitmap(String path, ImageView imageView) {
    if (AsyncDrawable.cancelPotentialWork(path, imageView)) {
       final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
       final AsyncDrawable asyncDrawable =
           new AsyncDrawable(getContext().getResources(), mPlaceHolderBitmap, task);
       imageView.setImageDrawable(asyncDrawable);
       task.execute(path);
    }
  }
  
  public void setSelectedMap(MindMap map) {
    mMapSelected = map;
  }
  
  public MindMap getSelectedMap() {
    return mMapSelected;
  }
  
  /**
   * Clears preview drawables on all visible rows and on every tracked holder, then forgets the
   * holders; getView re-registers holders as rows are bound again.
   */
  public void recycleDrawables() {
    final int count = mListView.getChildCount();
    for (int i=0; i<count; i++) {
      ImageView imgView = (ImageView)mListView.getChildAt(i).findViewById(R.id.previewImageView);
      if (imgView != null  && imgView.getDrawable() != null
          && imgView.getDrawable() instanceof BitmapDrawable) {
        imgView.setImageDrawable(null);
      }
    }
    // Reaches holders that are still tracked but not among the list's current children.
    for (ViewHolder h : mViewHolders) {
        h.previewImageView.setImageDrawable(null);
    }
    mViewHolders.clear();
  }
  
  public void reloadWithMaps(ArrayList<MindMap> maps) {
    // Images are dropped before the data changes so no row keeps a bitmap from the old list.
    recycleDrawables();
    clear();
    // Resolves to this class's List overload, which itself clears before adding.
    addAll(maps);
    notifyDataSetChanged();
  }
  
  /**
   * Drops the preview drawable of each visible child, then detaches those children from the list.
   */
  public void onDestroy() {
    final int count = mListView.getChildCount();
    for (int i=0; i<count; i++) {
      ((ImageView)mListView.getChildAt(i).findViewById(R.id.previewImageView)).setImageDrawable(null);
    }
    mListView.removeViews(0, count);
  }
  
  /**
   * An overload of ArrayAdapter's addAll that replaces the adapter's contents rather than
   * appending to them.
   */
  public void addAll(List<MindMap> maps) {
    super.clear();

    for (MindMap m : maps) {
      super.add(m);
    }
  }
  
}
