/*
 * Copies server response data, given as nested maps, into local database records: maps, themes
 * with their node styles, persons, the user profile, icon strings and slides. Each parser reads
 * fields through Utils helpers and looks up an existing record by online ID through the
 * DataManager singleton. When that lookup throws DataBaseException, the parser creates and adds a
 * new record instead. Persons created by ID alone are fetched through APICaller at most once each,
 * tracked in a static set. Slides are stored in one transaction and linked to their nodes in a
 * second.
 */
package com.quadaro.mindmeister.sync.actions;

import android.content.Context;

import com.quadaro.mindmeister.changes.CreateUserProfileChange;
import com.quadaro.mindmeister.data.DataBaseException;
import com.quadaro.mindmeister.data.DataManager;
import com.quadaro.mindmeister.db.Folder;
import com.quadaro.mindmeister.db.Image;
import com.quadaro.mindmeister.db.MapTheme;
import com.quadaro.mindmeister.db.MindMap;
import com.quadaro.mindmeister.db.Node;
import com.quadaro.mindmeister.db.NodeStyle;
import com.quadaro.mindmeister.db.Person;
import com.quadaro.mindmeister.db.Slide;
import com.quadaro.mindmeister.db.SlideNode;
import com.quadaro.mindmeister.sync.APICaller;
import com.quadaro.mindmeister.utils.MMLog;
import com.quadaro.mindmeister.utils.Utils;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The only state is the static personsLoaded set; all parsing goes through static methods.
 */
public class ParsingHelper {


    private void _____________________MAPS__________________(){ }

    /**
     * Fills the fields that apply only to a freshly created map, so call it before
     * updateStandartFieldsOfMap, which can then move the map out of the root folder and set the
     * remaining fields.
     */
    public static void populateFieldsExclusiveForNewMaps(final MindMap newMap, final Map<String, Object> newMapHash) throws DataBaseException, ParseException {
        Long onlineID = Utils.getLong(newMapHash, "id");
        Date createdDate = Utils.getDate(newMapHash, "created");
        Boolean isViewOnly = Utils.getBoolean(newMapHash, "viewonly");

        newMap.setOnlineID(onlineID);
        // A null viewonly value is stored as false, so a new map is editable unless the response
        // marks it view-only.
        if (isViewOnly != null){
            newMap.setIsViewonly(isViewOnly);
        }else{
            newMap.setIsViewonly(false);
        }


        newMap.setCreationDate(createdDate);
        newMap.setFolder(DataManager.getInstance().getRootFolder());

        // The revision is set to -1 and the dirty flag cleared, so the new map starts with no
        // local changes to upload.
        newMap.setRevision(-1l);
        newMap.setIsInDirtyState(false);

        // A favourite flag that is already set is kept; only an unset flag is defaulted to false.
        if (newMap.getIsFavourite() == null){
            newMap.setIsFavourite(false);
        }
        newMap.setIsTrashed(false);
    }


