/*
 * Ties each request's thread to the user stored in its session. preHandle builds a new map of the
 * user's id, language, full name and page render mode, puts it on UserThreadLocal, then lets the
 * request through when there is a user or the path is open, and otherwise answers 401 itself.
 * afterCompletion puts null back on the thread once the request is done. The map is set before the
 * decision, so an anonymous or refused request finds an empty map instead of a map left over on a
 * pooled thread.
 */
package app.norranix.common.interceptor;

import app.norranix.common.constants.CommonConstant;
import app.norranix.common.threadLocal.UserThreadLocal;
import app.norranix.user.bo.UserBO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * Fills UserThreadLocal from the logged-in user of the session for each request and clears it
 * afterwards. A request without a logged-in user is refused with 401, but for the open paths:
 * login, registration and forgotten password.
 */
public class UserThreadLocalInterceptor extends HandlerInterceptorAdapter {

	/**
	 * Empty by default, so until setOpenPaths is called every request needs a logged-in user.
	 */
	private String[] openPaths = new String[0];

	public void setOpenPaths(String[] openPaths) {
		this.openPaths = openPaths;
	}

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
			throws Exception {
		Map<String, Object> threadMap = new HashMap<String, Object>();
		// getSession(false) so an anonymous request does not create a session just by being
		// checked.
		HttpSession session = request.getSession(false);
		UserBO userBO = session != null ? (UserBO) session.getAttribute(CommonConstant.SESSION_USER_BO) : null;
		if (userBO != null) {
			threadMap.put("userId", userBO.getUserId());
			// A user without a language code gets DEFAULT_USER_LANGUAGE_CODE, so "userLocale" is
			// filled for every logged-in user.
			threadMap.put("userLocale", userBO.getLocaleLanguageCode() != null ? userBO.getLocaleLanguageCode()
					: CommonConstant.DEFAULT_USER_LANGUAGE_CODE);
			threadMap.put("userFullName", userBO.getFullName());
			// view mode (the user's own properties) until a society is selected
			Object pageRenderMode = session.getAttribute(CommonConstant.PAGE_RENDER_MODE);
			threadMap.put("userPageRenderMode", pageRenderMode != null ? pageRenderMode : CommonConstant.VIEW_MODE);
		}
		UserThreadLocal.set(threadMap);
		// An open path passes with no user too; its handler then sees an empty map.
		if (userBO != null || isOpenPath(request)) {
			return true;
		}
		// Returning false stops Spring from calling the handler, so this JSON body is the whole
		// response.
		response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write("{\"success\":false,\"message\":\"Please log in.\"}");
		return false;
	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler,
			Exception ex) throws Exception {
		// Spring calls afterCompletion only for requests whose preHandle returned true; a refused
		// request keeps the empty map set above.
		UserThreadLocal.set(null);
	}

	private boolean isOpenPath(HttpServletRequest request) {
		// Compares the URI without the context path, exactly and whole: with context "/app", the
		// URI "/app/event/x.htm" becomes "/event/x.htm". No prefix or pattern match is made, and
		// getRequestURI carries no query string.
		String path = request.getRequestURI().substring(request.getContextPath().length());
		for (String openPath : openPaths) {
			if (path.equals(openPath)) {
				return true;
			}
		}
		return false;
	}
}
