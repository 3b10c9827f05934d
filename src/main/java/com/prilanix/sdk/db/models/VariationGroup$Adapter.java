/*
 * Maps VariationGroup objects to and from rows of the VariationGroup SQLite table for the DBFlow
 * ORM. Writes go through bindToStatement, which fills the positional parameters of the insert
 * statement, or through the two ContentValues binders, which key values by column name. Reads go
 * through newInstance followed by loadFromCursor. Booleans and dates pass through the type
 * converters FlowManager holds for Boolean and Date. The id column is both primary key and cache
 * key, so getPrimaryModelWhere, exists and the caching methods all identify a row by it.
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

public final class VariationGroup$Adapter extends ModelAdapter<VariationGroup> {
  public VariationGroup$Adapter() {
    super();
  }

  @Override
  public final Class<VariationGroup> getModelClass() {
    return VariationGroup.class;
  }

  @Override
  public final String getTableName() {
    return VariationGroup$Table.TABLE_NAME;
  }

  @Override
  protected final String getInsertStatementQuery() {
    // Parameter positions 1 to 11 follow this column list, and bindToStatement binds by position,
    // so reordering columns here requires reordering the binds. The upper-case names resolve to
    // the lower-case columns of getCreationQuery because SQLite compares identifiers without
    // regard to case.
    return "INSERT INTO `VariationGroup` (`ID`, `SDKID`, `CAMPAIGNID`, `NAME`, `STATUS`, `ISCONTROL`, `RESOURCESLASTMODIFIED`, `RESOURCEURL`, `VARIATIONGROUPSDKIDENTIFIERS`, `SCREENNAMES`, `CONFLICTS`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
  }

  @Override
  public final void bindToStatement(SQLiteStatement sqLiteStatement, VariationGroup model) {
    sqLiteStatement.bindLong(1, model.getId());
    // getSdkId falls back to the id's decimal text, so a model with id 42 and no sdkId stores '42'
    // here.
    if (model.getSdkId() != null) {
      sqLiteStatement.bindString(2, model.getSdkId());
    } else {
      sqLiteStatement.bindNull(2);
    }
    sqLiteStatement.bindLong(3, model.getCampaignId());
    if (model.getName() != null) {
      sqLiteStatement.bindString(4, model.getName());
    } else {
      sqLiteStatement.bindNull(4);
    }
    if (model.getStatus() != null) {
      sqLiteStatement.bindString(5, model.getStatus());
    } else {
      sqLiteStatement.bindNull(5);
    }
    Integer _tmpIsControl;
    // The primitive isControl is boxed and handed to the Boolean type converter, which yields the
    // Integer stored in the INTEGER column; a null result is bound as NULL.
    _tmpIsControl = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsControl());
    if (_tmpIsControl != null) {
      sqLiteStatement.bindLong(6, _tmpIsControl);
    } else {
      sqLiteStatement.bindNull(6);
    }
    Long _tmpResourcesLastModified;
    // The Date converter turns the date into the Long stored in the INTEGER column
    // resourcesLastModified; a null result is bound as NULL.
    _tmpResourcesLastModified = (Long) FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getResourcesLastModified());
    if (_tmpResourcesLastModified != null) {
      sqLiteStatement.bindLong(7, _tmpResourcesLastModified);
    } else {
      sqLiteStatement.bindNull(7);
    }
    if (model.getResourceUrl() != null) {
      sqLiteStatement.bindString(8, model.getResourceUrl());
    } else {
      sqLiteStatement.bindNull(8);
    }
    // The three list getters return an empty string in place of null, so these columns hold empty
    // text rather than NULL for unset lists.
    if (model.getVariationGroupSDKIdentifiers() != null) {
      sqLiteStatement.bindString(9, model.getVariationGroupSDKIdentifiers());
    } else {
      sqLiteStatement.bindNull(9);
    }
    if (model.getScreenNames() != null) {
      sqLiteStatement.bindString(10, model.getScreenNames());
    } else {
      sqLiteStatement.bindNull(10);
    }
    if (model.getConflicts() != null) {
      sqLiteStatement.bindString(11, model.getConflicts());
    } else {
      sqLiteStatement.bindNull(11);
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, VariationGroup model) {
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
    if (model.getStatus() != null) {
      contentValues.put("status", model.getStatus());
    } else {
      contentValues.putNull("status");
    }
    Integer _tmpIsControl;
    _tmpIsControl = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsControl());
    if (_tmpIsControl != null) {
      contentValues.put("isControl", _tmpIsControl);
    } else {
      contentValues.putNull("isControl");
    }
    Long _tmpResourcesLastModified;
    _tmpResourcesLastModified = (Long) FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getResourcesLastModified());
    if (_tmpResourcesLastModified != null) {
      contentValues.put("resourcesLastModified", _tmpResourcesLastModified);
    } else {
      contentValues.putNull("resourcesLastModified");
    }
    if (model.getResourceUrl() != null) {
      contentValues.put("resourceUrl", model.getResourceUrl());
    } else {
      contentValues.putNull("resourceUrl");
    }
    if (model.getVariationGroupSDKIdentifiers() != null) {
      contentValues.put("variationGroupSDKIdentifiers", model.getVariationGroupSDKIdentifiers());
    } else {
      contentValues.putNull("variationGroupSDKIdentifiers");
    }
    if (model.getScreenNames() != null) {
      contentValues.put("screenNames", model.getScreenNames());
    } else {
      contentValues.putNull("screenNames");
    }
    if (model.getConflicts() != null) {
      contentValues.put("conflicts", model.getConflicts());
    } else {
      contentValues.putNull("conflicts");
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, VariationGroup model) {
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
    if (model.getStatus() != null) {
      contentValues.put("status", model.getStatus());
    } else {
      contentValues.putNull("status");
    }
    Integer _tmpIsControl;
    _tmpIsControl = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getIsControl());
    if (_tmpIsControl != null) {
      contentValues.put("isControl", _tmpIsControl);
    } else {
      contentValues.putNull("isControl");
    }
    Long _tmpResourcesLastModified;
    _tmpResourcesLastModified = (Long) FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getResourcesLastModified());
    if (_tmpResourcesLastModified != null) {
      contentValues.put("resourcesLastModified", _tmpResourcesLastModified);
    } else {
      contentValues.putNull("resourcesLastModified");
    }
    if (model.getResourceUrl() != null) {
      contentValues.put("resourceUrl", model.getResourceUrl());
    } else {
      contentValues.putNull("resourceUrl");
    }
    if (model.getVariationGroupSDKIdentifiers() != null) {
      contentValues.put("variationGroupSDKIdentifiers", model.getVariationGroupSDKIdentifiers());
    } else {
      contentValues.putNull("variationGroupSDKIdentifiers");
    }
    if (model.getScreenNames() != null) {
      contentValues.put("screenNames", model.getScreenNames());
    } else {
      contentValues.putNull("screenNames");
    }
    if (model.getConflicts() != null) {
      contentValues.put("conflicts", model.getConflicts());
    } else {
      contentValues.putNull("conflicts");
    }
  }

  @Override
  public final boolean exists(VariationGroup model) {
    // Runs a SELECT filtered on the model's id and reports whether any row came back; a new model
    // with id -1 matches only a row stored under -1.
    return new Select().from(VariationGroup.class).where(getPrimaryModelWhere(model)).hasData();
  }

  @Override
  public final void loadFromCursor(Cursor cursor, VariationGroup model) {
    int index_Id = cursor.getColumnIndex("id");
    if (index_Id != -1) {
      model.setId(cursor.getLong(index_Id));
    }
    int index_SdkId = cursor.getColumnIndex("sdkId");
    if (index_SdkId != -1) {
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
    int index_Status = cursor.getColumnIndex("status");
    if (index_Status != -1) {
      if (cursor.isNull(index_Status)) {
        model.setStatus(null);
      } else {
        model.setStatus(cursor.getString(index_Status));
      }
    }
    int index_IsControl = cursor.getColumnIndex("isControl");
    // Unlike the other nullable columns, isControl is read with getInt without an isNull check and
    // passed to the Boolean converter, whose result is unboxed into the primitive setter.
    if (index_IsControl != -1) {
      model.setIsControl((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_IsControl)));
    }
    int index_ResourcesLastModified = cursor.getColumnIndex("resourcesLastModified");
    if (index_ResourcesLastModified != -1) {
      if (cursor.isNull(index_ResourcesLastModified)) {
        model.setResourcesLastModified(null);
      } else {
        // The stored Long is turned back into a Date by the same converter used when writing, so
        // both directions must agree on what the number means.
        model.setResourcesLastModified((Date) FlowManager.getTypeConverterForClass(Date.class).getModelValue(cursor.getLong(index_ResourcesLastModified)));
      }
    }
    int index_ResourceUrl = cursor.getColumnIndex("resourceUrl");
    if (index_ResourceUrl != -1) {
      if (cursor.isNull(index_ResourceUrl)) {
        model.setResourceUrl(null);
      } else {
        model.setResourceUrl(cursor.getString(index_ResourceUrl));
      }
    }
    int index_VariationGroupSDKIdentifiers = cursor.getColumnIndex("variationGroupSDKIdentifiers");
    if (index_VariationGroupSDKIdentifiers != -1) {
      // A NULL here becomes null on the model, but the getter then returns an empty string, so a
      // read followed by a write stores empty text in place of NULL.
      if (cursor.isNull(index_VariationGroupSDKIdentifiers)) {
        model.setVariationGroupSDKIdentifiers(null);
      } else {
        model.setVariationGroupSDKIdentifiers(cursor.getString(index_VariationGroupSDKIdentifiers));
      }
    }
    int index_ScreenNames = cursor.getColumnIndex("screenNames");
    if (index_ScreenNames != -1) {
      if (cursor.isNull(index_ScreenNames)) {
        model.setScreenNames(null);
      } else {
        model.setScreenNames(cursor.getString(index_ScreenNames));
      }
    }
    int index_Conflicts = cursor.getColumnIndex("conflicts");
    if (index_Conflicts != -1) {
      if (cursor.isNull(index_Conflicts)) {
        model.setConflicts(null);
      } else {
        model.setConflicts(cursor.getString(index_Conflicts));
      }
    }
  }

  @Override
  public final boolean hasCachingId() {
    return true;
  }

  @Override
  public final Object getCachingId(VariationGroup model) {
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
  public final ConditionQueryBuilder<VariationGroup> getPrimaryModelWhere(VariationGroup model) {
    // Matches at most one row because id is the primary key; exists relies on this condition.
    return new ConditionQueryBuilder<VariationGroup>(VariationGroup.class, Condition.column("id").is(model.getId()));
  }

  @Override
  public final ConditionQueryBuilder<VariationGroup> createPrimaryModelWhere() {
    // Uses a literal ? placeholder instead of a model's id, so the condition is not tied to one
    // model.
    return new ConditionQueryBuilder<VariationGroup>(VariationGroup.class, Condition.column("id").is("?"));
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op on an existing table, so column changes made here do not
    // reach databases that already have it. id is declared INTEGER and primary key, matching the
    // long bound at position 1.
    return "CREATE TABLE IF NOT EXISTS `VariationGroup`(`id` INTEGER, `sdkId` TEXT, `campaignId` INTEGER, `name` TEXT, `status` TEXT, `isControl` INTEGER, `resourcesLastModified` INTEGER, `resourceUrl` TEXT, `variationGroupSDKIdentifiers` TEXT, `screenNames` TEXT, `conflicts` TEXT, PRIMARY KEY(`id`));";
  }

  @Override
  public final VariationGroup newInstance() {
    // The new object starts with id -1 and default field values until loadFromCursor fills it.
    return new VariationGroup();
  }
}