    /**
     * Reads the title and modified date first but stores them last. setOwner runs early, and a
     * non-String, non-Map owner (including a missing one) throws IllegalArgumentException out of
     * this method. In that case the shared persons, theme, folder, title and date are all left
     * unchanged.
     */
    public static void updateStandartFieldsOfMap(final Context ctx, final MindMap map, final Map<String, Object> mapHash) throws ParseException, DataBaseException {
        String title = (String) mapHash.get("title");
        Date modifiedDate = Utils.getDate(mapHash, "modified");
        setOwner(ctx, mapHash.get("owner"), map);
        Boolean defaultMap = Utils.getBoolean(mapHash, "default");
        // The default flag is stored as returned, so it can be null when the key is absent.
        map.setIsDefault(defaultMap);


        Object sharedwith = mapHash.get("sharedwith");
        // sharedwith comes either as a comma-separated string of user IDs or as a nested map
        // holding a "user" list; any other value, including null, adds no shared persons.
        if (sharedwith instanceof String){
            String sharedPersonListString = (String) sharedwith;
            prozessSharedWithAsString(ctx, sharedPersonListString, map);
        }else if (sharedwith instanceof Map){
            Map<String, Object> sharedMap = Utils.getSubHashmapString(mapHash,"sharedwith");

            if (sharedMap != null){
                List<Map<String, Object>> usersArray = Utils.getSubArray(sharedMap,"user");

                // Each user entry is looked up by ID or stored as a new Person by
                // savePersonFromData, then added to the map.
                for (Map<String, Object> userMap:usersArray){
                    Person person = savePersonFromData(userMap);
                    map.addSharedPerson(person);
                }
            }
        }



        if (mapHash.containsKey("theme"))
        {
            Map<String, Object> themeHash = (Map<String, Object>) mapHash.get("theme");
            // A current theme named custom is deleted before the new theme is applied; a delete
            // failure is only logged, and the update continues.
            if (map.getTheme().getName().equals("custom")) deleteCustomTheme(ctx, map.getTheme());
            MapTheme theme = createOrUpdateTheme(ctx, themeHash);
            map.setTheme(theme);
        }


        // falls back to the root folder if no folder_id is given or the folder is unknown
        Folder parentFolder;
        if (mapHash.containsKey("folder_id")){
            Long folderID = Utils.getLong(mapHash, "folder_id");
            try {
                parentFolder = DataManager.getInstance().getFolderWithOnlineID(folderID);
            } catch (DataBaseException e) {

                parentFolder = DataManager.getInstance().getRootFolder();
            }
        }else{
            parentFolder = DataManager.getInstance().getRootFolder();
        }
        map.setFolder(parentFolder);

        map.setTitle(title);
        map.setModificationDate(modifiedDate);
    }




    private void _______________THEMES_AND_STYLE__________________(){ }

    /**
     * The style is added to DataManager before it is parsed, so the update() call at the end of
     * updateNodeStyle acts on a stored record. Each call adds a new NodeStyle.
     */
    public static NodeStyle createStyle(String styleString){
        NodeStyle style = new NodeStyle();
        DataManager.getInstance().addNodeStyle(style);
        updateNodeStyle(styleString, style);
        return style;
    }

    /**
     * Applies a comma-separated style string (font color, font size, bold, italic,
     * background color, border style, border color) to the given style.
     */
    public static void updateNodeStyle(final String styleString, NodeStyle style){
        // Fields are positional, and an empty field leaves its attribute unchanged. For example,
        // ",14,true" sets only font size 14 and bold. Because split drops trailing empty strings,
        // "#fff,12,,,,," has length 2, so only font color and size are set. A non-numeric size or
        // border style makes Integer.parseInt throw NumberFormatException.
        String[] styleElements = styleString.split(",");

        if (styleElements.length > 0 && !Utils.isStringNullOrEmpty(styleElements[0])) {
            style.setFontColor(Utils.stringToColor(styleElements[0]));
        }
        if (styleElements.length > 1 && !Utils.isStringNullOrEmpty(styleElements[1])){
            style.setFontSize(Integer.parseInt(styleElements[1]));
        }
        if (styleElements.length > 2 && !Utils.isStringNullOrEmpty(styleElements[2])){
            boolean isBold = Utils.getBoolean(styleElements[2]);
            style.setBold(isBold);
        }
        if (styleElements.length > 3 && !Utils.isStringNullOrEmpty(styleElements[3])){
            boolean isItalic = Utils.getBoolean(styleElements[3]);
            style.setItalic(isItalic);
        }
        if (styleElements.length > 4 && !Utils.isStringNullOrEmpty(styleElements[4])){
            style.setBackgroundColor(Utils.stringToColor(styleElements[4]));
        }
        // The border style is also skipped when the field is the literal text "null".
        if (styleElements.length > 5 && !Utils.isStringNullOrEmpty(styleElements[5]) && !styleElements[5].equals("null")){
            style.setBorderStyle(Integer.parseInt(styleElements[5]));
        }
        if (styleElements.length > 6 && !Utils.isStringNullOrEmpty(styleElements[6])){
            style.setBorderColor(Utils.stringToColor(styleElements[6]));
        }

        style.update();
    }




