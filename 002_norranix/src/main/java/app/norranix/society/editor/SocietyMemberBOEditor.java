/*
 * A property editor that turns a text id into a UserBO with that user id set.
 */
package app.norranix.society.editor;

import app.norranix.user.bo.UserBO;

import java.beans.PropertyEditorSupport;

public class SocietyMemberBOEditor extends PropertyEditorSupport{
	
	@Override
	public void setAsText(String text) {
		// Null or "null" leaves the current value untouched. Text that is not a long throws
		// NumberFormatException.
		if (text !=null && !text.equals("null")){
			UserBO userBO = new UserBO();
			userBO.setUserId(Long.valueOf(text));
			setValue(userBO);
		}
	}

}
