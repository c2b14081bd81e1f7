/*
 * Keeps a per-thread map of user details: set stores it, and the static getters read it back under
 * the keys "userId", "userLocale", "userFullName" and "userPageRenderMode".
 */
package app.norranix.common.threadLocal;

import app.norranix.user.bo.UserBO;

import java.util.Map;

public class UserThreadLocal {
	
	private static ThreadLocal tLocal = new ThreadLocal<>();
	
	public static void set(Map<String, Object> threadMap) {
		tLocal.set(threadMap);
	}
	
	public static Map<String, Object> get() {
		return (Map<String, Object>)tLocal.get();
	}
	
	/**
	 * Throws NullPointerException if set was not called on this thread, and ClassCastException if
	 * a key holds a value of another type.
	 */
	public static Long getUserID() {
		Map<String, Object> threadMap = (Map<String, Object>)tLocal.get();
		return (Long)threadMap.get("userId");
	}
	
	public static String getUserLocale() {
		Map<String, Object> threadMap = (Map<String, Object>)tLocal.get();
		return (String)threadMap.get("userLocale");
	}
	
	public static String getUserFullName() {
		Map<String, Object> threadMap = (Map<String, Object>)tLocal.get();
		return (String)threadMap.get("userFullName");
	}
	
	public static String getUserPageRenderMode() {
		Map<String, Object> threadMap = (Map<String, Object>)tLocal.get();
		return (String)threadMap.get("userPageRenderMode");
	}
	
	/**
	 * Builds a new UserBO with only the id and full name taken from the thread map.
	 */
	public static UserBO getUserBO() {
		UserBO userBO = new UserBO();
		userBO.setUserId(getUserID());
		userBO.setFullName(getUserFullName());
		return userBO;
	}
}
