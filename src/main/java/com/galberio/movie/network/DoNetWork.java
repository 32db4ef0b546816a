/*
 * Runs a named method of a service class on an AsyncTask background thread, optionally behind a
 * progress dialog, and reports the returned map through a three-step Callback. execute builds a
 * task, onPreExecute calls onLoading, doInBackground checks connectivity and invokes the method by
 * reflection, and onPostExecute closes the dialog and then calls onLoadingSuccess or
 * onLoadingfailed. The dialog field is shared by every task started from one instance.
 */
package com.galberio.movie.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.galberio.movie.view.CustomProgressDialog;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 执行本地映射方法
 *
 */
public class DoNetWork {
	private Context context;
	private CustomProgressDialog progressDialog = null;  

	 /**加载成功回调*/
	   public interface Callback{
		   void onLoadingSuccess(Map resultMap);
		   void onLoadingfailed();
		   void onLoading();
	   }
	   
	   /**
	    * The dialog is shown at construction, not in execute; once a task finishes and clears the
	    * field, later execute calls on the same instance run without a dialog.
	    */
	   public DoNetWork(Context context,boolean isShowDialog,String dialogMessage){
		   this.context=context;
		   if(isShowDialog){
			   createDialog(dialogMessage);
		   }
	   }
	   
	   private void createDialog(String dialogMessage){
		   if (progressDialog == null) {  
               progressDialog = CustomProgressDialog.createDialog(context);  
               progressDialog.setMessage(dialogMessage);
           }
         progressDialog.show(); 
	   }
	   
	   /**
	    * 关闭dialog
	    */
	   private void stopProgressDialog(){
		   if (progressDialog != null) {  
			   progressDialog.dismiss();  
			   progressDialog = null;  
		   }
	   }
	   
	   /**
	    * params go to the reflected method in order, and their runtime classes pick the method, so
	    * none may be null: (cb, LoginService.class, "login", aHashMap, anArrayList) looks up
	    * login(HashMap, ArrayList).
	    */
	   public void execute(Callback callback,Class serviceClass,String method,Object...params){
		   ServiceAysnTask myTask=new ServiceAysnTask(callback, serviceClass, method);
		   myTask.execute(params);
	   }
	   /**
	    * 判断网络是否可用
	    *
	    */
	   public boolean checkNetworkInfo() {   
	        ConnectivityManager conMan = (ConnectivityManager) context.getApplicationContext()
	        		.getSystemService(Context.CONNECTIVITY_SERVICE);  
	          
            NetworkInfo networkinfo = conMan.getActiveNetworkInfo();  
            boolean connect= false;
            if (networkinfo != null && networkinfo.isAvailable()) {  
                connect= true;
            }else{
            	connect= false;
            }
		return connect;
	   }
	   
	   private class ServiceAysnTask extends AsyncTask<Object, Object, Map> {
		      private Callback callback;  
		      private Class serviceClass;
		      private String method;
		      public ServiceAysnTask(Callback callback,Class serviceClass,String method) {  
		          this.callback = callback;  
		          this.serviceClass=serviceClass;
		          this.method=method;
		      }  
		     
		      @Override  
		      protected void onCancelled() {
		    	  super.onCancelled();
		    	  stopProgressDialog();
		    	  
		      }
		      
		      @Override  
		      protected void onPreExecute() {
		    	  super.onPreExecute();  
		          // 执行之前的操作 
		    	  callback.onLoading();
		    	  } 
		    	  @Override
		    	  protected Map doInBackground(Object... params) {
		    		  Map resultMap=null;
		    		  if(checkNetworkInfo()){
			    		  try {
			    			// 1.创建服务类实例
				    			Object obj = serviceClass.newInstance();
				    			//2.获取方法所需要的参数类型
				    			Class[] parameterTypes = new Class[params.length];//这里要定义参数类型的长度
				    			//获取所有参数的类型
				    			for(int i = 0; i<parameterTypes.length; i++){
				    				// getMethod matches declared types exactly, so a LinkedHashMap
				    				// argument would not find a method declared with HashMap; the
				    				// resulting exception is caught below and leaves the result
				    				// null.
				    				parameterTypes[i] = params[i].getClass();
				    			}
				    			//3.通过得到的方法类型，在class类中查找该方法
				    			Method m = serviceClass.getMethod( method, parameterTypes);//第一个为方法名，第二个为方法的类型
				    			// 4.运行方法
				    			resultMap=(Map) m.invoke(obj, params);
				    			// The returned map must be mutable because this entry is added to
				    			// it; a null return throws here and ends in onLoadingfailed.
				    			resultMap.put("connect", "connected");
			    		  	} catch (Exception e) {
			    			e.printStackTrace();
			    		  	} 
		    		  }
		    		// null when the network is unavailable or when any step above threw.
		    		return resultMap;
		       }  
		  
		      @Override  
		      protected void onPostExecute(Map result) {
		    	  super.onPostExecute(result);  
		          // 执行完毕后的操作，第一个参数即为返回值 
		    	  stopProgressDialog();
		    	  if(result==null){
		    		  callback.onLoadingfailed();
		    	  }else{
		    		  callback.onLoadingSuccess(result);
		    	  }
		      }  
		   }  
	 
}
