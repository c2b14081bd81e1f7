/*
 * Converts an id given as text into a PropertyAreaUOMBO whose uomId is that number, for
 * property-editor based conversion.
 */
package app.norranix.society.editor;

import app.norranix.society.bo.PropertyAreaUOMBO;

import java.beans.PropertyEditorSupport;

public class PropertyAreaUOMBOEditor extends PropertyEditorSupport{
	
	@Override
	public void setAsText(String text) {
		// The text "null" is treated like null and sets nothing. "12" yields an object with uomId
		// 12, while "" or "12a" throws NumberFormatException.
		if (text !=null && !text.equals("null")){
		PropertyAreaUOMBO propertyAreaUOMBO = new PropertyAreaUOMBO();
		propertyAreaUOMBO.setUomId(Long.valueOf(text));
		setValue(propertyAreaUOMBO);
		}
	}

}
