/*
 * Parses bound text into a StateBO holding only stateId; a non-numeric string throws
 * NumberFormatException from Long.valueOf.
 */
package app.norranix.common.editor;

import app.norranix.common.bo.StateBO;

import java.beans.PropertyEditorSupport;

public class StateBOEditor extends PropertyEditorSupport {

	@Override
	public void setAsText(String text){
		if(text != null && !text.equals("null")){
			StateBO stateBO = new StateBO();
			
			stateBO.setStateId(Long.valueOf(text));
			setValue(stateBO);
		}
	}
	
}
