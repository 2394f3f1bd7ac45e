package com.quadaro.mindmeister.network.command;

import com.quadaro.mindmeister.app.Environment;
import com.quadaro.mindmeister.model.datamanager.DataBaseException;
import com.quadaro.mindmeister.model.datamanager.DataManager;
import com.quadaro.mindmeister.model.extensions.MindMap_ExtensionsKt;
import com.quadaro.mindmeisterkit.model.Folder;
import com.quadaro.mindmeisterkit.model.MindMap;
import com.quadaro.mindmeisterkit.model.Node;
import com.quadaro.mindmeisterkit.model.Person;
import com.quadaro.mindmeisterkit.model.Slide;
import com.quadaro.mindmeisterkit.model.SlideNode;

import logging.Logger;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import extensions.MapExtensionsKt;

public class ParsingHelper {

	/**
	 * Converts a comma-separated list of web icon names to Android names, e.g. "silk/slav,blah"
	 * becomes "icon_silk_slav,icon_default_blah".
	 */
	public static String webIconsToAndroidIcons(String objectIcon) {

		// Web: "silk/slav"                     A: icon_silk_slav
		// Web: "blah"                          A: icon_default_blah

		if (!objectIcon.startsWith("emoji/") && !objectIcon.startsWith("silk/")) {
			// Only the first entry is handled here; entries after a comma get their default prefix
			// from the regex below.
			objectIcon = "icon_default_" + objectIcon;
		}

		// The lookahead prefixes each entry after a comma unless it starts with "emoji/" or
		// "silk/". This must run before those prefixes are rewritten, or every later entry would
		// get the default prefix. The comma must not be followed by a space.
		objectIcon = objectIcon.replaceAll(",(?!emoji/|silk/)", ",icon_default_");
		objectIcon = objectIcon.replaceAll("emoji/", "icon_emoji_");
		objectIcon = objectIcon.replaceAll("silk/", "icon_silk_");

		// Hyphens after a category name become underscores, e.g. "emoji/nature-x" ends as
		// "icon_emoji_nature_x".
		if (objectIcon.contains("nature-")) objectIcon = objectIcon.replaceAll("nature-", "nature_");
		if (objectIcon.contains("objects-")) objectIcon = objectIcon.replaceAll("objects-", "objects_");
		if (objectIcon.contains("people-")) objectIcon = objectIcon.replaceAll("people-", "people_");
		if (objectIcon.contains("places-")) objectIcon = objectIcon.replaceAll("places-", "places_");
		if (objectIcon.contains("symbols-")) objectIcon = objectIcon.replaceAll("symbols-", "symbols_");

		return objectIcon;

	}


	/**
	 * Reverse of webIconsToAndroidIcons, e.g. "icon_emoji_nature_x" becomes "emoji/nature-x" and
	 * "icon_default_blah" becomes "blah".
	 */
	public static String androidIconsToWebIcons(String iconString) {

		// A: "icon_default_"      W: ""
		// A: "icon_emoji_nature"  W: "emoji/nature"
		// A: "icon_silk_slav"     W: "silk/slav"

		iconString = iconString.replace("icon_default_", "");
		iconString = iconString.replaceAll("icon_emoji_", "emoji/");
		iconString = iconString.replaceAll("icon_silk_", "silk/");

		// Category underscores are turned back into hyphens anywhere in the string, not only in
		// emoji entries.
		if (iconString.contains("nature_")) iconString = iconString.replaceAll("nature_", "nature-");
		if (iconString.contains("objects_")) iconString = iconString.replaceAll("objects_", "objects-");
		if (iconString.contains("people_")) iconString = iconString.replaceAll("people_", "people-");
		if (iconString.contains("places_")) iconString = iconString.replaceAll("places_", "places-");
		if (iconString.contains("symbols_")) iconString = iconString.replaceAll("symbols_", "symbols-");

		return iconString;
	}

