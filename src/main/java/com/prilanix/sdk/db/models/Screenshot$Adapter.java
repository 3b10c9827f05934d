/*
 * Converts Screenshot objects to and from rows of a table whose id SQLite generates. Inserts bind
 * the six other columns, updateAutoIncrement writes the new row id back onto the object, and later
 * lookups and updates find the row by that id. lastModified goes through the Date type converter
 * registered with FlowManager in both directions and is kept in an INTEGER column. The placeholder
 * order in getInsertStatementQuery, the indexes in bindToStatement and the columns in
 * getCreationQuery have to agree.
 */
package com.prilanix.sdk.db.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Date;

/**
 * Maps Screenshot to the Screenshot table. A group's screenshots are deleted and inserted anew on
 * every save, so the id is assigned by SQLite.
 */
public final class Screenshot$Adapter extends ModelAdapter<Screenshot> {
  @Override
  public final Class<Screenshot> getModelClass() {
    return Screenshot.class;
  }

  @Override
  public final String getTableName() {
    return "Screenshot";
  }

  @Override
  protected final String getInsertStatementQuery() {
    // id is left out, so SQLite's AUTOINCREMENT assigns it and updateAutoIncrement stores it on the model.
    return "INSERT INTO `Screenshot` (`CAMPAIGNID`, `VARIATIONGROUPID`, `NAME`, `FILE`, `IMAGEURL`, `LASTMODIFIED`) VALUES (?, ?, ?, ?, ?, ?)";
  }

