/*
 * Maps ResponsePointData to and from the SQLite table ResponsePointData for DBFlow. It binds a
 * model's six fields into the insert statement or into ContentValues, reads them back from a
 * cursor, and builds the id-based WHERE clause used by exists and by the caching hooks. The
 * positional insert query, the ContentValues keys and the creation query must list the same
 * columns. startTime crosses in both directions through the Date type converter registered with
 * FlowManager and is stored as a long.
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

public final class ResponsePointData$Adapter extends ModelAdapter<ResponsePointData> {

  @Override
  public final Class<ResponsePointData> getModelClass() {
    return ResponsePointData.class;
  }

  @Override
  public final String getTableName() {
    return "ResponsePointData";
  }

  @Override
  protected final String getInsertStatementQuery() {
    return "INSERT INTO `ResponsePointData` (`ID`, `SDKID`, `CAMPAIGNID`, `STARTTIME`, `HITS`, `CAPTUREDVALUETOTAL`) VALUES (?, ?, ?, ?, ?, ?)";
  }

  @Override
  public final void bindToStatement(SQLiteStatement sqLiteStatement, ResponsePointData model) {
    // Parameter indexes 1 to 6 follow the column order of the insert query: id, sdkId, campaignId,
    // startTime, hits, capturedValueTotal.
    sqLiteStatement.bindLong(1, model.getId());
    // getSdkId substitutes the id as text for a null sdkId, so this column gets that text, e.g.
    // "42" for id 42, rather than SQL NULL.
    if (model.getSdkId() != null) {
      sqLiteStatement.bindString(2, model.getSdkId());
    } else {
      sqLiteStatement.bindNull(2);
    }
    sqLiteStatement.bindLong(3, model.getCampaignId());
    // The converter's database value is cast to Long, so the Date converter must produce a Long; a
    // null result is bound as SQL NULL.
    Object modelValue = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getStartTime());
    if (modelValue != null) {
      sqLiteStatement.bindLong(4, (Long) modelValue);
    } else {
      sqLiteStatement.bindNull(4);
    }
    sqLiteStatement.bindLong(5, model.getHits());
    sqLiteStatement.bindDouble(6, model.getCapturedValueTotal());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, ResponsePointData model) {
    // Keys are the lowercase column names from the creation query and ResponsePointData$Table, not
    // the upper-case names in the insert query.
    contentValues.put("id", model.getId());
    if (model.getSdkId() != null) {
      contentValues.put("sdkId", model.getSdkId());
    } else {
      contentValues.putNull("sdkId");
    }
    contentValues.put("campaignId", model.getCampaignId());
    Object modelValue = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getStartTime());
    if (modelValue != null) {
      contentValues.put("startTime", (Long) modelValue);
    } else {
      contentValues.putNull("startTime");
    }
    contentValues.put("hits", model.getHits());
    contentValues.put("capturedValueTotal", model.getCapturedValueTotal());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ResponsePointData model) {
    // Fills the same keys with the same values as bindToContentValues.
    values.put("id", model.getId());
    if (model.getSdkId() != null) {
      values.put("sdkId", model.getSdkId());
    } else {
      values.putNull("sdkId");
    }
    values.put("campaignId", model.getCampaignId());
    Object modelValue = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getStartTime());
    if (modelValue != null) {
      values.put("startTime", (Long) modelValue);
    } else {
      values.putNull("startTime");
    }
    values.put("hits", model.getHits());
    values.put("capturedValueTotal", model.getCapturedValueTotal());
  }

  @Override
  public boolean exists(ResponsePointData model) {
    return new Select()
    .from(ResponsePointData.class)
    .where(getPrimaryModelWhere(model)).hasData();
  }

  @Override
  public void loadFromCursor(Cursor cursor, ResponsePointData model) {
    int indexId = cursor.getColumnIndex("id");
    // A column missing from the cursor's projection leaves the model's field as it was, so a
    // partial select loads only the columns it carries.
    if (indexId != -1) {
      model.setId(cursor.getLong(indexId));
    }
    int indexSdkId = cursor.getColumnIndex("sdkId");
    if (indexSdkId != -1) {
      if (cursor.isNull(indexSdkId)) {
        model.setSdkId(null);
      } else {
        model.setSdkId(cursor.getString(indexSdkId));
      }
    }
    int indexCampaignId = cursor.getColumnIndex("campaignId");
    if (indexCampaignId != -1) {
      // The long and double columns are read without a null check because their model fields are
      // primitives.
      model.setCampaignId(cursor.getLong(indexCampaignId));
    }
    int indexStartTime = cursor.getColumnIndex("startTime");
    if (indexStartTime != -1) {
      if (cursor.isNull(indexStartTime)) {
        model.setStartTime(null);
      } else {
        // Stored longs go back through the same Date converter that wrote them.
        model.setStartTime((Date) FlowManager.getTypeConverterForClass(Date.class)
            .getModelValue(cursor.getLong(indexStartTime)));
      }
    }
    int indexHits = cursor.getColumnIndex("hits");
    if (indexHits != -1) {
      model.setHits(cursor.getLong(indexHits));
    }
    int indexCapturedValueTotal = cursor.getColumnIndex("capturedValueTotal");
    if (indexCapturedValueTotal != -1) {
      model.setCapturedValueTotal(cursor.getDouble(indexCapturedValueTotal));
    }
  }

  @Override
  public boolean hasCachingId() {
    return true;
  }

  @Override
  public Object getCachingId(ResponsePointData model) {
    // The id is the cache key; getCachingIdFromCursorIndex reads it as a long, so keys built from
    // models and from cursors compare equal.
    return model.getId();
  }

  @Override
  public String getCachingColumnName() {
    return "id";
  }

  @Override
  public Object getCachingIdFromCursorIndex(Cursor cursor, int index) {
    return cursor.getLong(index);
  }

  @Override
  public ConditionQueryBuilder<ResponsePointData> getPrimaryModelWhere(ResponsePointData model) {
    // Matches at most one row, since id is the table's primary key; exists runs a select on this
    // clause.
    return new ConditionQueryBuilder<>(ResponsePointData.class, Condition.column("id").is(model.getId()));
  }

  @Override
  public ConditionQueryBuilder<ResponsePointData> createPrimaryModelWhere() {
    // Uses a ? placeholder instead of a value, for a statement that binds the id later.
    return new ConditionQueryBuilder<>(ResponsePointData.class, Condition.column("id").is("?"));
  }

  @Override
  public String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation a no-op; an INTEGER primary key here is SQLite's rowid
    // alias.
    return "CREATE TABLE IF NOT EXISTS `ResponsePointData`(`id` INTEGER, `sdkId` TEXT, `campaignId` INTEGER, `startTime` INTEGER, `hits` INTEGER, `capturedValueTotal` REAL, PRIMARY KEY(`id`));";
  }

  @Override
  public final ResponsePointData newInstance() {
    return new ResponsePointData();
  }
}
