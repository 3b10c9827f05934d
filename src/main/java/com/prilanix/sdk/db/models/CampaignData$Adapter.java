/*
 * Maps CampaignData objects to and from rows of the CampaignData table for DBFlow. Write paths
 * pass each field through FlowManager's type converters, turning Dates into millisecond longs and
 * the boolean into an integer. They then bind the values by position into a prepared statement or
 * by column name into ContentValues. The read path reverses this from a cursor, and the
 * primary-key and caching methods all key on id. The column order in getCreationQuery, the indexes
 * in bindToStatement and the column list in getInsertStatementQuery must stay aligned.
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
 * Model adapter for CampaignData.
 */
public final class CampaignData$Adapter extends ModelAdapter<CampaignData> {

    /**
     * Binds the {@link CampaignData}'s values to an {@link android.database.sqlite.SQLiteStatement}.
     */
    @Override
    public final void bindToStatement(SQLiteStatement sqLiteStatement, CampaignData campaignData) {
        // Statement positions 1 to 4 correspond, in order, to the four placeholders of
        // getInsertStatementQuery; position 1 is id.
        sqLiteStatement.bindLong(1, campaignData.getId());
        // The Date converter gives a Long of milliseconds since the epoch, so a start time of 1000
        // ms binds 1000. A null start time gives null, which is bound as SQL NULL.
        Object refStartTime = FlowManager.getTypeConverterForClass(Date.class)
                                         .getDBValue(campaignData.getStartTime());
        if (refStartTime != null) {
            sqLiteStatement.bindLong(2, (Long) refStartTime);
        } else {
            sqLiteStatement.bindNull(2);
        }
        // The same conversion as for startTime, bound at position 3.
        Object refLastViewedTime = FlowManager.getTypeConverterForClass(Date.class)
                                              .getDBValue(campaignData.getLastViewedTime());
        if (refLastViewedTime != null) {
            sqLiteStatement.bindLong(3, (Long) refLastViewedTime);
        } else {
            sqLiteStatement.bindNull(3);
        }
        // getIsCounted returns a primitive that is boxed to Boolean before conversion, and the
        // converter's Integer is 1 for true and 0 for false.
        Object refIsCounted = FlowManager.getTypeConverterForClass(Boolean.class)
                                         .getDBValue(campaignData.getIsCounted());
        if (refIsCounted != null) {
            sqLiteStatement.bindLong(4, ((Integer) refIsCounted).intValue());
        } else {
            sqLiteStatement.bindNull(4);
        }
    }

    /**
     * Binds the {@link CampaignData}'s values to the content values.
     */
    @Override
    public final void bindToContentValues(ContentValues contentValues, CampaignData campaignData) {
        // Fills columns by name instead of by position, using the same conversions and null
        // handling as bindToStatement.
        contentValues.put(CampaignData$Table.ID, campaignData.getId());
        Object refStartTime = FlowManager.getTypeConverterForClass(Date.class)
                                         .getDBValue(campaignData.getStartTime());
        if (refStartTime != null) {
            contentValues.put(CampaignData$Table.STARTTIME, (Long) refStartTime);
        } else {
            contentValues.putNull(CampaignData$Table.STARTTIME);
        }
        Object refLastViewedTime = FlowManager.getTypeConverterForClass(Date.class)
                                              .getDBValue(campaignData.getLastViewedTime());
        if (refLastViewedTime != null) {
            contentValues.put(CampaignData$Table.LASTVIEWEDTIME, (Long) refLastViewedTime);
        } else {
            contentValues.putNull(CampaignData$Table.LASTVIEWEDTIME);
        }
        Object refIsCounted = FlowManager.getTypeConverterForClass(Boolean.class)
                                         .getDBValue(campaignData.getIsCounted());
        if (refIsCounted != null) {
            contentValues.put(CampaignData$Table.ISCOUNTED, (Integer) refIsCounted);
        } else {
            contentValues.putNull(CampaignData$Table.ISCOUNTED);
        }
    }

    /**
     * Binds the {@link CampaignData}'s values to the content values for an insert.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, CampaignData campaignData) {
        // Carries the same values as bindToContentValues. Because id is included, an insert
        // supplies the primary key rather than letting SQLite choose one.
        contentValues.put(CampaignData$Table.ID, campaignData.getId());
        Object refStartTime = FlowManager.getTypeConverterForClass(Date.class)
                                         .getDBValue(campaignData.getStartTime());
        if (refStartTime != null) {
            contentValues.put(CampaignData$Table.STARTTIME, (Long) refStartTime);
        } else {
            contentValues.putNull(CampaignData$Table.STARTTIME);
        }
        Object refLastViewedTime = FlowManager.getTypeConverterForClass(Date.class)
                                              .getDBValue(campaignData.getLastViewedTime());
        if (refLastViewedTime != null) {
            contentValues.put(CampaignData$Table.LASTVIEWEDTIME, (Long) refLastViewedTime);
        } else {
            contentValues.putNull(CampaignData$Table.LASTVIEWEDTIME);
        }
        Object refIsCounted = FlowManager.getTypeConverterForClass(Boolean.class)
                                         .getDBValue(campaignData.getIsCounted());
        if (refIsCounted != null) {
            contentValues.put(CampaignData$Table.ISCOUNTED, (Integer) refIsCounted);
        } else {
            contentValues.putNull(CampaignData$Table.ISCOUNTED);
        }
    }

    /**
     * Checks if the model exists in the database by its primary key.
     */
    @Override
    public final boolean exists(CampaignData model) {
        // Runs a SELECT with the id condition and reports whether any row came back. Only id is
        // compared, so a stored row with other differing fields still counts as existing.
        return new Select().from(CampaignData.class)
                           .where(getPrimaryModelWhere(model))
                           .hasData();
    }