    /**
     * Failures are logged rather than thrown, so a theme that cannot be deleted does not stop the
     * map update.
     */
    private static void deleteCustomTheme(Context ctx, MapTheme theme){
        try {
            DataManager.getInstance().deleteMapTheme(theme);
        } catch (DataBaseException e) {
            MMLog.error(e);
        }
    }



    /**
     * Creates or updates a full theme in the DB from the given data and returns it.
     */
    public static MapTheme createOrUpdateTheme(Context ctx, Map<String, Object> themeData) throws DataBaseException {
        // Looks up the theme by online ID and, on DataBaseException, creates and adds one with
        // that ID and name. In both cases every field below is then overwritten from themeData.
        // The "line" and "background" entries are read as nested maps and dereferenced without a
        // null check.
        MapTheme theme;

        Long onlineThemeID = Utils.getLong(themeData, "id");

            try {
                theme = DataManager.getInstance().getThemeByOnlineID(onlineThemeID);
            } catch (DataBaseException e) {
                theme = new MapTheme();
                theme.setOnlineID(onlineThemeID);
                theme.setName((String) themeData.get("name"));
                DataManager.getInstance().addMapTheme(theme);
            }

            theme.setName((String) themeData.get("name"));
            theme.setIsDefault(Utils.getBoolean(themeData, "is_default"));
            theme.setIsTemplate(Utils.getBoolean(themeData, "is_template"));

            theme.setBorderWidth(Utils.getInteger(themeData, "border_width"));

            Map<String, Object> lineData = (Map<String, Object>) themeData.get("line");
            theme.setLineColor(Utils.stringToColor((String) lineData.get("color")));
            theme.setLineOrganicity(Utils.getInteger(lineData, "organicity"));
            theme.setLineStyle(Utils.getInteger(lineData, "style"));

            Map<String, Object> backgroundData = (Map<String, Object>) themeData.get("background");
            theme.setBackgroundColor(Utils.stringToColor((String) backgroundData.get("color")));
            theme.setBackgroundRepeat(Utils.getInteger(backgroundData, "repeat"));

            // The background image is optional. A known image is reused by online ID. A new one is
            // added first, so that img.getId() can be passed to APICaller.downloadImage.
            if (backgroundData.containsKey("image"))
            {
                Map<String, Object> imageData = (Map<String, Object>) backgroundData.get("image");
                Long imgOnlineID = Utils.getLong(imageData, "id");
                Image img;

                try {
                    img = DataManager.getInstance().getImageWithOnlineID(imgOnlineID);
                } catch (DataBaseException e) {
                    img = new Image();
                    img.setOnlineID(imgOnlineID);
                    img.setFiletype("backgroundImage");
                    DataManager.getInstance().addImage(img);

                    // download the image data
                    APICaller.downloadImage(ctx,img.getId(),false);

                }
                // The response's url is relative; it is prefixed with the site root before it is
                // stored.
                img.setUrl("http://www.mindmeister.com" + imageData.get("url"));
                // Height and width arrive as doubles and are truncated by longValue, so 120.7
                // becomes 120.
                long height = Utils.getDouble(imageData, "height").longValue();
                long width = Utils.getDouble(imageData, "width").longValue();

                img.setHeight(height);
                img.setWidth(width);

                //we need to check if this image has changed
                MMLog.temp("If this line gets displayed in the log without a second row, please comment the following two lines and uncomment the other lines below");
                // updateImage is called only when the stored filename is missing or differs from
                // the response's filename.
                if (img.getFilename() == null || !img.getFilename().equals((String) imageData.get("filename"))){
                    img.setFilename((String) imageData.get("filename"));
                    DataManager.getInstance().updateImage(img);

                    MMLog.temp("xxxxxxxxxxxxxx");
                }

                MMLog.temp("This is the second row. Everything works as expected :)");

                theme.setBackgroundImage(img);
            }



            // Three new NodeStyle records are created on every call, including when an existing
            // theme is updated. Shadow, gradient and selected color are applied only when their
            // keys are present, and a second update() stores them.
            NodeStyle rootStyle = createStyle((String) themeData.get("root_style"));
            if (themeData.containsKey("root_box_shadow")) rootStyle.setBoxShadow(Utils.getBoolean(themeData, "root_box_shadow"));
            if (themeData.containsKey("root_bg_gradient")) rootStyle.setBackgroundGardient(Utils.getInteger(themeData, "root_bg_gradient"));
            if (themeData.containsKey("root_selected_color")) rootStyle.setSelectedColor(Utils.stringToColor((String) themeData.get("root_selected_color")));
            rootStyle.update();

            NodeStyle rootChildrenStyle = createStyle((String) themeData.get("root_children_style"));
            if (themeData.containsKey("root_children_box_shadow")) rootChildrenStyle.setBoxShadow(Utils.getBoolean(themeData, "root_children_box_shadow"));
            if (themeData.containsKey("root_children_bg_gradient")) rootChildrenStyle.setBackgroundGardient(Utils.getInteger(themeData, "root_children_bg_gradient"));
            if (themeData.containsKey("root_children_selected_color")) rootChildrenStyle.setSelectedColor(Utils.stringToColor((String) themeData.get("root_children_selected_color")));
            rootChildrenStyle.update();

            NodeStyle otherNodesStyle = createStyle((String) themeData.get("nodes_style"));
            if (themeData.containsKey("nodes_box_shadow")) otherNodesStyle.setBoxShadow(Utils.getBoolean(themeData, "nodes_box_shadow"));
            if (themeData.containsKey("nodes_bg_gradient")) otherNodesStyle.setBackgroundGardient(Utils.getInteger(themeData, "nodes_bg_gradient"));
            if (themeData.containsKey("nodes_selected_color")) otherNodesStyle.setSelectedColor(Utils.stringToColor((String) themeData.get("nodes_selected_color")));
            otherNodesStyle.update();

            theme.setRootNodeStyle(rootStyle);
            theme.setRootChildrenNodeStyle(rootChildrenStyle);
            theme.setOtherNodesNodeStyle(otherNodesStyle);
            // The theme is stored after its three styles are attached; resetMapsWithThisTheme runs
            // only after that.
            theme.update();

            theme.resetMapsWithThisTheme();

        return theme;
    }