	/**
	 * This takes a raw map and generates all the data out of it
	 */
	static void createSlide(final Map<String, Object> map, final MindMap mindMap)
			throws DataBaseException, NullPointerException {
		// The slide is stored in its own transaction. Failures are only logged, so the method goes
		// on to link nodes regardless.
		Environment.Companion.getDatabase().runInTransaction(
				() -> {
					Slide slide = new Slide();
					Long id = MapExtensionsKt.getLong(map, "id");
					Long nextslideid = MapExtensionsKt.getLong(map, "nextslideid");
					Integer position = MapExtensionsKt.getInteger(map, "position");
					Integer transition = MapExtensionsKt.getInteger(map, "transition");
					Map<String, Object> padding = (Map<String, Object>) map.get("padding");
					Integer top = MapExtensionsKt.getInteger(padding, "top");
					Integer bottom = MapExtensionsKt.getInteger(padding, "bottom");
					Integer left = MapExtensionsKt.getInteger(padding, "left");
					Integer right = MapExtensionsKt.getInteger(padding, "right");
					Date updatedAt;

					try {
						// An unparsable "updatedat" falls back to the current time instead of
						// failing the slide.
						updatedAt = MapExtensionsKt.getDate(map, "updatedat");
					} catch (java.text.ParseException e) {
						updatedAt = new Date(); // If no updated at value was parsed take now
					}

					slide.setMapID(mindMap.getId());
					slide.setOnlineID(id);
					slide.setNextSlideID(nextslideid);
					slide.setPosition(position);
					slide.setTransition(Slide.Transition.fromValue(transition));
					slide.setPaddingTop(top);
					slide.setPaddingBottom(bottom);
					slide.setPaddingLeft(left);
					slide.setPaddingRight(right);
					slide.setModifiedAt(updatedAt);
					DataManager.getInstance().addSlide(slide);
				},
				e -> {
					if (e != null) {
						Logger.error(e);
					}
				}
		);

		// Read outside any transaction; a missing "nodes" entry throws NullPointerException here.
		final Map<String, Object> nodes = (Map<String, Object>) map.get("nodes");
		// check if single node or multiple
		final Object o = nodes.get("node");
		// The slide is looked up again by online id, because the object built in the first
		// transaction is not kept. If it was not stored, no links are written.
		Environment.Companion.getDatabase().runInTransaction(
				() -> {
					Long slideOnlineId = MapExtensionsKt.getLong(map, "id");
					final Slide slide = DataManager.getInstance().getSlideWithOnlineID(slideOnlineId);
					if (slide == null) return;

					// "node" holds a list when the slide has several nodes and a single map when
					// it has one.
					if (o instanceof List) {
						for (Map<String, Object> nodeData : (List<Map<String, Object>>) nodes.get("node")) {
							Long nodeOnlineId = MapExtensionsKt.getLong(nodeData, "id");
							final Node node = DataManager.getInstance().getNodeWithOnlineID(nodeOnlineId);
							Slide updatedSlide = DataManager.getInstance().getSlideWithOnlineID(slideOnlineId);
							SlideNode slideNode = new SlideNode();
							slideNode.setSlideID(updatedSlide.getId());
							// The node is not null-checked, so every node named in the slide must
							// already be stored locally.
							slideNode.setNodeID(node.getId());
							DataManager.getInstance().addSlideNode(slideNode);
						}
					} else {
						Map<String, Object> nodeData = (Map<String, Object>) nodes.get("node");
						Long nodeOnlineId = MapExtensionsKt.getLong(nodeData, "id");
						final Node node = DataManager.getInstance().getNodeWithOnlineID(nodeOnlineId);
						SlideNode slideNode = new SlideNode();
						slideNode.setSlideID(slide.getId());
						slideNode.setNodeID(node.getId());
						DataManager.getInstance().addSlideNode(slideNode);
					}
				},
				e -> {
					if (e != null) {
						Logger.error(e);
					}
				}
		);
	}

