/*
 * Maps ResourceBundle objects to and from rows of the ResourceBundle table for DBFlow. On write,
 * lastModified is converted to a millisecond long and downloaded to an integer, while the two id
 * columns are bound directly as longs. Values are bound either by position into a prepared
 * statement or by column name into ContentValues. loadFromCursor does the reverse, and existence
 * checks, caching and primary-key conditions all use id alone. The five-column order must agree
 * between getCreationQuery, bindToStatement and getInsertStatementQuery.
 */
package com.prilanix.sdk.db.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Date;

/**
 * Model adapter for ResourceBundle.
 */
public final class ResourceBundle$Adapter extends ModelAdapter<ResourceBundle> {

    /**
     * Binds the {@link ResourceBundle}'s values to an {@link android.database.sqlite.SQLiteStatement}.
     */
    @Override
    public final void bindToStatement(SQLiteStatement sqLiteStatement, ResourceBundle resourceBundle) {
        // Positions 1 to 5 follow the placeholder order of getInsertStatementQuery.
        sqLiteStatement.bindLong(1, resourceBundle.getId());
        // A null lastModified is bound as SQL NULL; otherwise its epoch milliseconds are bound as
        // a long.
        Object refLastModified = FlowManager.getTypeConverterForClass(Date.class)
                                            .getDBValue(resourceBundle.getLastModified());
        if (refLastModified != null) {
            sqLiteStatement.bindLong(2, (Long) refLastModified);
        } else {
            sqLiteStatement.bindNull(2);
        }
        // campaignId and variationGroupId are primitive longs, so they are never NULL in the row;
        // an unset id is stored as 0.
        sqLiteStatement.bindLong(3, resourceBundle.getCampaignId());
        sqLiteStatement.bindLong(4, resourceBundle.getVariationGroupId());
        // The boxed flag is converted to 1 for true or 0 for false.
        Object refDownloaded = FlowManager.getTypeConverterForClass(Boolean.class)
                                          .getDBValue(resourceBundle.getDownloaded());
        if (refDownloaded != null) {
            sqLiteStatement.bindLong(5, ((Integer) refDownloaded).intValue());
        } else {
            sqLiteStatement.bindNull(5);
        }
    }

    /**
     * Binds the {@link ResourceBundle}'s values to the content values.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, ResourceBundle resourceBundle) {
        // Carries the same values as bindToStatement, keyed by column name.
        contentValues.put(ResourceBundle$Table.ID, resourceBundle.getId());
        Object refLastModified = FlowManager.getTypeConverterForClass(Date.class)
                                            .getDBValue(resourceBundle.getLastModified());
        if (refLastModified != null) {
            contentValues.put(ResourceBundle$Table.LASTMODIFIED, (Long) refLastModified);
        } else {
            contentValues.putNull(ResourceBundle$Table.LASTMODIFIED);
        }
        contentValues.put(ResourceBundle$Table.CAMPAIGNID, resourceBundle.getCampaignId());
        contentValues.put(ResourceBundle$Table.VARIATIONGROUPID, resourceBundle.getVariationGroupId());
        Object refDownloaded = FlowManager.getTypeConverterForClass(Boolean.class)
                                          .getDBValue(resourceBundle.getDownloaded());
        if (refDownloaded != null) {
            contentValues.put(ResourceBundle$Table.DOWNLOADED, (Integer) refDownloaded);
        } else {
            contentValues.putNull(ResourceBundle$Table.DOWNLOADED);
        }
    }

    /**
     * Binds the {@link ResourceBundle}'s values to the content values for an insert.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, ResourceBundle resourceBundle) {
        // Includes id, so the insert supplies the primary key itself.
        contentValues.put(ResourceBundle$Table.ID, resourceBundle.getId());
        Object refLastModified = FlowManager.getTypeConverterForClass(Date.class)
                                            .getDBValue(resourceBundle.getLastModified());
        if (refLastModified != null) {
            contentValues.put(ResourceBundle$Table.LASTMODIFIED, (Long) refLastModified);
        } else {
            contentValues.putNull(ResourceBundle$Table.LASTMODIFIED);
        }
        contentValues.put(ResourceBundle$Table.CAMPAIGNID, resourceBundle.getCampaignId());
        contentValues.put(ResourceBundle$Table.VARIATIONGROUPID, resourceBundle.getVariationGroupId());
        Object refDownloaded = FlowManager.getTypeConverterForClass(Boolean.class)
                                          .getDBValue(resourceBundle.getDownloaded());
        if (refDownloaded != null) {
            contentValues.put(ResourceBundle$Table.DOWNLOADED, (Integer) refDownloaded);
        } else {
            contentValues.putNull(ResourceBundle$Table.DOWNLOADED);
        }
    }

    /**
     * Checks if the model exists in the database by its primary key.
     */
    @Override
    public final boolean exists(ResourceBundle model) {
        // True when any row has this model's id, whatever its other columns hold.
        return new Select().from(ResourceBundle.class)
                           .where(getPrimaryModelWhere(model))
                           .hasData();
    }