    private void _______________PERSON_AND_ALIKE__________________(){ }

    /**
     * Adds the persons of a comma-separated list of user IDs as shared persons of the map.
     */
    private static void prozessSharedWithAsString(Context ctx, String sharedPersonListString, MindMap map){
        // The regex " *, *" also absorbs spaces around commas, so "12, 34 ,56" yields 12, 34 and
        // 56. Empty or blank entries are skipped. A DataBaseException for one ID is logged and the
        // remaining IDs are still processed. A non-numeric entry makes Long.parseLong throw
        // NumberFormatException, which is not caught here.
        if (sharedPersonListString != null){
            String[] sIDs = sharedPersonListString.split(" *, *");
            if ( sIDs != null){
                for (String idStr:sIDs){
                    if (idStr != null){

                        if (idStr.trim().length() != 0){
                            MMLog.temp("shared person id: " + idStr);

                            try {
                                Person person = getAndLazyLoadPerson(ctx, idStr);


                                map.addSharedPerson(person);
                            } catch (DataBaseException e) {
                                MMLog.error(e);
                            }
                        }
                    }
                }
            }
        }
    }




    /**
     * String user ID or Map
     */
    private static void setOwner(Context ctx, Object ownerData, MindMap map){

        // A String owner is treated as a numeric user ID and lazily loaded. A Map owner must hold
        // a nested "user" map. Only DataBaseException is caught, so the IllegalArgumentException
        // for other types reaches the caller.
        try
        {
            if (ownerData instanceof String)
            {
                String longString = (String) ownerData;
                Person person = getAndLazyLoadPerson(ctx, longString);
                map.setOwner(person);
            }else if(ownerData instanceof Map){
                Map<String, Object> ownerHash = (Map<String, Object>) ownerData;
                Map<String, Object> userHash = (Map<String, Object>) ownerHash.get("user");
                Person person = savePersonFromData(userHash);
                map.setOwner(person);
            }else{
                throw new IllegalArgumentException();
            }

        }catch (DataBaseException e) {
            MMLog.error(e);
        }
    }

