/*
 * Tells the ORM how LiveVariable rows are stored: a campaign id, a name and a value, plus an id
 * column that SQLite assigns. Inserts leave id out, and updateAutoIncrement copies the new row id
 * back onto the model, after which updates and deletes find the row by that id. exists decides
 * between insert and update from the id alone, with no query.
 */
package com.prilanix.sdk.db.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Maps LiveVariable to the LiveVariable table. Several rows may share a name, so the id is
 * assigned by SQLite.
 */
public final class LiveVariable$Adapter extends ModelAdapter<LiveVariable> {
  @Override
  public final Class<LiveVariable> getModelClass() {
    return LiveVariable.class;
  }

  @Override
  public final String getTableName() {
    return "LiveVariable";
  }

  @Override
  protected final String getInsertStatementQuery() {
    // id is left out, so SQLite's AUTOINCREMENT assigns it and updateAutoIncrement stores it on the model.
    return "INSERT INTO `LiveVariable` (`CAMPAIGNID`, `NAME`, `VALUE`) VALUES (?, ?, ?)";
  }

  @Override
  public final void bindToStatement(SQLiteStatement sqLiteStatement, LiveVariable model) {
    // Bind indexes follow the insert's column list: 1 is campaignId, 2 is name and 3 is value. id
    // has no slot.
    sqLiteStatement.bindLong(1, model.getCampaignId());
    if (model.getName() != null) {
      sqLiteStatement.bindString(2, model.getName());
    } else {
      sqLiteStatement.bindNull(2);
    }
    if (model.getValue() != null) {
      sqLiteStatement.bindString(3, model.getValue());
    } else {
      sqLiteStatement.bindNull(3);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, LiveVariable model) {
    // Content values for updates include id, keyed in lower case like the table's columns.
    contentValues.put("id", Long.valueOf(model.getId()));
    contentValues.put("campaignId", Long.valueOf(model.getCampaignId()));
    if (model.getName() != null) {
      contentValues.put("name", model.getName());
    } else {
      contentValues.putNull("name");
    }
    if (model.getValue() != null) {
      contentValues.put("value", model.getValue());
    } else {
      contentValues.putNull("value");
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, LiveVariable model) {
    // No id here either, so an insert made through content values also lets SQLite choose it.
    contentValues.put("campaignId", Long.valueOf(model.getCampaignId()));
    if (model.getName() != null) {
      contentValues.put("name", model.getName());
    } else {
      contentValues.putNull("name");
    }
    if (model.getValue() != null) {
      contentValues.put("value", model.getValue());
    } else {
      contentValues.putNull("value");
    }
  }

  @Override
  public final boolean exists(LiveVariable model) {
    // AUTOINCREMENT ids start at 1, so an id of 0 means the row has not been inserted.
    return model.getId() > 0;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, LiveVariable model) {
    int index_Id = cursor.getColumnIndex("id");
    // A missing column leaves that field untouched. A loaded row gets its real id, so a later save
    // updates it rather than inserting again.
    if (index_Id != -1) {
      model.setId(cursor.getLong(index_Id));
    }
    int index_CampaignId = cursor.getColumnIndex("campaignId");
    if (index_CampaignId != -1) {
      model.setCampaignId(cursor.getLong(index_CampaignId));
    }
    int index_Name = cursor.getColumnIndex("name");
    if (index_Name != -1) {
      if (cursor.isNull(index_Name)) {
        model.setName(null);
      } else {
        model.setName(cursor.getString(index_Name));
      }
    }
    int index_Value = cursor.getColumnIndex("value");
    if (index_Value != -1) {
      if (cursor.isNull(index_Value)) {
        model.setValue(null);
      } else {
        model.setValue(cursor.getString(index_Value));
      }
    }
  }

  @Override
  public final boolean hasCachingId() {
    // The ORM cache is keyed on the SQLite-assigned id.
    return true;
  }

  @Override
  public final Object getCachingId(LiveVariable model) {
    return model.getId();
  }

  @Override
  public final String getCachingColumnName() {
    return "id";
  }

  @Override
  public final Object getCachingIdFromCursorIndex(Cursor cursor, int index) {
    return cursor.getLong(index);
  }

  @Override
  public final void updateAutoIncrement(LiveVariable model, long id) {
    // Called with the new row id after an insert. Without it the model's id would stay 0, exists
    // would stay false, and the next save would insert a second row.
    model.setId(id);
  }

  @Override
  public final long getAutoIncrementingId(LiveVariable model) {
    // Gives the ORM the current id, which is 0 until the first insert.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ConditionQueryBuilder<LiveVariable> getPrimaryModelWhere(LiveVariable model) {
    // Matches the row whose id equals the model's id. For a model never inserted the id is 0,
    // which matches no row.
    return new ConditionQueryBuilder<LiveVariable>(LiveVariable.class, Condition.column("id").is(model.getId()));
  }

  @Override
  public final ConditionQueryBuilder<LiveVariable> createPrimaryModelWhere() {
    return new ConditionQueryBuilder<LiveVariable>(LiveVariable.class, Condition.column("id").is("?"));
  }

  @Override
  public final String getCreationQuery() {
    // AUTOINCREMENT never reuses the ids of deleted rows, so new ids only grow.
    return "CREATE TABLE IF NOT EXISTS `LiveVariable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `campaignId` INTEGER, `name` TEXT, `value` TEXT);";
  }

  @Override
  public final LiveVariable newInstance() {
    return new LiveVariable();
  }
}
