/*
 * Turns request text into a PropertyBillBO holding only its id; null or the literal "null" skips
 * setValue, leaving the previous value.
 */
package app.norranix.bill.editor;

import app.norranix.bill.bo.PropertyBillBO;

import java.beans.PropertyEditorSupport;

public class PropertyBillBOEditor extends PropertyEditorSupport{

	public void setAsText(String text) {
		if(text!=null&&!text.equals("null")){
			
			PropertyBillBO aPropertyBillBO = new PropertyBillBO();
			// Non-numeric text makes Long.valueOf throw NumberFormatException.
			aPropertyBillBO.setPropertybillId(Long.valueOf(text));
			setValue(aPropertyBillBO);
		}
	}
}