    /**
     * Loads the {@link ResourceBundle}'s fields from the cursor.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, ResourceBundle resourceBundle) {
        int i;
        // Each column is read only if the cursor contains it, so a partial projection leaves the
        // other fields as they were.
        i = cursor.getColumnIndex("id");
        if (i != -1) {
            resourceBundle.setId(cursor.getLong(i));
        }
        // end id loadFromCursor

        i = cursor.getColumnIndex("lastModified");
        // NULL becomes a null Date; otherwise the stored milliseconds become a Date again.
        if (i != -1) {
            if (cursor.isNull(i)) {
                resourceBundle.setLastModified(null);
            } else {
                resourceBundle.setLastModified((Date) FlowManager.getTypeConverterForClass(Date.class)
                                                                 .getModelValue(cursor.getLong(i)));
            }
        }
        // end lastModified loadFromCursor

        i = cursor.getColumnIndex("campaignId");
        // There is no NULL check: getLong reads a NULL campaignId as 0.
        if (i != -1) {
            resourceBundle.setCampaignId(cursor.getLong(i));
        }
        // end campaignId loadFromCursor

        i = cursor.getColumnIndex("variationGroupId");
        // A NULL variationGroupId likewise reads as 0.
        if (i != -1) {
            resourceBundle.setVariationGroupId(cursor.getLong(i));
        }
        // end variationGroupId loadFromCursor

        i = cursor.getColumnIndex("downloaded");
        // A NULL downloaded reads as 0 through getInt and so becomes false.
        if (i != -1) {
            resourceBundle.setDownloaded((Boolean) FlowManager.getTypeConverterForClass(Boolean.class)
                                                              .getModelValue(cursor.getInt(i)));
        }
        // end downloaded loadFromCursor

    }

    /**
     * Whether we have a specified table caching id.
     */
    @Override
    public final boolean hasCachingId() {
        // Caching is keyed by id.
        return true;
    }

    /**
     * Returns the id used to cache this model.
     */
    @Override
    public final Object getCachingId(ResourceBundle model) {
        // The id is autoboxed to Long.
        return model.getId();
    }

    /**
     * The caching column name that is used to construct the {@link #getCachingId(ResourceBundle)}.
     */
    @Override
    public final String getCachingColumnName() {
        return "id";
    }

    /**
     * Returns a Long so that the cursor value equals the key from getCachingId.
     */
    @Override
    public Object getCachingIdFromCursorIndex(Cursor cursor, int index) {
        return cursor.getLong(index);
    }

    /**
     * Returns the primary key {@link ConditionQueryBuilder} for querying by the primary keys.
     */
    @Override
    public final ConditionQueryBuilder<ResourceBundle> getPrimaryModelWhere(ResourceBundle resourceBundle) {
        // The condition holds the id value at the time of the call.
        return new ConditionQueryBuilder<ResourceBundle>(ResourceBundle.class,
                                                         Condition.column(ResourceBundle$Table.ID)
                                                                  .is(resourceBundle.getId()));
    }

    /**
     * Creates the primary key {@link ConditionQueryBuilder} with a "?" placeholder to bind to a statement.
     */
    @Override
    public final ConditionQueryBuilder<ResourceBundle> createPrimaryModelWhere() {
        // The "?" is bound later, so the prepared statement can be reused for any id.
        return new ConditionQueryBuilder<ResourceBundle>(ResourceBundle.class,
                                                         Condition.column(ResourceBundle$Table.ID)
                                                                  .is("?"));
    }

    /**
     * Creates the table for this adapter.
     */
    @Override
    public final String getCreationQuery() {

        // IF NOT EXISTS makes this a no-op once the table exists, so changes to this schema do not
        // reach existing tables.
        return "CREATE TABLE IF NOT EXISTS `ResourceBundle`(`id` INTEGER, `lastModified` INTEGER, `campaignId` " +
                "INTEGER, `variationGroupId` INTEGER, `downloaded` INTEGER, PRIMARY KEY(`id`));";
    }

    /**
     * Returns the model class.
     */
    @Override
    public final Class<ResourceBundle> getModelClass() {
        return ResourceBundle.class;
    }

    /**
     * Provides the table name for {@link ResourceBundle}.
     */
    @Override
    public final String getTableName() {
        return ResourceBundle$Table.TABLE_NAME;
    }

    /**
     * Returns the INSERT query for this table.
     */
    @Override
    protected final String getInsertStatementQuery() {
        // Upper-case column names refer to the same columns as the lower-case schema names,
        // because SQLite ignores case in identifiers.
        return "INSERT INTO `ResourceBundle` (`ID`, `LASTMODIFIED`, `CAMPAIGNID`, `VARIATIONGROUPID`, `DOWNLOADED`) VALUES (?, ?, ?, ?, ?)";
    }

    /**
     * Creates a new instance of {@link ResourceBundle}
     */
    @Override
    public final ResourceBundle newInstance() {
        // Provides a blank model for loadFromCursor to fill.
        return new ResourceBundle();
    }
}