    /**
     * Loads the {@link CampaignData}'s fields from the cursor.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, CampaignData campaignData) {
        int i;
        // getColumnIndex gives -1 when the cursor lacks a column. A query that selects only some
        // columns therefore leaves the missing fields at their current values on campaignData.
        i = cursor.getColumnIndex("id");
        if (i != -1) {
            campaignData.setId(cursor.getLong(i));
        }
        // end id loadFromCursor

        i = cursor.getColumnIndex("startTime");
        // A NULL column becomes a null Date; otherwise the stored milliseconds are turned back
        // into a Date, so 1000 yields the instant 1000 ms after the epoch.
        if (i != -1) {
            if (cursor.isNull(i)) {
                campaignData.setStartTime(null);
            } else {
                campaignData.setStartTime((Date) FlowManager.getTypeConverterForClass(Date.class)
                                                            .getModelValue(cursor.getLong(i)));
            }
        }
        // end startTime loadFromCursor

        i = cursor.getColumnIndex("lastViewedTime");
        // Same NULL handling and conversion as startTime.
        if (i != -1) {
            if (cursor.isNull(i)) {
                campaignData.setLastViewedTime(null);
            } else {
                campaignData.setLastViewedTime((Date) FlowManager.getTypeConverterForClass(Date.class)
                                                                 .getModelValue(cursor.getLong(i)));
            }
        }
        // end lastViewedTime loadFromCursor

        i = cursor.getColumnIndex("isCounted");
        // There is no isNull check here: a NULL isCounted reads as 0 through getInt and becomes
        // false.
        if (i != -1) {
            campaignData.setIsCounted((Boolean) FlowManager.getTypeConverterForClass(Boolean.class)
                                                           .getModelValue(cursor.getInt(i)));
        }
        // end isCounted loadFromCursor

    }

    /**
     * Whether we have a specified table caching id.
     */
    @Override
    public final boolean hasCachingId() {
        // Turns on DBFlow's model caching keyed by the id column.
        return true;
    }

    /**
     * Returns the id used to cache this model.
     */
    @Override
    public final Object getCachingId(CampaignData model) {
        // The primitive id is autoboxed to Long.
        return model.getId();
    }

    /**
     * The caching column name that is used to construct the {@link #getCachingId(CampaignData)}.
     */
    @Override
    public final String getCachingColumnName() {
        return "id";
    }

    /**
     * Reads the caching id as a Long so that it equals the Long from getCachingId for the same
     * row; a different type would make cache lookups miss.
     */
    @Override
    public Object getCachingIdFromCursorIndex(Cursor cursor, int index) {
        return cursor.getLong(index);
    }

    /**
     * Returns the primary key {@link ConditionQueryBuilder} for querying by the primary keys.
     */
    @Override
    public final ConditionQueryBuilder<CampaignData> getPrimaryModelWhere(CampaignData campaignData) {
        // The condition holds the model's id value at the time of the call.
        return new ConditionQueryBuilder<CampaignData>(CampaignData.class,
                                                       Condition.column(CampaignData$Table.ID)
                                                                .is(campaignData.getId()));
    }

    /**
     * Creates the primary key {@link ConditionQueryBuilder} with a "?" placeholder to bind to a statement.
     */
    @Override
    public final ConditionQueryBuilder<CampaignData> createPrimaryModelWhere() {
        // Leaves the id as a "?" placeholder so that one compiled statement can be reused with the
        // id bound later.
        return new ConditionQueryBuilder<CampaignData>(CampaignData.class, Condition.column(CampaignData$Table.ID)
                                                                                    .is("?"));
    }

    /**
     * Creates the table for this adapter.
     */
    @Override
    public final String getCreationQuery() {

        // id is the only primary-key column. IF NOT EXISTS keeps repeat calls from failing once
        // the table exists, but it also means an edited schema here does not change a table that
        // already exists.
        return "CREATE TABLE IF NOT EXISTS `CampaignData`(`id` INTEGER, `startTime` INTEGER, `lastViewedTime` " +
                "INTEGER, `isCounted` INTEGER, PRIMARY KEY(`id`));";
    }

    /**
     * Returns the model class.
     */
    @Override
    public final Class<CampaignData> getModelClass() {
        return CampaignData.class;
    }

    /**
     * Provides the table name for {@link CampaignData}.
     */
    @Override
    public final String getTableName() {
        return CampaignData$Table.TABLE_NAME;
    }

    /**
     * Returns the INSERT query for this table.
     */
    @Override
    protected final String getInsertStatementQuery() {
        // Column names are upper case here and lower case in the schema; SQLite matches column
        // names without regard to case, so both name the same columns.
        return "INSERT INTO `CampaignData` (`ID`, `STARTTIME`, `LASTVIEWEDTIME`, `ISCOUNTED`) VALUES (?, ?, ?, ?)";
    }

    /**
     * Creates a new instance of {@link CampaignData}
     */
    @Override
    public final CampaignData newInstance() {
        // Gives DBFlow a blank model that loadFromCursor then fills.
        return new CampaignData();
    }
}
