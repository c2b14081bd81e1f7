/*
 * A property editor that parses a text id and returns a new SocietyPropertyIRegisterBO with
 * setiRegisterId applied, so the id string stands for that register object.
 */
package app.norranix.society.editor;

import app.norranix.society.bo.SocietyPropertyIRegisterBO;

import java.beans.PropertyEditorSupport;

public class SocietyPropertyIRegisterBOEditor extends PropertyEditorSupport{
	
	@Override
	public void setAsText(String text) {
		// Nothing is set for null or "null", so the previous value stays. Any other text must be a
		// valid long, or Long.valueOf throws NumberFormatException.
		if (text !=null && !text.equals("null")){
			SocietyPropertyIRegisterBO societyPropertyIRegisterBO = new SocietyPropertyIRegisterBO();
			societyPropertyIRegisterBO.setiRegisterId(Long.valueOf(text));
			setValue(societyPropertyIRegisterBO);
		}
	}

}