    /**
     * Returns the stored person for the user data, creating it if it does not exist yet.
     */
    private static Person savePersonFromData(Map<String, Object> userMap) throws DataBaseException {
        // An existing person is returned unchanged, and its name is not refreshed from userMap.
        Long userID = Utils.getLong(userMap, "id");

        Person person;
        try {
            person = DataManager.getInstance().getPersonWithID(userID);
        } catch (DataBaseException e) {
            String fullname = "";
            // "fullname" takes precedence. Otherwise firstname "A" and lastname "B" give "A B",
            // firstname alone gives "A " with a trailing space, and neither gives "".
            if (userMap.containsKey("fullname")){
                fullname = (String) userMap.get("fullname");
            }else{
                if (userMap.containsKey("firstname")){
                    fullname = (String) userMap.get("firstname") + " ";
                }

                if (userMap.containsKey("lastname")){
                    fullname += (String) userMap.get("lastname");
                }
            }
            String username = Utils.getString(userMap, "username");
            person = new Person();
            person.setOnlineID(userID);
            person.setUserName(username);
            person.setFullName(fullname);
            DataManager.getInstance().addPerson(person);
        }
        return person;
    }

    /**
     * gets a longID
     */
    private static Person getAndLazyLoadPerson(Context ctx, String longString) throws DataBaseException {
        // A known person is returned directly. Otherwise a Person carrying only the online ID is
        // stored and returned immediately, and loadPerson asks APICaller to fetch that user. A
        // non-numeric string throws NumberFormatException before any lookup.
        Long userID = Long.parseLong(longString);
        Person person;
        try {
            person = DataManager.getInstance().getPersonWithID(userID);
        } catch (DataBaseException e) {
            person = new Person();
            person.setOnlineID(userID);
            DataManager.getInstance().addPerson(person);
            loadPerson(ctx, userID);
        }
        return person;
    }


    /**
     * Static and private, so it lasts as long as the class. This class only ever adds to it, so
     * each ID triggers at most one APICaller.loadPerson request.
     */
    private static Set<Long> personsLoaded = new HashSet<Long>();

    /**
     * checks if we have loaded this person before!
     */
    private static void loadPerson(Context ctx, Long personID){
        // The ID is recorded before the request is made, so a repeated call for the same ID
        // returns without calling APICaller again.
        if (!personsLoaded.contains(personID)){
            personsLoaded.add(personID);
            APICaller.loadPerson(ctx, personID);
        }
    }


    /**
     * Creates the user profile from an auth response; returns false if no user ID or token is present.
     */
    public static boolean parseUserHashmap(final HashMap<String, Object> value){
        // Returns false when "auth" is missing, when the user ID is null, or when the token is
        // null or the text "null" in any case. Otherwise it stores the profile through
        // createUserProfile and returns true. A missing "user" map, or an ID that is not numeric,
        // throws instead.
        boolean result;
        HashMap<String, Object> auth = (HashMap<String, Object>) value.get("auth");
        if (auth == null){
            result = false;
        }else{
            Map<String, Object> user = (Map<String, Object>) auth.get("user");
            String idStr = (String) user.get("id");
            if (idStr == null){
                result = false;
            }else{
                Long onlineID = Long.parseLong(idStr);
                String username = (String) user.get("username");
                String firstname = (String) user.get("firstname");
                String lastname = (String) user.get("lastname");
                String account = (String) user.get("account");
                String email = (String) user.get("email");
                String skype = (String) user.get("skype");
                String token = (String) auth.get("token");
                if (token == null || token.equalsIgnoreCase("null")){
                    result = false;
                }else{
                    DataManager.getInstance().createUserProfile(new CreateUserProfileChange(onlineID, username, firstname, lastname,
                            account, email, skype, token, false));
                    result = true;
                }
            }
        }

        return result;
    }


