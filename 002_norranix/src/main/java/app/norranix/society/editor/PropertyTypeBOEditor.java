/*
 * A property editor that maps numeric text to a PropertyTypeBO holding that number as its property
 * type id.
 */
package app.norranix.society.editor;

import app.norranix.society.bo.PropertyTypeBO;

import java.beans.PropertyEditorSupport;

public class PropertyTypeBOEditor extends PropertyEditorSupport{
	
	@Override
	public void setAsText(String text) {
		// Both null and the word "null" are ignored. "7" gives propertyTypeId 7, and text with
		// spaces or letters throws NumberFormatException.
		if (text !=null && !text.equals("null")){
			PropertyTypeBO propertyTypeBO = new PropertyTypeBO();
			propertyTypeBO.setPropertyTypeId(Long.valueOf(text));
			setValue(propertyTypeBO);
		}
	}

}
