/*
 * Converts a text id into a SocietyPropertyBO carrying that society property id, for places where
 * a property object is expected from a string.
 */
package app.norranix.society.editor;

import app.norranix.society.bo.SocietyPropertyBO;

import java.beans.PropertyEditorSupport;

public class SocietyPropertyBOEditor extends PropertyEditorSupport{
	
	@Override
	public void setAsText(String text) {
		// The string "null" is handled like a real null, and no value is set. "42" gives
		// societyPropertyId 42, and unparsable text throws NumberFormatException.
		if (text !=null && !text.equals("null")){
			SocietyPropertyBO societyPropertyBO = new SocietyPropertyBO();
			societyPropertyBO.setSocietyPropertyId(Long.valueOf(text));
			setValue(societyPropertyBO);
		}
	}

}