    /**
     * parses a string from the WebFormat to the Android format
     */
    public static String webIconsToAndroidIcons(String icons){

        //we need to prefix all items that don't need a prefix
        if (!icons.startsWith("emoji/") && !icons.startsWith("silk/")){
            // For example, "idea,emoji/nature-sun,silk/star" becomes
            // "icon_default_idea,icon_emoji_nature-sun,icon_silk_star" after the prefix steps,
            // then "icon_default_idea,icon_emoji_nature_sun,icon_silk_star" after the category
            // step. An empty string becomes "icon_default_".
            icons = "icon_default_" + icons;
        }
        // The negative lookahead adds the default prefix only after commas that are not followed
        // by emoji/ or silk/.
        icons = icons.replaceAll(",(?!emoji/|silk/)",",icon_default_");
        icons = icons.replaceAll("emoji/","icon_emoji_");
        icons = icons.replaceAll("silk/", "icon_silk_");

        // A hyphen becomes an underscore only when it directly follows one of these five category
        // words; other hyphens are kept.
        if (icons.contains("nature-")){
            icons = icons.replaceAll("nature-", "nature_");
        }

        if (icons.contains("objects-")){
            icons = icons.replaceAll("objects-", "objects_");
        }

        if (icons.contains("people-")){
            icons = icons.replaceAll("people-", "people_");
        }

        if (icons.contains("places-")){
            icons = icons.replaceAll("places-", "places_");
        }

        if (icons.contains("symbols-")){
            icons = icons.replaceAll("symbols-", "symbols_");
        }



        return icons;
    }

    /**
     * parses a string from the Android format to the Web format
     */
    public static String androidIconsToWebIcons(String icons){

        // Reverses webIconsToAndroidIcons: the default prefix is removed, the emoji and silk
        // prefixes become folder paths again, and category underscores become hyphens. For
        // example, "icon_default_idea,icon_emoji_nature_sun" becomes "idea,emoji/nature-sun".
        icons = icons.replace("icon_default_","");
        icons = icons.replaceAll("icon_emoji_","emoji/");
        icons = icons.replaceAll("icon_silk_", "silk/");


        if (icons.contains("nature_")){
            icons = icons.replaceAll("nature_","nature-");
        }
        if (icons.contains("objects_")){
            icons = icons.replaceAll("objects_","objects-");
        }
        if (icons.contains("people_")){
            icons = icons.replaceAll("people_","people-");
        }
        if (icons.contains("places_")){
            icons = icons.replaceAll("places_","places-");
        }
        if (icons.contains("symbols_")){
            icons = icons.replaceAll("symbols_","symbols-");
        }

        return icons;
    }


    private void _______________SLIDES__________________(){ }