  @Override
  public final void bindToStatement(SQLiteStatement sqLiteStatement, Screenshot model) {
    // Positions start at campaignId because id is not in the insert: 1 campaignId, 2
    // variationGroupId, 3 name, 4 file, 5 imageUrl, 6 lastModified.
    sqLiteStatement.bindLong(1, model.getCampaignId());
    sqLiteStatement.bindLong(2, model.getVariationGroupId());
    if (model.getName() != null) {
      sqLiteStatement.bindString(3, model.getName());
    } else {
      sqLiteStatement.bindNull(3);
    }
    if (model.getFile() != null) {
      sqLiteStatement.bindString(4, model.getFile());
    } else {
      sqLiteStatement.bindNull(4);
    }
    if (model.getImageUrl() != null) {
      sqLiteStatement.bindString(5, model.getImageUrl());
    } else {
      sqLiteStatement.bindNull(5);
    }
    Long _tmpLastModified;
    // The converter's result is cast to Long, so the converter registered for Date has to produce
    // a Long. A null result stores NULL.
    _tmpLastModified = (Long) FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getLastModified());
    if (_tmpLastModified != null) {
      sqLiteStatement.bindLong(6, _tmpLastModified);
    } else {
      sqLiteStatement.bindNull(6);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Screenshot model) {
    // This map carries id, whereas bindToInsertValues leaves it out so that an insert never
    // supplies its own id.
    contentValues.put("id", Long.valueOf(model.getId()));
    contentValues.put("campaignId", Long.valueOf(model.getCampaignId()));
    contentValues.put("variationGroupId", Long.valueOf(model.getVariationGroupId()));
    if (model.getName() != null) {
      contentValues.put("name", model.getName());
    } else {
      contentValues.putNull("name");
    }
    if (model.getFile() != null) {
      contentValues.put("file", model.getFile());
    } else {
      contentValues.putNull("file");
    }
    if (model.getImageUrl() != null) {
      contentValues.put("imageUrl", model.getImageUrl());
    } else {
      contentValues.putNull("imageUrl");
    }
    Long _tmpLastModified;
    _tmpLastModified = (Long) FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getLastModified());
    if (_tmpLastModified != null) {
      contentValues.put("lastModified", _tmpLastModified);
    } else {
      contentValues.putNull("lastModified");
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Screenshot model) {
    // Without id in the values, SQLite assigns the next AUTOINCREMENT value on insert.
    contentValues.put("campaignId", Long.valueOf(model.getCampaignId()));
    contentValues.put("variationGroupId", Long.valueOf(model.getVariationGroupId()));
    if (model.getName() != null) {
      contentValues.put("name", model.getName());
    } else {
      contentValues.putNull("name");
    }
    if (model.getFile() != null) {
      contentValues.put("file", model.getFile());
    } else {
      contentValues.putNull("file");
    }
    if (model.getImageUrl() != null) {
      contentValues.put("imageUrl", model.getImageUrl());
    } else {
      contentValues.putNull("imageUrl");
    }
    Long _tmpLastModified;
    _tmpLastModified = (Long) FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getLastModified());
    if (_tmpLastModified != null) {
      contentValues.put("lastModified", _tmpLastModified);
    } else {
      contentValues.putNull("lastModified");
    }
  }

  @Override
  public final boolean exists(Screenshot model) {
    // AUTOINCREMENT ids start at 1, so an id of 0 means the row has not been inserted.
    return model.getId() > 0;
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Screenshot model) {
    // getColumnIndex returns -1 for a column the cursor lacks; that field then keeps its current
    // value.
    int index_Id = cursor.getColumnIndex("id");
    if (index_Id != -1) {
      model.setId(cursor.getLong(index_Id));
    }
    int index_CampaignId = cursor.getColumnIndex("campaignId");
    if (index_CampaignId != -1) {
      model.setCampaignId(cursor.getLong(index_CampaignId));
    }
    int index_VariationGroupId = cursor.getColumnIndex("variationGroupId");
    if (index_VariationGroupId != -1) {
      model.setVariationGroupId(cursor.getLong(index_VariationGroupId));
    }
    int index_Name = cursor.getColumnIndex("name");
    if (index_Name != -1) {
      if (cursor.isNull(index_Name)) {
        model.setName(null);
      } else {
        model.setName(cursor.getString(index_Name));
      }
    }
    int index_File = cursor.getColumnIndex("file");
    if (index_File != -1) {
      if (cursor.isNull(index_File)) {
        model.setFile(null);
      } else {
        model.setFile(cursor.getString(index_File));
      }
    }
    int index_ImageUrl = cursor.getColumnIndex("imageUrl");
    if (index_ImageUrl != -1) {
      if (cursor.isNull(index_ImageUrl)) {
        model.setImageUrl(null);
      } else {
        model.setImageUrl(cursor.getString(index_ImageUrl));
      }
    }
    int index_LastModified = cursor.getColumnIndex("lastModified");
    if (index_LastModified != -1) {
      if (cursor.isNull(index_LastModified)) {
        model.setLastModified(null);
      } else {
        // Reverses the conversion in bindToStatement: the stored Long goes back through the same
        // converter to a Date.
        model.setLastModified((Date) FlowManager.getTypeConverterForClass(Date.class).getModelValue(cursor.getLong(index_LastModified)));
      }
    }
  }

  @Override
  public final boolean hasCachingId() {
    return true;
  }

  @Override
  public final Object getCachingId(Screenshot model) {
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
  public final void updateAutoIncrement(Screenshot model, long id) {
    // Receives the row id SQLite gave the insert; for example, the first row ever inserted gets 1,
    // after which exists is true for this object.
    model.setId(id);
  }

  @Override
  public final long getAutoIncrementingId(Screenshot model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final ConditionQueryBuilder<Screenshot> getPrimaryModelWhere(Screenshot model) {
    // An object never inserted has id 0, which matches no row because AUTOINCREMENT ids start at
    // 1.
    return new ConditionQueryBuilder<Screenshot>(Screenshot.class, Condition.column("id").is(model.getId()));
  }

  @Override
  public final ConditionQueryBuilder<Screenshot> createPrimaryModelWhere() {
    return new ConditionQueryBuilder<Screenshot>(Screenshot.class, Condition.column("id").is("?"));
  }

  @Override
  public final String getCreationQuery() {
    // With AUTOINCREMENT, ids of deleted rows are not reused, so screenshots deleted and inserted
    // again get new, higher ids.
    return "CREATE TABLE IF NOT EXISTS `Screenshot`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `campaignId` INTEGER, `variationGroupId` INTEGER, `name` TEXT, `file` TEXT, `imageUrl` TEXT, `lastModified` INTEGER);";
  }

  @Override
  public final Screenshot newInstance() {
    // The new object has id 0, which exists treats as not yet inserted.
    return new Screenshot();
  }
}
