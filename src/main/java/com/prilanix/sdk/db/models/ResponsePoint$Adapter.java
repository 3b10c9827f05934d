/*
 * Converts ResponsePoint objects to and from rows for DBFlow: the statement and ContentValues
 * binders write the ten fields, loadFromCursor reads them back, and exists and the where builders
 * find a row by its id. Values are bound by position, so the column order in
 * getInsertStatementQuery, the indexes in bindToStatement and the columns in getCreationQuery must
 * stay in step. The id is the server's id and is never generated here, so every point left at the
 * default id 0 maps to the same row.
 */
package com.prilanix.sdk.db.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Maps ResponsePoint to the ResponsePoint table, keyed by the server's response point id.
 */
public final class ResponsePoint$Adapter extends ModelAdapter<ResponsePoint> {
  @Override
  public final Class<ResponsePoint> getModelClass() {
    return ResponsePoint.class;
  }

  @Override
  public final String getTableName() {
    return "ResponsePoint";
  }

  @Override
  protected final String getInsertStatementQuery() {
    // Column names are upper case here and lower case in the table; SQLite matches column names
    // without regard to case. The id is listed and bound, so the row keeps the server's id, and a
    // plain INSERT of an id already in the table fails on the primary key.
    return "INSERT INTO `ResponsePoint` (`ID`, `SDKID`, `CAMPAIGNID`, `NAME`, `TYPE`, `STATUS`, `ACTIVITYFRAGMENT`, `OBJECTID`, `ITEMID`, `ITEMSUBID`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  }

  @Override
  public final void bindToStatement(SQLiteStatement sqLiteStatement, ResponsePoint model) {
    // Positions follow the placeholders above: 1 id, 2 sdkId, 3 campaignId, 4 name, 5 type, 6
    // status, 7 activityFragment, 8 objectId, 9 itemId, 10 itemSubId.
    sqLiteStatement.bindLong(1, model.getId());
    // sdkId is read through getSdkId, so a point whose sdkId field is null is stored with its id
    // as text; for example, id 42 becomes "42".
    if (model.getSdkId() != null) {
      sqLiteStatement.bindString(2, model.getSdkId());
    } else {
      sqLiteStatement.bindNull(2);
    }
    // campaignId is a primitive and is always bound; a point built without one stores 0.
    sqLiteStatement.bindLong(3, model.getCampaignId());
    if (model.getName() != null) {
      sqLiteStatement.bindString(4, model.getName());
    } else {
      sqLiteStatement.bindNull(4);
    }
    if (model.getType() != null) {
      sqLiteStatement.bindString(5, model.getType());
    } else {
      sqLiteStatement.bindNull(5);
    }
    if (model.getStatus() != null) {
      sqLiteStatement.bindString(6, model.getStatus());
    } else {
      sqLiteStatement.bindNull(6);
    }
    if (model.getActivityFragment() != null) {
      sqLiteStatement.bindString(7, model.getActivityFragment());
    } else {
      sqLiteStatement.bindNull(7);
    }
    if (model.getObjectId() != null) {
      sqLiteStatement.bindString(8, model.getObjectId());
    } else {
      sqLiteStatement.bindNull(8);
    }
    if (model.getItemId() != null) {
      sqLiteStatement.bindString(9, model.getItemId());
    } else {
      sqLiteStatement.bindNull(9);
    }
    if (model.getItemSubId() != null) {
      sqLiteStatement.bindString(10, model.getItemSubId());
    } else {
      sqLiteStatement.bindNull(10);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, ResponsePoint model) {
    // Keys must match the lower-case column names in getCreationQuery, not the upper-case names in
    // the insert query.
    contentValues.put("id", Long.valueOf(model.getId()));
    if (model.getSdkId() != null) {
      contentValues.put("sdkId", model.getSdkId());
    } else {
      contentValues.putNull("sdkId");
    }
    contentValues.put("campaignId", Long.valueOf(model.getCampaignId()));
    if (model.getName() != null) {
      contentValues.put("name", model.getName());
    } else {
      contentValues.putNull("name");
    }
    if (model.getType() != null) {
      contentValues.put("type", model.getType());
    } else {
      contentValues.putNull("type");
    }
    if (model.getStatus() != null) {
      contentValues.put("status", model.getStatus());
    } else {
      contentValues.putNull("status");
    }
    if (model.getActivityFragment() != null) {
      contentValues.put("activityFragment", model.getActivityFragment());
    } else {
      contentValues.putNull("activityFragment");
    }
    if (model.getObjectId() != null) {
      contentValues.put("objectId", model.getObjectId());
    } else {
      contentValues.putNull("objectId");
    }
    if (model.getItemId() != null) {
      contentValues.put("itemId", model.getItemId());
    } else {
      contentValues.putNull("itemId");
    }
    if (model.getItemSubId() != null) {
      contentValues.put("itemSubId", model.getItemSubId());
    } else {
      contentValues.putNull("itemSubId");
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, ResponsePoint model) {
    // Same content as bindToContentValues, id included, because the database never generates the
    // id for this table.
    contentValues.put("id", Long.valueOf(model.getId()));
    if (model.getSdkId() != null) {
      contentValues.put("sdkId", model.getSdkId());
    } else {
      contentValues.putNull("sdkId");
    }
    contentValues.put("campaignId", Long.valueOf(model.getCampaignId()));
    if (model.getName() != null) {
      contentValues.put("name", model.getName());
    } else {
      contentValues.putNull("name");
    }
    if (model.getType() != null) {
      contentValues.put("type", model.getType());
    } else {
      contentValues.putNull("type");
    }
    if (model.getStatus() != null) {
      contentValues.put("status", model.getStatus());
    } else {
      contentValues.putNull("status");
    }
    if (model.getActivityFragment() != null) {
      contentValues.put("activityFragment", model.getActivityFragment());
    } else {
      contentValues.putNull("activityFragment");
    }
    if (model.getObjectId() != null) {
      contentValues.put("objectId", model.getObjectId());
    } else {
      contentValues.putNull("objectId");
    }
    if (model.getItemId() != null) {
      contentValues.put("itemId", model.getItemId());
    } else {
      contentValues.putNull("itemId");
    }
    if (model.getItemSubId() != null) {
      contentValues.put("itemSubId", model.getItemSubId());
    } else {
      contentValues.putNull("itemSubId");
    }
  }

  @Override
  public final boolean exists(ResponsePoint model) {
    // Runs a SELECT on the id condition and is true once any row matches, so each call costs one
    // query.
    return new Select().from(ResponsePoint.class).where(getPrimaryModelWhere(model)).hasData();
  }

  @Override
  public final void loadFromCursor(Cursor cursor, ResponsePoint model) {
    // getColumnIndex returns -1 when the cursor lacks a column, for example after a select of only
    // some columns. The matching field then keeps the value it already had.
    int index_Id = cursor.getColumnIndex("id");
    if (index_Id != -1) {
      model.setId(cursor.getLong(index_Id));
    }
    int index_SdkId = cursor.getColumnIndex("sdkId");
    if (index_SdkId != -1) {
      // An SQL NULL sets the field to null explicitly. For sdkId, a loaded null is replaced again
      // by the id text in getSdkId.
      if (cursor.isNull(index_SdkId)) {
        model.setSdkId(null);
      } else {
        model.setSdkId(cursor.getString(index_SdkId));
      }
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
    int index_Type = cursor.getColumnIndex("type");
    if (index_Type != -1) {
      if (cursor.isNull(index_Type)) {
        model.setType(null);
      } else {
        model.setType(cursor.getString(index_Type));
      }
    }
    int index_Status = cursor.getColumnIndex("status");
    if (index_Status != -1) {
      if (cursor.isNull(index_Status)) {
        model.setStatus(null);
      } else {
        model.setStatus(cursor.getString(index_Status));
      }
    }
    int index_ActivityFragment = cursor.getColumnIndex("activityFragment");
    if (index_ActivityFragment != -1) {
      if (cursor.isNull(index_ActivityFragment)) {
        model.setActivityFragment(null);
      } else {
        model.setActivityFragment(cursor.getString(index_ActivityFragment));
      }
    }
    int index_ObjectId = cursor.getColumnIndex("objectId");
    if (index_ObjectId != -1) {
      if (cursor.isNull(index_ObjectId)) {
        model.setObjectId(null);
      } else {
        model.setObjectId(cursor.getString(index_ObjectId));
      }
    }
    int index_ItemId = cursor.getColumnIndex("itemId");
    if (index_ItemId != -1) {
      if (cursor.isNull(index_ItemId)) {
        model.setItemId(null);
      } else {
        model.setItemId(cursor.getString(index_ItemId));
      }
    }
    int index_ItemSubId = cursor.getColumnIndex("itemSubId");
    if (index_ItemSubId != -1) {
      if (cursor.isNull(index_ItemSubId)) {
        model.setItemSubId(null);
      } else {
        model.setItemSubId(cursor.getString(index_ItemSubId));
      }
    }
  }

  @Override
  public final boolean hasCachingId() {
    // The id column doubles as the cache key. getCachingId and getCachingIdFromCursorIndex both
    // yield a boxed Long, so a key taken from a model and one read from a cursor compare equal.
    return true;
  }

  @Override
  public final Object getCachingId(ResponsePoint model) {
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
  public final ConditionQueryBuilder<ResponsePoint> getPrimaryModelWhere(ResponsePoint model) {
    // Embeds the model's own id; for example, id 42 gives the condition id = 42.
    return new ConditionQueryBuilder<ResponsePoint>(ResponsePoint.class, Condition.column("id").is(model.getId()));
  }

  @Override
  public final ConditionQueryBuilder<ResponsePoint> createPrimaryModelWhere() {
    // Uses a ? placeholder instead of a concrete id, for statements whose id is bound later.
    return new ConditionQueryBuilder<ResponsePoint>(ResponsePoint.class, Condition.column("id").is("?"));
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves a table already on the device unchanged, so adding a column here does
    // not alter an existing table.
    return "CREATE TABLE IF NOT EXISTS `ResponsePoint`(`id` INTEGER, `sdkId` TEXT, `campaignId` INTEGER, `name` TEXT, `type` TEXT, `status` TEXT, `activityFragment` TEXT, `objectId` TEXT, `itemId` TEXT, `itemSubId` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final ResponsePoint newInstance() {
    // Fields start at 0 and null; loadFromCursor overwrites only those whose columns the cursor
    // has.
    return new ResponsePoint();
  }
}
