/*
 * Parses a text id into a new SocietyBO with its societyId set, so an id string can be used where
 * a SocietyBO is expected.
 */
package app.norranix.society.editor;

import app.norranix.society.bo.SocietyBO;

import java.beans.PropertyEditorSupport;

public class SocietyBOEditor extends PropertyEditorSupport{
	
	@Override
	public void setAsText(String text) {
		// No value is set for null or "null". Other unparsable text throws NumberFormatException
		// from Long.valueOf.
		if (text !=null && !text.equals("null")){
		SocietyBO societyBO = new SocietyBO();
		societyBO.setSocietyId(Long.valueOf(text));
		setValue(societyBO);
		}
	}

}
