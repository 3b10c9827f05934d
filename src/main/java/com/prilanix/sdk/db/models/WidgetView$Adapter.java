/*
 * Maps WidgetView onto the SQLite table "WidgetView" for DBFlow's ModelAdapter. It supplies the
 * table DDL, binds model fields into the prepared INSERT and into ContentValues, reads rows back
 * from a Cursor, and builds the id-based WHERE used for existence checks and model caching. The
 * attributes list has no column here; WidgetView's save and insert write it to WidgetAttribute
 * rows instead.
 */
package com.prilanix.sdk.db.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class WidgetView$Adapter extends ModelAdapter<WidgetView> {

  @Override
  public final Class<WidgetView> getModelClass() {
    return WidgetView.class;
  }

  @Override
  public final String getTableName() {
    return "WidgetView";
  }

  @Override
  protected final String getInsertStatementQuery() {
    // The placeholder order (1 = id through 6 = type) must match the indices used in
    // bindToStatement.
    return "INSERT INTO `WidgetView` (`ID`, `CAMPAIGNID`, `VARIATIONGROUPID`, `VARIATIONID`, `OBJECTID`, `TYPE`) VALUES (?, ?, ?, ?, ?, ?)";
  }

  @Override
  public final void bindToStatement(SQLiteStatement sqLiteStatement, WidgetView model) {
    // A null id is bound as SQL NULL; since id is the table's single INTEGER primary key, SQLite
    // then assigns a new row id itself.
    if (model.getId() != null) {
      sqLiteStatement.bindLong(1, (long) model.getId());
    } else {
      sqLiteStatement.bindNull(1);
    }

    // The primitive long fields can never be null, so they are bound directly without a null
    // branch.
    sqLiteStatement.bindLong(2, (long) model.getCampaignId());

    sqLiteStatement.bindLong(3, (long) model.getVariationGroupId());

    sqLiteStatement.bindLong(4, (long) model.getVariationId());

    if (model.getObjectId() != null) {
      sqLiteStatement.bindString(5, (String) model.getObjectId());
    } else {
      sqLiteStatement.bindNull(5);
    }

    if (model.getType() != null) {
      sqLiteStatement.bindString(6, (String) model.getType());
    } else {
      sqLiteStatement.bindNull(6);
    }

  }

  @Override
  public void bindToContentValues(ContentValues contentValues, WidgetView model) {
    // Keys are the lower-camel column names from the CREATE statement; SQLite matches column names
    // without regard to case, so they address the same columns as the uppercase names in the
    // INSERT.
    if (model.getId() != null) {
      contentValues.put("id", (long) model.getId());
    } else {
      contentValues.putNull("id");
    }

    contentValues.put("campaignId", (long) model.getCampaignId());

    contentValues.put("variationGroupId", (long) model.getVariationGroupId());

    contentValues.put("variationId", (long) model.getVariationId());

    if (model.getObjectId() != null) {
      contentValues.put("objectId", (String) model.getObjectId());
    } else {
      contentValues.putNull("objectId");
    }

    if (model.getType() != null) {
      contentValues.put("type", (String) model.getType());
    } else {
      contentValues.putNull("type");
    }

  }

  @Override
  public void bindToInsertValues(ContentValues contentValues, WidgetView model) {
    // Produces exactly the same map as bindToContentValues, including an explicit NULL id for
    // unsaved models.
    if (model.getId() != null) {
      contentValues.put("id", (long) model.getId());
    } else {
      contentValues.putNull("id");
    }

    contentValues.put("campaignId", (long) model.getCampaignId());

    contentValues.put("variationGroupId", (long) model.getVariationGroupId());

    contentValues.put("variationId", (long) model.getVariationId());

    if (model.getObjectId() != null) {
      contentValues.put("objectId", (String) model.getObjectId());
    } else {
      contentValues.putNull("objectId");
    }

    if (model.getType() != null) {
      contentValues.put("type", (String) model.getType());
    } else {
      contentValues.putNull("type");
    }

  }

  @Override
  public boolean exists(WidgetView model) {
    // True when a SELECT filtered on the model's id finds at least one row.
    return new Select().from(WidgetView.class).where(getPrimaryModelWhere(model)).hasData();
  }

  @Override
  public final void loadFromCursor(Cursor cursor, WidgetView model) {
    // getColumnIndex returns -1 when the cursor lacks the column, for example with a partial
    // projection, and the model field is then left as it was.
    int index_Id = cursor.getColumnIndex("id");
    if(index_Id != -1) {
      if(cursor.isNull(index_Id)) {
        model.setId(null);
      } else {
        model.setId((long)cursor.getLong(index_Id));
      }
    }
    int index_CampaignId = cursor.getColumnIndex("campaignId");
    if(index_CampaignId != -1) {
      // The primitive columns have no isNull check, unlike id, objectId and type.
      model.setCampaignId((long)cursor.getLong(index_CampaignId));
    }
    int index_VariationGroupId = cursor.getColumnIndex("variationGroupId");
    if(index_VariationGroupId != -1) {
      model.setVariationGroupId((long)cursor.getLong(index_VariationGroupId));
    }
    int index_VariationId = cursor.getColumnIndex("variationId");
    if(index_VariationId != -1) {
      model.setVariationId((long)cursor.getLong(index_VariationId));
    }
    int index_ObjectId = cursor.getColumnIndex("objectId");
    if(index_ObjectId != -1) {
      if(cursor.isNull(index_ObjectId)) {
        model.setObjectId(null);
      } else {
        model.setObjectId((String)cursor.getString(index_ObjectId));
      }
    }
    int index_Type = cursor.getColumnIndex("type");
    if(index_Type != -1) {
      if(cursor.isNull(index_Type)) {
        model.setType(null);
      } else {
        model.setType((String)cursor.getString(index_Type));
      }
    }
  }

  @Override
  public boolean hasCachingId() {
    // Cached models are keyed by the id column, so an unsaved model with a null id yields a null
    // key.
    return true;
  }

  @Override
  public Object getCachingId(WidgetView model) {
    return model.getId();
  }

  @Override
  public String getCachingColumnName() {
    return "id";
  }

  @Override
  public Object getCachingIdFromCursorIndex(Cursor cursor, int index) {
    // Reads the key as a long from the given column so it is boxed to the same Long type that
    // getCachingId returns, letting cache lookups compare equal.
    return cursor.getLong(index);
  }

  @Override
  public final ConditionQueryBuilder<WidgetView> getPrimaryModelWhere(WidgetView model) {
    return new ConditionQueryBuilder<WidgetView>(WidgetView.class,
        Condition.column("id").is(model.getId()));
  }

  @Override
  public final ConditionQueryBuilder<WidgetView> createPrimaryModelWhere() {
    // Template form of getPrimaryModelWhere that uses the literal "?" in place of a concrete id
    // value.
    return new ConditionQueryBuilder<WidgetView>(WidgetView.class,
        Condition.column("id").is("?"));
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this statement run again on an existing database without failing.
    return "CREATE TABLE IF NOT EXISTS `WidgetView`(`id` INTEGER, `campaignId` INTEGER, `variationGroupId` INTEGER, `variationId` INTEGER, `objectId` TEXT, `type` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final WidgetView newInstance() {
    return new WidgetView();
  }
}
