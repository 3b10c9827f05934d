/*
 * Starts the table-binding plugin, scans for bound models, then writes a sample User row.
 */
package com.gardevia.hya;

import android.app.Activity;
import android.os.Bundle;

import com.prinera.plugin.activerecord.AutoTableBindPlugin;

import java.io.IOException;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AutoTableBindPlugin autoTableBindPlugin = new AutoTableBindPlugin(this);
		try {
			autoTableBindPlugin.start();
			autoTableBindPlugin.scan();
		} catch (IOException e) {
			// A scan failure is only printed, and the update below still runs.
			e.printStackTrace();
		}
		
		User u = new User();
		u.set("name", "123");
		u.set("id", 1);
		u.set("password", "123");
		u.update();
	}
	public String[] fillStatement(Object... paras) {
	    String[] statement = null;
	    // Returns null for a null or empty array; otherwise each element goes through
	    // String.valueOf, so (1, null) gives ["1", "null"].
	    if (paras != null && paras.length >= 1) {
	      statement = new String[paras.length];
	      
	      for (int i = 0; i < paras.length; i++) {
	        statement[i] = String.valueOf(paras[i]);
	      }
	    }
	    return statement;
	  }
}
