/*
 * Rebuilds a typed Change from a stored GlobalChange row, reversing
 * Change.createDatabaseGlobalChange. The row's type picks the concrete subclass. Jackson, with the
 * Kotlin module and an ExportFormat reader, then parses the row's JSON into that subclass. Finally
 * the row's id and creation time are copied onto the result.
 */
package com.quadaro.mindmeister.network.change;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.quadaro.mindmeister.data.model.GlobalChange;
import com.quadaro.mindmeister.model.ExportFormat;
import com.quadaro.mindmeister.model.ExportFormatDeserializer;

import java.security.InvalidParameterException;

public class ChangeFactory {

    /**
     * Maps each supported type to the class its JSON is read into; any other type throws instead
     * of returning null.
     */
    private static Class<? extends Change> classForGlobalChangeType(GlobalChange.Type type) {

        switch (type) {
            case CREATE_FOLDER:
                return CreateFolderChange.class;

            case RENAME_FOLDER:
                return RenameFolderChange.class;

            case CREATE_MAP:
                return CreateMapChange.class;

            case MOVE_FOLDER:
                return MoveFolderChange.class;

            case MOVE_MAP:
                return MoveMapChange.class;

            case TOGGLE_FAVORITE:
                return ToggleMapFavoriteChange.class;

            case CREATE_USER_PROFILE:
                return CreateUserProfileChange.class;

            case DOWNLOAD_MAP_RIGHTS:
                return DownloadMapRightsChange.class;

            case EXPORT_MAP:
                return ExportMapChange.class;

            case DOWNLOAD_EXPORTED_MAP:
                return DownloadExportedMapChange.class;

            case DELETE_FOLDER:
                return DeleteFolderChange.class;

            case DELETE_MAP:
                return DeleteMapChange.class;

            case WITHDRAW_MAP:
                return WithdrawMapChange.class;

            case ADD_GEISTESBLITZ:
                return AddGeistesblitzChange.class;

            // The download, duplicate, themes, slides, attachment, node-id and publish changes belong to the
            // older sync path (left out of the build, see excluded-sources.txt); this version creates none.
            default:
                throw new InvalidParameterException("Unknown GlobalChange Type.");
        }
    }

    /**
     * Converts a {@link GlobalChange} into its concrete "sub class"
     *
     * @param globalChange The abstract representation
     *
     * @return The detailed representation
     *
     * @throws Exception if the data is invalid
     */
    public static Change getConcreteGlobalChange(GlobalChange globalChange) throws Exception {

        GlobalChange.Type type = globalChange.getType();
        // A null type is rejected here because switching on a null enum would throw a
        // NullPointerException.
        if (type == null)
            throw new IllegalStateException("Global change should have a known type.");

        Class<? extends Change> clazz = classForGlobalChangeType(type);

        // ExportFormat values need their own deserializer, registered on the same module as the
        // Kotlin support.
        SimpleModule simpleModule = new KotlinModule.Builder().build()
                .addDeserializer(ExportFormat.class, new ExportFormatDeserializer());

        // JSON that does not fit the chosen class makes readValue throw, and that exception
        // propagates to the caller.
        Change concreteChange = new ObjectMapper().registerModule(simpleModule).readValue(globalChange.getData(), clazz);

        // The creation time comes from the row, replacing the time set when this object was
        // constructed.
        concreteChange._setDatabaseChangeID(globalChange.getId());
        concreteChange.setCreatedAt(globalChange.getCreatedAt());

        return concreteChange;
    }
}
