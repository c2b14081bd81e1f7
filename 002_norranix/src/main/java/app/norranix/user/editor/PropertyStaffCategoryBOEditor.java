/*
 * Turns form text into a PropertyStaffCategoryBO that carries only the parsed id.
 */
package app.norranix.user.editor;

import app.norranix.user.bo.PropertyStaffCategoryBO;

import java.beans.PropertyEditorSupport;

public class PropertyStaffCategoryBOEditor extends PropertyEditorSupport {
	@Override
	public void setAsText(String text) {
		// Null or the text "null" leave the value as it was, and non-numeric text makes
		// Long.valueOf throw NumberFormatException.
		if (text != null && !text.equals("null")) {
			PropertyStaffCategoryBO propertyStaffCategotyBO = new PropertyStaffCategoryBO();
			propertyStaffCategotyBO.setPropertyStaffCategoryId(Long.valueOf(text));
			setValue(propertyStaffCategotyBO);
		}
	}
}
