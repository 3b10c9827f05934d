/*
 * Tells the DBFlow ORM how Campaign rows are created, written and read. That covers the insert
 * statement and its bindings, content values for insert and update, cursor loading, the
 * primary-key where clause and the table definition. id is a plain INTEGER primary key supplied by
 * the model, so every binding includes it, and exists queries the table for that id. The boolean
 * asmtcounted goes through the registered Boolean type converter in both directions.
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

/**
 * Maps Campaign to the Campaign table. The id is the server's campaign id, so saving a campaign
 * the server sends again updates its row.
 */
public final class Campaign$Adapter extends ModelAdapter<Campaign> {
  @Override
  public final Class<Campaign> getModelClass() {
    return Campaign.class;
  }

  @Override
  public final String getTableName() {
    return "Campaign";
  }

  @Override
  protected final String getInsertStatementQuery() {
    // The column order here fixes bind indexes 1 to 5 in bindToStatement. SQLite column names
    // ignore case, so these upper-case names match the lower-case table columns.
    return "INSERT INTO `Campaign` (`ID`, `NAME`, `STATUS`, `ASMTCOUNTED`, `CAMPAIGNCOOKIES`) VALUES (?, ?, ?, ?, ?)";
  }

  @Override
  public final void bindToStatement(SQLiteStatement sqLiteStatement, Campaign model) {
    // id is a primitive long, so it is always bound. A campaign that was never given an id is
    // stored under 0.
    sqLiteStatement.bindLong(1, model.getId());
    // Null strings are bound as SQL NULL, because bindString does not accept null.
    if (model.getName() != null) {
      sqLiteStatement.bindString(2, model.getName());
    } else {
      sqLiteStatement.bindNull(2);
    }
    if (model.getStatus() != null) {
      sqLiteStatement.bindString(3, model.getStatus());
    } else {
      sqLiteStatement.bindNull(3);
    }
    Integer _tmpAsmtcounted;
    // The flag is stored as the Integer the Boolean converter returns, and loadFromCursor reads it
    // back through the same converter.
    _tmpAsmtcounted = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getAsmtcounted());
    if (_tmpAsmtcounted != null) {
      sqLiteStatement.bindLong(4, _tmpAsmtcounted);
    } else {
      sqLiteStatement.bindNull(4);
    }
    if (model.getCampaignCookies() != null) {
      sqLiteStatement.bindString(5, model.getCampaignCookies());
    } else {
      sqLiteStatement.bindNull(5);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Campaign model) {
    // Keys are the lower-case column names. id is included, so an update writes the row under the
    // same key.
    contentValues.put("id", Long.valueOf(model.getId()));
    if (model.getName() != null) {
      contentValues.put("name", model.getName());
    } else {
      contentValues.putNull("name");
    }
    if (model.getStatus() != null) {
      contentValues.put("status", model.getStatus());
    } else {
      contentValues.putNull("status");
    }
    Integer _tmpAsmtcounted;
    _tmpAsmtcounted = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getAsmtcounted());
    if (_tmpAsmtcounted != null) {
      contentValues.put("asmtcounted", _tmpAsmtcounted);
    } else {
      contentValues.putNull("asmtcounted");
    }
    if (model.getCampaignCookies() != null) {
      contentValues.put("campaignCookies", model.getCampaignCookies());
    } else {
      contentValues.putNull("campaignCookies");
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Campaign model) {
    // Same values as bindToContentValues, id included, because SQLite does not generate the id for
    // this table.
    contentValues.put("id", Long.valueOf(model.getId()));
    if (model.getName() != null) {
      contentValues.put("name", model.getName());
    } else {
      contentValues.putNull("name");
    }
    if (model.getStatus() != null) {
      contentValues.put("status", model.getStatus());
    } else {
      contentValues.putNull("status");
    }
    Integer _tmpAsmtcounted;
    _tmpAsmtcounted = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getAsmtcounted());
    if (_tmpAsmtcounted != null) {
      contentValues.put("asmtcounted", _tmpAsmtcounted);
    } else {
      contentValues.putNull("asmtcounted");
    }
    if (model.getCampaignCookies() != null) {
      contentValues.put("campaignCookies", model.getCampaignCookies());
    } else {
      contentValues.putNull("campaignCookies");
    }
  }

  @Override
  public final boolean exists(Campaign model) {
    // Existence costs one select for a row with this id. The ORM's save relies on it to choose
    // between insert and update.
    return new Select().from(Campaign.class).where(getPrimaryModelWhere(model)).hasData();
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Campaign model) {
    int index_Id = cursor.getColumnIndex("id");
    // A column missing from the cursor, as with a partial select, leaves that field of the model
    // unchanged.
    if (index_Id != -1) {
      model.setId(cursor.getLong(index_Id));
    }
    int index_Name = cursor.getColumnIndex("name");
    if (index_Name != -1) {
      if (cursor.isNull(index_Name)) {
        model.setName(null);
      } else {
        model.setName(cursor.getString(index_Name));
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
    int index_Asmtcounted = cursor.getColumnIndex("asmtcounted");
    if (index_Asmtcounted != -1) {
      // There is no isNull check here. A NULL column reads as 0 from getInt and is passed to the
      // converter as 0.
      model.setAsmtcounted((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_Asmtcounted)));
    }
    int index_CampaignCookies = cursor.getColumnIndex("campaignCookies");
    if (index_CampaignCookies != -1) {
      if (cursor.isNull(index_CampaignCookies)) {
        model.setCampaignCookies(null);
      } else {
        model.setCampaignCookies(cursor.getString(index_CampaignCookies));
      }
    }
  }

  @Override
  public final boolean hasCachingId() {
    // The ORM cache is keyed on id, the same value that identifies the row.
    return true;
  }

  @Override
  public final Object getCachingId(Campaign model) {
    return model.getId();
  }

  @Override
  public final String getCachingColumnName() {
    return "id";
  }

  @Override
  public final Object getCachingIdFromCursorIndex(Cursor cursor, int index) {
    // Read as a long, so the key matches the boxed long that getCachingId returns for the same
    // row.
    return cursor.getLong(index);
  }

  @Override
  public final ConditionQueryBuilder<Campaign> getPrimaryModelWhere(Campaign model) {
    // Matches the row whose id equals this model's id. exists uses it, and so do the ORM's update
    // and delete.
    return new ConditionQueryBuilder<Campaign>(Campaign.class, Condition.column("id").is(model.getId()));
  }

  @Override
  public final ConditionQueryBuilder<Campaign> createPrimaryModelWhere() {
    // The same clause with a ? in place of the id value.
    return new ConditionQueryBuilder<Campaign>(Campaign.class, Condition.column("id").is("?"));
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so a change to these columns needs a
    // migration of its own.
    return "CREATE TABLE IF NOT EXISTS `Campaign`(`id` INTEGER, `name` TEXT, `status` TEXT, `asmtcounted` INTEGER, `campaignCookies` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final Campaign newInstance() {
    return new Campaign();
  }
}
