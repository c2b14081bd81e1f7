/*
 * A property editor that turns a text id into a new FacilityBO carrying that id, so an id string
 * can stand in for the object.
 */
package app.norranix.society.editor;

import app.norranix.society.bo.FacilityBO;

import java.beans.PropertyEditorSupport;

public class FacilityBOEditor extends PropertyEditorSupport{
	
	@Override
	public void setAsText(String text) {
		// Null or the literal "null" skips setValue and keeps the previous value. Non-numeric text
		// makes Long.valueOf throw NumberFormatException.
		if (text !=null && !text.equals("null")){
			FacilityBO facilityBO = new FacilityBO();
			facilityBO.setFacilityId(Long.valueOf(text));
			setValue(facilityBO);
		}
	}

}
