package com.quadaro.mindmeister.network.change;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.module.kotlin.KotlinModule;
import com.quadaro.mindmeister.data.model.GlobalChange;
import com.quadaro.mindmeister.network.command.Command;

import java.io.StringWriter;
import java.util.Date;

/**
 * An abstract class for all kinds of changes.
 */
public abstract class Change {

    /**
     * The timestamp of this change.
     *
     * <p>
     *    This is set when the object is created.
     * </p>
     */
    private Date mCreatedAt = new Date();

    /**
     * Internal id of related {@link GlobalChange}
     */
    private Long mDatabaseChangeID;

    /**
     * The numeric type of this change.
     */
    public abstract long _getChangeType();

    /**
     * The command that carries out this change.
     */
    public abstract Command _getCommand();

    /**
     * Returns the ID of the {@link GlobalChange} related to this object.
     * Note that this is not the ID of the folder or map on the backend.
     */
    public Long _getDatabaseChangeID() { return mDatabaseChangeID; }

    /**
     * Set the ID of the {@link GlobalChange} related to this object.
     *
     * @param changeID The new database change id related to this object.
     */
    public void _setDatabaseChangeID(Long changeID) { mDatabaseChangeID = changeID; }

    /**
     * Generates a new database entity representing this class
     *
     * @return The generated entity
     *
     */
    public GlobalChange createDatabaseGlobalChange() throws Exception {

        ObjectMapper objectMapper = new ObjectMapper();
        // The Kotlin module is registered so Kotlin model types in subclasses serialize correctly.
        SimpleModule simpleModule = new KotlinModule.Builder().build();
        objectMapper.registerModule(simpleModule);

        StringWriter json = new StringWriter();
        // Writes the concrete subclass's bean properties; the ignored timestamp getter is left
        // out.
        objectMapper.writeValue(json, this);

        GlobalChange globalChange = new GlobalChange();
        // The long type is narrowed to int, so fromValue must accept the value _getChangeType
        // returns.
        globalChange.setType(GlobalChange.Type.fromValue((int)(_getChangeType())));
        globalChange.setData(json.toString());
        // Stores the entity's creation time, not mCreatedAt; ChangeFactory later restores the
        // change's timestamp from this value.
        globalChange.setCreatedAt(new Date());

        return globalChange;
    }

    /**
     * Kept out of the JSON; the time travels in the entity's createdAt instead.
     */
    @JsonIgnore
    public long getCreatedAtTimestamp() {
        return mCreatedAt.getTime();
    }

    public void setCreatedAt(Date createdAt) {
        mCreatedAt = createdAt;
    }
}