    /**
     * The first transaction stores the slide. The second re-reads it by online ID and adds one
     * SlideNode for each entry under nodes/node. By then the slide insert has already been marked
     * successful, so a DataBaseException in the second phase, which ends that transaction without
     * success and rethrows, leaves the slide stored.
     */
    public static void createSlide(Context ctx, Map<String, Object> slideData, MindMap mindMap) throws DataBaseException, NullPointerException {
        DataManager.getInstance().beginTransaction();
        Slide slide = new Slide();
        Long onlineSlideID = Utils.getLong(slideData, "id");
        Long nextSlideID = Utils.getLong(slideData, "nextslideid");
        Long position = Utils.getLong(slideData, "position");
        // The "transition" value is stored through setTransistion.
        Long transistion = Utils.getLong(slideData, "transition");


        // "padding" is read as a nested map with top, bottom, left and right values.
        Map<String, Object> padding = (Map<String, Object>) slideData.get("padding");
        Long paddingTop = Utils.getLong(padding, "top");
        Long paddingBottom = Utils.getLong(padding, "bottom");
        Long paddingLeft = Utils.getLong(padding, "left");
        Long paddingRight = Utils.getLong(padding, "right");

        Date modifiedAt = null;

        // A date that fails to parse is only printed, and modifiedAt stays null.
        try {
            modifiedAt = Utils.getDate(slideData, "updatedat");
        } catch (ParseException e) {
            e.printStackTrace();
        }



        // The slide is linked to the map's local database ID, not its online ID.
        slide.setMapID(mindMap.getId());
        slide.setOnlineID(onlineSlideID);
        slide.setNextSlideID(nextSlideID);
        slide.setPosition(position);
        slide.setTransistion(transistion);
        slide.setPaddingTop(paddingTop);
        slide.setPaddingBottom(paddingBottom);
        slide.setPaddingLeft(paddingLeft);
        slide.setPaddingRight(paddingRight);
        slide.setModifiedAt(modifiedAt);

        DataManager.getInstance().addSlide(slide);
        DataManager.getInstance().setTransactionSuccessful();
        DataManager.getInstance().endTransaction();


        Map<String, Object> nodesAndNodesCount = (Map<String, Object>) slideData.get("nodes");
        // "node" is either a list of nodes or a single node
        Object nodeCount = nodesAndNodesCount.get("node");
        DataManager.getInstance().beginTransaction();
        try {
            // The slide is read back by its online ID so that the SlideNode rows refer to the
            // stored record; a lookup failure ends the transaction and rethrows.
            slide = DataManager.getInstance().getSlideWithOnlineID(onlineSlideID);
        } catch (DataBaseException e) {
            DataManager.getInstance().endTransaction();
            throw e;
        }
        // A null result ends the transaction without success, and no node links are added.
        if (slide == null){
            DataManager.getInstance().endTransaction();
        }else{

            try {
                // "node" as a list, such as [{id:5},{id:7}], adds two SlideNodes. A single map,
                // such as {id:5}, adds one. The list branch fetches the slide again for each node.
                if (nodeCount instanceof List){
                    List<Map<String, Object>> nodeList = (List<Map<String, Object>>) nodesAndNodesCount.get("node");
                    for (Map<String, Object> oneNodeData : nodeList){
                        Long nodeOnlineID = Utils.getLong(oneNodeData, "id");
                        Node theNode = DataManager.getInstance().getNodeWithOnlineID(nodeOnlineID);
                        Slide theSlide = DataManager.getInstance().getSlideWithOnlineID(onlineSlideID);
                        SlideNode oneSlideNode= new SlideNode();
                        oneSlideNode.setSlide(theSlide);
                        oneSlideNode.setNode(theNode);
                        DataManager.getInstance().addSlideNode(oneSlideNode);
                    }
                }else{
                    Map<String, Object> oneNodeData = (Map<String, Object>) nodesAndNodesCount.get("node");
                    Long nodeOnlineID = Utils.getLong(oneNodeData, "id");
                    Node theNode = DataManager.getInstance().getNodeWithOnlineID(nodeOnlineID);
                    SlideNode oneSlideNode= new SlideNode();
                    oneSlideNode.setSlide(slide);
                    oneSlideNode.setNode(theNode);
                    DataManager.getInstance().addSlideNode(oneSlideNode);
                }
            } catch (DataBaseException e) {
                DataManager.getInstance().endTransaction();
                throw e;
            }
            DataManager.getInstance().setTransactionSuccessful();
            DataManager.getInstance().endTransaction();
            // The slide's node links are reset only after the transaction has ended.
            slide.resetSlideNodes();
        }
    }

}
