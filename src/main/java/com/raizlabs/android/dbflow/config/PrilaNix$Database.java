/*
 * Declares the single SQLite database, named PrilaNix at schema version 1, that holds the SDK's
 * eleven model tables for the DBFlow framework. The constructor maps each model class to this
 * definition in the shared holder. It also fills the inherited model list, name-to-class map and
 * class-to-adapter map, so lookups by class or by table name resolve to the matching generated
 * adapter. The overridden flags turn foreign keys on and turn backups and consistency checks off.
 */
package com.raizlabs.android.dbflow.config;

import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.Campaign$Adapter;
import com.prilanix.sdk.db.models.CampaignData;
import com.prilanix.sdk.db.models.CampaignData$Adapter;
import com.prilanix.sdk.db.models.LiveVariable;
import com.prilanix.sdk.db.models.LiveVariable$Adapter;
import com.prilanix.sdk.db.models.ResourceBundle;
import com.prilanix.sdk.db.models.ResourceBundle$Adapter;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.db.models.ResponsePoint$Adapter;
import com.prilanix.sdk.db.models.ResponsePointData;
import com.prilanix.sdk.db.models.ResponsePointData$Adapter;
import com.prilanix.sdk.db.models.Screenshot;
import com.prilanix.sdk.db.models.Screenshot$Adapter;
import com.prilanix.sdk.db.models.Variation;
import com.prilanix.sdk.db.models.Variation$Adapter;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.db.models.VariationGroup$Adapter;
import com.prilanix.sdk.db.models.WidgetAttribute;
import com.prilanix.sdk.db.models.WidgetAttribute$Adapter;
import com.prilanix.sdk.db.models.WidgetView;
import com.prilanix.sdk.db.models.WidgetView$Adapter;

public final class PrilaNix$Database extends BaseDatabaseDefinition {

    /**
     * The holder entries route each class to this database, and the three collection entries per
     * model below supply its table name and adapter, so adding a model means adding it in both
     * places.
     */
    public PrilaNix$Database(DatabaseHolder holder) {
            
          holder.putDatabaseForTable(ResponsePointData.class, this);
          
          holder.putDatabaseForTable(ResponsePoint.class, this);
          
          holder.putDatabaseForTable(VariationGroup.class, this);
          
          holder.putDatabaseForTable(ResourceBundle.class, this);
          
          holder.putDatabaseForTable(WidgetView.class, this);
          
          holder.putDatabaseForTable(Variation.class, this);
          
          holder.putDatabaseForTable(Screenshot.class, this);
          
          holder.putDatabaseForTable(Campaign.class, this);
          
          holder.putDatabaseForTable(WidgetAttribute.class, this);
          
          holder.putDatabaseForTable(CampaignData.class, this);
          
          holder.putDatabaseForTable(LiveVariable.class, this);
          
          models.add(ResponsePointData.class);
          // Keys are the models' simple class names, which serve as the table names.
          modelTableNames.put("ResponsePointData", ResponsePointData.class);
          // One adapter instance per model is created when this definition is constructed.
          modelAdapters.put(ResponsePointData.class, new ResponsePointData$Adapter());
          models.add(ResponsePoint.class);
          modelTableNames.put("ResponsePoint", ResponsePoint.class);
          modelAdapters.put(ResponsePoint.class, new ResponsePoint$Adapter());
          models.add(VariationGroup.class);
          modelTableNames.put("VariationGroup", VariationGroup.class);
          modelAdapters.put(VariationGroup.class, new VariationGroup$Adapter());
          models.add(ResourceBundle.class);
          modelTableNames.put("ResourceBundle", ResourceBundle.class);
          modelAdapters.put(ResourceBundle.class, new ResourceBundle$Adapter());
          models.add(WidgetView.class);
          modelTableNames.put("WidgetView", WidgetView.class);
          modelAdapters.put(WidgetView.class, new WidgetView$Adapter());
          models.add(Variation.class);
          modelTableNames.put("Variation", Variation.class);
          modelAdapters.put(Variation.class, new Variation$Adapter());
          models.add(Screenshot.class);
          modelTableNames.put("Screenshot", Screenshot.class);
          modelAdapters.put(Screenshot.class, new Screenshot$Adapter());
          models.add(Campaign.class);
          modelTableNames.put("Campaign", Campaign.class);
          modelAdapters.put(Campaign.class, new Campaign$Adapter());
          models.add(WidgetAttribute.class);
          modelTableNames.put("WidgetAttribute", WidgetAttribute.class);
          modelAdapters.put(WidgetAttribute.class, new WidgetAttribute$Adapter());
          models.add(CampaignData.class);
          modelTableNames.put("CampaignData", CampaignData.class);
          modelAdapters.put(CampaignData.class, new CampaignData$Adapter());
          models.add(LiveVariable.class);
          modelTableNames.put("LiveVariable", LiveVariable.class);
          modelAdapters.put(LiveVariable.class, new LiveVariable$Adapter());
          
        }
      
      @Override
      public final boolean isForeignKeysSupported() {
        // Turning this on has SQLite enforce the foreign key constraints between these tables.
        return true;
      }
    
      @Override
      public final boolean backupEnabled() {
        return false;
      }
    
      @Override
      public final boolean areConsistencyChecksEnabled() {
        return false;
      }
    
      @Override
      public final int getDatabaseVersion() {
        // A schema change for installed apps needs this number raised, since upgrade handling
        // compares it with the version stored in the existing database.
        return 1;
      }
    
      @Override
      public final String getDatabaseName() {
        // The database file name is derived from this, so renaming it points the app at a new,
        // empty database.
        return "PrilaNix";
      }
    
    }
