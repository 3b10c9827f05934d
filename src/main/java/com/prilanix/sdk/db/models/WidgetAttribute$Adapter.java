/*
 * Maps WidgetAttribute models to rows of the WidgetAttribute SQLite table and back through its
 * ModelAdapter base. The insert SQL and bindToStatement work as a pair, as do bindToContentValues
 * and bindToInsertValues. updateAutoIncrement stores a row id in the model, and exists,
 * getPrimaryModelWhere and getAutoIncrementingId read that id back. getCreationQuery defines the
 * columns that loadFromCursor looks up by name.
 */
package com.prilanix.sdk.db.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class WidgetAttribute$Adapter extends ModelAdapter<WidgetAttribute> {
  @Override
  public Class<WidgetAttribute> getModelClass() {
    return WidgetAttribute.class;
  }

  @Override
  public String getTableName() {
    return WidgetAttribute$Table.TABLE_NAME;
  }

  @Override
  protected final String getInsertStatementQuery() {
    // The id column is left out so SQLite assigns it. The eight placeholders run campaign,
    // variation group, variation, widget view, key, type, value, state, and bindToStatement must
    // follow that order index by index. The uppercase names still match the table's camelCase
    // columns because SQLite column names are case-insensitive.
    return "INSERT INTO `WidgetAttribute` (`CAMPAIGNID`, `VARIATIONGROUPID`, `VARIATIONID`, `WIDGETVIEWID`, `KEY`, `TYPE`, `VALUE`, `STATE`) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
  }

  @Override
  public void bindToStatement(SQLiteStatement statement, WidgetAttribute model) {
    // Indices are 1-based and follow the insert SQL order, not the JSON field order. The four ids
    // are bound as plain longs, so an id that was never set is stored as 0.
    statement.bindLong(1, model.getCampaignId());
    statement.bindLong(2, model.getVariationGroupId());
    statement.bindLong(3, model.getVariationId());
    statement.bindLong(4, model.getWidgetViewId());
    // A null string is bound as SQL NULL explicitly; the same pattern repeats for type, value and
    // state at indices 6 to 8.
    if (model.getKey() != null) {
      statement.bindString(5, model.getKey());
    } else {
      statement.bindNull(5);
    }
    if (model.getType() != null) {
      statement.bindString(6, model.getType());
    } else {
      statement.bindNull(6);
    }
    if (model.getValue() != null) {
      statement.bindString(7, model.getValue());
    } else {
      statement.bindNull(7);
    }
    if (model.getState() != null) {
      statement.bindString(8, model.getState());
    } else {
      statement.bindNull(8);
    }
  }

  @Override
  public void bindToContentValues(ContentValues values, WidgetAttribute model) {
    // Unlike bindToInsertValues, this also puts the id, so the values carry the row's current key.
    values.put("id", model.getId());
    values.put("campaignId", model.getCampaignId());
    values.put("variationGroupId", model.getVariationGroupId());
    values.put("variationId", model.getVariationId());
    values.put("widgetViewId", model.getWidgetViewId());
    // Nulls go in through putNull so the column is set to NULL rather than left out of the
    // ContentValues.
    if (model.getKey() != null) {
      values.put("key", model.getKey());
    } else {
      values.putNull("key");
    }
    if (model.getType() != null) {
      values.put("type", model.getType());
    } else {
      values.putNull("type");
    }
    if (model.getValue() != null) {
      values.put("value", model.getValue());
    } else {
      values.putNull("value");
    }
    if (model.getState() != null) {
      values.put("state", model.getState());
    } else {
      values.putNull("state");
    }
  }

  @Override
  public void bindToInsertValues(ContentValues values, WidgetAttribute model) {
    // Uses the same keys as bindToContentValues minus id, leaving the autoincrement column for
    // SQLite to fill.
    values.put("campaignId", model.getCampaignId());
    values.put("variationGroupId", model.getVariationGroupId());
    values.put("variationId", model.getVariationId());
    values.put("widgetViewId", model.getWidgetViewId());
    if (model.getKey() != null) {
      values.put("key", model.getKey());
    } else {
      values.putNull("key");
    }
    if (model.getType() != null) {
      values.put("type", model.getType());
    } else {
      values.putNull("type");
    }
    if (model.getValue() != null) {
      values.put("value", model.getValue());
    } else {
      values.putNull("value");
    }
    if (model.getState() != null) {
      values.put("state", model.getState());
    } else {
      values.putNull("state");
    }
  }

  @Override
  public boolean exists(WidgetAttribute model) {
    // A model counts as stored only when it has a positive id. A new WidgetAttribute has id 0, so
    // this returns false until an id is set.
    return model.getId() > 0;
  }

  @Override
  public void loadFromCursor(Cursor cursor, WidgetAttribute model) {
    // Each column is looked up by name, and getColumnIndex returns -1 when the cursor lacks it;
    // the field then keeps its current value, so a query can select only some columns.
    int index_Id = cursor.getColumnIndex("id");
    if(index_Id != -1) {
      model.setId(cursor.getLong(index_Id));
    }
    int index_CampaignId = cursor.getColumnIndex("campaignId");
    if(index_CampaignId != -1) {
      model.setCampaignId(cursor.getLong(index_CampaignId));
    }
    int index_VariationGroupId = cursor.getColumnIndex("variationGroupId");
    if(index_VariationGroupId != -1) {
      model.setVariationGroupId(cursor.getLong(index_VariationGroupId));
    }
    int index_VariationId = cursor.getColumnIndex("variationId");
    if(index_VariationId != -1) {
      model.setVariationId(cursor.getLong(index_VariationId));
    }
    int index_WidgetViewId = cursor.getColumnIndex("widgetViewId");
    if(index_WidgetViewId != -1) {
      model.setWidgetViewId(cursor.getLong(index_WidgetViewId));
    }
    int index_Key = cursor.getColumnIndex("key");
    if(index_Key != -1) {
      // The isNull check maps SQL NULL to a null string; the long columns have no such check.
      if (cursor.isNull(index_Key)) {
        model.setKey(null);
      } else {
        model.setKey(cursor.getString(index_Key));
      }
    }
    int index_Type = cursor.getColumnIndex("type");
    if(index_Type != -1) {
      if (cursor.isNull(index_Type)) {
        model.setType(null);
      } else {
        model.setType(cursor.getString(index_Type));
      }
    }
    int index_Value = cursor.getColumnIndex("value");
    if(index_Value != -1) {
      if (cursor.isNull(index_Value)) {
        model.setValue(null);
      } else {
        model.setValue(cursor.getString(index_Value));
      }
    }
    int index_State = cursor.getColumnIndex("state");
    if(index_State != -1) {
      if (cursor.isNull(index_State)) {
        model.setState(null);
      } else {
        model.setState(cursor.getString(index_State));
      }
    }
  }

  @Override
  public void updateAutoIncrement(WidgetAttribute model, long id) {
    // Stores the given id as the model's key, which exists and the primary-key where builder then
    // read.
    model.setId(id);
  }

  @Override
  public long getAutoIncrementingId(WidgetAttribute model) {
    return model.getId();
  }

  @Override
  public String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public ConditionQueryBuilder<WidgetAttribute> getPrimaryModelWhere(WidgetAttribute model) {
    // Matches a single row by the autoincrement primary key, e.g. id = 42 for a model whose
    // getId() returns 42.
    return new ConditionQueryBuilder<WidgetAttribute>(WidgetAttribute.class,
        Condition.column("id").is(model.getId())
    );
  }

  @Override
  public ConditionQueryBuilder<WidgetAttribute> createPrimaryModelWhere() {
    // Builds the same id condition with a "?" placeholder in place of a concrete id.
    return new ConditionQueryBuilder<WidgetAttribute>(WidgetAttribute.class,
        Condition.column("id").is("?")
    );
  }

  @Override
  public String getCreationQuery() {
    // Only id carries a constraint and every other column accepts NULL. These column names are the
    // ones WidgetAttribute$Table lists and loadFromCursor reads.
    return "CREATE TABLE IF NOT EXISTS `WidgetAttribute`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `campaignId` INTEGER, `variationGroupId` INTEGER, `variationId` INTEGER, `widgetViewId` INTEGER, `key` TEXT, `type` TEXT, `value` TEXT, `state` TEXT);";
  }

  @Override
  public final WidgetAttribute newInstance() {
    return new WidgetAttribute();
  }
}
