/*
 * Declares a model bound to the "user" table, with id and name both marked as key columns and
 * password defaulting to "123".
 */
package com.gardevia.hya;

import android.util.Log;

import com.prinera.plugin.activerecord.Model;
import com.prinera.plugin.activerecord.anatation.TableBind;
import com.prinera.plugin.activerecord.anatation.TableColumn;
import com.prinera.plugin.activerecord.anatation.TableId;

/**
 * 该类是用户表
 */
@TableBind(name="user")
public class User extends Model<User> {
	@TableId
	@TableColumn(name="id")
	private int id;
	@TableId
	@TableColumn
	private String name;
	@TableColumn(defaultValue="123")
	private String password;


    public void getUsefulClass(){
        Class userClazz=getClass();
        // When the runtime class name contains that marker, the superclass is logged instead of
        // the class itself.
        if(userClazz.getName().indexOf("EnhancerByCGLIB")==-1){
            Log.e("msg", userClazz.toString());
        } else{
            Log.e("msg", userClazz.getSuperclass().toString());
        }
    }

}
