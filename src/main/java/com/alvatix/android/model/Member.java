/*
 * Active-record model for the member table, keyed by MemberId. findMe queries without a WHERE
 * clause, so it returns whichever row the database yields first.
 */
package com.alvatix.android.model;

import com.prinera.plugin.activerecord.Model;
import com.prinera.plugin.activerecord.anatation.TableBind;
import com.prinera.plugin.activerecord.anatation.TableColumn;
import com.prinera.plugin.activerecord.anatation.TableId;

@TableBind(name="member")
public class Member extends Model<Member>{

	@TableId
	private String MemberId;
	@TableColumn
	private String MemberName;
	@TableColumn
	private String Password;
	@TableColumn
	private boolean isLogout;
	public static final String tableName = "member";
	public static final Member dao = new Member();
	
	public Member findMe(){
		
		return dao.findFirst("SELECT * FROM member");
		
	}
	
}
