/*
 * Builds a PropertyStructureTypeBO from a text id; the parsed number goes into setPropertyTypeId
 * on the structure type object.
 */
package app.norranix.society.editor;

import app.norranix.society.bo.PropertyStructureTypeBO;

import java.beans.PropertyEditorSupport;

public class PropertyStructureTypeBOEditor extends PropertyEditorSupport{
	
	@Override
	public void setAsText(String text) {
		// A null or "null" text changes nothing. Otherwise the text must parse as a long, or
		// NumberFormatException reaches the caller.
		if (text !=null && !text.equals("null")){
			PropertyStructureTypeBO propertyStructureTypeBO = new PropertyStructureTypeBO();
			propertyStructureTypeBO.setPropertyTypeId(Long.valueOf(text));
			setValue(propertyStructureTypeBO);
		}
	}

}
