/*
 * A property editor that parses a text id into a new PropertyOwnershipTypeBO with that ownership
 * type id set, so callers receive an object instead of the raw string.
 */
package app.norranix.society.editor;

import app.norranix.society.bo.PropertyOwnershipTypeBO;

import java.beans.PropertyEditorSupport;

public class PropertyOwnerShipTypeBOEditor extends PropertyEditorSupport{
	
	@Override
	public void setAsText(String text) {
		// Skips null and the string "null", leaving the editor's earlier value in place. Any text
		// that Long.valueOf can't parse throws NumberFormatException.
		if (text !=null && !text.equals("null")){
			PropertyOwnershipTypeBO propertyOwnerShipTypeBO = new PropertyOwnershipTypeBO();
			propertyOwnerShipTypeBO.setOwnershipTypeId(Long.valueOf(text));
			setValue(propertyOwnerShipTypeBO);
		}
	}

}