	/**
	 * If the person has already been saved as part of an earlier response, just grab it.
	 * Otherwise we make a new empty Person, assign it the ID,
	 * and save that.
	 *
	 * @param onlineID the online id of the user
	 * @return Returns a Person object that either contains loaded data or just the ID!
	 */
	private static Person getAndLazyLoadPerson(String onlineID) {
		// onlineID must be a decimal number; anything else throws NumberFormatException to the
		// caller.
		long id = Long.parseLong(onlineID);
		Person person;
		try {
			// A DataBaseException means "not found" and leads to a placeholder that holds only the
			// id.
			person = DataManager.getInstance().getPersonWithID(id);
		} catch (DataBaseException e) {
			person = new Person();
			person.setOnlineID(id);
			DataManager.getInstance().addPerson(person);
		}
		return person;
	}

	/**
	 * Sets the fields that should only be set when we are creating a NEW map
	 *
	 * @param map         - the mindMap
	 * @param rawMapData  - the raw data
	 */
	static void populateFieldsExclusiveForNewMaps(MindMap map, final Map<String, Object> rawMapData)
			throws java.text.ParseException {


		Long onlineId = MapExtensionsKt.getLong(rawMapData, "id");
		// A bad "created" date throws before any field is set, so the map stays unchanged.
		Date createdAt = MapExtensionsKt.getDate(rawMapData, "created");
		Boolean viewOnly = MapExtensionsKt.getBoolean(rawMapData, "viewonly");

		map.setOnlineID(onlineId);

		// A missing "viewonly" defaults to false.
		if (viewOnly != null) {
			map.setViewOnly(viewOnly);
		} else {
			map.setViewOnly(false);
		}

		map.setCreatedAt(createdAt);

		map.setFolderID(-1L);
		map.setRevision(-1L);
		map.setNotSyncable(false);
		map.setFavourite(false);
		map.setTrashed(false);

	}


	/**
	 * If sharedwith in rawdata is a simple string, iterate over the ids and link the map to them
	 * @param sharedWithString sharedwith string
	 * @param map              map
	 */
	private static void processSharedWithAsString(String sharedWithString, MindMap map) {
		if (sharedWithString != null) {
			// Splits on commas with any surrounding spaces, e.g. "12, 34 ,56" gives "12", "34",
			// "56".
			String[] sharedWithIds = sharedWithString.split(" *, *");
			for (String sharedWithId : sharedWithIds) {
				// Skips empty entries such as those from ",12" or "12,,34".
				if (sharedWithId != null && sharedWithId.trim().length() != 0) {
					Person sharedUser = getAndLazyLoadPerson(sharedWithId);
					MindMap_ExtensionsKt.addSharedPerson(map, sharedUser);
				}
			}
		}
	}


	/**
	 * Fills in any fields on the person that it can from the rawData, and saves it
	 *
	 * @param rawData raw data used to populate the person
	 * @return the person object
	 */
	private static Person savePersonFromData(Map<String, Object> rawData) {
		Person person;

		Long onlineId = MapExtensionsKt.getLong(rawData, "id");
		try {
			// An existing person is returned as is; the raw name fields are not applied to it.
			person = DataManager.getInstance().getPersonWithID(onlineId);
		} catch (DataBaseException e) {
			String fullName;
			if (rawData.containsKey("fullname")) {
				fullName = (String) rawData.get("fullname");
			} else { //sometimes it uses this format user: { firstname: a, lastname: b, }
				// Builds "a b" from firstname a and lastname b, "a " from firstname only, and ""
				// when neither is present.
				fullName = rawData.containsKey("firstname") ? rawData.get("firstname") + " " : "";
				fullName = rawData.containsKey("lastname") ? fullName + rawData.get("lastname") : fullName;
			}
			String userName = MapExtensionsKt.getString(rawData, "username");
			person = new Person();
			person.setOnlineID(onlineId);
			person.setUserName(userName);
			person.setFullName(fullName);
			DataManager.getInstance().addPerson(person);
		}
		return person;
	}

