/*
 * Holds per-database settings (name, dialect, SQL display and dev flags) together with an open
 * SQLiteDatabase. The database comes either from the app's database directory through
 * SQLiteOpenHelper or from a file in a given directory. The connection is opened in the
 * constructor, so getConnection() only returns that handle; the no-argument constructor leaves it
 * null.
 */
package com.prinera.plugin.activerecord;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinera.kit.StrKit;
import com.prinera.plugin.activerecord.dialect.Dialect;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * DbConfig. The config object for database.
 */
public class DbConfig {

	private String name;
	private boolean showSql = false;
	private boolean devMode = false;
	/**
	 * File name used by both opening constructors. Together with dbVersion 1, the helper's
	 * onUpgrade runs only if the version here is raised above the one already stored.
	 */
	private String dbName = "hya.db";
	private int dbVersion = 1;
	
	private Dialect dialect = null;
	private SQLiteDatabase db;
	
	/**
	 * Every call builds a new empty map or set, so each record or model that receives one gets its
	 * own container.
	 */
	IContainerFactory containerFactory = new IContainerFactory() {
		 public Map<String, Object> getAttrsMap() {return new HashMap<String, Object>();}
		 
		 public Map<String, Object> getColumnsMap() {return new HashMap<String, Object>();}
		 
		 public Set<String> getModifyFlagSet() {return new HashSet<String>();}
		 
	};
	
	public DbConfig() {}
	
	public DbConfig(String name, Dialect dialect, boolean showSql, boolean devMode) {
	
		this.name = name;
		this.dialect = dialect;
		this.showSql = showSql;
		this.devMode = devMode;
		
		// DbKit.setContext must have been called first, since the helper takes its Context from
		// DbKit. The listener passed is null, so an upgrade leaves the schema untouched.
		db = new SqliteDbHelper(DbKit.getContext(), dbName, dbVersion, null).getWritableDatabase();
	}
	
	public DbConfig(String name, String dbFilePath, Dialect dialect) {
		this.name = name;
		this.dialect = dialect;
		// This constructor leaves showSql and devMode false and places the file at
		// dbFilePath/hya.db.
		if (dbFilePath == null || StrKit.isBlank(dbFilePath)) {
			throw new ActiveRecordException("dbFilePath can not be blank."); 
		}
		db = createDbFileOnSDCard(dbFilePath, dbName);
		
	}
	
	public DbConfig(String name, Dialect dialect) {
		this(name, dialect, false, false);
	}
	
	public SQLiteDatabase getConnection() {
		return db;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public boolean isShowSql() {
		return showSql;
	}
	
	public void setShowSql(boolean showSql) {
		this.showSql = showSql;
	}
	
	public boolean isDevMode() {
		return devMode;
	}
	
	public void setDevMode(boolean devMode) {
		this.devMode = devMode;
	}
	
	public Dialect getDialect() {
		return dialect;
	}
	
	public void setDialect(Dialect dialect) {
		this.dialect = dialect;
	}
	
	/**
     * 在SD卡上创建文件
     */
    private SQLiteDatabase createDbFileOnSDCard(String sdcardPath, String dbfilename)
    {
    	
    	SQLiteDatabase database = null;
    	
        // An existing file is opened as it is. Otherwise an empty file is created first and opened
        // only when createNewFile reports success; when it does not, null is returned.
        File dbf = new File(sdcardPath, dbfilename);
        if (!dbf.exists())
        {
            try
            {
                boolean result = dbf.createNewFile();
                if(result) {
                	database = SQLiteDatabase.openOrCreateDatabase(dbf, null);
                }
            } catch (IOException ioex)
            {
                throw new ActiveRecordException("The filepath does not exist:", ioex);
            }
        }else{
        	database = SQLiteDatabase.openOrCreateDatabase(dbf, null);
        }
		return database;
        
    }
    
    
    public interface DbUpdateListener {  
    	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);  
    }
    
    private class SqliteDbHelper extends SQLiteOpenHelper {  
    	  
        private DbUpdateListener mDbUpdateListener;  
        public SqliteDbHelper(Context context, String name, int version,  
                DbUpdateListener dbUpdateListener) {  
            super(context, name, null, version);  
            mDbUpdateListener = dbUpdateListener;  
        }  
      
        /**
         * Creates nothing; tables come from TableBuilder when AutoTableBindPlugin scans the model
         * classes.
         */
        @Override  
        public void onCreate(SQLiteDatabase db) {  
              
        }  
      
        @Override  
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
            if (mDbUpdateListener != null) {  
                mDbUpdateListener.onUpgrade(db, oldVersion, newVersion);  
            }  
        }  
    }  
}
