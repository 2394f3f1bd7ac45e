/*
 * Resolves data binding objects for this module's inflated layouts. getDataBinder turns a layout
 * resource id into an internal id from 1 to 68 through the static layoutIds table, checks the root
 * view's tag, and hands off to one of two switch methods that build the binding class whose tag
 * matches exactly. getLayoutId goes the other way, from a tag string to a layout id, and
 * convertBrIdToString names variable ids; both read tables held in nested holder classes.
 * collectDependencies lists two further mappers, one from the data binding library and one from
 * the com.quadaro.meisterkit package. The tables are filled in static initializers, so a layout
 * added here needs an entry in layoutIds, a case in a group method and an entry in the tag table.
 */
package com.quadaro.mindmeister;

import app.databinding.ActionItemBindingImpl;
import app.databinding.AppBarBindingImpl;
import app.databinding.AttachmentDetailBinding;
import app.databinding.AttachmentLinkBinding;
import app.databinding.AttachmentItemBinding;
import app.databinding.CommentBodyBinding;
import app.databinding.CommentsBinding;
import app.databinding.ConstraintItemBinding;
import app.databinding.ContainerBindingImpl;
import app.databinding.ContextMenuRecyclerBinding;
import app.databinding.CoordinatorBinding;
import app.databinding.CoordinatorToolbarBindingImpl;
import app.databinding.CreateMapBinding;
import app.databinding.EmptyStateBindingImpl;
import app.databinding.MapGridUpgradeBindingImpl;
import app.databinding.FloatingMenuBinding;
import app.databinding.FragmentBottomSheetDialogBinding;
import app.databinding.FragmentMapInfoBinding;
import app.databinding.FragmentMapInviteBinding;
import app.databinding.FrameBinding;
import app.databinding.FrameContentBinding;
import app.databinding.FrameImageBinding;
import app.databinding.HelpFragmentBinding;
import app.databinding.ImageBinding;
import app.databinding.ImageItemBinding;
import app.databinding.InviteButtonBinding;
import app.databinding.IconPickerBinding;
import app.databinding.ItemViewStateBindingImpl;
import app.databinding.LayoutMapGridEmptyBinding;
import app.databinding.LinearContainerBinding;
import app.databinding.MentionAllBinding;
import app.databinding.ListLinearBinding;
import app.databinding.MapActionButtonBinding;
import app.databinding.MapBottomBarBinding;
import app.databinding.ConnectionMorePopupBindingImpl;
import app.databinding.MapControlsBindingImpl;
import app.databinding.MapGridBinding;
import app.databinding.MapGridBindingImpl;
import app.databinding.MapGridButtonBinding;
import app.databinding.MapGridCardBinding;
import app.databinding.MapGridCardBindingImpl;
import app.databinding.MapGridItemFrameBinding;
import app.databinding.MapGridPreviewItemBinding;
import app.databinding.MapInfoItemBindingImpl;
import app.databinding.MapListBinding;
import app.databinding.MapMemberBinding;
import app.databinding.MapShareBindingImpl;
import app.databinding.MapThemeItemBinding;
import app.databinding.MapToolbarBinding;
import app.databinding.MapTopBarBinding;
import app.databinding.MapTopBarInviteButtonBinding;
import app.databinding.MapTopBarInviteButtonSw240Binding;
import app.databinding.MapViewBannerBindingImpl;
import app.databinding.PopupBannerBindingImpl;
import app.databinding.MapViewBinding;
import app.databinding.MemberItemBindingImpl;
import app.databinding.NodeIconBinding;
import app.databinding.IconListSectionBinding;
import app.databinding.NodeIconPickerBindingImpl;
import app.databinding.NoteEditorBindingImpl;
import app.databinding.OverlayBindingImpl;
import app.databinding.PlanBindingImpl;
import app.databinding.PlanItemBinding;
import app.databinding.SettingsDialogBindingImpl;
import app.databinding.SwitchRowBinding;
import app.databinding.TaskDetailBindingImpl;
import app.databinding.TextViewBindingImpl;
import app.databinding.ToolbarContainerBindingImpl;
import app.databinding.ToolbarLayoutBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper; each method is called with a layout id, a
 * tag or a variable id and answers with a binding, an id, a name, or null or 0 when the value is
 * not one this class lists.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to internal binding ids (1..68).
  public static final SparseIntArray layoutIds = new SparseIntArray(68);

  static {
    // Each put keys a layout resource id to its internal number. The numbers run from 1 to 68 with
    // no gaps, and each one has a matching case in createFirstGroupBinding or
    // createSecondGroupBinding. SparseIntArray keeps keys sorted and finds them by binary search,
    // and its get returns 0 for a missing key, which is why 0 is never used as an internal id.
    layoutIds.put(LayoutIds.activity_debug, 1);
    layoutIds.put(LayoutIds.activity_folder, 2);
    layoutIds.put(LayoutIds.activity_help, 3);
    layoutIds.put(LayoutIds.activity_maps_dashboard, 4);
    layoutIds.put(LayoutIds.activity_mapview, 5);
    layoutIds.put(LayoutIds.activity_move, 6);
    layoutIds.put(LayoutIds.activity_plan, 7);
    layoutIds.put(LayoutIds.activity_search, 8);
    layoutIds.put(LayoutIds.attachments_list_item, 9);
    layoutIds.put(LayoutIds.fragment_attachment, 10);
    layoutIds.put(LayoutIds.fragment_attachment_file, 11);
    layoutIds.put(LayoutIds.fragment_attachment_link, 12);
    layoutIds.put(LayoutIds.fragment_attachments, 13);
    layoutIds.put(LayoutIds.fragment_bottom_sheet_dialog, 14);
    layoutIds.put(LayoutIds.fragment_comments, 15);
    layoutIds.put(LayoutIds.fragment_filepicker_source, 16);
    // Worked lookup: fragment_map_grid is internal id 17, (17 - 1) / 50 gives 0, so case 17 of
    // createFirstGroupBinding builds a MapGridBindingImpl for it.
    layoutIds.put(LayoutIds.fragment_map_grid, 17);
    layoutIds.put(LayoutIds.fragment_map_info, 18);
    layoutIds.put(LayoutIds.fragment_map_invite, 19);
    layoutIds.put(LayoutIds.fragment_map_share, 20);
    layoutIds.put(LayoutIds.fragment_map_theme_picker, 21);
    layoutIds.put(LayoutIds.fragment_new_map, 22);
    layoutIds.put(LayoutIds.fragment_node_icon_picker, 23);
    layoutIds.put(LayoutIds.fragment_note, 24);
    layoutIds.put(LayoutIds.fragment_note_formatting, 25);
    layoutIds.put(LayoutIds.fragment_settings, 26);
    layoutIds.put(LayoutIds.fragment_task_details, 27);
    layoutIds.put(LayoutIds.include_map_top_bar, 28);
    layoutIds.put(LayoutIds.item_comment, 29);
    layoutIds.put(LayoutIds.item_map_announcement, 30);
    layoutIds.put(LayoutIds.item_map_grid_divider, 31);
    layoutIds.put(LayoutIds.item_map_grid_folder, 32);
    layoutIds.put(LayoutIds.item_map_grid_mind_map, 33);
    layoutIds.put(LayoutIds.item_map_grid_upgrade, 34);
    layoutIds.put(LayoutIds.item_map_invite_person, 35);
    layoutIds.put(LayoutIds.item_map_theme_picker, 36);
    layoutIds.put(LayoutIds.item_mention, 37);
    layoutIds.put(LayoutIds.item_mention_all, 38);
    layoutIds.put(LayoutIds.item_node_image_picker_icon, 39);
    layoutIds.put(LayoutIds.item_node_image_picker_section, 40);
    layoutIds.put(LayoutIds.item_plan, 41);
    layoutIds.put(LayoutIds.item_plan_separator, 42);
    layoutIds.put(LayoutIds.item_plan_upgrade, 43);
    layoutIds.put(LayoutIds.layout_map_grid_empty, 44);
    // Internal id 45 is the only layout with three tag variants, one per resource folder
    // qualifier, and it is the only one the multi-view getDataBinder overload handles.
    layoutIds.put(LayoutIds.map_top_bar_invite_button, 45);
    layoutIds.put(LayoutIds.map_top_bar_invite_icon_button, 46);
    layoutIds.put(LayoutIds.map_top_bar_invite_text_button, 47);
    layoutIds.put(LayoutIds.popup_undo_redo, 48);
    layoutIds.put(LayoutIds.popup_window_connection_more, 49);
    layoutIds.put(LayoutIds.popup_window_icon_positions, 50);
    layoutIds.put(LayoutIds.popup_window_node_add, 51);
    layoutIds.put(LayoutIds.popup_window_node_more, 52);
    layoutIds.put(LayoutIds.view_color_picker, 53);
    layoutIds.put(LayoutIds.view_color_selection, 54);
    layoutIds.put(LayoutIds.view_commenters, 55);
    layoutIds.put(LayoutIds.view_floating_menu, 56);
    layoutIds.put(LayoutIds.view_floating_menu_back, 57);
    layoutIds.put(LayoutIds.view_floating_menu_button, 58);
    // view_floating_menu_button_group is 59; (59 - 1) / 50 gives 1, so createSecondGroupBinding
    // builds it as a ContainerBindingImpl.
    layoutIds.put(LayoutIds.view_floating_menu_button_group, 59);
    layoutIds.put(LayoutIds.view_floating_menu_container, 60);
    layoutIds.put(LayoutIds.view_floating_menu_switch, 61);
    layoutIds.put(LayoutIds.view_fragment_toolbar, 62);
    layoutIds.put(LayoutIds.view_icon_list_section, 63);
    layoutIds.put(LayoutIds.view_image_position, 64);
    layoutIds.put(LayoutIds.view_map_banners, 65);
    layoutIds.put(LayoutIds.view_node_icon_sections, 66);
    // Entries 1 to 67 read their keys from LayoutIds, while entry 68 below reads R.layout.debug
    // directly; the tag table in InnerLayoutIdLookup uses the same R.layout.debug value for
    // layout/debug_0, so both tables key that layout identically.
    layoutIds.put(LayoutIds.view_popup_banner, 67);
    // Highest internal id. A new layout would take 69 and still land in the second group, which
    // covers ids up to 100.
    layoutIds.put(R.layout.debug, 68);
  }

  /**
   * The data binding library's merged mapper asks each listed mapper in turn. A null from this
   * class for a layout it does not list therefore leaves that layout to these two mappers: the
   * library's base adapters mapper and the com.quadaro.meisterkit one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 fits exactly the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.quadaro.meisterkit.DataBinderMapperImpl());
    // A new list is built on every call, so a caller that changes it does not affect later calls.
    return result;
  }

  /**
   * Example: a root inflated from fragment_note carries the tag layout/fragment_note_0; layoutIds
   * gives 24, (24 - 1) / 50 is 0, and case 24 of createFirstGroupBinding returns a
   * NoteEditorBindingImpl. For view_popup_banner the table gives 67, 66 / 50 is 1, and
   * createSecondGroupBinding returns a PopupBannerBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout missing from the table yields 0 here, which fails the check below and ends in the
    // null return without reading the view at all.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only positive values go on; the table stores 1 to 68, so every listed layout passes.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so a layout this class does not list gets
      // null even if its root has no tag.
      final Object tag = view.getTag();
      // For a listed layout a missing tag is an error, not a reason to skip; because of this check
      // the group methods never receive a null tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are handled in groups of 50.
      int group = (localizedLayoutId - 1) / 50;
      // Worked values: id 1 gives 0/50 = 0, id 50 gives 49/50 = 0, id 51 gives 50/50 = 1, and id
      // 68 gives 67/50 = 1. An id above 100 would give group 2, which no branch handles, so it
      // would silently return null.
      if (group == 0) {
        // The tag read above is passed along so the group method need not call getTag again; the
        // group method still throws if the tag does not match the case for this id.
        return createFirstGroupBinding(component, view, localizedLayoutId, tag);
      }
      if (group == 1) {
        return createSecondGroupBinding(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for layouts missing from layoutIds and for any internal id whose group has no branch
    // above.
    return null;
  }

  /**
   * Builds bindings for a layout whose root is spread over several views. Only internal id 45 has
   * a case, so any other listed layout falls out of the switch and returns null even with a valid
   * tag, as do a null or empty array and an unlisted layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This check comes first so that views[0] below is in bounds; views[0] must still be non-null,
    // or getTag throws a NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view overload; 0 means the layout is not listed and leads to
    // the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the whole array goes to the binding constructor
      // unchanged.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With one case there is no grouping step, unlike the single-view overload.
      switch(localizedLayoutId) {
        case 45: {
          // The three tags differ only in their resource folder qualifier. Matching is exact, so
          // the order of these checks does not change which binding is built.
          if ("layout/map_top_bar_invite_button_0".equals(tag)) {
            return new MapTopBarInviteButtonBinding(component, views);
          }
          // Each qualifier has its own binding class; the sw360dp-port variant yields
          // MapTopBarBinding.
          if ("layout-sw360dp-port/map_top_bar_invite_button_0".equals(tag)) {
            return new MapTopBarBinding(component, views);
          }
          if ("layout-sw240dp-port/map_top_bar_invite_button_0".equals(tag)) {
            return new MapTopBarInviteButtonSw240Binding(component, views);
          }
          // A tag from any other qualifier folder is rejected even though the layout id itself was
          // found.
          throw new IllegalArgumentException("The tag for map_top_bar_invite_button is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case calls equals on its one expected string
   * literal, so a tag of another type or spelling never matches and the case throws
   * IllegalArgumentException naming the layout and the received tag; getDataBinder has already
   * rejected a null tag. Each id from 1 to 50 has a case, so the default branch answers only ids
   * outside that range.
   */
  public final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case 1: {
        // Tags follow the pattern layout/ plus the layout name plus _0, the same strings
        // getLayoutId maps back to layout ids, so renaming a layout means changing the case tag,
        // the throw message and the lookup entry together.
        if ("layout/activity_debug_0".equals(tag)) {
          return new ToolbarContainerBindingImpl(component, view);
        }
        // The received tag is joined into the message through its toString, so a tag of the wrong
        // type shows its own text here.
        throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_folder_0".equals(tag)) {
          // Builds the nested MapGridBinding.Folder type, a different class from the
          // MapGridBindingImpl that case 17 builds for fragment_map_grid.
          return new MapGridBinding.Folder(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_folder is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_help_0".equals(tag)) {
          return new HelpFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_help is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_maps_dashboard_0".equals(tag)) {
          return new MapGridButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_maps_dashboard is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_mapview_0".equals(tag)) {
          return new MapViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mapview is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_move_0".equals(tag)) {
          return new ListLinearBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_move is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_plan_0".equals(tag)) {
          return new PlanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_plan is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_search_0".equals(tag)) {
          return new CoordinatorToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/attachments_list_item_0".equals(tag)) {
          return new ItemViewStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for attachments_list_item is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/fragment_attachment_0".equals(tag)) {
          return new AttachmentDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_attachment is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/fragment_attachment_file_0".equals(tag)) {
          return new AttachmentItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_attachment_file is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/fragment_attachment_link_0".equals(tag)) {
          return new AttachmentLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_attachment_link is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/fragment_attachments_0".equals(tag)) {
          return new ContextMenuRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_attachments is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/fragment_bottom_sheet_dialog_0".equals(tag)) {
          return new FragmentBottomSheetDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_dialog is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/fragment_comments_0".equals(tag)) {
          return new CommentsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_comments is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/fragment_filepicker_source_0".equals(tag)) {
          // fragment_filepicker_source yields MapInfoItemBindingImpl; class names here do not
          // follow the layout names, so the case label and the tag, not the class name, identify
          // the layout.
          return new MapInfoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_filepicker_source is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/fragment_map_grid_0".equals(tag)) {
          return new MapGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_grid is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/fragment_map_info_0".equals(tag)) {
          return new FragmentMapInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_info is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/fragment_map_invite_0".equals(tag)) {
          return new FragmentMapInviteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_invite is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/fragment_map_share_0".equals(tag)) {
          return new MapShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_share is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/fragment_map_theme_picker_0".equals(tag)) {
          return new MapListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_map_theme_picker is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/fragment_new_map_0".equals(tag)) {
          return new CreateMapBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_map is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/fragment_node_icon_picker_0".equals(tag)) {
          return new NodeIconPickerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_node_icon_picker is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/fragment_note_0".equals(tag)) {
          return new NoteEditorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_note is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/fragment_note_formatting_0".equals(tag)) {
          return new CoordinatorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_note_formatting is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new SettingsDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/fragment_task_details_0".equals(tag)) {
          return new TaskDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_task_details is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/include_map_top_bar_0".equals(tag)) {
          // Builds the nested MapBottomBarBinding.TopBar type; case 48 builds the outer
          // MapBottomBarBinding for popup_undo_redo.
          return new MapBottomBarBinding.TopBar(component, view);
        }
        throw new IllegalArgumentException("The tag for include_map_top_bar is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/item_comment_0".equals(tag)) {
          return new CommentBodyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/item_map_announcement_0".equals(tag)) {
          // item_map_announcement gets MapGridCardBinding, while case 33 builds the separate
          // MapGridCardBindingImpl class for item_map_grid_mind_map.
          return new MapGridCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_announcement is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/item_map_grid_divider_0".equals(tag)) {
          return new FrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_grid_divider is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/item_map_grid_folder_0".equals(tag)) {
          return new MapGridItemFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_grid_folder is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/item_map_grid_mind_map_0".equals(tag)) {
          return new MapGridCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_grid_mind_map is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/item_map_grid_upgrade_0".equals(tag)) {
          return new MapGridUpgradeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_grid_upgrade is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/item_map_invite_person_0".equals(tag)) {
          return new MemberItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_invite_person is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/item_map_theme_picker_0".equals(tag)) {
          return new MapThemeItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_map_theme_picker is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/item_mention_0".equals(tag)) {
          return new MapMemberBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mention is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/item_mention_all_0".equals(tag)) {
          return new MentionAllBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_mention_all is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/item_node_image_picker_icon_0".equals(tag)) {
          return new NodeIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_node_image_picker_icon is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/item_node_image_picker_section_0".equals(tag)) {
          return new TextViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_node_image_picker_section is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/item_plan_0".equals(tag)) {
          return new PlanItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/item_plan_separator_0".equals(tag)) {
          return new OverlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_separator is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/item_plan_upgrade_0".equals(tag)) {
          return new EmptyStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_upgrade is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/layout_map_grid_empty_0".equals(tag)) {
          return new LayoutMapGridEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_map_grid_empty is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/map_top_bar_invite_button_0".equals(tag)) {
          // Accepts the same three tags as the multi-view overload; the single root is wrapped in
          // a one-element array so the same View[] constructors serve both paths.
          return new MapTopBarInviteButtonBinding(component, new View[]{view});
        }
        if ("layout-sw360dp-port/map_top_bar_invite_button_0".equals(tag)) {
          return new MapTopBarBinding(component, new View[]{view});
        }
        if ("layout-sw240dp-port/map_top_bar_invite_button_0".equals(tag)) {
          return new MapTopBarInviteButtonSw240Binding(component, new View[]{view});
        }
        // A tag from any other qualifier folder fails here too, as in the multi-view overload.
        throw new IllegalArgumentException("The tag for map_top_bar_invite_button is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/map_top_bar_invite_icon_button_0".equals(tag)) {
          return new MapActionButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for map_top_bar_invite_icon_button is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/map_top_bar_invite_text_button_0".equals(tag)) {
          return new InviteButtonBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for map_top_bar_invite_text_button is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/popup_undo_redo_0".equals(tag)) {
          return new MapBottomBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_undo_redo is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/popup_window_connection_more_0".equals(tag)) {
          return new ConnectionMorePopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_connection_more is invalid. Received: " + tag);
      }
      case 50: {
        if ("layout/popup_window_icon_positions_0".equals(tag)) {
          // Last id handled in this method; ids from 51 on are routed to createSecondGroupBinding.
          return new FrameContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_icon_positions is invalid. Received: " + tag);
      }
      default:
        // Reached only when this method is called directly with an id outside 1 to 50, since
        // getDataBinder routes ids by group before calling it.
        return null;
    }
  }

  /**
   * Builds bindings for internal ids 51 to 68. It follows the same exact-tag rule as
   * createFirstGroupBinding, throwing for a mismatched or null tag. Ids outside the range,
   * including 1 to 50, return null from the default branch.
   */
  public final ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      case 51: {
        if ("layout/popup_window_node_add_0".equals(tag)) {
          return new MapControlsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_node_add is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/popup_window_node_more_0".equals(tag)) {
          return new MapToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for popup_window_node_more is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/view_color_picker_0".equals(tag)) {
          return new ConstraintItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_color_picker is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/view_color_selection_0".equals(tag)) {
          return new ImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_color_selection is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/view_commenters_0".equals(tag)) {
          return new MapGridPreviewItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_commenters is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/view_floating_menu_0".equals(tag)) {
          return new LinearContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_floating_menu is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/view_floating_menu_back_0".equals(tag)) {
          return new FrameImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_floating_menu_back is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/view_floating_menu_button_0".equals(tag)) {
          return new ActionItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_floating_menu_button is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/view_floating_menu_button_group_0".equals(tag)) {
          return new ContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_floating_menu_button_group is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/view_floating_menu_container_0".equals(tag)) {
          return new FloatingMenuBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_floating_menu_container is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/view_floating_menu_switch_0".equals(tag)) {
          return new SwitchRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_floating_menu_switch is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/view_fragment_toolbar_0".equals(tag)) {
          return new ToolbarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_fragment_toolbar is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/view_icon_list_section_0".equals(tag)) {
          return new IconListSectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_icon_list_section is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/view_image_position_0".equals(tag)) {
          return new ImageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_image_position is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/view_map_banners_0".equals(tag)) {
          return new MapViewBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_map_banners is invalid. Received: " + tag);
      }
      case 66: {
        if ("layout/view_node_icon_sections_0".equals(tag)) {
          return new IconPickerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_node_icon_sections is invalid. Received: " + tag);
      }
      case 67: {
        if ("layout/view_popup_banner_0".equals(tag)) {
          return new PopupBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_popup_banner is invalid. Received: " + tag);
      }
      case 68: {
        // Tag for the layout keyed through R.layout.debug rather than LayoutIds; it is also the
        // last key put into InnerLayoutIdLookup.
        if ("layout/debug_0".equals(tag)) {
          return new AppBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for debug is invalid. Received: " + tag);
      }
      default:
        // A new internal id 69 would need its own case here; without one this default returns null
        // even though layoutIds lists the layout and its group is 1.
        return null;
    }
  }

  /**
   * Turns a root tag such as layout/activity_debug_0 back into its layout resource id, or 0 for a
   * tag this mapper does not list. Each qualified variant has its own tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for null without reading the table, the same result an unlisted tag gets below.
    if (tag == null) {
      return 0;
    }
    // The first call here initializes InnerLayoutIdLookup and runs its static block. The ternary
    // unboxes only a non-null Integer, so an unlisted tag gives 0 instead of a
    // NullPointerException.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * Names a variable id, or null for an id this module does not name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that was never put, and that null passes straight
    // through to the caller.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holder class: its table is built only when convertBrIdToString first reads it, because Java
   * initializes a nested class on its first use, not together with the outer class.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 2 matches the two entries below; keys are variable ids, not layout ids.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      // Variable id 21 is named viewModel and 0 is named _all; any other id, such as 1, gives null
      // from convertBrIdToString.
      sKeys.put(21, "viewModel");
    }
  }

  /**
   * Same lazy holder pattern, built on the first getLayoutId call. Unlike layoutIds it is keyed by
   * tag string, so one layout id can appear under several tags.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Seventy entries are put below. An initial capacity of 70 gives a table of 128 slots whose
     * 0.75 load threshold is 96, so filling it never triggers a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(70);

    static {
      // All three qualifier variants map to the same map_top_bar_invite_button id, so getLayoutId
      // sends any of them back to internal id 45, where getDataBinder tells them apart by tag.
      sKeys.put("layout/map_top_bar_invite_button_0", LayoutIds.map_top_bar_invite_button);
      // Qualifier folders give one layout several tags, which is why this table holds 70 entries
      // for the 68 layouts in layoutIds.
      sKeys.put("layout-sw360dp-port/map_top_bar_invite_button_0", LayoutIds.map_top_bar_invite_button);
      sKeys.put("layout-sw240dp-port/map_top_bar_invite_button_0", LayoutIds.map_top_bar_invite_button);
      // The remaining entries pair each single tag with its layout, using the same strings as the
      // case tags in the two group methods.
      sKeys.put("layout/activity_debug_0", LayoutIds.activity_debug);
      sKeys.put("layout/activity_folder_0", LayoutIds.activity_folder);
      sKeys.put("layout/activity_help_0", LayoutIds.activity_help);
      sKeys.put("layout/activity_maps_dashboard_0", LayoutIds.activity_maps_dashboard);
      sKeys.put("layout/activity_mapview_0", LayoutIds.activity_mapview);
      sKeys.put("layout/activity_move_0", LayoutIds.activity_move);
      sKeys.put("layout/activity_plan_0", LayoutIds.activity_plan);
      sKeys.put("layout/activity_search_0", LayoutIds.activity_search);
      sKeys.put("layout/attachments_list_item_0", LayoutIds.attachments_list_item);
      sKeys.put("layout/fragment_attachment_0", LayoutIds.fragment_attachment);
      sKeys.put("layout/fragment_attachment_file_0", LayoutIds.fragment_attachment_file);
      sKeys.put("layout/fragment_attachment_link_0", LayoutIds.fragment_attachment_link);
      sKeys.put("layout/fragment_attachments_0", LayoutIds.fragment_attachments);
      sKeys.put("layout/fragment_bottom_sheet_dialog_0", LayoutIds.fragment_bottom_sheet_dialog);
      sKeys.put("layout/fragment_comments_0", LayoutIds.fragment_comments);
      sKeys.put("layout/fragment_filepicker_source_0", LayoutIds.fragment_filepicker_source);
      sKeys.put("layout/fragment_map_grid_0", LayoutIds.fragment_map_grid);
      sKeys.put("layout/fragment_map_info_0", LayoutIds.fragment_map_info);
      sKeys.put("layout/fragment_map_invite_0", LayoutIds.fragment_map_invite);
      sKeys.put("layout/fragment_map_share_0", LayoutIds.fragment_map_share);
      sKeys.put("layout/fragment_map_theme_picker_0", LayoutIds.fragment_map_theme_picker);
      sKeys.put("layout/fragment_new_map_0", LayoutIds.fragment_new_map);
      sKeys.put("layout/fragment_node_icon_picker_0", LayoutIds.fragment_node_icon_picker);
      sKeys.put("layout/fragment_note_0", LayoutIds.fragment_note);
      sKeys.put("layout/fragment_note_formatting_0", LayoutIds.fragment_note_formatting);
      sKeys.put("layout/fragment_settings_0", LayoutIds.fragment_settings);
      sKeys.put("layout/fragment_task_details_0", LayoutIds.fragment_task_details);
      sKeys.put("layout/include_map_top_bar_0", LayoutIds.include_map_top_bar);
      sKeys.put("layout/item_comment_0", LayoutIds.item_comment);
      sKeys.put("layout/item_map_announcement_0", LayoutIds.item_map_announcement);
      sKeys.put("layout/item_map_grid_divider_0", LayoutIds.item_map_grid_divider);
      sKeys.put("layout/item_map_grid_folder_0", LayoutIds.item_map_grid_folder);
      sKeys.put("layout/item_map_grid_mind_map_0", LayoutIds.item_map_grid_mind_map);
      sKeys.put("layout/item_map_grid_upgrade_0", LayoutIds.item_map_grid_upgrade);
      sKeys.put("layout/item_map_invite_person_0", LayoutIds.item_map_invite_person);
      sKeys.put("layout/item_map_theme_picker_0", LayoutIds.item_map_theme_picker);
      sKeys.put("layout/item_mention_0", LayoutIds.item_mention);
      sKeys.put("layout/item_mention_all_0", LayoutIds.item_mention_all);
      sKeys.put("layout/item_node_image_picker_icon_0", LayoutIds.item_node_image_picker_icon);
      sKeys.put("layout/item_node_image_picker_section_0", LayoutIds.item_node_image_picker_section);
      sKeys.put("layout/item_plan_0", LayoutIds.item_plan);
      sKeys.put("layout/item_plan_separator_0", LayoutIds.item_plan_separator);
      sKeys.put("layout/item_plan_upgrade_0", LayoutIds.item_plan_upgrade);
      sKeys.put("layout/layout_map_grid_empty_0", LayoutIds.layout_map_grid_empty);
      sKeys.put("layout/map_top_bar_invite_icon_button_0", LayoutIds.map_top_bar_invite_icon_button);
      sKeys.put("layout/map_top_bar_invite_text_button_0", LayoutIds.map_top_bar_invite_text_button);
      sKeys.put("layout/popup_undo_redo_0", LayoutIds.popup_undo_redo);
      sKeys.put("layout/popup_window_connection_more_0", LayoutIds.popup_window_connection_more);
      sKeys.put("layout/popup_window_icon_positions_0", LayoutIds.popup_window_icon_positions);
      sKeys.put("layout/popup_window_node_add_0", LayoutIds.popup_window_node_add);
      sKeys.put("layout/popup_window_node_more_0", LayoutIds.popup_window_node_more);
      sKeys.put("layout/view_color_picker_0", LayoutIds.view_color_picker);
      sKeys.put("layout/view_color_selection_0", LayoutIds.view_color_selection);
      sKeys.put("layout/view_commenters_0", LayoutIds.view_commenters);
      sKeys.put("layout/view_floating_menu_0", LayoutIds.view_floating_menu);
      sKeys.put("layout/view_floating_menu_back_0", LayoutIds.view_floating_menu_back);
      sKeys.put("layout/view_floating_menu_button_0", LayoutIds.view_floating_menu_button);
      sKeys.put("layout/view_floating_menu_button_group_0", LayoutIds.view_floating_menu_button_group);
      sKeys.put("layout/view_floating_menu_container_0", LayoutIds.view_floating_menu_container);
      sKeys.put("layout/view_floating_menu_switch_0", LayoutIds.view_floating_menu_switch);
      sKeys.put("layout/view_fragment_toolbar_0", LayoutIds.view_fragment_toolbar);
      sKeys.put("layout/view_icon_list_section_0", LayoutIds.view_icon_list_section);
      sKeys.put("layout/view_image_position_0", LayoutIds.view_image_position);
      sKeys.put("layout/view_map_banners_0", LayoutIds.view_map_banners);
      sKeys.put("layout/view_node_icon_sections_0", LayoutIds.view_node_icon_sections);
      sKeys.put("layout/view_popup_banner_0", LayoutIds.view_popup_banner);
      // Uses R.layout.debug like entry 68 of layoutIds, so the tag layout/debug_0 maps back to the
      // id whose internal number reaches case 68 of createSecondGroupBinding.
      sKeys.put("layout/debug_0", R.layout.debug);
    }
  }
}
