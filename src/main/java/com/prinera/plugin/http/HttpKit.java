package com.prinera.plugin.http;

import java.io.File;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class HttpKit {  
    private static HttpConfig config = null;  
    private static HttpPro pro = null; 
    
   public static void init(){
	   config = new HttpConfig();
	   setConfig(config);
	   pro = new HttpPro();
   }

    /** 
     * 设置超时 
     *  
     * @param time 
     */  
    public static void setTimeout(int time) {  
    	pro.configTimeout(time);  
    }  
  
    /** 
     * 请求重试次数 
     *  
     * @param count 
     */  
    public static void setRetryCount(int count) {  
    	pro.configRequestExecutionRetryCount(count);  
    }  
  
    public static void setConfig(HttpConfig config) {  
    	HttpKit.config = config;  
    }  
  
    public static HttpConfig getConfig() {  
        return config;  
    }  

	public static void get(String url, AjaxCallBack<? extends Object> callBack) {
		pro.get(url, callBack);
	}
	
	/** 
	 * 异步 
	 *  
	 * @param url 
	 * @param params 
	 * @param callBack 
	 */  
	public static void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		pro.get(url, params, callBack);
	}

	
	
	/** 
	 * 异步 
	 *  
	 * @param url 
	 * @param headers 
	 * @param params 
	 * @param callBack 
	 */  
	public static void get(String url,  Header[] headers, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		pro.get(url, headers, params, callBack);
	}
	
	/** 
	 * 同步 
	 *  
	 * @param url 
	 */  
	public static Object getSync(String url) throws Exception {  
		return pro.getSync(url);
	}  

	
	/** 
	 * 同步 
	 *  
	 * @param url 
	 * @param params 
	 */  
	public static Object getSync(String url, AjaxParams params) throws Exception {  
		return pro.getSync(url,params);
	}  

	
	/** 
	 * 同步 
	 *  
	 * @param url 
	 * @param headers 
	 * @param params 
	 */  
	public static Object getSync(String url, Header[] headers, AjaxParams params) throws Exception {  
		return pro.getSync(url,headers,params);
	}  
	
	public static void post(String url, AjaxCallBack<? extends Object> callBack) {
		pro.post(url, callBack);
	}
	
	/** 
	 * 异步 
	 *  
	 * @param url 
	 * @param params 
	 * @param callBack 
	 */  
	public static void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		pro.post(url, params, callBack);
	}  

	/** 
	 * 异步 
	 *  
	 * @param url 
	 * @param entity 
	 * @param contentType 
	 * @param callBack 
	 */  
	public static void post(String url, HttpEntity entity, String contentType, AjaxCallBack<? extends Object> callBack) {
		pro.post(url,  entity,  contentType,  callBack);
	}  

	
	/** 
	 * 异步 
	 *  
	 * @param url 
	 * @param headers 
	 * @param params 
	 * @param contentType 
	 * @param callBack 
	 */  
	public static <T> void post(String url, Header[] headers, AjaxParams params, String contentType, AjaxCallBack< T> callBack) {
		pro.post(url,  headers,  params,  contentType,  callBack);
	}  
	
	/** 
	 * 同步执行，callBack 不会被调用 
	 *  
	 * @param url 
	 * @param headers 
	 * @param entity 
	 * @param contentType 
	 * @param callBack 
	 */  
	public static void post(String url, Header[] headers, HttpEntity entity, String contentType, AjaxCallBack<? extends Object> callBack) throws Exception{
		pro.postSync(url, headers, entity, contentType);
	}  
	
	
	/** 
	 * 同步 
	 *  
	 * @param url 
	 */  
	public static Object postSync(String url) throws Exception{  
		return pro.postSync(url);
	}  

	/** 
	 * 同步 
	 *  
	 * @param url 
	 * @param params 
	 */  
	public static Object postSync(String url, AjaxParams params) throws Exception{
		return pro.postSync(url, params);
	}  


	/** 
	 * 同步 
	 *  
	 * @param url 
	 * @param entity 
	 * @param contentType 
	 */  
	public static Object postSync(String url, HttpEntity entity, String contentType) throws Exception{  
		return pro.postSync(url, entity, contentType);
	}  

	/** 
	 * 同步 
	 *  
	 * @param url 
	 * @param headers 
	 * @param params 
	 * @param contentType 
	 */  
	public static Object postSync(String url, Header[] headers, AjaxParams params, String contentType) throws Exception{
		return pro.postSync(url, headers, params, contentType);
	}  


	/** 
	 * 同步 
	 *  
	 * @param url 
	 * @param headers 
	 * @param entity 
	 * @param contentType 
	 */  
	public static Object postSync(String url, Header[] headers, HttpEntity entity, String contentType) throws Exception{
		return pro.postSync(url, headers, entity, contentType);
	}  
	

	/** 
	 * 异步 
	 *  
	 * @param url 
	 * @param callBack 
	 */  
	public static void put(String url, AjaxCallBack<? extends Object> callBack) {
		pro.put(url, callBack);
	}

	

	/** 
	 * 异步 
	 *  
	 * @param url 
	 * @param param 
	 * @param callBack 
	 */  
	public static void put(String url, AjaxParams param, AjaxCallBack<? extends Object> callBack) {
		pro.put(url, param, callBack);
	}

	
	
	/** 
	 * 异步 
	 *  
	 * @param url 
	 * @param entity 
	 * @param contentType 
	 * @param callBack 
	 */  
	public static void put(String url, HttpEntity entity, String contentType, AjaxCallBack<? extends Object> callBack) {
		pro.put(url, entity, contentType, callBack);
	}  

	/** 
	 * 异步 
	 *  
	 * @param url 
	 * @param headers 
	 * @param entity 
	 * @param contentType 
	 * @param callBack 
	 */  
	public static void put(String url, Header[] headers, HttpEntity entity, String contentType, AjaxCallBack<? extends Object> callBack) {
		pro.put(url, headers, entity, contentType, callBack);
	}  
	/** 
	 * 同步 
	 *  
	 * @param url 
	 */  
	public static Object putSync(String url) throws Exception{  
		return pro.putSync(url);
	}  

	
	/** 
	 * 同步 
	 *  
	 * @param url 
	 * @param param 
	 */  
	public static Object putSync(String url, AjaxParams param) throws Exception{
		return pro.putSync(url, param);
	}  

	
	/** 
	 * 同步 
	 *  
	 * @param url 
	 * @param entity 
	 * @param contentType 
	 */  
	public static Object putSync(String url, HttpEntity entity, String contentType) throws Exception{  
		return pro.putSync(url, entity, contentType);
	}  

	/** 
	 * 同步 
	 *  
	 * @param url 
	 * @param headers 
	 * @param entity 
	 * @param contentType 
	 */  
	public static Object putSync(String url, Header[] headers, HttpEntity entity, String contentType) throws Exception{  
		return pro.putSync( url,  headers,  entity,  contentType);
	}  
	
	/** 
	 * 异步 
	 *  
	 * @param url 
	 * @param callBack 
	 */  
	public static void delete(String url, AjaxCallBack<? extends Object> callBack) {  
		pro.delete(url, callBack);
	}
	
	/** 
	 * 异步 
	 *  
	 * @param url 
	 * @param headers 
	 * @param callBack 
	 */  
	public static void delete(String url, Header[] headers, AjaxCallBack<? extends Object> callBack) {  
		pro.delete(url, headers, callBack);
	}  
	

	/** 
	 * 同步 
	 *  
	 * @param url 
	 */  
	public static Object deleteSync(String url) throws Exception{  
		return pro.deleteSync(url);
	}
	
	/** 
	 * 同步 
	 *  
	 * @param url 
	 * @param headers 
	 */  
	public static Object deleteSync(String url, Header[] headers) throws Exception{  
		return pro.deleteSync(url, headers);
	}  
	/** 
	 * http下载文件 
	 *  
	 * @param url 
	 *            下载地址 
	 * @param target 
	 *            存放路径 
	 * @param callback 
	 *            回调 
	 */  
	public static HttpHandler<File> download(String url, String target, AjaxCallBack<File> callback) {
		return pro.download(url, target, callback);
	}  

	
	public static HttpHandler<File> download(String url, String target, boolean isResume, AjaxCallBack<File> callback) {
		return pro.download(url, target, isResume, callback);
	}  
	
	
	public static HttpHandler<File> download(String url, AjaxParams params, String target, AjaxCallBack<File> callback) {
		return pro.download(url, params, target, callback);
	}
	
	public static HttpHandler<File> download(String url, AjaxParams params, String target, boolean isResume, AjaxCallBack<File> callback) {
		return pro.download(url, params, target, isResume, callback);
	}
}
