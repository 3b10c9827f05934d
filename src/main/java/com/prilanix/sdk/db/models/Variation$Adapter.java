/*
 * Maps Variation to and from the SQLite table Variation for DBFlow. The binding methods copy the
 * six scalar fields into the positional insert statement or into ContentValues keyed by lowercase
 * column names, and loadFromCursor copies them back. The id serves as both primary key and cache
 * key. The views list is not handled here; Variation itself saves its WidgetView children.
 */
package com.prilanix.sdk.db.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class Variation$Adapter extends ModelAdapter<Variation> {

  @Override
  public final Class<Variation> getModelClass() {
    return Variation.class;
  }

  @Override
  public final String getTableName() {
    return "Variation";
  }

  @Override
  protected final String getInsertStatementQuery() {
    return "INSERT INTO `Variation` (`ID`, `SDKID`, `CAMPAIGNID`, `VARIATIONGROUPID`, `TYPE`, `ACTIVITYFRAGMENT`) VALUES (?, ?, ?, ?, ?, ?)";
  }

  @Override
  public final void bindToStatement(SQLiteStatement sqLiteStatement, Variation model) {
    // id is a nullable Long and is bound as SQL NULL when unset; SQLite assigns a rowid to an
    // INTEGER PRIMARY KEY column that receives NULL on insert.
    if (model.getId() != null) {
      sqLiteStatement.bindLong(1, model.getId());
    } else {
      sqLiteStatement.bindNull(1);
    }
    if (model.getSdkId() != null) {
      sqLiteStatement.bindString(2, model.getSdkId());
    } else {
      sqLiteStatement.bindNull(2);
    }
    // Indexes 3 and 4 take primitive fields, so they are bound directly with no null branch.
    sqLiteStatement.bindLong(3, model.getCampaignId());
    sqLiteStatement.bindLong(4, model.getVariationGroupId());
    // type and activityFragment may be null, and each is then bound as SQL NULL.
    if (model.getType() != null) {
      sqLiteStatement.bindString(5, model.getType());
    } else {
      sqLiteStatement.bindNull(5);
    }
    if (model.getActivityFragment() != null) {
      sqLiteStatement.bindString(6, model.getActivityFragment());
    } else {
      sqLiteStatement.bindNull(6);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Variation model) {
    // Same null handling as bindToStatement, keyed by column name instead of position.
    if (model.getId() != null) {
      contentValues.put("id", model.getId());
    } else {
      contentValues.putNull("id");
    }
    if (model.getSdkId() != null) {
      contentValues.put("sdkId", model.getSdkId());
    } else {
      contentValues.putNull("sdkId");
    }
    contentValues.put("campaignId", model.getCampaignId());
    contentValues.put("variationGroupId", model.getVariationGroupId());
    if (model.getType() != null) {
      contentValues.put("type", model.getType());
    } else {
      contentValues.putNull("type");
    }
    if (model.getActivityFragment() != null) {
      contentValues.put("activityFragment", model.getActivityFragment());
    } else {
      contentValues.putNull("activityFragment");
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Variation model) {
    // Fills the same keys with the same values as bindToContentValues.
    if (model.getId() != null) {
      values.put("id", model.getId());
    } else {
      values.putNull("id");
    }
    if (model.getSdkId() != null) {
      values.put("sdkId", model.getSdkId());
    } else {
      values.putNull("sdkId");
    }
    values.put("campaignId", model.getCampaignId());
    values.put("variationGroupId", model.getVariationGroupId());
    if (model.getType() != null) {
      values.put("type", model.getType());
    } else {
      values.putNull("type");
    }
    if (model.getActivityFragment() != null) {
      values.put("activityFragment", model.getActivityFragment());
    } else {
      values.putNull("activityFragment");
    }
  }

  @Override
  public boolean exists(Variation model) {
    return new Select()
    .from(Variation.class)
    .where(getPrimaryModelWhere(model)).hasData();
  }

  @Override
  public void loadFromCursor(Cursor cursor, Variation model) {
    int indexId = cursor.getColumnIndex("id");
    // A column absent from the cursor leaves the field untouched.
    if (indexId != -1) {
      // id, sdkId, type and activityFragment carry a stored NULL into the model as null.
      if (cursor.isNull(indexId)) {
        model.setId(null);
      } else {
        model.setId(cursor.getLong(indexId));
      }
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
      // campaignId and variationGroupId are read without a null check because their fields are
      // primitives.
      model.setCampaignId(cursor.getLong(indexCampaignId));
    }
    int indexVariationGroupId = cursor.getColumnIndex("variationGroupId");
    if (indexVariationGroupId != -1) {
      model.setVariationGroupId(cursor.getLong(indexVariationGroupId));
    }
    int indexType = cursor.getColumnIndex("type");
    if (indexType != -1) {
      if (cursor.isNull(indexType)) {
        model.setType(null);
      } else {
        model.setType(cursor.getString(indexType));
      }
    }
    int indexActivityFragment = cursor.getColumnIndex("activityFragment");
    if (indexActivityFragment != -1) {
      if (cursor.isNull(indexActivityFragment)) {
        model.setActivityFragment(null);
      } else {
        model.setActivityFragment(cursor.getString(indexActivityFragment));
      }
    }
  }

  @Override
  public boolean hasCachingId() {
    return true;
  }

  @Override
  public Object getCachingId(Variation model) {
    // The cache key is the boxed id and is null for a Variation that has no id yet.
    return model.getId();
  }

  @Override
  public String getCachingColumnName() {
    return "id";
  }

  @Override
  public Object getCachingIdFromCursorIndex(Cursor cursor, int index) {
    // Reads the key as a long so it matches the Long returned by getCachingId.
    return cursor.getLong(index);
  }

  @Override
  public ConditionQueryBuilder<Variation> getPrimaryModelWhere(Variation model) {
    // Selects the single row with this model's id; exists checks whether that select returns data.
    return new ConditionQueryBuilder<>(Variation.class, Condition.column("id").is(model.getId()));
  }

  @Override
  public ConditionQueryBuilder<Variation> createPrimaryModelWhere() {
    // The ? placeholder lets a prepared statement bind the id later.
    return new ConditionQueryBuilder<>(Variation.class, Condition.column("id").is("?"));
  }

  @Override
  public String getCreationQuery() {
    // Child WidgetView rows are not columns here; they are found in the WidgetView table through
    // its variationId column.
    return "CREATE TABLE IF NOT EXISTS `Variation`(`id` INTEGER, `sdkId` TEXT, `campaignId` INTEGER, `variationGroupId` INTEGER, `type` TEXT, `activityFragment` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final Variation newInstance() {
    return new Variation();
  }
}
