/*
 * Turns text such as "42" into a new UserBO with user id 42, and sets nothing for null or "null".
 */
package app.norranix.user.editor;

import app.norranix.user.bo.UserBO;

import java.beans.PropertyEditorSupport;

public class UserBOEditor extends PropertyEditorSupport {
	@Override
	public void setAsText(String text) {
		if (text != null && !text.equals("null")) {
			UserBO userBO = new UserBO();
			userBO.setUserId(Long.valueOf(text));
			setValue(userBO);
		}
	}
}
