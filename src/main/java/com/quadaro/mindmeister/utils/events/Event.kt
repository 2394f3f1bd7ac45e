/*
 * Defines a closed set of analytics events, each a nested subclass of Event that fixes a key, a
 * legacy key and an optional string payload. A caller creates an event instance and calls send or
 * sendWithoutPayload, which pass these stored values to EventTracker.
 */
package com.quadaro.mindmeister.utils.events

/**
 * The private constructor means only the classes nested here can extend Event. When legacyKey is
 * omitted it is built from key, so key "Logout" gives "android_Logout". The payload defaults to an
 * empty map.
 */
abstract class Event private constructor(private val key: String, private val legacyKey: String = "android_$key", private val payload: Map<String, String> = emptyMap()) {
    /**
     * The Open events pass legacyKey explicitly because the default would not match. Key "note"
     * would give "android_note", not "android_open_Note".
     */
    class OpenNote : Event(key = "note", legacyKey = "android_open_Note")
    class OpenTask : Event(key = "task", legacyKey = "android_open_Task")
    class OpenMap : Event(key = "map", legacyKey = "android_open_Map")
    class OpenMapListing : Event(key = "maplisting", legacyKey = "android_open_MapListing")
    class OpenMapInfo : Event(key = "mapinfo", legacyKey = "android_open_Mapinfo")
    class OpenShare : Event(key = "share", legacyKey = "android_open_Share")
    class OpenExport : Event(key = "export", legacyKey = "android_open_Export")
    class OpenLink : Event(key = "link", legacyKey = "android_open_Link")
    /**
     * Keys are passed as written, so mixed casing such as "Opinions" or "WebBrowser" reaches
     * EventTracker unchanged.
     */
    class OpenOpinions : Event(key = "Opinions", legacyKey = "android_open_Opinions")
    class OpenMedia : Event(key = "media", legacyKey = "android_open_Media")
    class OpenWebBrowser : Event(key = "WebBrowser", legacyKey = "android_open_WebBrowser")
    class OpenTopicLink : Event(key = "TopicLink", legacyKey = "android_open_TopicLink")
    class OpenFileBrowser : Event(key = "filebrowser", legacyKey = "android_open_FileBrowser")

    /**
     * From here on, events pass only a key and use the default legacy key, so "CreateFolder" is
     * sent with "android_CreateFolder".
     */
    class CreateFolder : Event("CreateFolder")
    class CreateMap : Event("CreateMap")
    class ShareMap : Event("ShareMap")
    class Favorite : Event("Favorite")
    /**
     * The default legacy key here is "android_first_mind_map_open".
     */
    class FirstMindMapOpen : Event("first_mind_map_open")
    class UnfollowMap : Event("UnfollowMap")
    class Logout : Event("Logout")

    class AddAttachment : Event("AddAttachment")
    class AddNote : Event("AddNote")
    class AddLink : Event("AddLink")
    class AddTask : Event("AddTask")
    /**
     * AddTopic is the only event with a payload. Its source is stored under "source", so
     * Source.TAB sends {"source": "tab"} with key "add_topic" and legacy key "android_add_topic".
     */
    class AddTopic(source: Source) : Event(
        key = "add_topic",
        payload = mapOf("source" to source.value)
    ) {
        // The value string, not the constant name, is what goes into the payload, so renaming a
        // constant leaves the sent data unchanged.
        enum class Source(val value: String) {
            GESTURE("gesture"),
            TOOLBAR("toolbar"),
            ORANGE_PLUS_TAP("orange_plus_tap"),
            ORANGE_PLUS_DRAG("orange_plus_drag"),
            TAB("tab")
        }
    }
    class CutNode : Event("CutNode")
    class DeleteMap : Event("DeleteMap")
    class RenameFolder : Event("RenameFolder")
    class DuplicateMap : Event("DuplicateMap")
    class CopyNode : Event("CopyNode")
    class PasteNode : Event("PasteNode")
    class CenterMap : Event("CenterMap")
    class DeleteFolder : Event("DeleteFolder")

    /**
     * Each export format has its own class, so each is tracked under its own key.
     */
    class ExportPNG : Event("ExportPNG")
    class ExportPDF : Event("ExportPDF")
    class ExportRTF : Event("ExportRTF")
    class ExportWord : Event("ExportWord")
    class ExportFreeMind : Event("ExportFreeMind")
    class ExportXMind : Event("ExportXMind")
    class ExportPowerPoint : Event("ExportPowerPoint")
    class ExportPresentation : Event("ExportPresentation")
    class ExportMindManager : Event("ExportMindManager")
    class ExportMindMeister : Event("ExportMindMeister")
    class StartSlideShow : Event("StartSlideShow")
    class ThemePicker : Event("ThemePicker")

    // connections
    class ConnectionLabel : Event("ConnectionLabel")
    class ConnectionColor : Event("ConnectionColor")
    class ConnectionDeleted : Event("ConnectionDeleted")
    class ConnectionCreated : Event("ConnectionCreated")

    class ImageLib : Event("ImageLib")
    class ImageCam : Event("ImageCam")
    class GeistesBlitz : Event("GeistesBlitz")
    class Collaborate : Event("collaborate")

    // Rating Control
    class RatingPositive : Event("RatingPositive")
    class RatingPositiveAccept : Event("RatingPositiveAccept")
    class RatingPositiveBounce : Event("RatingPositiveBounce")

    class RatingQuestion : Event("RatingQuestion")
    class RatingQuestionAcceptPositive : Event("RatingQuestionAcceptPositive")
    class RatingQuestionAcceptNeutral : Event("RatingQuestionAcceptNeutral")
    class RatingQuestionAcceptNegative : Event("RatingQuestionAcceptNegative")
    class RatingQuestionBounce : Event("RatingQuestionBounce")

    class RatingNeutral : Event("RatingNeutral")
    class RatingNeutralAccept : Event("RatingNeutralAccept")
    class RatingNeutralBounce : Event("RatingNeutralBounce")

    class RatingNegative : Event("RatingNegative")
    class RatingNegativeAccept : Event("RatingNegativeAccept")
    class RatingNegativeBounce : Event("RatingNegativeBounce")

    /**
     * Sends the key, the legacy key and the payload together.
     */
    fun send() {
        EventTracker.sendEvent(key, legacyKey, payload)
    }

    /**
     * Leaves out the payload. Only AddTopic carries one, so only AddTopic loses its source value
     * this way.
     */
    fun sendWithoutPayload() {
        EventTracker.sendEventWithoutPayload(key, legacyKey)
    }
}
