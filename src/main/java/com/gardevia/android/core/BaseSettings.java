/*
 * Collects the server endpoints, flag strings and numeric codes the app shares. Every URL is fixed
 * when the class loads, by appending a path to a base taken from the mall.base.url system property
 * or from its default. The paths have no leading slash, so a base set through the property must
 * end in one. Order states run from 0 to 3, with -1 for cancelled, while member and goods errors
 * use -101 to -104 so they never collide.
 */
package com.gardevia.android.core;

public class BaseSettings {
	public static 	final 	boolean		SUCCESS						=	true;
	
	//商城服务器地址，由系统属性 mall.base.url 指定
	private 		static 	final	String 			BASE_URL 					= 	System.getProperty("mall.base.url", "http://127.0.0.1:18080/");
	
	//用户登陆
	public 			static 	final 	String 			LOGIN_URL 					= 	BASE_URL + "login/apiLogin";
	//用户注册
	public 			static 	final 	String 			REGISTER_URL 				= 	BASE_URL + "login/apiRegister";
	//修改密码
	public 			static 	final 	String 			UPDATE_PASSOWRD_URL			= 	BASE_URL + "member/apiUpdatePassword";
	//获得商品
	public 			static 	final 	String 			GET_GOODS_URL				= 	BASE_URL + "goods/apiFindGoods";
	//搜索商品
	public 			static 	final 	String 			SEARCH_GOODS_URL			= 	BASE_URL + "goods/apiSearchGoods";
	//获得分类
	public 			static 	final 	String 			GET_MENU_URL				=	BASE_URL + "goodsCatalogue/apiMenu";
	//获得推荐商品
	public 			static 	final 	String 			GET_RECOMMEND_URL			= 	BASE_URL + "goods/apiFindRecommend";
	//获得最后版本
	public 			static 	final 	String 			GET_LAST_VERSION_URL		= 	BASE_URL + "version/apiFindLastVersion";
	//提交订单
	public 			static 	final 	String 			GET_MAKEORDER_URL			= 	BASE_URL + "order/apiMakeOrder";
	//获得所有订单
	public 			static 	final 	String 			GET_ORDER_URL				= 	BASE_URL + "order/apiFindOrder";
	//按时间查询订单
	public 			static 	final 	String 			GET_ORDER_TIME_URL			= 	BASE_URL + "order/apiSearchOrder";
	//获得订单详情
	public 			static 	final 	String 			GET_ORDERDETAIL_URL			= 	BASE_URL + "orderDetail/apiFindOrderDetail";
	
	
	
	/**
	 * Single-letter strings used for yes and no flags.
	 */
	public 			static 	final 	String 		YES							=   "Y";
	public 			static 	final 	String 		NO							=   "N";
	
	//下单
	public 			static 	final 	int 		ORDER_STATE_XD				=	0;
	//配货
	public 			static 	final 	int 		ORDER_STATE_PH				=	1;
	//出库
	public 			static 	final 	int 		ORDER_STATE_CK				=	2;
	//签收
	public 			static 	final 	int 		ORDER_STATE_QS				=	3;
	//取消
	public 			static 	final 	int 		ORDER_STATE_QX				=	-1;
	//没有此用户 
	public			static	final	int 		ERROR_STATE_NOMEMBER			= 	-101;
	
	//无此商品
	public			static	final	int 		GOODS_STATE_NOTEXIST			= 	-102;
	//缺货
	public			static	final	int 		GOODS_STATE_LACK			= 	-103;
	//下架
	public			static	final	int 		GOODS_STATE_REMOVED			= 	-104;
	
	/**
	 * Converts an order state code into its Chinese label. For example, getOrderState(2) returns
	 * the label for ORDER_STATE_CK.
	 */
	public static String getOrderState(int state){
		// Starts empty, so any code not matched below, such as the goods code -102, yields an
		// empty string rather than null.
		String str = "";
		if(state==ORDER_STATE_XD){
			str = "下单";
		}else if(state==ORDER_STATE_PH){
			str = "配货";
		}else if(state==ORDER_STATE_CK){
			str = "出库";
		}else if(state==ORDER_STATE_QS){
			str = "签收";
		}else if(state==ORDER_STATE_QX){
			str = "取消";
		}
		return str;
	}
}
