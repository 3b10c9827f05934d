/*
 * Active-record model for the cart table, with one row per goods id. Every method runs SQL through
 * the shared dao instance or the static Db helper, so none of them reads the calling object's own
 * fields. add merges repeated additions: it looks the row up with findById, then either writes the
 * summed quantity through plus or inserts a new row.
 */
package com.alvatix.android.model;

import com.prinera.plugin.activerecord.Db;
import com.prinera.plugin.activerecord.Model;
import com.prinera.plugin.activerecord.anatation.TableBind;
import com.prinera.plugin.activerecord.anatation.TableColumn;
import com.prinera.plugin.activerecord.anatation.TableId;

import java.util.List;
import java.util.Map;

@TableBind(name="cart")
public class CartModel extends Model<CartModel>{
	
	
	public static final String tableName = "cart";
	public static final CartModel dao = new CartModel();
	
	@TableId
	private String goodsId;
	@TableColumn
	private String cName;
	@TableColumn
	private int total;
	@TableColumn
	private int status;
	@TableColumn
	private String imgUrl;
	@TableColumn
	private String goodsName;
	
	/**
	 * 查询所有购物车数据
	 */
	public List<CartModel> findAll(){
		
		return dao.find("SELECT * FROM cart");
		
	}
	
	/**
	 * 删除所有购物车商品
	 */
	
	public void delAll(){

		Db.deleteBySql("DELETE FROM cart");
		
	}
	
	/**
	 * 商品数量-1
	 */
	
	public void reduce(String id){
		// No lower bound is applied, so a total of 0 becomes -1 and the row is kept.
		Db.update("UPDATE cart SET total = total - 1 WHERE goodsId=?",id);
	}
	
	/**
	 * 修改商品数量
	 */
	
	public void plus(String id,int num){
		// Unlike reduce, this sets total to num outright instead of adding to it, so callers must
		// pass the final quantity.
		Db.update("UPDATE cart SET total=? WHERE goodsId=?",num,id);
	}
	
	/**
	 * 根据商品ID查询
	 */
	
	public CartModel findById(String id){
		return dao.findFirst("SELECT * FROM cart WHERE goodsId=?", id);
	}
	/**
	 * 根据id删除商品
	 */
	
	public void delById(String id){
		Db.deleteBySql("DELETE FROM cart WHERE goodsId=?",id);
	}
	
	public void updateStatus(String id,int status){
		Db.update("UPDATE cart SET status=? WHERE goodsId=?",status,id);
	}
	
	public void add(String gid,String gname,String status,String cname,String imgUrl,int total){
		// Example: a row with total 2 plus an added total of 3 gives plus(gid, 5); the name,
		// status, cName and imgUrl arguments are ignored when the row already exists.
		CartModel cm = findById(gid);
		if(cm != null){
			int t = cm.getInt("total");
			plus(gid, t+total);
		}else{
			cm = new CartModel();
			cm.set("goodsId", gid);
			cm.set("goodsName", gname);
			cm.set("status", status);
			cm.set("cName", cname);
			cm.set("imgUrl", imgUrl);
			cm.set("total", total);
			cm.save();
		}
	}
	
	public Map<String, Object> _getAttrs(){
		return super.getAttrs();
	}
}