	/**
	 * Sets the owner for the given map
	 * @param rawOwnerData from the map response
	 * @param map          that should be updated with the correct owner
	 */
	private static void setOwner(Object rawOwnerData, MindMap map) {
		// A plain id string only yields a placeholder person if that person is unknown.
		if (rawOwnerData instanceof String) {
			String mindmeisterUserId = (String) rawOwnerData;
			Person person = getAndLazyLoadPerson(mindmeisterUserId);
			map.setOwnerID(person.getOnlineID());
		} else if (rawOwnerData instanceof Map) {
			Map<String, Object> data = (Map<String, Object>) rawOwnerData;
			Object user = data.get("user");

			// "user" may be one map or a list; only the first list entry is used, and an empty
			// list throws IndexOutOfBoundsException.
			Map<String, Object> userHash = user instanceof Map ?
					(Map<String, Object>) user :
					((List<Map<String, Object>>) user).get(0);
			Person person = savePersonFromData(userHash);
			map.setOwnerID(person.getOnlineID());
		} else {
			// Any other type, including null, is rejected.
			throw new IllegalArgumentException();
		}
	}

	/**
	 * This fills in standard fields that every map should have
	 * @param map     the map
	 * @param rawData data to set
	 * @throws java.text.ParseException if a date can't be parsed
	 */
	static void updateStandardFieldsOfMap(MindMap map, Map<String, Object> rawData)
			throws java.text.ParseException {

		String title = (String) rawData.get("title");
		// Parsed before any setter runs, so a bad date leaves the map and its owner untouched.
		Date modified = MapExtensionsKt.getDate(rawData, "modified");

		setOwner(rawData.get("owner"), map);

		// Flags are taken as returned; unlike populateFieldsExclusiveForNewMaps, no false default
		// is applied here.
		map.setPublic(MapExtensionsKt.getBoolean(rawData, "public"));

		map.setViewOnly(MapExtensionsKt.getBoolean(rawData, "viewonly"));

		map.setDefault(MapExtensionsKt.getBoolean(rawData, "default"));

		map.setHasPresentation(MapExtensionsKt.getBoolean(rawData, "has_presentation"));

		map.setFavourite(MapExtensionsKt.getBoolean(rawData, "favourite"));

		Object sharedwithRaw = rawData.get("sharedwith");

		// Reset on every update; if "sharedwith" is absent or of another type, it stays empty.
		map.setSharedWith("");

		if (sharedwithRaw instanceof String) {
			String sharedWithString = (String) sharedwithRaw;
			processSharedWithAsString(sharedWithString, map);

		} else if (sharedwithRaw instanceof Map) {
			// sharedwith holds a list of user entries
			Map<String, Object> sharedwith = MapExtensionsKt.getMap(rawData, "sharedwith");
			if (sharedwith != null) {
				List<Map<String, Object>> arrayList = MapExtensionsKt.getMapList(sharedwith, "user");
				for (Map<String, Object> item : arrayList) {
					Person person = savePersonFromData(item);
					MindMap_ExtensionsKt.addSharedPerson(map, person);
				}
			}
		}


		// A theme is created from the data each time the key is present; otherwise the theme id is
		// left unchanged.
		if (rawData.containsKey("expanded_theme")) {
			Map<String, Object> theme = (Map<String, Object>) rawData.get("expanded_theme");
			map.setThemeID(Environment.Companion.getDatabase().themeDao().createFromData(theme).getId());
		}

		Folder folder = null;
		// A missing key or an unknown folder id places the map in the root folder.
		if (rawData.containsKey("folder_id")) {
			Long folderOnlineID = MapExtensionsKt.getLong(rawData, "folder_id");
			try {
				folder = DataManager.getInstance().getFolderWithOnlineID(folderOnlineID);
			} catch (DataBaseException e) {
				folder = DataManager.getInstance().getRootFolder();
			}
		} else {
			folder = DataManager.getInstance().getRootFolder();
		}
		map.setFolderID(folder.getId());

		map.setTitle(title);
		map.setModifiedAt(modified);

	}
}
