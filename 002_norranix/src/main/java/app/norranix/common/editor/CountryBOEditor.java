/*
 * Turns bound text into a CountryBO that carries only its id; non-numeric text makes Long.valueOf
 * throw NumberFormatException.
 */
package app.norranix.common.editor;

import app.norranix.common.bo.CountryBO;

import java.beans.PropertyEditorSupport;

public class CountryBOEditor extends PropertyEditorSupport {

	@Override
	public void setAsText(String text){
		if(text != null && !text.equals("null")){
			CountryBO countryBO = new CountryBO();
			
			countryBO.setCountryId(Long.valueOf(text));
			setValue(countryBO);
		}
	}
}
